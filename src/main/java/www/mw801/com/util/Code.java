/*
 * Makes picture captchas. createBitmap picks four random characters, stores them as the current
 * code and draws them on a 200 by 80 white bitmap with random colours, heights and tilts, plus
 * four random lines. getCode returns the code of the last bitmap drawn, or null before the first
 * one. One instance serves the whole app, so a newer bitmap replaces the code of an older one.
 */
package www.mw801.com.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图形验证码: createBitmap() draws a new random code, getCode() returns the code last drawn.
 */
public class Code {
    // Characters that are easy to confuse (0/o, 1/l/i) are left out.
    private static final String CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final int LENGTH = 4;
    private static final int WIDTH = 200;
    private static final int HEIGHT = 80;
    private static final Code instance = new Code();

    private final Random random = new Random();
    private String code;

    public static Code getInstance() {
        return instance;
    }

    public Bitmap createBitmap() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        code = sb.toString();

        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(50);
        // Each character gets its own colour, height and a slight tilt
        for (int i = 0; i < LENGTH; i++) {
            // Characters start 20 px from the left and are 45 px apart, so the fourth (i = 3) sits
            // at x = 155, inside the 200 px width.
            float x = 20 + i * 45;
            // nextInt(20) gives 0 to 19, so the baseline falls between 50 and 69 px of the 80 px
            // height.
            float y = 50 + random.nextInt(20);
            paint.setColor(randomColor());
            paint.setFakeBoldText(random.nextBoolean());
            canvas.save();
            // The tilt is between -15 and 15 degrees around the character's own point. save and
            // restore keep one character's rotation from adding to the next.
            canvas.rotate(random.nextInt(31) - 15, x, y);
            canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
            canvas.restore();
        }
        // Noise lines
        paint.setStrokeWidth(2);
        for (int i = 0; i < 4; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    public String getCode() {
        return code;
    }

    private int randomColor() {
        // Each channel stays below 200, which keeps every colour darker than the white background.
        return Color.rgb(random.nextInt(200), random.nextInt(200), random.nextInt(200));
    }
}

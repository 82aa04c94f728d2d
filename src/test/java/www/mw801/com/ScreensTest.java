/*
 * Builds every activity the package manager lists for the app, each with the intent that intentOf
 * makes for it, and checks that it shows a visible content view. Failures are collected rather
 * than thrown, so one run reports every screen that throws or shows nothing. intentOf puts extras
 * under "extra" for the screens that need them; for the crop screen it returns the intent UCrop
 * starts.
 */
package www.mw801.com;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.melvetix.ui.views.cropImage.UCrop;

import java.io.File;
import java.io.FileOutputStream;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Every activity of the manifest starts from its intent and shows its layout. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void everyActivityStartsAndInflatesItsLayout() throws Exception {
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("www.mw801.com", PackageManager.GET_ACTIVITIES).activities;
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : activities) {
            try {
                Intent intent = intentOf(info.name);
                // asSubclass throws when a listed name is not an Activity, and the catch records
                // that as a failure too.
                Activity activity = Robolectric.buildActivity(
                        Class.forName(info.name).asSubclass(Activity.class), intent).setup().get();
                View content = activity.findViewById(android.R.id.content);
                if (content == null || content.getVisibility() != View.VISIBLE) failed.add(info.name + ": no content");
            } catch (Throwable e) {
                StringBuilder sb = new StringBuilder(info.name + ": " + e);
                for (Throwable c = e.getCause(); c != null; c = c.getCause()) sb.append(" / ").append(c);
                failed.add(sb.toString());
                e.printStackTrace();
            }
        }
        // The message lists every failed screen, one per line.
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }

    /** The intent each screen's callers start it with (MWUtil.goTo puts its bundle under "extra"). */
    private static Intent intentOf(String name) throws Exception {
        Intent intent = new Intent().setComponent(new ComponentName("www.mw801.com", name));
        Bundle extra = new Bundle();
        switch (name) {
            case "www.mw801.com.ChartsDetailsActivity":
                extra.putString("select_year", "2025");
                break;
            case "www.mw801.com.CommentDetailActivity":
                // No break: the comment-detail screen falls through and also gets id "1".
                extra.putString("kind_type", "2");
            case "www.mw801.com.NewsDetailActivity":
                extra.putString("id", "1");
                break;
            case "www.mw801.com.CommentaryActivity":
                extra.putInt("page_index", 0);
                break;
            case "com.melvetix.ui.views.cropImage.CropImageActivity":
                // A real 40 by 20 PNG is written to the cache so the crop screen has an image to
                // open.
                File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
                try (FileOutputStream out = new FileOutputStream(source)) {
                    android.graphics.Bitmap.createBitmap(40, 20, android.graphics.Bitmap.Config.ARGB_8888)
                            .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
                }
                Activity from = Robolectric.setupActivity(Activity.class);
                // UCrop starts the crop activity from a blank one, and that started intent is
                // returned as is, without an "extra" bundle.
                UCrop.of(Uri.fromFile(source), Uri.fromFile(new File(source.getParent(), "crop.jpg"))).start(from);
                return shadowOf(from).getNextStartedActivity();
            default:
                // Screens not listed get the bare intent, with no extras.
                return intent;
        }
        // Only the listed cases reach here, with their bundle put under "extra".
        return intent.putExtra("extra", extra);
    }
}

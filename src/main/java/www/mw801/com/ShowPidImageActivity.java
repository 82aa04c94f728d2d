/*
 * Shows one image, given by the "image_url" intent extra, in a LoopViewPager with auto-play turned
 * off. fetchImage asks Glide to load the URL as a Bitmap. When the bitmap arrives, it is added to
 * drawables and the list is handed to the pager. Tapping the image closes the activity.
 */
package www.mw801.com;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.melvetix.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import www.mw801.com.views.LoopViewPager;

/**
 * Description: 技术图⾃适应预览
 */

public class ShowPidImageActivity extends BaseFragmentActivity
{
    LoopViewPager loopView;
    private Handler mHandler;
    private List<Bitmap> drawables = new ArrayList<Bitmap>();
    private final int IMAGE_DOWNLOADED = 1;
    private int count = 0;
    private String imageUrl;

    private String[] imageType = new String[]{".png", ".jpg", ".PNG", ".JPG"};
    Bitmap bitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showpidimageview);
        loopView = (LoopViewPager) findViewById(R.id.engineeringshow_loopview);
        loopView.setIsAutoPlay(false);
        imageUrl = getIntent().getStringExtra("image_url");
        if (TextUtils.isEmpty(imageUrl))
        {
            finish();
        }
        fetchImage();
    }

    private void fetchImage()
    {
        // Clearing first keeps a repeated fetch from stacking copies of the same bitmap in the
        // pager.
        drawables.clear();
        Glide.with(ShowPidImageActivity.this).load(imageUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation)
            {
                // Glide calls this asynchronously once the bitmap is decoded, after onCreate has
                // already returned.
                drawables.add(resource);
                if (drawables == null || drawables.size() == 0)
                    return;
                loopView.setImages(drawables, new LoopViewPager.ImageCycleViewListener() {

                    @Override
                    public void onImageClick(int position, View imageView)
                    {
                        // Any tap on the pager's image ends the preview.
                        finish();
                    }

                });
            }
        });
    }


}

/*
 * Wraps a ViewPager that fills the frame. When auto play is on, the pager moves one page forward
 * every three seconds and wraps from the last page to the first. setImages and setIsAutoPlay both
 * reset the timer, and each run of playTask schedules the next one. Only one task is ever pending,
 * and detaching the view from the window cancels it.
 */
package www.mw801.com.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

/**
 * Pages through a list of bitmaps, each fitted into the view. With auto play on it moves to the
 * next image every few seconds, from the last back to the first.
 */
public class LoopViewPager extends FrameLayout {
    private static final long PLAY_DELAY = 3000;
    private final ViewPager viewPager;
    /**
     * On by default, so setImages starts paging without any call to setIsAutoPlay.
     */
    private boolean isAutoPlay = true;

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            // With fewer than two pages the move is skipped, but the task still reschedules
            // itself. With 3 pages, from page 2 it goes to (2 + 1) % 3 = 0.
            if (adapter != null && adapter.getCount() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount());
            }
            schedule();
        }
    };

    public LoopViewPager(Context context) {
        this(context, null);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setIsAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
        // Turning auto play off removes the pending task. Turning it on restarts the three-second
        // delay from now.
        schedule();
    }

    /**
     * listener must be non-null, because every image click calls it.
     */
    public void setImages(final List<Bitmap> images, final ImageCycleViewListener listener) {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // Each page gets a new ImageView, which destroyItem removes when the pager drops
                // that page.
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setImageBitmap(images.get(position));
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onImageClick(position, v);
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        schedule();
    }

    private void schedule() {
        // Removing the task first keeps at most one pending, even when schedule is called several
        // times in a row.
        removeCallbacks(playTask);
        if (isAutoPlay) {
            postDelayed(playTask, PLAY_DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer once the view leaves the window. Nothing in this class restarts it on
        // reattach; only a later call to setImages or setIsAutoPlay does.
        removeCallbacks(playTask);
        super.onDetachedFromWindow();
    }

    public interface ImageCycleViewListener {
        void onImageClick(int position, View imageView);
    }
}

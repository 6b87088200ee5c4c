/*
 * Drives a ViewPager over a list of ImageViews with one Handler on the main looper. start posts
 * the next runnable, which turns one page and reposts itself until the last page. Reaching the
 * last page, by timer or by swipe, cancels the timer and shows the button. Calls must go init,
 * then startAutoPlay, then start; start without startAutoPlay only clears the timer.
 */
package com.zw.fykt.photoid.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播: shows the pages in a ViewPager, turning to the next one every interval ms while auto
 * play is on. On the last page it stops and shows the button, which reload starts over from.
 */
public class ImageCarousel {

    private final ViewPager viewPager;
    private final int interval;
    /**
     * Runs on the main looper, so every page turn happens on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<ImageView> pages = new ArrayList<>();
    private ImageView button;
    private boolean autoPlay;

    /**
     * Stops reposting at the last page, so the loop ends by itself. With 3 pages it turns 0→1,
     * then 1→2, and then stops.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int current = viewPager.getCurrentItem();
            if (current < pages.size() - 1) {
                viewPager.setCurrentItem(current + 1);
                handler.postDelayed(this, interval);
            }
        }
    };

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's object is the ImageView itself, so identity decides the match.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the existing ImageView to the pager. destroyItem removes it again, so it has no
            // parent when it is next added.
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };

    public ImageCarousel(Context context, ViewPager viewPager, int interval) {
        this.viewPager = viewPager;
        this.interval = interval;
        // The listener is registered only here. init swaps just the pages and the adapter, so
        // reload adds no second listener.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Also fires for swipes, so a user who swipes to the end stops the timer too.
                if (position == pages.size() - 1) {
                    handler.removeCallbacks(next);
                    // button must have been set by init before the last page is selected.
                    button.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public ImageCarousel init(List<ImageView> pages, ImageView button) {
        this.pages = pages;
        this.button = button;
        // Setting the adapter again makes the pager rebuild its pages from the new list.
        viewPager.setAdapter(adapter);
        return this;
    }

    public void startAutoPlay() {
        autoPlay = true;
    }

    public void start() {
        // Removing first keeps at most one turn pending, even when start is called repeatedly.
        handler.removeCallbacks(next);
        if (autoPlay) {
            handler.postDelayed(next, interval);
        }
    }

    /** Back to the first page, playing again. */
    public void reload(List<ImageView> pages, ImageView button) {
        init(pages, button);
        // Passing false jumps to the first page without a scroll animation.
        viewPager.setCurrentItem(0, false);
        start();
    }
}

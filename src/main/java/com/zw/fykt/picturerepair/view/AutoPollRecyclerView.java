/*
 * RecyclerView that scrolls itself sideways by 15 px every 5 ms through a reposting AutoPollTask,
 * pauses while touched and restarts on release. The flags running and canRun and the counter num
 * are static, so every instance shares them. The task scrolls forward while running and canRun are
 * both true, scrolls backward after running clears, and stops once canRun clears.
 */
package com.zw.fykt.picturerepair.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class AutoPollRecyclerView extends RecyclerView {

    /**
     * Delay in milliseconds between scroll steps.
     */
    private static final long TIME_AUTO_POLL = 5;

    private static boolean running;
    AutoPollTask autoPollTask = new AutoPollTask(this);
    public static boolean canRun;

    public static int num;

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Removes any pending task through stop, then resets the shared counter and both flags before
     * posting, so a restart always scrolls forward with a fresh count.
     */
    public void start() {
        if (running) {
            stop();
        }
        num = 0;
        canRun = true;
        running = true;
        postDelayed(autoPollTask, TIME_AUTO_POLL);
    }

    public void stop() {
        running = false;
        removeCallbacks(autoPollTask);
    }


    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Touch down stops the loop. Up, cancel or outside restart it only while canRun is still
        // true, so once the backward pass has cleared canRun, touches no longer restart it.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (running) {
                    stop();
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (canRun) {
                    start();
                }
                break;
        }
        // super.onTouchEvent still runs, so manual dragging works while the loop is paused.
        return super.onTouchEvent(e);
    }

    /**
     * A static nested class with only a weak reference, so a posted task does not hold the view
     * strongly.
     */
    static class AutoPollTask implements Runnable {

        private final WeakReference<AutoPollRecyclerView> mReference;

        public AutoPollTask(AutoPollRecyclerView reference) {
            this.mReference = new WeakReference<AutoPollRecyclerView>(reference);
        }

        @Override
        public void run() {
            // Once the last visible item is at position 7 or later, each scroll callback adds to
            // num. The listener hears only this step's scroll: it is removed again below. After 3
            // such callbacks, running turns false and the direction reverses. During the reverse,
            // last item 3 with the first child's left edge above 0 clears canRun.
            RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    View firstView = recyclerView.getChildAt(0);
                    int left = firstView.getLeft();
                    int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    if (lastVisible >= 7) {
                        num++;
                        if (num >= 3) {
                            running = false;
                            num = 0;
                        }
                    }

                    if (running == false && left > 0 && lastVisible == 3) {
                        canRun = false;
                    }
                }
            };
            AutoPollRecyclerView recyclerView = mReference.get();
            if (recyclerView == null) {
                return;
            }

            // The listener is attached only around scrollBy, which dispatches onScrolled before it
            // returns, so the counts in onScrolled see only this step.
            recyclerView.addOnScrollListener(scrollListener);
            if (recyclerView != null && running && canRun) {
                // Forward step: 15 px to the right, then the next step is posted using the view's
                // own autoPollTask.
                recyclerView.scrollBy(15, 0);
                recyclerView.postDelayed(recyclerView.autoPollTask, TIME_AUTO_POLL);
            } else if (running == false && canRun) {
                recyclerView.scrollBy(-15, 0);
                recyclerView.postDelayed(recyclerView.autoPollTask, TIME_AUTO_POLL);
            }
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }
}

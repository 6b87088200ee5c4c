/*
 * Adds a scroll listener that calls LoadMoreListener once scrolling stops with the list's last
 * item in view.
 */
package com.zw.fykt.picturerepair.view;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when a list is scrolled to its last item.
 */
public class LoadMoreForRecyclerView {

    public LoadMoreForRecyclerView(RecyclerView recyclerView, LoadMoreListener listener) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                RecyclerView.Adapter<?> adapter = view.getAdapter();
                // For example, with 20 items this fires when the last visible position is 19. A
                // grid counts too, since GridLayoutManager extends LinearLayoutManager.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter != null && adapter.getItemCount() > 0
                        && view.getLayoutManager() instanceof LinearLayoutManager
                        && ((LinearLayoutManager) view.getLayoutManager()).findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    // Called every time scrolling stops at the end, so it can run again before the
                    // previous page has arrived.
                    listener.loadListener();
                }
            }
        });
    }

    public interface LoadMoreListener {
        void loadListener();
    }
}

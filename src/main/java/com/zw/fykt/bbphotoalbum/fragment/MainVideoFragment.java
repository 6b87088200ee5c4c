/*
 * Shows the video templates in a two-column grid. initViews builds a VideoPhotoChangeAdapter from
 * the Activity, the refresh layout and the state view, and Loading asks that adapter for the list.
 * Loading uses the adapter built in initViews, so it depends on initViews having run first.
 */
package com.zw.fykt.bbphotoalbum.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jess.baselibrary.base.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.adapter.VideoPhotoChangeAdapter;
import com.zw.fykt.picturerepair.view.MultiStateView;

/**
 * The home screen's video tab: the face-swap video templates, as in VideoPhotoChangeActivity;
 * they load the first time the tab shows.
 */
public class MainVideoFragment extends BaseFragment {
    /**
     * Filled by MainVideoFragment_ViewBinding. Butter Knife needs these fields to be non-private,
     * so they must stay that way.
     */
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.twinklingRefreshLayout)
    SmartRefreshLayout twinklingRefreshLayout;
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;

    private VideoPhotoChangeAdapter adapter;

    @Override
    protected int getLayout() {
        return R.layout.layout_video_list;
    }

    @Override
    protected void initParams() {
    }

    @Override
    protected void initViews() {
        adapter = new VideoPhotoChangeAdapter(getLifecycleActivity(), twinklingRefreshLayout, multiStateView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getLifecycleActivity(), 2));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void Loading() {
        // The false flag is passed unchanged to the adapter's getList.
        adapter.getList(false);
    }
}

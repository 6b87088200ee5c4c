/*
 * Shows a two-column grid of templates whose loading, paging and empty or error states are run by
 * VideoPhotoChangeAdapter, which is handed the refresh layout and the state view so it can drive
 * them itself. onCreate must inflate and bind the views before initView uses them; nothing here
 * calls initView, so the base activity decides when it runs.
 */
package com.zw.fykt.picturerepair.controller;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.utils.Utils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.adapter.VideoPhotoChangeAdapter;
import com.zw.fykt.picturerepair.util.UtilsStatusBarColor;
import com.zw.fykt.picturerepair.view.MultiStateView;

/**
 * 视频换脸模板列表: pages the templates in; a tap opens PreviewVideoActivity.
 */
public class VideoPhotoChangeActivity extends BaseActivity {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.classFoot)
    ClassicsFooter classFoot;
    @BindView(R.id.twinklingRefreshLayout)
    SmartRefreshLayout twinklingRefreshLayout;
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;

    private VideoPhotoChangeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setTranslucentStatus(this);
        UtilsStatusBarColor.setStatusTextColor(true, this);
        // Set before setContentView, so the base activity already knows the custom title bar's id
        // when the layout goes in.
        customeTitleBarResId = R.id.title_custome;
        setContentView(R.layout.activity_video_photo_change);
        // Binding must come after setContentView, because the bound views only exist once the
        // layout is inflated.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setTitle(R.string.video_change_title);
        adapter = new VideoPhotoChangeAdapter(this, twinklingRefreshLayout, multiStateView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.setAdapter(adapter);
        // Starts the first load; from here the adapter fills the grid and switches the refresh
        // footer and the state view itself.
        adapter.getList(false);
    }

    @Override
    public void onKeyDown() {
        // The back key leaves through the base activity's backAnimActivity.
        backAnimActivity();
    }
}

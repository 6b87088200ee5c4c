/*
 * Shows the styles of AdapterUtil.getFilterBeanList in a three-column grid. A tap stores the style
 * in filterBean and asks for the permission with code 158. The PermissionBean event carrying 158
 * opens the picker with that same request code. The picked path, the style and ActivityType 158
 * then go in a Bundle to SpecialExportActivity. The screen stays registered on the EventBus from
 * onCreate until onDestroy, so permission events reach it for its whole lifetime.
 */
package com.zw.fykt.picturerepair.controller;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.bean.PermissionBean;
import com.jess.baselibrary.utils.Utils;
import com.jess.picture.lib.PictureSelector;
import com.jess.picture.lib.tools.PictureUtils;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.adapter.MainAdapter;
import com.zw.fykt.picturerepair.model.bean.MainTitleBean;
import com.zw.fykt.picturerepair.util.ActivityUtil;
import com.zw.fykt.picturerepair.util.AdapterUtil;
import com.zw.fykt.picturerepair.util.EventBusUtil;
import com.zw.fykt.picturerepair.util.SelectPicUtil;
import com.zw.fykt.picturerepair.util.UtilsStatusBarColor;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 风格滤镜: the styles of AdapterUtil.getFilterBeanList. A tapped style asks for the photo
 * permission with code 158 (HomeActivity leaves that code to this screen), then for a photo, which
 * SpecialExportActivity makes in the style.
 */
public class FilterListActivity extends BaseActivity {

    /**
     * The same list that is handed to the adapter, so the clicked position indexes straight into
     * it.
     */
    private List<MainTitleBean> list;
    /**
     * Holds the last style tapped; it is read only when the picker returns, so a later tap before
     * that replaces it.
     */
    private MainTitleBean filterBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setTranslucentStatus(this);
        UtilsStatusBarColor.setStatusTextColor(true, this);
        customeTitleBarResId = R.id.title_custome;
        setContentView(R.layout.activity_filter_list);
        EventBusUtil.register(this);
    }

    @Override
    public void initView() {
        setTitle(getResources().getString(R.string.filter_list_title));
        list = AdapterUtil.getFilterBeanList(this);
        MainAdapter adapter = new MainAdapter(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        adapter.setList(list);
        adapter.setOnItemClick(new MainAdapter.OnItemClick() {
            @Override
            public void onShow() {
            }

            @Override
            public void onClick(int code, int pos) {
                filterBean = list.get(pos);
                // The permission reply comes back through onEvent rather than as a return value
                // here.
                ActivityUtil.toPermiss(FilterListActivity.this, 158);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PermissionBean bean) {
        // Events with any other code are ignored by this screen.
        if (bean.getCode() == 158) {
            SelectPicUtil.getInstance().selectPic(this, 158);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code leaves the screen as it is.
        if (requestCode == 158 && resultCode == RESULT_OK) {
            String path = PictureUtils.parsePath(PictureSelector.obtainMultipleResult(data));
            // An empty path opens nothing, so SpecialExportActivity never receives a bundle
            // without a photo.
            if (!Utils.isEmpty(path)) {
                Bundle bundle = new Bundle();
                bundle.putString("file_path", path);
                bundle.putInt("ActivityType", 158);
                bundle.putParcelable("filter_bean", filterBean);
                ActivityUtil.intentActivity(this, SpecialExportActivity.class, bundle);
            }
        }
    }

    @Override
    public void onKeyDown() {
        backAnimActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate; without it the bus would keep a reference to the
        // destroyed screen and keep delivering events to it.
        EventBusUtil.unregister(this);
    }
}

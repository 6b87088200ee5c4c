/*
 * Shows the user's favourite list in a two-column grid, loaded from the server by user id, and
 * lets each card be unfavourited or used to start a new picture. Unfavouriting posts to the server
 * and drops the card only after success, switching to the empty layout once nothing is left.
 * Making a picture stores the chosen card, opens the picture picker, and on return passes the
 * picked file path plus that card to the crop screen. The user id is read in initView before
 * getList runs, and both getList and getCollect send it.
 */
package com.zw.fykt.picturerepair.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.bean.BaseBusBean;
import com.jess.baselibrary.bean.CreateDetailBean;
import com.jess.baselibrary.http.ApiService;
import com.jess.baselibrary.utils.ToastUtils;
import com.jess.baselibrary.utils.Utils;
import com.jess.picture.lib.PictureSelector;
import com.jess.picture.lib.entity.LocalMedia;
import com.jess.picture.lib.tools.PictureUtils;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.adapter.CollectAdapter;
import com.zw.fykt.picturerepair.util.ActivityUtil;
import com.zw.fykt.picturerepair.util.EventBusUtil;
import com.zw.fykt.picturerepair.util.JsonUtil;
import com.zw.fykt.picturerepair.util.SelectPicUtil;
import com.zw.fykt.picturerepair.util.UtilsStatusBarColor;
import com.zw.fykt.picturerepair.view.MyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：收藏列表
 **/
public class CollectListActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView  recyclerView_item;
    @BindView(R.id.layout_empty)
    LinearLayout  layout_empty;
    private String                  path;
    private String                  client_Id;
    private CollectAdapter          collectAdapter;
    /**
     * Replaced wholesale by each picker result; only the path derived from it is used.
     */
    private List<LocalMedia>        selectList = new ArrayList<>();
    /**
     * Card chosen by the last onMake tap; it waits here across the picker round trip and goes to
     * the crop screen with the picked path. It stays null until some card's make action is tapped,
     * and while null onActivityResult does not open the crop screen.
     */
    private CreateDetailBean.DataBean background;//底板

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //修改沉浸式
        Utils.setTranslucentStatus(this);
        UtilsStatusBarColor.setStatusTextColor(true, this);//最顶部状态栏字体爲黑色
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        customeTitleBarResId = R.id.title_custome;
        setContentView(R.layout.activity_collect);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setTitle("我的收藏");
        client_Id = FufeiCommonDataUtil.getUserId(CollectListActivity.this);
        collectAdapter = new CollectAdapter(this);
        // Two columns, scrolling vertically.
        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(this, 2,
                GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setScrollEnabled(true);
        recyclerView_item.setLayoutManager(gridLayoutManager);
        recyclerView_item.setAdapter(collectAdapter);
        // The list is fetched once here and not reloaded later, so unfavouriting edits the
        // adapter's own list instead.
        getList();

        collectAdapter.setOnItemClick(new CollectAdapter.onItemClick() {
            @Override
            public void onCollect(CreateDetailBean.DataBean data, int position) {
                //取消收藏
                getCollect(0, client_Id, data.getId(), data);
            }

            @Override
            public void onMake(CreateDetailBean.DataBean data) {
                background = data;
                // 166 is the request code given to the picker; onActivityResult acts on any OK
                // result without checking it.
                SelectPicUtil.getInstance().selectPic(CollectListActivity.this
                        , 166);
            }
        });
    }

    @Override
    public void onKeyDown() {
        backAnimActivity();
    }

    /**
     * 关闭收藏
     *
     * @param type
     * @param client_Id
     * @param record_Id
     * @param data      the row's item, removed by itself since rows may move before the answer
     */
    private void getCollect(int type, String client_Id, int record_Id, CreateDetailBean.DataBean data) {
        ApiService.postCollect(type, client_Id, record_Id, new ApiService.ApiListener() {
            @Override
            public void onSuccess(String successResult, int errorCode) {
                dismissDialog();

                // notifyDataSetChanged redraws the whole grid, since the removed index is not
                // tracked.
                collectAdapter.getLibraryBeans().remove(data);
                collectAdapter.notifyDataSetChanged();

                // When the last card goes, the empty layout replaces the grid.
                if (Utils.isEmpty(collectAdapter.getLibraryBeans())) {
                    layout_empty.setVisibility(View.VISIBLE);
                    recyclerView_item.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String errorResult, int errorCode) {
                disDialog();
                ToastUtils.showToast(TextUtils.isEmpty(errorResult) ? "网络异常，请重试！" : errorResult);
            }

            @Override
            public void onLoading(long total, long current) {

            }
        });
    }

    /**
     * 获取收藏列表
     */
    private void getList() {
        ApiService.getCollectList(client_Id, new ApiService.ApiListener() {
            @Override
            public void onSuccess(String successResult, int errorCode) {
                dismissDialog();
                // A null parse result, a code other than 200, or empty data all lead to the empty
                // layout instead of the grid.
                CreateDetailBean baseBean = JsonUtil.parseJsonToBean(successResult, CreateDetailBean.class);
                if (!Utils.isEmpty(baseBean) && baseBean.getCode() == 200
                        && !Utils.isEmpty(baseBean.getData())) {
                    layout_empty.setVisibility(View.GONE);
                    recyclerView_item.setVisibility(View.VISIBLE);
                    //获取列表
                    collectAdapter.setList(baseBean.getData());
                } else {
                    layout_empty.setVisibility(View.VISIBLE);
                    recyclerView_item.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String errorResult, int errorCode) {
                disDialog();
                ToastUtils.showToast(TextUtils.isEmpty(errorResult) ? "网络异常，请重试！" : errorResult);
                // A failed request also shows the empty layout, so the screen does not sit on a
                // blank grid.
                layout_empty.setVisibility(View.VISIBLE);
                recyclerView_item.setVisibility(View.GONE);
            }

            @Override
            public void onLoading(long total, long current) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks are ignored; background must still hold the card from onMake for the
        // hand-off to happen.
        if (resultCode == RESULT_OK) {
            selectList = PictureSelector.obtainMultipleResult(data);
            // parsePath reduces the selection to one path, sent to the crop screen under file_path
            // with the card under file_create_bg.
            path = PictureUtils.parsePath(selectList);

            if (!Utils.isEmpty(path)
                    && !Utils.isEmpty(background)) {
                Bundle bundle = new Bundle();
                bundle.putString("file_path", path);
                bundle.putParcelable("file_create_bg", background);
                ActivityUtil.intentActivity(this, CropActivity.class, bundle);
            }
        }
    }

    @OnClick({R.id.layout_collect})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.layout_collect) {
            // Posts an event with code 148 to bus subscribers, then closes this screen.
            EventBusUtil.sendEvent(new BaseBusBean(148));
            finish();
        }
    }
}

/*
 * Requests page 1 of 20 festival templates through ApiService.getBgDetail and shows them in
 * RespeectsAdapter. A tap on a card stores it and asks for permission 1998; the event opens the
 * picker with code 166, but only once a card is stored. The result sends the path, file_type 2,
 * the card as file_create_bg and the first LocalMedia to CuttingActivity. Both share buttons
 * download the card's templatepic into FileUtil.basePath and pass the local file to
 * FileUtil.sharePic. Every callback path calls disDialog to close the dialog that showDialog
 * opened.
 */
package com.zw.fykt.picturerepair.controller;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.bean.CreateNewDetailBean;
import com.jess.baselibrary.bean.PermissionBean;
import com.jess.baselibrary.http.ApiService;
import com.jess.baselibrary.utils.ToastUtils;
import com.jess.baselibrary.utils.Utils;
import com.jess.picture.lib.PictureSelector;
import com.jess.picture.lib.entity.LocalMedia;
import com.jess.picture.lib.tools.PictureUtils;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.adapter.RespeectsAdapter;
import com.zw.fykt.picturerepair.util.ActivityUtil;
import com.zw.fykt.picturerepair.util.EventBusUtil;
import com.zw.fykt.picturerepair.util.FileUtil;
import com.zw.fykt.picturerepair.util.JsonUtil;
import com.zw.fykt.picturerepair.util.SelectPicUtil;
import com.zw.fykt.picturerepair.util.UtilsStatusBarColor;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 节日祝福: the greeting cards (the festival templates of the template list), two a row. A tapped
 * card takes a photo, picked here after the photo permission (code 1998), into CuttingActivity with
 * the card as its background, as HomeActivity opens a template (166); the share buttons send the
 * card's picture.
 */
public class JRespectsActivity extends BaseActivity {

    /** The festival category (节日) of the template list. */
    private static final int FESTIVAL = 2;

    /**
     * Null until the first tap, which keeps onEvent from opening the picker; afterwards it keeps
     * the last card tapped, so a later pick uses that card until another one is tapped.
     */
    private CreateNewDetailBean.DataBeanX.DataBean card;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setTranslucentStatus(this);
        UtilsStatusBarColor.setStatusTextColor(true, this);
        customeTitleBarResId = R.id.title_custome;
        setContentView(R.layout.activity_jrespects);
        EventBusUtil.register(this);
    }

    @Override
    public void initView() {
        setTitle(getResources().getString(R.string.respects_title));
        RespeectsAdapter adapter = new RespeectsAdapter(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClick(new RespeectsAdapter.onItemClick() {
            @Override
            public void onClick(CreateNewDetailBean.DataBeanX.DataBean bean, int position) {
                card = bean;
                // The permission reply arrives later as a PermissionBean event in onEvent.
                ActivityUtil.toPermiss(JRespectsActivity.this, 1998);
            }

            @Override
            public void onSare(CreateNewDetailBean.DataBeanX.DataBean bean) {
                // Both share callbacks do the same thing; the position passed to onShareFriend is
                // not used.
                share(bean);
            }

            @Override
            public void onShareFriend(CreateNewDetailBean.DataBeanX.DataBean bean, int position) {
                share(bean);
            }
        });
        showDialog("加载中...");
        // Only the first page of twenty is requested; this screen loads no further cards.
        ApiService.getBgDetail(FESTIVAL, 1, 20, new ApiService.ApiListener() {
            @Override
            public void onSuccess(String response, int code) {
                disDialog();
                CreateNewDetailBean cards = JsonUtil.parseJsonToBean(response, CreateNewDetailBean.class);
                // A null bean, a code other than 200 or missing data leaves the list empty without
                // a toast; only a network failure shows a message.
                if (!Utils.isEmpty(cards) && cards.getCode() == 200 && !Utils.isEmpty(cards.getData())) {
                    adapter.setList(cards.getData().getData());
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                disDialog();
                ToastUtils.showToast(Utils.isEmpty(msg) ? "网络链接异常，请重试！" : msg);
            }

            @Override
            public void onLoading(long total, long current) {
            }
        });
    }

    /** The card's picture, fetched into the working folder, goes to the share sheet. */
    private void share(CreateNewDetailBean.DataBeanX.DataBean bean) {
        showDialog("加载中...");
        // Naming the file after the current time in milliseconds gives each share its own file in
        // basePath.
        ApiService.saveDownload(bean.getTemplatepic(), FileUtil.basePath + System.currentTimeMillis() + ".png", new ApiService.DownloadListener() {
            @Override
            public void onSuccess(String path) {
                disDialog();
                // The downloaded local path, not the template's remote address, goes to the share
                // sheet.
                FileUtil.sharePic(JRespectsActivity.this, path);
            }

            @Override
            public void onFailure(String msg) {
                disDialog();
                ToastUtils.showToast(Utils.isEmpty(msg) ? "网络链接异常，请重试！" : msg);
            }

            @Override
            public void onLoading(int progress) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PermissionBean bean) {
        // Events with another code, or arriving before any card was tapped, are ignored.
        if (bean.getCode() == 1998 && card != null) {
            SelectPicUtil.getInstance().selectPic(this, 166);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked list is read even when the pick was cancelled; the check below decides
        // whether it is used.
        List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
        String path = PictureUtils.parsePath(list);
        if (requestCode == 166 && resultCode == RESULT_OK && !Utils.isEmpty(path)) {
            Bundle bundle = new Bundle();
            bundle.putString("file_path", path);
            bundle.putInt("file_type", 2);
            bundle.putParcelable("file_create_bg", card);
            // The first picked LocalMedia travels with its path under file_bean.
            bundle.putParcelable("file_bean", list.get(0));
            ActivityUtil.intentActivity(this, CuttingActivity.class, bundle);
        }
    }

    @Override
    public void onKeyDown() {
        backAnimActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }
}

/*
 * Shows the privacy policy text fetched from the server, with every {appname} replaced by the
 * app's name. A loading dialog covers the request and is dismissed on both success and failure. A
 * failed request, a bad response or an error while filling in the text shows a connection toast
 * instead.
 */
package com.zw.fykt.picturerepair.controller;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.http.ApiService;
import com.jess.baselibrary.utils.ToastUtils;
import com.jess.baselibrary.utils.Utils;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.model.bean.PrivacyBean;
import com.zw.fykt.picturerepair.util.JsonUtil;

public class PrivacyActivity extends BaseActivity {


    @BindView(R.id.msg)
    TextView msgText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setTranslucentStatus(this);
        setContentView(R.layout.activity_privacy);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind because the callback writes to msgText.
        init();
    }

    @Override
    public void initView() {

    }

    @Override
    public void onKeyDown() {
        backAnimActivity();
    }

    private void init() {
        showLoadingDialog("loading...");
        ApiService.getPrivacy(new ApiService.ApiListener() {
            @Override
            public void onSuccess(String result, int code) {
                PrivacyBean privacyBean = JsonUtil.parseJsonToBean(result, PrivacyBean.class);

                // Only a response with code 200 and data is used.
                if (null != privacyBean && privacyBean.code == 200 && null != privacyBean.data) {

                    // A missing privacy_policy or any other error while building the text is
                    // caught and shows the same toast.
                    try {
                        // For example, "Welcome to {appname}" with the app name Demo becomes
                        // "Welcome to Demo"; every placeholder is replaced.
                        String msg = privacyBean.data.privacy_policy.replace("{appname}", getResources().getString(R.string.app_name));
                        msgText.setText(msg);
                    }catch (Exception e){
                        ToastUtils.showToast("连接服务器失败，请检查网络连接状态...退出重试！");
                    }

                } else {
                    ToastUtils.showToast("连接服务器失败，请检查网络连接状态...退出重试！");
                }
                // Reached on both branches, so the dialog always closes after a response.
                dismissDialog();

            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUtils.showHandlerToast("连接服务器失败，请检查网络连接状态...退出重试！");
                dismissDialog();

            }

            @Override
            public void onLoading(long total, long current) {
            }
        });

    }

    @OnClick(R.id.back_btn)
    public void onViewClicked() {

        finish();

    }
}

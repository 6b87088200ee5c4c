/*
 * Collects a question and an optional phone number and posts them, with the user id, through
 * ApiService.postFeedBack, showing a loading dialog while the request runs. Only a reply that
 * parses into a FeekBean with code 200 counts as success, and only then does the screen finish. An
 * unparsable body, any other code or a network failure leaves the screen open with its text in
 * place, so the user can submit again.
 */
package com.zw.fykt.picturerepair.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.http.ApiService;
import com.jess.baselibrary.utils.ToastUtils;
import com.jess.baselibrary.utils.Utils;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.model.bean.FeekBean;
import com.zw.fykt.picturerepair.util.JsonUtil;
import com.zw.fykt.picturerepair.util.UtilsStatusBarColor;

/**
 * 意见反馈: the user's question and, if given, a phone number go to the server; the screen closes
 * once the server took them.
 */
public class FeedBackActivity extends BaseActivity {
    @BindView(R.id.edit_question)
    EditText edit_question;
    @BindView(R.id.edit_phone)
    EditText edit_phone;
    @BindView(R.id.txt_deal)
    TextView txt_deal;
    @BindView(R.id.txt_link_title)
    TextView txt_link_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setTranslucentStatus(this);
        UtilsStatusBarColor.setStatusTextColor(true, this);
        setContentView(R.layout.activity_feed_back);
        // Binding must follow setContentView, because ButterKnife looks the views up in the
        // content that was just set.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
    }

    @Override
    public void onKeyDown() {
        backAnimActivity();
    }

    /**
     * Dispatches by view id: the back image closes the screen, txt_deal submits, and any other id
     * does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageView:
                backAnimActivity();
                break;
            case R.id.txt_deal:
                String question = edit_question.getText().toString().trim();
                // The text is trimmed first, so a question of only spaces counts as empty and no
                // request is sent.
                if (question.isEmpty()) {
                    ToastUtils.showToast("请输入您的问题");
                    return;
                }
                showLoadingDialog("提交中...");
                // The phone is trimmed as well and may go out as an empty string; it is not
                // validated.
                ApiService.postFeedBack(question, edit_phone.getText().toString().trim(), FufeiCommonDataUtil.getUserId(this), new ApiService.ApiListener() {
                    @Override
                    public void onSuccess(String result, int code) {
                        // The dialog is dismissed first in both callbacks, so it never stays up
                        // whatever the outcome.
                        dismissDialog();
                        FeekBean feekBean = JsonUtil.parseJsonToBean(result, FeekBean.class);
                        // A null bean, meaning the body could not be parsed, fails the same way as
                        // a code other than 200.
                        if (feekBean != null && feekBean.code == 200) {
                            ToastUtils.showToast("提交成功，感谢您的反馈");
                            finish();
                        } else {
                            ToastUtils.showToast("提交失败，请稍后重试");
                        }
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        dismissDialog();
                        ToastUtils.showToast("提交失败，请稍后重试");
                    }

                    @Override
                    public void onLoading(long total, long current) {
                    }
                });
                break;
        }
    }
}

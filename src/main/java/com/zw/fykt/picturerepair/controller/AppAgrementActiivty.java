/*
 * Reuses the privacy layout for the agreement text. initView reads title and txt_Cont, so it must
 * run after ButterKnife.bind in onCreate.
 */
package com.zw.fykt.picturerepair.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.utils.Utils;
import com.zw.fykt.picturerepair.R;

/**
 * The user agreement, the twin of PrivacyActivity: its text with "{appname}" replaced by this
 * app's name.
 */
public class AppAgrementActiivty extends BaseActivity {

    @BindView(R.id.msg)
    TextView txt_Cont;
    @BindView(R.id.title)
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setTranslucentStatus(this);
        setContentView(R.layout.activity_privacy);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        title.setText(R.string.yonghuxieyi);
        // String.replace swaps every occurrence of "{appname}", not only the first.
        txt_Cont.setText(getString(R.string.app_agreement).replace("{appname}", getString(R.string.app_name)));
    }

    @Override
    public void onKeyDown() {
        backAnimActivity();
    }

    /**
     * Closes the screen with a plain finish, without the back animation that onKeyDown uses.
     */
    public void onViewClicked(View view) {
        finish();
    }
}

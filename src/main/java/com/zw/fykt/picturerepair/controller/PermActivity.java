/*
 * Shows the privacy consent screen. The screen has a short notice, a text with clickable
 * privacy-policy and agreement titles, and two buttons. On confirm it stores the privacy_msg flag
 * as true and finishes with result 1800. On cancel it finishes with result 1801 and stores
 * nothing. The caller reads the choice from the result code.
 */
package com.zw.fykt.picturerepair.controller;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.utils.ContextUtils;
import com.jess.baselibrary.utils.Storage;
import com.jess.baselibrary.utils.Utils;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.util.UtilsStatusBarColor;
import com.zw.fykt.picturerepair.view.MyClickText;

public class PermActivity extends BaseActivity {
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.txt_show)
    TextView txtShow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setTranslucentStatus(this);
        UtilsStatusBarColor.setStatusTextColor(true, this);
        // The layout must be set before ButterKnife.bind, because binding searches the window's
        // views for tv_content, txt_show and the two buttons.
        setContentView(R.layout.dialog_permisson);
        ButterKnife.bind(this);
    }



    @Override
    public void initView() {
        txtShow.setText(getResources().getString(R.string.txt_show));

        SpannableString spannableString = new SpannableString(getResources().getString(R.string.secret_info2));
        // Each title is wrapped in 《》 so it matches the bracketed title inside the full text. Only
        // those exact bracketed occurrences become clickable.
        setTxtSpan(spannableString, "privacy-policy", "《"+getResources().getString(R.string.yinsizhengce)+"》");
        setTxtSpan(spannableString, "agreement", "《"+getResources().getString(R.string.yonghuxieyi)+"》");
        tvContent.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass touches to the spans, so the
        // titles would not react. The transparent highlight colour hides the press highlight.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public void onKeyDown() {
        backAnimActivity();
    }

    /**
     * Splits the text on clickStr and puts a click span over each occurrence by adding up the
     * lengths of the pieces. Example: for "a《P》b《P》c", split gives ["a","b","c"]. The first span
     * covers 1 to 4, then spanText becomes "a《P》b" (length 5), and the second span covers 5 to 8.
     * If clickStr does not occur, split has one element and no span is set.
     */
    private void setTxtSpan(SpannableString spannableString, String key, String clickStr) {
        String[] split = spannableString.toString().split(clickStr);
        String spanText = split[0];
        for (int i = 0; i <= split.length - 2; i++) {
            spannableString.setSpan(new MyClickText(this,key, getResources().getColor(R.color.main_color)),
                    spanText.length(), spanText.length() + clickStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText = spanText + clickStr + split[i + 1];
        }
    }

    @OnClick({R.id.sure, R.id.cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sure:
                // The flag is written only on confirm, so a cancel leaves privacy_msg unchanged.
                Storage.saveBoolean(ContextUtils.getContext(),"privacy_msg",true);
                setResult(1800);
                finish();
                break;
            case R.id.cancel:
                setResult(1801);
                finish();
                break;
        }
    }


}

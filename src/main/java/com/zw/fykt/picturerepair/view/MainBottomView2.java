/*
 * A four-tab bottom bar bound to layout_main_bottom2 with a tinted shadow, which reports the
 * chosen index through a one-argument BottomListener. Taps on home, create, library and mine map
 * to 0, 1, 2 and 3. ChangeTextView repaints every button from that index before the listener is
 * told. toMain and toFile switch programmatically, selecting 1 and 2.
 */
package com.zw.fykt.picturerepair.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jess.baselibrary.utils.Storage;
import com.jess.baselibrary.view.SimpleLinearLayout;
import com.zw.fykt.picturerepair.R;

public class MainBottomView2 extends SimpleLinearLayout {

    @BindView(R.id.home)
    Button home;
    @BindView(R.id.mine)
    Button mine;
    @BindView(R.id.btn_file_library)
    Button btn_File_Library;
    @BindView(R.id.btn_create_bg)
    Button btn_Create_Bg;
    @BindView(R.id.shadowlayout1)
    ShadowLayout shadowlayout1;
    private Context context;
    public MainBottomView2(Context context) {
        super(context);
        this.context = context;
    }

    public MainBottomView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        super.initViews();
        contentView = inflate(mContext, R.layout.layout_main_bottom2, this);
        ButterKnife.bind(this);
        // Color.argb(63, 63, 63, 255) gives alpha 63 of 255, about a quarter opacity, over red 63,
        // green 63 and blue 255. It runs after bind so that shadowlayout1 is already set.
        shadowlayout1.setmShadowColor(Color.argb(63,63,63,255));
    }

    /**
     * Replaces the listener and simulates a home tap, which repaints index 0 and sends onType(0)
     * to the new listener.
     */
    public void setListerner(BottomListener listerner) {
        this.listener = listerner;
        home.performClick();
    }

    /**
     * Selects index 1, the create-background button, not home. The listener is notified only when
     * one is set.
     */
    public void toMain() {
        ChangeTextView(1);
        if (listener != null) {
            listener.onType(1);
        }
    }

    public void toFile() {
        ChangeTextView(2);
        if (listener != null) {
            listener.onType(2);
        }
    }

    private BottomListener listener;

    @OnClick({R.id.btn_create_bg, R.id.btn_file_library, R.id.home, R.id.mine})
    public void onViewClicked(View view) {
        // Create and library also store titleShow = true. The listener is called directly, so it
        // must be set before a user tap arrives.
        switch (view.getId()) {
            case R.id.btn_create_bg:
                ChangeTextView(1);
                Storage.saveBoolean(mContext,"titleShow",true);
                listener.onType(1);
                break;
            case R.id.btn_file_library:
                ChangeTextView(2);
                Storage.saveBoolean(mContext,"titleShow",true);
                listener.onType(2);
                break;
            case R.id.home:
                ChangeTextView(0);
                listener.onType(0);
                break;
            case R.id.mine:
                ChangeTextView(3);
                listener.onType(3);
                break;
        }
    }

    /**
     * The selected button gets blue_CE8 and its select or highlighted icon, and every other button
     * falls back to grey_999. With type 1, only btn_Create_Bg switches to icon_create_bg_select
     * and blue.
     */
    public void ChangeTextView(int type) {
        int img1 = R.mipmap.icon_not_home;
        if (type == 0) {
            img1 = R.mipmap.icon_home;
        }
        home.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(img1), null, null);
        home.setTextColor(getResources().getColor(type == 0 ? R.color.blue_CE8 : R.color.grey_999));

        int img2 = R.mipmap.icon_create_bg;
        if (type == 1) {
            img2 = R.mipmap.icon_create_bg_select;
        }
        btn_Create_Bg.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(img2), null, null);
        btn_Create_Bg.setTextColor(getResources().getColor(type == 1 ? R.color.blue_CE8 : R.color.grey_999));

        int img3 = R.mipmap.icon_file_library;
        if (type == 2) {
            img3 = R.mipmap.icon_file_library_select;
        }
        btn_File_Library.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(img3), null, null);
        btn_File_Library.setTextColor(getResources().getColor(type == 2 ? R.color.blue_CE8 : R.color.grey_999));

        int img4 = R.mipmap.icon_not_mine;
        if (type == 3) {
            img4 = R.mipmap.icon_mine;
        }
        mine.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(img4), null, null);
        mine.setTextColor(getResources().getColor(type == 3 ? R.color.blue_CE8 : R.color.grey_999));
    }

    /**
     * Receives only the index; no flag is passed to tell taps from programmatic switches.
     */
    public interface BottomListener {
        void onType(int type);
    }

}

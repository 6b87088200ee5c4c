/*
 * A four-tab bottom bar on layout_main_bottom4 that highlights one tab and reports home 0, create
 * 1, library 2 and mine 3 through a one-argument BottomListener. Taps come through onViewClicked
 * and programmatic switches through the to* methods, and all of them repaint via ChangeTextView
 * first. toViewCreate and toViewMain repaint without notifying. initContent sets the mine button's
 * label from app-wide settings as they stand at the time of the call.
 */
package com.zw.fykt.picturerepair.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jess.baselibrary.base.AppApplication;
import com.jess.baselibrary.utils.Storage;
import com.jess.baselibrary.utils.Utils;
import com.jess.baselibrary.view.SimpleLinearLayout;
import com.zw.fykt.picturerepair.R;

public class MainBottomView4 extends SimpleLinearLayout {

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
    public MainBottomView4(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * This constructor also stores context, which initContent uses to look up string resources.
     */
    public MainBottomView4(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void initViews() {
        super.initViews();
        contentView = inflate(mContext, R.layout.layout_main_bottom4, this);
        ButterKnife.bind(this);
    }

    /**
     * Installs the listener, then triggers a home tap, so the bar starts at index 0 and the
     * listener gets onType(0) immediately.
     */
    public void setListerner(BottomListener listerner) {
        this.listener = listerner;
        home.performClick();
    }

    public void toFile() {
        ChangeTextView(2);
        if (listener != null) {
            listener.onType(2);
        }
    }

    public void toMain() {
        ChangeTextView(0);
        if (listener != null) {
            listener.onType(0);
        }
    }

    public void toCreate() {
        ChangeTextView(1);
        if (listener != null) {
            listener.onType(1);
        }
    }

    /**
     * Repaint-only switch: the listener is not called.
     */
    public void toViewCreate() {
        ChangeTextView(1);
    }

    public void toViewMain() {
        ChangeTextView(0);
    }

    public void toPhoto() {
        ChangeTextView(3);
        if (listener != null) {
            listener.onType(3);
        }
    }

    private BottomListener listener;

    @OnClick({R.id.btn_create_bg, R.id.btn_file_library, R.id.home, R.id.mine})
    public void onViewClicked(View view) {
        // Create and library store titleShow = true before notifying, while home and mine do not.
        // The listener is used directly, so it must be set first.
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
     * Every call repaints all four buttons: the one matching type gets its selected icon and
     * blue_CE8, and the others get color_66. For type 3, only mine shows icon_video_select, and
     * types outside 0..3 leave all four unselected.
     */
    public void ChangeTextView(int type) {
        int img1 = R.mipmap.icon_not_home;
        if (type == 0) {
            img1 = R.mipmap.icon_home;
        }
        home.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(img1), null, null);
        home.setTextColor(getResources().getColor(type == 0 ? R.color.blue_CE8 : R.color.color_66));

        int img2 = R.mipmap.icon_create_bg;
        if (type == 1) {
            img2 = R.mipmap.icon_create_bg_select;
        }
        btn_Create_Bg.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(img2), null, null);
        btn_Create_Bg.setTextColor(getResources().getColor(type == 1 ? R.color.blue_CE8 : R.color.color_66));

        int img3 = R.mipmap.icon_bb_unselect;
        if (type == 2) {
            img3 = R.mipmap.icon_bb_select;
        }
        btn_File_Library.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(img3), null, null);
        btn_File_Library.setTextColor(getResources().getColor(type == 2 ? R.color.blue_CE8 : R.color.color_66));

        int img4 = R.mipmap.icon_video_not_select;
        if (type == 3) {
            img4 = R.mipmap.icon_video_select;
        }
        mine.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(img4), null, null);
        mine.setTextColor(getResources().getColor(type == 3 ? R.color.blue_CE8 : R.color.color_66));
    }



    /**
     * Uses the open label only when Utils.isEmpty reports settingsBean as non-empty and
     * custom_ad_state is true; otherwise the closed label is used. Call it again after the
     * settings change to refresh the label.
     */
    public void initContent() {
        if (!Utils.isEmpty(AppApplication.settingsBean) && AppApplication.settingsBean.custom_ad_state){
            mine.setText(context.getResources().getString(R.string.main_change_face_title));
        }else {
            mine.setText(context.getResources().getString(R.string.main_change_face_title_close));
        }
    }

    public interface BottomListener {
        void onType(int type);

        void onView(View view);
    }

}

/*
 * Shows a four-button bottom tab bar (home, create background, file library, mine), keeps one tab
 * highlighted and reports the chosen index to a BottomListener. Taps arrive through onViewClicked
 * and programmatic switches through the to* methods. Both paths repaint every button through
 * ChangeTextView from a single index, and most of them then call onType. The indexes are home 0,
 * create 1, library 2 and mine 3, and index 4 gives the home button a back-to-top look. The
 * boolean passed to onType is false for taps and true for to* calls.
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
import com.jess.baselibrary.view.SimpleLinearLayout;
import com.zw.fykt.picturerepair.R;

public class MainBottomView extends SimpleLinearLayout {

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
    public MainBottomView(Context context) {
        super(context);
        this.context = context;
    }

    public MainBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Inflates the layout into this view before binding, because ButterKnife.bind looks for
        // R.id.home and the other ids among this view's children.
        contentView = inflate(mContext, R.layout.layout_main_bottom, this);
        ButterKnife.bind(this);
        // When the application package name equals this fixed value, the create-background button
        // is hidden. Index 1 can still be selected through toCreate or toViewCreate.
        if (AppApplication.getApp().getPackageName().equals("com.ms.mskt")) {
            btn_Create_Bg.setVisibility(GONE);
        }
    }

    /**
     * Stores the listener, then simulates a tap on home. The bar therefore starts on index 0, and
     * the new listener at once receives onType(0, false).
     */
    public void setListerner(BottomListener listerner) {
        this.listener = listerner;
        home.performClick();
    }

    public void toFile() {
        ChangeTextView(2);
        if (listener != null) {
            listener.onType(2,true);
        }
    }

    public void toMain() {
        ChangeTextView(0);
        if (listener != null) {
            listener.onType(0,true);
        }
    }

    public void toCreate() {
        ChangeTextView(1);
        if (listener != null) {
            listener.onType(1,true);
        }
    }

    /**
     * toViewCreate and toViewMain only repaint the bar; no onType is sent.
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
            listener.onType(3,true);
        }
    }
    /**
     * Puts home into the back-to-top state. All four tabs first show unselected, then home gets
     * the top icon, colorPrimary and its other label; the listener is not called.
     */
    public void onTop(){
        ChangeTextView(4);
    }

    private BottomListener listener;

    @OnClick({R.id.btn_create_bg, R.id.btn_file_library, R.id.home, R.id.mine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_create_bg:
                ChangeTextView(1);
                Storage.saveBoolean(mContext,"titleShow",true);
                listener.onType(1,false);
                break;
            case R.id.btn_file_library:
                ChangeTextView(2);
                Storage.saveBoolean(mContext,"titleShow",true);
                listener.onType(2,false);
                break;
            case R.id.home:
                ChangeTextView(0);
                listener.onType(0,false);
                break;
            case R.id.mine:
                ChangeTextView(3);
                listener.onType(3,false);
                break;
        }
    }

    /**
     * Every call repaints all four buttons. The one whose index equals type gets its selected icon
     * and colorPrimary, and the rest get their unselected icon and color_99. For example, type 2
     * selects only the library button, and a type outside 0..4 leaves all four unselected with the
     * normal home label.
     */
    public void ChangeTextView(int type) {
        int img1 = R.mipmap.icon_not_home;
        if (type == 0) {
            img1 = R.mipmap.icon_home;
        }
        home.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(img1), null, null);
        home.setTextColor(getResources().getColor(type == 0 ? R.color.colorPrimary : R.color.color_99));

        int img2 = R.mipmap.icon_bb_unselect;
        if (type == 1) {
            img2 = R.mipmap.icon_bb_select;
        }
        btn_Create_Bg.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(img2), null, null);
        btn_Create_Bg.setTextColor(getResources().getColor(type == 1 ? R.color.colorPrimary : R.color.color_99));

        int img3 = R.mipmap.icon_tool_unselect;
        if (type == 2) {
            img3 = R.mipmap.icon_tool_select;
        }
        btn_File_Library.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(img3), null, null);
        btn_File_Library.setTextColor(getResources().getColor(type == 2 ? R.color.colorPrimary : R.color.color_99));

        int img4 = R.mipmap.icon_mine_unselect;
        if (type == 3) {
            img4 = R.mipmap.icon_mine_select;
        }
        mine.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(img4), null, null);
        mine.setTextColor(getResources().getColor(type == 3 ? R.color.colorPrimary : R.color.color_99));

        // This runs after the home block above, so for type 4 it overrides the unselected home
        // icon and gray color that were just set.
        if (type == 4){
            home.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_come_to_top), null, null);
            home.setTextColor(getResources().getColor(R.color.colorPrimary));
            // Any other type puts the home text back, so after onTop, selecting tab 1, 2 or 3
            // shows it again.
            home.setText("回顶部");
        }else {
            home.setText("首页");
        }
    }

    public interface BottomListener {
        void onType(int type,boolean click);

        void onView(View view);
    }

}

/*
 * A three-tab bottom bar (home, tool, mine) using layout_main_bottom3. It highlights one tab and
 * reports its index to a BottomListener: home 0, tool 1, mine 2. Taps and the toMain/toFile calls
 * both go through ChangeTextView before notifying. getTool exposes the tool button to callers.
 */
package com.zw.fykt.picturerepair.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jess.baselibrary.view.SimpleLinearLayout;
import com.zw.fykt.picturerepair.R;

public class MainBottomView3 extends SimpleLinearLayout {

    @BindView(R.id.home)
    Button home;
    @BindView(R.id.mine)
    Button mine;
    @BindView(R.id.tool)
    Button tool;
    private Context context;
    public MainBottomView3(Context context) {
        super(context);
        this.context = context;
    }

    public MainBottomView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        super.initViews();
        contentView = inflate(mContext, R.layout.layout_main_bottom3, this);
        ButterKnife.bind(this);
    }

    /**
     * Sets the listener and fakes a home tap, so the bar shows index 0 and the listener hears
     * onType(0) at once.
     */
    public void setListerner(BottomListener listerner) {
        this.listener = listerner;
        home.performClick();
    }

    public void toMain() {
        ChangeTextView(0);
        if (listener != null) {
            listener.onType(0);
        }
    }

    /**
     * Here the file switch selects index 1, the tool button, since this bar has no library button.
     */
    public void toFile() {
        ChangeTextView(1);
        if (listener != null) {
            listener.onType(1);
        }
    }

    private BottomListener listener;

    @OnClick({R.id.home, R.id.mine,R.id.tool})
    public void onViewClicked(View view) {
        // The case order differs from the index order: tool is 1 and mine is 2. The listener is
        // called with no null check, so setListerner must come before any real tap.
        switch (view.getId()) {
            case R.id.home:
                ChangeTextView(0);
                listener.onType(0);
                break;
            case R.id.tool:
                ChangeTextView(1);
                listener.onType(1);
                break;
            case R.id.mine:
                ChangeTextView(2);
                listener.onType(2);
                break;
        }
    }

    /**
     * Each button whose index matches type gets its select icon and blue_CE8, and the others get
     * their not-selected icon and grey_999. For example, type 2 lights only mine.
     */
    public void ChangeTextView(int type) {
        int img1 = R.mipmap.icon_not_home;
        if (type == 0) {
            img1 = R.mipmap.icon_home;
        }
        home.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(img1), null, null);
        home.setTextColor(getResources().getColor(type == 0 ? R.color.blue_CE8 : R.color.grey_999));

        int img3 = R.mipmap.icon_tool_not_select;
        if (type == 1) {
            img3 = R.mipmap.icon_tool_select;
        }
        tool.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(img3), null, null);
        tool.setTextColor(getResources().getColor(type == 1 ? R.color.blue_CE8 : R.color.grey_999));

        int img4 = R.mipmap.icon_not_mine;
        if (type == 2) {
            img4 = R.mipmap.icon_mine;
        }
        mine.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(img4), null, null);
        mine.setTextColor(getResources().getColor(type == 2 ? R.color.blue_CE8 : R.color.grey_999));
    }

    /**
     * Returns the bound tool button, which is null before binding and after unbind.
     */
    public Button getTool() {
        return tool;
    }



    public interface BottomListener {
        void onType(int type);

    }

}

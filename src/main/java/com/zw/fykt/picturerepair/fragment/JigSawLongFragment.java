/*
 * Offers three toggles for a long jigsaw layout: horizontal, vertical, and a border switch. Each
 * choice is sent to the host JigsawActivity through createRecycler, and the matching icons are
 * swapped. The fields linear, isVer and isBor are kept in step, so the border toggle can resend
 * the current orientation. onAttach must run before any click, because the handler uses the cast
 * activity.
 */
package com.zw.fykt.picturerepair.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.baselibrary.base.BaseFragment;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.controller.JigsawActivity;

public class JigSawLongFragment extends BaseFragment {

    /**
     * Set in onAttach; the cast throws ClassCastException if any other activity hosts this
     * fragment.
     */
    private JigsawActivity activity;

    @BindView(R.id.image_hor)
    ImageView imageHor;
    @BindView(R.id.image_ver)
    ImageView imageVer;
    @BindView(R.id.image_bor)
    ImageView imageBor;


    public boolean isBor;
    public boolean isVer;

    /**
     * 0 for horizontal and 1 for vertical, mirroring isVer; only the border toggle reads it back.
     */
    private int linear = 0;

    @Override
    protected int getLayout() {
        return R.layout.frg_long_jigsaw;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initParams() {
    }

    @Override
    protected void Loading() {

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (JigsawActivity) context;
    }


    public static JigSawLongFragment newInstance() {
        Bundle args = new Bundle();
        JigSawLongFragment fragment = new JigSawLongFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({R.id.layout_no_bor, R.id.layout_hor, R.id.layout_ver})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_no_bor:
                // The value is flipped first, so createRecycler and the icon both see the new
                // state; e.g. from false, a tap sends createRecycler(linear, isVer, true) and
                // shows the no_solider icon.
                isBor = !isBor;
                activity.createRecycler(linear, isVer, isBor);
                initBorView();
                break;
            case R.id.layout_hor:
                initView(0);
                isVer = false;
                linear = 0;
                activity.createRecycler(0, false, isBor);
                break;
            case R.id.layout_ver:
                initView(1);
                isVer = true;
                linear = 1;
                activity.createRecycler(1, true, isBor);
                break;

        }
    }

    /**
     * 0 highlights the horizontal icon and 1 the vertical one; any other value unselects both.
     */
    private void initView(int i) {
        imageHor.setImageDrawable(getResources().getDrawable(i == 0 ? R.mipmap.icon_jigsaw_hor_select : R.mipmap.icon_jigsaw_hor_no_select));
        imageVer.setImageDrawable(getResources().getDrawable(i == 1 ? R.mipmap.icon_jigsaw_ver_select : R.mipmap.icon_jigsaw_ver_no_select));

    }

    private void initBorView() {
        imageBor.setImageDrawable(getResources().getDrawable(!isBor ? R.mipmap.icon_jigsaw_solider : R.mipmap.icon_jigsaw_no_solider));
    }
}

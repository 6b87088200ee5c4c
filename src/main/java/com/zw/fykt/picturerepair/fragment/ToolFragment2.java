/*
 * Shows the tool grid and the VIP entry points inside HomeActivity. initViews fills a four-column
 * RecyclerView from AdapterUtil.getToolTitle and sends each tapped tool code to a screen, while
 * the banner and the VIP image both lead to the pay flow. The host activity cached in onAttach is
 * shared state, used by the code-152 branch. onResume rechecks VIP status each time the fragment
 * comes back and hides both pay entry points for VIP users.
 */
package com.zw.fykt.picturerepair.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.faceunity.ui.control.FaceBeautyActivityFace;
import com.jess.baselibrary.base.BaseFragment;
import com.jess.baselibrary.bean.Constant;
import com.jess.baselibrary.bean.DataBean;
import com.jess.baselibrary.utils.PostEeventUtils;
import com.jess.baselibrary.utils.Storage;
import com.jess.baselibrary.utils.Utils;
import com.jess.picture.lib.tools.DoubleUtils;
import com.zw.fykt.photoid.controller.MoreSizeActivity;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.adapter.CustomerFrgAdapter;
import com.zw.fykt.picturerepair.adapter.ToolAdapter;
import com.zw.fykt.picturerepair.controller.AgeChangeActivity;
import com.zw.fykt.picturerepair.controller.CarToonActivity;
import com.zw.fykt.picturerepair.controller.FilterListActivity;
import com.zw.fykt.picturerepair.controller.HairChangeActivity;
import com.zw.fykt.picturerepair.controller.HomeActivity;
import com.zw.fykt.picturerepair.controller.JRespectsActivity;
import com.zw.fykt.picturerepair.controller.PermissionSecondActivity;
import com.zw.fykt.picturerepair.controller.SplitSkyActivity;
import com.zw.fykt.picturerepair.util.ActivityUtil;
import com.zw.fykt.picturerepair.util.AdapterUtil;
import com.zw.fykt.picturerepair.view.MyGridLayoutManager;
import com.zw.fykt.restoration.controller.RestoreActivity;
import com.zw.fykt.restoration.controller.SexChangeSelectActivity;

import java.util.ArrayList;
import java.util.List;

public class ToolFragment2 extends BaseFragment {

    @BindView(R.id.tool_frg_banner)
    ImageView tool_frg_banner;

    @BindView(R.id.tool_frg_recyclerView)
    RecyclerView mRecyclerView;


    @BindView(R.id.image_to_vip)
    ImageView image_to_vip;

    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.image_mine)
    ImageView image_mine;

    List<Fragment> fragments = new ArrayList<>();
    private CustomerFrgAdapter frgAdapter;
    private List<DataBean> list = new ArrayList<>(4);
    /**
     * Set in onAttach and null until then; only the code-152 tool branch reads it.
     */
    private HomeActivity activity;
    private ToolAdapter adapter;

    @Override
    protected int getLayout() {
        return R.layout.tool_fragment2;
    }

    @Override
    protected void initParams() {
        // Tapping the banner goes straight to the pay screen, without the login check that
        // image_to_vip goes through.
        tool_frg_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.toPay(getLifecycleActivity());
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is anything other than HomeActivity, so
        // this fragment can only be attached to that activity.
        activity = (HomeActivity) context;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        // Four columns laid out vertically; nested scrolling is turned off below so the grid does
        // not handle nested scroll on its own.
        mRecyclerView.setLayoutManager(new MyGridLayoutManager(getLifecycleActivity(), 4, RecyclerView.VERTICAL, false));

        adapter = new ToolAdapter(getLifecycleActivity());
        mRecyclerView.setAdapter(adapter);

        // The adapter is created and attached before its list is set, and item taps come back as
        // integer codes through setOnItemClick.
        adapter.setList(AdapterUtil.getToolTitle(getLifecycleActivity()));
        mRecyclerView.setNestedScrollingEnabled(false);
        adapter.setOnItemClick(new ToolAdapter.OnItemClick() {
            @Override
            public void onClick(int code) {
                // Every tap is reported through AdapterUtil.postData before routing, including
                // codes that fall through to the default branch.
                AdapterUtil.postData(getLifecycleActivity(),code, false);
                // Only this branch is guarded against fast double taps, so a quick second tap
                // inside DoubleUtils' window opens nothing.
                if (code == 140) { //老照片修复
                    if (!DoubleUtils.isFastDoubleClick()) {
                        ActivityUtil.intentActivity(getLifecycleActivity(), RestoreActivity.class);
                    }
                } else if (code == 152) {
                    // Posts event "10054" and then switches the host's bottom bar through
                    // activity.bottom, relying on the activity cached in onAttach.
                    PostEeventUtils.post(activity, "", "10054");
                    activity.bottom.toCreate();
                } else if (code == 143) {

                    toHello();
                } else if (code == 136) {

                    ActivityUtil.intentActivity(getLifecycleActivity(), HairChangeActivity.class);

                } else if (code == 134) {

                    ActivityUtil.intentActivity(getLifecycleActivity(), AgeChangeActivity.class);
                } else if (code == 132) {   //卡通

                    ActivityUtil.intentActivity(getLifecycleActivity(), CarToonActivity.class);
                } else if (code == 137) {

                    ActivityUtil.intentActivity(getLifecycleActivity(), SplitSkyActivity.class);
                } else if (code == 133) {
                    ActivityUtil.intentActivity(getLifecycleActivity(), SexChangeSelectActivity.class);
                } else if (code == 132) {
                    ActivityUtil.intentActivity(getLifecycleActivity(), CarToonActivity.class);
                } else if (code == 171) {
                    ActivityUtil.intentActivity(getLifecycleActivity(), FaceBeautyActivityFace.class);
                }  else if (code == 158) {
                    ActivityUtil.intentActivity(getLifecycleActivity(), FilterListActivity.class);
                } else if (code == 118) { //证件照
                    ActivityUtil.intentActivity(getLifecycleActivity(), MoreSizeActivity.class);
                } else {
                    // Any code without its own branch, for example 999, opens
                    // PermissionSecondActivity with permission_code = 999 in its bundle.
                    Bundle bundle = new Bundle();
                    bundle.putInt("permission_code", code);
                    ActivityUtil.intentActivity(getLifecycleActivity(), PermissionSecondActivity.class, bundle);
                }

            }
        });

    }

    @Override
    protected void Loading() {

    }


    /**
     * SAY_HELLO_STATE is stored as true before JRespectsActivity opens, so the flag is already
     * saved when that screen starts.
     */
    private void toHello(){
        Storage.saveBoolean(getLifecycleActivity(),Constant.SAY_HELLO_STATE,true);
        ActivityUtil.intentActivity(getLifecycleActivity(), JRespectsActivity.class);
    }

    @OnClick(R.id.image_to_vip)
    public void onViewClicked(View view) {
        // The binding wires only image_to_vip to this method, so the switch has a single case.
        switch (view.getId()) {
            case R.id.image_to_vip:
                // Login is demanded only when isFastClick returns true and the user is not logged
                // in; in every other case the pay screen opens.
                if (Utils.isFastClick()&&!Utils.isLogin()) {
                    ActivityUtil.toLogin(getLifecycleActivity());
                    return;
                }
                ActivityUtil.toPay(getLifecycleActivity());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both pay entry points are shown only to non-VIP users, and checking in onResume picks up
        // a VIP change made while another screen was in front.
        image_to_vip.setVisibility(Utils.isVip() == true ? View.GONE : View.VISIBLE);
        tool_frg_banner.setVisibility(!Utils.isVip() ? View.VISIBLE : View.GONE);

    }

}

/*
 * Builds the home screen: a four-column grid of feature entries, a header that scrolls away, and a
 * tab strip over a ViewPager whose pages come from a server category list. initViews wires the
 * grid, scroll and tab listeners and sizes the pager. initParams then requests the categories, and
 * on a successful answer initFragment creates one PhotoFragment per category plus its tab. Grid
 * taps are dispatched by an integer type to activities, to the host's bottom bar, or to
 * ActivityUtil.toPermiss as the fallback. The host must be a HomeActivity, set in onAttach,
 * because the scroll and tap handlers call into it.
 */
package com.zw.fykt.picturerepair.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.faceunity.ui.control.FaceBeautyActivityFace;
import com.google.android.material.tabs.TabLayout;
import com.jess.baselibrary.base.AppApplication;
import com.jess.baselibrary.base.BaseFragment;
import com.jess.baselibrary.bean.Constant;
import com.jess.baselibrary.bean.CreateNewTitleBean;
import com.jess.baselibrary.bean.DataBean;
import com.jess.baselibrary.http.ApiService;
import com.jess.baselibrary.utils.PostEeventUtils;
import com.jess.baselibrary.utils.Storage;
import com.jess.baselibrary.utils.ToastUtils;
import com.jess.baselibrary.utils.Utils;
import com.jess.picture.lib.tools.DoubleUtils;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.adapter.CustomerFrgAdapter;
import com.zw.fykt.picturerepair.adapter.MainAdapter;
import com.zw.fykt.picturerepair.controller.AgeChangeActivity;
import com.zw.fykt.picturerepair.controller.CarToonActivity;
import com.zw.fykt.picturerepair.controller.FilterListActivity;
import com.zw.fykt.picturerepair.controller.HairChangeActivity;
import com.zw.fykt.picturerepair.controller.HomeActivity;
import com.zw.fykt.picturerepair.controller.JRespectsActivity;
import com.zw.fykt.picturerepair.controller.SplitSkyActivity;
import com.zw.fykt.picturerepair.controller.VideoPhotoChangeActivity;
import com.zw.fykt.picturerepair.listener.ScrollviewListener;
import com.zw.fykt.picturerepair.model.bean.VideoFrgBean;
import com.zw.fykt.picturerepair.util.ActivityUtil;
import com.zw.fykt.picturerepair.util.AdapterUtil;
import com.zw.fykt.picturerepair.util.JsonUtil;
import com.zw.fykt.picturerepair.view.AutoPollRecyclerView;
import com.zw.fykt.picturerepair.view.MyGridLayoutManager;
import com.zw.fykt.picturerepair.view.headerScrollHelper.CoordinatorScrollview;
import com.zw.fykt.restoration.controller.RestoreActivity;
import com.zw.fykt.restoration.controller.SexChangeSelectActivity;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment {

    @BindView(R.id.image_to_vip)
    ImageView image_to_vip;//会员标志


    @BindView(R.id.image_mine)
    ImageView image_mine;//我的

    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;


    @BindView(R.id.titleLinerLayout)
    RelativeLayout mainFragmentLayoutFirst;

    @BindView(R.id.head_layout)
    ViewGroup head_layout;

    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.main_frg_recyclerView)
    AutoPollRecyclerView mRecyclerView;

    @BindView(R.id.scroll_view)
    CoordinatorScrollview scrollView;


    private MainAdapter adapter;

    private CustomerFrgAdapter frgAdapter;

    /**
     * Pages for the ViewPager; initFragment clears earlier entries, so a repeated load does not
     * append duplicates.
     */
    List<Fragment> fragments = new ArrayList<>();

    /**
     * Set in onAttach; the cast throws if the host is not a HomeActivity.
     */
    private HomeActivity activity;

    private List<DataBean> list = new ArrayList<>(4);

    @Override
    protected int getLayout() {
        return R.layout.main_fragment;
    }

    @Override
    protected void initViews() {
        mRecyclerView.setLayoutManager(new MyGridLayoutManager(getLifecycleActivity(), 4, GridLayoutManager.VERTICAL, false));
        adapter = new MainAdapter(getLifecycleActivity());
        mRecyclerView.setAdapter(adapter);
        adapter.setList(AdapterUtil.getMainTitleBeanList(getLifecycleActivity()));
        // Nested scrolling is turned off, so drags on the grid move the outer
        // CoordinatorScrollview instead.
        mRecyclerView.setNestedScrollingEnabled(false);
        // Posted so that it runs after layout, when heights are known. The pager gets the scroll
        // view's height minus the tab strip's, e.g. 1800 - 120 = 1680 px, so tabs and pager
        // together fill exactly the scroll view's height.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
                layoutParams.height = scrollView.getHeight() - tabLayout.getHeight();
                viewPager.setLayoutParams(layoutParams);
            }
        });

        // Forwards the scroll view's two callbacks to HomeActivity.toTop: true for scrollMargin
        // and false for unMargin.
        scrollView.setScrollviewListener(new ScrollviewListener() {
            @Override
            public void scrollMargin() {
                activity.toTop(true);
            }

            @Override
            public void unMargin() {
                activity.toTop(false);
            }
        });

        // Restyles the custom tab views. A selected tab gets 18sp, fake bold and the primary
        // colour; an unselected tab gets 16sp, normal weight and grey.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null) {
                    changeTabTextView(tab, true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null) {
                    changeTabTextView(tab, false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        adapter.setOnItemClick(new MainAdapter.OnItemClick() {
            @Override
            public void onClick(int type, int position) {
                // Scrolls the grid to the tapped item, then records the tap through
                // AdapterUtil.postData before dispatching.
                RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
                if (layoutManager != null) {
                    layoutManager.smoothScrollToPosition(mRecyclerView, new RecyclerView.State(), position);
                }
                AdapterUtil.postData(getLifecycleActivity(), type, true);
                // Types 140, 152 and 153 ignore a fast double tap via DoubleUtils; 152 and 153
                // switch the host's bottom bar rather than starting an activity.
                if (type == 140) {
                    if (!DoubleUtils.isFastDoubleClick()) {
                        PostEeventUtils.post(getLifecycleActivity(), "event_15", "10005");
                        ActivityUtil.intentActivity(getLifecycleActivity(), RestoreActivity.class);
                    }
                } else if (type == 152) {
                    if (!DoubleUtils.isFastDoubleClick()) {
                        PostEeventUtils.post(activity, "", "10054");
                        activity.bottom.toCreate();
                    }
                } else if (type == 143) {
                    toHello();
                } else if (type == 153) {
                    if (!DoubleUtils.isFastDoubleClick()) {
                        activity.bottom.toFile();
                    }
                } else if (type == 137) {
                    ActivityUtil.intentActivity(getLifecycleActivity(), SplitSkyActivity.class);
                } else if (type == 134) {
                    ActivityUtil.intentActivity(getLifecycleActivity(), AgeChangeActivity.class);
                } else if (type == 132) {
                    ActivityUtil.intentActivity(getLifecycleActivity(), CarToonActivity.class);
                } else if (type == 136) {
                    ActivityUtil.intentActivity(getLifecycleActivity(), HairChangeActivity.class);
                } else if (type == 133) {
                    ActivityUtil.intentActivity(getLifecycleActivity(), SexChangeSelectActivity.class);
                } else if (type == 171) {
                    ActivityUtil.intentActivity(getLifecycleActivity(), FaceBeautyActivityFace.class);
                } else if (type == 158) {
                    ActivityUtil.intentActivity(getLifecycleActivity(), FilterListActivity.class);
                } else {
                    if (type == 172) {
                        PostEeventUtils.post(getLifecycleActivity(), "", "10100");
                    }
                    ActivityUtil.toPermiss(getLifecycleActivity(), type);
                }
            }


            @Override
            public void onShow() {
                // Caps the scroll range at the header's height. The value is read through post, so
                // it reflects the laid-out content.
                head_layout.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.setMaxScrollY(head_layout.getHeight());
                    }
                });

            }
        });
        // View.setOnScrollChangeListener exists only from API 23, hence the guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            onScroll();
        }
    }

    /**
     * The null check covers calls that arrive after the views are unbound.
     */
    public void toTop() {
        if (scrollView != null) {
            scrollView.smoothScrollTo(0, 0);
        }
    }

    private void toHello() {
        // Stores SAY_HELLO_STATE as true before opening JRespectsActivity.
        Storage.saveBoolean(getLifecycleActivity(), Constant.SAY_HELLO_STATE, true);
        ActivityUtil.intentActivity(getLifecycleActivity(), JRespectsActivity.class);
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    private void onScroll() {
        viewPager.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-evaluated on every resume, so a change in VIP status shows up. The badge is visible
        // only for non-VIP users while settingsBean.state is true.
        image_to_vip.setVisibility(Utils.isVip() || !AppApplication.settingsBean.state ? View.GONE : View.VISIBLE);
    }

    /**
     * 改变tab状态
     */
    private void changeTabTextView(TabLayout.Tab tab, boolean isSelect) {
        View view = tab.getCustomView();
        // Tabs without a custom view are skipped, e.g. any tab that initFragment has not yet
        // styled.
        if (view == null) {
            return;
        }
        AppCompatTextView tabTextView = (AppCompatTextView) view.findViewById(R.id.tv_tab_title);
        if (isSelect) {
            tabTextView.setTextSize(18f);
            tabTextView.getPaint().setFakeBoldText(true);
            tabTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            tabTextView.setTextSize(16f);
            tabTextView.getPaint().setFakeBoldText(false);
            tabTextView.setTextColor(getResources().getColor(R.color.grey_999));
        }
    }

    @Override
    protected void Loading() {

    }

    @Override
    protected void initParams() {
        // Starts the category request; tabs and pages appear only if it succeeds.
        getBgList();
    }

    private void getBgList() {
        ApiService.getNewBgList(new ApiService.ApiListener() {
            @Override
            public void onSuccess(String value, int tag) {
                dismissDialog();
                // tabLayout is nulled on unbind: the view is gone when the answer comes late.
                if (tabLayout == null) {
                    return;
                }

                CreateNewTitleBean titleBean = JsonUtil.parseJsonToBean(value, CreateNewTitleBean.class);
                // initFragment runs only for a parsed bean with non-empty data and code 200; any
                // other answer leaves the tabs and pager unchanged.
                if (!Utils.isEmpty(titleBean)) {

                    if (!Utils.isEmpty(titleBean.getData())) {
                        if (titleBean.getCode() == 200) {
                            initFragment(titleBean.getData());
                        }
                    }

                }
            }

            @Override
            public void onLoading(long total, long current) {


            }

            @Override
            public void onFailure(String error_msg, int type) {

                disDialog();
                // Shows the server's message, or a fixed connection-failure text when that message
                // is empty.
                ToastUtils.showToast(TextUtils.isEmpty(error_msg)?"连接失败":error_msg);
            }
        });
    }

    private void initFragment(List<CreateNewTitleBean.DataBean> list) {

        if (!Utils.isEmpty(fragments)) {
            fragments.clear();
        }

        // Each category yields one PhotoFragment, built from its type and is_default flag, and one
        // VideoFrgBean holding its name and its type as a string, both at the same index.
        List<VideoFrgBean> videoBeans = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            PhotoFragment fragment = PhotoFragment.newInstance(list.get(i).getType(), list.get(i).getIs_default());
            fragments.add(fragment);
            videoBeans.add(new VideoFrgBean(list.get(i).getName(), list.get(i).getType() + ""));
        }
        // The adapter is set before setupWithViewPager, which builds the tabs from it; custom
        // views are then applied to the tabs it created.
        setViewpagerAdapter(fragments, videoBeans);
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < videoBeans.size(); i++) {
            // Only index 0 is built in the selected style, matching the pager's initial page.
            tabLayout.getTabAt(i).setCustomView(getTabView(videoBeans.get(i).getTitle(), i == 0));
        }
        // The offscreen limit equals the page count, so every category page stays alive once
        // created; e.g. 5 categories keep 5 pages.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    private void setViewpagerAdapter(List<Fragment> list, List<VideoFrgBean> videoBeans) {
        // A new adapter is built on each load, using the child fragment manager because the pages
        // are nested in this fragment.
        frgAdapter = new CustomerFrgAdapter(getChildFragmentManager(), list, videoBeans);
        viewPager.setAdapter(frgAdapter);
    }

    /**
     * Inflates one tab item; the selected style is applied only when select is true, otherwise the
     * layout's own text style stays.
     */
    public View getTabView(String title, boolean select) {
        View view = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.tablayout_item, null);
        AppCompatTextView textView = (AppCompatTextView) view.findViewById(R.id.tv_tab_title);
        if (select) {
            textView.setTextSize(18f);
            textView.getPaint().setFakeBoldText(true);
            textView.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
        textView.setText(title);
        return view;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (HomeActivity) context;
    }


    @OnClick({R.id.image_to_vip, R.id.lottieView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_to_vip:
                // A true result from Utils.isFastClick drops the tap, in addition to the
                // debouncing listener.
                if (Utils.isFastClick()) {
                    return;
                }
                ActivityUtil.toPay(getLifecycleActivity());
                break;
            case R.id.lottieView:
                ActivityUtil.intentActivity(getLifecycleActivity(), VideoPhotoChangeActivity.class);
                break;
        }
    }

}

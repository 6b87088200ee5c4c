/*
 * Hosts the photo-ID editing step as two tabbed pages on a NoScrollViewPager. Page 0 is a
 * SolaPhotoFragment built from the photo path and size item read in initDataFromIntent, and page 1
 * is a PrintFragment built from the same size item. Moving to page 1 calls
 * solaPhotoFragment.toView(). The back key and the title bar's left text both open the same
 * confirm dialog, whose onCancel callback leaves through backAnimActivity. Between onCreate and
 * onDestroy the activity is registered on the event bus, where OrderBusBean type 133 and
 * PermissionBean code 1998 are passed on to the fragments or to VipPayActivity.
 */
package com.zw.fykt.photoid.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.bean.PermissionBean;
import com.jess.baselibrary.bean.dao.PhotoSizeModel;
import com.jess.baselibrary.utils.Utils;
import com.ms.mskt.R;
import com.zw.fykt.photoid.adapter.CusFrgAdapter;
import com.zw.fykt.photoid.bean.ImageMode;
import com.zw.fykt.photoid.bean.OrderBusBean;
import com.zw.fykt.photoid.fragment.PrintFragment;
import com.zw.fykt.photoid.fragment.SolaPhotoFragment;
import com.zw.fykt.picturerepair.controller.VipPayActivity;
import com.zw.fykt.picturerepair.dialog.ShowDialog;
import com.zw.fykt.picturerepair.util.ActivityUtil;
import com.zw.fykt.picturerepair.util.EventBusUtil;
import com.zw.fykt.picturerepair.view.headerScrollHelper.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 编辑照片
 */
public class EditPhotoActivity extends BaseActivity {

    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;


    private List<ImageMode> load_List = new ArrayList<ImageMode>();
    private CusFrgAdapter frgAdapter;
    private String normalPath;
    private PhotoSizeModel.ItemsBean itemsBean;
    /**
     * Its length drives both loops in initFragment, so index 0 pairs with the SolaPhotoFragment
     * page and index 1 with the PrintFragment page.
     */
    private String[] titles = {"电子照预览", "排版照预览"};

    List<Fragment> fragments = new ArrayList<>();
    /**
     * Both fragment fields stay null until initFragment runs from initView; the event handlers and
     * initPrintView use them without null checks.
     */
    public SolaPhotoFragment solaPhotoFragment;
    public PrintFragment printFragment;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customeTitleBarResId = R.id.title_custome;
        setContentView(R.layout.activity_edit_photo);
        ButterKnife.bind(this);
        // This registration is matched by the unregister in onDestroy; without it neither onEvent
        // method receives anything.
        EventBusUtil.register(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderBusBean busBean) {
        // Only type 133 is handled. VIP users get getUpPic with the selected clothes code and
        // true, so clothesBean must already be set. Other users go to VipPayActivity only when
        // isClothes_click is set; otherwise the event is ignored.
        if (busBean.Type == 133) {
            if (Utils.isVip()) {
                solaPhotoFragment.getUpPic(solaPhotoFragment.clothesBean.getCode(), true);
            } else {
                if (solaPhotoFragment.isClothes_click) {
                    ActivityUtil.intentActivity(this, VipPayActivity.class);

                }
            }
        }
    }

    @Override
    public void initView() {
        // Relies on initDataFromIntent having already filled itemsBean and normalPath, since the
        // title and both fragments are built from them.
        setTitle(itemsBean.getSpec_name());

        initFragment();
        viewPager.setScroll(false);
        getCustomeTitleBar().getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onClick has an empty body, so only the onCancel callback leaves the screen.
                new ShowDialog(EditPhotoActivity.this, "提示", "确认放弃当前证件照编辑吗?", "取消", "确认").setItemClickListener(new ShowDialog.OnItemClickListener() {
                    @Override
                    public void onClick() {

                    }

                    @Override
                    public void onCancel() {
                        backAnimActivity();
                    }

                });
            }
        });
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null) {
                    // changeTabTextView changes only the title colour; the text size 15 that
                    // getTabView gives the first tab is left as it is.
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

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Page 1 is the PrintFragment page; selecting it first lets the first fragment run
                // toView().
                if (position == 1) {

                    solaPhotoFragment.toView();

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void initPrintView() {

        printFragment.setView();
    }

    private void changeTabTextView(TabLayout.Tab tab, boolean press) {
        View tabView = tab.getCustomView();
        if (tabView != null) {
            AppCompatTextView textView = tabView.findViewById(R.id.tv_tab_title);
            if (press) {
                textView.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                textView.setTextColor(getResources().getColor(R.color.grey_999));
            }
        }
    }

    private void initFragment() {
        // With two titles this yields fragments [solaPhotoFragment, printFragment]; any further
        // title would add another PrintFragment.
        for (int i = 0; i < titles.length; i++) {
            if (i == 0) {
                solaPhotoFragment = SolaPhotoFragment.newInstance(normalPath, itemsBean);
                fragments.add(solaPhotoFragment);

            } else {
                printFragment = PrintFragment.newInstance(itemsBean);
                fragments.add(printFragment);
            }

        }
        setViewpagerAdapter(fragments);
        // setupWithViewPager creates one tab per adapter page, so getTabAt below finds tabs 0 and
        // 1. Their views are then replaced with getTabView views, with the first one drawn as
        // selected.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(getTabView(titles[i], i == 0));
        }
        //设置ViewPager的缓存
        viewPager.setOffscreenPageLimit(fragments.size());

    }


    public View getTabView(String name, boolean isPress) {
        View view = LayoutInflater.from(this).inflate(R.layout.tablayout_item, null);
        AppCompatTextView textView = view.findViewById(R.id.tv_tab_title);
        // Only the pressed state sets a size (15) and a colour; an unpressed tab keeps the values
        // from tablayout_item.
        if (isPress) {
            textView.setTextSize(15);
            textView.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
        textView.setText(name);
        return view;
    }

    /**
     * 设置适配器
     */
    private void setViewpagerAdapter(List<Fragment> frginfo) {
        frgAdapter = new CusFrgAdapter(getSupportFragmentManager(), frginfo, titles);
        viewPager.setAdapter(frgAdapter);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the back key, so the activity is not finished by default. Every
        // other key returns false instead of going to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new ShowDialog(this, "提示", "确认放弃当前证件照编辑吗?", "取消", "确认").setItemClickListener(new ShowDialog.OnItemClickListener() {
                @Override
                public void onClick() {

                }

                @Override
                public void onCancel() {
                    backAnimActivity();
                }

            });
            return true;
        }


        return false;
    }

    /**
     * Empty override of the base class's no-argument hook; back handling lives in onKeyDown(int,
     * KeyEvent).
     */
    @Override
    public void onKeyDown() {
    }


    @Override
    protected void initDataFromIntent() {
        super.initDataFromIntent();

        // getExtras() must be non-null and hold "photo_path" and "items_bean"; MoreSizeActivity
        // puts both into the bundle it starts this activity with.
        normalPath = getIntent().getExtras().getString("photo_path");
        itemsBean = getIntent().getExtras().getParcelable("items_bean");

    }

    @Override
    protected void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    @Override
    public void pic_ReUpload() {
        super.pic_ReUpload();
        // Once the base class's re-upload handling has run, this screen is finished.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PermissionBean bean) {
        // Code 1998 asks printFragment to save; other permission codes are ignored.
        if (bean.getCode() == 1998) {
            printFragment.toSave();
        }
    }


}

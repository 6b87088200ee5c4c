/*
 * Hosts a ViewPager of photo pages: initViews triggers getPhotoList, and initPhotoTabViewPage
 * wraps a list of photo data in one PhotoShowFragment, replaces the shared fragments list with it
 * and hands that list to a new CustomerFrgAdapter.
 */
package com.zw.fykt.picturerepair.fragment;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jess.baselibrary.base.BaseFragment;
import com.jess.baselibrary.utils.Utils;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.adapter.CustomerFrgAdapter;
import com.zw.fykt.picturerepair.model.bean.PhotoResponseBean;
import com.zw.fykt.picturerepair.model.bean.VideoFrgBean;

import java.util.ArrayList;
import java.util.List;

public class ShowPhotoFragment extends BaseFragment {
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    //展示图片
    private List<Fragment> fragments = new ArrayList<>();
    private CustomerFrgAdapter frgAdapter;

    @Override
    protected int getLayout() {
        return R.layout.frg_show_photo;
    }

    @Override
    protected void initParams() {

    }


    @Override
    protected void initViews() {
        getPhotoList();
    }

    @Override
    protected void Loading() {

    }

    public void getPhotoList() {

    }


    private void initPhotoTabViewPage(List<PhotoResponseBean.DataBean> list) {

        List<VideoFrgBean> list_frg = new ArrayList<>();

        PhotoShowFragment fragment = PhotoShowFragment.newInstance(list);

        // Clearing first leaves fragments holding only the newest page, so repeated calls do not
        // stack pages.
        if (!Utils.isEmpty(fragments))
            fragments.clear();

        fragments.add(fragment);

        setViewPagerData(list_frg);
    }

    private void setViewPagerData(List<VideoFrgBean> arr) {
        // A new adapter is built on each call, and using the child fragment manager ties the pages
        // to this fragment's lifecycle.
        frgAdapter = new CustomerFrgAdapter(getChildFragmentManager(), fragments, arr);
        viewPager.setAdapter(frgAdapter);
    }


}

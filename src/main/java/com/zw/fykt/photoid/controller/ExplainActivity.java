/*
 * Shows the shooting tutorial as an image carousel. initView loads the drawables of array
 * explain_pictures and wraps each in an ImageView page with its own id and ImageInfo tag. It hands
 * the pages and the image_exchange view to an ImageCarousel and starts auto-play. Tapping
 * image_exchange hides it and reloads the carousel with the same pages. Back leaves through
 * backAnimActivity.
 */
package com.zw.fykt.photoid.controller;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.utils.Utils;
import com.ms.mskt.R;
import com.zw.fykt.photoid.bean.ImageInfo;
import com.zw.fykt.photoid.view.ImageCarousel;
import com.zw.fykt.picturerepair.util.UtilsStatusBarColor;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍摄教程
 */
public class ExplainActivity extends BaseActivity {


    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.image_exchange)
    ImageView imageView;


    private List<ImageInfo> imageInfoList;

    private ImageCarousel imageCarousel;
    private List<ImageView> pageViews = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setTranslucentStatus(this);
        UtilsStatusBarColor.setStatusTextColor(true, this);
        customeTitleBarResId = R.id.title_custome;
        setContentView(R.layout.activity_explain);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setTitle("拍摄教程");
        initImageInfoList();
        imageStart();

    }


    @Override
    public void onKeyDown() {
        backAnimActivity();
    }


    private void initImageInfoList() {
        // One entry per tutorial picture (array explain_pictures); imageStart makes a page of each.
        imageInfoList = new ArrayList<>();
        TypedArray pictures = getResources().obtainTypedArray(R.array.explain_pictures);
        for (int i = 0; i < pictures.length(); i++) {
            imageInfoList.add(new ImageInfo(pictures.getDrawable(i)));
        }
        // The TypedArray has to be recycled once it has been read; the drawables taken from it
        // stay in imageInfoList.
        pictures.recycle();
    }

    private void imageStart() {
        // The page at index i gets ids[i] as its view id.
        int[] ids = {R.id.pager_image1, R.id.pager_image2, R.id.pager_image3, R.id.pager_image4,
                R.id.pager_image5, R.id.pager_image6, R.id.pager_image7, R.id.pager_image8};

        for (int i = 0; i < imageInfoList.size(); i++) {
            ImageView pageView = new ImageView(this);
            pageView.setImageDrawable(imageInfoList.get(i).getDrawable());
            pageView.setId(ids[i]);
            pageView.setTag(imageInfoList.get(i));
            // setPadding takes raw pixels, so each page gets 200 px of bottom padding.
            pageView.setPadding(0, 0, 0, 200);
            pageViews.add(pageView);
        }

        // The 5000 is passed to the ImageCarousel constructor together with the bound pager; init,
        // startAutoPlay and start are then called in that order.
        imageCarousel = new ImageCarousel(this, viewPager, 5000);
        imageCarousel.init(pageViews, imageView).startAutoPlay();
        imageCarousel.start();

    }


    @OnClick({R.id.image_exchange})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The button is hidden before the carousel reloads the same page list.
            case R.id.image_exchange:
                imageView.setVisibility(View.GONE);
                imageCarousel.reload(pageViews, imageView);
                break;
        }
    }
}

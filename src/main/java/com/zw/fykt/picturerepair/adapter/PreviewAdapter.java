/*
 * Pages through a list of CleanBean items in a ViewPager, each page a PhotoView filled from the
 * bean's photo URL through GlideEngine. Inflated page views are cached by position in a
 * SparseArray and reused when the pager asks for the same position again. A page's cache entry is
 * dropped on destroy only once the cache holds more than MAX_CACHE_SIZE views. Because
 * getItemPosition always returns POSITION_NONE, a notifyDataSetChanged after remove makes the
 * pager rebuild its pages, loading each image from the current list.
 */
package com.zw.fykt.picturerepair.adapter;

import android.graphics.PointF;
import android.net.Uri;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.jess.picture.lib.entity.LocalMedia;
import com.jess.picture.lib.photoview.PhotoView;
import com.jess.picture.lib.widget.longimage.ImageSource;
import com.jess.picture.lib.widget.longimage.ImageViewState;
import com.jess.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.model.bean.CleanBean;
import com.zw.fykt.picturerepair.view.GlideEngine;

import java.util.List;

/**
 * 预览底部图片滑动适配器
 */

public class PreviewAdapter extends PagerAdapter {
    private List<CleanBean> data;
    private OnCallBackActivity onBackPressed;
    private static final int MAX_CACHE_SIZE = 20;
    /**
     * Keyed by page position; set to null by clear.
     */
    private SparseArray<View> mCacheView;

    /**
     * 清除
     */
    public void clear() {
        // After this the cache is null, and instantiateItem and destroyItem read it without a
        // check, so clear belongs where the pager no longer uses this adapter.
        if (null != mCacheView) {
            mCacheView.clear();
            mCacheView = null;
        }
    }

    /**
     * 移除缓存
     *
     * @param position 位置
     */
    public void removeCacheView(int position) {
        if (null != mCacheView) {
            // removeAt takes an index in key order, not a key, so it matches the page position
            // only while the cached keys run 0, 1, 2 and so on without gaps.
            if (position < mCacheView.size())
                mCacheView.removeAt(position);
        }
    }

    public PreviewAdapter(OnCallBackActivity onBackPressed) {
        this.onBackPressed = onBackPressed;
        mCacheView = new SparseArray<>();
    }


    public void bindData(List<CleanBean> data) {
        // The reference is kept, not copied, so remove also changes the caller's list.
        this.data = data;
    }

    public int getSize() {
        return data == null ? 0 : data.size();
    }

    public void remove(int adapterPosition) {
        // An index at or above the size is ignored. Nothing is notified here, so the caller must
        // call notifyDataSetChanged for the pager to update.
        if (getSize() > adapterPosition) {
            data.remove(adapterPosition);
        }
    }

    public CleanBean getItem(int currentItem) {
        return data.get(currentItem);
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Example: with 21 cached views, destroying page 5 drops key 5 and leaves 20. With 20 or
        // fewer, the destroyed view stays cached for reuse.
        if (mCacheView.size() > MAX_CACHE_SIZE) {
            mCacheView.remove(position);
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View contentView = mCacheView.get(position);
        if (contentView == null) {
            contentView = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.picture_image_preview, container, false);
            mCacheView.put(position, contentView);
        }
        PhotoView scaleImageView = contentView.findViewById(R.id.preview_image);
        CleanBean cleanBean = getItem(position);

        if (cleanBean != null) {
            String url = cleanBean.getPhoto_url();

            GlideEngine.createGlideEngine().loadImage(contentView.getContext(), url, scaleImageView);
        }

        container.addView(contentView, 0);
        return contentView;
    }




    private void displayLongPic(Uri uri, SubsamplingScaleImageView longImg) {
        longImg.setQuickScaleEnabled(true);
        longImg.setZoomEnabled(true);
        longImg.setPanEnabled(true);
        longImg.setDoubleTapZoomDuration(100);
        longImg.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
        longImg.setDoubleTapZoomDpi(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
        longImg.setImage(ImageSource.uri(uri), new ImageViewState(0, new PointF(0, 0), 0));
    }

    /**
     * 是否长图
     */
    private boolean isLongImg(LocalMedia media) {
        if (media != null) {
            int w = media.getWidth();
            int h = media.getHeight();
            // Long means taller than three times the width: 1000x3001 counts, 1000x3000 does not.
            // Null media is never long.
            return h > w * 3;
        }
        return false;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page object returned by instantiateItem is the view itself, so identity comparison
        // is enough.
        return view == object;
    }

    public interface OnCallBackActivity {
        /**
         * 关闭预览Activity
         */
        void onActivityBackPressed();
    }
}

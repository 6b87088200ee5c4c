package com.zw.fykt.picturerepair.util;

import android.content.Context;
import android.widget.ImageView;

import com.jess.baselibrary.bean.DataBean;
import com.jess.baselibrary.utils.ContextUtils;
import com.zw.fykt.picturerepair.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner pages of the pay screens.
 */
public class AdapterUtils {

    /** The lifetime member's banner: one picture of what members get per page. */
    public static List<DataBean> getStanderData() {
        Context context = ContextUtils.getContext();
        List<DataBean> list = new ArrayList<>();
        for (int image : new int[]{R.mipmap.lifemember_banner_1, R.mipmap.lifemember_banner_2, R.mipmap.lifemember_banner_3}) {
            DataBean bean = new DataBean();
            bean.imageView = new ImageView(context);
            bean.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            bean.imageView.setImageResource(image);
            list.add(bean);
        }
        return list;
    }
}

/*
 * The banner list is built fresh on every call from three fixed pictures, in that order. The
 * colour lists are handed to Utils.getItemList together with the index to mark.
 */
package com.zw.fykt.picturerepair.util;

import android.content.Context;
import android.widget.ImageView;

import com.jess.baselibrary.bean.BackGroundItemBean;
import com.jess.baselibrary.bean.DataBean;
import com.jess.baselibrary.bean.MulColorBean;
import com.jess.baselibrary.bean.dao.PhotoSizeModel;
import com.jess.baselibrary.utils.ContextUtils;
import com.jess.baselibrary.utils.Utils;
import com.zw.fykt.picturerepair.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner pages of the pay screens; the ID photo's background colour lists.
 */
public class AdapterUtils {

    /** The lifetime member's banner: one picture of what members get per page. */
    public static List<DataBean> getStanderData() {
        Context context = ContextUtils.getContext();
        List<DataBean> list = new ArrayList<>();
        for (int image : new int[]{R.mipmap.lifemember_banner_1, R.mipmap.lifemember_banner_2, R.mipmap.lifemember_banner_3}) {
            DataBean bean = new DataBean();
            // Each call makes new ImageViews from the context that ContextUtils gives, so two
            // lists never share a view.
            bean.imageView = new ImageView(context);
            bean.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            bean.imageView.setImageResource(image);
            list.add(bean);
        }
        return list;
    }

    /** The colours an ID-photo size allows, numbered; the one at select checked when check is set. */
    public static List<BackGroundItemBean> getItemList(PhotoSizeModel.ItemsBean bean, Context context, int select, boolean check) {
        // With check false, -1 is passed in place of select, so select is ignored; select 2 with
        // check false still passes -1.
        return Utils.getItemList(bean.getBackground_color(), check ? select : -1, context);
    }

    /** A further palette of ID-photo colours (高级色, 糖果色), numbered, the one at select checked. */
    public static List<BackGroundItemBean> getHighList(MulColorBean colors, Context context, int select) {
        // Unlike getItemList, there is no check flag here: select is passed straight through.
        return Utils.getItemList(colors, select, context);
    }
}

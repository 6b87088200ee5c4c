/*
 * Binds CropActivity2's eleven view fields, among them the simplecropview crop view, by id under
 * the source view. Each lookup fails at once, naming the field, if the view is missing or of
 * another class. Four layouts share one debounced listener that calls onViewClicked, and they are
 * kept only in clickViews. unbind() nulls the fields, detaches the listener from each stored view
 * and drops the array; a null target marks it as done, and a second call throws.
 */
package com.zw.fykt.picturerepair.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.isseiaoki.simplecropview.CropImageView;
import com.zw.fykt.picturerepair.R;

public class CropActivity2_ViewBinding implements Unbinder {
    private CropActivity2 target;

    /**
     * Same order as clickIds; the only reference to the four clickable layouts.
     */
    private View[] clickViews;

    public CropActivity2_ViewBinding(CropActivity2 target) {
        // Uses the window's decor view as the root, so the activity's content view must be set
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public CropActivity2_ViewBinding(final CropActivity2 target, View source) {
        this.target = target;

        target.change_szie = Utils.findRequiredViewAsType(source, R.id.change_szie, "field 'change_szie'", ViewGroup.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_bg_img, "field 'imageView'", ImageView.class);
        target.iv_watermark_img = Utils.findRequiredViewAsType(source, R.id.iv_watermark_img, "field 'iv_watermark_img'", ImageView.class);
        target.size_recyclerView = Utils.findRequiredViewAsType(source, R.id.size_recyclerView, "field 'size_recyclerView'", RecyclerView.class);
        target.txt_size = Utils.findRequiredViewAsType(source, R.id.txt_size, "field 'txt_size'", TextView.class);
        target.txt_Idf = Utils.findRequiredViewAsType(source, R.id.txt_idf, "field 'txt_Idf'", TextView.class);
        target.txt_shop = Utils.findRequiredViewAsType(source, R.id.txt_shop, "field 'txt_shop'", TextView.class);
        // These three are bound as ImageView; a layout with another view class under these ids
        // fails the type check here.
        target.txt_size_show = Utils.findRequiredViewAsType(source, R.id.txt_size_show, "field 'txt_size_show'", ImageView.class);
        target.txt_create_select = Utils.findRequiredViewAsType(source, R.id.txt_create_select, "field 'txt_create_select'", ImageView.class);
        target.txt_shop_show = Utils.findRequiredViewAsType(source, R.id.txt_shop_show, "field 'txt_shop_show'", ImageView.class);
        target.cropImageView = Utils.findRequiredViewAsType(source, R.id.cropImg, "field 'cropImageView'", CropImageView.class);

        // One listener for every clicked view; debouncing drops a second tap before the first is handled.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        };
        // All four layouts share one listener, so onViewClicked receives the tapped view and must
        // branch on it.
        int[] clickIds = {R.id.layout_shop, R.id.layout_create_select, R.id.layout_size, R.id.layout_save};
        clickViews = new View[clickIds.length];
        for (int i = 0; i < clickIds.length; i++) {
            clickViews[i] = Utils.findRequiredView(source, clickIds[i], "method 'onViewClicked'");
            clickViews[i].setOnClickListener(click);
        }
    }

    @Override
    public void unbind() {
        CropActivity2 target = this.target;
        // A second call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.change_szie = null;
        target.imageView = null;
        target.iv_watermark_img = null;
        target.size_recyclerView = null;
        target.txt_size = null;
        target.txt_Idf = null;
        target.txt_shop = null;
        target.txt_size_show = null;
        target.txt_create_select = null;
        target.txt_shop_show = null;
        target.cropImageView = null;

        // Detaching from every stored view lets the shared listener, and the activity it refers
        // to, be released.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
    }
}

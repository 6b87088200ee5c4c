/*
 * Binds CuttingActivity's forty-one view fields by id and routes taps on fifteen views to its
 * onViewClicked, passing along the tapped view. Fields are filled first, each one required and
 * checked against its declared class. A single debouncing listener is then attached to each id in
 * clickIds, and those views are kept in clickViews. unbind() undoes both: it nulls every field,
 * strips every listener, and throws if called again.
 */
package com.zw.fykt.picturerepair.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.view.MattingPageLayout;
import com.zw.fykt.picturerepair.view.MyImageVIew2;
import com.zw.fykt.picturerepair.view.PaintPathViews;
import com.zw.fykt.picturerepair.view.RangeSeekBar;
import com.zw.fykt.picturerepair.view.ShadowLayout;
import com.zw.fykt.picturerepair.view.StickerLayout;

public class CuttingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(), which uses it as a one-shot flag.
     */
    private CuttingActivity target;

    /**
     * Holds the clicked views in clickIds order, for unbind() only.
     */
    private View[] clickViews;

    /**
     * Binds against the decor view, so it must run after the activity's content view is in place.
     */
    public CuttingActivity_ViewBinding(CuttingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CuttingActivity_ViewBinding(final CuttingActivity target, View source) {
        this.target = target;

        // A missing id or a class mismatch throws IllegalStateException at bind time, with the
        // field name in the message, rather than leaving a field null for later code to trip over.
        target.stickerLayout = Utils.findRequiredViewAsType(source, R.id.sticker_panel, "field 'stickerLayout'", StickerLayout.class);
        target.iv_img_show = Utils.findRequiredViewAsType(source, R.id.iv_img_show, "field 'iv_img_show'", ImageView.class);
        // activity_cutting_seekbar is bound as a plain ViewGroup, separate from the RangeSeekBar
        // bound to seekBar further down.
        target.activity_cutting_seekbar = Utils.findRequiredViewAsType(source, R.id.activity_cutting_seekbar, "field 'activity_cutting_seekbar'", ViewGroup.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // txt_save_now takes the txt_cancle id, which clickIds also lists, so taps on it reach
        // onViewClicked even though it is not bound under the name txt_cancle.
        target.txt_save_now = Utils.findRequiredViewAsType(source, R.id.txt_cancle, "field 'txt_save_now'", TextView.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.layout_option, "field 'linearLayout'", LinearLayout.class);
        target.shadowLayout = Utils.findRequiredViewAsType(source, R.id.shadowlayout, "field 'shadowLayout'", ShadowLayout.class);
        target.shadowlayout1 = Utils.findRequiredViewAsType(source, R.id.shadowlayout1, "field 'shadowlayout1'", ViewGroup.class);
        target.layout_anim = Utils.findRequiredViewAsType(source, R.id.layout_anim, "field 'layout_anim'", ViewGroup.class);
        // layout_opetion here and layout_opertion further below name different ids; the
        // FrameLayout is the second one.
        target.layout_opetion = Utils.findRequiredViewAsType(source, R.id.layout_opetion, "field 'layout_opetion'", ViewGroup.class);
        target.txt_out = Utils.findRequiredViewAsType(source, R.id.txt_out, "field 'txt_out'", TextView.class);
        target.txt_in = Utils.findRequiredViewAsType(source, R.id.txt_in, "field 'txt_in'", TextView.class);
        target.image_Out = Utils.findRequiredViewAsType(source, R.id.image_out, "field 'image_Out'", ImageView.class);
        target.image_In = Utils.findRequiredViewAsType(source, R.id.image_in, "field 'image_In'", ImageView.class);
        // image_go_before is read from the id image.
        target.image_go_before = Utils.findRequiredViewAsType(source, R.id.image, "field 'image_go_before'", ImageView.class);
        target.go_next = Utils.findRequiredViewAsType(source, R.id.go_next1, "field 'go_next'", ImageView.class);
        target.txt_go_next = Utils.findRequiredViewAsType(source, R.id.txt_go_next, "field 'txt_go_next'", TextView.class);
        target.txt_go_before = Utils.findRequiredViewAsType(source, R.id.txt_go_before, "field 'txt_go_before'", TextView.class);
        target.layout_opertion = Utils.findRequiredViewAsType(source, R.id.layout_opertion, "field 'layout_opertion'", FrameLayout.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_bg_img, "field 'imageView'", ImageView.class);
        target.preview_image = Utils.findRequiredViewAsType(source, R.id.preview_image, "field 'preview_image'", ImageView.class);
        // ll_switch_bg, ll_manual_optimize, ll_adjustdimension and ll_adjust_size are also in
        // clickIds; both lookups return the same view, so the field and the click target stay in
        // step.
        target.ll_switch_bg = Utils.findRequiredViewAsType(source, R.id.ll_switch_bg, "field 'll_switch_bg'", ViewGroup.class);
        target.ll_manual_optimize = Utils.findRequiredViewAsType(source, R.id.ll_manual_optimize, "field 'll_manual_optimize'", ViewGroup.class);
        target.ll_adjustdimension = Utils.findRequiredViewAsType(source, R.id.ll_adjustdimension, "field 'll_adjustdimension'", ViewGroup.class);
        target.ll_adjust_size = Utils.findRequiredViewAsType(source, R.id.ll_adjust_size, "field 'll_adjust_size'", ViewGroup.class);
        target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.la_aw, "field 'lottieAnimationView'", LottieAnimationView.class);
        target.main_imageview2 = Utils.findRequiredViewAsType(source, R.id.main_imageview2, "field 'main_imageview2'", ImageView.class);
        target.layout_main = Utils.findRequiredViewAsType(source, R.id.layout_main_cutting, "field 'layout_main'", FrameLayout.class);
        target.create_bg = Utils.findRequiredViewAsType(source, R.id.create_bg, "field 'create_bg'", ViewGroup.class);
        target.layout_container = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layout_container'", FrameLayout.class);
        target.iv_bg_img2 = Utils.findRequiredViewAsType(source, R.id.iv_bg_img2, "field 'iv_bg_img2'", ImageView.class);
        target.choose_move = Utils.findRequiredViewAsType(source, R.id.choose_move, "field 'choose_move'", ViewGroup.class);
        // layout_save is likewise both a field and a click target.
        target.layout_save = Utils.findRequiredViewAsType(source, R.id.layout_save, "field 'layout_save'", ViewGroup.class);
        target.myImageVIew2 = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'myImageVIew2'", MyImageVIew2.class);
        target.recyclerView_hor = Utils.findRequiredViewAsType(source, R.id.recyclerView_hor, "field 'recyclerView_hor'", RecyclerView.class);
        target.paintPathView = Utils.findRequiredViewAsType(source, R.id.paint_path_view, "field 'paintPathView'", PaintPathViews.class);
        // seekBar must be a RangeSeekBar in the layout, or this cast check fails.
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", RangeSeekBar.class);
        target.txt_seek_value = Utils.findRequiredViewAsType(source, R.id.txt_seek_value, "field 'txt_seek_value'", TextView.class);
        target.txt_size_Show = Utils.findRequiredViewAsType(source, R.id.txt_size_show, "field 'txt_size_Show'", TextView.class);
        target.txt_size = Utils.findRequiredViewAsType(source, R.id.txt_size, "field 'txt_size'", TextView.class);
        target.mattingPageLayout = Utils.findRequiredViewAsType(source, R.id.layout_matting_page, "field 'mattingPageLayout'", MattingPageLayout.class);

        // One listener for every clicked view; debouncing drops a second tap before the first is handled.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        };
        // Fifteen ids; layout_init appears only in this list and not in CuttingActivity2's. Like
        // layout_in, image_go_first and image_redo, it has no field, so onViewClicked is its only
        // hook.
        int[] clickIds = {R.id.layout_in, R.id.layout_init, R.id.image_go_first, R.id.image_redo, R.id.layout_out, R.id.layout_save, R.id.ll_switch_bg, R.id.image_delete, R.id.image_select, R.id.ll_manual_optimize, R.id.choose_size_delete, R.id.choose_size_add, R.id.ll_adjustdimension, R.id.ll_adjust_size, R.id.txt_cancle};
        // Sized from clickIds, so clickViews[i] always belongs to clickIds[i]; with fifteen ids
        // the indexes run from 0 to 14.
        clickViews = new View[clickIds.length];
        for (int i = 0; i < clickIds.length; i++) {
            clickViews[i] = Utils.findRequiredView(source, clickIds[i], "method 'onViewClicked'");
            // The one shared listener defers to the activity; a rapid tap on a different view
            // right after a first tap is dropped as well.
            clickViews[i].setOnClickListener(click);
        }
    }

    @Override
    public void unbind() {
        // The local copy lets the method clear the field first and still null the activity's views
        // below.
        CuttingActivity target = this.target;
        // target is null only after an earlier unbind(), so a second call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Mirrors the constructor field for field; a field bound there but left out here keeps its
        // view reachable from the activity after unbind().
        target.stickerLayout = null;
        target.iv_img_show = null;
        target.activity_cutting_seekbar = null;
        target.recyclerView = null;
        target.txt_save_now = null;
        target.linearLayout = null;
        target.shadowLayout = null;
        target.shadowlayout1 = null;
        target.layout_anim = null;
        target.layout_opetion = null;
        target.txt_out = null;
        target.txt_in = null;
        target.image_Out = null;
        target.image_In = null;
        target.image_go_before = null;
        target.go_next = null;
        target.txt_go_next = null;
        target.txt_go_before = null;
        target.layout_opertion = null;
        target.imageView = null;
        target.preview_image = null;
        target.ll_switch_bg = null;
        target.ll_manual_optimize = null;
        target.ll_adjustdimension = null;
        target.ll_adjust_size = null;
        target.lottieAnimationView = null;
        target.main_imageview2 = null;
        target.layout_main = null;
        target.create_bg = null;
        target.layout_container = null;
        target.iv_bg_img2 = null;
        target.choose_move = null;
        target.layout_save = null;
        target.myImageVIew2 = null;
        target.recyclerView_hor = null;
        target.paintPathView = null;
        target.seekBar = null;
        target.txt_seek_value = null;
        target.txt_size_Show = null;
        target.txt_size = null;
        target.mattingPageLayout = null;

        // Listeners are removed because each one holds target; otherwise a view kept alive
        // elsewhere would still call into this activity.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        // Clears the last references this binding holds.
        clickViews = null;
    }
}

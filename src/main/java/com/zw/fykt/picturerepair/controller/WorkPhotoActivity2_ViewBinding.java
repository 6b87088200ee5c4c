/*
 * Looks up the views of WorkPhotoActivity2's layout, stores them in the activity's fields and
 * sends taps on ten views to its onViewClicked; unbind undoes both. The constructor must run after
 * the activity's content view is set, since every lookup is required and fails on a missing view,
 * and unbind may run only once. Several ids differ from the fields they fill, e.g. chile_type
 * fills image_Child, seekBar fills bubbleSeekBar and recyclerView_layout fills recycle_layout, so
 * renaming an id in the layout means changing it here too.
 */
package com.zw.fykt.picturerepair.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.view.MyImageView;
import com.zw.fykt.picturerepair.view.RangeSeekBar;

public class WorkPhotoActivity2_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; unbind sets it to null, and that null is how a second
     * unbind is detected.
     */
    private WorkPhotoActivity2 target;

    /**
     * The views that got the click listener, kept so unbind can take the listener off exactly
     * those views and no others.
     */
    private View[] clickViews;

    /**
     * For an activity the window's decor view is the root that is searched, so every id must be
     * somewhere in that view tree.
     */
    public WorkPhotoActivity2_ViewBinding(WorkPhotoActivity2 target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if the id is not under source or the view is not of the requested type;
     * the quoted text names the field or method in that error.
     */
    public WorkPhotoActivity2_ViewBinding(final WorkPhotoActivity2 target, View source) {
        this.target = target;

        // All fields are filled before any listener is set, so a tap can never reach onViewClicked
        // while a field from this binding is still unset.
        target.photoView = Utils.findRequiredViewAsType(source, R.id.img, "field 'photoView'", MyImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.clothes_View = Utils.findRequiredViewAsType(source, R.id.img_cloth, "field 'clothes_View'", MyImageView.class);
        target.ll_paiban = Utils.findRequiredViewAsType(source, R.id.ll_paiban, "field 'll_paiban'", LinearLayout.class);
        target.layout_First = Utils.findRequiredViewAsType(source, R.id.layout_First, "field 'layout_First'", LinearLayout.class);
        target.layout_Second = Utils.findRequiredViewAsType(source, R.id.layout_Second, "field 'layout_Second'", LinearLayout.class);
        target.ll_meiyaa = Utils.findRequiredViewAsType(source, R.id.ll_meiyaa, "field 'll_meiyaa'", RelativeLayout.class);
        target.image_Child = Utils.findRequiredViewAsType(source, R.id.chile_type, "field 'image_Child'", ImageView.class);
        target.image_Woman = Utils.findRequiredViewAsType(source, R.id.woman_type, "field 'image_Woman'", ImageView.class);
        target.image_Man = Utils.findRequiredViewAsType(source, R.id.man_type, "field 'image_Man'", ImageView.class);
        target.txt_Child = Utils.findRequiredViewAsType(source, R.id.txt_chile, "field 'txt_Child'", TextView.class);
        target.txt_Beauty_Type = Utils.findRequiredViewAsType(source, R.id.txt_content_type, "field 'txt_Beauty_Type'", TextView.class);
        target.txt_Second_Type = Utils.findRequiredViewAsType(source, R.id.txt_second_content_type, "field 'txt_Second_Type'", TextView.class);
        target.txt_Woman = Utils.findRequiredViewAsType(source, R.id.txt_woman, "field 'txt_Woman'", TextView.class);
        target.txt_Man = Utils.findRequiredViewAsType(source, R.id.txt_man, "field 'txt_Man'", TextView.class);
        target.txt_bg = Utils.findRequiredViewAsType(source, R.id.txt_bg, "field 'txt_bg'", TextView.class);
        target.txt_beauty = Utils.findRequiredViewAsType(source, R.id.txt_beauty, "field 'txt_beauty'", TextView.class);
        target.txt_change_clothes = Utils.findRequiredViewAsType(source, R.id.txt_change_clothes, "field 'txt_change_clothes'", TextView.class);
        target.txt_Content_Beauty = Utils.findRequiredViewAsType(source, R.id.txt_content_beauty, "field 'txt_Content_Beauty'", TextView.class);
        target.imageView_Beauty = Utils.findRequiredViewAsType(source, R.id.image_beauty, "field 'imageView_Beauty'", ImageView.class);
        target.imageView_Bg = Utils.findRequiredViewAsType(source, R.id.image_bg, "field 'imageView_Bg'", ImageView.class);
        target.imageView_Clothes = Utils.findRequiredViewAsType(source, R.id.image_clothes, "field 'imageView_Clothes'", ImageView.class);
        target.image_beauty_select = Utils.findRequiredViewAsType(source, R.id.image_beauty_select, "field 'image_beauty_select'", ImageView.class);
        target.image_clothes_select = Utils.findRequiredViewAsType(source, R.id.image_clothes_select, "field 'image_clothes_select'", ImageView.class);
        target.image_View = Utils.findRequiredViewAsType(source, R.id.image_View, "field 'image_View'", ImageView.class);
        target.image_bg_select = Utils.findRequiredViewAsType(source, R.id.image_bg_select, "field 'image_bg_select'", ImageView.class);
        target.recyclerView_Beauty = Utils.findRequiredViewAsType(source, R.id.recyclerView_Beauty, "field 'recyclerView_Beauty'", RecyclerView.class);
        target.recyclerView_Clothes = Utils.findRequiredViewAsType(source, R.id.recyclerView_Clothes, "field 'recyclerView_Clothes'", RecyclerView.class);
        target.recycle_layout = Utils.findRequiredViewAsType(source, R.id.recyclerView_layout, "field 'recycle_layout'", ViewGroup.class);
        target.layout_Operation = Utils.findRequiredViewAsType(source, R.id.layout_beauty_operation, "field 'layout_Operation'", ViewGroup.class);
        target.layout_No_Beauty = Utils.findRequiredViewAsType(source, R.id.layout_no_beauty, "field 'layout_No_Beauty'", LinearLayout.class);
        target.layout_Clothes = Utils.findRequiredViewAsType(source, R.id.layout_Clothes, "field 'layout_Clothes'", ViewGroup.class);
        target.layout_Seek = Utils.findRequiredViewAsType(source, R.id.layout_Seek, "field 'layout_Seek'", ViewGroup.class);
        target.bubbleSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'bubbleSeekBar'", RangeSeekBar.class);
        target.seek_Size = Utils.findRequiredViewAsType(source, R.id.seek_Size, "field 'seek_Size'", TextView.class);
        target.layout_Bg = Utils.findRequiredViewAsType(source, R.id.layout_bg, "field 'layout_Bg'", RelativeLayout.class);
        target.layout_Beauty = Utils.findRequiredViewAsType(source, R.id.layout_beauty, "field 'layout_Beauty'", ViewGroup.class);
        target.layout_Change = Utils.findRequiredViewAsType(source, R.id.layout_change, "field 'layout_Change'", RelativeLayout.class);
        target.layout_item = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layout_item'", LinearLayout.class);

        // One listener for every clicked view; debouncing drops a second tap before the first is handled.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        };
        // The same listener serves every id here, and the tapped view reaches onViewClicked as its
        // argument. Four ids (layout_bg, layout_beauty, layout_change, layout_item) are also bound
        // as fields above; the other six are reachable only through this click.
        int[] clickIds = {R.id.layout_bg, R.id.layout_beauty, R.id.layout_change, R.id.txt_cancle, R.id.layout_woman, R.id.layout_child, R.id.layout_item, R.id.layout_man, R.id.layout_no_beauty, R.id.layout_back};
        clickViews = new View[clickIds.length];
        for (int i = 0; i < clickIds.length; i++) {
            // A missing click view throws here as well, after all the fields above have already
            // been assigned.
            clickViews[i] = Utils.findRequiredView(source, clickIds[i], "method 'onViewClicked'");
            clickViews[i].setOnClickListener(click);
        }
    }

    @Override
    public void unbind() {
        WorkPhotoActivity2 target = this.target;
        // On a second call target is already null, so the call fails here instead of touching
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so this binding no longer holds the activity
        // even if a later step throws.
        this.target = null;

        // After this the activity keeps no view reference that came from this binding.
        target.photoView = null;
        target.recyclerView = null;
        target.clothes_View = null;
        target.ll_paiban = null;
        target.layout_First = null;
        target.layout_Second = null;
        target.ll_meiyaa = null;
        target.image_Child = null;
        target.image_Woman = null;
        target.image_Man = null;
        target.txt_Child = null;
        target.txt_Beauty_Type = null;
        target.txt_Second_Type = null;
        target.txt_Woman = null;
        target.txt_Man = null;
        target.txt_bg = null;
        target.txt_beauty = null;
        target.txt_change_clothes = null;
        target.txt_Content_Beauty = null;
        target.imageView_Beauty = null;
        target.imageView_Bg = null;
        target.imageView_Clothes = null;
        target.image_beauty_select = null;
        target.image_clothes_select = null;
        target.image_View = null;
        target.image_bg_select = null;
        target.recyclerView_Beauty = null;
        target.recyclerView_Clothes = null;
        target.recycle_layout = null;
        target.layout_Operation = null;
        target.layout_No_Beauty = null;
        target.layout_Clothes = null;
        target.layout_Seek = null;
        target.bubbleSeekBar = null;
        target.seek_Size = null;
        target.layout_Bg = null;
        target.layout_Beauty = null;
        target.layout_Change = null;
        target.layout_item = null;

        // Taking the listener off stops late taps from calling onViewClicked on an activity whose
        // bindings are gone.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        // Released together with target; any later unbind stops at the target check before
        // reaching this loop.
        clickViews = null;
    }
}

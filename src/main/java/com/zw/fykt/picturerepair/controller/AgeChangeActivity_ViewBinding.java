/*
 * Each of AgeChangeActivity's views is looked up by id under the source view, checked against its
 * field's type and stored in the activity's field. A missing or mistyped view throws at once with
 * a message naming the field. Three views also get a debounced listener that calls onViewClicked,
 * and each is kept in a field here so unbind() can detach it. unbind() clears the target first,
 * which makes it a one-time call.
 */
package com.zw.fykt.picturerepair.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.view.MattingPageLayout2;

/**
 * Fills AgeChangeActivity's view fields and sends clicks on the choose-photo, save and open-VIP
 * views to onViewClicked. unbind() undoes both.
 */
public class AgeChangeActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind(); null marks a binding that has already been
     * undone.
     */
    private AgeChangeActivity target;

    /**
     * The clickable views are held here as well as in the activity, because unbind() nulls the
     * activity's fields before it detaches the listeners.
     */
    private View view7f080112;
    private View view7f08011f;
    private View view7f0801cb;

    public AgeChangeActivity_ViewBinding(AgeChangeActivity target) {
        // Uses the window's decor view as the root, so setContentView must have run before this
        // constructor.
        this(target, target.getWindow().getDecorView());
    }

    public AgeChangeActivity_ViewBinding(final AgeChangeActivity target, View source) {
        this.target = target;

        View view;
        target.iv_bg_img2 = Utils.findRequiredViewAsType(source, R.id.iv_bg_img2, "field 'iv_bg_img2'", ImageView.class);
        target.txt_Cancle = Utils.findRequiredViewAsType(source, R.id.txt_cancle, "field 'txt_Cancle'", TextView.class);
        target.Age_Change_Txt = Utils.findRequiredViewAsType(source, R.id.age_change_txt, "field 'Age_Change_Txt'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // findRequiredView and then castView: the plain View receives the listener and the cast
        // one goes into the typed field.
        view = Utils.findRequiredView(source, R.id.layout_save, "field 'layout_save' and method 'onViewClicked'");
        target.layout_save = Utils.castView(view, R.id.layout_save, "field 'layout_save'", ViewGroup.class);
        view7f08011f = view;
        // Debounced, so a quick double tap reaches onViewClicked once; all three views route to
        // the same method, which tells them apart by the view it is passed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_choose_photo, "field 'layout_choose_photo' and method 'onViewClicked'");
        target.layout_choose_photo = Utils.castView(view, R.id.layout_choose_photo, "field 'layout_choose_photo'", ViewGroup.class);
        view7f080112 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mattingPageLayout = Utils.findRequiredViewAsType(source, R.id.layout_matting_page, "field 'mattingPageLayout'", MattingPageLayout2.class);
        target.flMattingLayout = Utils.findRequiredViewAsType(source, R.id.fl_matting_layout, "field 'flMattingLayout'", FrameLayout.class);
        target.iv_Bg_Img1 = Utils.findRequiredViewAsType(source, R.id.iv_bg_img1, "field 'iv_Bg_Img1'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.to_open_vip, "field 'to_Open_Vip' and method 'onViewClicked'");
        target.to_Open_Vip = Utils.castView(view, R.id.to_open_vip, "field 'to_Open_Vip'", ViewGroup.class);
        view7f0801cb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.image_cartoon_show = Utils.findRequiredViewAsType(source, R.id.image_cartoon_show, "field 'image_cartoon_show'", ImageView.class);
        target.layout_is_not_vip = Utils.findRequiredViewAsType(source, R.id.layout_is_not_vip, "field 'layout_is_not_vip'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        AgeChangeActivity target = this.target;
        // A second call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.iv_bg_img2 = null;
        target.txt_Cancle = null;
        target.Age_Change_Txt = null;
        target.recyclerView = null;
        target.layout_save = null;
        target.layout_choose_photo = null;
        target.mattingPageLayout = null;
        target.flMattingLayout = null;
        target.iv_Bg_Img1 = null;
        target.to_Open_Vip = null;
        target.image_cartoon_show = null;
        target.layout_is_not_vip = null;

        // Removing each listener drops the view's hold on the anonymous listener, which keeps a
        // reference to the activity.
        view7f08011f.setOnClickListener(null);
        view7f08011f = null;
        view7f080112.setOnClickListener(null);
        view7f080112 = null;
        view7f0801cb.setOnClickListener(null);
        view7f0801cb = null;
    }
}

/*
 * Binds ErasureActivity's views by id and gives seven views their own debouncing listener, each
 * forwarding the tapped view to onViewClicked. The clickable views come in two kinds: five are
 * also fields, cast after an untyped lookup, while image_go_next and image_go_first are clicks
 * only. Each clickable view is kept in its own holder field so unbind() can strip its listener
 * after the fields are nulled. unbind() throws on a second call.
 */
package com.zw.fykt.picturerepair.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.view.CustomerCircle;
import com.zw.fykt.picturerepair.view.MattingPageLayout2;
import com.zw.fykt.picturerepair.view.MyImageVIew2;
import com.zw.fykt.picturerepair.view.PaintPathViews;
import com.zw.fykt.picturerepair.view.RangeSeekBar;

/**
 * Fills ErasureActivity's view fields and sends clicks on the tools, the undo and redo buttons
 * and the save view to onViewClicked. unbind() undoes both.
 */
public class ErasureActivity_ViewBinding implements Unbinder {
    /**
     * Cleared first in unbind(); a null here means the binding is spent.
     */
    private ErasureActivity target;
    /**
     * Holder fields keep the clickable views for unbind(); each pairs with one listener set in the
     * constructor.
     */
    private View view7f0800f1;
    private View view7f0800f9;
    private View view7f0800fb;
    private View view7f0800f5;
    private View view7f0800f4;
    private View view7f08011f;
    private View view7f0800f2;

    /**
     * Roots the lookups at the decor view, so the layout must be set first.
     */
    public ErasureActivity_ViewBinding(ErasureActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ErasureActivity_ViewBinding(final ErasureActivity target, View source) {
        this.target = target;

        View view;
        // The untyped lookup lets one view feed both the field and the listener.
        view = Utils.findRequiredView(source, R.id.image_clear, "field 'image_clear' and method 'onViewClicked'");
        // image_clear, image_move, image_compare and image_refresh are all cast to TextView, so
        // the layout must place a TextView or a subclass at those ids, or binding throws.
        target.image_clear = Utils.castView(view, R.id.image_clear, "field 'image_clear'", TextView.class);
        view7f0800f1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_move, "field 'image_move' and method 'onViewClicked'");
        target.image_move = Utils.castView(view, R.id.image_move, "field 'image_move'", TextView.class);
        view7f0800f9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_compare, "field 'image_compare' and method 'onViewClicked'");
        target.image_compare = Utils.castView(view, R.id.image_compare, "field 'image_compare'", TextView.class);
        // image_compare's view goes to view7f0800f2, which unbind() clears last.
        view7f0800f2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_refresh, "field 'image_refresh' and method 'onViewClicked'");
        target.image_refresh = Utils.castView(view, R.id.image_refresh, "field 'image_refresh'", TextView.class);
        view7f0800fb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Fields with no listener start here; a missing id or a view of another class still throws
        // IllegalStateException while binding.
        target.paintPathViews = Utils.findRequiredViewAsType(source, R.id.paint_path_view, "field 'paintPathViews'", PaintPathViews.class);
        target.fl_matting_layout = Utils.findRequiredViewAsType(source, R.id.fl_matting_layout, "field 'fl_matting_layout'", ViewGroup.class);
        target.mattingPageLayout = Utils.findRequiredViewAsType(source, R.id.layout_matting_page, "field 'mattingPageLayout'", MattingPageLayout2.class);
        target.image_go_left = Utils.findRequiredViewAsType(source, R.id.image_go_left, "field 'image_go_left'", ImageView.class);
        // image_redo is a field only; taps on it do not reach onViewClicked through this binding.
        target.image_redo = Utils.findRequiredViewAsType(source, R.id.image_redo, "field 'image_redo'", ImageView.class);
        target.image_show = Utils.findRequiredViewAsType(source, R.id.image_show, "field 'image_show'", ImageView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout_pic, "field 'layout'", ViewGroup.class);
        target.customerCircle = Utils.findRequiredViewAsType(source, R.id.customerCircle, "field 'customerCircle'", CustomerCircle.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", RangeSeekBar.class);
        // layout_save returns to the field-plus-listener pattern and is held in view7f08011f.
        view = Utils.findRequiredView(source, R.id.layout_save, "field 'layout_save' and method 'onViewClicked'");
        target.layout_save = Utils.castView(view, R.id.layout_save, "field 'layout_save'", ViewGroup.class);
        view7f08011f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.myImageVIew2 = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'myImageVIew2'", MyImageVIew2.class);
        // image_go_next has no field; the holder view7f0800f5 is its only reference here.
        view = Utils.findRequiredView(source, R.id.image_go_next, "method 'onViewClicked'");
        view7f0800f5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // image_go_first likewise is wired for clicks but never stored as a field.
        view = Utils.findRequiredView(source, R.id.image_go_first, "method 'onViewClicked'");
        view7f0800f4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets target be cleared first while the fields below are still nulled on
        // the activity.
        ErasureActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field set in the constructor; the click-only views have no field, so they
        // appear only in the listener removal below.
        target.image_clear = null;
        target.image_move = null;
        target.image_compare = null;
        target.image_refresh = null;
        target.paintPathViews = null;
        target.fl_matting_layout = null;
        target.mattingPageLayout = null;
        target.image_go_left = null;
        target.image_redo = null;
        target.image_show = null;
        target.layout = null;
        target.customerCircle = null;
        target.seekBar = null;
        target.layout_save = null;
        target.myImageVIew2 = null;

        // Each of the seven holders loses its listener before being dropped, since every listener
        // captured target; a holder missed here keeps the activity reachable from that view.
        view7f0800f1.setOnClickListener(null);
        view7f0800f1 = null;
        view7f0800f9.setOnClickListener(null);
        view7f0800f9 = null;
        view7f0800fb.setOnClickListener(null);
        view7f0800fb = null;
        view7f0800f5.setOnClickListener(null);
        view7f0800f5 = null;
        view7f0800f4.setOnClickListener(null);
        view7f0800f4 = null;
        view7f08011f.setOnClickListener(null);
        view7f08011f = null;
        view7f0800f2.setOnClickListener(null);
        view7f0800f2 = null;
    }
}

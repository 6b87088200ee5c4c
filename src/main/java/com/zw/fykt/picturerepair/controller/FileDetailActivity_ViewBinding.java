/*
 * Connects a FileDetailActivity to its layout. The constructor finds ten views by id in the source
 * view and stores them in the activity's annotated fields. It then attaches a debounced click
 * listener to the home, share, download and back buttons, each passing the click to onViewClicked,
 * whose switch tells them apart by id. Each button is kept in its own field only so that unbind
 * can remove its listener; unbind may run once, nulling every field it set.
 */
package com.zw.fykt.picturerepair.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansosdk.videoeditor.oldVersion.TextureRenderView2;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.view.VedioControllerView;

public class FileDetailActivity_ViewBinding implements Unbinder {
    private FileDetailActivity target;

    /**
     * Clickable buttons with no activity field; each is kept here so that unbind can remove its
     * listener.
     */
    private View view7f080155;
    private View view7f08005c;
    private View view7f080159;
    private View view7f080152;

    public FileDetailActivity_ViewBinding(FileDetailActivity target) {
        // Searches the window's decor view, so it must run after setContentView. A missing or
        // wrongly typed id makes the find call throw at once instead of leaving a null field.
        this(target, target.getWindow().getDecorView());
    }

    public FileDetailActivity_ViewBinding(final FileDetailActivity target, View source) {
        this.target = target;

        View view;
        target.txt_file_location = Utils.findRequiredViewAsType(source, R.id.txt_file_location, "field 'txt_file_location'", TextView.class);
        target.txt_file_size = Utils.findRequiredViewAsType(source, R.id.txt_file_size, "field 'txt_file_size'", TextView.class);
        target.txt_size = Utils.findRequiredViewAsType(source, R.id.txt_size, "field 'txt_size'", TextView.class);
        target.preview_image = Utils.findRequiredViewAsType(source, R.id.preview_image, "field 'preview_image'", ImageView.class);
        target.fragment = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'fragment'", ViewGroup.class);
        target.txt_style = Utils.findRequiredViewAsType(source, R.id.txt_style, "field 'txt_style'", TextView.class);
        target.layout_player = Utils.findRequiredViewAsType(source, R.id.layout_player, "field 'layout_player'", RelativeLayout.class);
        target.layout_photo = Utils.findRequiredViewAsType(source, R.id.layout_photo, "field 'layout_photo'", LinearLayout.class);
        target.mRenderView = Utils.findRequiredViewAsType(source, R.id.surface1, "field 'mRenderView'", TextureRenderView2.class);
        target.exoControllerView = Utils.findRequiredViewAsType(source, R.id.exo_controller_view, "field 'exoControllerView'", VedioControllerView.class);
        view = Utils.findRequiredView(source, R.id.image_home, "method 'onViewClicked'");
        view7f080155 = view;
        // The debouncing listener drops a click that arrives while an earlier click is still being
        // handled, so a quick double tap on save or share fires only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_share, "method 'onViewClicked'");
        view7f080159 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_down, "method 'onViewClicked'");
        view7f080152 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
        view7f08005c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FileDetailActivity target = this.target;
        // Clearing target first makes a second unbind throw here instead of working on fields that
        // are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txt_file_location = null;
        target.txt_file_size = null;
        target.txt_size = null;
        target.preview_image = null;
        target.fragment = null;
        target.txt_style = null;
        target.layout_player = null;
        target.layout_photo = null;
        target.mRenderView = null;
        target.exoControllerView = null;

        // Removing the listeners drops the anonymous classes' references to the activity, which
        // would otherwise stay reachable through these views.
        view7f080155.setOnClickListener(null);
        view7f080155 = null;
        view7f080159.setOnClickListener(null);
        view7f080159 = null;
        view7f080152.setOnClickListener(null);
        view7f080152 = null;
        view7f08005c.setOnClickListener(null);
        view7f08005c = null;
    }
}

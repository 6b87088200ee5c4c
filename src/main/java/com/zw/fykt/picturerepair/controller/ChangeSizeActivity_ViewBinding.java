/*
 * Follows the same pattern as the other bindings. Each required view is found by id under the
 * source view, cast to its field's type and stored in the activity, and a missing or mistyped view
 * fails at once with a message naming the field. txt_choose and txt_cancle are each looked up
 * once, and that one view serves both as the field's value and as the holder of the debounced
 * listener.
 */
package com.zw.fykt.picturerepair.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zw.fykt.picturerepair.R;

/**
 * Binds ChangeSizeActivity's views and both click handlers; unbind() undoes this and may be called
 * only once.
 */
public class ChangeSizeActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind(); the check at the top of unbind() relies on this.
   */
  private ChangeSizeActivity target;

  private View txtChooseView;

  private View txtCancleView;

  public ChangeSizeActivity_ViewBinding(ChangeSizeActivity target) {
    // Looks views up under the window's decor view, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeSizeActivity_ViewBinding(final ChangeSizeActivity target, View source) {
    this.target = target;

    View view;
    // Only views assigned here get a value; a new @BindView field in the activity stays null until
    // it is added here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.vertical_recycler, "field 'recyclerView'", RecyclerView.class);
    target.edit_width = Utils.findRequiredViewAsType(source, R.id.edit_width, "field 'edit_width'", EditText.class);
    target.edit_height = Utils.findRequiredViewAsType(source, R.id.edit_height, "field 'edit_height'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_choose, "field 'txt_choose' and method 'onViewClicked'");
    target.txt_choose = Utils.castView(view, R.id.txt_choose, "field 'txt_choose'", TextView.class);
    // Keeps its own reference so unbind() can still detach the listener after the target's field
    // is nulled.
    txtChooseView = view;
    // Debounced, so rapid repeat taps on the button are collapsed into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons call the same method, which must tell them apart by the clicked view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_cancle, "field 'txt_cancle' and method 'onViewClicked'");
    target.txt_cancle = Utils.castView(view, R.id.txt_cancle, "field 'txt_cancle'", TextView.class);
    txtCancleView = view;
    // txt_cancle gets its own listener instance, but the same routing to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeSizeActivity target = this.target;
    // A second unbind() fails here instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The local target still refers to the activity after this.target is nulled, so the fields can
    // be cleared through it.
    target.recyclerView = null;
    target.edit_width = null;
    target.edit_height = null;
    target.txt_choose = null;
    target.txt_cancle = null;

    // Detaching the listener drops the view's hold on the activity through the anonymous class.
    txtChooseView.setOnClickListener(null);
    txtChooseView = null;
    txtCancleView.setOnClickListener(null);
    txtCancleView = null;
  }
}

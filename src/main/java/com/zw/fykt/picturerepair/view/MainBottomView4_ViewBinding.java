/*
 * Wires a MainBottomView4 to its layout in the ButterKnife binding style. The constructor finds
 * five views by id under source, stores them in the target's fields, and gives each of the four
 * buttons a listener that forwards the tap to target.onViewClicked. unbind undoes both steps: it
 * clears the target's fields, removes the listeners and drops its own references. unbind may run
 * only once. Because every lookup is required, the binding must be built after the target's layout
 * has been inflated.
 */
package com.zw.fykt.picturerepair.view;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zw.fykt.picturerepair.R;

/**
 * Binds the four buttons and the shadow layout of MainBottomView4, and routes every button tap to
 * onViewClicked.
 */
public class MainBottomView4_ViewBinding implements Unbinder {
  /**
   * The bound view. It is null once unbind has run, which is how a second unbind is detected.
   */
  private MainBottomView4 target;

  /**
   * The four button views are kept only so unbind can remove their listeners.
   */
  private View homeView;
  private View mineView;
  private View libraryView;
  private View createView;

  public MainBottomView4_ViewBinding(MainBottomView4 target) {
    // The view itself is the root that ids are looked up in.
    this(target, target);
  }

  /**
   * source is the root in which every id is looked up. The target's fields are filled in the same
   * order as the ids below.
   */
  public MainBottomView4_ViewBinding(final MainBottomView4 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the inflated layout, so each bound id
    // must exist there.
    view = Utils.findRequiredView(source, R.id.home, "field 'home' and method 'onViewClicked'");
    // castView throws if the found view is not a Button, so the layout's view type must match the
    // field.
    target.home = Utils.castView(view, R.id.home, "field 'home'", Button.class);
    homeView = view;
    // The debouncing listener drops a tap that arrives while an earlier one is still being
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four buttons call the same handler, and p0 is the button that was tapped, so only
        // that view tells the taps apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine, "field 'mine' and method 'onViewClicked'");
    target.mine = Utils.castView(view, R.id.mine, "field 'mine'", Button.class);
    mineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_file_library, "field 'btn_File_Library' and method 'onViewClicked'");
    target.btn_File_Library = Utils.castView(view, R.id.btn_file_library, "field 'btn_File_Library'", Button.class);
    libraryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_create_bg, "field 'btn_Create_Bg' and method 'onViewClicked'");
    target.btn_Create_Bg = Utils.castView(view, R.id.btn_create_bg, "field 'btn_Create_Bg'", Button.class);
    createView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // shadowlayout1 is only bound as a field. It gets no click listener, so no view reference is
    // kept for unbind.
    target.shadowlayout1 = Utils.findRequiredViewAsType(source, R.id.shadowlayout1, "field 'shadowlayout1'", ShadowLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the target usable for clearing its fields after this.target has been
    // set to null.
    MainBottomView4 target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the target's fields lets stale view references fail fast instead of pointing at
    // views from a layout that is gone.
    target.home = null;
    target.mine = null;
    target.btn_File_Library = null;
    target.btn_Create_Bg = null;
    target.shadowlayout1 = null;

    // Listeners are removed so the views no longer hold the target after unbinding.
    homeView.setOnClickListener(null);
    homeView = null;
    mineView.setOnClickListener(null);
    mineView = null;
    libraryView.setOnClickListener(null);
    libraryView = null;
    createView.setOnClickListener(null);
    createView = null;
  }
}

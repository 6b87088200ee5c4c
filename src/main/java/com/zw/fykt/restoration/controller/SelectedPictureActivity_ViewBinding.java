/*
 * Binds views of a SelectedPictureActivity layout to the activity's fields and sends clicks on the
 * back button and the title to its onViewClicked handler. The constructor looks up each view under
 * a root view and casts it to the field's type. It keeps the two clickable views so that unbind
 * can later detach their listeners, after it has nulled every bound field. unbind works once; a
 * second call throws.
 */
package com.zw.fykt.restoration.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ms.mskt.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zw.fykt.restoration.view.ImportBottomView;
import com.zw.fykt.restoration.view.ImportImageRycView;
import com.zw.fykt.restoration.view.TopTileRycView;

public class SelectedPictureActivity_ViewBinding implements Unbinder {
  private SelectedPictureActivity target;

  private View backBtnView;

  private View titleView;

  public SelectedPictureActivity_ViewBinding(SelectedPictureActivity target) {
    // With no explicit root, the window's decor view is searched, so every view in the activity's
    // hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  public SelectedPictureActivity_ViewBinding(final SelectedPictureActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception carrying this description when the id is absent, so a
    // layout without back_btn fails here instead of leaving backBtn null.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    // The debouncing listener ignores a click that follows another too closely, so a quick double
    // tap on back reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.title, "field 'title' and method 'onViewClicked'");
    target.title = Utils.castView(view, R.id.title, "field 'title'", TextView.class);
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.titleIv = Utils.findRequiredViewAsType(source, R.id.titleIv, "field 'titleIv'", ImageView.class);
    target.iirvList = Utils.findRequiredViewAsType(source, R.id.iirv_list, "field 'iirvList'", ImportImageRycView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SmartRefreshLayout.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", ImportBottomView.class);
    target.topTitleRecView = Utils.findRequiredViewAsType(source, R.id.top_title_recView, "field 'topTitleRecView'", TopTileRycView.class);
    target.rlRootview = Utils.findRequiredViewAsType(source, R.id.rl_rootview, "field 'rlRootview'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SelectedPictureActivity target = this.target;
    // Clearing this.target before anything else makes a repeated unbind throw instead of touching
    // fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.title = null;
    target.titleIv = null;
    target.iirvList = null;
    target.swipeLayout = null;
    target.bottomView = null;
    target.topTitleRecView = null;
    target.rlRootview = null;

    // The listeners capture the activity, so they are removed from the retained views; these two
    // references are kept only for this step.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    titleView.setOnClickListener(null);
    titleView = null;
  }
}

/*
 * Binds the activity_live_main layout to typed fields, so callers can reach its camera preview,
 * capture button, seek bars, labels and title bar without repeated lookups. Callers either inflate
 * the layout through one of the inflate overloads or pass an already inflated tree to bind. Both
 * paths end in bind, which looks up each required child in turn and hands the results to the
 * private constructor. Any absent view stops binding with an exception naming that view, so a
 * constructed binding holds every reference.
 */
package com.faceunity.ui.databinding;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.faceunity.ui.R;
import com.faceunity.ui.button.RecordBtn;
import com.faceunity.ui.seekbar.RangeSeekBar;
import com.faceunity.ui.seekbar.VerticalSeekBar;
import com.faceunity.ui.widget.CameraFocus;
import com.jess.baselibrary.view.CustomeTitleBar;

public final class ActivityLiveMainBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is the same object that bind also stores in
   * fytRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecordBtn btnTakePic;

  @NonNull
  public final RelativeLayout cytCustomView;

  @NonNull
  public final CameraFocus focus;

  @NonNull
  public final RelativeLayout fytRoot;

  @NonNull
  public final GLSurfaceView glSurface;

  @NonNull
  public final LinearLayout layoutToPermission;

  @NonNull
  public final LinearLayout liveMainSeekLayout;

  @NonNull
  public final LinearLayout lytPhotographLight;

  @NonNull
  public final RangeSeekBar seekBar;

  @NonNull
  public final VerticalSeekBar seekPhotographLight;

  /**
   * Holds the stub itself, which leaves the hierarchy once inflated, so the inflated content must
   * be taken from the stub's inflate result rather than through this field.
   */
  @NonNull
  public final ViewStub stubBottom;

  @NonNull
  public final CustomeTitleBar titleCustome;

  @NonNull
  public final TextView tvEffectDescription;

  @NonNull
  public final TextView tvTracking;

  @NonNull
  public final TextView txSeekValue;

  @NonNull
  public final TextView txtCancle;

  /**
   * Reached only from bind after every lookup has succeeded, which is what keeps all the NonNull
   * fields true.
   */
  private ActivityLiveMainBinding(@NonNull RelativeLayout rootView, @NonNull RecordBtn btnTakePic,
      @NonNull RelativeLayout cytCustomView, @NonNull CameraFocus focus,
      @NonNull RelativeLayout fytRoot, @NonNull GLSurfaceView glSurface,
      @NonNull LinearLayout layoutToPermission, @NonNull LinearLayout liveMainSeekLayout,
      @NonNull LinearLayout lytPhotographLight, @NonNull RangeSeekBar seekBar,
      @NonNull VerticalSeekBar seekPhotographLight, @NonNull ViewStub stubBottom,
      @NonNull CustomeTitleBar titleCustome, @NonNull TextView tvEffectDescription,
      @NonNull TextView tvTracking, @NonNull TextView txSeekValue, @NonNull TextView txtCancle) {
    this.rootView = rootView;
    this.btnTakePic = btnTakePic;
    this.cytCustomView = cytCustomView;
    this.focus = focus;
    this.fytRoot = fytRoot;
    this.glSurface = glSurface;
    this.layoutToPermission = layoutToPermission;
    this.liveMainSeekLayout = liveMainSeekLayout;
    this.lytPhotographLight = lytPhotographLight;
    this.seekBar = seekBar;
    this.seekPhotographLight = seekPhotographLight;
    this.stubBottom = stubBottom;
    this.titleCustome = titleCustome;
    this.tvEffectDescription = tvEffectDescription;
    this.tvTracking = tvTracking;
    this.txSeekValue = txSeekValue;
    this.txtCancle = txtCancle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved against any
    // container until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches afterwards; with attachToParent true, parent must be
    // non-null or the addView call throws.
    View root = inflater.inflate(R.layout.activity_live_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveMainBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so that after a break the error names exactly the
    // view that was missing.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor and falling
    // through to the throw. Lookups run in field order, so only the first missing ID is reported.
    missingId: {
      id = R.id.btn_take_pic;
      RecordBtn btnTakePic = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePic == null) {
        break missingId;
      }

      id = R.id.cyt_custom_view;
      RelativeLayout cytCustomView = ViewBindings.findChildViewById(rootView, id);
      if (cytCustomView == null) {
        break missingId;
      }

      id = R.id.focus;
      CameraFocus focus = ViewBindings.findChildViewById(rootView, id);
      if (focus == null) {
        break missingId;
      }

      // The root is used directly instead of being searched for among its children. rootView must
      // be a RelativeLayout or this cast throws ClassCastException, which happens only after the
      // first three lookups have passed.
      RelativeLayout fytRoot = (RelativeLayout) rootView;

      id = R.id.gl_surface;
      GLSurfaceView glSurface = ViewBindings.findChildViewById(rootView, id);
      if (glSurface == null) {
        break missingId;
      }

      id = R.id.layout_to_permission;
      LinearLayout layoutToPermission = ViewBindings.findChildViewById(rootView, id);
      if (layoutToPermission == null) {
        break missingId;
      }

      id = R.id.live_main_seek_layout;
      LinearLayout liveMainSeekLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveMainSeekLayout == null) {
        break missingId;
      }

      id = R.id.lyt_photograph_light;
      LinearLayout lytPhotographLight = ViewBindings.findChildViewById(rootView, id);
      if (lytPhotographLight == null) {
        break missingId;
      }

      id = R.id.seekBar;
      RangeSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seek_photograph_light;
      VerticalSeekBar seekPhotographLight = ViewBindings.findChildViewById(rootView, id);
      if (seekPhotographLight == null) {
        break missingId;
      }

      id = R.id.stub_bottom;
      ViewStub stubBottom = ViewBindings.findChildViewById(rootView, id);
      if (stubBottom == null) {
        break missingId;
      }

      id = R.id.title_custome;
      CustomeTitleBar titleCustome = ViewBindings.findChildViewById(rootView, id);
      if (titleCustome == null) {
        break missingId;
      }

      id = R.id.tv_effect_description;
      TextView tvEffectDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvEffectDescription == null) {
        break missingId;
      }

      id = R.id.tv_tracking;
      TextView tvTracking = ViewBindings.findChildViewById(rootView, id);
      if (tvTracking == null) {
        break missingId;
      }

      id = R.id.tx_seek_value;
      TextView txSeekValue = ViewBindings.findChildViewById(rootView, id);
      if (txSeekValue == null) {
        break missingId;
      }

      id = R.id.txt_cancle;
      TextView txtCancle = ViewBindings.findChildViewById(rootView, id);
      if (txtCancle == null) {
        break missingId;
      }

      return new ActivityLiveMainBinding((RelativeLayout) rootView, btnTakePic, cytCustomView,
          focus, fytRoot, glSurface, layoutToPermission, liveMainSeekLayout, lytPhotographLight,
          seekBar, seekPhotographLight, stubBottom, titleCustome, tvEffectDescription, tvTracking,
          txSeekValue, txtCancle);
    }
    // Example: if gl_surface is absent, id still equals R.id.gl_surface here, and the message ends
    // with that ID's full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

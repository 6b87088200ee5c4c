/*
 * Wires OrderState2Activity's eight annotated view fields to views in its layout. Clicks on
 * copy_tv and custom_btn go to the activity's onViewClicked, which switches on the view id.
 * copy_tv is both a field and a click source, so it is found once and then cast, while custom_btn
 * only gets a listener. Both clicked views are held here so unbind can remove their listeners
 * after nulling every target field. unbind works once and throws if called again.
 */
package com.zw.fykt.restoration.controller;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jess.baselibrary.view.StateRecyclerView;
import com.ms.mskt.R;

public class OrderState2Activity_ViewBinding implements Unbinder {
  private OrderState2Activity target;

  private View view7f08025a;

  private View view7f0801ac;

  public OrderState2Activity_ViewBinding(OrderState2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderState2Activity_ViewBinding(final OrderState2Activity target, View source) {
    this.target = target;

    View view;
    target.picNum = Utils.findRequiredViewAsType(source, R.id.pic_num, "field 'picNum'", TextView.class);
    target.scanView = Utils.findRequiredViewAsType(source, R.id.scan_view, "field 'scanView'", StateRecyclerView.class);
    target.orderIdTv = Utils.findRequiredViewAsType(source, R.id.order_id_tv, "field 'orderIdTv'", TextView.class);
    // Found untyped first, so the same view can be kept as the listener holder and also cast to
    // TextView for the field. The cast throws if the layout declares another class.
    view = Utils.findRequiredView(source, R.id.copy_tv, "field 'copyTv' and method 'onViewClicked'");
    target.copyTv = Utils.castView(view, R.id.copy_tv, "field 'copyTv'", TextView.class);
    view7f08025a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.jejiPriceTv = Utils.findRequiredViewAsType(source, R.id.jeji_price_tv, "field 'jejiPriceTv'", TextView.class);
    target.orderName = Utils.findRequiredViewAsType(source, R.id.order_name, "field 'orderName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.custom_btn, "method 'onViewClicked'");
    view7f0801ac = view;
    // Debounced: repeat taps queued before the first is handled never reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderState2Activity target = this.target;
    // Nulling target before clearing the fields makes a repeat call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picNum = null;
    target.scanView = null;
    target.orderIdTv = null;
    target.copyTv = null;
    target.nameTv = null;
    target.phoneTv = null;
    target.jejiPriceTv = null;
    target.orderName = null;

    view7f08025a.setOnClickListener(null);
    view7f08025a = null;
    view7f0801ac.setOnClickListener(null);
    view7f0801ac = null;
  }
}

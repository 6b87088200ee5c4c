/*
 * Builds a ShowDialog whose message names the plan's show name and its price as formatted by
 * FufeiCommonPayView.yuan, then maps its two buttons to OnChoose.
 */
package com.zw.fykt.picturerepair.dialog;

import android.content.Context;

import com.jk.fufeicommon.bean.FufeiCommonPlanBean;
import com.jk.fufeicommon.views.FufeiCommonPayView;

/**
 * Offers a plan once more to a user about to leave a pay page, shown as soon as it is made: pay
 * for it, or leave.
 */
public class DiscountsDialog extends ShowDialog {

    public interface OnChoose {
        void pay(FufeiCommonPlanBean.PlanData plan);

        void leave();
    }

    public DiscountsDialog(Context context, FufeiCommonPlanBean.PlanData plan, OnChoose onChoose) {
        // The superclass constructor already shows the dialog, so the listener below is attached
        // while it is on screen; a tap before that only closes it.
        super(context, "限时优惠", "开通" + plan.getShow_name() + "仅需" + FufeiCommonPayView.yuan(plan.getPrice())
                + "，确定要放弃吗？", "继续开通", "残忍离开");
        // The first button calls pay with the same plan the message names; the second calls leave.
        setItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick() {
                onChoose.pay(plan);
            }

            @Override
            public void onCancel() {
                onChoose.leave();
            }
        });
    }
}

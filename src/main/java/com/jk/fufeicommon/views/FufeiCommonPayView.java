/*
 * Builds one row per plan into planViews, tracks the chosen plan in current and reports each
 * choice to a PayViewCallback. The callback must be set before setPlanList runs or the user
 * touches the agency buttons, because both call it without a null check. setPlanList also stores
 * the Activity that checkShowDiscountsDialog later hands to DiscountsDialog. It then selects and
 * reports the first plan along with the checked agency. The pay button and the dialog both send a
 * plan to clickPayButton, and the dialog is offered at most once per view instance.
 */
package com.jk.fufeicommon.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jk.fufeicommon.bean.FufeiCommonPlanBean;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.dialog.DiscountsDialog;

import java.text.DecimalFormat;
import java.util.List;

/**
 * The plans of a pay page, how to pay (the agency: "wechat" or "alipay") and the pay button. The
 * page hears through PayViewCallback which plan is chosen and when to pay; the first plan is the
 * default. Leaving the page, a user who isn't VIP is offered the chosen plan once more
 * (checkShowDiscountsDialog).
 */
public class FufeiCommonPayView extends LinearLayout {
    /**
     * Every method is called from a UI event or from setPlanList, so on the main thread.
     */
    public interface PayViewCallback {
        void countdownEnd();

        void finishActivity();

        void getAgency(String agency);

        void clickItem(FufeiCommonPlanBean.PlanData item);

        void defaultItem(FufeiCommonPlanBean.PlanData item);

        void clickPayButton(FufeiCommonPlanBean.PlanData item);
    }

    private final LinearLayout planViews;
    private PayViewCallback callback;
    private Activity activity;
    /**
     * The plan whose row is selected. It stays null until a non-empty list is set, and while null
     * the pay button and the dialog do nothing.
     */
    private FufeiCommonPlanBean.PlanData current;
    /**
     * Set when the dialog is shown and never reset, so one view offers the dialog at most once.
     */
    private boolean discountsShown;

    public FufeiCommonPayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.fufei_common_pay_view, this);
        planViews = findViewById(R.id.pay_plans);
        RadioGroup agency = findViewById(R.id.pay_agency);
        // Reports the agency string each time the checked button changes; agency holds the
        // id-to-string mapping.
        agency.setOnCheckedChangeListener((group, id) -> callback.getAgency(agency(id)));
        findViewById(R.id.pay_btn).setOnClickListener(v -> {
            // A tap before any plan has been chosen is ignored.
            if (current != null) {
                callback.clickPayButton(current);
            }
        });
    }

    public void setPayViewCallback(PayViewCallback callback) {
        this.callback = callback;
    }

    public void setPlanList(Activity activity, List<FufeiCommonPlanBean.PlanData> list) {
        this.activity = activity;
        // Clears the rows of an earlier call, so setPlanList can be called again with a new list.
        planViews.removeAllViews();
        for (FufeiCommonPlanBean.PlanData plan : list) {
            View item = LayoutInflater.from(getContext()).inflate(R.layout.fufei_common_pay_item, planViews, false);
            ((TextView) item.findViewById(R.id.pay_item_name)).setText(plan.getShow_name());
            ((TextView) item.findViewById(R.id.pay_item_price)).setText(yuan(plan.getPrice()));
            TextView original = item.findViewById(R.id.pay_item_original);
            original.setText(yuan(plan.getOriginal_price()));
            // Adds the strike-through flag to the flags the TextView already has, keeping the
            // others.
            original.setPaintFlags(original.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // select runs first, so current is already updated when the callback hears of the tap.
            item.setOnClickListener(v -> {
                select(v, plan);
                callback.clickItem(plan);
            });
            planViews.addView(item);
        }
        // With an empty list no row is selected, no callback fires, and current keeps any plan
        // from an earlier list.
        if (!list.isEmpty()) {
            select(planViews.getChildAt(0), list.get(0));
            callback.defaultItem(current);
            // Reports the agency already checked in the layout, since no change event fires for an
            // initial check.
            callback.getAgency(agency(((RadioGroup) findViewById(R.id.pay_agency)).getCheckedRadioButtonId()));
        }
    }

    /**
     * Offers the chosen plan once more to a user who isn't VIP, and says whether it did (the page
     * then stays open: paying or leaving goes through the callback).
     */
    public boolean checkShowDiscountsDialog() {
        // If the dialog was already shown, no plan is chosen or FufeiCommonDataUtil.isVip is true,
        // this returns false and the page may close as usual.
        if (discountsShown || current == null || FufeiCommonDataUtil.isVip(getContext())) {
            return false;
        }
        discountsShown = true;
        // The dialog receives the Activity stored by setPlanList and the current plan. Its pay
        // choice goes to clickPayButton and its leave choice to finishActivity.
        new DiscountsDialog(activity, current, new DiscountsDialog.OnChoose() {
            @Override
            public void pay(FufeiCommonPlanBean.PlanData plan) {
                callback.clickPayButton(plan);
            }

            @Override
            public void leave() {
                callback.finishActivity();
            }
        });
        return true;
    }

    private void select(View item, FufeiCommonPlanBean.PlanData plan) {
        // Marks only the tapped row as selected, so the row layout can style it through its
        // selected state.
        for (int i = 0; i < planViews.getChildCount(); i++) {
            planViews.getChildAt(i).setSelected(planViews.getChildAt(i) == item);
        }
        current = plan;
    }

    private static String agency(int checkedId) {
        // Any id other than R.id.pay_alipay, including -1 when no button is checked, yields
        // "wechat".
        return checkedId == R.id.pay_alipay ? "alipay" : "wechat";
    }

    /** Cents as yuan: 1990 is "¥19.9". */
    public static String yuan(int cents) {
        // Divides by 100.0 to avoid integer division. The "0.##" pattern drops trailing zeros, so
        // 1900 becomes "¥19" and 1999 becomes "¥19.99".
        return "¥" + new DecimalFormat("0.##").format(cents / 100.0);
    }
}

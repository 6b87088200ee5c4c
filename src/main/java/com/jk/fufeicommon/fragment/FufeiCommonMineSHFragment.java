/*
 * Shows the stored account state and turns taps into events or screen starts. refresh() reads
 * everything from FufeiCommonDataUtil and redraws the name, ID, login button, VIP line, VIP button
 * and avatar. It runs on every resume, whenever the tab becomes visible again, and right after
 * logout, so coming back from the login screen shows the new user. The VIP and files buttons only
 * post events, leaving the host to decide what opens. The expired test, a stored end date without
 * current VIP, drives both the VIP line and the button's text and event.
 */
package com.jk.fufeicommon.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jk.fufeicommon.activity.FufeiCommonLoginActivity;
import com.jk.fufeicommon.event.FufeiCommonEventMessage;
import com.jk.fufeicommon.event.FufeiCommonEventbusCode;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.zw.fykt.picturerepair.R;

/**
 * The mine tab: the account and its VIP state, log in or out, and the entries of an account page.
 * My files and going VIP are the host's to open (MINE_BUTTON_CLICK "ele_list", MINE_GOVIP, or
 * VIP_EXPIRED for a user whose VIP has run out); orders, feedback, the privacy policy and the user
 * agreement are the app's screens, opened by class name.
 */
public class FufeiCommonMineSHFragment extends Fragment {
    public static final Companion Companion = new Companion();
    /**
     * Each screen name is appended to this package prefix and started by class name, so it must
     * match an activity class of the app exactly as written.
     */
    private static final String SCREENS = "com.zw.fykt.picturerepair.controller.";

    public static class Companion {
        /**
         * showPay is the app's pay switch: off, the VIP entry is hidden. The other arguments are
         * options of the library's other hosts, which this app leaves at their defaults.
         */
        public Fragment getInstance(Boolean showBack, Boolean showPay, Object moreItems, int style, String contact, Boolean showShare) {
            Bundle args = new Bundle();
            args.putBoolean("show_pay", showPay);
            FufeiCommonMineSHFragment fragment = new FufeiCommonMineSHFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fufei_common_mine, container, false);
        // requireArguments throws when there is no bundle, so the fragment must come from
        // getInstance.
        view.findViewById(R.id.mine_vip_btn).setVisibility(requireArguments().getBoolean("show_pay") ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.mine_login).setOnClickListener(v -> {
            // An empty stored user id means signed out, and the tap opens login without the pay
            // follow-up. Otherwise the tap signs out.
            if (FufeiCommonDataUtil.getUserId(requireContext()).isEmpty()) {
                FufeiCommonLoginActivity.Companion.launchActivity(requireActivity(), false);
            } else {
                FufeiCommonDataUtil.clearUser(requireContext());
                FufeiCommonEventMessage.post(FufeiCommonEventbusCode.LOGOUT, null);
                // Logout redraws at once because no resume follows it. After a login, the resume
                // on return does the redraw.
                refresh();
            }
        });
        view.findViewById(R.id.mine_files).setOnClickListener(v ->
                FufeiCommonEventMessage.post(FufeiCommonEventbusCode.MINE_BUTTON_CLICK, "ele_list"));
        // Uses the same test as the button's text in refresh, so the label and the event it posts
        // agree.
        view.findViewById(R.id.mine_vip_btn).setOnClickListener(v ->
                FufeiCommonEventMessage.post(isVipExpired(requireContext()) ? FufeiCommonEventbusCode.VIP_EXPIRED : FufeiCommonEventbusCode.MINE_GOVIP, null));
        open(view, R.id.mine_orders, "OrderActivity");
        open(view, R.id.mine_feedback, "FeedBackActivity");
        open(view, R.id.mine_privacy, "PrivacyActivity");
        open(view, R.id.mine_agreement, "AppAgrementActiivty");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show/hide tab switching delivers no onResume, so the redraw happens here when the tab is
        // shown.
        if (!hidden) {
            refresh();
        }
    }

    private void refresh() {
        Context context = requireContext();
        View view = requireView();
        // Signed in means a non-empty stored user id, the same test the login button uses.
        boolean login = !FufeiCommonDataUtil.getUserId(context).isEmpty();
        ((TextView) view.findViewById(R.id.mine_name)).setText(login ? FufeiCommonDataUtil.getUserName(context) : getString(R.string.fufei_mine_guest));
        ((TextView) view.findViewById(R.id.mine_id)).setText(login ? "ID:" + FufeiCommonDataUtil.getUserId(context) : "");
        ((TextView) view.findViewById(R.id.mine_login)).setText(login ? R.string.fufei_mine_logout : R.string.fufei_login_title);
        String endDate = FufeiCommonDataUtil.getUserVIPEndDate(context);
        String vip;
        if (FufeiCommonDataUtil.isVip(context)) {
            // VIP with an end date reads as the type name, two spaces, the date and a suffix.
            // Without an end date it is just the type name.
            vip = FufeiCommonDataUtil.getUserVipTypeName(context) + (endDate.isEmpty() ? "" : "  " + endDate + " 到期");
        } else {
            // Not VIP: shows the expired text when an end date is stored, otherwise the not-VIP
            // text.
            vip = getString(isVipExpired(context) ? R.string.fufei_mine_vip_expired : R.string.fufei_mine_not_vip);
        }
        ((TextView) view.findViewById(R.id.mine_vip)).setText(vip);
        ((TextView) view.findViewById(R.id.mine_vip_btn)).setText(isVipExpired(context) ? R.string.fufei_mine_renew : R.string.fufei_mine_go_vip);
        // Glide ties the request to this fragment's lifecycle, and the placeholder shows while the
        // avatar loads.
        Glide.with(this).load(FufeiCommonDataUtil.getUserAvatar(context)).apply(RequestOptions.circleCropTransform())
                .placeholder(R.drawable.fufei_mine_avatar).into((ImageView) view.findViewById(R.id.mine_avatar));
    }

    /** Signed in, once VIP (an end date), and not now. */
    private static boolean isVipExpired(Context context) {
        return !FufeiCommonDataUtil.getUserVIPEndDate(context).isEmpty() && !FufeiCommonDataUtil.isVip(context);
    }

    private void open(View view, int id, String screen) {
        // Started by name from the fragment's context, with no extras.
        view.findViewById(id).setOnClickListener(v ->
                startActivity(new Intent().setClassName(requireContext(), SCREENS + screen)));
    }
}

/*
 * Shows the details of one order passed in through the intent: its photos and photo count, order
 * id, customer name and phone, formatted amount and plan name. onCreate sets the layout and binds
 * the annotated view fields through ButterKnife. initView then fills those views from the
 * OrderItemBean read from the "data" extra, which is also kept in bean for later clicks. Tapping
 * the copy text puts the order id on the clipboard, and the custom button opens another screen
 * through ActivityUtil.
 */
package com.zw.fykt.restoration.controller;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.bean.OrderItemBean;
import com.jess.baselibrary.utils.ToastUtils;
import com.jess.baselibrary.utils.UIUtils;
import com.jess.baselibrary.view.StateRecyclerView;
import com.ms.mskt.R;
import com.zw.fykt.picturerepair.util.ActivityUtil;

public class OrderState2Activity extends BaseActivity {

    /**
     * Null until initView reads the extra, and stays null if the intent carried none; the copy
     * click checks for that.
     */
    private OrderItemBean bean;

    @BindView(R.id.pic_num)
    TextView picNum;
    @BindView(R.id.scan_view)
    StateRecyclerView scanView;
    @BindView(R.id.order_id_tv)
    TextView orderIdTv;
    @BindView(R.id.copy_tv)
    TextView copyTv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.jeji_price_tv)
    TextView jejiPriceTv;
    @BindView(R.id.order_name)
    TextView orderName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_state2);
        // Must follow setContentView, since binding looks the ids up in the layout just set.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        bean = (OrderItemBean) getIntent().getSerializableExtra("data");
        // With no order, every view keeps its layout defaults.
        if (bean == null) {
            return;
        }

        scanView.setRecycleList(bean.data.photoUrls);
        // Wraps the count in fixed text; for example, three photo URLs give 共3张.
        picNum.setText("共" + bean.data.photoUrls.size() + "张");
        orderIdTv.setText(bean.id + "");
        nameTv.setText(bean.data.realname);
        phoneTv.setText(bean.data.phoneNo);
        jejiPriceTv.setText("" + UIUtils.formatPrice(bean.amount));

        orderName.setText(bean.plan_snapshoot.name);


    }

    @Override
    public void onKeyDown() {
        backAnimActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @OnClick({R.id.copy_tv, R.id.custom_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.copy_tv:
                // Copying needs the order id, so with no bean the click is ignored and no toast
                // appears.
                if (bean == null) {
                    return;
                }
                copyTextView(bean.id+"");
                ToastUtils.showToast("复制成功");
                break;
            case R.id.custom_btn:
                ActivityUtil.OpenCustom(this);
                break;
        }
    }



    private  void copyTextView(String text){
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Builds a plain-text clip with a fixed label; setPrimaryClip replaces whatever the
        // clipboard held.
        ClipData clipData = ClipData.newPlainText("copy from demo", text);
        clipboard.setPrimaryClip(clipData);
    }
}

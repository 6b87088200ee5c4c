/*
 * Lists the current user's orders in a RecyclerView backed by the orders field. getOrders fills it
 * from ApiService.getOrderList on first show and on every pull-down refresh. A reply is accepted
 * only with code 200 and a data list, and then replaces the list whole. Any other reply keeps the
 * old rows and shows a toast. Each row shows the plan name, photo count, price and last photo, and
 * passes its bean to OrderState2Activity on tap.
 */
package com.zw.fykt.picturerepair.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.bean.OrderItemBean;
import com.jess.baselibrary.http.ApiService;
import com.jess.baselibrary.utils.JsonUtil;
import com.jess.baselibrary.utils.ToastUtils;
import com.jess.baselibrary.utils.UIUtils;
import com.jess.baselibrary.utils.Utils;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.restoration.controller.OrderState2Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单: the signed-in user's orders from the server, newest first. Pulling down asks again; a
 * tap opens the order in OrderState2Activity.
 */
public class OrderActivity extends BaseActivity {
    @BindView(R.id.twinklingRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The backing list of OrderAdapter. It is changed in place, so the adapter always reads this
     * same list.
     */
    private final List<OrderItemBean> orders = new ArrayList<>();

    /** The answer of ApiService.getOrderList. */
    static class OrderResponse {
        /**
         * 200 is the only code getOrders treats as success.
         */
        int code;
        String msg;
        List<OrderItemBean> data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customeTitleBarResId = R.id.title_custome;
        setContentView(R.layout.activity_order);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setTitle("我的订单");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new OrderAdapter());
        // Only pull-to-refresh is enabled, since one request returns the whole list.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getOrders();
            }
        });
        // The first load; later loads come only from pull-down.
        getOrders();
    }

    private void getOrders() {
        ApiService.getOrderList(FufeiCommonDataUtil.getUserId(this), new ApiService.ApiListener() {
            @Override
            public void onSuccess(String response, int code) {
                // The refresh spinner stops as soon as any reply arrives, whether it parses or
                // not.
                smartRefreshLayout.finishRefresh();
                OrderResponse bean = JsonUtil.parseJsonToBean(response, OrderResponse.class);
                // A failed parse, a non-200 code or a missing data list leaves the shown orders as
                // they were. The toast shows the server's msg when there is one, otherwise a fixed
                // text.
                if (Utils.isEmpty(bean) || bean.code != 200 || bean.data == null) {
                    ToastUtils.showToast(Utils.isEmpty(bean) || Utils.isEmpty(bean.msg) ? "订单加载失败" : bean.msg);
                    return;
                }
                // Clearing before adding makes the rows match this reply exactly, with nothing
                // kept from an earlier load.
                orders.clear();
                orders.addAll(bean.data);
                recyclerView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onFailure(String message, int code) {
                // finishRefresh(false) ends the spinner as failed.
                smartRefreshLayout.finishRefresh(false);
                ToastUtils.showToast(Utils.isEmpty(message) ? "订单加载失败" : message);
            }

            @Override
            public void onLoading(long total, long current) {
            }
        });
    }

    @Override
    public void onKeyDown() {
        backAnimActivity();
    }

    private class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final OrderItemBean bean = orders.get(position);
            // photoUrls supplies both the count in the info text and the thumbnail.
            List<String> photos = bean.data.photoUrls;
            ((TextView) holder.itemView.findViewById(R.id.tv_order_name)).setText(bean.plan_snapshoot.name);
            ((TextView) holder.itemView.findViewById(R.id.tv_order_info)).setText(
                    "共" + photos.size() + "张  ¥" + UIUtils.formatPrice(bean.amount));
            ImageView photo = holder.itemView.findViewById(R.id.iv_order_photo);
            // Shows the last URL in the list. An empty list loads null.
            Glide.with(photo).load(photos.isEmpty() ? null : photos.get(photos.size() - 1)).into(photo);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OrderActivity.this, OrderState2Activity.class);
                    // The bean is passed whole as the "data" extra.
                    intent.putExtra("data", bean);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return orders.size();
        }
    }
}

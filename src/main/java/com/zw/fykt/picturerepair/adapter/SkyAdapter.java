/*
 * Shows style icons from the server, with row 0 set aside as an add tile. listLoader returns an
 * ApiService listener that parses the answer into a SkyListResponse. That listener puts an empty
 * DataBean first and the server's styles after it, then passes the list to setList. Tapping a row
 * clears every check flag, checks the tapped bean, reports it through onItemClick and redraws all
 * rows. The checked row's background becomes hair_select_bg.
 */
package com.zw.fykt.picturerepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jess.baselibrary.http.ApiService;
import com.jess.baselibrary.utils.ToastUtils;
import com.jess.baselibrary.utils.Utils;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.model.bean.SkyListResponse;
import com.zw.fykt.picturerepair.util.JsonUtil;
import com.zw.fykt.picturerepair.view.GlideEngine;

import java.util.ArrayList;
import java.util.List;

public class SkyAdapter extends RecyclerView.Adapter<SkyAdapter.ViewHolder> {


    /**
     * Empty until setList or a successful listLoader answer, so getItemCount starts at 0.
     */
    private List<SkyListResponse.DataBean> list = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContent;

    private onItemClick onItemClick;

    public SkyAdapter(Context mContent) {

        mInflater = LayoutInflater.from(mContent);

        this.mContent = mContent;

    }

    public void setOnItemClick(SkyAdapter.onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public SkyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SkyAdapter.ViewHolder(mInflater.inflate(R.layout.create_hair_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SkyAdapter.ViewHolder holder, int position) {

        final SkyListResponse.DataBean bean = list.get(position);


        // Row 0 always shows the fixed icon_add_hair image and never loads bean.getIcon(); other
        // rows load their icon through GlideEngine.
        if (position == 0) {
            holder.image_item.setImageResource(R.mipmap.icon_add_hair);
            holder.layout_main.setBackground(mContent.getResources().getDrawable(R.drawable.shape_grey77));
        } else {
            GlideEngine.createGlideEngine().loadBgImage(mContent, bean.getIcon(), holder.image_item);
        }

        SkyAdapter.ContentOnClickListener onClickListener = new SkyAdapter.ContentOnClickListener();
        holder.layout_main.setOnClickListener(onClickListener);

        // This replaces any background set above, so row 0 also shows hair_select_bg once its
        // placeholder bean is checked.
        holder.layout_main.setBackground(bean.isCheck() ? mContent.getResources().getDrawable(R.drawable.hair_select_bg) : mContent.getResources().getDrawable(R.drawable.shape_grey77));
        onClickListener.setContentData(bean, position);

        holder.layout_main.setTag(onClickListener);

    }

    private void deSelectedAll() {

        for (SkyListResponse.DataBean bean : list) {
            if (!Utils.isEmpty(bean)) {
                bean.setCheck(false);
            }
        }
    }

    private class ContentOnClickListener implements View.OnClickListener {
        private SkyListResponse.DataBean bean = null;
        private int position = 0;

        public void setContentData(SkyListResponse.DataBean bean, int position) {
            this.bean = bean;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (bean != null) {
                deSelectedAll();
                // After deSelectedAll the flag is false, so this always checks the bean; tapping
                // the checked row keeps it checked.
                bean.setCheck(!bean.isCheck());
                if (onItemClick != null) {
                    onItemClick.onClick(bean);
                }
                notifyDataSetChanged();

            }
        }
    }

    public void setList(List<SkyListResponse.DataBean> list) {
        this.list = list;

        notifyDataSetChanged();
    }

    /**
     * Fills the list from a server answer of SkyListResponse (the sky or hair styles): row 0's add
     * tile, then the styles. A failure is told in a toast.
     */
    public ApiService.ApiListener listLoader() {
        return new ApiService.ApiListener() {
            @Override
            public void onSuccess(String response, int code) {
                SkyListResponse styles = JsonUtil.parseJsonToBean(response, SkyListResponse.class);
                // The list is replaced only when the parsed answer is present, its code is 200 and
                // its data is present; any other successful answer leaves the list unchanged and
                // shows no toast.
                if (!Utils.isEmpty(styles) && styles.getCode() == 200 && !Utils.isEmpty(styles.getData())) {
                    List<SkyListResponse.DataBean> list = new ArrayList<>();
                    // Default-built placeholder that fills row 0, which binding draws as the add
                    // tile: five server styles make six rows.
                    list.add(new SkyListResponse.DataBean());
                    list.addAll(styles.getData());
                    setList(list);
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                // Shows the server's message, or a fixed network-error text when
                // Utils.isEmpty(msg) is true.
                ToastUtils.showToast(Utils.isEmpty(msg) ? "网络链接异常，请重试！" : msg);
            }

            // Progress is ignored.
            @Override
            public void onLoading(long total, long current) {
            }
        };
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        private ViewGroup layout_main;
        private ImageView image_item;

        public ViewHolder(View view) {
            super(view);
            layout_main = view.findViewById(R.id.layout_main);
            image_item = view.findViewById(R.id.image_item);
        }
    }

    /**
     * Receives the tapped bean after its check flag has been set.
     */
    public interface onItemClick {
        void onClick(SkyListResponse.DataBean bean);
    }
}

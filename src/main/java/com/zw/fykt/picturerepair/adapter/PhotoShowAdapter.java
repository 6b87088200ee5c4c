/*
 * Shows photo items, each with a cover image loaded through GlideEngine, a collect toggle icon and
 * a tap area that starts making from that item. setList copies the given beans into the adapter's
 * own list, so later adds or removes on the caller's list are not seen until setList is called
 * again. Taps are reported through the optional onItemClick callback. A collect tap flips the
 * bean's collect flag first and then reports it, while a main-area tap reports the bean unchanged.
 * With no callback set, main-area taps do nothing, but collect taps still flip the flag.
 */
package com.zw.fykt.picturerepair.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.baselibrary.utils.ContextUtils;
import com.kproduce.roundcorners.RoundImageView;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.model.bean.PhotoResponseBean;
import com.zw.fykt.picturerepair.view.GlideEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示图片，收藏样式
 */

public class PhotoShowAdapter extends RecyclerView.Adapter<PhotoShowAdapter.ViewHolder> {

    /**
     * Owned by the adapter and only cleared and refilled, never replaced, so it is never null.
     */
    private List<PhotoResponseBean.DataBean> list = new ArrayList<>();
    private Context mContent;
    private LayoutInflater mInflater;
    private onItemClick onItemClick;

    public PhotoShowAdapter(Context mContent) {
        this.mContent = mContent;
        mInflater = LayoutInflater.from(mContent);
    }

    public void setOnItemClick(PhotoShowAdapter.onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * A null argument keeps the current rows, but the full-refresh notification at the end still
     * runs, so the list is redrawn on every call.
     */
    public void setList(List<PhotoResponseBean.DataBean> list) {
        if (list != null) {
            int oldSize = this.list.size();
            this.list.clear();
            notifyItemRangeRemoved(0, oldSize);
            this.list.addAll(list);
            notifyItemRangeChanged(0, this.list.size());
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (payloads == null || payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.file_library_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PhotoResponseBean.DataBean bean = list.get(position);
        holder.image_library_collect.setImageDrawable(bean.isCollect() ?
                mContent.getResources().getDrawable(R.mipmap.icon_collect_select) :
                mContent.getResources().getDrawable(R.mipmap.icon_collect_not_select));
        // The cover goes into image_library_main. The make icon passed is image_to_make2 when the
        // app's package name equals the given constant, and image_to_make otherwise.
        GlideEngine.createGlideEngine().loadBgImage(mContent, bean.getCover(), holder.image_library_main, holder.layout_collect,
                TextUtils.equals(ContextUtils.getContext().getPackageName(), "com.jk.kqkt.ocbb") ? holder.image_to_make2 : holder.image_to_make);
        // A new listener is made on each bind, so the bean and position it holds are those of the
        // latest bind of this row.
        ContentOnClickListener collectListener = new ContentOnClickListener();
        holder.layout_collect.setOnClickListener(collectListener);
        collectListener.setContentData(bean, position);
        // The same listener is also kept as the view's tag, so code holding only the view can
        // reach it.
        holder.layout_collect.setTag(collectListener);
        holder.layout_main_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position passed is the one captured at bind time, not re-read at tap time.
                if (PhotoShowAdapter.this.onItemClick != null)
                    PhotoShowAdapter.this.onItemClick.onMake(bean, position);
            }
        });
    }

    private class ContentOnClickListener implements View.OnClickListener {
        private PhotoResponseBean.DataBean bean = null;
        private int position = 0;


        public void setContentData(PhotoResponseBean.DataBean item, int position) {
            this.bean = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (bean != null) {
                // The flag is changed in place on the bean held in the list. The icon set at bind
                // time is not redrawn here, so the callback side must trigger a rebind for the
                // icon to change.
                bean.setCollect(!bean.isCollect());
                if (onItemClick != null) onItemClick.onCollect(bean, position);
            }
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView image_library_main;
        private ImageView image_library_collect, image_to_make, image_to_make2;
        private ViewGroup layout_main_click;
        private ViewGroup layout_collect;
        private TextView txt_collect;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image_library_main = itemView.findViewById(R.id.image_library_main);
            image_library_collect = itemView.findViewById(R.id.image_library_collect);
            image_to_make = itemView.findViewById(R.id.image_to_make);
            // 主view 点击事件
            layout_main_click = itemView.findViewById(R.id.layout_main_click);
            //收藏点击区域
            layout_collect = itemView.findViewById(R.id.layout_collect);
            txt_collect = itemView.findViewById(R.id.txt_collect);
            image_to_make2 = itemView.findViewById(R.id.image_to_make2);
        }
    }


    /**
     * onCollect receives the bean with its flag already flipped; onMake is sent from taps on
     * layout_main_click.
     */
    public interface onItemClick {
        void onCollect(PhotoResponseBean.DataBean bean, int position);

        void onMake(PhotoResponseBean.DataBean bean, int position);
    }
}

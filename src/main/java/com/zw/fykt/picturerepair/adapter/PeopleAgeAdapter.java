/*
 * Shows age preview images with a single selected item, and reports taps through onItemClick.
 * Position 0 shows the base picture in a separate view, with no age text and no VIP mark. Every
 * later position shows an aged image with its age and a VIP badge. Selection lives in each
 * AgeShowBean's isSelct flag. A tap goes through a ContentOnClickListener that clears every flag,
 * sets the tapped one, calls back, and then rebinds the whole list.
 */
package com.zw.fykt.picturerepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jess.baselibrary.bean.AgeShowBean;
import com.jess.baselibrary.utils.Utils;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.view.GlideEngine;

import java.util.ArrayList;
import java.util.List;

public class PeopleAgeAdapter extends RecyclerView.Adapter<PeopleAgeAdapter.ViewHolder> {
    private List<AgeShowBean> list = new ArrayList<>();
    private LayoutInflater layoutInflater;
    private Context context;
    private onItemClick onItemClick;
    public PeopleAgeAdapter(Context context){
        this.context=context;
        this.layoutInflater=LayoutInflater.from(context);
    }

    public void setOnItemClick(PeopleAgeAdapter.onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setList(List<AgeShowBean> list){
        this.list=list;
        this.notifyDataSetChanged();
    }
    @Override
    public PeopleAgeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.people_age_item,parent,false));
    }

    @Override
    public void onBindViewHolder(PeopleAgeAdapter.ViewHolder holder, int position) {
        AgeShowBean item=list.get(position);
        // Index 0 leaves txt_age untouched and uses image_people, while every other index uses
        // image_item.
        if(position==0){
            holder.image_vip.setVisibility(View.GONE);
            holder.image_people.setVisibility(View.VISIBLE);
            holder.image_item.setVisibility(View.GONE);
            GlideEngine.createGlideEngine().loadBgDetailImage(context,item.getDrawable(),holder.image_people);
        }else{
            // The badge is visible only when Utils.isVip() returns false.
            holder.image_vip.setVisibility(Utils.isVip()?View.GONE:View.VISIBLE);
            holder.image_people.setVisibility(View.GONE);
            holder.image_item.setVisibility(View.VISIBLE);
            GlideEngine.createGlideEngine().loadBgDetailImage(context,item.getDrawable(),holder.image_item);
            // For example, an age of 60 is shown as "60岁".
            holder.txt_age.setText(item.getAge()+"岁");
        }
        // A fresh listener is created on each bind and also stored as the view's tag, so it
        // carries this bind's item and position.
        PeopleAgeAdapter.ContentOnClickListener contentOnClickListener = new PeopleAgeAdapter.ContentOnClickListener();
        // A selected item shows the check icon, and an unselected one clears the image to null.
        holder.image_select.setImageDrawable(item.isSelct()?this.context.getResources().getDrawable(R.mipmap.icon_select_people_age):null);
        holder.layout_main.setOnClickListener(contentOnClickListener);
        contentOnClickListener.setContentData(item, position);
        holder.layout_main.setTag(contentOnClickListener);
    }
    /**
     * Holds the item and position for one bound row so a tap can act on that exact bean.
     */
    private class ContentOnClickListener implements View.OnClickListener {
        private AgeShowBean bean = null;
        private int position;

        /**
         * 设置数据
         */
        public void setContentData(AgeShowBean item, int position) {
            bean = item;
            this.position=position;
        }

        @Override
        public void onClick(View v) {
            // deSelectedAll has already cleared this bean, so the toggle sets it to true and a
            // tapped row stays selected even when tapped twice. The exception is a bean that
            // Utils.isEmpty skips. The callback runs before the rebind, so it sees the new flag.
            if (bean != null) {
                deSelectedAll();
                bean.setSelct(!bean.isSelct());
                if (onItemClick != null)
                    onItemClick.onClick(bean,position);
                notifyDataSetChanged();
            }
        }
    }
    /**
     * Only clears the flags. Items that Utils.isEmpty reports as empty are skipped, and nothing is
     * redrawn until a notify.
     */
    private void deSelectedAll() {
        for (AgeShowBean item : list) {
            if (!Utils.isEmpty(item)) {
                item.setSelct(false);
            }
        }
    }
    /**
     * Clears every flag and then selects the index, so a position outside the list leaves nothing
     * selected. This method does not notify, so the caller must refresh the views.
     */
    public void setSelcet(int position){
        deSelectedAll();
        for(int i=0;i<list.size();i++){
            if(position==i){
                list.get(i).setSelct(true);
            }
        }
    }
    @Override
    public int getItemCount() {
        return list.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image_select;
        private ViewGroup layout_main;
        private ImageView image_item;
        private ImageView image_people;
        private TextView txt_age;
        private ImageView image_vip;
        public ViewHolder(View itemView) {
            super(itemView);
            image_select=itemView.findViewById(R.id.image_select);
            layout_main=itemView.findViewById(R.id.layout_main);
            image_item=itemView.findViewById(R.id.image_item);
            image_people=itemView.findViewById(R.id.image_people);
            txt_age=itemView.findViewById(R.id.txt_age);
            image_vip=itemView.findViewById(R.id.image_vip);
        }
    }
    public interface onItemClick {
        void onClick(AgeShowBean bean,int postion);
    }

    /**
     * Returning the position makes each index its own view type, so a holder is never reused for
     * another position. onCreateViewHolder ignores the type and inflates the same layout every
     * time.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}

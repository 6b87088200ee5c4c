/*
 * Shows a preview strip of at most four photos from a FileItemBean list, loading each photo's URL
 * with GlideEngine. The fourth tile is overlaid with the full list's photo count. A tap on any
 * tile calls a no-argument callback, so the receiver cannot tell which tile was tapped.
 */
package com.zw.fykt.picturerepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jess.baselibrary.bean.FileItemBean;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.view.GlideEngine;

import java.util.ArrayList;
import java.util.List;

public class PhotoFloderAdapter extends RecyclerView.Adapter<PhotoFloderAdapter.ViewHolder> {
    private List<FileItemBean> list = new ArrayList<>();
    private Context mContent;
    private LayoutInflater mInflater;
    private PhotoFloderAdapter.OnItemClick onItemClick;
    public PhotoFloderAdapter(Context context){
        this.mContent=context;
        this.mInflater=LayoutInflater.from(context);
    }

    public void setOnItemClick(PhotoFloderAdapter.OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setList(List<FileItemBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public PhotoFloderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoFloderAdapter.ViewHolder(mInflater.inflate(R.layout.floder_photo_item,parent,false));
    }

    @Override
    public void onBindViewHolder(PhotoFloderAdapter.ViewHolder holder, int position) {
        FileItemBean bean=list.get(position);
        // Only index 3 shows the overlay and count. With 10 photos, the fourth tile reads "10张",
        // because the count uses the full list size rather than the number of shown tiles.
        if(position==3){
            holder.txt_num.setVisibility(View.VISIBLE);
            holder.txt_num.setText(list.size()+"张");
            holder.layout_mc.setVisibility(View.VISIBLE);

        }else{
            // Other indices hide the overlay so that a recycled holder does not keep it.
            holder.txt_num.setVisibility(View.GONE);
            holder.layout_mc.setVisibility(View.GONE);
        }
        holder.layout_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClick!=null){
                    onItemClick.onClick();
                }
            }
        });
        GlideEngine.createGlideEngine().loadImage(mContent,bean.getPhoto_url(), holder.imageView2);
    }

    @Override
    public int getItemCount() {
        // Caps the count at four. A list of 10 shows 4 tiles and a list of 2 shows 2, and items
        // past index 3 are never bound.
        return list.size()>3?4:list.size();
    }
    class ViewHolder extends RecyclerView.ViewHolder{
        private RelativeLayout layout_show;
        private ImageView imageView2;
        private TextView txt_num;
        private ViewGroup layout_mc;
        public ViewHolder(View itemView) {
            super(itemView);
            layout_show=itemView.findViewById(R.id.layout_show);
            imageView2=itemView.findViewById(R.id.imageView2);
            txt_num=itemView.findViewById(R.id.txt_num);
            layout_mc=itemView.findViewById(R.id.layout_mc);
        }
    }
    public interface OnItemClick{
        void onClick();
    }
}

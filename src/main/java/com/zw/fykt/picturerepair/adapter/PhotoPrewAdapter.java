/*
 * Lists local media folders, each row showing a cover image, the folder name and its photo count.
 * setList swaps the folders and rebinds every row. A tap on a row passes that row's
 * JkLocalMediaFolder to the OnItemClick callback.
 */
package com.zw.fykt.picturerepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kproduce.roundcorners.RoundImageView;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.model.bean.JkLocalMediaFolder;
import com.zw.fykt.picturerepair.view.GlideEngine;

import java.util.ArrayList;
import java.util.List;

public class PhotoPrewAdapter extends RecyclerView.Adapter<PhotoPrewAdapter.ViewHolder> {
    List<JkLocalMediaFolder> list = new ArrayList<>();
    private Context mContent;
    private LayoutInflater mInflater;
    private PhotoPrewAdapter.OnItemClick onItemClick;
    public PhotoPrewAdapter(Context context){
        this.mInflater=LayoutInflater.from(context);
        this.mContent=context;
    }

    public void setOnItemClick(PhotoPrewAdapter.OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setList(List<JkLocalMediaFolder> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public PhotoPrewAdapter.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        return new PhotoPrewAdapter.ViewHolder(mInflater.inflate(R.layout.photo_prew_item,parent,false));
    }

    @Override
    public void onBindViewHolder(PhotoPrewAdapter.ViewHolder holder, int position) {
        // The folder is captured by the click listener below, so each row reports the folder it
        // was bound with.
        final JkLocalMediaFolder folder = list.get(position);
        // The folder's first image path is used as the cover picture.
        GlideEngine.createGlideEngine().loadBgDetailImage(mContent,folder.getFirstImagePath(),holder.circleImageView);
        holder.txt_title.setText(folder.getName());
        // The count comes from the folder's data list. For example, 12 entries show "12张照片".
        holder.txt_content.setText(folder.getData().size()+"张照片");
        holder.layout_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClick!=null){
                    onItemClick.onClick(folder);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    class ViewHolder extends RecyclerView.ViewHolder{
        private RoundImageView circleImageView;
        private TextView txt_title;
        private TextView txt_content;
        private ViewGroup layout_click;
        public ViewHolder(View itemView) {
            super(itemView);
            circleImageView=itemView.findViewById(R.id.circle);
            txt_title=itemView.findViewById(R.id.txt_title);
            txt_content=itemView.findViewById(R.id.txt_content);
            layout_click=itemView.findViewById(R.id.layout_click);
        }
    }
    public interface OnItemClick{
        void onClick(JkLocalMediaFolder bean);
    }
}

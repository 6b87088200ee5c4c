/*
 * Shows a list of LifememberModel rows and picks one of two item layouts for each row from the
 * model's type field. setList replaces the backing list and forces a full rebind. getItemViewType
 * maps type 0 to VIEW_ITEM, which uses the first layout, and every other type to VIEW_PROG, which
 * uses the second. Both layouts go through the same ViewHolder, so each layout must contain the
 * image, title and message ids.
 */
package com.zw.fykt.picturerepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.model.bean.LifememberModel;

import java.util.ArrayList;
import java.util.List;

public class LifememberAdapter extends RecyclerView.Adapter<LifememberAdapter.ViewHolder>{
    private List<LifememberModel> list=new ArrayList<>();
    private LayoutInflater inflater;
    private Context mContext;
    public final int VIEW_ITEM = 0;
    public final int VIEW_PROG = 1;
    public LifememberAdapter(Context context){
        this.mContext=context;
        inflater= LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list reference rather than copying it, so later edits to that list only
     * show after another notify. A null list would make getItemCount throw.
     */
    public void setList(List<LifememberModel> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==VIEW_ITEM){
            return new ViewHolder(inflater.inflate(R.layout.lifemember_item_first,parent,false));
        }else{
            return new ViewHolder(inflater.inflate(R.layout.lifemember_item_second,parent,false));
        }

    }

    /**
     * The holder type already matches the row's layout, so binding is the same for both view
     * types.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        LifememberModel lifememberModel=list.get(i);
        holder.lifemember_image.setImageDrawable(lifememberModel.getDrawableId());
        holder.lifemember_title.setText(lifememberModel.getUser_Name());
        holder.lifemember_message.setText(lifememberModel.getUser_Message());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * For example, a row with type 0 gets VIEW_ITEM and a row with type 2 gets VIEW_PROG. The row
     * is looked up by position, so the list must still hold that index.
     */
    @Override
    public int getItemViewType(int position) {
        if (isSection(position))
            return VIEW_ITEM;
        return VIEW_PROG;
    }

    private boolean isSection(int position) {
        return list.get(position).getType()==0;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView lifemember_image;
        private TextView lifemember_title;
        private TextView lifemember_message;
        /**
         * findViewById returns null for an id the inflated layout lacks, and onBindViewHolder
         * would then fail on that field.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            lifemember_image=itemView.findViewById(R.id.lifemember_image);
            lifemember_title=itemView.findViewById(R.id.lifemember_title);
            lifemember_message=itemView.findViewById(R.id.lifemember_message);
        }
    }
}

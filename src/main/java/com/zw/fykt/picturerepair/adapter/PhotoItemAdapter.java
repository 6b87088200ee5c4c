/*
 * Lists photo size specs, each showing its spec name and its pixel and millimetre dimensions, with
 * one checked row highlighted. The checked state lives in each ItemsBean's isCheck flag. Tapping
 * relative_main goes through a ContentOnClickListener that clears every flag, checks the tapped
 * bean, reports it and rebinds the list. Tapping cardView only reports the item, without changing
 * any flag or redrawing.
 */
package com.zw.fykt.picturerepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.baselibrary.bean.dao.PhotoSizeModel;
import com.zw.fykt.picturerepair.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoItemAdapter extends RecyclerView.Adapter<PhotoItemAdapter.ViewHolder> {
    private List<PhotoSizeModel.ItemsBean> list = new ArrayList<>();
    private Context mContent;
    private LayoutInflater mInflater;
    private onItemClick onItemClick;


    public PhotoItemAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
        this.mContent = context;
    }

    public void setList(List<PhotoSizeModel.ItemsBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public PhotoItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoItemAdapter.ViewHolder(mInflater.inflate(R.layout.photo_size_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoItemAdapter.ViewHolder holder, int position) {
        PhotoSizeModel.ItemsBean item = list.get(position);
        // For example, 295, 413, 25 and 35 give "295×413px\t|\t25×35mm", with a tab on each side
        // of the bar.
        String content = item.getWidth_px() + "×" + item.getHeight_px() + "px\t|\t" + item.getWidth_mm() + "×" + item.getHeight_mm() + "mm";
        // A new listener is made per bind and stored as the tag, so it always holds this bind's
        // bean.
        ContentOnClickListener contentOnClickListener = new ContentOnClickListener();
        holder.relative_main.setOnClickListener(contentOnClickListener);
        contentOnClickListener.setContentData(item, position);
        holder.relative_main.setTag(contentOnClickListener);
        // A checked row gets a colorPrimary background with white text. An unchecked row gets a
        // white background, grey_999 size text and a black name.
        holder.relative_main.setBackgroundColor( item.isCheck()?mContent.getResources().getColor(R.color.colorPrimary):mContent.getResources().getColor(R.color.white));
        holder.txt_size_info.setTextColor(item.isCheck()?mContent.getResources().getColor(R.color.white):mContent.getResources().getColor(R.color.grey_999));
        holder.txt_big_size.setTextColor(item.isCheck()?mContent.getResources().getColor(R.color.white):mContent.getResources().getColor(R.color.black));
        // txt_Size_Info and txt_size_info refer to the same view, as do txt_Bg_Size and
        // txt_big_size, so text and colour land on the same two TextViews.
        holder.txt_Size_Info.setText(content);
        holder.txt_Bg_Size.setText(item.getSpec_name());
        // Reports the item as it is now, without touching isCheck or rebinding the list.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClick!=null){
                    onItemClick.click(item);
                }
            }
        });
    }
    private class ContentOnClickListener implements View.OnClickListener {

        private int postion;
        private PhotoSizeModel.ItemsBean bean = null;

        /**
         * 设置数据
         */
        public void setContentData(PhotoSizeModel.ItemsBean bean, int postion) {
            this.bean = bean;
            this.postion=postion;
        }

        @Override
        public void onClick(View v) {
            // deSelectedAll has just cleared this bean, so the toggle always sets it to true, and
            // tapping a checked row leaves it checked. The callback fires before
            // notifyDataSetChanged.
            if (bean != null) {
                deSelectedAll();
                bean.setCheck(!bean.isCheck());
                if (onItemClick != null)
                    onItemClick.click(bean);
                notifyDataSetChanged();
            }
        }
    }
    /**
     * Clears every bean, including those in rows not on screen, but does not notify, so callers
     * outside this class must refresh the views themselves.
     */
    public void deSelectedAll(){
        for(PhotoSizeModel.ItemsBean bean:list){
            bean.setCheck(false);
        }
    }
    public void setOnItemClick(PhotoItemAdapter.onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private CardView cardView;
        private TextView txt_Bg_Size;
        private TextView txt_Size_Info;
        private ViewGroup relative_main;
        private TextView txt_size_info;
        private TextView txt_big_size;
        public ViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardview);
            txt_Bg_Size = itemView.findViewById(R.id.txt_big_size);
            txt_Size_Info = itemView.findViewById(R.id.txt_size_info);
            relative_main = itemView.findViewById(R.id.relative_main);
            txt_size_info=itemView.findViewById(R.id.txt_size_info);
            txt_big_size=itemView.findViewById(R.id.txt_big_size);
        }
    }

    public interface onItemClick {
        void click(PhotoSizeModel.ItemsBean bean);
    }
}

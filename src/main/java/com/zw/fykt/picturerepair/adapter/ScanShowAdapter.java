/*
 * Lists scanned photos as tiles, each with a checkbox that mirrors its CleanBean's check flag.
 * Tapping a checkbox flips the flag on the bean itself, calls onSelect and redraws every row.
 * Tapping the tile area reports the row's position through onWatch. getSelectList reads the flags
 * back and returns the checked beans in list order. setResult keeps the caller's list reference,
 * so toggles made here show up in that list too.
 */
package com.zw.fykt.picturerepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jess.baselibrary.utils.Utils;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.model.bean.CleanBean;
import com.zw.fykt.picturerepair.view.GlideEngine;

import java.util.ArrayList;
import java.util.List;

public class ScanShowAdapter extends RecyclerView.Adapter<ScanShowAdapter.ViewHolder> {


    /**
     * Empty until setResult, so getItemCount starts at 0.
     */
    private List<CleanBean> result = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;
    private OnItemClick onItemClick;

    public ScanShowAdapter(Context mContext) {
        this.mContext = mContext;


        inflater = LayoutInflater.from(mContext);
    }

    public void setResult(List<CleanBean> result) {
        this.result = result;
        notifyDataSetChanged();
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public ScanShowAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.scan_items, parent, false));
    }

    @Override
    public void onBindViewHolder(ScanShowAdapter.ViewHolder holder, final int position) {
        final CleanBean bean = result.get(position);

        // Set from the bean on every bind so a recycled holder never keeps the previous row's
        // tick.
        holder.checkboxs.setChecked(bean.isCheck());

        GlideEngine.createGlideEngine().loadBgImage(mContext, bean.getPhoto_url(), holder.imageView);

        // A new listener per bind holds this row's bean, so a recycled checkbox toggles the bean
        // it now shows.
        ContentOnClickListener onClickListener = new ContentOnClickListener();
        holder.checkboxs.setOnClickListener(onClickListener);
        onClickListener.setContentData(bean, position);
        holder.checkboxs.setTag(onClickListener);

        holder.layout_show_onclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClick != null) {
                    onItemClick.onWatch(position);
                }
            }
        });


    }

    /**
     * Copies references to the checked beans into a new list; when Utils.isEmpty reports result
     * empty, an empty list comes back. Flags [true, false, true] return beans 0 and 2.
     */
    public ArrayList<CleanBean> getSelectList() {
        ArrayList<CleanBean> cleanBeanArrayList = new ArrayList<>();
        if (!Utils.isEmpty(result)) {
            for (int j = 0; j < result.size(); j++) {

                if (result.get(j).isCheck()) {
                    cleanBeanArrayList.add(result.get(j));
                }
            }
        }
        return cleanBeanArrayList;

    }


    @Override
    public int getItemCount() {
        return result.size();
    }



    private class ContentOnClickListener implements View.OnClickListener {
        private CleanBean bean = null;
        private int position = 0;

        public void setContentData(CleanBean bean, int position) {
            this.bean = bean;
            this.position = position;
        }

        @Override
        public void onClick(View view) {


            // The flag flips before onSelect, so a listener that calls getSelectList from there
            // already sees the new choice; then every row is redrawn.
            if (bean != null) {
                bean.setCheck(!bean.isCheck());

                if (onItemClick != null) {
                    onItemClick.onSelect();
                }
                notifyDataSetChanged();

            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private CheckBox checkboxs;
        private ImageView imageView;
        private ViewGroup layout_show_onclick;

        public ViewHolder(View view) {
            super(view);

            checkboxs = view.findViewById(R.id.checkboxs);
            imageView = view.findViewById(R.id.imageView);
            layout_show_onclick = view.findViewById(R.id.layout_show_onclick);



        }
    }

    /**
     * onWatch gets the tapped tile's position; onSelect carries no data, and the current choice is
     * available from getSelectList.
     */
    public interface OnItemClick {
        void onWatch(int position);

        void onSelect();
    }
}

/*
 * Shows tiles that each have a title and a looping Lottie animation, and reports tile events
 * through OnItemClick. setList swaps the data and rebinds every tile. Each bind starts the
 * animation, queues a resize of the tile background to a fraction of the screen width, and
 * attaches a click listener. The queued resize calls onShow once it has run, so onShow fires once
 * per bind rather than once per list. A click passes the bean's code and the position captured at
 * bind time.
 */
package com.zw.fykt.picturerepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.jess.baselibrary.utils.ScreenUtils;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.model.bean.MainTitleBean;

import java.util.ArrayList;
import java.util.List;

public class MainAdapter extends RecyclerView.Adapter<MainAdapter.ViewHolder> {
    private List<MainTitleBean> list=new ArrayList<>();
    private LayoutInflater inflater;
    private Context mContext;
    private OnItemClick onItemClick;

    public MainAdapter(Context context) {
        this.mContext = context;
        inflater= LayoutInflater.from(context);
    }


    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setList(List<MainTitleBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_main_title,parent,false)) ;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MainTitleBean bean=list.get(position);
        // Only the tile at index 4 shows the extra image. Every other index hides it, which also
        // resets recycled holders.
        if(position==4){
            holder.image_View.setVisibility(View.VISIBLE);
        }else{
            holder.image_View.setVisibility(View.GONE);
        }
        holder.item_main_title.setText(bean.getTitle());
        // Sets the image folder before setAnimation so that Lottie can resolve any images the
        // animation refers to when it loads.
        holder.item_main_lottie.setImageAssetsFolder(bean.getFolder());
        holder.item_main_lottie.setAnimation(bean.getAnimation());
        holder.item_main_lottie.loop(true);holder.item_main_lottie.playAnimation();
        // Posting defers the resize to the UI thread's queue, after the current layout pass,
        // instead of running it inside onBindViewHolder.
        holder.item_main_title_bg.post(new Runnable() {
            @Override
            public void run() {

                // The cast only holds while item_main_title_bg is the item's root view, attached
                // directly to the RecyclerView.
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.item_main_title_bg.getLayoutParams();
                float screenWidth= ScreenUtils.getScreenWidth(mContext);
                // For example, a screen width of 1080 gives (1080 - 55.5) * 0.23 = 235.635, so the
                // width is 235 and the height is 235.635 / 0.73 ≈ 322.8, which truncates to 322.
                float width=(screenWidth-55.5f)*0.23f;
                params.height=(int) (width/0.73f);
                params.width=(int) (width);
                holder.item_main_title_bg.setLayoutParams(params);
                if(onItemClick!=null){
                    onItemClick.onShow();
                }
            }
        });
        // The listener captures the bean and position from this bind, so it reports those values
        // until the holder is bound again.
        holder.item_main_title_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClick!=null){
                    onItemClick.onClick(bean.getCode(),position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView item_main_title;
        LottieAnimationView item_main_lottie;
        ViewGroup item_main_title_bg;
        ImageView image_View;

        public ViewHolder(View itemView) {
            super(itemView);
            item_main_title =itemView.findViewById(R.id.item_main_title);
            item_main_lottie =itemView.findViewById(R.id.item_main_lottie);
            item_main_title_bg =itemView.findViewById(R.id.item_main_title_bg);
            image_View =itemView.findViewById(R.id.image_View);
        }
    }
    /**
     * onShow is called after each tile resize, and onClick receives the bean's code and the bound
     * position.
     */
    public interface OnItemClick{
        void onShow();
        void onClick(int code,int pos);
    }
}

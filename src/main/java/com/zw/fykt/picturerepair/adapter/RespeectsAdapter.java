/*
 * Displays a two-column list of template pictures. Each picture is sized to half the screen width
 * and keeps its own aspect ratio, and Glide loads it. setList swaps in a whole new list and
 * redraws it. Each bind gives three tap areas their own listeners, and these pass the row's bean
 * to the onItemClick callback set through setOnItemClick. A share count is picked at random on
 * every bind, so a row shows a new number each time it is bound again.
 */
package com.zw.fykt.picturerepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jess.baselibrary.bean.CreateNewDetailBean;
import com.jess.baselibrary.utils.ScreenUtils;
import com.kproduce.roundcorners.RoundImageView;
import com.zw.fykt.picturerepair.R;

import java.util.ArrayList;
import java.util.List;

public class RespeectsAdapter extends RecyclerView.Adapter<RespeectsAdapter.ViewHolder> {

    /**
     * Starts empty so getItemCount is 0 before setList; setList stores the caller's list reference
     * itself.
     */
    private List<CreateNewDetailBean.DataBeanX.DataBean> list = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContent;
    /**
     * Optional; every click handler checks it for null, so taps do nothing until setOnItemClick is
     * called.
     */
    private onItemClick onItemClick;

    public RespeectsAdapter(Context mContent) {
        this.mContent = mContent;
        mInflater = LayoutInflater.from(mContent);
    }

    public void setOnItemClick(RespeectsAdapter.onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setList(List<CreateNewDetailBean.DataBeanX.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RespeectsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RespeectsAdapter.ViewHolder(mInflater.inflate(R.layout.item_respects, parent, false));
    }

    @Override
    public void onBindViewHolder(RespeectsAdapter.ViewHolder holder, int position) {
        final CreateNewDetailBean.DataBeanX.DataBean bean = list.get(position);
        ViewGroup.LayoutParams layoutParams = holder.image_library_main.getLayoutParams();
        // Screen width minus a 15-pixel gap, halved with integer division for two columns: a
        // 1080-pixel screen gives (1080 - 15) / 2 = 532.
        int contentWidth = (ScreenUtils.getScreenWidth(mContent) - 15) / 2;
        layoutParams.width = contentWidth;
        // Scale maps the picture's own width onto the column width, and the height is scaled by
        // the same factor and truncated: a 1064 x 1600 picture in a 532 column gives scale 0.5 and
        // height 800. A width of 0 makes scale infinite in float division.
        float scale = ((float) contentWidth + 0) / (float) bean.getWidth();
        layoutParams.height = (int) ((float) list.get(position).getHeight() * scale);
        holder.image_library_main.setLayoutParams(layoutParams);
        // The request is decoded at exactly the computed cell size. Placeholder and error share
        // one image. Disk caching is off while the memory cache stays on, so a picture no longer
        // in memory is fetched again.
        Glide.with(mContent).load(list.get(position).getTemplatepic()).apply(new RequestOptions()
                .override(layoutParams.width, layoutParams.height)
                .placeholder(R.mipmap.icon_create_bg_orgin)
                .error(R.mipmap.icon_create_bg_orgin).skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.NONE)).into(holder.image_library_main);


        RespeectsAdapter.ContentOnClickListener onClickListener = new RespeectsAdapter.ContentOnClickListener();
        onClickListener.setContentData(bean, position);


        // Random share count from 1.0 to 9.9, one decimal place
        int result = (int) Math.pow(10, 1);
        // result is 10, so one decimal is kept by flooring after scaling: a draw of 4.27 becomes
        // floor(42.7) = 42, then 4.2.
        double shares = Math.floor((Math.random() * 9 + 1) * result) / result;
        holder.txt_share_content.setText(shares + "万人分享了祝福");


        // Each bind attaches new listeners that capture this bind's bean and position, replacing
        // the ones a recycled holder carried.
        holder.layout_main_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClick != null) {
                    onItemClick.onClick(bean, position);
                }
            }
        });

        holder.layout_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClick != null) {
                    onItemClick.onSare(bean);
                }
            }
        });

        holder.layout_circle_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClick != null) {
                    onItemClick.onShareFriend(bean, position);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    private class ContentOnClickListener implements View.OnClickListener {
        private CreateNewDetailBean.DataBeanX.DataBean bean = null;
        private int position = 0;

        public void setContentData(CreateNewDetailBean.DataBeanX.DataBean bean, int position) {
            this.bean = bean;
            this.position = position;
        }

        @Override
        public void onClick(View view) {

        }
    }

    /**
     * Caches the item_respects views once per inflated row so each bind reuses them instead of
     * searching the layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView image_library_main;
        private ImageView image_library_collect;
        private ViewGroup layout_main_click;
        private ViewGroup layout_friend;
        private ViewGroup layout_circle_friend;
        private TextView txt_share_content;


        public ViewHolder(View view) {
            super(view);
            txt_share_content = view.findViewById(R.id.txt_share_content);
            image_library_main = view.findViewById(R.id.image_library_main);
            image_library_collect = view.findViewById(R.id.image_library_collect);
            layout_main_click = view.findViewById(R.id.layout_main_click);
            layout_friend = view.findViewById(R.id.layout_friend);
            layout_circle_friend = view.findViewById(R.id.layout_circle_friend);
        }
    }

    /**
     * One method per tap area: onClick for layout_main_click with position, onSare for
     * layout_friend with the bean only, onShareFriend for layout_circle_friend with bean and
     * position.
     */
    public interface onItemClick {
        void onClick(CreateNewDetailBean.DataBeanX.DataBean bean, int position);

        void onSare(CreateNewDetailBean.DataBeanX.DataBean bean);

        void onShareFriend(CreateNewDetailBean.DataBeanX.DataBean bean, int position);
    }
}

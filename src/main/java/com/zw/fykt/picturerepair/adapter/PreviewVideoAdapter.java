/*
 * Shows video items one per row in a RecyclerView. Each row has a player view with the cover as
 * its thumbnail, an optional horizontal face picker, and upload and make buttons. Each bind
 * registers a preload task for the row's video with PreloadManager, which is removed again on
 * detach only for video pages. One FacePreviewAdapter is shared by every row, so the face sent
 * with toMake is the same whichever row's make button is tapped. moveToPosition lets a caller
 * bring a row to the top of a list laid out by a LinearLayoutManager.
 */
package com.zw.fykt.picturerepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jess.baselibrary.bean.dao.FaceModel;
import com.jess.baselibrary.utils.Utils;
import com.jess.player.cache.PreloadManager;
import com.kproduce.roundcorners.CircleImageView;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.model.bean.VideoPhotoResponse;
import com.zw.fykt.picturerepair.view.CustomerPlayerView2;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频预览的adapter
 */

public class PreviewVideoAdapter extends RecyclerView.Adapter<PreviewVideoAdapter.ViewHodler> {
    private Context mContext;
    private List<VideoPhotoResponse.DataBean> list = new ArrayList<>();

    private LayoutInflater mInflater;
    //是否是视频页面
    private boolean isVideo;
    //人脸信息
    private List<FaceModel> faceModels;
    //人脸选择扩展
    private FacePreviewAdapter facePreviewAdapter;
    private OnItemClick onItemClick;

    public PreviewVideoAdapter(Context context, boolean isVideo) {
        this.mContext = context;
        this.facePreviewAdapter = new FacePreviewAdapter(context);
        this.mInflater = LayoutInflater.from(context);
        this.isVideo = isVideo;
    }

    public List<FaceModel> getFaceModels() {
        return faceModels;
    }

    /**
     * Nothing is notified here; the new faces take effect when rows are next bound.
     */
    public void setFaceModels(List<FaceModel> faceModels) {
        this.faceModels = faceModels;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHodler holder) {
        super.onViewDetachedFromWindow(holder);
        // The video recorded at bind time, which a shorter list may no longer hold. Preload tasks
        // are added on every bind but removed here only on video pages.
        if (isVideo)
            PreloadManager.getInstance(mContext).removePreloadTask(holder.video);
    }

    @NonNull
    @Override
    public ViewHodler onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHodler(mInflater.inflate(R.layout.adapter_preview_video, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodler viewHodler, int i) {

        RequestOptions options = new RequestOptions();
        options.placeholder(android.R.color.white);
        VideoPhotoResponse.DataBean bean = list.get(i);
        // Recorded so that startPlay can find this row and onViewDetachedFromWindow its video.
        viewHodler.position = i;
        viewHodler.video = bean.getVideo();
        // The cover goes into the thumbnail view inside the player.
        Glide.with(mContext).load(bean.getCover()).apply(options).into(viewHodler.preViewImage);
        // Registered on every bind, keyed by the video and this position.
        PreloadManager.getInstance(viewHodler.itemView.getContext()).addPreloadTask(bean.getVideo(), i);
        // In this adapter image_show is always hidden and the player always shown.
        viewHodler.image_show.setVisibility(View.GONE);
        viewHodler.custom.setVisibility(View.VISIBLE);
        if (!Utils.isEmpty(faceModels)) {
            // The operations area gets weight 1 when faces are shown and 0.7 without them, so it
            // takes a larger share of the row when the picker is present.
            initParams(1f, viewHodler);
            viewHodler.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            viewHodler.recyclerView.setAdapter(facePreviewAdapter);
            facePreviewAdapter.setList(faceModels);
            // Scrolls to the position the shared picker reports as shown, so every row opens at
            // the same face.
            viewHodler.recyclerView.smoothScrollToPosition(facePreviewAdapter.getShowPositon());
            viewHodler.recyclerView.setVisibility(View.VISIBLE);
        } else {
            initParams(0.7f, viewHodler);
            viewHodler.recyclerView.setVisibility(View.GONE);
        }
        viewHodler.txt_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time.
                if (onItemClick != null) onItemClick.onFaceSelect(bean, i);
            }
        });
        viewHodler.txt_make.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemClick) {
                    // Read at tap time, so it is the face last selected in the shared picker, from
                    // whichever row.
                    FaceModel faceModel = facePreviewAdapter.getSelect();
                    onItemClick.toMake(bean, faceModel);
                }
            }
        });
    }

    private void initParams(float weight, ViewHodler viewHodler) {
        // The cast requires layout_opertion to sit in a LinearLayout. The params object is changed
        // in place, so the new weight applies at the next layout pass.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHodler.layout_opertion.getLayoutParams();
        layoutParams.weight = weight;
    }

    public void moveToPosition(RecyclerView mRecyclerView, int position) {
        RecyclerView.LayoutManager mLayoutManager = mRecyclerView.getLayoutManager();
        if (mLayoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) mLayoutManager;
            // Only laid-out rows have child views, so a visible row's child index is its position
            // minus the first visible position.
            int first = llm.findFirstVisibleItemPosition();
            int last = llm.findLastVisibleItemPosition();
            if (position < first || position > last) {
                // Outside the visible range, the list scrolls until the row comes on screen.
                mRecyclerView.smoothScrollToPosition(position);
            } else {
                // Example: with first 3 and last 6, target 5 gives child index 2; if that child's
                // top is 480 px, scrolling by 480 moves it to the top of the list.
                int top = mRecyclerView.getChildAt(position - first).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        }
    }

    /**
     * Replaces every row, so the whole data set is reported changed (rows added or removed with
     * it). The argument must be non-null, because addAll cannot take null.
     */
    public void setList(List<VideoPhotoResponse.DataBean> list) {
        if (!Utils.isEmpty(this.list))
            this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHodler extends RecyclerView.ViewHolder {
        private ImageView preViewImage;
        private TextView txt_upload;
        private CircleImageView image_people_face;
        public CustomerPlayerView2 custom;
        private ImageView image_show;
        public FrameLayout re_container;
        /**
         * Set on every bind and read by PreviewVideoActivity.startPlay.
         */
        public int position;
        private String video;
        private TextView txt_make;
        private RecyclerView recyclerView;
        /**
         * Its layout params must be LinearLayout params, because initParams casts them.
         */
        private ViewGroup layout_opertion;

        public ViewHodler(@NonNull View itemView) {
            super(itemView);
            txt_upload = itemView.findViewById(R.id.txt_upload);
            image_people_face = itemView.findViewById(R.id.image_people_face);
            custom = itemView.findViewById(R.id.custom);
            // The thumbnail lives inside the player view, so it is looked up there rather than in
            // the item view.
            preViewImage = custom.findViewById(R.id.iv_thumb);
            image_show = itemView.findViewById(R.id.image_show);
            re_container = itemView.findViewById(R.id.container);
            txt_make = itemView.findViewById(R.id.txt_make);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            layout_opertion = itemView.findViewById(R.id.layout_opertion);
            itemView.setTag(this);
        }
    }

    /**
     * onFaceSelect is sent from the upload text, and toMake from the make text.
     */
    public interface OnItemClick {
        void onFaceSelect(VideoPhotoResponse.DataBean bean, int position);

        void toMake(VideoPhotoResponse.DataBean bean, FaceModel faceModel);
    }
}

/*
 * Shows photo items one per row, each with its cover image. When face models are set, a horizontal
 * face picker appears below the cover; otherwise a title text is shown instead. A single
 * FacePreviewAdapter is shared by every row: each bind attaches it to that row's RecyclerView and
 * gives it the current face list, so there is one face selection for the whole adapter. Taps on
 * the add image or the title ask the caller to pick a face for the bean. A tap on the bottom area
 * sends the bean together with the face currently selected in the shared picker.
 */
package com.zw.fykt.picturerepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.jess.baselibrary.bean.dao.FaceModel;
import com.jess.baselibrary.utils.Utils;
import com.kproduce.roundcorners.CircleImageView;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.model.bean.PhotoResponseBean;
import com.zw.fykt.picturerepair.view.GlideEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览的 adapter
 */

public class PreviewPhotoAdapter extends RecyclerView.Adapter<PreviewPhotoAdapter.PhotoHolder> {
    private Context mContext;
    private List<PhotoResponseBean.DataBean> list = new ArrayList<>();

    private LayoutInflater mInflater;
    //是否是视频页面
    private boolean isVideo;
    //人脸信息
    private List<FaceModel> faceModels;
    //人脸选择扩展
    private FacePreviewAdapter facePreviewAdapter;
    private OnItemClick onItemClick;

    public PreviewPhotoAdapter(Context context, boolean isVideo) {
        this.mContext = context;
        this.facePreviewAdapter = new FacePreviewAdapter(context);
        this.mInflater = LayoutInflater.from(context);
        this.isVideo = isVideo;
    }

    /**
     * Rows are not refreshed here; the new faces appear only when rows are next bound.
     */
    public void setFaceModels(List<FaceModel> faceModels) {
        this.faceModels = faceModels;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Returns the same list that was set, or null if none was set.
     */
    public List<FaceModel> getFaceModels() {
        return faceModels;
    }

    /**
     * Replaces every row, so the whole data set is reported changed (rows added or removed with
     * it). The argument must be non-null, because addAll cannot take null.
     */
    public void setList(List<PhotoResponseBean.DataBean> list) {
        if (!Utils.isEmpty(this.list))
            this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PhotoHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new PhotoHolder(mInflater.inflate(R.layout.adapter_photo_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoHolder viewHodler, int i) {

        RequestOptions options = new RequestOptions();
        options.placeholder(android.R.color.white);
        PhotoResponseBean.DataBean bean = list.get(i);
        GlideEngine.createGlideEngine().loadVideoPhoto(mContext, bean.getCover(), viewHodler.image_show);
        viewHodler.image_show.setVisibility(View.VISIBLE);
        // A null or empty face list takes the title branch; a non-empty one shows the picker and
        // hides the title.
        if (!Utils.isEmpty(faceModels)) {
            // A new layout manager is set on every bind, replacing any left from an earlier bind
            // of this holder.
            viewHodler.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            viewHodler.recyclerView.setAdapter(facePreviewAdapter);
            facePreviewAdapter.setList(faceModels);
            // Scrolls to the position the shared picker reports as shown, so every row opens at
            // the same face.
            viewHodler.recyclerView.smoothScrollToPosition(facePreviewAdapter.getShowPositon());
            viewHodler.recyclerView.setVisibility(View.VISIBLE);
            viewHodler.txt_title.setVisibility(View.GONE);
        } else {
            viewHodler.txt_title.setVisibility(View.VISIBLE);
            viewHodler.recyclerView.setVisibility(View.GONE);
        }
        viewHodler.image_Add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time, not re-read when tapped.
                if (onItemClick != null) onItemClick.onFaceSelect(bean, i);
            }
        });
        viewHodler.txt_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) onItemClick.onFaceSelect(bean, i);
            }
        });
        viewHodler.layout_bottom.setOnClickListener(new View.OnClickListener() {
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

    @Override
    public int getItemCount() {
        return list.size();
    }

    class PhotoHolder extends RecyclerView.ViewHolder {
        private ImageView preViewImage, image_Add;
        private CircleImageView image_people_face;
        private ImageView image_show;
        public FrameLayout re_container;
        public int position;
        private ViewGroup layout_bottom;
        private RecyclerView recyclerView;
        private TextView txt_title;

        public PhotoHolder(@NonNull View itemView) {
            super(itemView);
            txt_title = itemView.findViewById(R.id.txt_title);
            image_Add = itemView.findViewById(R.id.image_add);
            image_people_face = itemView.findViewById(R.id.image_people_face);
            image_show = itemView.findViewById(R.id.image_show);
            re_container = itemView.findViewById(R.id.container);
            layout_bottom = itemView.findViewById(R.id.layout_bottom);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            // The holder is stored as the item view's tag, so code holding only the view can get
            // back to its holder.
            itemView.setTag(this);
        }
    }

    /**
     * onFaceSelect comes from the add image and the title; toMake comes from the bottom area.
     */
    public interface OnItemClick {
        void onFaceSelect(PhotoResponseBean.DataBean bean, int position);

        void toMake(PhotoResponseBean.DataBean bean, FaceModel faceModel);
    }
}

/*
 * Shows face photos, loaded with Glide into round image views, and keeps the choice in each
 * model's select flag. A tap moves the flag to that face and redraws, and no listener is called.
 * The screen reads getSelect or getShowPositon when it needs the choice.
 */
package com.zw.fykt.picturerepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jess.baselibrary.bean.dao.FaceModel;
import com.kproduce.roundcorners.CircleImageView;
import com.zw.fykt.picturerepair.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The strip of the user's face photos; a tap makes that face the selected one (in the list given,
 * the screen stores it).
 */
public class FacePreviewAdapter extends RecyclerView.Adapter<FacePreviewAdapter.FaceHolder> {
    private Context mContext;
    private List<FaceModel> list = new ArrayList<>();

    public FacePreviewAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<FaceModel> list) {
        // The list is kept by reference and must not be null, because getItemCount and both
        // getters call size on it.
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * The position of the selected face, 0 when none is.
     */
    public int getShowPositon() {
        // Returns the first flagged face: with flags false, true, true the result is 1. With none
        // flagged it is 0, which a caller cannot tell apart from a chosen first face.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getIsSelect()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The selected face, else the first; null when there are none.
     */
    public FaceModel getSelect() {
        // Empty is checked first because getShowPositon would return 0, and get(0) throws on an
        // empty list.
        return list.isEmpty() ? null : list.get(getShowPositon());
    }

    @NonNull
    @Override
    public FaceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FaceHolder(LayoutInflater.from(mContext).inflate(R.layout.item_face_preview, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FaceHolder holder, int position) {
        FaceModel model = list.get(position);
        Glide.with(mContext).load(model.getPath()).into(holder.image_face);
        holder.itemView.setSelected(model.getIsSelect());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (FaceModel face : list) {
                    // Compared by identity, so only the tapped model object keeps the flag, even
                    // when other models are equal to it.
                    face.setIsSelect(face == model);
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class FaceHolder extends RecyclerView.ViewHolder {
        private CircleImageView image_face;

        FaceHolder(@NonNull View itemView) {
            super(itemView);
            image_face = itemView.findViewById(R.id.image_face);
        }
    }
}

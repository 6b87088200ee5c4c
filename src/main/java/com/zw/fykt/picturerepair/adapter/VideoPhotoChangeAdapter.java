/*
 * Pages a list of video templates into the RecyclerView and keeps three things in step with each
 * request: the refresh layout's spinners, the multi-state view and the list. The constructor wires
 * pull-to-refresh, load-more and retry to getList. getList asks for a page, parses the reply, and
 * either replaces the list for the first page or appends to it for the next. page holds the number
 * of the last page that loaded, and only a successful non-empty reply moves it, so a failed
 * load-more asks for the same number again. Binding loads each cover with Glide and hands the
 * tapped position, the whole list and page to the preview screen.
 */
package com.zw.fykt.picturerepair.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jess.baselibrary.http.ApiService;
import com.jess.baselibrary.utils.ToastUtils;
import com.jess.baselibrary.utils.Utils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.controller.PreviewVideoActivity;
import com.zw.fykt.picturerepair.model.bean.VideoPhotoResponse;
import com.zw.fykt.picturerepair.util.ActivityUtil;
import com.zw.fykt.picturerepair.util.JsonUtil;
import com.zw.fykt.picturerepair.view.MultiStateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The face-swap video templates of a list screen, paged in from ApiService.getVideoList: the
 * refresh layout it is given pulls the first page again or the next, and the state view shows the
 * loading, an empty list or an error to retry. A tap opens PreviewVideoActivity at that template
 * with the pages loaded so far, so that it goes on loading from the next.
 */
public class VideoPhotoChangeAdapter extends RecyclerView.Adapter<VideoPhotoChangeAdapter.VideoHolder> {
    /**
     * The category shown: 热门.
     */
    private static final String CID = "1";

    private Context mContext;
    private SmartRefreshLayout refreshLayout;
    private MultiStateView multiStateView;
    /**
     * Owned by the adapter and put as a whole into the preview Bundle; every change to it is
     * followed by notifyDataSetChanged.
     */
    private ArrayList<VideoPhotoResponse.DataBean> list = new ArrayList<>();
    /**
     * Number of the last page that loaded; it stays 0 until the first success, so a load-more
     * before any load asks for page 1.
     */
    private int page;

    public VideoPhotoChangeAdapter(Context context, SmartRefreshLayout refreshLayout, MultiStateView multiStateView) {
        this.mContext = context;
        this.refreshLayout = refreshLayout;
        this.multiStateView = multiStateView;
        // Pull-down reloads page 1 and pull-up asks for the next page; both spinners are stopped
        // in the callbacks below, on success or failure.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getList(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getList(false);
            }
        });
        // The empty and error states are only shown over an empty list, so a retry always starts
        // again from page 1.
        multiStateView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getList(false);
            }
        });
    }

    /**
     * more loads the next page, else the first again in place of the list.
     */
    public void getList(final boolean more) {
        // Example: with page 3 loaded, more asks for 4, while a refresh asks for 1 and leaves page
        // as it is until the reply succeeds.
        final int currentPage = more ? page + 1 : 1;
        // The loading state only covers an empty screen; while items are shown, the refresh
        // layout's own spinner marks the request in flight.
        if (list.isEmpty()) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        }
        Map<String, String> map = new HashMap<>();
        map.put("currentPage", "" + currentPage);
        map.put("pageSize", "20");
        map.put("type", CID);
        ApiService.getVideoList(map, new ApiService.ApiListener() {
            @Override
            public void onSuccess(String result, int code) {
                // A reply that won't parse, has no data, or has a code other than 200 goes to
                // onFailure. It carries the server's message, or an empty one that onFailure turns
                // into its network-error toast.
                VideoPhotoResponse bean = JsonUtil.parseJsonToBean(result, VideoPhotoResponse.class);
                if (null == bean || null == bean.getData() || bean.getCode() != 200) {
                    onFailure(bean != null && !TextUtils.isEmpty(bean.getMsg()) ? bean.getMsg() : "", code);
                    return;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // An empty page on load-more leaves list and page as they are and only toasts; on
                // a refresh it clears the list and shows the empty state.
                if (Utils.isEmpty(bean.getData())) {
                    if (more) {
                        ToastUtils.showToast("全部数据已加载!");
                    } else {
                        list.clear();
                        notifyDataSetChanged();
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    }
                    return;
                }
                if (!more) {
                    list.clear();
                }
                // page moves only here, after a page with items, so the next load-more asks for
                // the page after this one.
                page = currentPage;
                list.addAll(bean.getData());
                notifyDataSetChanged();
                multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            }

            @Override
            public void onFailure(String msg, int code) {
                // false marks the refresh or load-more as failed; items already shown stay, and
                // only an empty list switches to the error state.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                ToastUtils.showToast(Utils.isEmpty(msg) ? "网络异常，请重试！" : msg);
                if (list.isEmpty()) {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                }
            }

            @Override
            public void onLoading(long total, long current) {
            }
        });
    }

    @NonNull
    @Override
    public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_video_photo_change, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
        Glide.with(mContext).load(list.get(position).getCover()).into(holder.image_cover);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_photo_or_video", true);
                // The position is read from the holder when tapped, not captured at bind time, so
                // it still matches the list after items shift.
                bundle.putParcelableArrayList("photo_video_bean_list", list);
                bundle.putInt("current_position", holder.getAdapterPosition());
                bundle.putString("photo_cid", CID);
                bundle.putInt("photo_video_page", page);
                ActivityUtil.intentActivity(mContext, PreviewVideoActivity.class, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class VideoHolder extends RecyclerView.ViewHolder {
        private ImageView image_cover;

        VideoHolder(@NonNull View itemView) {
            super(itemView);
            image_cover = itemView.findViewById(R.id.image_cover);
        }
    }
}

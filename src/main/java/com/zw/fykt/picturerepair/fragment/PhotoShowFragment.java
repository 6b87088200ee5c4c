/*
 * Shows the list handed to newInstance in a two-column grid through PhotoShowAdapter. Loading is
 * empty, so nothing is fetched here. A collect tap redraws only that one cell from its bean, and a
 * make tap does nothing.
 */
package com.zw.fykt.picturerepair.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.baselibrary.base.BaseFragment;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.adapter.PhotoShowAdapter;
import com.zw.fykt.picturerepair.model.bean.PhotoResponseBean;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * A grid of photo templates given by its host; collecting one redraws its mark.
 */
public class PhotoShowFragment extends BaseFragment {

    @BindView(R.id.photo_frg_recyclerView)
    RecyclerView recyclerView;

    /**
     * The list is kept as given, not copied, so changes the host makes to it appear on the next
     * redraw. It is not put into the arguments, so a fragment the system recreates starts with
     * this empty list.
     */
    private List<PhotoResponseBean.DataBean> list = new ArrayList<>();

    public static PhotoShowFragment newInstance(List<PhotoResponseBean.DataBean> list) {
        PhotoShowFragment fragment = new PhotoShowFragment();
        fragment.list = list;
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.frg_photo;
    }

    @Override
    protected void initParams() {
    }

    @Override
    protected void initViews() {
        PhotoShowAdapter adapter = new PhotoShowAdapter(getLifecycleActivity());
        recyclerView.setLayoutManager(new GridLayoutManager(getLifecycleActivity(), 2));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClick(new PhotoShowAdapter.onItemClick() {
            @Override
            public void onCollect(PhotoResponseBean.DataBean bean, int position) {
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onMake(PhotoResponseBean.DataBean bean, int position) {
            }
        });
        adapter.setList(list);
    }

    @Override
    protected void Loading() {
    }
}

/*
 * Reads its category type from the arguments, loads page 1 in Loading, and loads the next page
 * whenever the grid is scrolled to its end. Every page comes from the same template detail request
 * the create-background tab uses. The page field moves forward only when a usable page arrives, so
 * a failed or empty request is tried again with the same number on the next scroll. One list owned
 * by this fragment collects the pages and is handed whole to the adapter after each one.
 */
package com.zw.fykt.picturerepair.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.baselibrary.base.BaseFragment;
import com.jess.baselibrary.bean.CreateNewDetailBean;
import com.jess.baselibrary.http.ApiService;
import com.jess.baselibrary.utils.ToastUtils;
import com.jess.baselibrary.utils.Utils;
import com.zw.fykt.bbphotoalbum.utils.StringUtils;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.adapter.CreateNewItemAdapter;
import com.zw.fykt.picturerepair.controller.HomeActivity;
import com.zw.fykt.picturerepair.util.ActivityUtil;
import com.zw.fykt.picturerepair.util.JsonUtil;
import com.zw.fykt.picturerepair.view.LoadMoreForRecyclerView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * One template tab of the home page: the templates of one category, page by page. Choosing one
 * hands it to HomeActivity and asks for the picture permission (code 166); the picked photo then
 * opens the cut-out screen on that template.
 */
public class PhotoFragment extends BaseFragment {
    private static final int LIMIT = 20;

    @BindView(R.id.photo_frg_recyclerView)
    RecyclerView recyclerView;

    private CreateNewItemAdapter adapter;
    private final List<CreateNewDetailBean.DataBeanX.DataBean> list = new ArrayList<>();
    /**
     * Category id sent with every request; it is 0 when the fragment was made without arguments.
     */
    private int type;
    /**
     * Last page that loaded; it is 0 before the first page arrives, so an early load-more asks for
     * page 1.
     */
    private int page;

    public static PhotoFragment newInstance(int type, int isDefault) {
        PhotoFragment fragment = new PhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("is_default", isDefault);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.frg_photo;
    }

    @Override
    protected void initParams() {
        type = getArguments() == null ? 0 : getArguments().getInt("type");
    }

    @Override
    protected void initViews() {
        adapter = new CreateNewItemAdapter(getLifecycleActivity());
        recyclerView.setLayoutManager(new GridLayoutManager(getLifecycleActivity(), 3));
        recyclerView.setAdapter(adapter);
        // The host must be HomeActivity for this cast to succeed. The chosen template is stored
        // there before the permission request with code 166.
        adapter.setOnItemClick(bean -> {
            ((HomeActivity) getLifecycleActivity()).setBackground(bean);
            ActivityUtil.toPermiss(getLifecycleActivity(), 166);
        });
        // Asks for one past the last loaded page; for example, after pages 1 and 2 have loaded it
        // asks for 3.
        new LoadMoreForRecyclerView(recyclerView, () -> loadPage(page + 1));
    }

    @Override
    protected void Loading() {
        loadPage(1);
    }

    /** Page 1 replaces the list, later pages add to it. */
    private void loadPage(int next) {
        ApiService.getBgDetail(type, next, LIMIT, new ApiService.ApiListener() {
            @Override
            public void onSuccess(String response, int code) {
                CreateNewDetailBean detail = JsonUtil.parseJsonToBean(response, CreateNewDetailBean.class);
                if (!isAdded() || Utils.isEmpty(detail) || detail.getCode() != 200 || Utils.isEmpty(detail.getData())
                        || Utils.isEmpty(detail.getData().getData())) {
                    return;
                }
                // page moves only after all the checks above have passed.
                page = next;
                StringUtils.getInstance(getLifecycleActivity()).resolveBean(detail.getData().getData());
                // Page 1 clears the pages loaded before, so a reload starts the grid over.
                if (next == 1) {
                    list.clear();
                }
                list.addAll(detail.getData().getData());
                adapter.setList(list, true);
            }

            @Override
            public void onFailure(String message, int code) {
                ToastUtils.showToast(TextUtils.isEmpty(message) ? "连接失败" : message);
            }

            @Override
            public void onLoading(long total, long current) {
            }
        });
    }
}

/*
 * Loading fetches the category list once, marks the first category chosen and requests its first
 * page. A category tap scrolls it into view and restarts that category at page 1. Scrolling to the
 * end asks for the next page of whichever category was requested last. That category is the shared
 * state `current`; each category bean stores its own page number and its own growing template
 * list, and the item adapter always shows that list.
 */
package com.zw.fykt.picturerepair.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.baselibrary.base.BaseFragment;
import com.jess.baselibrary.bean.CreateNewDetailBean;
import com.jess.baselibrary.bean.CreateNewTitleBean;
import com.jess.baselibrary.http.ApiService;
import com.jess.baselibrary.utils.ToastUtils;
import com.jess.baselibrary.utils.Utils;
import com.zw.fykt.bbphotoalbum.utils.StringUtils;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.adapter.CreateNewItemAdapter;
import com.zw.fykt.picturerepair.adapter.CutColorAdapter;
import com.zw.fykt.picturerepair.controller.HomeActivity;
import com.zw.fykt.picturerepair.util.ActivityUtil;
import com.zw.fykt.picturerepair.util.JsonUtil;
import com.zw.fykt.picturerepair.view.CenterLayoutManager;
import com.zw.fykt.picturerepair.view.LoadMoreForRecyclerView;

/**
 * The create-background tab: the template categories, and the templates of the chosen one page
 * by page. Choosing a template hands it to HomeActivity and asks for the picture permission
 * (code 166); the picked photo then opens the cut-out screen on that template.
 */
public class CreateBgFragment extends BaseFragment {
    private static final int LIMIT = 20;
    private CutColorAdapter titleAdapter;
    private CreateNewItemAdapter itemAdapter;
    /**
     * Null until the first category list arrives; while it is null, the load-more callback does
     * nothing.
     */
    private CreateNewTitleBean.DataBean current;

    @Override
    protected int getLayout() {
        return R.layout.frg_create_bg;
    }

    @Override
    protected void initParams() {
    }

    @Override
    protected void initViews() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView titles = view.findViewById(R.id.create_bg_title);
        RecyclerView items = view.findViewById(R.id.create_bg_list);
        titleAdapter = new CutColorAdapter(getLifecycleActivity());
        itemAdapter = new CreateNewItemAdapter(getLifecycleActivity());
        titles.setLayoutManager(new CenterLayoutManager(getLifecycleActivity(), CenterLayoutManager.HORIZONTAL, false));
        titles.setAdapter(titleAdapter);
        items.setLayoutManager(new GridLayoutManager(getLifecycleActivity(), 3));
        items.setAdapter(itemAdapter);
        // Category tap: the request is for page 1, so when it answers, that category's stored list
        // is cleared before the new templates are added.
        titleAdapter.setOnItemClick((bean, position) -> {
            titles.smoothScrollToPosition(position);
            getBgDetail(bean, 1);
        });
        // The template is handed over only when the host is HomeActivity, but the permission
        // request with code 166 is made in either case.
        itemAdapter.setOnItemClick(bean -> {
            if (getLifecycleActivity() instanceof HomeActivity) {
                ((HomeActivity) getLifecycleActivity()).setBackground(bean);
            }
            ActivityUtil.toPermiss(getLifecycleActivity(), 166);
        });
        // The next page is one past the category's stored page; for example, after page 2 was
        // requested it asks for page 3.
        new LoadMoreForRecyclerView(items, () -> {
            if (current != null) {
                getBgDetail(current, current.getCurrentPage() + 1);
            }
        });
    }

    @Override
    protected void Loading() {
        ApiService.getNewBgList(new Listener() {
            @Override
            public void onSuccess(String response, int code) {
                CreateNewTitleBean bean = JsonUtil.parseJsonToBean(response, CreateNewTitleBean.class);
                // isAdded drops an answer that arrives after the fragment has left its activity.
                // An empty category list leaves the screen unchanged, with nothing chosen.
                if (isAdded() && !Utils.isEmpty(bean) && !Utils.isEmpty(bean.getData())) {
                    // Only the first category is marked, and this happens before the list reaches
                    // the adapter.
                    bean.getData().get(0).setSelect(true);
                    titleAdapter.setList(bean.getData());
                    getBgDetail(bean.getData().get(0), 1);
                }
            }
        });
    }

    /** Page page of the category's templates; page 1 replaces the list, later pages add to it. */
    private void getBgDetail(CreateNewTitleBean.DataBean bean, int page) {
        // current and the page number are set when the request is sent, not when it answers.
        current = bean;
        bean.setCurrentPage(page);
        ApiService.getBgDetail(bean.getType(), page, LIMIT, new Listener() {
            @Override
            public void onSuccess(String response, int code) {
                CreateNewDetailBean detail = JsonUtil.parseJsonToBean(response, CreateNewDetailBean.class);
                // A missing layer of the answer, or a code other than 200, drops the page without
                // a message, and the list stays as it was.
                if (!isAdded() || Utils.isEmpty(detail) || detail.getCode() != 200 || Utils.isEmpty(detail.getData())
                        || Utils.isEmpty(detail.getData().getData())) {
                    return;
                }
                StringUtils.getInstance(getLifecycleActivity()).resolveBean(detail.getData().getData());
                if (page == 1) {
                    bean.getList().clear();
                }
                bean.getList().addAll(detail.getData().getData());
                itemAdapter.setList(bean.getList(), true);
            }
        });
    }

    private abstract static class Listener implements ApiService.ApiListener {
        @Override
        public void onFailure(String message, int code) {
            // A failure that carries no message shows a fixed text for a failed connection
            // instead.
            ToastUtils.showToast(TextUtils.isEmpty(message) ? "连接失败" : message);
        }

        @Override
        public void onLoading(long total, long current) {
        }
    }
}

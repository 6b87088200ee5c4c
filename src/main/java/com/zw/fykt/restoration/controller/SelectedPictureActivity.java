/*
 * Reads the device's pictures from MediaStore on a worker thread into a new folder map, then swaps
 * it in on the UI thread and shows the remembered folder. Ticks live on the beans themselves, and
 * each picture is one bean in both ALL and its folder. So a tick made in any folder shows in the
 * others, and selected() finds it by walking ALL alone. The bottom bar's count is refreshed from
 * selected() on every tick and reset after each scan.
 */
package com.zw.fykt.restoration.controller;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.base.ThreadManager;
import com.jess.baselibrary.bean.EventBusCode;
import com.jess.baselibrary.bean.EventMessage;
import com.ms.mskt.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zw.fykt.picturerepair.util.EventBusUtil;
import com.zw.fykt.restoration.bean.ImagineBean;
import com.zw.fykt.restoration.bean.SelectedPictureSuccess;
import com.zw.fykt.restoration.view.ImportBottomView;
import com.zw.fykt.restoration.view.ImportImageRycView;
import com.zw.fykt.restoration.view.TopTileRycView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks several pictures of the device, folder by folder, and hands the ticked ones as
 * SELECTED_PICTURE_SUCCESS to the screen that Camera2Activity.StartClassName names. Pulling the
 * grid down reads the device's pictures again; the title shows or hides the folders.
 */
public class SelectedPictureActivity extends BaseActivity {
    /**
     * Key of the list holding every picture; scan inserts it first, so it is always first in the
     * folder list.
     */
    private static final String ALL = "所有照片";

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.titleIv)
    ImageView titleIv;
    @BindView(R.id.iirv_list)
    ImportImageRycView iirvList;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;
    @BindView(R.id.bottom_view)
    ImportBottomView bottomView;
    @BindView(R.id.top_title_recView)
    TopTileRycView topTitleRecView;
    @BindView(R.id.rl_rootview)
    RelativeLayout rlRootview;

    /**
     * Sent back unchanged inside the success event.
     */
    private String startClassName;
    /** All pictures, newest first, then each folder's; a picture is the same bean in both. */
    private final Map<String, List<ImagineBean>> folders = new LinkedHashMap<>();
    /**
     * Kept across rescans when the folder still exists; otherwise the view falls back to ALL.
     */
    private String current = ALL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_picture);
        ButterKnife.bind(this);
    }

    @Override
    protected void initDataFromIntent() {
        super.initDataFromIntent();
        startClassName = getIntent().getStringExtra(Camera2Activity.StartClassName);
    }

    @Override
    public void initView() {
        // Only pull-to-refresh is used; the grid never pages.
        swipeLayout.setEnableLoadMore(false);
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                scan();
            }
        });
        topTitleRecView.setListener(new TopTileRycView.Listener() {
            @Override
            public void onClick(String name) {
                show(name);
            }
        });
        iirvList.setListener(new ImportImageRycView.Listener() {
            @Override
            public void onSelect(ImagineBean bean) {
                // Counts ticks across all folders, not just the one on show.
                bottomView.setCount(selected().size());
            }
        });
        bottomView.setOnImportListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries the ticked beans newest first, because that is ALL's order.
                EventBusUtil.sendEvent(new EventMessage<>(EventBusCode.SELECTED_PICTURE_SUCCESS,
                        new SelectedPictureSuccess(startClassName, selected())));
                backAnimActivity();
            }
        });
        scan();
    }

    @Override
    public void onKeyDown() {
        backAnimActivity();
    }

    @OnClick({R.id.back_btn, R.id.title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                onKeyDown();
                break;
            case R.id.title:
                // Anything other than VISIBLE, including INVISIBLE, counts as closed, so the tap
                // opens the list.
                boolean open = topTitleRecView.getVisibility() != View.VISIBLE;
                topTitleRecView.setVisibility(open ? View.VISIBLE : View.GONE);
                titleIv.setImageResource(open ? R.drawable.picture_icon_wechat_up : R.drawable.picture_icon_wechat_down);
                break;
        }
    }

    /** Reads the device's pictures off the main thread; the ticks start over. */
    private void scan() {
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Built in a fresh map, so the map the screen is using stays untouched until the
                // UI thread swaps it.
                final Map<String, List<ImagineBean>> found = new LinkedHashMap<>();
                found.put(ALL, new ArrayList<ImagineBean>());
                // Only the file path column is read, newest-modified first; a null cursor leaves
                // just an empty ALL.
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
                while (cursor != null && cursor.moveToNext()) {
                    File file = new File(cursor.getString(0));
                    // Rows whose file no longer exists are skipped.
                    if (file.exists()) {
                        ImagineBean bean = new ImagineBean(file.getPath());
                        found.get(ALL).add(bean);
                        // Keyed by the parent directory's name alone, so same-named directories in
                        // different places share one entry.
                        String folder = file.getParentFile().getName();
                        if (!found.containsKey(folder)) {
                            found.put(folder, new ArrayList<ImagineBean>());
                        }
                        found.get(folder).add(bean);
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The swap happens on the UI thread because the grid and folder list read
                        // these same lists.
                        folders.clear();
                        folders.putAll(found);
                        swipeLayout.finishRefresh();
                        // Zero matches the fresh beans just built.
                        bottomView.setCount(0);
                        show(folders.containsKey(current) ? current : ALL);
                    }
                });
            }
        });
    }

    private void show(String name) {
        current = name;
        title.setText(name);
        // The folder list is rebuilt on every show, with name marked as current.
        topTitleRecView.setList(new ArrayList<>(folders.keySet()), name);
        // The grid gets the map's own list, so its ticks set select on the beans that selected()
        // reads.
        iirvList.setList(folders.get(name));
    }

    private ArrayList<ImagineBean> selected() {
        ArrayList<ImagineBean> list = new ArrayList<>();
        // Walking ALL counts each ticked picture once, though its bean is also in a folder list.
        for (ImagineBean bean : folders.get(ALL)) {
            if (bean.select) {
                list.add(bean);
            }
        }
        return list;
    }
}

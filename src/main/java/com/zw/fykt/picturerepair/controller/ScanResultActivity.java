/*
 * Merges two scan lists from the intent into one list of CleanBean: cache images checked, other
 * files unchecked. ScanShowAdapter shows the list in a three-column grid. The header shows the two
 * sizes the intent reports. The clean button shows the summed size of the selected items,
 * recomputed on every selection change. Cleaning deletes the selected files, drops them from the
 * list and reports the bytes actually freed.
 */
package com.zw.fykt.picturerepair.controller;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.bean.FileItemBean;
import com.jess.baselibrary.bean.ImageBean;
import com.jess.baselibrary.utils.ToastUtils;
import com.jess.baselibrary.utils.Utils;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.adapter.ScanShowAdapter;
import com.zw.fykt.picturerepair.model.bean.CleanBean;
import com.zw.fykt.picturerepair.util.FileSizeUtil;
import com.zw.fykt.picturerepair.util.UtilsStatusBarColor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The scan's result: the cache images found ("recycle_file", checked) and the files handed to the
 * scan ("screen_file", unchecked), with their sizes. The checked ones are deleted on "清理".
 */
public class ScanResultActivity extends BaseActivity {
    @BindView(R.id.txt_total)
    TextView txt_total;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.txt_clean)
    TextView txt_clean;

    /**
     * Holds the recycle items first, then the screen items. The same list is passed to the adapter
     * again after each clean.
     */
    private final List<CleanBean> list = new ArrayList<>();
    private ScanShowAdapter scanShowAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setTranslucentStatus(this);
        UtilsStatusBarColor.setStatusTextColor(true, this);
        customeTitleBarResId = R.id.title_custome;
        setContentView(R.layout.activity_scan_result);
        ButterKnife.bind(this);
    }

    @Override
    protected void initDataFromIntent() {
        super.initDataFromIntent();
        Bundle bundle = getIntent().getExtras();
        ArrayList<ImageBean> recycle = bundle.getParcelableArrayList("recycle_file");
        ArrayList<FileItemBean> screen = bundle.getParcelableArrayList("screen_file");
        // Either extra may be missing; a null list adds nothing.
        if (recycle != null) {
            for (ImageBean bean : recycle) {
                list.add(cleanBean(bean.path, bean.size, true));
            }
        }
        if (screen != null) {
            for (FileItemBean bean : screen) {
                list.add(cleanBean(bean.getPhoto_url(), bean.getSize(), false));
            }
        }
        // The header total comes from the sizes sent in the intent, not from the listed items. It
        // is set once, and cleaning does not change it.
        txt_total.setText(FileSizeUtil.FormetFileSize(bundle.getLong("recycle_size") + bundle.getLong("screen_size")));
    }

    private static CleanBean cleanBean(String path, long size, boolean check) {
        CleanBean bean = new CleanBean();
        bean.setPhoto_url(path);
        bean.setSize(size);
        bean.setCheck(check);
        return bean;
    }

    @Override
    public void initView() {
        setTitle("清理结果");
        scanShowAdapter = new ScanShowAdapter(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(scanShowAdapter);
        scanShowAdapter.setResult(list);
        scanShowAdapter.setOnItemClick(new ScanShowAdapter.OnItemClick() {
            @Override
            public void onWatch(int position) {
                // the box alone selects; the picture opens nothing
            }

            @Override
            public void onSelect() {
                showSelected();
            }
        });
        // Sets the clean button's label for the starting selection, which is the recycle images
        // checked in initDataFromIntent.
        showSelected();
    }

    private void showSelected() {
        long size = 0;
        // Sums the sizes of the adapter's selected items. With none selected, the label shows the
        // formatted size of 0.
        for (CleanBean bean : scanShowAdapter.getSelectList()) {
            size += bean.getSize();
        }
        txt_clean.setText("清理 " + FileSizeUtil.FormetFileSize(size));
    }

    @OnClick(R.id.txt_clean)
    public void onViewClicked() {
        ArrayList<CleanBean> selected = scanShowAdapter.getSelectList();
        if (selected.isEmpty()) {
            ToastUtils.showToast("请选择要清理的图片");
            return;
        }
        long size = 0;
        for (CleanBean bean : selected) {
            // Only files whose delete returns true add to the freed size, so the toast counts only
            // what was removed.
            if (new File(bean.getPhoto_url()).delete()) {
                size += bean.getSize();
            }
        }
        // Every selected item leaves the list. The adapter then gets the list again and the label
        // is recomputed.
        list.removeAll(selected);
        scanShowAdapter.setResult(list);
        showSelected();
        ToastUtils.showToast("已清理" + FileSizeUtil.FormetFileSize(size));
    }

    @Override
    public void onKeyDown() {
        backAnimActivity();
    }
}

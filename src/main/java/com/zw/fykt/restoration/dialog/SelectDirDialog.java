/*
 * Dialog listing folders through a ScanDirdapter that is built from the current folder and the
 * list. Because the constructor already shows it, the caller only makes it and then hands over the
 * tap listener.
 */
package com.zw.fykt.restoration.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.baselibrary.base.BaseDialog;
import com.ms.mskt.R;
import com.zw.fykt.restoration.adapter.ScanDirdapter;
import com.zw.fykt.restoration.bean.ImageBean;

import java.util.List;

/**
 * The folder list that drops from the top of SelectNewActivity. It shows itself when made; a tap
 * outside closes it.
 */
public class SelectDirDialog extends BaseDialog {
    private final ScanDirdapter adapter;

    public SelectDirDialog(Context context, String current, List<ImageBean> dirs) {
        super(context, R.layout.dialog_select_dir);
        setCanceledOnTouchOutside(true);
        // Anchored at the top, full width, and only as tall as its list.
        getWindow().setGravity(Gravity.TOP);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView recyclerView = findViewById(R.id.rv_dirs);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ScanDirdapter(current, dirs);
        recyclerView.setAdapter(adapter);
        show();
    }

    public void setListener(ScanDirdapter.Listener listener) {
        // Forwarded to the adapter, which exists from construction on, so this may be called any
        // time after new.
        adapter.setListener(listener);
    }
}

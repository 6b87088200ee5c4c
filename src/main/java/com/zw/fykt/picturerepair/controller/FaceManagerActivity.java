/*
 * Shows every FaceModel stored in AppApplication.daoSession in a four-column grid, and deletes the
 * face the adapter reports as selected once a confirm dialog is accepted. The grid is always
 * rebuilt from the database through initDao, both on each resume and right after a delete, so it
 * never has to be patched by hand. While daoSession is null nothing loads and nothing can be
 * deleted.
 */
package com.zw.fykt.picturerepair.controller;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.baselibrary.base.AppApplication;
import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.bean.dao.FaceModel;
import com.jess.baselibrary.utils.Utils;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.adapter.FacePreviewAdapter;
import com.zw.fykt.picturerepair.dialog.ShowDialog;
import com.zw.fykt.picturerepair.util.UtilsStatusBarColor;

/**
 * 人脸管理: the face photos kept for face swapping (SelectPreviewActivity brings a new one here
 * when asked to); the selected one can be deleted.
 */
public class FaceManagerActivity extends BaseActivity {

    /**
     * Holds the grid's faces and the current selection that the delete button reads.
     */
    private FacePreviewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setTranslucentStatus(this);
        UtilsStatusBarColor.setStatusTextColor(true, this);
        customeTitleBarResId = R.id.title_custome;
        setContentView(R.layout.activity_face_manager);
    }

    @Override
    public void initView() {
        setTitle(R.string.video_face_manager);
        adapter = new FacePreviewAdapter(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.txt_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The face is held in a final local at tap time, so the dialog deletes the face
                // that was selected then, even if the selection changes while the dialog is open.
                final FaceModel face = adapter.getSelect();
                // With no selection or no database the tap does nothing, and no dialog opens.
                if (face == null || null == AppApplication.daoSession) {
                    return;
                }
                new ShowDialog(FaceManagerActivity.this, "提示", "确定要删除这张人脸吗?", "确认", "取消")
                        .setItemClickListener(new ShowDialog.OnItemClickListener() {
                            @Override
                            public void onClick() {
                                AppApplication.daoSession.delete(face);
                                // Reloading from the database right after the delete drops the
                                // removed face from the grid.
                                initDao();
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so faces stored elsewhere meanwhile also appear.
        initDao();
    }

    private void initDao() {
        if (null != AppApplication.daoSession) {
            adapter.setList(AppApplication.daoSession.loadAll(FaceModel.class));
        }
    }

    @Override
    public void onKeyDown() {
        backAnimActivity();
    }
}

/*
 * getFiles scans only the top level of FileUtil.rootPath, sorts the files newest first, keeps
 * those whose extension getMimeType recognises, and wraps each one as a FileItemBean. On every
 * resume that list is grouped by FileModel.getTimeData, poured into the
 * SectionedExpandableLayoutHelper after it has been cleared, and the empty view is switched on or
 * off to match. The helper is built in initView, and onResume relies on it already existing.
 */
package com.zw.fykt.picturerepair.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jess.baselibrary.base.BaseActivity;
import com.jess.baselibrary.bean.FileItemBean;
import com.jess.baselibrary.utils.Utils;
import com.zw.fykt.picturerepair.R;
import com.zw.fykt.picturerepair.model.bean.FileModel;
import com.zw.fykt.picturerepair.util.FileUtil;
import com.zw.fykt.picturerepair.util.UtilsStatusBarColor;
import com.zw.fykt.picturerepair.viewHolder.SectionedExpandableLayoutHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 文件库: the works the app saved (the pictures and videos straight in FileUtil.rootPath), newest
 * first, one section a day. A tap opens FileDetailActivity with the work as "file_path"; "清理"
 * opens the junk scan with them.
 */
public class FileLibraryActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_empty)
    LinearLayout layout_empty;

    private SectionedExpandableLayoutHelper sectionedExpandableLayoutHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setTranslucentStatus(this);
        UtilsStatusBarColor.setStatusTextColor(true, this);
        customeTitleBarResId = R.id.title_custome;
        setContentView(R.layout.activity_file_library);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setTitle("文件库");
        // The item click puts the FileItemBean itself under "file_path", not a path string.
        sectionedExpandableLayoutHelper = new SectionedExpandableLayoutHelper(this, recyclerView, new SectionedExpandableLayoutHelper.ItemClickListener() {
            @Override
            public void itemClicked(FileItemBean item) {
                Intent intent = new Intent(FileLibraryActivity.this, FileDetailActivity.class);
                intent.putExtra("file_path", item);
                startActivity(intent);
            }
        }, 3);
        // The scan screen takes the works listed as its "screen_file".
        setRightTitle("清理");
        getCustomeTitleBar().getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FileLibraryActivity.this, ScanCleanActivity.class);
                // getFiles runs again at tap time, so the scan receives the folder as it is now
                // rather than as it was last shown.
                intent.putParcelableArrayListExtra("screen_file", getFiles());
                startActivity(intent);
            }
        });
    }

    /**
     * Read again on each return, so that a work saved or deleted meanwhile shows.
     */
    @Override
    protected void onResume() {
        super.onResume();
        List<FileItemBean> list = getFiles();
        // The sections are rebuilt even when the list is empty, so stale sections from an earlier
        // visit disappear.
        layout_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        // Clearing before refilling keeps the sections of the previous resume from stacking on top
        // of the new ones.
        sectionedExpandableLayoutHelper.clear();
        FileModel.setDataTime(sectionedExpandableLayoutHelper, FileModel.getTimeData(list));
        sectionedExpandableLayoutHelper.notifyDataSetChanged();
    }

    @Override
    public void onKeyDown() {
        backAnimActivity();
    }

    /**
     * The pictures and mp4 videos in rootPath, newest first; its hidden working folders stay out.
     */
    public static ArrayList<FileItemBean> getFiles() {
        // The File::isFile filter keeps regular files only, so subfolders never enter the list;
        // when listFiles returns null (folder missing or unreadable), the screen treats it as no
        // files.
        File[] files = new File(FileUtil.rootPath).listFiles(File::isFile);
        List<File> list = new ArrayList<>(Arrays.asList(files == null ? new File[0] : files));
        // Comparing b to a sorts newest first, and Long.compare avoids the overflow that
        // subtracting two timestamps could cause.
        Collections.sort(list, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        ArrayList<FileItemBean> items = new ArrayList<>();
        for (File file : list) {
            String mimeType = getMimeType(file.getName());
            // Files with an unrecognised extension are skipped, not listed as unknown.
            if (mimeType != null) {
                items.add(new FileItemBean(file.getAbsolutePath(), mimeType, file.length(), file.lastModified(), null));
            }
        }
        return items;
    }

    private static String getMimeType(String name) {
        // The extension is the text after the last dot, lowercased: "IMG.JPG" gives "jpg" and then
        // "image/jpeg". For a name with no dot, lastIndexOf returns -1, so the whole name is
        // taken: "notes" gives null.
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "mp4":
                return "video/mp4";
            case "png":
            case "webp":
                // Builds "image/png" or "image/webp" straight from the extension.
                return "image/" + ext;
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            default:
                return null;
        }
    }
}

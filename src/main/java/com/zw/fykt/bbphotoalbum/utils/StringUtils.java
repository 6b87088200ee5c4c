/*
 * Maps a template archive URL to the name of its unzip folder. It also marks the list entries
 * whose folder already exists under the "/uncompress" cache path. One shared instance holds the
 * application context and is created on the first getInstance call.
 */
package com.zw.fykt.bbphotoalbum.utils;

import android.content.Context;

import com.jess.baselibrary.bean.CreateNewDetailBean;
import com.jess.baselibrary.utils.FileKit;

import java.io.File;
import java.util.List;

/**
 * Names of the unzipped templates in the cache folder "/uncompress".
 */
public class StringUtils {
    private static StringUtils instance;
    private final Context context;

    private StringUtils(Context context) {
        // Keeps the application context, so the shared instance does not hold an Activity.
        this.context = context.getApplicationContext();
    }

    public static StringUtils getInstance(Context context) {
        // Only the first caller's context is used; contexts passed later are ignored.
        if (instance == null) {
            instance = new StringUtils(context);
        }
        return instance;
    }

    /** The folder a template archive is unzipped to: its URL's path, e.g. ".../template/1/2.zip" gives "template_1_2". */
    public String getUnzipName(String templateFileName) {
        String path = templateFileName.replaceFirst("^[a-zA-Z]+://[^/]*/", "").replaceFirst("\\.zip$", "");
        String[] parts = path.split("/");
        // Keeps at most the last three path segments, so "a/template/1/2" gives "template_1_2".
        // Paths with fewer segments keep all of them.
        int from = Math.max(0, parts.length - 3);
        StringBuilder name = new StringBuilder();
        for (int i = from; i < parts.length; i++) {
            name.append(i == from ? "" : "_").append(parts[i]);
        }
        // Turns every character other than a letter, digit or underscore into "_", so "my-file"
        // gives "my_file".
        return name.toString().replaceAll("[^A-Za-z0-9_]", "_");
    }

    /** Marks each template already unzipped in the cache as downloaded, with its folder as filePath. */
    public void resolveBean(List<CreateNewDetailBean.DataBeanX.DataBean> list) {
        String cachePath = FileKit.getAssetsCachePath(context, "/uncompress");
        for (CreateNewDetailBean.DataBeanX.DataBean bean : list) {
            // Entries without an archive name are left unchanged.
            if (bean.getTemplateFileName() == null) {
                continue;
            }
            File folder = new File(cachePath, getUnzipName(bean.getTemplateFileName()));
            // A non-null result from filterFileType counts as already unzipped. Otherwise the bean
            // keeps its current download flag and path.
            if (FileKit.filterFileType(folder, false) != null) {
                bean.setHasDownloaded(true);
                bean.setFilePath(folder.getPath());
            }
        }
    }
}

/*
 * Fetches a template's archive to a fixed file under the cache folder, and skips the download when
 * the file is already there unless asked to repeat it. The listener always hears onPrepare first.
 * It then gets onLoadComplete with the same bean, its filePath set, or onLoadFail.
 */
package com.zw.fykt.restoration.bean;

import android.content.Context;

import com.jess.baselibrary.bean.CreateNewDetailBean;
import com.jess.baselibrary.http.ApiService;
import com.zw.fykt.bbphotoalbum.listener.OnLoadAssetListener;
import com.zw.fykt.bbphotoalbum.utils.StringUtils;

import java.io.File;
import java.io.IOException;

/**
 * Downloads a template's archive into the cache folder and hands the same template back with
 * filePath set to the archive.
 */
public class DownloadNewAssetsModel {
    private final Context context;
    private final String cachePath;

    public DownloadNewAssetsModel(Context context, String cachePath) {
        this.context = context;
        this.cachePath = cachePath;
    }

    /** again: download even when the archive is already there. */
    public void loadAssets(CreateNewDetailBean.DataBeanX.DataBean bean, OnLoadAssetListener<CreateNewDetailBean.DataBeanX.DataBean> listener, boolean again) {
        listener.onPrepare();
        // The file name comes from the template's file name through getUnzipName, so one template
        // always maps to one cache file.
        String zip = cachePath + "/" + StringUtils.getInstance(context).getUnzipName(bean.getTemplateFileName()) + ".zip";
        if (!again && new File(zip).isFile()) {
            bean.setFilePath(zip);
            listener.onLoadComplete(bean);
            return;
        }
        ApiService.saveDownload(bean.getTemplateFileName(), zip, new ApiService.DownloadListener() {
            @Override
            public void onSuccess(String path) {
                bean.setFilePath(path);
                listener.onLoadComplete(bean);
            }

            @Override
            public void onFailure(String msg) {
                // The partial file is deleted, so a later call without again cannot take it for a
                // finished archive.
                new File(zip).delete();
                listener.onLoadFail(new IOException(msg));
            }

            @Override
            public void onLoading(int progress) {
            }
        });
    }
}

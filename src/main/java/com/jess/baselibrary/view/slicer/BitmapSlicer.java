/*
 * Splits one bitmap into a grid of tiles on ThreadManager's pool and reports the saved tile files
 * back on the main thread. Callers chain setSrcBitmap and registerListener, may call setPicNumber,
 * and then call slice. slice copies all four settings when it is called, so changing them later
 * does not affect a job already queued. Each run first empties the split folder, so only the
 * latest run's pieces are on disk, and the listener receives the list in the order the files were
 * written.
 */
package com.jess.baselibrary.view.slicer;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.jess.baselibrary.base.ThreadManager;
import com.jess.baselibrary.bean.SplitPicShowBean;
import com.jess.baselibrary.utils.ContextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Cuts a picture into a grid of columns by rows (3 by 3 until setPicNumber) on a worker thread and
 * writes the pieces, row by row from the top left, as files in the cache's "split" folder. The
 * listener hears the result on the main thread.
 */
public class BitmapSlicer {

    public interface BitmapSliceListener {
        void onSliceSuccess(Bitmap rectBitmap, List<SplitPicShowBean> subBitmapList);

        void onSliceFailed();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int columns = 3;
    private int rows = 3;
    private Bitmap srcBitmap;
    private BitmapSliceListener listener;

    public void setPicNumber(int columns, int rows) {
        this.columns = columns;
        this.rows = rows;
    }

    public BitmapSlicer setSrcBitmap(Bitmap srcBitmap) {
        this.srcBitmap = srcBitmap;
        return this;
    }

    public BitmapSlicer registerListener(BitmapSliceListener listener) {
        this.listener = listener;
        return this;
    }

    public void slice() {
        // The worker reads these snapshots, because the fields may change or be set for another
        // slice before the worker runs.
        final Bitmap bitmap = srcBitmap;
        final BitmapSliceListener sliceListener = listener;
        final int columnCount = columns;
        final int rowCount = rows;
        ThreadManager.getInstance().execute(() -> {
            ArrayList<SplitPicShowBean> pieces = new ArrayList<>();
            try {
                File dir = new File(ContextUtils.getContext().getCacheDir(), "split");
                // listFiles gives null when the folder does not exist yet, as on the first run.
                File[] old = dir.listFiles();
                if (old != null) {
                    for (File file : old) {
                        file.delete();
                    }
                }
                dir.mkdirs();
                long time = System.currentTimeMillis();
                // Integer division: a 1000 pixel wide bitmap in 3 columns gives 333 pixel pieces,
                // and the last column is 1000 - 2 * 333 = 334 wide.
                int pieceWidth = bitmap.getWidth() / columnCount;
                int pieceHeight = bitmap.getHeight() / rowCount;
                for (int row = 0; row < rowCount; row++) {
                    for (int column = 0; column < columnCount; column++) {
                        // The last row and column take what the division left over.
                        int width = column == columnCount - 1 ? bitmap.getWidth() - column * pieceWidth : pieceWidth;
                        int height = row == rowCount - 1 ? bitmap.getHeight() - row * pieceHeight : pieceHeight;
                        Bitmap piece = Bitmap.createBitmap(bitmap, column * pieceWidth, row * pieceHeight, width, height);
                        // The shared time stamp and the running count keep the names unique within
                        // a run, so the centre of a 3 by 3 grid is written as <time>_4.jpg.
                        File file = new File(dir, time + "_" + pieces.size() + ".jpg");
                        try (OutputStream out = new FileOutputStream(file)) {
                            piece.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        }
                        SplitPicShowBean bean = new SplitPicShowBean();
                        bean.setPath(file.getPath());
                        pieces.add(bean);
                    }
                }
            } catch (IOException | RuntimeException e) {
                mainHandler.post(sliceListener::onSliceFailed);
                return;
            }
            // rectBitmap receives the unchanged source bitmap, not a piece.
            mainHandler.post(() -> sliceListener.onSliceSuccess(bitmap, pieces));
        });
    }
}

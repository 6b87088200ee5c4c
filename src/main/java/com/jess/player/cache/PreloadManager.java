/*
 * Keeps one Task per url in a map guarded by the instance lock and runs the downloads one after
 * another on a single background thread. Each download goes to a .part file and is renamed to the
 * url's cache name only after the whole stream was read, so an existing cacheFile always means a
 * complete copy, which getPlayUrl relies on. Cancelling interrupts the running download and
 * discards its partial file. A task that is started again downloads from the beginning.
 */
package com.jess.player.cache;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Downloads the videos of the pages next to the one playing into the cache, one at a time, so that
 * they start from disk. A page's task is added when it is bound and removed when it leaves the
 * screen. While the pager scrolls the downloads pause; when it settles those ahead of the current
 * page in the scroll direction go on.
 */
public class PreloadManager {

    /**
     * Created once per process from the first caller's context; later contexts are ignored.
     */
    private static PreloadManager instance;

    private final File cacheDir;
    /**
     * There is one thread, so submitted tasks queue and run in submit order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Map<String, Task> tasks = new HashMap<>();
    private boolean paused;

    private PreloadManager(Context context) {
        cacheDir = new File(context.getApplicationContext().getCacheDir(), "video-cache");
    }

    public static synchronized PreloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new PreloadManager(context);
        }
        return instance;
    }

    public synchronized void addPreloadTask(String url, int position) {
        // A url that is already tracked or already fully cached is ignored, so binding the same
        // page twice starts nothing new.
        if (tasks.containsKey(url) || cacheFile(url).exists()) {
            return;
        }
        Task task = new Task(url, position);
        tasks.put(url, task);
        // While paused, the task is only recorded, and resumePreload decides whether it starts.
        if (!paused) {
            task.start();
        }
    }

    public synchronized void removePreloadTask(String url) {
        Task task = tasks.remove(url);
        if (task != null) {
            task.cancel();
        }
    }

    public synchronized void removeAllPreloadTask() {
        for (Task task : tasks.values()) {
            task.cancel();
        }
        tasks.clear();
    }

    public synchronized void pausePreload(int position, boolean isReverseScroll) {
        // Tasks stay in the map after cancel so that resumePreload can restart them.
        paused = true;
        for (Task task : tasks.values()) {
            task.cancel();
        }
    }

    public synchronized void resumePreload(int position, boolean isReverseScroll) {
        paused = false;
        Iterator<Task> iterator = tasks.values().iterator();
        while (iterator.hasNext()) {
            Task task = iterator.next();
            // Finished downloads are dropped from the map instead of being restarted.
            if (cacheFile(task.url).exists()) {
                iterator.remove();
            } else if (isReverseScroll ? task.position < position : task.position > position) {
                task.start();
            }
        }
    }

    /**
     * The cached file when the whole video is there, else the url itself.
     */
    public String getPlayUrl(String url) {
        File file = cacheFile(url);
        return file.exists() ? file.getAbsolutePath() : url;
    }

    private File cacheFile(String url) {
        // This is a name-based UUID of the url's bytes, so the same url always maps to the same
        // file name.
        return new File(cacheDir, UUID.nameUUIDFromBytes(url.getBytes()).toString());
    }

    private class Task implements Runnable {
        final String url;
        final int position;
        private Future<?> future;

        Task(String url, int position) {
            this.url = url;
            this.position = position;
        }

        void start() {
            // A cancelled or finished future counts as done, so start after cancel submits the
            // task again, while a queued or running one is left alone.
            if (future == null || future.isDone()) {
                future = executor.submit(this);
            }
        }

        void cancel() {
            if (future != null) {
                // true interrupts the download thread if this task is running, and a task that is
                // still queued simply never runs.
                future.cancel(true);
            }
        }

        @Override
        public void run() {
            File file = cacheFile(url);
            File part = new File(cacheDir, file.getName() + ".part");
            cacheDir.mkdirs();
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    // The interrupt flag is checked between reads. The break leaves the loop, and
                    // the check below then deletes the partial file.
                    if (Thread.currentThread().isInterrupted()) {
                        break;
                    }
                    out.write(buffer, 0, count);
                }
            } catch (IOException e) {
                // A failed connection or read leaves no .part file behind.
                part.delete();
                return;
            }
            // Only a complete download becomes the cached file.
            if (Thread.currentThread().isInterrupted() || !part.renameTo(file)) {
                part.delete();
            }
        }
    }
}

/*
 * Downloads files from http URLs into one home directory, naming each local file after the last
 * path segment and extension of its URL. download checks the URL and lets an optional
 * CacheValidator delete a stale copy. It then either reports an existing file at once or pushes a
 * DownloadTask onto the static stack. processQueue takes the newest task whose URL is not already
 * running, as long as fewer than maxThreads URLs are running, and hands it to the cached thread
 * pool as a DownloadRunnable. Each runnable reports progress and a result code to its task's
 * callback and to the instance listener, then frees its URL and calls processQueue again.
 */
package com.ixtafen.ad.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.ixtafen.lib.log.IxtafenLog;

import app.ads.ProgressCallback;
import app.ads.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Stack;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class FileDownloader {

    /**
     * Static, so tasks from every FileDownloader share one stack; each read or change of it
     * happens while holding its own monitor.
     */
    public static final Stack<DownloadTask> taskQueue = new Stack<>();
    public static final ExecutorService executor =
            Executors.newCachedThreadPool(new NamedThreadFactory());
    /**
     * Stays empty until init runs, and getFile prepends it unchanged, so paths built before init
     * are relative.
     */
    public static String homePath = "";
    /**
     * Holds URLs already handed to the executor; processQueue adds a URL only when absent and each
     * runnable removes it on exit, so one URL never downloads twice at once across instances.
     */
    public static final List<String> runningUrls =
            Collections.synchronizedList(new ArrayList<String>());

    /**
     * Every result is routed through this wrapper, so the code that reports results never has to
     * check listener for null.
     */
    public final DownloadListener proxyListener = new ForwardingListener();

    @Nullable
    public final DownloadListener listener;
    public CacheValidator cacheValidator;
    /**
     * Compared with the shared runningUrls size, so the cap counts downloads from every instance,
     * not only this one.
     */
    public int maxThreads = 3;
    /**
     * Volatile so that stop() and download() writes reach the executor threads that read it in
     * DownloadRunnable.
     */
    public volatile boolean stopped = false;

    public static class DownloadError {
        @Nullable
        public String message;

        public DownloadError(@Nullable String message) {
            this.message = message;
        }
    }

    public static class DownloadResult {

        // 1：下载中，2：下载成功，-1：下载失败
        public int code;
        /**
         * Set only by the constructor used for code 1 progress updates; results with code 2 or -1
         * leave it at 0.
         */
        public float progress;
        @Nullable
        public DownloadError error;

        public DownloadResult(int code) {
            this.code = code;
        }

        public DownloadResult(int code, @Nullable DownloadError error) {
            this.code = code;
            this.error = error;
        }

        public DownloadResult(int code, float progress) {
            this.code = code;
            this.progress = progress;
        }
    }

    public static class DownloadRequest {

        public String url;
        public String path;
    }

    public class ForwardingListener implements DownloadListener {

        @Override
        public void onProgress(@NonNull DownloadRequest request, float progress) {
            if (listener != null) {
                listener.onProgress(request, progress);
            }
        }

        @Override
        public void onResult(@NonNull DownloadRequest request, @NonNull DownloadResult result) {
            if (listener != null) {
                listener.onResult(request, result);
            }
        }
    }

    public static class NamedThreadFactory implements ThreadFactory {

        public AtomicInteger threadCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r);
            // Numbers threads from 1 with at least two digits, so the third thread is named with
            // suffix 03 and the hundredth with 100.
            t.setName(String.format(Locale.getDefault(), "IxtafenAd-%02d", threadCount.getAndIncrement()));
            return t;
        }
    }

    public static abstract class DownloadCallback {

        @WorkerThread
        public abstract void onResult(@NonNull DownloadRequest request,
                                      @NonNull DownloadResult result);
    }

    /**
     * owner lets processQueue run the task with the listener and stopped flag of the instance that
     * queued it, even when another instance drains the stack.
     */
    public static class DownloadTask {
        public String url;
        public String path;
        @Nullable
        public DownloadCallback callback;
        @Nullable
        public FileDownloader owner;

        public DownloadTask(String url, String path, @Nullable DownloadCallback callback) {
            this.url = url;
            this.path = path;
            this.callback = callback;
        }
    }

    public interface DownloadListener {
        @WorkerThread
        void onProgress(@NonNull DownloadRequest request, float progress);
        @WorkerThread
        void onResult(@NonNull DownloadRequest request, @NonNull DownloadResult result);
    }

    public interface CacheValidator {
        boolean isStale(String url, File targetFile);
    }

    public FileDownloader() {
        this(null);
    }
    public FileDownloader(@Nullable DownloadListener listener) {
        this.listener = listener;
    }

    public static File getFile(String url) {
        String name = getFileName(url);
        String prefix = getPrefix(url);
        String path = getHomePath() + name + "." + prefix;
        return new File(path);
    }

    /**
     * Unlike getFile this adds no dot, so any dot must already be part of prefix.
     */
    public static File getFileByHash(String hash, String prefix) {
        String path = getHomePath() + hash + prefix;
        return new File(path);
    }

    public static String getHomePath() {
        return homePath;
    }

    public static String getPrefix(@Nullable String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        int idx = url.lastIndexOf(".");
        if (idx != -1) {
            // Pre-increment moves idx past the dot, so a URL ending in a dot returns null here.
            if (url.length() <= ++idx) return null;
            String tmp = url.substring(idx);
            if (tmp.contains("/")) {
                return null;
            }
            if (tmp.contains("?")) {
                return tmp.substring(0, tmp.indexOf("?"));
            }
            return tmp;
        }
        return null;
    }

    @Nullable
    public static String getFileName(String url) {
        try {
            int slashIndex = url.lastIndexOf("/");
            int mkIndex = url.indexOf("?");
            int bslashIndex = url.indexOf("\\");
            int dotIndex = url.lastIndexOf(".");
            if (dotIndex > 0) {
                if (slashIndex > 0) {
                    return url.substring(slashIndex + 1, dotIndex);
                } else if (bslashIndex > 0) {
                    return url.substring(bslashIndex + 1, dotIndex);
                }
            } else if (mkIndex > 0) {
                if (slashIndex > 0) {
                    return url.substring(slashIndex + 1, mkIndex);
                } else if (bslashIndex > 0) {
                    return url.substring(bslashIndex + 1, mkIndex);
                }
            } else {
                if (slashIndex > 0) {
                    return url.substring(slashIndex + 1);
                }
                if (bslashIndex > 0) {
                    return url.substring(bslashIndex + 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StringUtils.fallbackName(url);
    }

    //调用 init() 方法设置数据保存路径：getFilesDir() + "/ixtafenAd/"
    public static void init(@NonNull Context context) {
        if (homePath.isEmpty()) {
            homePath = context.getFilesDir().getPath()
                    +File.separator+ "ixtafenAd" +File.separator;
            FileUtils.ensureParentDirectory(homePath);
            IxtafenLog.i(homePath);
        }
    }

    /**
     * Checks only for presence; the cacheValidator is not consulted here.
     */
    public static boolean exists(String url) {
        return getFile(url).exists();
    }

    public void download(String url) {
        download(url, null);
    }

    /**
     * @param url 仅支持以http开头的地址
     * @param callback 回调请求（url与本地文件路径）及结果状态码
     */
    public void download(String url, @Nullable DownloadCallback callback) {
        // Clearing the flag means one download call after stop() lets this instance dispatch
        // queued tasks again.
        stopped = false;
        // The prefix test also admits https URLs; a rejected URL is reported at once with code -1.
        if (url == null || url.isEmpty() || !url.startsWith("http")) {
            notifyInvalidUrl(url, "非法url:" + url, callback);
            return;
        }
        // prepareFile may delete a stale copy first, so the exists check that follows then starts
        // a new download.
        File target = prepareFile(url);
        if (!target.exists()) {
            startDownloadThread(url, target.getAbsolutePath(), callback);
        } else {
            notifyCached(url, target.getAbsolutePath(), callback);
        }
    }

    public final DownloadRequest newRequest(String url, String path) {
        DownloadRequest request = new DownloadRequest();
        request.url = url;
        request.path = path;
        return request;
    }

    /**
     * Deletes only when a validator is set and the file exists; the returned File may name a
     * missing file.
     */
    public final File prepareFile(String url) {
        File file = getFile(url);
        if (cacheValidator != null && file.exists()
                && cacheValidator.isStale(url, file)) {
            file.delete();
            IxtafenLog.i("删除超时缓存文件:" + file.getName());
        }
        return file;
    }

    /**
     * Reports code 2 on the caller's own thread, to the listener first and then to the callback,
     * without going through the queue.
     */
    public final void notifyCached(String url, String filePath, @Nullable DownloadCallback callback) {
        DownloadRequest request = newRequest(url, filePath);
        DownloadResult result = new DownloadResult(2);
        proxyListener.onResult(request, result);
        if (callback != null) {
            callback.onResult(request, result);
        }
    }

    public final void notifyInvalidUrl(String url, String message,
                                       @Nullable DownloadCallback callback) {
        // Path is null because no local file exists for a rejected URL.
        DownloadRequest request = newRequest(url, null);
        DownloadResult result = new DownloadResult(-1, new DownloadError(message));
        proxyListener.onResult(newRequest(url, null), result);
        if (callback != null) {
            callback.onResult(request, result);
        }
    }

    public class DownloadRunnable implements Runnable {

        public final DownloadTask task;

        public DownloadRunnable(DownloadTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            final DownloadCallback callback = task.callback;
            final String url = task.url;
            final DownloadRequest request = newRequest(url, task.path);
            String path = request.path;
            File file = new File(path);
            // A file that appeared after queuing is reported as 2 to the listener and the task's
            // callback.
            if (file.exists()) {
                // Frees the URL before reporting, so that processQueue can dispatch tasks waiting
                // for it.
                runningUrls.remove(url);
                proxyListener
                        .onResult(request, new DownloadResult(2));
                if (callback != null) {
                    callback.onResult(request, new DownloadResult(2));
                }
                processQueue();
                return;
            }
            // Only intermediate progress is forwarded; the finishing call is ignored because the
            // final code 2 or -1 is sent after downloadFile returns.
            ProgressCallback progressCallback = new ProgressCallback() {
                @Override
                public void onProgress(float progress, boolean isFinish) {
                    if (!isFinish) {
                        final DownloadRequest request = newRequest(task.url, task.path);
                        if (callback != null) {
                            // The callback receives progress as a code 1 result, while the
                            // listener receives it through onProgress.
                            callback.onResult(request, new DownloadResult(1, progress));
                        }
                        proxyListener
                                .onProgress(request, progress);
                    }
                }
            };

            final DownloadResult result;
            // A stopped instance drops the task without reporting it and without calling
            // processQueue, so queued tasks wait until download clears the flag.
            if (stopped) {
                runningUrls.remove(url);
                return;
            } else if (app.ads.FileDownloader.downloadFile(url, task.path, progressCallback)) {
                result = new DownloadResult(2);
                IxtafenLog.i("下载文件成功:" + task.url);
            } else {
                result = new DownloadResult(-1,
                        new DownloadError("下载失败:" + task.url));
                IxtafenLog.i("下载文件失败:" + task.url);
            }

            // The callback is told before the listener, the reverse of the order notifyCached
            // uses.
            if (callback != null) {
                callback.onResult(request, result);
            }
            proxyListener.onResult(request, result);
            runningUrls.remove(url);
            // Chains to the next waiting task now that a slot is free.
            processQueue();
        }
    }

    /**
     * Drops any queued task for the same URL, so only the newest callback per URL waits; a
     * download already running keeps its own callback. The loop walks backwards so that removals
     * do not shift indexes it has yet to visit.
     */
    public synchronized void startDownloadThread(String url, String filePath, @Nullable DownloadCallback callback) {
        synchronized (taskQueue) {
            // 移除同一url的旧任务
            for (int i = taskQueue.size() - 1; i >= 0; i--) {
                DownloadTask item = taskQueue.get(i);
                if (item.url.equals(url)) {
                    taskQueue.remove(item);
                }
            }
            DownloadTask task = new DownloadTask(url, filePath, callback);
            task.owner = this;
            taskQueue.push(task);
            processQueue();
        }
    }

    /**
     * Locks this instance and then taskQueue. The recursive call at the end starts one task per
     * level until the cap is reached or no eligible task remains. For example, with maxThreads 3,
     * nothing running and a stack of a,b,c,d (d on top), it starts d, c and b, and a waits.
     */
    public final synchronized void processQueue() {
        if (stopped) {
            return;
        }
        // 后进先出取任务，同时运行的下载数不超过 maxThreads
        synchronized (taskQueue) {
            if (!taskQueue.isEmpty()) {
                List<String> urls = runningUrls;
                if (urls.size() >= maxThreads) {
                    return;
                }
                // Takes the newest task whose URL is not already running; tasks for a running URL
                // stay queued until that download finishes.
                DownloadTask task = null;
                for (int i = taskQueue.size() - 1; i >= 0; i--) {
                    if (!urls.contains(taskQueue.get(i).url)) {
                        task = taskQueue.remove(i);
                        break;
                    }
                }
                if (task == null) {
                    return;
                }
                final String url = task.url;
                if (!urls.contains(url)) {
                    urls.add(url);
                    // Runs the task as its owner's inner runnable, so results reach the owner's
                    // listener.
                    executor.execute((task.owner != null ? task.owner : this).new DownloadRunnable(task));
                    processQueue();
                }
            }
        }
    }

    public void setCacheFactory(CacheValidator factory) {
        this.cacheValidator = factory;
    }

    public void setThreadMaxSize(int count) {
        this.maxThreads = count;
    }

    /**
     * Affects only this instance. Runnables that have not yet begun transferring exit silently,
     * while a transfer already inside downloadFile still completes and reports.
     */
    public void stop() {
        stopped = true;
    }
}

/*
 * Downloads a URL to a local file on a background thread and reports start, progress, completion
 * and errors to a listener on the Android main thread. A caller builds a DownloadRequest with its
 * chained setters and calls start, which stores the listener and hands the request to the
 * singleton's downloadFile. downloadFile fetches the body with the shared OkHttpClient, picks a
 * directory and file name, and copies the stream chunk by chunk, emitting progress as it goes. The
 * list of active URLs is the only state shared between downloads, and it keeps a second download
 * of the same URL from starting while one is running.
 */
package com.ralviria.main.download;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;

import com.belvotro.troll.helper.BaseHttpHelper;
import com.ralviria.main.base.BaseApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Runs each DownloadRequest and reports to its DownloadListener2. A URL already in downloadingUrls
 * is rejected until its body has been fully copied or its download has failed.
 */
public class DownloadManager {

    /**
     * Created on the first getInstance call and reused by every later DownloadRequest.start.
     */
    private static DownloadManager instance = null;

    /**
     * Holds a URL from its 200 response until its body has been copied or the download fails. It is a synchronized list,
     * so contains/add/remove from different threads do not corrupt it.
     */
    private final List<String> downloadingUrls = Collections.synchronizedList(new ArrayList<String>());

    /**
     * The outer null check skips locking once the instance exists; the inner check, made under the
     * class lock, ensures two threads that both passed the outer check create only one instance.
     */
    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds an Observable and subscribes to it right away, so the download starts on this call;
     * the work runs on Schedulers.io() and the subscriber's callbacks are delivered on the main
     * thread.
     */
    private void downloadFile(DownloadRequest request) {
        Observable.create(new Observable.OnSubscribe<DownloadResult>() {
            @Override
            public void call(Subscriber<? super DownloadResult> subscriber) {
                if (request == null || request.getUrl() == null) {
                    subscriber.onError(new IllegalArgumentException("params or url may null"));
                    return;
                }
                // This check comes before the network call, so duplicates are refused cheaply, but
                // it is not atomic with the add below, which is why the URL is checked again under
                // the lock.
                if (downloadingUrls.contains(request.getUrl())) {
                    subscriber.onError(new IllegalStateException(request.getUrl() + "is downloading"));
                    return;
                }
                OkHttpClient client = BaseHttpHelper.getInstance().getClient();
                if (client == null) {
                    subscriber.onError(new NullPointerException("OkHttpClient is null"));
                    return;
                }

                subscriber.onStart();

                BufferedInputStream bis = null;
                BufferedOutputStream bos = null;
                Response response = null;
                // True only while this call owns the URL's entry in downloadingUrls, so the
                // finally block never removes an entry that another download added.
                boolean urlAdded = false;

                try {
                    Request req = new Request.Builder().url(request.getUrl()).build();
                    String url = request.getUrl();
                    response = client.newCall(req).execute();
                    // Only an exact 200 is accepted, so 206 or 304 also fail; the message joins
                    // code and reason with no space, giving "404Not Found".
                    if (response.code() != 200) {
                        subscriber.onError(new IllegalStateException(response.code() + response.message()));
                        return;
                    }
                    // Locks on the list itself, the same lock Collections.synchronizedList uses,
                    // so the contains and add run as one step and only one of two concurrent
                    // downloads of a URL gets past here.
                    synchronized (downloadingUrls) {
                        if (downloadingUrls.contains(request.getUrl())) {
                            subscriber.onError(new IllegalStateException(request.getUrl() + "is downloading"));
                            return;
                        }
                        urlAdded = downloadingUrls.add(request.getUrl());
                    }
                    String directory = request.getDirectory();
                    Context context = BaseApplication.Companion.getContext();
                    // A null or empty directory falls back to the external cache directory, which
                    // can be null when external storage is unavailable.
                    if (TextUtils.isEmpty(directory)) {
                        File dir = context.getExternalCacheDir();
                        if (dir == null) {
                            subscriber.onError(new IllegalStateException("get external cache error"));
                            return;
                        }
                        directory = dir.getAbsolutePath();
                    }
                    String name = request.getFileName();
                    if (TextUtils.isEmpty(name)) {
                        // A mime type set on the request takes priority over the response's
                        // content-type header.
                        String mima = request.getMimeType() != null ? request.getMimeType() : response.header("content-type");
                        String nameFromUrl = URLUtil.guessFileName(url, response.header("content-disposition"), mima);
                        if (nameFromUrl != null) {
                            // The first dot must come after position 0; "report.pdf" becomes
                            // "report" + T + ".pdf" for timestamp T, while "a.b.c" keeps only "a"
                            // and "c", and ".hidden" takes the else branch.
                            if (nameFromUrl.indexOf(".") > 0) {
                                String[] names = nameFromUrl.split(Pattern.quote("."));
                                name = names[0] + System.currentTimeMillis() + "." + names[names.length - 1];
                            } else {
                                name = nameFromUrl + System.currentTimeMillis();
                            }
                        } else {
                            name = "downloadfile" + System.currentTimeMillis() + ".bin";
                        }
                    }
                    File file = new File(directory, name);
                    if (!file.getParentFile().exists()) {
                        if (!file.getParentFile().mkdirs()) {
                            subscriber.onError(new IllegalStateException("create directory error"));
                            return;
                        }
                    }
                    // An existing file is reused; the FileOutputStream below truncates it, so the
                    // new body replaces its old contents.
                    if (!file.exists()) {
                        if (!file.createNewFile()) {
                            subscriber.onError(new IllegalStateException("create file error"));
                            return;
                        }
                    }
                    DownloadResult result = new DownloadResult();
                    result.setFile(file);
                    result.setUrl(url);
                    bis = new BufferedInputStream(response.body().byteStream());
                    bos = new BufferedOutputStream(new FileOutputStream(file));
                    // contentLength is -1 when the length is unknown, which also makes isSmart
                    // true, so every chunk is reported with progress 0.
                    long contentLength = response.body().contentLength();
                    // small bodies report every chunk, larger ones only every 10%
                    boolean isSmart = contentLength <= 1024;

                    byte[] buffer = new byte[1024];
                    int length;
                    // Starting at -1 makes the first chunk's difference at least 1, so the first
                    // chunk is always reported.
                    float downloadedProgress = -1;
                    long downloadLength = 0;
                    while ((length = bis.read(buffer)) != -1) {
                        bos.write(buffer, 0, length);
                        downloadLength += length;
                        // For a 10,000-byte body, after the first 1024-byte chunk this is 0.1024;
                        // the next report comes once progress reaches about 0.2024.
                        float progress = contentLength > 0 ? downloadLength * 1.0f / contentLength : 0;
                        if (!isSmart) {
                            if (progress - downloadedProgress >= 0.1) {
                                result.setProgress(progress);
                                subscriber.onNext(result);
                                downloadedProgress = progress;
                            }
                        } else {
                            result.setProgress(progress);
                            subscriber.onNext(result);
                        }
                    }
                    // On success the URL is removed after the whole body has been written and
                    // the file closed; on failure it is removed in the finally block.
                    bos.close();
                    // Cleared before onCompleted, and urlAdded is set to false so the finally
                    // block does not remove the URL a second time, which could drop an entry added
                    // by a later download of the same URL.
                    downloadingUrls.remove(request.getUrl());
                    urlAdded = false;
                    subscriber.onCompleted();

                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    try {
                        if (bis != null)
                            bis.close();
                        if (bos != null) {
                            bos.close();
                        }
                        if (response != null) {
                            response.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Covers every return and exception after the add, including the directory and
                    // file creation failures.
                    if (urlAdded) {
                        downloadingUrls.remove(request.getUrl());
                    }

                }
            }
        }).subscribeOn(Schedulers.io()).onBackpressureBuffer().observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<DownloadResult>() {

            @Override
            public void onStart() {
                super.onStart();
                if (listener != null) {
                    listener.onStart();
                }
            }

            // Set from the most recent onNext; an empty body emits no onNext, so onComplete
            // receives a null URL and a null file.
            File file = null;
            String currentUrl;

            public final DownloadListener2 listener;

            {
                // Read when this subscriber is built inside downloadFile, so start must store the
                // listener before calling downloadFile, as it does.
                listener = request.getListener();
            }

            @Override
            public void onCompleted() {
                if (listener != null) {
                    listener.onComplete(currentUrl, file);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    listener.onError(e);
                }
            }

            @Override
            public void onNext(DownloadResult result) {
                file = result.getFile();
                currentUrl = result.getUrl();
                if (listener != null) {
                    // The cast truncates, so a progress of 0.999 is reported as 99; 100 is reached
                    // only when the whole body has been read.
                    listener.onProgress(currentUrl, (int) (100 * result.progress));
                }
            }
        });
    }

    /**
     * One instance is created per download, updated in place and emitted again for each progress
     * report.
     */
    private static class DownloadResult {

        private File file;
        private String url;
        private float progress;


        @NonNull
        public File getFile() {
            return file;
        }

        public void setFile(File file) {
            this.file = file;
        }

        public void setProgress(float progress) {
            this.progress = progress;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Chained setters configure the request, and start runs it; the URL is required, while the
     * directory and file name are optional and fall back to the cache directory and a generated
     * name.
     */
    public static class DownloadRequest {

        private String url;
        private String directory;
        private DownloadListener2 listener;
        private String mimeType;
        private String fileName;

        public static DownloadRequest create() {
            return new DownloadRequest();
        }

        /**
         * A request whose URL is already downloading is refused through the listener's onError
         * rather than being queued.
         */
        public void start(DownloadListener2 listener) {
            this.listener = listener;
            DownloadManager.getInstance().downloadFile(this);
        }

        public String getFileName() {
            return fileName;
        }

        public DownloadRequest setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public DownloadListener2 getListener() {
            return listener;
        }

        public String getMimeType() {
            return mimeType;
        }


        public String getDirectory() {
            return directory;
        }

        public String getUrl() {
            return url;
        }


        public DownloadRequest setDirectory(String directory) {
            this.directory = directory;
            return this;
        }

        public DownloadRequest setUrl(String url) {
            this.url = url;
            return this;
        }

    }

    /**
     * All four callbacks arrive on the main thread; onComplete is called only after the whole body
     * has been written and the file closed.
     */
    public interface DownloadListener2 {

        void onStart();

        void onError(Throwable e);

        void onComplete(String url, File file);

        void onProgress(String url, int progress);
    }

}

/*
 * Runs single-file HTTP downloads on an RxJava io thread and reports start, progress, completion
 * and errors to a listener on the Android main thread. A caller builds a DownloadRequest, sets the
 * url and optionally a directory, and calls enqueue, which passes it to the singleton's private
 * download method. The singleton keeps a synchronized list of URLs in progress so the same URL is
 * not fetched twice at once, and every exit after a URL is added removes it again. The worker
 * emits one mutable DownloadTask repeatedly, and the subscriber remembers the last file and URL it
 * saw so it can pass them to onComplete.
 */
package com.ralviria.main.download;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.annotation.IntDef;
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

public class DtDownloadHelper {

    /**
     * Created lazily by getInstance and shared by every request, so downloadingUrls is shared as
     * well.
     */
    private static DtDownloadHelper instance;
    //正在下载的列表
    private final List<String> downloadingUrls;

    //类型
    @IntDef({DtDownloadHelper.Type.UPDATE, DtDownloadHelper.Type.AD})
    public @interface Type {
        int UPDATE = 0; //更新
        int AD = 1; //广告
    }

    //下载请求
    public static class DownloadRequest {
        /**
         * A null url makes the download fail with IllegalArgumentException before any network
         * call.
         */
        private String url;
        private String mimeType;
        /**
         * A null or empty directory makes the download fall back to the app's external cache
         * directory.
         */
        private String directory;
        /**
         * A null or empty name makes the download derive one from the URL and response headers,
         * plus a timestamp.
         */
        private String fileName;
        private DownloadListener listener;

        /**
         * Private so that instances come only from create().
         */
        private DownloadRequest() {
        }

        public static DownloadRequest create() {
            return new DownloadRequest();
        }

        public String getFileName() {
            return fileName;
        }

        public DownloadListener getListener() {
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

        /**
         * The listener is stored before download runs because the subscriber built inside download
         * reads it once, when it is constructed.
         */
        public void enqueue(DownloadListener listener) {
            this.listener = listener;
            DtDownloadHelper.getInstance().download(this);
        }
    }

    //下载时的数据
    public static class DownloadTask {
        /**
         * One instance per download, reused for every progress emission and read by the
         * main-thread subscriber.
         */
        private String url;
        /**
         * Fraction of bytes received, from 0 to 1; it stays 0 when the server sends no content
         * length.
         */
        private float progress;
        private File file;
        @NonNull
        public File getFile() {
            return file;
        }
        public String getUrl() {
            return url;
        }

        public void setFile(File file) {
            this.file = file;
        }

        public void setProgress(float progress) {
            this.progress = progress;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * All callbacks arrive on the main thread; onProgress gets a whole percent from 0 to 100.
     */
    public interface DownloadListener {
        void onStart();
        void onComplete(String url, File localFile);
        void onProgress(String url, int progress);
        void onError(Throwable e);
    }

    private DtDownloadHelper() {
        // Wrapped so that contains, add and remove calls from several io threads do not corrupt
        // the list.
        this.downloadingUrls = Collections.synchronizedList(new ArrayList<>());
    }

    /**
     * Double-checked so the lock is taken only while the first instance is being created.
     */
    public static DtDownloadHelper getInstance() {
        if (instance == null) {
            synchronized (DtDownloadHelper.class) {
                if (instance == null) {
                    instance = new DtDownloadHelper();
                }
            }
        }
        return instance;
    }

    private void download(@NonNull final DownloadRequest request) {
        // The work runs on Schedulers.io, and emissions are buffered and moved to the main thread
        // so that chunks arriving faster than the UI consumes them are not lost.
        Observable.create(new Observable.OnSubscribe<DownloadTask>() {
            @Override
            public void call(Subscriber<? super DownloadTask> subscriber) {
                if (request == null || request.getUrl() ==null) {
                    subscriber.onError(new IllegalArgumentException("params or url may null"));
                    return;
                }

                // Early check that avoids a network call for a URL already in progress; it is
                // repeated under the lock below because two requests can both pass here.
                if (downloadingUrls.contains(request.getUrl())) {
                    subscriber.onError(new IllegalStateException(request.getUrl() + "is downloading"));
                    return;
                }

                OkHttpClient client = BaseHttpHelper.getInstance().getClient();

                if (client == null) {
                    subscriber.onError(new NullPointerException("OkHttpClient is null"));
                } else {
					subscriber.onStart();
					BufferedInputStream bis = null;
					BufferedOutputStream bos = null;
					Response response = null;
					try {
						File tempFile;
						FileOutputStream fos;
						byte[] buffer;
						String url = request.getUrl();
						response = client.newCall(new Request.Builder()
								.url(request.getUrl()).build())
						.execute();

						// Only status 200 is downloaded; any other code errors with the code and
						// message joined, e.g. "404Not Found".
						if (response.code() == 200) {
							// Holding the list's lock makes the check and the add atomic, so only
							// one of two racing requests for the same URL proceeds.
							synchronized (downloadingUrls) {
								if (downloadingUrls.contains(request.getUrl())) {
									subscriber.onError(new IllegalStateException(request.getUrl() + "is downloading"));
									return;
								}
								downloadingUrls.add(request.getUrl());
							}

							String directory = request.getDirectory();
							Context context = BaseApplication.Companion.getContext();
							if (TextUtils.isEmpty(directory)) {
								File externalDirectory =
								context.getExternalCacheDir();
								if (externalDirectory == null ) {
									downloadingUrls.remove(request.getUrl());
									subscriber.onError(new IllegalStateException("get external cache error"));
									return;
								}
								directory = externalDirectory.getAbsolutePath();
							}
							String fileName = request.getFileName();
							if (TextUtils.isEmpty(fileName)) {
								String mimeType =
								request.getMimeType() !=null ?
								request.getMimeType() :
								response.header("content-type");

								String contentDisposition = response.header("content-disposition");

								//由URL、content-disposition和MIME类型推测文件名，并加上时间戳
								fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
								if (fileName != null) {
									// A name whose only dot is at index 0, such as ".cfg", takes
									// the branch with no extension and gets the millis appended.
									if (fileName.indexOf(".") > 0) {
										String[] temp = fileName.split(Pattern.quote("."));
										String extension = temp[temp.length-1];
										fileName = temp[0] + System.currentTimeMillis() + "." + extension;
									} else {
										fileName = fileName + System.currentTimeMillis();
									}
								} else {
									fileName = "downloadfile" + System.currentTimeMillis() + ".bin";
								}
							}
							tempFile =
							new File(directory, fileName);
							if (!tempFile.getParentFile().exists() && !tempFile.getParentFile().mkdirs()) {
								downloadingUrls.remove(request.getUrl());
								subscriber.onError(new IllegalStateException("create directory error"));
								return;
							}

							// An existing file at this path is reused, and the FileOutputStream
							// below truncates it.
							if (!tempFile.exists() && !tempFile.createNewFile()) {
								downloadingUrls.remove(request.getUrl());
								subscriber.onError(new IllegalStateException("create file error"));
								return;
							}

							DownloadTask downloadTask =new DownloadTask();
							downloadTask.setFile(tempFile);
							downloadTask.setUrl(url);
							bis = new BufferedInputStream(response.body().byteStream());
							bos = new BufferedOutputStream(new FileOutputStream(tempFile));

							// contentLength is -1 when the server gives no length.
							long fileSize = response.body().contentLength();
							long progressCount = 0;
							buffer = new byte[1024];
							int count;
							float lastProgress = -1;
							// For bodies over 1024 bytes, progress is emitted only after it grows
							// by at least 0.1, so about ten updates; lastProgress starting at -1
							// makes the first chunk always emit.
							boolean isNeedPullBack = fileSize > 1024;

							while ((count = bis.read(buffer)) != -1) {
								bos.write(buffer, 0, count);
								progressCount += count;
								// With an unknown length the fraction stays 0, and because
								// isNeedPullBack is then false, every chunk is emitted with
								// progress 0.
								float current = fileSize > 0 ? progressCount * 1.0f/fileSize : 0;
								if (!isNeedPullBack) {
									downloadTask.setProgress(current);
									subscriber.onNext(downloadTask);
								} else {
									if (current - lastProgress >= 0.1) {
										downloadTask.setProgress(current);
										subscriber.onNext(downloadTask);
										lastProgress = current;
									}
								}
							}

							// Closed before onCompleted so the file is fully flushed by the time
							// the listener receives it.
							bos.close();
							downloadingUrls.remove(request.getUrl());
							subscriber.onCompleted();
						} else
							subscriber.onError(new IllegalStateException(response.code() + response.message()));
					} catch (Exception e) {
						downloadingUrls.remove(request.getUrl());
						subscriber.onError(e);
					} finally {
						try {
							if (bis !=null) bis.close();
							if (bos !=null) bos.close();
							if (response != null) response.body().close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
                }
            }
        })
        .subscribeOn(Schedulers.io())
        .onBackpressureBuffer()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<DownloadTask>() {
            private final DownloadListener listener;
            // Stays null if the body had no bytes, so onComplete then receives a null file and
            // URL.
            private File lastFile = null;
            private String lastUrl;

            {
                this.listener = request.getListener();
            }

            //订阅时
            @Override
            public void onStart() {
                super.onStart();
                if (listener !=null)
                    listener.onStart();
            }

            //收到的数据
            @Override
            public void onNext(DownloadTask downloadTask) {
                this.lastFile = downloadTask.getFile();
                this.lastUrl = downloadTask.getUrl();
                // The cast truncates, so a fraction of 0.999 is reported as 99.
                if (listener !=null)
                    listener.onProgress(lastUrl, (int) (downloadTask.progress * 100));
            }

            //完成时
            @Override
            public void onCompleted() {
                if (listener !=null)
                    listener.onComplete(lastUrl, lastFile);
            }

            //出错时
            @Override
            public void onError(Throwable throwable) {
                if (listener !=null)
                    listener.onError(throwable);
            }});
    }
}

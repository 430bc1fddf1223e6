/*
 * Forwards image loads to the IFrescoImageL delegate taken from FrescoImageL. When image logging
 * is on, it also fetches the encoded bytes of the same URL, hashes them with Hashing.hashingMd5
 * and hands the URL and hash to P.db. initialize must run first: it sets up the delegate and reads
 * the logging flag from DebugConfig, and setLogImage can later replace that flag. The thumbnail
 * and square helpers build a sized URL through ImageUtils before loading. fetchImageToDrawable
 * exposes a decoded image as an RxJava Observable and decodes on a lazily created cached thread
 * pool.
 */
package com.belvotro.sylvanas.image.loader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.belvotro.dwarf.utils.Hashing;
import com.belvotro.dwarf.utils.log.P;
import com.belvotro.dwarf.utils.log.model.LogNet;
import com.belvotro.sylvanas.data.pref.DebugConfig;
import com.belvotro.sylvanas.image.ImageUtils;
import com.belvotro.sylvanas.image.internal.IFrescoImageL;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.Subscriber;

@SuppressWarnings("rawtypes")
public class ImageL {
    private static final String TAG = "ImageL";
    private final IFrescoImageL mIImageL;
    /**
     * Off until initialize or setLogImage sets it; each logging-capable load reads it to decide
     * whether the extra fetch and hash happen.
     */
    private boolean mLogImage = false;
    /**
     * Created by the first getExecutor call and reused after that.
     */
    private Executor mImageProcessExecutor;

    /**
     * Holder idiom: the instance, and with it the delegate and the LogNet record, is created on
     * the first getInstance call, and class initialization makes that creation thread-safe.
     */
    public static class InstanceHolder {
        private static final ImageL INSTANCE = new ImageL();

        private InstanceHolder() {
        }
    }

    public static ImageL getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * A single LogNet record shared by every report; logMd5 overwrites its url, md5 and status
     * fields each time instead of building a new one.
     */
    private final LogNet net;

    private ImageL() {
        mIImageL = FrescoImageL.getInstance();

        // request and response are created up front so logMd5 can assign their fields directly.
        net = new LogNet();
        net.request = new LogNet.Request();
        net.response = new LogNet.Response();
    }

    public void initialize(Context context) {
        mIImageL.initialize(context);
        mLogImage = DebugConfig.getInstance(context).isImageLogged();
    }

    private void loadImage(final View view, final String url) {
        // Logging needs a non-null, non-empty url. The fetch runs alongside the display load
        // below, which happens whether or not logging does.
        if (mLogImage && url != null && url.length() != 0) {
            mIImageL.fetchEncodeImage(url)
                    .subscribe(new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
                        @Override
                        public void onNewResultImpl(
                                DataSource<CloseableReference<PooledByteBuffer>> dataSource) {

                            // Fresco may deliver intermediate results; only the finished one is
                            // hashed and logged.
                            if (!dataSource.isFinished()) {
                                return;
                            }

                            logMd5(url, calculateHash(dataSource));
                        }

                        @Override
                        public void onFailureImpl(
                                DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                            // A failed logging fetch is ignored and does not affect the display
                            // load.
                            return;
                        }
                    }, UiThreadImmediateExecutorService.getInstance());
        }
        mIImageL.loadImage(view, url);
    }

    private void loadSmallImage(final View view, final String url) {
        // Same logging path as loadImage but through the small-image fetch; here only a null url
        // skips logging.
        if (mLogImage && url != null) {
            mIImageL.fetchEncodeSmallImage(url)
                    .subscribe(new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
                        @Override
                        public void onNewResultImpl(
                                DataSource<CloseableReference<PooledByteBuffer>> dataSource) {

                            if (!dataSource.isFinished()) {
                                return;
                            }

                            logMd5(url, calculateHash(dataSource));
                        }

                        @Override
                        public void onFailureImpl(
                                DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                            return;
                        }
                    }, UiThreadImmediateExecutorService.getInstance());
        }
        mIImageL.loadSmallImage(view, url);
    }

    public void loadThumbImage(View view, String url, int width) {
        // width picks the sized URL; the result goes through loadImage, logging included.
        loadImage(view, ImageUtils.getDuitangThumbImgUrl(url, width));
    }

    public void loadSquareImage(View view, String url, int size) {
        // Square thumbnails go through the small-image path, so loadSmallImage does the logging.
        loadSmallImage(view, ImageUtils.getDuitangThumbSquareImgUrl(url, size));
    }

    public void loadIconImage(View imageView, String imageUrl) {
        loadSmallImage(imageView, imageUrl);
    }

    public void loadIconImage(View imageView, String imageUrl,
                              ControllerListener<ImageInfo> controllerListener) {
        // Never logs hashes; a null listener falls back to the delegate's two-argument call.
        if (controllerListener != null) {
            mIImageL.loadSmallImage(imageView, imageUrl, controllerListener);
        } else {
            mIImageL.loadSmallImage(imageView, imageUrl);
        }
    }

    public void loadDetailImage(final View view, final String url, final ControllerListener<ImageInfo> listener) {
        if (mLogImage && url != null) {
            mIImageL.fetchEncodeImage(url)
                    .subscribe(new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
                        @Override
                        public void onNewResultImpl(
                                DataSource<CloseableReference<PooledByteBuffer>> dataSource) {

                            if (!dataSource.isFinished()) {
                                return;
                            }

                            logMd5(url, calculateHash(dataSource));
                        }

                        @Override
                        public void onFailureImpl(
                                DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                            return;
                        }
                    }, UiThreadImmediateExecutorService.getInstance());
        }

        // The logging fetch above runs even for a null view; only the display load is skipped.
        if (view != null)
        mIImageL.loadDetailImage(view, url, listener);
    }

    public DataSource<CloseableReference<CloseableImage>> loadImageBitmap(String url) {
        return mIImageL.loadImageBitmap_2(url);
    }

    /**
     * Copies every byte into a fresh array and then closes the reference, which returns the pooled
     * memory, so only the copy is hashed. The source must hold a non-null result.
     */
    private String calculateHash(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
        CloseableReference<PooledByteBuffer> imageReference = dataSource.getResult();
        PooledByteBuffer imageBytes = imageReference.get();
        byte[] buffer = new byte[imageBytes.size()];
        imageBytes.read(0, buffer, 0, imageBytes.size());
        imageReference.close();
        return Hashing.hashingMd5(buffer);
    }

    private void logMd5(String url, String hash) {
        net.request.url = url;
        // The hash is stored in lower case whatever case Hashing returns.
        net.response.md5 = hash.toLowerCase();
        net.response.status = 1;
        P.db("verbose", "pic", TAG, url, net);
    }

    public Observable<Drawable> fetchImageToDrawable(final Resources resources, final String url) {
        // Cold Observable: nothing is fetched until subscribe, and each subscriber starts its own
        // fetch. On success it emits one BitmapDrawable and then completes.
        return Observable.create(new Observable.OnSubscribe<Drawable>() {
            @Override
            public void call(final Subscriber<? super Drawable> subscriber) {
                mIImageL.fetchEncodeImage(url).subscribe(
                        new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
                            @Override
                            public void onFailureImpl(
                                    DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                                if (dataSource != null) {
                                    subscriber.onError(dataSource.getFailureCause());
                                }
                            }

                            @Override
                            public void onNewResultImpl(
                                    DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                                try {
                                    // An unfinished result is reported as an error instead of
                                    // being waited for, so the stream ends on the first callback
                                    // that is not final.
                                    if (!dataSource.isFinished()) {
                                        subscriber.onError(new Exception("Image resource empty"));
                                        return;
                                    }
                                    CloseableReference<PooledByteBuffer> imageReference = dataSource.getResult();
                                    PooledByteBuffer imageBytes = imageReference.get();
                                    byte[] buffer = new byte[imageBytes.size()];
                                    imageBytes.read(0, buffer, 0, imageBytes.size());
                                    // Closing before decoding works because the bytes were already
                                    // copied out.
                                    imageReference.close();
                                    Bitmap bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
                                    BitmapDrawable bmpDrawable = new BitmapDrawable(resources, bitmap);
                                    subscriber.onNext(bmpDrawable);
                                    subscriber.onCompleted();
                                } catch (Exception e) {
                                    subscriber.onError(e);
                                }
                            }
                        }, getExecutor());
            }
        });
    }

    /**
     * Returns this so the call can be chained after getInstance.
     */
    public ImageL setLogImage(boolean logImage) {
        this.mLogImage = logImage;
        return this;
    }

    public File getCachedImageOnDisk(String url) {
        return mIImageL.getCachedImageOnDisk(url);
    }

    public IFrescoImageL getmIImageL() {
        return mIImageL;
    }

    public Executor getExecutor() {
        Executor executor = mImageProcessExecutor;
        if (executor == null) {
            // A cached pool creates threads as tasks need them and reuses idle ones.
            executor = Executors.newCachedThreadPool();
            mImageProcessExecutor = executor;
        }
        return executor;
    }
}

/*
 * Renders a video preview through OpenGL by compositing the player's frames with a background
 * content image, overlay layers and text into a framebuffer, and feeds each counted frame to
 * optional recorders. Video frames arrive in an external OES texture owned by a SurfaceTexture:
 * onFrameAvailable raises a flag and requests a render, and onDrawFrame latches the frame, maps
 * its timestamp back to the media time queued by onVideoFrameAboutToBeRendered, and draws the
 * layers in order. onDrawOver hands the frame, its timing and indices to the main recorder and the
 * pixel recorder. Most public methods pass GL work to the view's GL thread through queueEvent,
 * while the surface callbacks rebuild textures and filters when the GL context or size changes.
 */
package com.belvotro.davinci.imageprocessor.ui.opengl.renderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaFormat;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import androidx.annotation.Nullable;

import com.belvotro.davinci.imageprocessor.model.DecorLayer;
import com.belvotro.davinci.imageprocessor.ui.opengl.EPlayerView;
import com.belvotro.davinci.imageprocessor.ui.opengl.filter.ContentFilter;
import com.belvotro.davinci.imageprocessor.ui.opengl.filter.GlFilter;
import com.belvotro.davinci.imageprocessor.ui.opengl.filter.GlPreviewFilter;
import com.belvotro.davinci.imageprocessor.ui.opengl.filter.LutFilter;
import com.belvotro.davinci.imageprocessor.ui.opengl.filter.PngsFilter;
import com.belvotro.davinci.imageprocessor.ui.opengl.filter.SpriteFilter;
import com.belvotro.davinci.imageprocessor.ui.opengl.filter.TriangleFilter;
import com.belvotro.davinci.imageprocessor.ui.opengl.filter.text.TextFilter;
import com.belvotro.davinci.imageprocessor.ui.opengl.model.EFramebufferObject;
import com.belvotro.davinci.imageprocessor.ui.opengl.model.ESurfaceTexture;
import com.belvotro.davinci.imageprocessor.ui.opengl.recorder.BaseRecorderInterface;
import com.belvotro.davinci.imageprocessor.ui.opengl.recorder.DrainRecorder;
import com.belvotro.davinci.imageprocessor.ui.opengl.recorder.MediaRecorder;
import com.belvotro.davinci.imageprocessor.ui.opengl.recorder.PixelRecorder;
import com.belvotro.davinci.imageprocessor.ui.opengl.util.EContextFactory;
import com.belvotro.davinci.imageprocessor.ui.opengl.util.EglUtil;
import com.belvotro.davinci.imageprocessor.util.Logu;
import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.util.TimedValueQueue;
import com.google.android.exoplayer2.video.VideoFrameMetadataListener;

import java.io.FileNotFoundException;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Frame signals come from whatever thread delivers SurfaceTexture frames, frame metadata comes
 * from the playback thread, and drawing runs on the GL thread; the atomic flag and the timestamp
 * queue carry data between them.
 */
public class EPlayerRenderer extends EFrameBufferObjectRenderer implements
        SurfaceTexture.OnFrameAvailableListener, VideoFrameMetadataListener {

    private static final String TAG = "EPlayerRenderer";

    private final EPlayerView glPreview;
    /**
     * Maps the release time in nanoseconds that the player reports for a frame to its presentation
     * time in milliseconds, so the SurfaceTexture timestamp of a latched frame can be looked up to
     * find its media time.
     */
    private final TimedValueQueue<Long> sampleTimestampQueue;
    /**
     * Set by onFrameAvailable and cleared by onDrawFrame, so each raise of the flag leads to at
     * most one updateTexImage.
     */
    private final AtomicBoolean previewFrameAvailable;

    private GlPreviewFilter previewFilter;
    private ContentFilter contentFilter;
    private PngsFilter borderFilter;
    private PngsFilter pngsFilter;
    private SpriteFilter spriteFilter;
    private TextFilter textFilter;
    private TriangleFilter triangleFilter;
    private ESurfaceTexture surfaceTexture;
    private BaseRecorderInterface mRecorder;
    private PixelRecorder mPixelRecorder;

    private EPlayerInterface playerInterface;
    /**
     * Offscreen target for the preview filter, whose texture becomes the video layer in
     * onDrawFrame; onDrawOver also reuses it as scratch space for the pixel recorder. Created in
     * onSurfaceCreated and sized in onSurfaceChanged.
     */
    private EFramebufferObject switchBufferObject;

    private Context mContext;
    private float mSourceWHRatio;

    private Bitmap contentBitmap;
    /**
     * -1 means no content texture is loaded, and onDrawFrame then skips the content layer.
     */
    private int contentTextureId = -1;

    private boolean paused = false;

    private EGLSurface mEGLSurface;
    /**
     * Presentation time in milliseconds of the latest matched frame; it stays 0 until a timestamp
     * has been matched, which keeps frame counting off.
     */
    private long frameCurrentTimestamp;
    /**
     * Starts at -1 so the first counted frame gets index 0 and onDrawOver records nothing before
     * that.
     */
    private int recordFrameIndex = -1;
    /**
     * Index given to the recorders on the previous recording pass, passed alongside the current
     * one.
     */
    private int recordLastFrameIndex = 0;
    private Long totalDuration;


    //lut
    private LutFilter lutFilter;

    /**
     * Shared with the view so onDrawOver can give recorders the EGL context that rendered the
     * frame.
     */
    private EContextFactory mEGLContextFactory;

    public EPlayerRenderer(Context context, EPlayerView glPreview, float sourceWHRatio) {
        mContext = context;
        this.glPreview = glPreview;
        mSourceWHRatio = sourceWHRatio;
        previewFrameAvailable = new AtomicBoolean();
        sampleTimestampQueue = new TimedValueQueue<>();
        mEGLContextFactory = new EContextFactory();
        // GLSurfaceView only accepts these factories before its renderer is set, so they are
        // installed here in the constructor.
        glPreview.setEGLContextFactory(mEGLContextFactory);
        glPreview.setEGLWindowSurfaceFactory(new GLSurfaceView.EGLWindowSurfaceFactory() {
            @Override
            public EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config,
                    Object nativeWindow) {
                try {
                    // The window surface is kept so onDrawOver can pass it to recorders; a
                    // MediaRecorder also receives the same display and config to set up its own
                    // recording.
                    mEGLSurface = egl.eglCreateWindowSurface(display, config, nativeWindow, null);
                    if (mRecorder != null && mRecorder instanceof MediaRecorder) {
                        ((MediaRecorder)mRecorder).initMediacodecRecorder(egl, display, config);
                    }
                } catch (IllegalArgumentException err) {
                    Logu.e(TAG, "eglCreateWindowSurface", err);
                    mEGLSurface = null;
                }
                return mEGLSurface;
            }

            @Override
            public void destroySurface(EGL10 egl, EGLDisplay display,
                    EGLSurface surface) {
                egl.eglDestroySurface(display, surface);
                // A MediaRecorder tied to this display releases its surface whenever the window
                // surface is destroyed.
                if (mRecorder != null && mRecorder instanceof MediaRecorder) {
                    ((MediaRecorder)mRecorder).releaseSurface(egl, display);
                }
            }
        });
    }

    /**
     * Only stored here; setup happens in onSurfaceCreated and release in release.
     */
    public void buildBorderFilter(PngsFilter borderFilter) {
        this.borderFilter = borderFilter;
    }

    public void buildContentFilter() {
        // Queued so the filter is created on the GL thread; a repeat call keeps the existing
        // filter. Its setup runs in onSurfaceCreated, so a filter built after the surface exists
        // is not set up here.
        glPreview.queueEvent(() -> {
            if (contentFilter != null) {
                return;
            }
            contentFilter = new ContentFilter();
        });
    }

    /**
     * Shares the mRecorder slot with buildMediaRecorder, so whichever is called last is the
     * recorder used.
     */
    public void buildDrainRecorder(DrainRecorder drainRecorder) {
        mRecorder = drainRecorder;
    }

    public void buildLutFilter(Bitmap bitmap) {
        // The LUT bitmap is read only when the filter is first built; later calls, even with
        // another bitmap, change nothing.
        glPreview.queueEvent(() -> {
            if (lutFilter != null) {
                return;
            }
            lutFilter = new LutFilter();
            lutFilter.lut(bitmap);
        });
    }

    public void buildMediaRecorder(MediaRecorder mediaRecorder) {
        if (mediaRecorder != null) {
            mRecorder = mediaRecorder;
        } else {
            mRecorder = null;
        }
    }

    public void buildPixelRecorder(PixelRecorder pixelRecorder) {
        mPixelRecorder = pixelRecorder;
    }

    /**
     * Stored on the caller's thread and picked up by the next draw; setup happens in
     * onSurfaceCreated.
     */
    public void buildPngsFilter(PngsFilter pngsFilter) {
        this.pngsFilter = pngsFilter;
    }

    public void buildSpriteFilter(SpriteFilter spriteFilter) {
        this.spriteFilter = spriteFilter;
    }

    public void buildTextFilter(TextFilter textFilter) {
        this.textFilter = textFilter;
    }

    /**
     * Reports only the main recorder; a running pixel snapshot does not count.
     */
    public boolean isRecording() {
        return mRecorder != null && mRecorder.isRecording();
    }

    @Override
    public void onDrawFrame(GlFilter glFilter, EFramebufferObject fbo) {
        // While paused, no new frame is latched and no frame is counted.
        if (paused) {
            return;
        }
        // compareAndSet clears the flag atomically, so a frame signalled while this block runs
        // raises it again and is latched on the next draw instead of being lost.
        if (previewFrameAvailable.compareAndSet(true, false)) {
            surfaceTexture.updateTexImage();
            if (previewFilter != null) {
                // The transform is refreshed after every updateTexImage because it can change from
                // one frame to the next.
                surfaceTexture.getTransformMatrix(previewFilter.STMatrix);
            }
            long timestamp = surfaceTexture.getTimestamp();
            // A frame queued with release time 5000000000 ns and presentation time 2000000 µs
            // yields 2000 ms here when polled with that timestamp; a null result keeps the
            // previous timestamp.
            Long sampleTimestamp = sampleTimestampQueue.poll(timestamp);
            if (sampleTimestamp != null) {
                frameCurrentTimestamp = sampleTimestamp;
            }
        }

        // Once a timestamp is known, every draw advances the index, including redraws without a
        // new frame.
        if (frameCurrentTimestamp > 0) {
            recordFrameIndex++;
        }
        int sourceID = -1;
        // Renders the external video texture into switchBufferObject so its texture can serve as
        // the video layer; sourceID stays -1 without a preview filter.
        if (previewFilter != null) {
            switchBufferObject.enable();
            previewFilter.draw(surfaceTexture.getTextureId(), null);
            sourceID = switchBufferObject.getTexName();
        }
        // Layers are drawn bottom to top into fbo: the content image (through the LUT when one
        // exists), frame images, text, the video with alpha, then sprites on top.
        fbo.enable();
        if (lutFilter != null && contentTextureId != -1) {
            lutFilter.draw(contentTextureId, null);
        } else if (contentFilter != null && contentTextureId != -1) {
            contentFilter.draw(contentTextureId, null);
        }
        if (pngsFilter != null)
            pngsFilter.draw(mContext, frameCurrentTimestamp, fbo.getWidth(), fbo.getHeight());
        if (textFilter != null)
            textFilter.draw(frameCurrentTimestamp);
        glFilter.drawWithAlpha(sourceID, null);
        if (spriteFilter != null)
            spriteFilter.draw(mContext, frameCurrentTimestamp, fbo.getWidth(), fbo.getHeight());

    }

    @Override
    public void onDrawOver(GlFilter glFilter, EFramebufferObject fbo) {
        // Nothing is recorded until onDrawFrame has counted a frame since the last reset in
        // startFromFirstFrame.
        if (recordFrameIndex >= 0) {
            if (mRecorder != null && mRecorder.isRecording()){
                // The main recorder receives the composited fbo texture together with timing and
                // both indices.
                mRecorder.doWithFrame(mEGLContextFactory.getEglContext(), mEGLSurface, frameCurrentTimestamp, totalDuration, recordFrameIndex, recordLastFrameIndex, glFilter, fbo.getTexName());
            }
            if (mPixelRecorder != null && mPixelRecorder.isRecording()){
                // switchBufferObject is cleared to transparent and the viewport set to the
                // recorder's size, so this pass starts from an empty target.
                switchBufferObject.enable();
                GLES20.glClearColor(0, 0, 0, 0);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                GLES20.glViewport(0, 0, mPixelRecorder.getRecordWidth(), mPixelRecorder.getRecordHeight());
                if (spriteFilter != null) {
                    DecorLayer layer = spriteFilter.drawSnap(mContext, frameCurrentTimestamp, switchBufferObject.getWidth(), switchBufferObject.getHeight());
                    if (layer != null) {
                        // A sprite layer's frame size replaces the size given to the pixel
                        // recorder in onSurfaceChanged.
                        mPixelRecorder.setupRecordSize(layer.getFrameWidth(), layer.getFrameHeight());
                    }
                }
                mPixelRecorder.doWithFrame(mEGLContextFactory.getEglContext(), mEGLSurface, frameCurrentTimestamp, totalDuration, recordFrameIndex, recordLastFrameIndex, glFilter, -1);
            }
            // Updated only inside this branch, so it holds the index of the last pass that could
            // record.
            recordLastFrameIndex = recordFrameIndex;
        }
    }

    @Override
    public synchronized void onFrameAvailable(SurfaceTexture surfaceTexture) {
        previewFrameAvailable.set(true);
        glPreview.requestRender();
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        Logu.i(TAG, "===surfacechange width is "+width + " height is " + height);
        if (switchBufferObject != null) {
            switchBufferObject.setup(width, height);
        }
        if (previewFilter != null) {
            previewFilter.doAfterSizeChanged(width, height);
        }
        // The content texture is uploaded here rather than in updateContentBitmap, deleting any
        // previous one first; a missing or recycled bitmap leaves the current id as it is.
        if (contentFilter != null || lutFilter != null) {
            if (contentBitmap != null && !contentBitmap.isRecycled()) {
                if (contentTextureId != -1) {
                    EglUtil.INSTANCE.deleteTexture(contentTextureId);
                }
                contentTextureId = EglUtil.INSTANCE.loadTexture(contentBitmap, -1, GLES20.GL_TEXTURE_2D, false);
            }
        }
        // Recorders take the view size by default; the pixel recorder may later be resized from a
        // sprite layer.
        if (mRecorder != null) {
            mRecorder.setupRecordSize(width, height);
        }
        if (mPixelRecorder != null) {
            mPixelRecorder.setupRecordSize(width, height);
        }
        if (textFilter != null) {
            // A missing text resource is only logged, leaving the text filter without setup.
            try {
                textFilter.setup(width, height);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSurfaceCreated(EGLConfig config) {
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // A new context needs a new external texture, so the old SurfaceTexture is released and a
        // fresh one is built and handed to the player.
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
        // Texture names from an earlier context are not valid in the new one.
        contentTextureId = -1;
        int[] texture = new int[1];
        EglUtil.INSTANCE.createExternalTexture(texture, GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        surfaceTexture = new ESurfaceTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture[0]);
        surfaceTexture.setOnFrameAvailableListener(this);
        // The player interface must be set before this point to receive the surface; it is not
        // notified later.
        if (playerInterface != null) {
            playerInterface.onSurfaceTextureAvailable(surfaceTexture.getSurfaceTexture());
        }
        // The aspect ratio is read only here, so setSourceWHRatio takes effect with the next
        // created surface.
        previewFilter = new GlPreviewFilter(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mSourceWHRatio);
        previewFilter.setup();



        triangleFilter = new TriangleFilter();
        triangleFilter.setup();

        // Created without a size; onSurfaceChanged sizes it.
        switchBufferObject = new EFramebufferObject();
        if (contentFilter != null) {
            contentFilter.setup();
        }
        if (lutFilter != null) {
            lutFilter.setup();
        }
        if (borderFilter != null) {
            borderFilter.setup();
        }
        if (pngsFilter != null) {
            pngsFilter.setup();
        }
        if (spriteFilter != null) {
            spriteFilter.setup();
        }
    }

    @Override
    public void onVideoFrameAboutToBeRendered(long presentationTimeUs, long releaseTimeNs,
            Format format, @Nullable MediaFormat mediaFormat) {
        // Stored in milliseconds keyed by release time, so 33366 µs becomes 33 ms.
        sampleTimestampQueue.add(releaseTimeNs, presentationTimeUs / 1000);
    }

    public void pause() {
        // Queued so the flag changes on the GL thread between draws rather than during one.
        glPreview.queueEvent(new Runnable() {
            @Override
            public void run() {
                paused = true;
            }
        });
    }

    public void pauseRecord() {
        if (mRecorder != null) {
            mRecorder.pauseRecord();
        }
    }

    public void recycleContent() {
        Log.d(TAG, "recycleContent: ");
        // The bitmap is recycled on the caller's thread right away while the texture is deleted
        // later on the GL thread; once recycled, onSurfaceChanged no longer re-uploads it.
        if (contentBitmap != null && !contentBitmap.isRecycled()) {
            contentBitmap.recycle();
        }
        glPreview.queueEvent(new Runnable() {
            @Override
            public void run() {
                EglUtil.INSTANCE.deleteTexture(contentTextureId);
                contentTextureId = -1;
            }
        });
    }

    public void recycleFrameFilter() {
        // Deleting textures and vertex data is queued because it needs the GL context current.
        if (pngsFilter != null) {
            glPreview.queueEvent(new Runnable() {
                @Override
                public void run() {
                    pngsFilter.deleteFrameTextures();
                    pngsFilter.deleteVertexes();
                }
            });
        }
    }

    public void recycleSpriteFilter() {
        if (spriteFilter != null) {
            glPreview.queueEvent(new Runnable() {
                @Override
                public void run() {
                    spriteFilter.deleteFrameTextures();
                    spriteFilter.deleteVertexes();
                }
            });
        }
    }

    /**
     * Deletes only the textures of the given pack and keeps the vertex data.
     */
    public void recycleSpriteFilterByPack(String packId) {
        if (spriteFilter != null) {
            glPreview.queueEvent(new Runnable() {
                @Override
                public void run() {
                    spriteFilter.deleteFrameTexturesByPack(packId);
                }
            });
        }
    }

    public void recycleSpriteFilterVertex() {
        if (spriteFilter != null) {
            glPreview.queueEvent(new Runnable() {
                @Override
                public void run() {
                    spriteFilter.deleteVertexes();
                }
            });
        }
    }

    /**
     * Filter, surface and recorder releases run on the caller's thread, while content and frame
     * texture deletions are queued to the GL thread.
     */
    public void release() {
        Log.d(TAG, "release: ");
        if (textFilter != null) {
            textFilter.release();
        }
        if (contentFilter != null || lutFilter != null) {
            recycleContent();
        }
        if (contentFilter != null) {
            contentFilter.release();
        }
        if (lutFilter != null) {
            lutFilter.release();
        }
        if (previewFilter != null) {
            previewFilter.release();
        }
        if (borderFilter != null){
            borderFilter.release();
        }
        if (pngsFilter != null) {
            pngsFilter.release();
            recycleFrameFilter();
        }
        if (spriteFilter != null) {
            spriteFilter.release();
            recycleSpriteFilter();
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
        if (mRecorder != null) {
            mRecorder.release();
        }
        if (mPixelRecorder != null) {
            mPixelRecorder.release();
        }
    }

    public void resume() {
        glPreview.queueEvent(new Runnable() {
            @Override
            public void run() {
                paused = false;
            }
        });
    }

    public void resumeRecord() {
        if (mRecorder != null) {
            mRecorder.resumeRecord();
        }
    }

    public void setPlayerInterface(EPlayerInterface playerInterface) {
        this.playerInterface = playerInterface;
    }

    public void setSourceWHRatio(float sourceWHRatio) {
        mSourceWHRatio = sourceWHRatio;
    }

    /**
     * The duration is stored at once, while the index reset is queued so it lands between draws;
     * counting restarts at index 0 with the next draw that has a known timestamp.
     */
    public void startFromFirstFrame(BasePlayer player) {
        totalDuration = player.getDuration();
        glPreview.queueEvent(new Runnable() {
            @Override
            public void run() {
                recordFrameIndex = -1;
            }
        });
    }

    /**
     * Returns false without calling the recorder when none is set or one is already running;
     * otherwise returns the recorder's own result.
     */
    public boolean startRecord() {
        if (mRecorder != null && !mRecorder.isRecording()) {
            boolean status = mRecorder.startRecord();
            Logu.i(TAG, "===start recorder in rederer status:" + status);
            return status;
        }
        return false;
    }

    public void startSnapshotRecord() {
        if (mPixelRecorder != null && !mPixelRecorder.isRecording()) {
            mPixelRecorder.startSnapshotRecord();
            Logu.i(TAG, "===start pixel snapshot record");
        }
    }

    public void stopRecord() {
        if (mRecorder != null) {
            mRecorder.stopRecord();
        }
    }

    public void updateContentBitmap(final Bitmap contentBitmap) {
        // Only stores the bitmap on the GL thread; the texture is built at the next
        // onSurfaceChanged, not immediately.
        glPreview.queueEvent(() -> this.contentBitmap = contentBitmap);
    }
}

// Stand-in for GestureCropImageView of the image-processing library's crop views (its fork of
// uCrop, which no registry serves): the members the crop screen calls. It shows the bitmap so that
// it covers the crop frame, lets the user pinch to zoom and drag, wraps the image back over the
// frame after a gesture, and crops the part of the bitmap under the frame.
package com.belvotro.davinci.ucrop.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class GestureCropImageView extends AppCompatImageView {

    public interface CropBoundsChangeListener {
        void onCropAspectRatioChanged(float cropRatio);
    }

    public interface BitmapCropCallback {
        void onBitmapCropped(Bitmap bitmap, int offsetX, int offsetY);
    }

    private final Matrix mMatrix = new Matrix();
    private final RectF mCropRect = new RectF();
    private int mMaxBitmapSize;
    private float mMaxScaleMultiplier = 10f;
    private long mWrapAnimDuration = 500L;
    private boolean mScaleEnabled = true;
    private boolean mRotateEnabled = true;
    private float mTargetAspectRatio;
    private float mMinScale = 1f;
    private CropBoundsChangeListener mCropBoundsChangeListener;
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (mScaleEnabled) {
                    float scale = getCurrentScale();
                    float factor = Math.max(mMinScale / scale,
                            Math.min(detector.getScaleFactor(), mMinScale * mMaxScaleMultiplier / scale));
                    mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    setImageMatrix(mMatrix);
                }
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                mMatrix.postTranslate(-distanceX, -distanceY);
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    public int getMaxBitmapSize() {
        return mMaxBitmapSize;
    }

    public void setMaxBitmapSize(int maxBitmapSize) {
        mMaxBitmapSize = maxBitmapSize;
    }

    public float getMaxScaleMultiplier() {
        return mMaxScaleMultiplier;
    }

    public void setMaxScaleMultiplier(float maxScaleMultiplier) {
        mMaxScaleMultiplier = maxScaleMultiplier;
    }

    public void setImageToWrapCropBoundsAnimDuration(long duration) {
        mWrapAnimDuration = duration;
    }

    public boolean isScaleEnabled() {
        return mScaleEnabled;
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        mScaleEnabled = scaleEnabled;
    }

    public boolean isRotateEnabled() {
        return mRotateEnabled;
    }

    public void setRotateEnabled(boolean rotateEnabled) {
        mRotateEnabled = rotateEnabled;
    }

    public void setCropBoundsChangeListener(CropBoundsChangeListener listener) {
        mCropBoundsChangeListener = listener;
    }

    public void setTargetAspectRatio(float targetAspectRatio) {
        mTargetAspectRatio = targetAspectRatio;
        if (mCropBoundsChangeListener != null) {
            mCropBoundsChangeListener.onCropAspectRatioChanged(mTargetAspectRatio);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fitImageToCropRect();
    }

    public void setCropRect(RectF cropRect) {
        mCropRect.set(cropRect);
        fitImageToCropRect();
    }

    /** The bitmap's size scaled so that it covers the crop frame, centred on it. */
    private void fitImageToCropRect() {
        Drawable drawable = getDrawable();
        if (drawable == null || mCropRect.isEmpty()) {
            return;
        }
        float width = drawable.getIntrinsicWidth();
        float height = drawable.getIntrinsicHeight();
        mMinScale = Math.max(mCropRect.width() / width, mCropRect.height() / height);
        mMatrix.reset();
        mMatrix.postScale(mMinScale, mMinScale);
        mMatrix.postTranslate(mCropRect.centerX() - width * mMinScale / 2, mCropRect.centerY() - height * mMinScale / 2);
        setImageMatrix(mMatrix);
    }

    private float getCurrentScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private RectF getImageRect() {
        Drawable drawable = getDrawable();
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mMatrix.mapRect(rect);
        return rect;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null || mCropRect.isEmpty()) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            wrapCropBounds();
        }
        return true;
    }

    /** Moves the image back, animated, until it covers the crop frame again. */
    private void wrapCropBounds() {
        RectF image = getImageRect();
        float dx = 0;
        float dy = 0;
        if (image.left > mCropRect.left) {
            dx = mCropRect.left - image.left;
        } else if (image.right < mCropRect.right) {
            dx = mCropRect.right - image.right;
        }
        if (image.top > mCropRect.top) {
            dy = mCropRect.top - image.top;
        } else if (image.bottom < mCropRect.bottom) {
            dy = mCropRect.bottom - image.bottom;
        }
        if (dx == 0 && dy == 0) {
            return;
        }
        final Matrix start = new Matrix(mMatrix);
        final float moveX = dx;
        final float moveY = dy;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(mWrapAnimDuration);
        animator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            mMatrix.set(start);
            mMatrix.postTranslate(moveX * fraction, moveY * fraction);
            setImageMatrix(mMatrix);
        });
        animator.start();
    }

    /** Crops the part of the bitmap that lies under the crop frame. */
    public void cropImage(BitmapCropCallback callback) {
        Drawable drawable = getDrawable();
        if (!(drawable instanceof BitmapDrawable) || mCropRect.isEmpty()) {
            callback.onBitmapCropped(null, 0, 0);
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        Matrix inverse = new Matrix();
        mMatrix.invert(inverse);
        RectF source = new RectF(mCropRect);
        inverse.mapRect(source);
        int left = Math.max(0, Math.round(source.left));
        int top = Math.max(0, Math.round(source.top));
        int width = Math.min(bitmap.getWidth(), Math.round(source.right)) - left;
        int height = Math.min(bitmap.getHeight(), Math.round(source.bottom)) - top;
        if (width <= 0 || height <= 0) {
            callback.onBitmapCropped(null, 0, 0);
            return;
        }
        callback.onBitmapCropped(Bitmap.createBitmap(bitmap, left, top, width, height), left, top);
    }
}

/*
 * Draws a triangle filled to the drawable's bounds, pointing in one of four directions chosen by
 * an int code, with corners rounded by a CornerPathEffect. createPath rebuilds the path from the
 * current bounds on every draw call, and draw paints it with a new anti-aliased fill Paint.
 */
package com.ralviria.main.view.theme;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 三角形的Drawable，继承自通用Drawable
 */
public class TriangleDrawable extends Drawable {

    @Retention(RetentionPolicy.SOURCE)
    public @interface ARROWDIRECTION {
    }

    private int direction; //三角形的方向

    private int color = 0xffffffff;

    /**
     * Used as the corner radius for every direction, and as an inset only for the right-pointing
     * triangle.
     */
    private int strokeWidth = 8;

    //构造方法，三角形的方向和颜色
    public TriangleDrawable(@ARROWDIRECTION int direction, @ColorInt int color) {
        this.direction = direction;
        this.color = color;
    }

    //12：尖角朝上；13：尖角朝下；14：尖角朝左；其他：尖角朝右
    private Path createPath() {
        Rect rect = this.getBounds();
        // Right and bottom serve as width and height, so the path starts at the canvas origin;
        // with bounds (0,0,40,20) the up triangle has its apex at (20,0).
        int w = rect.right;
        int h = rect.bottom;
        Path path = new Path();
        if (direction == 12) {
            path.moveTo((float) w / 2.0f, 0.0f);
            path.lineTo((float) 0.0f, h);
            path.lineTo((float) w, h);
            path.close();
        } else if (direction == 13) {
            path.moveTo((float) w / 2.0f, h);
            path.lineTo((float) 0.0f, 0.0f);
            path.lineTo((float) w, 0.0f);
            path.close();
        } else if (direction == 14) {
            path.moveTo((float) 0.0f, (float) h / 2.0f);
            path.lineTo((float) w, 0.0f);
            path.lineTo((float) w, h);
            path.close();
        } else {
            // The tip and the base are inset by half the stroke width (4 px); with w=40 and h=20
            // this gives the tip (36,10) and the base from (4,4) to (4,16).
            path.moveTo(w - (strokeWidth / 2.0f), (float) h / 2.0f);
            path.lineTo(strokeWidth / 2.0f + 0.0f, strokeWidth / 2.0f + 0.0f);
            path.lineTo(strokeWidth / 2.0f + 0.0f, h - (strokeWidth / 2.0f));
            path.close();
        }
        return path;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setDither(true);
        // A radius equal to strokeWidth rounds each vertex of the filled shape.
        paint.setPathEffect(new CornerPathEffect(strokeWidth));
        canvas.drawPath(createPath(), paint);
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the area outside the triangle stays transparent.
        return PixelFormat.TRANSLUCENT;
    }
}

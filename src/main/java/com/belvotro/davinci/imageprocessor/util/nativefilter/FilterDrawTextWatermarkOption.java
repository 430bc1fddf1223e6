/*
 * Holds the settings for a tiled text watermark, built on the stroke-and-shadow text options. The
 * nested style class adds a rotation. The outer class adds tile spacing, sticker offset and size,
 * line shift and overall opacity. The setters store values with no checks. generateBitmap passes
 * this whole object to a new FilterDrawTextWatermark, which produces the bitmap, so every setter
 * must be called before it.
 */
package com.belvotro.davinci.imageprocessor.util.nativefilter;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Objects;

public class FilterDrawTextWatermarkOption extends FilterDrawTextStrokeShadowOption {
    // region 仅水印相关参数

    public static class BaseStyleWatermark extends BaseStyleStrokeShadow {
        /**
         * Rotation of the watermark text, stored as a plain int with no range check; equals
         * compares it and hashCode includes it.
         */
        int rotate = 0;

        public int getRotate() {
            return rotate;
        }

        public void setRotate(int rotate) {
            this.rotate = rotate;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            // The base comparison runs first, so two watermarks with the same rotate but a
            // different inherited style still compare unequal.
            if (!super.equals(o)) return false;
            BaseStyleWatermark that = (BaseStyleWatermark) o;
            return rotate == that.rotate;
        }

        @Override
        public int hashCode() {
            // Arrays.hashCode turns gradientColors and extendData into content hashes before
            // Objects.hash sees them; passing the arrays directly would hash their identity
            // instead.
            return Objects.hash(content, fontLink, emojiFamily, fontSize, arcDegree, gradientAngle, Arrays.hashCode(gradientColors),
                    charSpacePx, lineSpacePx, maxWidth, paddingLeft, paddingTop, paddingRight, paddingBottom, italic,
                    textAlignment, writingMode, Arrays.hashCode(extendData), rotate);
        }
    }

    /**
     * 水印内容的间隔的x像素 水印宽度的 (spaceHorizontal/100.0)
     */
    int spaceHorizontal = 0;
    /**
     * 水印内容的间隔的y像素 水印高度的 (spaceVertical/100.0)
     */
    int spaceVertical = 0;

    /**
     * 水印贴图的上边 水印贴图像素点
     */
    int top = 0;
    /**
     * 水印贴图的左边 水印贴图像素点
     */
    int left = 0;

    /**
     * (分行时)行偏移的百分比，为当前行首个文字占水印宽占比 lineShifting * perLineWidthRatio
     */
    double lineShifting = 1.0;
    /**
     * 总体不透明度
     */
    double opacity = 1.0;
    /**
     * 水印贴图的宽 像素点
     */
    int width;
    /**
     * 水印贴图的高 像素点
     */
    int height;

    public void setSpaceHorizontal(int spaceHorizontal) {
        this.spaceHorizontal = spaceHorizontal;
    }

    public void setSpaceVertical(int spaceVertical) {
        this.spaceVertical = spaceVertical;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getSpaceHorizontal() {
        return spaceHorizontal;
    }

    public int getSpaceVertical() {
        return spaceVertical;
    }

    public int getTop() {
        return top;
    }

    public int getLeft() {
        return left;
    }

    public double getLineShifting() {
        return lineShifting;
    }

    public double getOpacity() {
        return opacity;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setLineShifting(double lineShifting) {
        this.lineShifting = lineShifting;
    }

    public void setOpacity(double opacity) {
        this.opacity = opacity;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    // endregion

    @Nullable
    @Override
    public Bitmap generateBitmap(@NonNull Context context) {
        // A new converter is created on each call rather than reused, and the returned bitmap may
        // be null.
        FilterDrawTextWatermark converter = new FilterDrawTextWatermark();
        return converter.generateBitmap(context, this);
    }


}

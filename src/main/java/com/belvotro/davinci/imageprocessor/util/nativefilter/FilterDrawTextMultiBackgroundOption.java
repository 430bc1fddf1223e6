/*
 * Holds the settings for the multi-background text filter. It adds nothing at the option level
 * beyond generateBitmap, which hands itself to a new FilterDrawTextMultiBackground. The nested
 * BaseStyleMultiBackground carries the per-style values. That filter's setOption reads them
 * straight from the fields and sends them only for entries of this exact type found in
 * textParameters.
 */
package com.belvotro.davinci.imageprocessor.util.nativefilter;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Objects;

/**
 * @description:分开多个独立背景文字滤镜option
 */
public class  FilterDrawTextMultiBackgroundOption extends FilterDrawTextStrokeShadowOption {

    /**
     * A new filter instance is created on every call, so no filter state is shared between
     * bitmaps; the result may be null.
     */
    @Nullable
    @Override
    public Bitmap generateBitmap(@NonNull Context context){
        return new FilterDrawTextMultiBackground().generateBitmap(context,this);
    }

    /**
     * 多背景文字样式
     */
    public static class BaseStyleMultiBackground extends BaseStyleStrokeShadow{
        /**
         * Sent to the native side as "charStep" for this style's index.
         */
        int charStep;//字符间距

        /**
         * Defaults to 99999 when never set; a value of 0 or less is passed on unchanged, since the
         * setter does no checking.
         */
        int maxCharCount = 99999;//绘制的字符（码点）数量

        int imageWidth;//图片宽度

        int imageHeight;//图片高度

        int imageOffsetV;//图像中心距离顶部距离

        int imageOffsetH;//图像中心距离左侧距离

        /**
         * Sent only when non-null and non-empty, preceded by "backgroundImagesCount".
         */
        Bitmap[] backgroundImages;//自定义背景图片

        /**
         * Holds one entry per character, sent as "rotate" under "charRotates" after
         * "charRotatesCount"; null or empty sends nothing.
         */
        int[] charRotates;//每个字符的旋转角度

        int charFilterMode; //取色模式,0:使用图像的RGBA;1:使用灰度gray作为alpha

        /**
         * Requires the exact same class and passes super.equals first, then compares this type's
         * fields; the two arrays are compared element by element with Arrays.equals.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            if (!super.equals(o)) return false;
            BaseStyleMultiBackground that = (BaseStyleMultiBackground) o;
            return charStep == that.charStep && maxCharCount == that.maxCharCount && imageWidth == that.imageWidth && imageHeight == that.imageHeight && imageOffsetV == that.imageOffsetV && imageOffsetH == that.imageOffsetH && charFilterMode == that.charFilterMode && Arrays.equals(charRotates, that.charRotates) && Arrays.equals(backgroundImages, that.backgroundImages);
        }

        /**
         * Base fields are listed again here instead of taken from super.hashCode(), so a field
         * added to a parent style affects this hash only if it is added to this list too.
         */
        @Override
        public int hashCode() {
            return Objects.hash(content, fontLink, emojiFamily, fontSize, arcDegree, gradientAngle, Arrays.hashCode(gradientColors), charSpacePx, lineSpacePx, maxWidth, paddingLeft, paddingTop, paddingRight, paddingBottom, italic, textAlignment, writingMode, Arrays.hashCode(extendData), charStep, maxCharCount, imageWidth, imageHeight, imageOffsetV, imageOffsetH, charFilterMode, Arrays.hashCode(charRotates), Arrays.hashCode(backgroundImages));
        }

        public int getCharStep() {
            return charStep;
        }

        public void setCharStep(int charStep) {
            this.charStep = charStep;
        }

        public int getMaxCharCount() {
            return maxCharCount;
        }

        public void setMaxCharCount(int maxCharCount) {
            this.maxCharCount = maxCharCount;
        }

        public int getImageWidth() {
            return imageWidth;
        }

        public void setImageWidth(int imageWidth) {
            this.imageWidth = imageWidth;
        }

        public int getImageHeight() {
            return imageHeight;
        }

        public void setImageHeight(int imageHeight) {
            this.imageHeight = imageHeight;
        }

        public int getImageOffsetV() {
            return imageOffsetV;
        }

        public void setImageOffsetV(int imageOffsetV) {
            this.imageOffsetV = imageOffsetV;
        }

        public int getImageOffsetH() {
            return imageOffsetH;
        }

        public void setImageOffsetH(int imageOffsetH) {
            this.imageOffsetH = imageOffsetH;
        }

        public Bitmap[] getBackgroundImages() {
            return backgroundImages;
        }

        /**
         * Stores the caller's array reference without copying, so later changes to that array show
         * up in the next setOption.
         */
        public void setBackgroundImages(Bitmap[] backgroundImages) {
            this.backgroundImages = backgroundImages;
        }

        public int[] getCharRotates() {
            return charRotates;
        }

        /**
         * Stores the reference without copying, as setBackgroundImages does.
         */
        public void setCharRotates(int[] charRotates) {
            this.charRotates = charRotates;
        }

        public int getCharFilterMode() {
            return charFilterMode;
        }

        public void setCharFilterMode(int charFilterMode) {
            this.charFilterMode = charFilterMode;
        }
    }
}

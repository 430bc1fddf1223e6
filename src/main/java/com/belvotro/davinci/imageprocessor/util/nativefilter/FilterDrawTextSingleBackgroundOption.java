/*
 * Holds the settings for drawing text over one background image. The option itself adds the input
 * image size, free space on each of the four sides and the background bitmap. The nested style
 * adds a minimum font size, a rotation, a break mode and per-character rotations. Text styles and
 * stroke-and-shadow entries come from the parent option. generateBitmap hands the whole object to
 * a new FilterDrawTextSingleBackground, so every value has to be set before that call. All fields
 * are package-private, so code in the same package can read them directly as well as through the
 * getters.
 */
package com.belvotro.davinci.imageprocessor.util.nativefilter;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Objects;

public class FilterDrawTextSingleBackgroundOption extends FilterDrawTextStrokeShadowOption {


    /**
     * 输入图片宽度
     */
    int inputImageWidth = 0;
    /**
     * 输入图片高度
     */
    int inputImageHeight = 0;
    /**
     * 左空余空间
     */
    int spaceLeft = 0;
    /**
     * 顶空余空间
     */
    int spaceTop = 0;
    /**
     * 右空余空间
     */
    int spaceRight = 0;
    /**
     * 底空余空间
     */
    int spaceBottom = 0;
    /**
     * 背景图片
     */
    Bitmap backgroundImage;

    /**
     * Creates a new FilterDrawTextSingleBackground on each call and returns what it produces for
     * this option, which the annotation allows to be null.
     */
    @Nullable
    @Override
    public Bitmap generateBitmap(@NonNull Context context) {
        return (new FilterDrawTextSingleBackground()).generateBitmap(context, this);
    }

    public Bitmap getBackgroundImage() {
        return backgroundImage;
    }

    public int getInputImageHeight() {
        return inputImageHeight;
    }

    public int getInputImageWidth() {
        return inputImageWidth;
    }

    public int getSpaceBottom() {
        return spaceBottom;
    }

    public int getSpaceLeft() {
        return spaceLeft;
    }

    public int getSpaceRight() {
        return spaceRight;
    }

    public int getSpaceTop() {
        return spaceTop;
    }

    /**
     * Keeps a reference to the caller's bitmap rather than a copy.
     */
    public void setBackgroundImage(Bitmap backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    /**
     * No range check is made on any of these setters; zero stays the default until one is called.
     */
    public void setInputImageHeight(int inputImageHeight) {
        this.inputImageHeight = inputImageHeight;
    }

    public void setInputImageWidth(int inputImageWidth) {
        this.inputImageWidth = inputImageWidth;
    }

    public void setSpaceBottom(int spaceBottom) {
        this.spaceBottom = spaceBottom;
    }

    public void setSpaceLeft(int spaceLeft) {
        this.spaceLeft = spaceLeft;
    }

    public void setSpaceRight(int spaceRight) {
        this.spaceRight = spaceRight;
    }

    public void setSpaceTop(int spaceTop) {
        this.spaceTop = spaceTop;
    }

    /**
     * Style for one text block in the single-background filter, extending the stroke-and-shadow
     * style. Its int fields default to 0 and charRotates to null.
     */
    public static class BaseStyleSingleBackground extends BaseStyleStrokeShadow {
        /**
         * 最小字号
         */
        int minFontSize = 0;
        /**
         * 旋转角度
         */
        int rotate = 0;
        /**
         * 断句模式，默认为0
         */
        int breakMode = 0;

        /**
         * Compared and hashed by content, so two styles with equal arrays match, and so do two
         * styles whose arrays are both null.
         */
        int[] charRotates;

        /**
         * Compares every field by hand instead of calling super.equals, so a field added to a
         * parent style is ignored here until it is added to this list and to hashCode.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Uses getClass rather than instanceof, so a BaseStyleStrokeShadow never equals a
            // BaseStyleSingleBackground that holds the same values.
            if (o == null || getClass() != o.getClass()) return false;
            BaseStyleSingleBackground that = (BaseStyleSingleBackground) o;
            // Arrays are compared by content: gradientColors through GradientColor's equals,
            // extendData through StrokeShadowData's equals, and charRotates by int value.
            return !(!Objects.equals(content, that.content) ||
                    !Objects.equals(fontLink, that.fontLink) ||
                    !Objects.equals(emojiFamily, that.emojiFamily) ||
                    fontSize != that.fontSize ||
                    !Arrays.equals(gradientColors, that.gradientColors) ||
                    arcDegree != that.arcDegree ||
                    gradientAngle != that.gradientAngle ||
                    charSpacePx != that.charSpacePx ||
                    lineSpacePx != that.lineSpacePx ||
                    maxWidth != that.maxWidth ||
                    paddingLeft != that.paddingLeft ||
                    paddingTop != that.paddingTop ||
                    paddingRight != that.paddingRight ||
                    paddingBottom != that.paddingBottom ||
                    italic != that.italic ||
                    textAlignment != that.textAlignment ||
                    writingMode != that.writingMode ||
                    !Arrays.equals(extendData, that.extendData) ||
                    !Arrays.equals(charRotates, that.charRotates) ||
                    rotate != that.rotate ||
                    breakMode != that.breakMode ||
                    minFontSize != that.minFontSize);
        }

        /**
         * 获取断句模式，默认为0
         *
         * @return 断句模式
         */
        public int getBreakMode() {
            return breakMode;
        }

        public int[] getCharRotates() {
            return charRotates;
        }

        public int getMinFontSize() {
            return minFontSize;
        }

        public int getRotate() {
            return rotate;
        }

        @Override
        public int hashCode() {
            // Hashes the same fields that equals compares, with arrays reduced through
            // Arrays.hashCode, so equal styles give equal hashes. The two lists have to change
            // together.
            return Objects.hash(content, fontLink, emojiFamily, fontSize, arcDegree, gradientAngle, Arrays.hashCode(gradientColors), charSpacePx, lineSpacePx, maxWidth, paddingLeft, paddingTop, paddingRight, paddingBottom, italic, textAlignment, writingMode, Arrays.hashCode(extendData), Arrays.hashCode(charRotates), rotate, breakMode, minFontSize);
        }

        /**
         * 设置断句模式
         *
         * @param breakMode 断句模式，默认为0
         */
        public void setBreakMode(int breakMode) {
            this.breakMode = breakMode;
        }

        /**
         * Stores the caller's array itself, so later edits to it change this style's equality and
         * hash.
         */
        public void setCharRotates(int[] charRotates) {
            this.charRotates = charRotates;
        }

        /**
         * 设置最小字号
         *
         * @param minFontSize 最小字号
         */
        public void setMinFontSize(int minFontSize) {
            this.minFontSize = minFontSize;
        }

        /**
         * 旋转角度
         *
         * @param rotate 旋转角度
         */
        public void setRotate(int rotate) {
            this.rotate = rotate;
        }
    }
}

/*
 * Holds the options for the plain text filter: an array of per-style BaseStyle entries, an emoji
 * directory and an output scale. generateBitmap hands the option to a new FilterDrawText.
 * BaseStyle carries each style's content, font, size, colour gradient, spacing, padding, slant,
 * alignment and writing direction. GradientColor holds one RGB stop plus a grade. The background
 * filters extend both the option and BaseStyle, and they read these package-visible fields
 * directly.
 */
package com.belvotro.davinci.imageprocessor.util.nativefilter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Objects;

/**
 * Base option type for the text filters; subclasses reuse textParameters to carry their own
 * BaseStyle subclasses.
 */
public class FilterDrawTextOption implements IFilterDrawTextOption {

    /**
     * Null by default; the shown filters stop reading this array at its first null entry.
     */
    protected BaseStyle[] textParameters;

    protected String definedEmojiDir = "";//自定义emoji表情路径，macos表情路径"/System/Library/Fonts/Apple Color Emoji.ttc"

    /**
     * Defaults to 1.0; the setter accepts any double without checking it.
     */
    protected double outputScale = 1.0;//输出分辨率比例，由文字尺寸决定

    @Nullable
    @Override
    public Bitmap generateBitmap(@NonNull Context context) {
        // The filter's type argument is inferred from this option, and a new filter is built on
        // each call.
        return new FilterDrawText<>().generateBitmap(context,this);
    }

    public BaseStyle[] getTextParameters() {
        return textParameters;
    }

    /**
     * Keeps the caller's array without copying it.
     */
    public void setTextParameters(BaseStyle[] textParameters) {
        this.textParameters = textParameters;
    }

    public String getDefinedEmojiDir() {
        return definedEmojiDir;
    }

    public void setDefinedEmojiDir(String definedEmojiDir) {
        this.definedEmojiDir = definedEmojiDir;
    }

    public double getOutputScale() {
        return outputScale;
    }

    public void setOutputScale(double outputScale) {
        this.outputScale = outputScale;
    }

    public static class BaseStyle {
        /**
         * These codes match the writingMode field: 0 left to right, 1 and 2 top to bottom.
         */
        public static int WRITING_MODE_DEFAULT = 0;
        public static int WRITING_MODE_TOP2BOTTOM_LEFT2RIGHT = 1;
        public static int WRITING_MODE_TOP2BOTTOM_RIGHT2LEFT = 2;

        /**
         * These codes match the horizontal textAlignment values: 0 centre, 1 start, 2 end.
         */
        public static int ALIGN_CENTER = 0;
        public static int ALIGN_START = 1;
        public static int ALIGN_END = 2;

        String content = "";//绘制的内容

        String fontLink = "";//字体文件oss上的路径

        String emojiFamily = "";//表情系列名字

        /**
         * Defaults to 15, and the setter accepts any value.
         */
        int fontSize = 15;//字体大小

        /**
         * The range in the comment is not enforced; setGradientAngle stores whatever it is given.
         */
        int gradientAngle = 0;//渐变角度范围 0～359

        /**
         * Null unless set, in which case getColorInt returns 0.
         */
        GradientColor[] gradientColors;//渐变色信息

        double arcDegree = 0;//文字圆弧

        int charSpacePx = 0;//字间距px

        int lineSpacePx = 0;//行距px

        /**
         * Defaults to 9999 when not set.
         */
        int maxWidth = 9999;//文字最大宽度（折行）

        int paddingLeft;//填充的空白左边宽度

        int paddingTop;//填充的空白上边高度

        int paddingRight;//填充的空白右边宽度

        int paddingBottom;//填充的空白底部高度

        /**
         * IntRange is only a lint hint; setItalic does not clamp, so values outside -100..100 are
         * stored as given.
         */
        @IntRange(from = -100L, to = 100L)
        int italic;//倾斜角度 -数值向左倾斜，+数值向右倾斜

        int textAlignment;//文字对齐方式（文字在文字区域内的相对位置） 水平方向 0居中 1靠左 2靠右

        int textAlignmentVertical;//文字对齐方式（文字在文字区域内的相对位置） 垂直方向 0居中 1居上

        int writingMode; // 0：默认，从左到右；1：从上到下，从左到右; 2：从上到下，从右到左

        /**
         * Requires the exact same class, so a BaseStyle never equals a subclass instance even when
         * every shared field matches.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            BaseStyle baseStyle = (BaseStyle) o;
            return Objects.equals(content, baseStyle.content) && Objects.equals(fontLink, baseStyle.fontLink) && Objects.equals(emojiFamily, baseStyle.emojiFamily) && fontSize == baseStyle.fontSize && Arrays.equals(gradientColors, baseStyle.gradientColors) && arcDegree == baseStyle.arcDegree && gradientAngle == baseStyle.gradientAngle && charSpacePx == baseStyle.charSpacePx && lineSpacePx == baseStyle.lineSpacePx && maxWidth == baseStyle.maxWidth && paddingLeft == baseStyle.paddingLeft && paddingTop == baseStyle.paddingTop && paddingRight == baseStyle.paddingRight && paddingBottom == baseStyle.paddingBottom && italic == baseStyle.italic && textAlignment == baseStyle.textAlignment && textAlignmentVertical == baseStyle.textAlignmentVertical && writingMode == baseStyle.writingMode;
        }

        /**
         * Uses the same fields as equals, with the gradient array hashed by content, so equal
         * styles always hash alike.
         */
        @Override
        public int hashCode() {
            return Objects.hash(content, fontLink, emojiFamily, fontSize, arcDegree, gradientAngle, Arrays.hashCode(gradientColors), charSpacePx, lineSpacePx, maxWidth, paddingLeft, paddingTop, paddingRight, paddingBottom, italic, textAlignment, textAlignmentVertical, writingMode);
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getFontLink() {
            return fontLink;
        }

        public void setFontLink(String fontLink) {
            this.fontLink = fontLink;
        }

        public String getEmojiFamily() {
            return emojiFamily;
        }

        public void setEmojiFamily(String emojiFamily) {
            this.emojiFamily = emojiFamily;
        }

        public int getFontSize() {
            return fontSize;
        }

        public void setFontSize(int fontSize) {
            this.fontSize = fontSize;
        }

        public int getGradientAngle() {
            return gradientAngle;
        }

        public void setGradientAngle(int gradientAngle) {
            this.gradientAngle = gradientAngle;
        }

        public GradientColor[] getGradientColors() {
            return gradientColors;
        }

        public void setGradientColors(GradientColor[] gradientColors) {
            this.gradientColors = gradientColors;
        }

        public double getArcDegree() {
            return arcDegree;
        }

        public void setArcDegree(double arcDegree) {
            this.arcDegree = arcDegree;
        }

        public int getCharSpacePx() {
            return charSpacePx;
        }

        public void setCharSpacePx(int charSpacePx) {
            this.charSpacePx = charSpacePx;
        }

        public int getLineSpacePx() {
            return lineSpacePx;
        }

        public void setLineSpacePx(int lineSpacePx) {
            this.lineSpacePx = lineSpacePx;
        }

        public int getMaxWidth() {
            return maxWidth;
        }

        public void setMaxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
        }

        public int getPaddingLeft() {
            return paddingLeft;
        }

        public void setPaddingLeft(int paddingLeft) {
            this.paddingLeft = paddingLeft;
        }

        public int getPaddingTop() {
            return paddingTop;
        }

        public void setPaddingTop(int paddingTop) {
            this.paddingTop = paddingTop;
        }

        public int getPaddingRight() {
            return paddingRight;
        }

        public void setPaddingRight(int paddingRight) {
            this.paddingRight = paddingRight;
        }

        public int getPaddingBottom() {
            return paddingBottom;
        }

        public void setPaddingBottom(int paddingBottom) {
            this.paddingBottom = paddingBottom;
        }

        public int getItalic() {
            return italic;
        }

        public void setItalic(int italic) {
            this.italic = italic;
        }

        public int getTextAlignment() {
            return textAlignment;
        }

        public void setTextAlignment(int textAlignment) {
            this.textAlignment = textAlignment;
        }

        public int getTextAlignmentVertical() {
            return textAlignmentVertical;
        }

        public void setTextAlignmentVertical(int textAlignmentVertical) {
            this.textAlignmentVertical = textAlignmentVertical;
        }

        public int getWritingMode() {
            return writingMode;
        }

        public void setWritingMode(int writingMode) {
            this.writingMode = writingMode;
        }

        /**
         * Only the first gradient stop's RGB is used, at full alpha, and colorGrade is ignored;
         * R=255, G=0, B=0 gives 0xFFFF0000. With no stops it returns 0.
         */
        public int getColorInt(){
            if(gradientColors != null && gradientColors.length > 0){
                return Color.rgb(gradientColors[0].colorR,gradientColors[0].colorG,gradientColors[0].colorB);
            }
            return 0;
        }
    }

    /**
     * One gradient stop: RGB components that default to 0, and a colorGrade that defaults to 1.
     */
    public static class GradientColor{
        int colorR = 0;
        int colorG = 0;
        int colorB = 0;
        double colorGrade = 1;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            GradientColor gradientColor = (GradientColor) o;
            // All four fields must match exactly; colorGrade is a double compared with ==.
            return colorR == gradientColor.colorR && colorG == gradientColor.colorG && colorB == gradientColor.colorB && colorGrade == gradientColor.colorGrade;
        }

        @Override
        public int hashCode() {
            return Objects.hash(colorR, colorG, colorB, colorGrade);
        }

        public int getColorR() {
            return colorR;
        }

        public void setColorR(int colorR) {
            this.colorR = colorR;
        }

        public int getColorG() {
            return colorG;
        }

        public void setColorG(int colorG) {
            this.colorG = colorG;
        }

        public int getColorB() {
            return colorB;
        }

        public void setColorB(int colorB) {
            this.colorB = colorB;
        }

        public double getColorGrade() {
            return colorGrade;
        }

        public void setColorGrade(double colorGrade) {
            this.colorGrade = colorGrade;
        }
    }
}

/*
 * Defines the option for text drawn with stroke and shadow effects. StrokeShadowData holds one
 * effect entry, and BaseStyleStrokeShadow attaches an array of such entries to a text style. The
 * option can fill itself from another option with deepCopy, which picks the style type from the
 * source's first style. toFilterDrawTextOption converts it back to a plain FilterDrawTextOption,
 * and generateBitmap renders through FilterDrawTextStrokeShadow. Both copy paths stop at the first
 * null style and build new GradientColor objects instead of sharing the source's.
 */
package com.belvotro.davinci.imageprocessor.util.nativefilter;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Objects;

public class FilterDrawTextStrokeShadowOption extends FilterDrawTextOption {

    /**
     * One stroke-and-shadow entry with colors split into separate R, G, B and A ints. Both alphas
     * default to 255 and every other field to 0.
     */
    public static class StrokeShadowData {
        /**
         * 扩展效果类型
         */
        int type = 0;
        /**
         * 线描边宽度
         */
        int strokeWidth = 0;
        /**
         * 线描边颜色
         */
        int strokeColorR = 0;
        /**
         * 线描边颜色
         */
        int strokeColorG = 0;
        /**
         * 线描边颜色
         */
        int strokeColorB = 0;
        /**
         * 线描边颜色
         */
        int strokeColorA = 255;
        /**
         * 阴影垂直偏移
         */
        int shadowV = 0;
        /**
         * 阴影水平偏移
         */
        int shadowH = 0;
        /**
         * 阴影模糊半径
         */
        int shadowBlur = 0;
        /**
         * 阴影颜色
         */
        int shadowColorR = 0;
        /**
         * 阴影颜色
         */
        int shadowColorG = 0;
        /**
         * 阴影颜色
         */
        int shadowColorB = 0;
        /**
         * 阴影颜色
         */
        int shadowColorA = 255;

        /**
         * Value equality over all thirteen fields. getClass makes an instance of a subclass
         * unequal even when it holds the same values.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            StrokeShadowData that = (StrokeShadowData) o;
            return !(type != that.type ||
                    strokeWidth != that.strokeWidth ||
                    strokeColorR != that.strokeColorR ||
                    strokeColorG != that.strokeColorG ||
                    strokeColorB != that.strokeColorB ||
                    strokeColorA != that.strokeColorA ||
                    shadowV != that.shadowV ||
                    shadowH != that.shadowH ||
                    shadowBlur != that.shadowBlur ||
                    shadowColorR != that.shadowColorR ||
                    shadowColorG != that.shadowColorG ||
                    shadowColorB != that.shadowColorB ||
                    shadowColorA != that.shadowColorA);
        }

        public int getShadowBlur() {
            return shadowBlur;
        }

        public int getShadowColorA() {
            return shadowColorA;
        }

        public int getShadowColorB() {
            return shadowColorB;
        }

        public int getShadowColorG() {
            return shadowColorG;
        }

        public int getShadowColorR() {
            return shadowColorR;
        }

        public int getShadowH() {
            return shadowH;
        }

        public int getShadowV() {
            return shadowV;
        }

        public int getStrokeColorA() {
            return strokeColorA;
        }

        public int getStrokeColorB() {
            return strokeColorB;
        }

        public int getStrokeColorG() {
            return strokeColorG;
        }

        public int getStrokeColorR() {
            return strokeColorR;
        }

        public int getStrokeWidth() {
            return strokeWidth;
        }

        public int getType() {
            return type;
        }

        @Override
        public int hashCode() {
            // Hashes the same thirteen fields that equals compares, so equal entries hash alike.
            // Arrays.equals and Arrays.hashCode on extendData in the style classes rely on this.
            return Objects.hash(type, strokeWidth, strokeColorR, strokeColorG, strokeColorB, strokeColorA, shadowV, shadowH, shadowBlur, shadowColorR, shadowColorG, shadowColorB, shadowColorA);
        }

        /**
         * 阴影模糊半径
         *
         * @param shadowBlur 阴影模糊半径
         */
        public void setShadowBlur(int shadowBlur) {
            this.shadowBlur = shadowBlur;
        }

        /**
         * 阴影颜色
         *
         * @param shadowColorA 阴影颜色
         */
        public void setShadowColorA(int shadowColorA) {
            this.shadowColorA = shadowColorA;
        }

        /**
         * 阴影颜色
         *
         * @param shadowColorB 阴影颜色
         */
        public void setShadowColorB(int shadowColorB) {
            this.shadowColorB = shadowColorB;
        }

        /**
         * 阴影颜色
         *
         * @param shadowColorG 阴影颜色
         */
        public void setShadowColorG(int shadowColorG) {
            this.shadowColorG = shadowColorG;
        }

        /**
         * 阴影颜色
         *
         * @param shadowColorR 阴影颜色
         */
        public void setShadowColorR(int shadowColorR) {
            this.shadowColorR = shadowColorR;
        }

        /**
         * 阴影水平偏移
         *
         * @param shadowH 阴影水平偏移
         */
        public void setShadowH(int shadowH) {
            this.shadowH = shadowH;
        }

        /**
         * 阴影垂直偏移
         *
         * @param shadowV 阴影垂直偏移
         */
        public void setShadowV(int shadowV) {
            this.shadowV = shadowV;
        }

        /**
         * 线描边颜色
         *
         * @param strokeColorA 线描边颜色
         */
        public void setStrokeColorA(int strokeColorA) {
            this.strokeColorA = strokeColorA;
        }

        /**
         * 线描边颜色
         *
         * @param strokeColorB 线描边颜色
         */
        public void setStrokeColorB(int strokeColorB) {
            this.strokeColorB = strokeColorB;
        }

        /**
         * 线描边颜色
         *
         * @param strokeColorG 线描边颜色
         */
        public void setStrokeColorG(int strokeColorG) {
            this.strokeColorG = strokeColorG;
        }

        /**
         * 线描边颜色
         *
         * @param strokeColorR 线描边颜色
         */
        public void setStrokeColorR(int strokeColorR) {
            this.strokeColorR = strokeColorR;
        }

        /**
         * 线描边宽度
         *
         * @param strokeWidth 线描边宽度
         */
        public void setStrokeWidth(int strokeWidth) {
            // Stores any int as given, with no range or sign check; the other setters here behave
            // the same way.
            this.strokeWidth = strokeWidth;
        }

        /**
         * 扩展效果类型
         *
         * @param type 扩展效果类型
         */
        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Text style with an optional array of effect entries. extendData stays null until it is set,
     * and a null or empty array makes FilterDrawTextStrokeShadow send no effect values for this
     * style.
     */
    public static class BaseStyleStrokeShadow extends BaseStyle {
        /**
         * 组合效果
         */
        StrokeShadowData[] extendData;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            // Base fields are compared by BaseStyle.equals first; extendData is compared entry by
            // entry only if those match.
            if (!super.equals(o)) return false;
            BaseStyleStrokeShadow that = (BaseStyleStrokeShadow) o;
            return Arrays.equals(extendData, that.extendData);
        }

        public StrokeShadowData[] getExtendData() {
            return extendData;
        }

        @Override
        public int hashCode() {
            // Lists the base fields itself instead of calling super.hashCode, then adds the
            // content hash of extendData.
            return Objects.hash(content, fontLink, emojiFamily, fontSize, arcDegree, gradientAngle, Arrays.hashCode(gradientColors), charSpacePx, lineSpacePx, maxWidth, paddingLeft, paddingTop, paddingRight, paddingBottom, italic, textAlignment, writingMode, Arrays.hashCode(extendData));
        }

        /**
         * 组合效果
         *
         * @param extendData 组合效果
         */
        public void setExtendData(StrokeShadowData[] extendData) {
            // Keeps the caller's array, not a copy.
            this.extendData = extendData;
        }
    }

    /**
     * Overwrites this option's emoji directory, output scale and styles with values taken from
     * source. A null source leaves this object unchanged.
     */
    public void deepCopy(@Nullable FilterDrawTextOption source) throws InstantiationException, IllegalAccessException {
        if (source == null) {
            return;
        }
        this.definedEmojiDir = source.definedEmojiDir;
        this.outputScale = source.outputScale;
        // A null or empty source style array sets this option's styles to null, not to an empty
        // array.
        if (source.textParameters != null && source.textParameters.length > 0) {
            // 以首个样式的类型决定复制出的样式类型
            boolean isStrokeShadowOption = source.textParameters[0]
                    instanceof FilterDrawTextStrokeShadowOption.BaseStyleStrokeShadow;
            // The array type and each element's type both follow the first style. Every copied
            // element is created as a plain BaseStyleStrokeShadow or BaseStyle, whatever subclass
            // the source holds.
            this.textParameters = isStrokeShadowOption ?
                    new BaseStyleStrokeShadow[source.textParameters.length] :
                    new BaseStyle[source.textParameters.length];
            // Copying stops at the first null style, and later slots stay null. For example,
            // source [a, null, c] gives [copy of a, null, null].
            for (int i = 0; i < source.textParameters.length; i++) {
                if (source.textParameters[i] == null) {
                    break;
                }
                this.textParameters[i] = isStrokeShadowOption ?
                        new BaseStyleStrokeShadow() : new BaseStyle();
                this.textParameters[i].content = source.textParameters[i].content;
                this.textParameters[i].fontLink = source.textParameters[i].fontLink;
                this.textParameters[i].emojiFamily = source.textParameters[i].emojiFamily;
                this.textParameters[i].fontSize = source.textParameters[i].fontSize;
                this.textParameters[i].arcDegree = source.textParameters[i].arcDegree;
                this.textParameters[i].gradientAngle = source.textParameters[i].gradientAngle;
                this.textParameters[i].charSpacePx = source.textParameters[i].charSpacePx;
                this.textParameters[i].lineSpacePx = source.textParameters[i].lineSpacePx;
                this.textParameters[i].maxWidth = source.textParameters[i].maxWidth;
                this.textParameters[i].paddingLeft = source.textParameters[i].paddingLeft;
                this.textParameters[i].paddingTop = source.textParameters[i].paddingTop;
                this.textParameters[i].paddingRight = source.textParameters[i].paddingRight;
                this.textParameters[i].paddingBottom = source.textParameters[i].paddingBottom;
                this.textParameters[i].italic = source.textParameters[i].italic;
                this.textParameters[i].textAlignment = source.textParameters[i].textAlignment;
                this.textParameters[i].writingMode = source.textParameters[i].writingMode;
                // Gradient colors become new GradientColor objects holding R, G and B, so editing
                // the copy's gradient leaves the source alone. A null array stays null, and an
                // empty one becomes a new empty array.
                if (source.textParameters[i].gradientColors != null) {
                    this.textParameters[i].gradientColors = new GradientColor[source.textParameters[i].gradientColors.length];
                    for (int j = 0; j < source.textParameters[i].gradientColors.length; j++) {
                        this.textParameters[i].gradientColors[j] = new GradientColor();
                        this.textParameters[i].gradientColors[j].colorR = source.textParameters[i].gradientColors[j].colorR;
                        this.textParameters[i].gradientColors[j].colorG = source.textParameters[i].gradientColors[j].colorG;
                        this.textParameters[i].gradientColors[j].colorB = source.textParameters[i].gradientColors[j].colorB;
                    }
                } else {
                    this.textParameters[i].gradientColors = null;
                }

                // extendData is assigned, not copied: source and copy share one array and its
                // StrokeShadowData entries, so changing an entry through either option shows in
                // both.
                if (isStrokeShadowOption) {
                    ((BaseStyleStrokeShadow) this.textParameters[i]).extendData =
                            ((BaseStyleStrokeShadow) source.textParameters[i]).extendData;
                }
            }

        } else {
            this.textParameters = null;
        }
    }

    /**
     * Creates a new FilterDrawTextStrokeShadow on each call and returns its bitmap for this
     * option, which may be null.
     */
    @Nullable
    @Override
    public Bitmap generateBitmap(@NonNull Context context) {
        return (new FilterDrawTextStrokeShadow<FilterDrawTextStrokeShadowOption>())
                .generateBitmap(context, this);
    }

    /**
     * Builds a new plain FilterDrawTextOption with the same emoji directory, output scale and base
     * style fields. extendData and any subclass fields are not carried over.
     */
    @NonNull
    public FilterDrawTextOption toFilterDrawTextOption() {
        FilterDrawTextOption target = new FilterDrawTextOption();

        target.definedEmojiDir = this.definedEmojiDir;
        target.outputScale = this.outputScale;

        // Unlike deepCopy, an empty style array stays an empty array here; only null maps to null.
        if (this.textParameters != null) {
            target.textParameters = new BaseStyle[this.textParameters.length];

            // Stops at the first null style and leaves the rest of the target array null.
            for (int i = 0; i < this.textParameters.length; i ++) {
                if (this.textParameters[i] == null) {
                    break;
                }
                target.textParameters[i] = new BaseStyle();
                target.textParameters[i].content = this.textParameters[i].content;
                target.textParameters[i].fontLink = this.textParameters[i].fontLink;
                target.textParameters[i].emojiFamily = this.textParameters[i].emojiFamily;
                target.textParameters[i].fontSize = this.textParameters[i].fontSize;
                target.textParameters[i].charSpacePx = this.textParameters[i].charSpacePx;
                target.textParameters[i].lineSpacePx = this.textParameters[i].lineSpacePx;
                target.textParameters[i].maxWidth = this.textParameters[i].maxWidth;
                target.textParameters[i].paddingLeft = this.textParameters[i].paddingLeft;
                target.textParameters[i].paddingTop = this.textParameters[i].paddingTop;
                target.textParameters[i].paddingRight = this.textParameters[i].paddingRight;
                target.textParameters[i].paddingBottom = this.textParameters[i].paddingBottom;
                target.textParameters[i].italic = this.textParameters[i].italic;
                target.textParameters[i].textAlignment = this.textParameters[i].textAlignment;
                target.textParameters[i].writingMode = this.textParameters[i].writingMode;
                target.textParameters[i].arcDegree = this.textParameters[i].arcDegree;
                target.textParameters[i].gradientAngle = this.textParameters[i].gradientAngle;

                // Gradient colors are rebuilt as new objects, so the returned option shares no
                // GradientColor with this one.
                if (this.textParameters[i].gradientColors != null) {
                    target.textParameters[i].gradientColors = new GradientColor[this.textParameters[i].gradientColors.length];
                    for (int j = 0; j < this.textParameters[i].gradientColors.length; j ++) {
                        target.textParameters[i].gradientColors[j] = new GradientColor();
                        target.textParameters[i].gradientColors[j].colorR = this.textParameters[i].gradientColors[j].colorR;
                        target.textParameters[i].gradientColors[j].colorG = this.textParameters[i].gradientColors[j].colorG;
                        target.textParameters[i].gradientColors[j].colorB = this.textParameters[i].gradientColors[j].colorB;
                    }
                } else {
                    target.textParameters[i].gradientColors = null;
                }
            }
        } else {
            target.textParameters = null;
        }

        return target;
    }
}

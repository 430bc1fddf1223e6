/*
 * Sets up the watermark text filter. It first runs the stroke-and-shadow parameter order, then
 * sends the watermark layout values, then each watermark style's rotation. The layout values go in
 * this order: horizontal and vertical spacing, top, left, line shift, opacity, width and height.
 * The first non-zero status is returned, and earlier values stay in place. init passes the name
 * DrawTextWatermark to the parent's init(String).
 */
package com.belvotro.davinci.imageprocessor.util.nativefilter;

import androidx.annotation.NonNull;

public class FilterDrawTextWatermark extends
        FilterDrawTextStrokeShadow<FilterDrawTextWatermarkOption> {

    @Override
    public boolean init() {
        return super.init("DrawTextWatermark");
    }

    @Override
    public int setOption(@NonNull FilterDrawTextWatermarkOption option) {
        // Base text and stroke-shadow parameters go first; a failure there stops before any
        // watermark value is sent.
        int result = super.setOption(option);
        if (result != 0) {
            return result;
        }

        result = super.setParameter("spaceHorizontal", option.spaceHorizontal);
        if (result != 0) {
            return result;
        }
        result = super.setParameter("spaceVertical", option.spaceVertical);
        if (result != 0) {
            return result;
        }
        result = super.setParameter("top", option.top);
        if (result != 0) {
            return result;
        }
        result = super.setParameter("left", option.left);
        if (result != 0) {
            return result;
        }
        result = super.setParameter("lineShifting", option.lineShifting);
        if (result != 0) {
            return result;
        }
        result = super.setParameter("opacity", option.opacity);
        if (result != 0) {
            return result;
        }
        result = super.setParameter("width", option.width);
        if (result != 0) {
            return result;
        }
        result = super.setParameter("height", option.height);
        if (result != 0) {
            return result;
        }

        // With no styles, the layout values have already been sent, so 0 is returned.
        if (option.textParameters == null || option.textParameters.length <= 0) {
            return 0;
        }
        // Like the parent loop, this stops at the first null style, and it skips styles that are
        // not BaseStyleWatermark.
        for (int i = 0; i < option.textParameters.length; i++) {
            if (option.textParameters[i] == null) {
                break;
            }
            if (!(option.textParameters[i] instanceof FilterDrawTextWatermarkOption.BaseStyleWatermark)) {
                continue;
            }
            FilterDrawTextWatermarkOption.BaseStyleWatermark param = (FilterDrawTextWatermarkOption.BaseStyleWatermark) option.textParameters[i];

            // Each watermark style sends its index again just before its rotate value, so index
            // and rotate calls alternate style by style.
            result = super.setParameter("textParametersIndex", i);
            if (result != 0) {
                return result;
            }

            result = super.setParameterExtend("rotate", param.rotate,
                    "textParameters", i);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }
}

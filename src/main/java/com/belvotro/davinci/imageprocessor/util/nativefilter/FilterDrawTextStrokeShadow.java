/*
 * Sends the stroke and shadow settings of each text style to the filter after the parent
 * FilterDrawText has sent the base option. setOption follows a fixed order: first the parent's
 * setOption, then for each style its index, its count of extend entries, and the thirteen fields
 * of every entry. The first non-zero status stops the run and is returned, and values already sent
 * stay in place. init passes the name DrawTextStrokeShadow to the parent's init(String). The class
 * is generic so that subclasses such as the watermark filter can reuse this order with their own
 * option type.
 */
package com.belvotro.davinci.imageprocessor.util.nativefilter;

import androidx.annotation.NonNull;

public class FilterDrawTextStrokeShadow<Option extends FilterDrawTextStrokeShadowOption> extends FilterDrawText<Option> {

    @Override
    public boolean init() {
        return super.init("DrawTextStrokeShadow");
    }

    @Override
    public int setOption(@NonNull Option option) {
        int result = super.setOption(option);
        if (result != 0) {
            return result;
        }
        // Having no styles is not an error here: the base option has already been sent, so 0 is
        // returned.
        if (option.textParameters == null || option.textParameters.length <= 0) {
            return 0;
        }
        // Stops at the first null slot, so styles after a gap are never sent. For example, [a,
        // null, b] sends only a.
        for (int i = 0; i < option.textParameters.length; i++) {
            if (option.textParameters[i] == null) {
                break;
            }
            // Plain BaseStyle entries carry no extend data and are skipped without sending their
            // index.
            if (!(option.textParameters[i] instanceof FilterDrawTextStrokeShadowOption.BaseStyleStrokeShadow)) {
                continue;
            }
            FilterDrawTextStrokeShadowOption.BaseStyleStrokeShadow param = (FilterDrawTextStrokeShadowOption.BaseStyleStrokeShadow) option.textParameters[i];

            // Sent for every stroke-shadow style before its extend values, even when the style has
            // no extend entries.
            result = super.setParameter("textParametersIndex", i);
            if (result != 0) {
                return result;
            }

            // A null or empty extendData sends no extendCount, so this style gets none of the
            // stroke or shadow values.
            if (param.extendData == null || param.extendData.length <= 0) {
                continue;
            }
            // The count is sent with the style index. For example, a style at index 1 with two
            // entries sends extendCount=2 for textParameters 1, followed by 26 extend calls (13
            // fields times 2 entries).
            result = super.setParameterExtend("extendCount", param.extendData.length,
                    "textParameters", i);
            if (result != 0) {
                return result;
            }
            // Each entry sends its fields in a fixed order, each tagged with the entry index j:
            // type, stroke width, stroke R, G, B and A, shadow V and H, blur, then shadow R, G, B
            // and A.
            for (int j = 0; j < param.extendData.length; j++) {
                result = super.setParameterExtend("type", param.extendData[j].type,
                        "extendData", j);
                if (result != 0) {
                    return result;
                }

                result = super.setParameterExtend("strokeWidth", param.extendData[j].strokeWidth,
                        "extendData", j);
                if (result != 0) {
                    return result;
                }
                result = super.setParameterExtend("strokeColorR", param.extendData[j].strokeColorR,
                        "extendData", j);
                if (result != 0) {
                    return result;
                }
                result = super.setParameterExtend("strokeColorG", param.extendData[j].strokeColorG,
                        "extendData", j);
                if (result != 0) {
                    return result;
                }
                result = super.setParameterExtend("strokeColorB", param.extendData[j].strokeColorB,
                        "extendData", j);
                if (result != 0) {
                    return result;
                }
                result = super.setParameterExtend("strokeColorA", param.extendData[j].strokeColorA,
                        "extendData", j);
                if (result != 0) {
                    return result;
                }
                result = super.setParameterExtend("shadowV", param.extendData[j].shadowV,
                        "extendData", j);
                if (result != 0) {
                    return result;
                }
                result = super.setParameterExtend("shadowH", param.extendData[j].shadowH,
                        "extendData", j);
                if (result != 0) {
                    return result;
                }
                result = super.setParameterExtend("shadowBlur", param.extendData[j].shadowBlur,
                        "extendData", j);
                if (result != 0) {
                    return result;
                }
                result = super.setParameterExtend("shadowColorR", param.extendData[j].shadowColorR,
                        "extendData", j);
                if (result != 0) {
                    return result;
                }
                result = super.setParameterExtend("shadowColorG", param.extendData[j].shadowColorG,
                        "extendData", j);
                if (result != 0) {
                    return result;
                }
                result = super.setParameterExtend("shadowColorB", param.extendData[j].shadowColorB,
                        "extendData", j);
                if (result != 0) {
                    return result;
                }
                result = super.setParameterExtend("shadowColorA", param.extendData[j].shadowColorA,
                        "extendData", j);
                if (result != 0) {
                    return result;
                }
            }
        }
        // Reached only when every call above returned 0.
        return 0;
    }
}

/*
 * Wraps the native "Fade" filter, which has no parameters, so beforeRun sends nothing and reports
 * 0.
 */
package com.belvotro.davinci.imageprocessor.util.nativefilter;

/**
 * 淡入淡出
 */
public class FilterFade extends FilterInputImage {

    // region override
    public boolean init() {
        return init("Fade");
    }

    @Override
    public int beforeRun() {
        return 0;
    }
    // endregion

}

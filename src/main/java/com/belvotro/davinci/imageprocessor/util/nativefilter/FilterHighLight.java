package com.belvotro.davinci.imageprocessor.util.nativefilter;

/**
 * 高亮
 */
public class FilterHighLight extends FilterInputImage {

    // region property
    /**
     * 亮度 (-1~1) 为 default 0
     */
    double highLight = 0;

    // endregion

    // region override
    public boolean init() {
        return init("HighLight");
    }

    /**
     * Sends highLight again before each run, so the default 0 is applied when the setter was never
     * called.
     */
    @Override
    public int beforeRun() {
        int errorCode;
        errorCode = setParameter("highLight", highLight);
        if (errorCode != 0) {
            return errorCode;
        }
        return errorCode;
    }
    // endregion

    // region getter
    public double getHighLight() {
        return highLight;
    }

    // endregion

    // region setter
    public int setHighLight(double highLight) {
        // The field is updated even when sending fails. The returned code reports the failure.
        this.highLight = highLight;
        return setParameter("highLight", this.highLight);
    }

    // endregion

}

/*
 * Wraps the native "Saturation" filter, which has one double saturation amount that defaults to 0.
 */
package com.belvotro.davinci.imageprocessor.util.nativefilter;

/**
 * 饱和度
 */
public class FilterSaturation extends FilterInputImage {

    // region property

    /**
     * 饱和度 (为 default 0)
     */
    double saturation = 0;

    // endregion

    // region override
    public boolean init() {
        return init("Saturation");
    }

    @Override
    public int beforeRun() {
        int errorCode;
        // Sends the stored saturation again before running, so the field's value is what the run
        // uses; a nonzero code is returned as the failure.
        errorCode = setParameter("saturation", saturation);
        if (errorCode != 0) {
            return errorCode;
        }
        return errorCode;
    }
    // endregion

    // region getter
    public double getSaturation() {
        return saturation;
    }

    // endregion

    // region setter
    public int setSaturation(double saturation) {
        // The field is set before the native call and keeps the new value even when a nonzero code
        // is returned.
        this.saturation = saturation;
        return setParameter("saturation", this.saturation);
    }

    // endregion

}

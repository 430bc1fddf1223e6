package com.belvotro.davinci.imageprocessor.util.nativefilter;

/**
 * 自然饱和
 */
public class FilterNaturalSaturation extends FilterInputImage {

    // region property
    /**
     * An amount to adjust the natural saturation of the image.
     */
    double naturalSaturation = 0;

    // endregion

    // region override
    public boolean init() {
        return init("NaturalSaturation");
    }

    /**
     * Sends naturalSaturation again before each run, so the default 0 applies when the setter was
     * never called.
     */
    @Override
    public int beforeRun() {
        int errorCode;
        errorCode = setParameter("naturalSaturation", naturalSaturation);
        if (errorCode != 0) {
            return errorCode;
        }
        return errorCode;
    }
    // endregion

    // region getter
    public double getNaturalSaturation() {
        return naturalSaturation;
    }

    // endregion

    // region setter
    public int setNaturalSaturation(double naturalSaturation) {
        // The field is updated even if sending fails. The returned code reports the failure.
        this.naturalSaturation = naturalSaturation;
        return setParameter("naturalSaturation", this.naturalSaturation);
    }

    // endregion

}

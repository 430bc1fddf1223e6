package com.belvotro.davinci.imageprocessor.util.nativefilter;

/**
 * 曝光
 */
public class FilterExposure extends FilterInputImage {

    // region property
    /**
     * 曝光 An exposure adjustment to apply to the image, specified in EV.
     */
    double exposure = 0;
    // endregion

    // region override
    public boolean init() {
        return init("Exposure");
    }

    /**
     * Sends the stored exposure again before each run, so the default 0 applies even if
     * setExposure was never called. Any nonzero code is returned to the caller.
     */
    @Override
    public int beforeRun() {
        int errorCode;
        errorCode = setParameter("exposure", exposure);
        if (errorCode != 0) {
            return errorCode;
        }
        return errorCode;
    }
    // endregion

    // region getter

    public double getExposure() {
        return exposure;
    }

    // endregion

    // region setter

    public int setExposure(double exposure) {
        // The field keeps the new value even when setParameter fails.
        this.exposure = exposure;
        return setParameter("exposure", this.exposure);
    }

    // endregion

}

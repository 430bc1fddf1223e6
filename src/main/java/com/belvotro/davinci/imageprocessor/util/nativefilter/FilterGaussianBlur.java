/*
 * Wraps the native "GaussianBlur" filter, which has one integer radius that defaults to 0.
 */
package com.belvotro.davinci.imageprocessor.util.nativefilter;

/**
 * 高斯模糊
 */
public class FilterGaussianBlur extends FilterInputImage {

    // property
    int radius = 0;

    // region override
    public boolean init() {
        return init("GaussianBlur");
    }

    @Override
    public int beforeRun() {
        int errorCode;
        // Sends the stored radius again before running; any nonzero code is returned as the
        // failure.
        errorCode = setParameter("radius", radius);
        if (errorCode != 0) {
            return errorCode;
        }
        return errorCode;
    }
    // endregion

    // region getter

    public int getRadius() {
        return radius;
    }

    // endregion

    // region setter

    public int setRadius(int radius) {
        this.radius = radius;
        // The field is updated before the native call, so it keeps the new value whatever code
        // comes back.
        return setParameter("radius", this.radius);
    }

    // endregion

}

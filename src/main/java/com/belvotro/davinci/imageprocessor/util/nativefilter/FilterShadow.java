/*
 * Wraps the native "Shadow" filter, which has one double strength that defaults to 0.
 */
package com.belvotro.davinci.imageprocessor.util.nativefilter;

/**
 * 阴影
 */
public class FilterShadow extends FilterInputImage {

    // region property

    /**
     * 阴影强度 0-1 default 0
     */
    double shadow = 0;

    // endregion

    // region override
    public boolean init() {
        return init("Shadow");
    }

    @Override
    public int beforeRun() {
        int errorCode;
        // Sends the stored shadow again before running; a nonzero code is passed back unchanged as
        // the failure.
        errorCode = setParameter("shadow", shadow);
        if (errorCode != 0) {
            return errorCode;
        }
        return errorCode;
    }
    // endregion

    // region getter

    public double getShadow() {
        return shadow;
    }

    // endregion

    // region setter

    public int setShadow(double shadow) {
        // The field is updated first, so it holds the new value whatever the native call returns.
        this.shadow = shadow;
        return setParameter("shadow", this.shadow);
    }

    // endregion

}

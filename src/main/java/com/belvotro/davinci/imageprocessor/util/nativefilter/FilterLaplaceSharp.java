/*
 * Wraps the native "LaplaceSharp" filter, which has one integer sharpening degree that defaults to
 * 0.
 */
package com.belvotro.davinci.imageprocessor.util.nativefilter;

/**
 * 拉普拉斯锐化
 */
public class FilterLaplaceSharp extends FilterInputImage {

    // region property
    /**
     * 锐化程度 default 0
     */
    int degree = 0;
    // endregion

    // region override
    public boolean init() {
        return init("LaplaceSharp");
    }

    @Override
    public int beforeRun() {
        int errorCode;
        // Sends the stored degree again before running and returns the native code unchanged: 0
        // lets the run continue, and any other value is the error.
        errorCode = setParameter("degree", degree);
        if (errorCode != 0) {
            return errorCode;
        }
        return errorCode;
    }
    // endregion

    // region getter

    public int getDegree() {
        return degree;
    }

    // endregion

    // region setter

    public int setDegree(int degree) {
        // The field changes even if the native call fails.
        this.degree = degree;
        return setParameter("degree", this.degree);
    }

    // endregion

}

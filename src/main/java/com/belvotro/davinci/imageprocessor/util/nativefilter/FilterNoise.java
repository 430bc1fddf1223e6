package com.belvotro.davinci.imageprocessor.util.nativefilter;

/**
 * 噪点
 */
public class FilterNoise extends FilterInputImage {

    // region property
    /**
     * 0-1 亮度变化为你比例 default 0
     */
    double noise = 0;

    // endregion

    // region override
    public boolean init() {
        return init("Noise");
    }

    /**
     * Sends noise again before running, so the default 0 is used without setNoise.
     */
    @Override
    public int beforeRun() {
        int errorCode;
        errorCode = setParameter("noise", noise);
        if (errorCode != 0) {
            return errorCode;
        }
        return errorCode;
    }
    // endregion

    // region getter

    public double getNoise() {
        return noise;
    }

    // endregion

    // region setter

    public int setNoise(double noise) {
        // The field is updated even when setParameter returns an error.
        this.noise = noise;
        return setParameter("noise", this.noise);
    }

    // endregion

}

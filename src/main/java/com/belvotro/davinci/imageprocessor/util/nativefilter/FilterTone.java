package com.belvotro.davinci.imageprocessor.util.nativefilter;

/**
 * 色调
 */
public class FilterTone extends FilterInputImage {

    // region property

    /**
     * 色调 (-10~10) 为 default 0
     */
    double tone = 0;
    // endregion

    // region override
    public boolean init() {
        return init("Tone");
    }

    /**
     * Sends tone again before running, so the default 0 applies without setTone.
     */
    @Override
    public int beforeRun() {
        int errorCode;
        errorCode = setParameter("tone", tone);
        if (errorCode != 0) {
            return errorCode;
        }
        return errorCode;
    }
    // endregion

    // region getter
    public double getTone() {
        return tone;
    }

    // endregion

    // region setter
    public int setTone(double tone) {
        // The field is updated even when setParameter returns an error.
        this.tone = tone;
        return setParameter("tone", this.tone);
    }

    // endregion

}

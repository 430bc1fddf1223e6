/*
 * Wraps the native "MotionBlur" filter, with an integer length and angle that both default to 0;
 * beforeRun sends them in that order.
 */
package com.belvotro.davinci.imageprocessor.util.nativefilter;

/**
 * 移动模糊
 */
public class FilterMotionBlur extends FilterInputImage {

    // region property

    /**
     * 移动模糊长度 default 0
     */
    int length = 0;
    /**
     * 移动模糊角度 default 0
     */
    int angle = 0;

    // endregion

    // region override
    public boolean init() {
        return init("MotionBlur");
    }

    @Override
    public int beforeRun() {
        int errorCode;
        // Stops at the first nonzero code, so angle is skipped when sending length fails.
        errorCode = setParameter("length", length);
        if (errorCode != 0) {
            return errorCode;
        }
        errorCode = setParameter("angle", angle);
        if (errorCode != 0) {
            return errorCode;
        }
        return errorCode;
    }
    // endregion

    // region getter

    public int getLength() {
        return length;
    }

    public int getAngle() {
        return angle;
    }

    // endregion

    // region setter

    public void setLength(int length) {
        this.length = length;
        // setLength returns nothing, so the code from this call is not reported, and beforeRun
        // sends length again before the run.
        setParameter("length", this.length);
    }

    public int setAngle(int angle) {
        this.angle = angle;
        return setParameter("angle", this.angle);
    }

    // endregion

}

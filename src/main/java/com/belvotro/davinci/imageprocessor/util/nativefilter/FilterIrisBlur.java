/*
 * Wraps the native "IrisBlur" filter, with an integer blur radius and a double area factor that
 * both default to 0.
 */
package com.belvotro.davinci.imageprocessor.util.nativefilter;

/**
 * 光圈模糊
 */
public class FilterIrisBlur extends FilterInputImage {

    // region property

    /**
     * 高斯模糊半径 (为 default 0)
     */
    int radius = 0;
    /**
     * 清晰区域放大倍数 (>0) default 0
     */
    double area = 0;

    // endregion

    // region override
    public boolean init() {
        return init("IrisBlur");
    }

    @Override
    public int beforeRun() {
        int errorCode;
        // beforeRun sends radius and then area from the fields and stops at the first nonzero
        // code, so area is not sent if radius fails.
        errorCode = setParameter("radius", radius);
        if (errorCode != 0) {
            return errorCode;
        }
        errorCode = setParameter("area", area);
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

    public double getArea() {
        return area;
    }

    // endregion

    // region setter

    public int setRadius(int radius) {
        // The field is set before the native call, so it holds the new value even when a nonzero
        // code is returned.
        this.radius = radius;
        return setParameter("radius", this.radius);
    }

    public int setArea(double area) {
        this.area = area;
        return setParameter("area", this.area);
    }

    // endregion

}

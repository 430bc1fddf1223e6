package com.belvotro.davinci.imageprocessor.util.nativefilter;

/**
 * 色相饱和度明度
 */
public class FilterHSL extends FilterInputImage {

    // region property

    /**
     * Hue shift value (0~2). Default: 0. Greater than 0 means blue and lower means yellow.
     * */
    double hue = 0;
    /**
     * Saturation value (-1~1). Default: 0.
     * */
    double saturation = 0;
    /**
     * Over lightness value (-1~1). Default: 0.
     * */
    double lightness = 0;
    /**
     * Apply hue adjustment to all color channels if 0. Apply hue adjustment to only one color channel if 1~6. Default: 0.
     * */
    int hueType;

    // endregion

    // region override
    public boolean init() {
        return init("HSL");
    }

    /**
     * Parameters are sent in a fixed order. The first nonzero code stops the rest, so the
     * remaining parameters are not sent on that run.
     */
    @Override
    public int beforeRun() {
        int errorCode;
        errorCode = setParameter("hue", hue);
        if (errorCode != 0) {
            return errorCode;
        }
        errorCode = setParameter("saturation", saturation);
        if (errorCode != 0) {
            return errorCode;
        }
        errorCode = setParameter("lightness", lightness);
        if (errorCode != 0) {
            return errorCode;
        }
        // hueType has no initializer, so it is 0 (all channels) unless it is set.
        errorCode = setParameter("hueType", hueType);
        if (errorCode != 0) {
            return errorCode;
        }
        return errorCode;
    }
    // endregion

    // region getter

    public double getHue() {
        return hue;
    }

    public double getSaturation() {
        return saturation;
    }

    public double getLightness() {
        return lightness;
    }

    public int getHueType() {
        return hueType;
    }

    // endregion

    // region setter

    public int setHue(double hue) {
        // Each setter stores the field first, then sends it. A failing send still leaves the new
        // field value, and beforeRun sends it again.
        this.hue = hue;
        return setParameter("hue", this.hue);
    }

    public int setSaturation(double saturation) {
        this.saturation = saturation;
        return setParameter("saturation", this.saturation);
    }

    public int setLightness(double lightness) {
        this.lightness = lightness;
        return setParameter("lightness", this.lightness);
    }

    public int setHueType(int hueType) {
        this.hueType = hueType;
        return setParameter("hueType", this.hueType);
    }

    // endregion

}

/*
 * Wraps the native "Brightness" filter and keeps the last value in a field. beforeRun resends that
 * value, so run() applies it even if it was set before init, and a failed send aborts the run.
 */
package com.belvotro.davinci.imageprocessor.util.nativefilter;

public class FilterBrightness extends FilterInputImage {
    double brightness;

    public FilterBrightness() {
        brightness = 0;
    }

    public boolean init() {
        return super.init("Brightness");
    }

    public double getBrightness() {
        return brightness;
    }

    public int setBrightness(double paraValue) {
        brightness = paraValue;
        return super.setParameter("brightness", paraValue);
    }

    public int beforeRun() {
        return super.setParameter("brightness", brightness);
    }
}

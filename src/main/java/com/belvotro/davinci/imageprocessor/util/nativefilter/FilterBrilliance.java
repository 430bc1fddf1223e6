/*
 * Wraps the native "Brilliance" filter and keeps the last value in a field. beforeRun resends that
 * value, so run() applies it even if it was set before init, and a failed send aborts the run.
 */
package com.belvotro.davinci.imageprocessor.util.nativefilter;

public class FilterBrilliance extends FilterInputImage {
    double brilliance;

    public FilterBrilliance() {
        brilliance = 0;
    }

    public boolean init() {
        return super.init("Brilliance");
    }

    public double getBrilliance() {
        return brilliance;
    }

    public int setBrilliance(double paraValue) {
        brilliance = paraValue;
        return super.setParameter("brilliance", paraValue);
    }

    public int beforeRun() {
        return super.setParameter("brilliance", brilliance);
    }
}

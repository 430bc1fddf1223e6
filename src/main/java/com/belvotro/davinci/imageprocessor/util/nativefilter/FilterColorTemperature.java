/*
 * Stores one colour temperature value for the native "ColorTemperature" filter, forwarding it when
 * set and again from the stored field in beforeRun.
 */
package com.belvotro.davinci.imageprocessor.util.nativefilter;

public class FilterColorTemperature extends FilterInputImage {
	double colorTemperature = 0.0;

	public boolean init() {
		return init("ColorTemperature");
	}

	@Override
	public int beforeRun() {
		return setParameter("colorTemperature", colorTemperature);
	}

	public double getColorTemperature() {
		return colorTemperature;
	}

	public int setColorTemperature(double value) {
		colorTemperature = value;
		return setParameter("colorTemperature", value);
	}

}

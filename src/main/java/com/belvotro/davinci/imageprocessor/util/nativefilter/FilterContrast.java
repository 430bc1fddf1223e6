/*
 * Keeps a contrast value for the native "Contrast" filter, sending it when set and resending the
 * stored value from beforeRun.
 */
package com.belvotro.davinci.imageprocessor.util.nativefilter;

public class FilterContrast extends FilterInputImage {
	double contrast = 0;

	public boolean init() {
		return super.init("Contrast");
	}

	@Override
	public int beforeRun() {
		return super.setParameter("contrast", contrast);
	}

	public double getContrast() {
		return contrast;
	}

	public int setContrast(double value) {
		contrast = value;
		return super.setParameter("contrast", value);
	}
}

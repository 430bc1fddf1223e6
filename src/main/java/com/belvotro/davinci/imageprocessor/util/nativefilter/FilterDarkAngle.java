/*
 * Keeps dark and area values for the native "DarkAngle" filter. Each setter forwards its value
 * immediately, and beforeRun sends area first, then dark, stopping at the first nonzero status.
 */
package com.belvotro.davinci.imageprocessor.util.nativefilter;

public class FilterDarkAngle extends FilterInputImage {
	double dark = 0, area = 0;

	public boolean init() {
		return init("DarkAngle");
	}

	@Override
	public int beforeRun() {
		int ret;
		if ((ret = setParameter("area", area)) != 0) return ret;
		if ((ret = setParameter("dark", dark)) != 0) return ret;
		return ret;
	}

	public double getArea() {
		return area;
	}

	public double getDark() {
		return dark;
	}

	public int setArea(double area) {
		this.area = area;
		return setParameter("area", area);
	}

	public int setDark(double dark) {
		this.dark = dark;
		return setParameter("dark", dark);
	}

}

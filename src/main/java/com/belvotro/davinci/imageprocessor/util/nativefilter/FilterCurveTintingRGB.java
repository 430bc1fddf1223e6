/*
 * Holds four int curves for the native "CurveTintingRGB" filter: one each for red, green and blue,
 * and one for the combined RGB channel. Each setter stores its array and forwards it at once, and
 * beforeRun resends all four in the order R, G, B, RGB.
 */
package com.belvotro.davinci.imageprocessor.util.nativefilter;

public class FilterCurveTintingRGB extends FilterInputImage {
	/**
	 * Curves start null, so beforeRun passes null for any curve never set. Arrays are kept by
	 * reference, so later changes to a caller's array show up in what beforeRun sends.
	 */
	int[] curveR = null, curveG = null, curveB = null, curveRGB = null;

	public boolean init() {
		return init("CurveTintingRGB");
	}

	@Override
	public int beforeRun() {
		int ret;
		// Stops at the first nonzero status, so a failure on curveR means the other three curves
		// are not sent.
		if ((ret = setParameter("curveR", curveR)) != 0) return ret;
		if ((ret = setParameter("curveG", curveG)) != 0) return ret;
		if ((ret = setParameter("curveB", curveB)) != 0) return ret;
		if ((ret = setParameter("curveRGB", curveRGB)) != 0) return ret;
		return ret;
	}

	public int[] getCurveB() {
		return curveB;
	}

	public int[] getCurveG() {
		return curveG;
	}

	public int[] getCurveR() {
		return curveR;
	}

	public int[] getCurveRGB() {
		return curveRGB;
	}

	public int setCurveB(int[] curveB) {
		this.curveB = curveB;
		return setParameter("curveB", curveB);
	}

	public int setCurveG(int[] curveG) {
		this.curveG = curveG;
		return setParameter("curveG", curveG);
	}

	public int setCurveR(int[] curveR) {
		this.curveR = curveR;
		return setParameter("curveR", curveR);
	}

	public int setCurveRGB(int[] curveRGB) {
		this.curveRGB = curveRGB;
		return setParameter("curveRGB", curveRGB);
	}

}

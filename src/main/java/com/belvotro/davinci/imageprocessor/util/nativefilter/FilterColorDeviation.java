/*
 * Holds six per-channel offsets for the native "ColorDeviation" filter: an X and a Y value for
 * each of red, green and blue. Each setter stores its value in a field and forwards it straight
 * away. beforeRun sends all six stored fields again before a run. Every call returns an int
 * status, where zero means success.
 */
package com.belvotro.davinci.imageprocessor.util.nativefilter;

public class FilterColorDeviation extends FilterInputImage {
	/**
	 * All six offsets start at zero, so beforeRun sends zero for any channel that was never set.
	 */
	double deviationRX = 0, deviationRY = 0, deviationGX = 0, deviationGY = 0, deviationBX = 0, deviationBY = 0;

	public boolean init() {
		return init("ColorDeviation");
	}

	@Override
	public int beforeRun() {
		int ret;
		// The first nonzero status ends the sequence, and later channels are not sent; when all
		// six succeed, ret holds the zero from the last call.
		if ((ret = setParameter("deviationRX", deviationRX)) != 0) return ret;
		if ((ret = setParameter("deviationRY", deviationRY)) != 0) return ret;
		if ((ret = setParameter("deviationGX", deviationGX)) != 0) return ret;
		if ((ret = setParameter("deviationGY", deviationGY)) != 0) return ret;
		if ((ret = setParameter("deviationBX", deviationBX)) != 0) return ret;
		if ((ret = setParameter("deviationBY", deviationBY)) != 0) return ret;
		return ret;
	}

	public double getDeviationBX() {
		return deviationBX;
	}

	public double getDeviationBY() {
		return deviationBY;
	}

	public double getDeviationGX() {
		return deviationGX;
	}

	public double getDeviationGY() {
		return deviationGY;
	}

	public double getDeviationRX() {
		return deviationRX;
	}

	public double getDeviationRY() {
		return deviationRY;
	}

	public int setDeviationBX(double deviationBX) {
		this.deviationBX = deviationBX;
		return setParameter("deviationBX", deviationBX);
	}

	public int setDeviationBY(double deviationBY) {
		this.deviationBY = deviationBY;
		return setParameter("deviationBY", deviationBY);
	}

	public int setDeviationGX(double deviationGX) {
		this.deviationGX = deviationGX;
		return setParameter("deviationGX", deviationGX);
	}

	public int setDeviationGY(double deviationGY) {
		this.deviationGY = deviationGY;
		return setParameter("deviationGY", deviationGY);
	}

	public int setDeviationRX(double deviationRX) {
		this.deviationRX = deviationRX;
		return setParameter("deviationRX", deviationRX);
	}

	public int setDeviationRY(double deviationRY) {
		this.deviationRY = deviationRY;
		return setParameter("deviationRY", deviationRY);
	}
}

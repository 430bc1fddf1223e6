/*
 * Wraps the native "Lut3D" filter; setLutData passes a lookup-table file path under the key
 * "lut3dData".
 */
package com.belvotro.davinci.imageprocessor.util.nativefilter;

/**
 * 3D查找表
 */
public class FilterLut3D extends FilterInputImage {

    // region override

    public boolean init() {
        return init("Lut3D");
    }

    // endregion

    public int setLutData(String lutDataPath) {
        return setParameter("lut3dData", lutDataPath);
    }

}

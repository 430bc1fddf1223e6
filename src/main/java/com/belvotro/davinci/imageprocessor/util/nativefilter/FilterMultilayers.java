/*
 * Wraps the native "Multilayers" filter. The caller describes each layer with a
 * FilterMultilayersLayer and passes the array to setLayers. setLayers rebuilds the native "layers"
 * parameter array from scratch, writing each layer's fields at its position. For any layer that
 * has effects, it also fills the "effects" array with each effect filter's getContext() value.
 * Configure and initialize the effect filters before calling setLayers, because only their context
 * values are sent.
 */
package com.belvotro.davinci.imageprocessor.util.nativefilter;

/**
 * 多图层抠图
 */
public class FilterMultilayers extends FilterInputImage {

    /**
     * Plain holder for one layer's position, direction, scale, opacity and optional effect
     * filters; nothing reaches the native side until the array is passed to setLayers.
     */
    public static class FilterMultilayersLayer {

        int index = 0;
        /**
         * 与最低层的左边的距离 像素
         */
        int locationH = 0;
        /**
         * 与最顶层的上边的距离 像素
         */
        int locationV = 0;
        /**
         * 横向 -1或0或1
         */
        int directionH = 0;
        /**
         * 纵向 -1或0或1
         */
        int directionV = 0;
        /**
         * 缩放倍数
         */
        double zoomFactor = 1;
        /**
         * 不透明度
         */
        double opacity = 1;
        /**
         * 截取后的原图滤镜 若为空则不处理
         */
        FilterInputImage[] effects;

        public FilterMultilayersLayer() {

        }

        // region getter
        public int getIndex() {
            return index;
        }

        public int getLocationH() {
            return locationH;
        }

        public int getLocationV() {
            return locationV;
        }

        public int getDirectionH() {
            return directionH;
        }

        public int getDirectionV() {
            return directionV;
        }

        public double getZoomFactor() {
            return zoomFactor;
        }

        public double getOpacity() {
            return opacity;
        }

        public FilterInputImage[] getEffects() {
            return effects;
        }

        // endregion

        // region setter

        public void setIndex(int index) {
            this.index = index;
        }

        public void setLocationH(int locationH) {
            this.locationH = locationH;
        }

        public void setLocationV(int locationV) {
            this.locationV = locationV;
        }

        public void setDirectionH(int directionH) {
            this.directionH = directionH;
        }

        public void setDirectionV(int directionV) {
            this.directionV = directionV;
        }

        public void setZoomFactor(double zoomFactor) {
            this.zoomFactor = zoomFactor;
        }

        public void setOpacity(double opacity) {
            this.opacity = opacity;
        }

        public void setEffects(FilterInputImage[] effects) {
            this.effects = effects;
        }

        // endregion
    }

    // region property

    FilterMultilayersLayer[] layers = null;

    // endregion

    // region override

    public boolean init() {
        return init("Multilayers");
    }

    // endregion

    // region getter

    public FilterMultilayersLayer[] getLayers() {
        return layers;
    }

    // endregion

    // region setter
    public int setLayers(FilterMultilayersLayer[] layers) {
        int errorCode;
        this.layers = layers;
        // A null or empty array returns -1 without touching the native arrays, but the field has
        // already been replaced by it.
        if (layers != null && layers.length > 0) {
            // Clearing first stops items from an earlier setLayers call from remaining alongside
            // the new ones.
            clearParameterArray("layers");
            // count, not i, supplies the native position, so null entries leave no gaps: for [A,
            // null, B], A goes to position 0 and B to position 1.
            int count = 0;
            for (int i = 0; i < layers.length; i++) {
                FilterMultilayersLayer item = layers[i];
                if (item != null) {
                    String arrayType = "layers";
                    // A slot is appended before its fields are written at pos, so the slot exists
                    // when setParameterExtend targets it.
                    appendParameterArrayItem(arrayType);
                    int pos = count++;
                    // An error returns at once, which can leave the appended slot with only some
                    // of its fields written.
                    errorCode = setParameterExtend("index", item.index, arrayType, pos);
                    if (errorCode != 0) {
                        return errorCode;
                    }
                    errorCode = setParameterExtend("locationH", item.locationH, arrayType, pos);
                    if (errorCode != 0) {
                        return errorCode;
                    }
                    errorCode = setParameterExtend("locationV", item.locationV, arrayType, pos);
                    if (errorCode != 0) {
                        return errorCode;
                    }
                    errorCode = setParameterExtend("directionH", item.directionH, arrayType, pos);
                    if (errorCode != 0) {
                        return errorCode;
                    }
                    errorCode = setParameterExtend("directionV", item.directionV, arrayType, pos);
                    if (errorCode != 0) {
                        return errorCode;
                    }
                    errorCode = setParameterExtend("zoomFactor", item.zoomFactor, arrayType, pos);
                    if (errorCode != 0) {
                        return errorCode;
                    }
                    errorCode = setParameterExtend("opacity", item.opacity, arrayType, pos);
                    if (errorCode != 0) {
                        return errorCode;
                    }
                    // A layer with null or empty effects adds nothing to the "effects" array.
                    if (item.effects != null && item.effects.length > 0) {
                        String arrayType2 = "effects";
                        // The "effects" array is cleared each time a layer with effects is
                        // reached, and count2 restarts at 0 for that layer.
                        clearParameterArray(arrayType2);
                        int count2 = 0;
                        for (int j = 0; j < item.effects.length; j++) {
                            FilterInputImage item2 = item.effects[j];
                            if (item2 != null) {
                                appendParameterArrayItem(arrayType2);
                                // Each non-null effect filter is sent as its getContext() value;
                                // null effect entries are skipped without using a position.
                                errorCode = setParameterExtend("effectFilter",
                                        item2.getContext(), arrayType2, count2++);
                                if (errorCode != 0) {
                                    return errorCode;
                                }
                            }
                        }
                    }
                }
            }
            // Returns 0 once every non-null layer has been written; an array holding only nulls
            // also returns 0, after clearing "layers" and adding nothing.
            return 0;
        } else {
            return -1;
        }
    }

    // endregion

}

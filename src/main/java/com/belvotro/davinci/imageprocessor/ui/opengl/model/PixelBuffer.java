/*
 * Holds one frame of raw pixel bytes with its width, height, bytes per pixel, timing values, frame
 * number and reverse type, all fixed at construction. Getters hand the values back, and toString
 * prints the whole data array along with the metadata.
 */
package com.belvotro.davinci.imageprocessor.ui.opengl.model;

import java.util.Arrays;

public class PixelBuffer {

    /**
     * Kept as the caller's array reference, not a copy, so later writes the caller makes to that
     * array show through getData.
     */
    private final byte[] data;
    //pixel width
    private final int width;
    //pixel height
    private final int height;
    //每个像素的内存大小
    private final int pixelStride;

    private final long startFromDuration;
    //数据时间间隔
    private final long duration;
    //帧率序号
    private final int frameIndex;

    private final int reverseType;

    public PixelBuffer(byte[] data, int width, int height, int pixelStride, long startFromDuration, long duration, int frameIndex, int stride, int reverseType) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.pixelStride = pixelStride;
        this.startFromDuration = startFromDuration;
        this.duration = duration;
        this.frameIndex = frameIndex;
        this.reverseType = reverseType;
    }


    public byte[] getData() {
        return data;
    }

    public long getDuration() {
        return duration;
    }

    public int getFrameIndex() {
        return frameIndex;
    }

    public int getHeight() {
        return height;
    }

    public int getPixelStride() {
        return pixelStride;
    }

    public int getReverseType() {
        return reverseType;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public String toString() {
        // Arrays.toString renders every byte, so the string grows with the frame; a 1280x720 frame
        // at 4 bytes per pixel yields 3,686,400 entries.
        return "PixelBuffer{" +
                "data=" + Arrays.toString(data) +
                ", width=" + width +
                ", height=" + height +
                ", pixelStride=" + pixelStride +
                ", startFromDuration=" + startFromDuration +
                ", duration=" + duration +
                ", frameIndex=" + frameIndex +
                '}';
    }
}

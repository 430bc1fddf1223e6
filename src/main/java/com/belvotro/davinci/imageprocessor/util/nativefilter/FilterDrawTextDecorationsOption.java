/*
 * Adds a list of decoration boxes to the parent text options that FilterDrawTextDecorations reads.
 * DecorationData is a mutable holder with field-by-field equality and hashing, its background
 * bitmap included. BaseStyleDecorations adds no fields to its parent style. generateBitmap renders
 * these options through a new decorations filter. deepCopy copies the parent state first and then
 * rebuilds the decoration array entry by entry.
 */
package com.belvotro.davinci.imageprocessor.util.nativefilter;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public class FilterDrawTextDecorationsOption extends FilterDrawTextStrokeShadowOption {
	/**
	 * Read by FilterDrawTextDecorations.setOption; null or empty means no decoration parameters
	 * are sent.
	 */
	DecorationData[] decorations;

	public DecorationData[] getDecorations() {
		return decorations;
	}

	/**
	 * Stores the caller's array itself, so later changes to that array or its entries are seen by
	 * this option.
	 */
	public void setDecorations(DecorationData[] decorations) {
		this.decorations = decorations;
	}

	/**
	 * 图片上的装饰项
	 */
	public static class DecorationData {
		int locationH; // 水平起始位置
		int locationV; // 垂直起始位置
		int directionH; // 水平方向
		int directionV; // 垂直方向
		int width; // 指定宽度
		int height; // 指定高度
		/**
		 * Sent to the native side as "index" inside the decorations group, separate from the array
		 * position used to address the entry.
		 */
		int index;
		int radius; //  圆角半径
		/**
		 * The four background channels are sent as separate ints for every decoration, whether or
		 * not a background image is also set.
		 */
		int backgroundColorR;
		int backgroundColorG;
		int backgroundColorB;
		int backgroundColorA;
		Bitmap backgroundImage;  // 背景图片

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;
			DecorationData that = (DecorationData) o;
			// Bitmap does not override equals, so two entries match only when they share the same
			// bitmap object or both hold null.
			return locationH == that.locationH && locationV == that.locationV && directionH == that.directionH && directionV == that.directionV && width == that.width && height == that.height && index == that.index && radius == that.radius && backgroundColorR == that.backgroundColorR && backgroundColorG == that.backgroundColorG && backgroundColorB == that.backgroundColorB && backgroundColorA == that.backgroundColorA && Objects.equals(backgroundImage, that.backgroundImage);
		}

		@Override
		public int hashCode() {
			// Hashes the same thirteen fields that equals compares, so equal entries always hash
			// equally.
			return Objects.hash(locationH, locationV, directionH, directionV, width, height, index, radius, backgroundColorR, backgroundColorG, backgroundColorB, backgroundColorA, backgroundImage);
		}

		public int getLocationH() {
			return locationH;
		}

		public void setLocationH(int locationH) {
			this.locationH = locationH;
		}

		public int getLocationV() {
			return locationV;
		}

		public void setLocationV(int locationV) {
			this.locationV = locationV;
		}

		public int getDirectionH() {
			return directionH;
		}

		public void setDirectionH(int directionH) {
			this.directionH = directionH;
		}

		public int getDirectionV() {
			return directionV;
		}

		public void setDirectionV(int directionV) {
			this.directionV = directionV;
		}

		public int getWidth() {
			return width;
		}

		public void setWidth(int width) {
			this.width = width;
		}

		public int getHeight() {
			return height;
		}

		public void setHeight(int height) {
			this.height = height;
		}

		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public int getRadius() {
			return radius;
		}

		public void setRadius(int radius) {
			this.radius = radius;
		}

		public int getBackgroundColorR() {
			return backgroundColorR;
		}

		public void setBackgroundColorR(int backgroundColorR) {
			this.backgroundColorR = backgroundColorR;
		}

		public int getBackgroundColorG() {
			return backgroundColorG;
		}

		public void setBackgroundColorG(int backgroundColorG) {
			this.backgroundColorG = backgroundColorG;
		}

		public int getBackgroundColorB() {
			return backgroundColorB;
		}

		public void setBackgroundColorB(int backgroundColorB) {
			this.backgroundColorB = backgroundColorB;
		}

		public int getBackgroundColorA() {
			return backgroundColorA;
		}

		public void setBackgroundColorA(int backgroundColorA) {
			this.backgroundColorA = backgroundColorA;
		}

		public Bitmap getBackgroundImage() {
			return backgroundImage;
		}

		public void setBackgroundImage(Bitmap backgroundImage) {
			this.backgroundImage = backgroundImage;
		}
	}

	public static class BaseStyleDecorations extends BaseStyleStrokeShadow {

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;
			// The exact-class check means a parent-style instance never equals a
			// BaseStyleDecorations, even when their fields match.
			return super.equals((BaseStyleDecorations) o);
		}

		@Override
		public int hashCode() {
			// No fields are added, so the parent hash stays consistent with equals.
			return super.hashCode();
		}
	}

	@Override
	public @Nullable Bitmap generateBitmap(@NonNull Context context) {
		// A new filter is built on every call, and the result may be null, as the annotation
		// allows.
		FilterDrawTextDecorations filter = new FilterDrawTextDecorations();
		return filter.generateBitmap(context, this);
	}

	@Override
	public void deepCopy(@Nullable FilterDrawTextOption option) throws IllegalAccessException, InstantiationException {
		// A null source leaves this object unchanged, parent state included.
		if (option == null) {
			return;
		}
		super.deepCopy(option);
		// When the source is not a decorations option, only the parent state is copied, and
		// this.decorations keeps its current value.
		if (option instanceof FilterDrawTextDecorationsOption) {
			DecorationData[] source = ((FilterDrawTextDecorationsOption) option).decorations;
			// A null source array clears this option's decorations instead of keeping the old
			// ones.
			if (source == null) {
				this.decorations = null;
			} else {
				// A new array of the same length, so resizing or replacing entries in one option
				// does not affect the other; null entries stay null.
				this.decorations = new DecorationData[source.length];
				for (int i = 0; i < source.length; i++) {
					this.decorations[i] = copyDecoration(source[i]);
				}
			}
		}
	}

	/**
	 * Copies every primitive field, so the copy's numbers are independent of the source. The
	 * background bitmap is shared by reference, so a change to its pixels is seen through both the
	 * source and the copy.
	 */
	private static DecorationData copyDecoration(DecorationData src) {
		if (src == null) {
			return null;
		}
		DecorationData copy = new DecorationData();
		copy.locationH = src.locationH;
		copy.locationV = src.locationV;
		copy.directionH = src.directionH;
		copy.directionV = src.directionV;
		copy.width = src.width;
		copy.height = src.height;
		copy.index = src.index;
		copy.radius = src.radius;
		copy.backgroundColorR = src.backgroundColorR;
		copy.backgroundColorG = src.backgroundColorG;
		copy.backgroundColorB = src.backgroundColorB;
		copy.backgroundColorA = src.backgroundColorA;
		copy.backgroundImage = src.backgroundImage;
		return copy;
	}


}

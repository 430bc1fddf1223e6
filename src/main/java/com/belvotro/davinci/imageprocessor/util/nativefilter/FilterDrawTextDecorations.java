/*
 * Extends the parent text filter with decoration boxes, using the native "DrawTextDecorations"
 * filter. setOption first lets the parent class send its own parameters. It then sends a
 * decoration count and, for each decoration, its location, direction, size, index, corner radius,
 * RGBA background colour and optional background bitmap, tagged with the "decorations" group and
 * the decoration's position. The first nonzero status is returned unchanged, and nothing after it
 * is sent.
 */
package com.belvotro.davinci.imageprocessor.util.nativefilter;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public class FilterDrawTextDecorations extends FilterDrawTextStrokeShadow<FilterDrawTextDecorationsOption> {

	@Override
	public boolean init() {
		return super.init("DrawTextDecorations");
	}

	@Override
	public int setOption(@NonNull FilterDrawTextDecorationsOption option) {
		// Parent parameters go first; if any of them fails, no decoration parameter is sent.
		int ret = super.setOption(option);
		if (ret != 0) {
			return ret;
		} else {
			FilterDrawTextDecorationsOption.DecorationData[] decorations = option.decorations;
			// A null or empty decorations array is not an error: it returns zero without sending a
			// count.
			if (decorations != null && decorations.length > 0) {
				ret = super.setParameter("decorationsCount", decorations.length);
				if (ret != 0) {
					return ret;
				} else {
					// Each entry is addressed by its array position i; its own index field is sent
					// as an ordinary value alongside the others.
					for (int i = 0; i < option.decorations.length; ++i) {
						ret = super.setParameterExtend("locationH", option.decorations[i].locationH, "decorations", i);
						if (ret != 0) {
							return ret;
						}

						ret = super.setParameterExtend("locationV", option.decorations[i].locationV, "decorations", i);
						if (ret != 0) {
							return ret;
						}

						ret = super.setParameterExtend("directionH", option.decorations[i].directionH, "decorations", i);
						if (ret != 0) {
							return ret;
						}

						ret = super.setParameterExtend("directionV", option.decorations[i].directionV, "decorations", i);
						if (ret != 0) {
							return ret;
						}

						ret = super.setParameterExtend("width", option.decorations[i].width, "decorations", i);
						if (ret != 0) {
							return ret;
						}

						ret = super.setParameterExtend("height", option.decorations[i].height, "decorations", i);
						if (ret != 0) {
							return ret;
						}

						ret = super.setParameterExtend("index", option.decorations[i].index, "decorations", i);
						if (ret != 0) {
							return ret;
						}

						ret = super.setParameterExtend("radius", option.decorations[i].radius, "decorations", i);
						if (ret != 0) {
							return ret;
						}

						ret = super.setParameterExtend("backgroundColorR", option.decorations[i].backgroundColorR, "decorations", i);
						if (ret != 0) {
							return ret;
						}

						ret = super.setParameterExtend("backgroundColorG", option.decorations[i].backgroundColorG, "decorations", i);
						if (ret != 0) {
							return ret;
						}

						ret = super.setParameterExtend("backgroundColorB", option.decorations[i].backgroundColorB, "decorations", i);
						if (ret != 0) {
							return ret;
						}

						ret = super.setParameterExtend("backgroundColorA", option.decorations[i].backgroundColorA, "decorations", i);
						if (ret != 0) {
							return ret;
						}

						Bitmap backgroundImage = option.decorations[i].backgroundImage;
						// The background bitmap is optional; without one, only the four colour
						// channels describe that decoration's background.
						if (backgroundImage != null) {
							ret = super.setParameterExtend("backgroundImage", backgroundImage, "decorations", i);
							if (ret != 0) {
								return ret;
							}
						}
					}

					// Reached only when every parameter of every decoration returned zero.
					return 0;
				}
			} else {
				return 0;
			}
		}
	}
}

/*
 * Passes a text-drawing options object to the native "DrawText" filter as flat named parameters.
 * setOption sends the output scale and an optional emoji directory first. It then sends a style
 * count and, for each style, its fields tagged with the "textParameters" group and that style's
 * index. Gradient colours are tagged with the "gradientColors" group and their own index. Any
 * nonzero status is returned at once, and later parameters stay unsent. setContent changes only
 * the content string of one indexed style.
 */
package com.belvotro.davinci.imageprocessor.util.nativefilter;

import androidx.annotation.NonNull;

public class FilterDrawText<Option extends FilterDrawTextOption> extends FilterDrawTextBase<Option> {
	static String TAG = "FilterDrawText";

	@Override
	public boolean init() {
		return super.init("DrawText");
	}

	@Override
	public int setContent(String text) {
		// Targets style index zero, the first entry of textParameters.
		return setContent(text, 0);
	}

	@Override
	public int setContent(String text, int part) {
		// Uses the same group-and-index addressing as setOption, so only the content of the chosen
		// style is replaced.
		return setParameterExtend("content", text, "textParameters", part);
	}

	@Override
	public int setOption(@NonNull Option option) {
		int ret;
		if ((ret = setParameter("outputScale", option.outputScale)) != 0) return ret;
		if (option.definedEmojiDir != null) {
			if ((ret = setParameter("definedEmojiDir", option.definedEmojiDir)) != 0) return ret;
		}
		if (option.textParameters != null && option.textParameters.length > 0) {
			// The full array length is sent as the count before any style. If a null entry ends
			// the loop early, fewer styles are sent than the count says; for example, three styles
			// with the second one null send a count of three but only style zero.
			if ((ret = setParameter("textParametersCount", option.textParameters.length)) != 0) return ret;
			for (int i = 0; i < option.textParameters.length; i++) {
				FilterDrawTextOption.BaseStyle style = option.textParameters[i];
				// This is break, not continue: a null style stops processing of every style after
				// it.
				if (style == null) break;
				if ((ret = setParameter("textParametersIndex", i)) != 0) return ret;
				if ((ret = setParameterExtend("content", style.content, "textParameters", i)) != 0) return ret;
				if ((ret = setParameterExtend("fontLink", style.fontLink, "textParameters", i)) != 0) return ret;
				// emojiFamily is sent only when present, while content and fontLink are sent even
				// when they are null.
				if (style.emojiFamily != null) {
					if ((ret = setParameterExtend("emojiFamily", style.emojiFamily, "textParameters", i)) != 0)
						return ret;
				}
				if ((ret = setParameterExtend("fontSize", style.fontSize, "textParameters", i)) != 0) return ret;
				if ((ret = setParameterExtend("gradientAngle", style.gradientAngle, "textParameters", i)) != 0)
					return ret;
				if ((ret = setParameterExtend("arcDegree", style.arcDegree, "textParameters", i)) != 0) return ret;
				if ((ret = setParameterExtend("charSpacePx", style.charSpacePx, "textParameters", i)) != 0) return ret;
				if ((ret = setParameterExtend("lineSpacePx", style.lineSpacePx, "textParameters", i)) != 0) return ret;
				if ((ret = setParameterExtend("maxWidth", style.maxWidth, "textParameters", i)) != 0) return ret;
				if ((ret = setParameterExtend("paddingLeft", style.paddingLeft, "textParameters", i)) != 0) return ret;
				if ((ret = setParameterExtend("paddingTop", style.paddingTop, "textParameters", i)) != 0) return ret;
				if ((ret = setParameterExtend("paddingRight", style.paddingRight, "textParameters", i)) != 0)
					return ret;
				if ((ret = setParameterExtend("paddingBottom", style.paddingBottom, "textParameters", i)) != 0)
					return ret;
				if ((ret = setParameterExtend("italic", style.italic, "textParameters", i)) != 0) return ret;
				if ((ret = setParameterExtend("textAlignment", style.textAlignment, "textParameters", i)) != 0)
					return ret;
				if ((ret = setParameterExtend("textAlignmentVertical", style.textAlignmentVertical, "textParameters", i)) != 0)
					return ret;
				if ((ret = setParameterExtend("writingMode", style.writingMode, "textParameters", i)) != 0) return ret;
				// The colour count is tagged with style i, but each colour is addressed only by
				// its position j within the "gradientColors" group.
				if (style.gradientColors != null && style.gradientColors.length > 0) {
					if ((ret = setParameterExtend("gradientColorsCount", style.gradientColors.length, "textParameters", i)) != 0) return ret;
					for (int j = 0; j < style.gradientColors.length; j++) {
						FilterDrawTextOption.GradientColor color = style.gradientColors[j];
						if ((ret = setParameterExtend("colorR", color.colorR, "gradientColors", j)) != 0) return ret;
						if ((ret = setParameterExtend("colorG", color.colorG, "gradientColors", j)) != 0) return ret;
						if ((ret = setParameterExtend("colorB", color.colorB, "gradientColors", j)) != 0) return ret;
						if ((ret = setParameterExtend("colorGrade", color.colorGrade, "gradientColors", j)) != 0)
							return ret;
					}
				}
			}
		}
		// If textParameters is null or empty, ret holds the status of outputScale or, when one was
		// sent, definedEmojiDir. Otherwise it holds the status of the last call made, which is
		// zero on success.
		return ret;
	}

}

/*
 * Fades text by writing the current alpha keyframe, interpolated linearly, into the context's
 * transparency, which TextEffectRendering uploads.
 */
package com.belvotro.davinci.imageprocessor.ui.opengl.filter.text;

public class TextEffectTransparency extends TextEffectBase<Float> {

    @Override
    public void run(TextFilterContext filterContext) {
        Float alpha = checkCurrent(filterContext);
        if (alpha == null) return;
        filterContext.transparency = alpha;
    }

    @Override
    public Float transition(Float fragmentCurrent, Float fragmentLast, float progress) {
        // From 0 to 1 at progress 0.4 gives 0.4.
        Float alpha = (fragmentCurrent - fragmentLast) * progress + fragmentLast;
        return alpha;
    }

}

/*
 * Scales text by multiplying the context's mvp in place by the current x/y keyframe, interpolated
 * linearly; z scale 0 collapses depth.
 */
package com.belvotro.davinci.imageprocessor.ui.opengl.filter.text;

import android.graphics.PointF;
import android.opengl.Matrix;

public class TextEffectScale extends TextEffectBase<PointF> {

    @Override
    public void run(TextFilterContext filterContext) {
        PointF fragment = checkCurrent(filterContext);
        if (fragment == null) return;
        Matrix.scaleM(filterContext.mvp, 0, fragment.x, fragment.y, 0);
    }

    @Override
    public PointF transition(PointF fragmentCurrent, PointF fragmentLast, float progress) {
        // From (1,1) to (2,3) at progress 0.5 gives (1.5,2).
        PointF pointFNew = new PointF((fragmentCurrent.x - fragmentLast.x) * progress + fragmentLast.x,
                (fragmentCurrent.y - fragmentLast.y) * progress + fragmentLast.y);
        return pointFNew;
    }

}

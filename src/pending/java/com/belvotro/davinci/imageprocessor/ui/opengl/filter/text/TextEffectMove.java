/*
 * Moves text by translating the context's mvp matrix in place by the current point keyframe,
 * interpolated linearly. VIEW points are converted through TextFilterUtil.getMoveXY using the
 * texture size and origin offset. Any other pointType, including null, is used as the translation
 * directly.
 */
package com.belvotro.davinci.imageprocessor.ui.opengl.filter.text;

import android.graphics.PointF;
import android.opengl.Matrix;

public class TextEffectMove extends TextEffectBase<PointF> {

    public ETextEffectBaseMoveType pointType;  // data type

    public enum ETextEffectBaseMoveType {
        VIEW,
        TEXTURE
    }

    @Override
    public void run(TextFilterContext filterContext) {
        PointF fragment = checkCurrent(filterContext);
        if (fragment == null) return;
        PointF moveXY = new PointF(0, 0);
        if (pointType == ETextEffectBaseMoveType.VIEW) {
            PointF offsetOrigin = filterContext.textureOffsetOrigin;
            if (offsetOrigin == null) {
                offsetOrigin = new PointF(0, 0);
            }
            moveXY = TextFilterUtil.getMoveXY(
                    filterContext.textureSize.getWidth(),
                    filterContext.textureSize.getHeight(),
                    fragment.x,
                    fragment.y,
                    offsetOrigin.x,
                    offsetOrigin.y
            );
        } else {
            moveXY = fragment;
        }
        // The translation shows on screen only once a rendering effect uploads this context's mvp
        // as uMVPMatrix.
        Matrix.translateM(filterContext.mvp, 0, moveXY.x, moveXY.y, 0);
    }

    @Override
    public PointF transition(PointF fragmentCurrent, PointF fragmentLast, float progress) {
        PointF pointFNew = new PointF((fragmentCurrent.x - fragmentLast.x) * progress + fragmentLast.x,
                (fragmentCurrent.y - fragmentLast.y) * progress + fragmentLast.y);
        return pointFNew;
    }

}

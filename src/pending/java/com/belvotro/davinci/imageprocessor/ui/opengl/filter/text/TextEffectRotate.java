/*
 * Rotates text by multiplying the context's mvp in place by an axis-angle rotation taken from the
 * current keyframe. Between keyframes only the angle is interpolated; the axis comes from the
 * target keyframe.
 */
package com.belvotro.davinci.imageprocessor.ui.opengl.filter.text;

import android.opengl.Matrix;

public class TextEffectRotate extends TextEffectBase<TextEffectRotate.RotateInfo> {

    /**
     * Inner class, so each instance needs an enclosing TextEffectRotate. Matrix.rotateM reads
     * angle in degrees.
     */
    public class RotateInfo {
        public int x, y, z, angle;

        public RotateInfo(int ag, int dx, int dy, int dz) {
            angle = ag;
            x = dx;
            y = dy;
            z = dz;
        }
    }

    @Override
    public void run(TextFilterContext filterContext) {
        RotateInfo fragment = checkCurrent(filterContext);
        if (fragment == null) return;
        Matrix.rotateM(filterContext.mvp, 0, fragment.angle, fragment.x, fragment.y, fragment.z);
    }

    @Override
    public RotateInfo transition(RotateInfo fragmentCurrent, RotateInfo fragmentLast, float progress) {
        RotateInfo rotateInfo = new RotateInfo(0, 0, 0, 0);
        // The result is truncated to int: 0 to 90 at progress 0.33 gives 29.7, which becomes 29.
        rotateInfo.angle = (int) ((fragmentCurrent.angle - fragmentLast.angle) * progress + fragmentLast.angle);
        rotateInfo.x = fragmentCurrent.x;
        rotateInfo.y = fragmentCurrent.y;
        rotateInfo.z = fragmentCurrent.z;
        return rotateInfo;
    }

}

/*
 * Copies a texture into a framebuffer with a vertical flip and no other change, with blending off
 * so the source replaces the target's pixels.
 */
package com.belvotro.davinci.imageprocessor.ui.opengl.filter

import android.opengl.GLES20
import com.belvotro.davinci.imageprocessor.ui.opengl.model.EFramebufferObject

class ContentFilter : GlFilter(
    "attribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying mediump vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n",
    FRAGMENT_SHADER
) {

    override fun draw(textureId: Int, fbo: EFramebufferObject) {
        // Turned off here so the copy does not depend on any blend state left by earlier draws.
        GLES20.glDisable(GLES20.GL_BLEND)
        super.draw(textureId, fbo)
    }

    companion object{
        /**
         * Samples at 1.0 - y, so the top row of the output comes from the bottom row of the
         * texture.
         */
        const val FRAGMENT_SHADER =
            """
                precision mediump float;
                varying mediump vec2 vTextureCoord;
                uniform sampler2D sTexture;
                void main(){
                    gl_FragColor = texture2D(sTexture, vec2(vTextureCoord.x, 1.0-vTextureCoord.y));
                }
                """
    }
}

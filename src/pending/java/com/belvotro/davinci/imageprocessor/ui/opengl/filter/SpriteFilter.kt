/*
 * Plays a sprite-sheet animation from one PNG whose frames sit in rows of frameStride cells.
 * genTex uploads the whole sheet once from decor.file. Each drawVAO then computes a 2×2 scale
 * matrix and a translation from the time and sets them as uniforms. The fragment shader uses them
 * to map the quad's 0..1 texture coordinates into the current cell. Because the sheet is one
 * texture, getTextureMapKeySuffix returns the same empty string at every time.
 */
package com.belvotro.davinci.imageprocessor.ui.opengl.filter

import android.content.Context
import android.opengl.GLES20
import android.opengl.GLES30
import com.belvotro.davinci.imageprocessor.model.DecorLayer
import com.belvotro.davinci.imageprocessor.model.DynamicTypes
import com.belvotro.davinci.imageprocessor.ui.opengl.util.EglUtil
import com.belvotro.davinci.imageprocessor.ui.opengl.util.MiscUtil
import de.matthiasmann.twl.utils.PNGDecoder
import java.nio.ByteBuffer
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt

// 精灵动画Filter
class SpriteFilter(
    type: DynamicTypes,
    decorLayerSupplier: DecorLayerSupplierInterface
) : LayerFilter(
    type, decorLayerSupplier,
    """attribute vec4 aPosition;
attribute vec4 aTextureCoord;
varying mediump vec2 vTextureCoord;
void main() {
gl_Position = aPosition;
vTextureCoord = aTextureCoord.xy;
}
""",
    """precision mediump float;
                varying mediump vec2 vTextureCoord;
                uniform lowp sampler2D sTexture;
                uniform mat2 scaleMatrix;
                uniform vec2 translation;
                void main() {
                    gl_FragColor = texture2D(sTexture, vec2((scaleMatrix * vTextureCoord).x + translation.x, (scaleMatrix * vTextureCoord).y + translation.y));
                }"""
) {
    companion object {
        private const val FRAGMENT_SHADER =
            """precision mediump float;
                varying mediump vec2 vTextureCoord;
                uniform lowp sampler2D sTexture;
                uniform mat2 scaleMatrix;
                uniform vec2 translation;
                void main() {
                    gl_FragColor = texture2D(sTexture, vec2((scaleMatrix * vTextureCoord).x + translation.x, (scaleMatrix * vTextureCoord).y + translation.y));
                }"""
    }

    /**
     * The matrix is column-major (transpose false), with diagonal -1/frameStride and 1/rows. For
     * frameCount 10 and frameStride 4, rows = ceil(2.5) = 3, giving diag(-0.25, 0.333). The
     * negative x scale mirrors each cell horizontally.
     */
    private fun buildFragmentScaleMatrix(time: Long, layer: DecorLayer): FloatArray {
        val count = layer.frameCount
        val length = layer.frameStride.toFloat()
        return floatArrayOf(-1 / length, 0f, 0f, 1F / ceil(count * 1F / length).toInt())
    }

    /**
     * index = round(time / defaultDelay) % frameCount, and it wraps the animation. Example: time
     * 700, delay 100, frameCount 10, stride 4 gives index 7. Then x = (7 % 4 + 1) / 4 = 1.0 and y
     * = 1 / 3. With the scale above, u maps to 1 - 0.25u, which spans 0.75..1.0, the cell in
     * column 3. v maps into 0.333..0.667, which is row 1.
     */
    private fun buildFragmentTranslation(time: Long, layer: DecorLayer): FloatArray {
        val count = layer.frameCount
        val length = layer.frameStride
        val line = ceil(count * 1F / length.toFloat()).toInt()
        val index = ((time / layer.defaultDelay).roundToInt() % count)
        return floatArrayOf(
            (index % length + 1) * 1F / length,
            floor(index * 1F / length).toInt() * 1F / line
        )
    }

    override fun drawVAO(
        context: Context,
        time: Long,
        vao: Int,
        texture: Int,
        decor: DecorLayer,
        width: Int,
        height: Int,
        flags: Int
    ) {
        // 绑定VAO
        GLES30.glBindVertexArray(vao)

        // Both uniforms are rebuilt on every draw from the time, so the cell advances with no
        // per-frame texture.
        val scaleMatrix = buildFragmentScaleMatrix(time, decor)
        val translation = buildFragmentTranslation(time, decor)
        GLES20.glUniformMatrix2fv(getHandle("scaleMatrix"), 1, false, scaleMatrix, 0)
        GLES20.glUniform2f(getHandle("translation"), translation[0], translation[1])
        // The sheet is bound on texture unit 0 and linked to the sTexture sampler.
        EglUtil.activateTexture(GLES20.GL_TEXTURE_2D, texture, 0, getHandle("sTexture"))
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, ebo)
        // Six indices from the parent's ebo draw the quad as two triangles.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_INT, 0)
    }

    override fun filterDecors(decors: List<DecorLayer>): List<DecorLayer> {
        // The filter matches DynamicTypes.sprite itself, not the type given to the constructor.
        return decors.filter { it.type == DynamicTypes.sprite }
    }

    override fun genTex(
        context: Context,
        time: Long,
        decor: DecorLayer,
        width: Int,
        height: Int
    ): Int {
        // Reads decor.file as a whole, not a per-frame file, since every frame lives in this one
        // image.
        val assetStream =
            MiscUtil.readFileFromDynamicDir(context, decor.type, decor.pack, decor.file)
        assetStream?.use {
            val decoder = PNGDecoder(assetStream)
            // The buffer holds 4 bytes per pixel, and decode gets a row stride of 4 × width bytes.
            val buffer =
                ByteBuffer.allocateDirect(4 * decoder.width * decoder.height)
            decoder.decode(buffer, 4 * decoder.width, PNGDecoder.Format.RGBA)
            buffer.flip()
            buffer.clear()
            return EglUtil.createTexture(buffer, decoder.width, decoder.height)
        }

        // Returned only when the sheet's stream could not be opened.
        return -1
    }

    override fun getTextureMapKeySuffix(time: Long, decor1: DecorLayer): String {
        // The suffix is empty for every time and decor, so the key does not change as the
        // animation plays.
        return ""
    }
}

/*
 * Draws decor layers of this filter's type by swapping in a texture made for the frame that is
 * current at the given time. genTex first looks up that frame. For dot9s it draws a drawable
 * stretched to width×height into a bitmap. For pngs and frame it decodes a PNG straight into an
 * RGBA buffer. drawVAO hands that texture, not the one it was given, to the parent's draw.
 * getTextureMapKeySuffix gives each frame its own string, its index.
 */
package com.belvotro.davinci.imageprocessor.ui.opengl.filter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.opengl.GLES20
import com.belvotro.davinci.imageprocessor.model.DecorLayer
import com.belvotro.davinci.imageprocessor.model.DecorLayerHelper
import com.belvotro.davinci.imageprocessor.model.DynamicTypes
import com.belvotro.davinci.imageprocessor.ui.opengl.util.EglUtil
import com.belvotro.davinci.imageprocessor.ui.opengl.util.MiscUtil
import de.matthiasmann.twl.utils.PNGDecoder
import java.nio.ByteBuffer

/**
 * The fragment shader mirrors the image left to right by sampling at 1.0 - x. For example, a
 * fragment at x = 0.25 reads the texel at x = 0.75, and y is unchanged.
 */
class PngsFilter constructor(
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
                void main() {
                    gl_FragColor = texture2D(sTexture, vec2(1.0 - vTextureCoord.x, vTextureCoord.y));
                }"""
) {
    companion object {
        private const val FRAGMENT_SHADER =
            """precision mediump float;
                varying mediump vec2 vTextureCoord;
                uniform lowp sampler2D sTexture;
                void main() {
                    gl_FragColor = texture2D(sTexture, vec2(1.0 - vTextureCoord.x, vTextureCoord.y));
                }"""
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
        // The incoming texture argument is dropped. The parent draws with whatever getTex returns
        // for this decor, time and size.
        val realTexture = getTex(context, time, decor, width, height)
        super.drawVAO(context, time, vao, realTexture, decor, width, height, flags)
    }

    override fun filterDecors(decors: List<DecorLayer>): List<DecorLayer> {
        // Keeps only decors whose type equals the type given to the constructor, in their original
        // order.
        return decors.filter { it.type == this.type }
    }

    override fun genTex(
        context: Context,
        time: Long,
        decor: DecorLayer,
        width: Int,
        height: Int
    ): Int {
        // A null frame for this time skips both branches, so the method returns -1.
        val frame = DecorLayerHelper.getFrame(time, decor)
        if (frame != null) {
            var bitmap: Bitmap? = null
            when (decor.type) {
                DynamicTypes.dot9s -> {
                    val dot9Drawable = Drawable.createFromPath(
                        MiscUtil.getFilePathFromDynamicDir(
                            context,
                            decor.type,
                            decor.pack,
                            frame.file
                        )
                    )

                    // Setting the bounds to the target size makes the drawable draw stretched to
                    // exactly width×height.
                    dot9Drawable?.setBounds(0, 0, width, height)
                    bitmap = dot9Drawable?.let {
                        val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                        it.draw(Canvas(bmp))
                        bmp
                    }

                    // If the file could not become a drawable, a transparent bitmap is uploaded
                    // instead. So this branch returns a texture id from loadTexture rather than
                    // -1.
                    val realBitmap = bitmap ?: EglUtil.TRANSPARENT_BITMAP
                    return EglUtil.loadTexture(realBitmap, -1, GLES20.GL_TEXTURE_2D, true)
                }
                DynamicTypes.pngs, DynamicTypes.frame -> {
                    // A null stream skips the use block and falls through to -1.
                    val assetStream =
                        MiscUtil.readFileFromDynamicDir(context, decor.type, decor.pack, frame.file)
                    assetStream?.use {
                        val decoder = PNGDecoder(assetStream)
                        // RGBA takes 4 bytes per pixel. A 100×50 PNG needs 20000 bytes, and each
                        // row is 4 × 100 = 400 bytes, which is the stride passed to decode.
                        val buffer =
                            ByteBuffer.allocateDirect(4 * decoder.width * decoder.height)
                        decoder.decode(buffer, 4 * decoder.width, PNGDecoder.Format.RGBA)
                        // flip sets the limit to the bytes decoded and the position to 0, so
                        // createTexture reads the image from its start.
                        buffer.flip()
                        return EglUtil.createTexture(buffer, decoder.width, decoder.height)
                    }
                }
                else -> {

                }
            }
        }
        // Reached when there is no frame, when the type is neither dot9s, pngs nor frame, or when
        // the PNG stream is null.
        return -1
    }

    override fun getTextureMapKeySuffix(time: Long, decor: DecorLayer): String {
        val frame = DecorLayerHelper.getFrame(time, decor)
        // Each frame index gives its own suffix, such as "3" for frame 3. It falls back to "0"
        // when no frame exists for the time.
        return frame?.index?.toString() ?: "0"
    }
}

/*
 * Draws three fixed four-cornered shapes in one solid colour, (1.0, 0.5, 0.2, 1.0), with no
 * texture sampled. setup must run first. It creates one shared index buffer and, for each shape, a
 * VAO and a VBO that holds its clip-space corners merged with texture coordinates. draw then binds
 * each VAO in turn, binds the shared index buffer and draws two triangles. Afterwards it turns
 * blending off and clears the bindings.
 */
package com.belvotro.davinci.imageprocessor.ui.opengl.filter

import android.opengl.GLES20
import android.opengl.GLES30
import com.belvotro.davinci.imageprocessor.ui.opengl.model.EFramebufferObject
import com.belvotro.davinci.imageprocessor.ui.opengl.util.EglUtil
import java.util.ArrayList

class TriangleFilter : GlFilter(
    VERTEX_SHADER,
    FRAGMENT_SHADER
) {
    companion object {
        private const val FRAGMENT_SHADER =
            """precision mediump float;
                varying highp vec2 vTextureCoord;
                void main() {
                    // float 不要加 f，华为机型会抛错
                    gl_FragColor = vec4(1.0, 0.5, 0.2, 1.0);
                }"""
        private const val VERTEX_SHADER =
            """
                        attribute vec4 aPosition;
                        attribute vec4 aTextureCoord;
                        varying highp vec2 vTextureCoord;
                        void main() {
                            gl_Position = aPosition;
                            vTextureCoord = aTextureCoord.xy;
                        }
                        """
    }

    /**
     * These are texture coordinates for the four corners, paired by position with the corners of
     * each vertex array.
     */
    private val FRAGMENT_DATA = floatArrayOf(
        0f, 0f,
        0f, 1f,
        1f, 1f,
        1f, 0f
    )

    /**
     * Indices 0,1,2 and 0,2,3 split the four corners into two triangles along the diagonal from
     * corner 0 to corner 2.
     */
    private var mIndicesData = shortArrayOf(
        0, 1, 2,
        0, 2, 3
    )
    /**
     * These hold GL ids in shape order 0, 1, 2, filled only by setup. EBO stays -1 until then.
     */
    private var VAOs: MutableList<Int> = ArrayList()
    private var VBOs: MutableList<Int> = ArrayList()
    private var EBO = -1

    val vertex0 = floatArrayOf(
        0.0f, 0.0f,
        0.0f, -0.2f,
        -0.2f, -0.2f,
        -0.2f, 0.0f
    )

    /**
     * The corners span x 0..0.3 and y 0..0.4. Because the last corner's y is 0.3, this shape is a
     * quadrilateral, not an axis-aligned rectangle.
     */
    val vertex1 = floatArrayOf(
        0.3f, 0.4f,
        0.3f, 0.0f,
        0.0f, 0.0f,
        0.0f, 0.3f
    )

    val vertex2 = floatArrayOf(
        0.3f, 0.0f,
        0.3f, -0.3f,
        0.0f, -0.3f,
        0.0f, 0.0f
    )

    override fun draw(texture: Int, fbo: EFramebufferObject?) {
        // 开启混合
        GLES20.glEnable(GLES20.GL_BLEND)
        // GL_ONE, GL_ZERO writes the source colour unchanged and ignores what is already in the
        // target.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ZERO)

        // 使用当前渲染器shader
        this.useProgram()

        // The loop runs three times, once per VAO added in setup. Calling draw before setup makes
        // VAOs[i] throw an IndexOutOfBoundsException.
        for (i in 0..2) {
            // 绑定VAO
            GLES30.glBindVertexArray(VAOs[i])
            // 绑定EBO (在绑定VAO后绑定EBO)
            GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, EBO)
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_INT, 0)
        }

        // 这里释放，基本是跟前面赋值/绑定对应的
        GLES20.glDisable(GLES20.GL_BLEND)
        // These reset the buffer, array and texture bindings so later filters start from unbound
        // state.
        EglUtil.unbindBuffer()
        EglUtil.unbindArray()
        EglUtil.unbindEBOBuffer()
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        GLES20.glDisableVertexAttribArray(this.getHandle("aPosition"))
    }

    override fun setup() {
        super.setup()
        // One EBO serves all three shapes. It is not bound while the VAOs are recorded below,
        // which is why draw binds it after each VAO.
        EBO = EglUtil.createEBOBuffer(mIndicesData)
        for (i in 0..2) {
            val vao = EglUtil.createVAO()
            VAOs.add(vao)
            val data = when (i) {
                0 -> {
                    vertex0
                }
                1 -> {
                    vertex1
                }
                else -> {
                    vertex2
                }
            }
            // The merged array interleaves each corner's position with its texture coordinate,
            // matching the 5-float stride used below.
            val vbo =
                EglUtil.createVBOBuffer(EglUtil.merge2DemTo5Dem(data, FRAGMENT_DATA))
            VBOs.add(vbo)
            // 从当前绑定的缓冲中读取顶点属性
            GLES20.glEnableVertexAttribArray(0)
            // 告诉显卡如何解析缓冲里属性值, index:0, size: 3 float, stride: float * 5, offset 0
            GLES20.glVertexAttribPointer(
                0,
                3,
                GLES20.GL_FLOAT,
                false,
                5 * Float.SIZE_BYTES,
                0
            )

            // index:1, size: 2 float, offset变为 float * 3, stride: float * 5
            GLES20.glEnableVertexAttribArray(1)
            GLES20.glVertexAttribPointer(
                1,
                2,
                GLES20.GL_FLOAT,
                false,
                5 * Float.SIZE_BYTES,
                3 * Float.SIZE_BYTES
            )

            // 最后在解绑定VAO
            EglUtil.unbindArray()
        }
    }
}

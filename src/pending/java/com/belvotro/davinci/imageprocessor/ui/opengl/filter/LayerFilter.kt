/*
 * Draws decoration layers as textured quads over the current render target, caching one VAO/VBO
 * per layer and one texture per pack-and-suffix key. Subclasses choose which layers to draw, build
 * the textures and name the texture key suffix; the supplier gives the layer list for this
 * filter's type. setup() must run first to create the shared index buffer and the full-target
 * quad. Each draw() pass walks the layers by state, creating, dropping or drawing their quads, and
 * remembers the first edited layer; a later drawSnap() renders that layer alone at its frame size
 * and returns it. release() frees every GL object the filter holds.
 */
package com.belvotro.davinci.imageprocessor.ui.opengl.filter

import android.content.Context
import android.opengl.GLES20
import android.opengl.GLES30
import com.belvotro.davinci.imageprocessor.model.DecorLayer
import com.belvotro.davinci.imageprocessor.model.DecorState
import com.belvotro.davinci.imageprocessor.model.DynamicTypes
import com.belvotro.davinci.imageprocessor.ui.opengl.util.EglUtil
import com.belvotro.davinci.imageprocessor.util.Logu

abstract class LayerFilter(
    var type: DynamicTypes,
    var decorLayerSupplier: DecorLayerSupplierInterface,
    vertexShader: String = "attribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying mediump vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n",
    fragmentShader: String = "precision mediump float;\nvarying mediump vec2 vTextureCoord;\nuniform lowp sampler2D sTexture;\nvoid main() {\ngl_FragColor = texture2D(sTexture, vTextureCoord);\n}\n"
) : GlFilter(vertexShader, fragmentShader) {

    companion object {
        const val TEXTURE_MAP_KEY_SEP = "_"
        const val TAG = "LayerFilter"
    }

    /**
     * Shared index buffer for every quad, created in setup(); -1 means it has not been created yet
     * or was released.
     */
    var ebo = -1
    /**
     * Quad covering the whole target, built from VERTICE_FULL_2D in setup(); it is used only to
     * draw the chosen layer for a snapshot.
     */
    var vaoFull = -1
    var vboFull = -1
    /**
     * Texture coordinates for the four corners, in the same order as the corners of a layer's
     * vertex array: corner i of the quad samples point i here.
     */
    private val FRAGMENT_DATA = floatArrayOf(
        0.0f, 0.0f,
        0.0f, 1.0f,
        1.0f, 1.0f,
        1.0f, 0.0f,
    )
    /**
     * Two triangles, corners 0-1-2 and 0-2-3, that together cover the four-corner quad; drawVAO
     * always draws these six indices.
     */
    private val INDICES_DATA = shortArrayOf(
        0, 1, 2,
        0, 2, 3,
    )
    /**
     * Frees the full-target quad, the index buffer, every per-layer VAO/VBO and every cached
     * texture; the GL context must be current.
     */
    override fun release() {
        super.release()
        if (vaoFull >= 0) EglUtil.deleteVertexArray(intArrayOf(vaoFull))
        if (vboFull >= 0) EglUtil.deleteVertexBufferData(intArrayOf(vboFull))
        if (ebo >= 0) GLES20.glDeleteBuffers(1, intArrayOf(ebo), 0)
        ebo = -1
        deleteVertexes()
        deleteFrameTextures()
    }

    /**
     * Per-layer cache keyed by uniqueId; each value is [vao, vbo, tex] as built by genVaoVboTex.
     * The tex here only refers to an entry in frameTextureIdMap, so removing a cache entry never
     * deletes its texture.
     */
    var decorTextureMap :MutableMap<String,IntArray> = linkedMapOf()

    /**
     * Texture cache keyed by pack + "_" + subclass suffix; for example, pack "p" with suffix "12"
     * gives "p_12". Layers of one pack that show the same frame share one texture.
     */
    private val frameTextureIdMap = linkedMapOf<String, Int>()

    /**
     * First layer seen in Edit state that still had a cached quad; it is kept across passes until
     * drawSnap() draws it and clears it.
     */
    private var theChosenDecor: DecorLayer? = null

   fun deleteFrameTextures() {
        // distinct() makes sure an id stored under several keys is deleted only once.
        EglUtil.deleteTextures(frameTextureIdMap.values.distinct().toIntArray())
        frameTextureIdMap.clear()
    }

    fun deleteFrameTexturesByPack(pack: String){
        val texturesToDelete = mutableListOf<Int>()
        val iterator = frameTextureIdMap.iterator()
        while (iterator.hasNext()){
            val entry = iterator.next()
            // The separator is part of the prefix, so pack "p" matches "p_12" but not "p2_12".
            if(entry.key.startsWith(pack+ TEXTURE_MAP_KEY_SEP)){
                texturesToDelete.add(entry.value)
                iterator.remove()
            }
        }
        EglUtil.deleteTextures(texturesToDelete.toIntArray())
    }

    /**
     * Drops every per-layer entry and deletes the collected VAOs and VBOs in two batch calls;
     * textures are left to deleteFrameTextures.
     */
    fun deleteVertexes(){
        val vaosToDelete = mutableListOf<Int>()
        val vbosToDelete = mutableListOf<Int>()
        val iterator = decorTextureMap.iterator()
        while (iterator.hasNext()){
            val map = iterator.next()
            if(map.value.size >= 2) {
                val (vao, vbo, _) = map.value
                vaosToDelete.add(vao)
                vbosToDelete.add(vbo)
            }
            iterator.remove()
        }
        if (vaosToDelete.size > 0) {
            EglUtil.deleteVertexArray(vaosToDelete.toIntArray())
        }
        if (vbosToDelete.size > 0) {
            EglUtil.deleteVertexBufferData(vbosToDelete.toIntArray())
        }
    }

    private fun getTextureMapKey(pack: String, posId: String): String {
        return pack + TEXTURE_MAP_KEY_SEP + posId
    }

    /**
     * Normal pass: draws the supplier's layers for this type, after the subclass filter,
     * alpha-blended over whatever the target already holds. Afterwards it resets buffers, texture
     * and attribute arrays so the next filter starts unbound.
     */
    fun draw(context: Context, timeInMs: Long, width: Int, height: Int) {
        val decors = filterDecors(decorLayerSupplier.decors(type))
        GLES20.glEnable(GLES20.GL_BLEND)
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        useProgram()
        loopDecors(context, timeInMs, false, decors, width, height)
        GLES20.glDisable(GLES20.GL_BLEND)
        EglUtil.unbindBuffer()
        EglUtil.unbindArray()
        EglUtil.unbindEBOBuffer()
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        GLES20.glDisableVertexAttribArray(getHandle("aPosition"))
        GLES20.glDisableVertexAttribArray(getHandle("aTextureCoord"))
    }

    /**
     * Snapshot pass: skips the per-layer loop and draws only the layer chosen by an earlier
     * draw(), with blending off so its colour and alpha are written unchanged. Returns that layer,
     * or null if none was chosen.
     */
    fun drawSnap(context: Context, timeInMs: Long, width: Int, height: Int): DecorLayer? {
        val layers = decorLayerSupplier.decors(type)
        val decors = filterDecors(layers)
        GLES20.glDisable(GLES20.GL_BLEND)
        useProgram()
        val chosenDecor = loopDecors(context, timeInMs, true, decors, width, height)
        EglUtil.unbindBuffer()
        EglUtil.unbindArray()
        EglUtil.unbindEBOBuffer()
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        GLES20.glDisableVertexAttribArray(getHandle("aPosition"))
        GLES20.glDisableVertexAttribArray(getHandle("aTextureCoord"))
        return chosenDecor
    }

    private fun loopDecors(
        context: Context,
        timeInMs: Long,
        forSnap: Boolean,
        decors: List<DecorLayer>,
        width: Int,
        height: Int,
    ): DecorLayer? {
        // VAO/VBO ids of layers that leave the cache; they are deleted only after the loop because
        // an Edit layer is still drawn with its old quad in this pass.
        val vaons = mutableListOf<Int>()
        val vbons = mutableListOf<Int>()
        if (forSnap) Logu.i(TAG, "snapvaovbo1 timeInMs:$timeInMs loopDecors theChosenDecor:${theChosenDecor}")
        if (!forSnap) {
            decors.forEachIndexed { index, decor ->
                var vaovbotex = decorTextureMap[decor.uniqueId]
                when (decor.state) {
                    // Only Normal layers create a quad, so a layer removed while editing gets a
                    // new one once it returns to Normal.
                    DecorState.Normal -> {
                        if (vaovbotex == null) {
                            vaovbotex = genVaoVboTex(context, timeInMs, decor.vertex, decor, width, height)
                            Logu.i(
                                TAG,
                                "vvv1 create vaovbo timeInMs:${timeInMs} vao:${vaovbotex[0]} tex:${vaovbotex[2]} vbo:${vaovbotex[1]}"
                            )
                            decorTextureMap[decor.uniqueId] = vaovbotex
                        }
                    }
                    // The entry leaves the cache, but the local copy still draws the layer in this
                    // pass; from the next pass it has no quad and is not drawn until it is back in
                    // Normal. Only a layer that had a quad can become the chosen one, and while
                    // the slot is empty the first such layer in list order takes it.
                    DecorState.Edit -> {
                        if (vaovbotex != null) {
                            vaons.add(vaovbotex[0])
                            vbons.add(vaovbotex[1])
                            Logu.i(
                                TAG,
                                "edit remove vaovbo timeInMs:${timeInMs} vao:${vaovbotex[0]} tex:${vaovbotex[2]} vbo:${vaovbotex[1]} drawSnap:$forSnap"
                            )
                        }
                        decorTextureMap.remove(decor.uniqueId)
                        vaovbotex?.let {
                            if (theChosenDecor == null) {
                                theChosenDecor = decor
                                Logu.i(TAG, "vvv2 $it [${decor.uniqueId}] set the chosen decorid:${theChosenDecor?.uniqueId} theChosenDecor:${theChosenDecor}")
                            }
                        }
                    }
                    DecorState.Editing -> {
                        if (vaovbotex != null) {
                            vaons.add(vaovbotex[0])
                            vbons.add(vaovbotex[1])
                            Logu.i(
                                TAG,
                                "vvv3 editing remove vaovbo timeInMs:${timeInMs} vao:${vaovbotex[0]} tex:${vaovbotex[2]} vbo:${vaovbotex[1]} drawSnap:$forSnap"
                            )
                        }
                        decorTextureMap.remove(decor.uniqueId)
                    }
                    DecorState.Delete -> {
                        if (vaovbotex != null) {
                            vaons.add(vaovbotex[0])
                            vbons.add(vaovbotex[1])
                            Logu.i(
                                TAG,
                                "delete remove vaovbo timeInMs:${timeInMs} vao:${vaovbotex[0]} tex:${vaovbotex[2]} vbo:${vaovbotex[1]}"
                            )
                        }
                        decorTextureMap.remove(decor.uniqueId)
                        // The state is set to Deleted before the draw check below, so a deleted
                        // layer is never drawn and later passes skip it.
                        decor.state = DecorState.Deleted
                    }
                    DecorState.Deleted -> {
                    }
                }

                // A tex of -1 skips drawing but keeps the cache entry.
                if (vaovbotex != null && vaovbotex[2] != -1 && (decor.state == DecorState.Normal || decor.state == DecorState.Edit)) {
                    drawVAO(context, timeInMs, vaovbotex[0], vaovbotex[2], decor, width, height, vaovbotex[1])
                }
            }
        }
        val someDecor = theChosenDecor
        if (forSnap && someDecor != null) {
            // The viewport is set to the layer's frame size so the full-target quad fills exactly
            // that area.
            GLES20.glViewport(0, 0, someDecor.frameWidth, someDecor.frameHeight)
            // Uses the same key as the normal pass, so it reuses the cached texture or builds one
            // for this time.
            val tex = getTex(context, timeInMs, someDecor, width, height)
            Logu.i(TAG, "vvv4 [${someDecor.uniqueId}] draw timeInMs:${timeInMs} vaoFull:$vaoFull theChosenTex:$tex")
            drawVAO(context, timeInMs, vaoFull, tex, someDecor, width, height, vboFull)
            // Cleared so each chosen layer is snapped once; the next Edit layer that has a quad
            // can then take the slot.
            theChosenDecor = null
        }
        if (vaons.size > 0) {
            EglUtil.deleteVertexArray(vaons.toIntArray())
        }
        if (vbons.size > 0) {
            EglUtil.deleteVertexBufferData(vbons.toIntArray())
        }
        return someDecor
    }

    /**
     * Binds the quad's VAO, which already holds the attribute layout, then the shared index
     * buffer, and draws its two triangles with the texture on unit 0. The time, size, layer and
     * vbo parameters are not used in this base version.
     */
    open fun drawVAO(context: Context, timeInMs: Long, vao: Int, tex: Int, decor: DecorLayer, width: Int, height: Int, vbo: Int) {
        GLES30.glBindVertexArray(vao)
        EglUtil.activateTexture(GLES20.GL_TEXTURE_2D, tex, 0, getHandle("sTexture"))
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, ebo)
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_INT, 0)
    }

    /**
     * Chooses which of the supplier's layers this filter handles; it is called at the start of
     * every draw and snapshot.
     */
    abstract fun filterDecors(decors: List<DecorLayer>): List<DecorLayer>
    /**
     * Builds the texture for a layer at a given time; it is called only on a cache miss in getTex.
     */
    abstract fun genTex(context: Context, timeInMs: Long, decor: DecorLayer, width: Int, height: Int): Int

    /**
     * Returns [vao, vbo, tex], the layout that every decorTextureMap value must keep.
     */
    private fun genVaoVboTex(context: Context, timeInMs: Long, vertex: FloatArray, decor: DecorLayer, width: Int, height: Int): IntArray {
        val ints = intArrayOf(-1, -1)
        genVaoVbo(ints, vertex)
        val tex = getTex(context, timeInMs, decor, width, height)
        return intArrayOf(ints[0], ints[1], tex)
    }

    /**
     * Returns the cached texture for this layer's key or, on a miss, calls genTex and caches the
     * result, even when it is -1.
     */
    fun getTex(context: Context, timeInMs: Long, decor: DecorLayer, width: Int, height: Int): Int {
        val key = getTextureMapKey(decor.pack, getTextureMapKeySuffix(timeInMs, decor))
        return if (frameTextureIdMap.containsKey(key)) {
            frameTextureIdMap[key]!!
        } else {
            val tex = genTex(context, timeInMs, decor, width, height)
            frameTextureIdMap[key] = tex
            tex
        }
    }

    /**
     * Second half of the texture key; layers of one pack that return the same suffix share a
     * texture, so the suffix must change whenever the image should change.
     */
    abstract fun getTextureMapKeySuffix(timeInMs: Long, decor: DecorLayer): String

    /**
     * The layout set below reads 5 floats per corner, 3 for position and then 2 for texture.
     * Attribute locations 0 and 1 are fixed, so the shader's aPosition and aTextureCoord must be
     * at those locations.
     */
    fun genVaoVbo(array: IntArray, vertex: FloatArray) {
        //1.准备数据
        val vao = EglUtil.createVAO()
        val vbo = EglUtil.createVBOBuffer(EglUtil.merge2DemTo5Dem(vertex, FRAGMENT_DATA))

        //2.启动aPosition，并传递数据
        //顶点坐标
        //保持上一步绑定的vao
        GLES20.glEnableVertexAttribArray(0)
        // The stride is (3 + 2) * 4 = 20 bytes per corner; position starts at byte 0.
        GLES20.glVertexAttribPointer(
            0,
            3,
            GLES20.GL_FLOAT,
            false,
            (3 + 2) * 4,
            0
        )

        //2.启动aTextureCoord，并传递数据
        //纹理坐标
        GLES20.glEnableVertexAttribArray(1)
        // Texture coordinates start after the 3 position floats, at byte 12.
        GLES20.glVertexAttribPointer(
            1,
            2,
            GLES20.GL_FLOAT,
            false,
            (3 + 2) * 4,
            3 * 4
        )
        // Unbinds the VAO so later buffer or attribute calls do not change this quad's state.
        EglUtil.unbindArray()
        array[0] = vao
        array[1] = vbo
    }

    /**
     * Runs after the base setup; creates the shared index buffer and the full-target quad that
     * drawVAO and drawSnap depend on.
     */
    override fun setup() {
        super.setup()
        ebo = EglUtil.createEBOBuffer(INDICES_DATA)
        val ints = intArrayOf(-1, -1)
        genVaoVbo(ints, VERTICE_FULL_2D)
        vaoFull = ints[0]
        vboFull = ints[1]
    }
}

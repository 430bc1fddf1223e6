/*
 * Stateless OpenGL ES helpers. They compile shaders and link programs, and they create, fill and
 * delete textures, vertex and index buffers, vertex arrays and framebuffers. They also convert
 * arrays into direct native-order buffers. Every GL call acts on the context current on the
 * calling thread; only clearSurface builds its own. Shader names from loadShader feed
 * createProgram. Arrays pass through toFloatBuffer or toIntBuffer into createVBOBuffer or
 * createEBOBuffer, usually between createVAO and unbindArray. A texture from createTexture becomes
 * a render target through bindFBO, unbindFBO returns to the screen, and deleteFBO frees it. Many
 * helpers leave their object bound until an unbind call.
 */
package com.belvotro.davinci.imageprocessor.ui.opengl.util

import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.opengl.EGL14
import android.opengl.GLES20
import android.opengl.GLES30
import android.opengl.GLException
import android.opengl.GLUtils
import com.belvotro.davinci.imageprocessor.util.Logu
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.IntBuffer
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext

/**
 * OpenGLES corresponding class
 */
object EglUtil {

    /**
     * Sentinel passed to loadTexture as usedTextureId to ask for a newly generated texture instead
     * of updating an existing one.
     */
    const val NO_TEXTURE = -1
    /**
     * Turns element counts into byte counts for glBufferData and direct allocation, e.g. 20 floats
     * become 80 bytes.
     */
    const val FLOAT_SIZE_BYTES = 4
    const val INT_SIZE_BYTES = 4


    /**
     * One 1x1 ARGB_8888 bitmap shared by every caller. loadTexture recycles by default, so pass
     * recycle=false when uploading it, or later uses will find it recycled.
     */
    var TRANSPARENT_BITMAP: Bitmap = Bitmap.createBitmap(1,1,Bitmap.Config.ARGB_8888)

    /**
     * Selects unit GL_TEXTURE0+textureUnit, binds textureId there and writes the unit index, not
     * the texture id, into the sampler uniform. For example, textureUnit 2 selects GL_TEXTURE2 and
     * sets the uniform to 2. The program owning textureUniform must already be in use, because
     * glUniform writes to the current program.
     */
    fun activateTexture(renderTarget:Int,textureId:Int,textureUnit:Int,textureUniform:Int){
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0+textureUnit)
        GLES20.glBindTexture(renderTarget,textureId)
        GLES20.glUniform1i(textureUniform, textureUnit + 0)

        // These parameters apply to the texture just bound on renderTarget, so they must follow
        // glBindTexture; linear filtering and edge clamping are reset on every call.
        GLES20.glTexParameterf(renderTarget, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR.toFloat())

        GLES20.glTexParameterf(renderTarget, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR.toFloat())


        GLES20.glTexParameteri(renderTarget, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)

        GLES20.glTexParameteri(renderTarget, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)

    }

    /**
     * 绑定渲染目标（无深度缓存）
     */
    fun bindFBO(frame: Int, texture: Int) {
        // Render buffer 0 skips the depth branch, so only the colour texture is attached.
        bindFBO(frame, texture, 0)
    }

    /**
     * 绑定渲染目标
     */
    fun bindFBO(frame: Int, texture: Int,render:Int,width:Int = 0,height:Int = 0) {
        // The attach calls below modify whichever framebuffer is bound, so binding must come
        // first; it stays bound, so later draws go into the texture.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frame)
        // Mip level 0 of texture becomes the colour target, so the texture needs allocated
        // storage, such as from createTexture(args, width, height).
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER,GLES20.GL_COLOR_ATTACHMENT0,GLES20.GL_TEXTURE_2D,texture,0)
        //配置深度缓存
        if(render != 0){
            GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER,render)
            // Depth storage is re-specified at width by height on each call with a nonzero render
            // buffer.
            GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16,width,height)
            GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER,GLES20.GL_DEPTH_ATTACHMENT,GLES20.GL_RENDERBUFFER,render)

        }
    }

    /**
     * 解绑渲染目标
     */
    fun unbindFBO() {
        // Returns to the default framebuffer and clears the texture and renderbuffer bindings as
        // well; unbindFrameBuffer resets only the framebuffer.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, 0)
    }

    /**
     * load shader
     *  @param strSource 着色器源码
     *  @param iType 着色器类型
     */
    fun loadShader(strSource: String?,iType: Int): Int {
        // Returns the shader name, or 0 when compilation fails, after logging the info log and
        // deleting the shader. Callers must check for 0 before passing the result to
        // createProgram.
        val compiled = IntArray(1)

        val shader = GLES20.glCreateShader(iType)


        GLES20.glShaderSource(shader, strSource)
        GLES20.glCompileShader(shader)
        //check compile
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0)
        if (compiled[0] == 0) {
            Logu.d("Load Shader Failed", "Compilation " + GLES20.glGetShaderInfoLog(shader))
            GLES20.glDeleteShader(shader)
            return 0
        }
        return shader
    }
    fun checkEglError(operation:String){

    }


    /**
     * Clears the SurfaceTexture to opaque black with a temporary EGL display, context and window
     * surface, then tears them all down. The texture must not already back another EGL window
     * surface.
     */
    fun clearSurface(texture: SurfaceTexture) {
        val egl:EGL10 = EGLContext.getEGL() as EGL10
        val display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)
        egl.eglInitialize(display,null)
        // Requests an 8-bit-per-channel RGBA config renderable with ES 2; only the first match is
        // taken.
        val configAttrs = intArrayOf(EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_RENDERABLE_TYPE,
                EGL14.EGL_OPENGL_ES2_BIT,
                EGL10.EGL_NONE, 0,
                EGL10.EGL_NONE)
        val configs = arrayOfNulls<EGLConfig>(1)
        var numConfigs = IntArray(1)
        egl.eglChooseConfig(display, configAttrs, configs, 1, numConfigs)
        // If no config matches, configs[0] stays null for the create calls below.
        val config = configs[0]
        val contextAttrs = intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE)
        val context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, contextAttrs)
        val eglSurface = egl.eglCreateWindowSurface(display, config, texture, intArrayOf(EGL10.EGL_NONE))
        // Making the surface current is what directs the following GLES20 clear to it.
        egl.eglMakeCurrent(display, eglSurface, eglSurface, context)
        GLES20.glClearColor(0F, 0F, 0F, 1F)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        // Swapping posts the cleared frame to the SurfaceTexture's consumer.
        egl.eglSwapBuffers(display, eglSurface)
        egl.eglDestroySurface(display, eglSurface)
        // Afterwards the calling thread has no current context, so a renderer on this thread must
        // make its own context current again.
        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT)
        egl.eglDestroyContext(display, context)
        egl.eglTerminate(display)
    }

    /**
     * load texture
     * @param img bitmap
     * @param usedTextureId texture id
     * @param textureType [GLES11Ext.GL_TEXTURE_EXTERNAL_OES]  or [GLES20.GL_TEXTURE_2D] default is [GLES20.GL_TEXTURE_2D]
     * @param recycle img can be recycled when usedTextureId is set default is true
     * @return banding id
     */
    fun loadTexture(img: Bitmap,usedTextureId:Int, textureType:Int = GLES20.GL_TEXTURE_2D, recycle:Boolean=true): Int {
        // On NO_TEXTURE it generates a texture, sets linear filtering and clamping, and sizes
        // storage from the bitmap. Otherwise it rebinds usedTextureId and overwrites from origin
        // (0,0). It returns the name used and leaves that texture bound on textureType.
        val textures = intArrayOf(NO_TEXTURE)
        if (usedTextureId == NO_TEXTURE) {
            // GLES20.GL_TEXTURE_2D or GLES20.GL_TEXTURE_EXTERNAL_OES
            GLES20.glGenTextures(1, textures, 0)
            // bind  texture
            GLES20.glBindTexture(textureType,textures[0])
            GLES20.glTexParameterf(textureType,GLES20.GL_TEXTURE_MIN_FILTER,GLES20.GL_LINEAR.toFloat())
            GLES20.glTexParameterf(textureType,GLES20.GL_TEXTURE_MAG_FILTER,GLES20.GL_LINEAR.toFloat())
            GLES20.glTexParameterf(textureType,GLES20.GL_TEXTURE_WRAP_S,GLES20.GL_CLAMP_TO_EDGE.toFloat())
            GLES20.glTexParameterf(textureType,GLES20.GL_TEXTURE_WRAP_T,GLES20.GL_CLAMP_TO_EDGE.toFloat())
            GLUtils.texImage2D(textureType,0,img,0)
        } else {
            GLES20.glBindTexture(textureType, usedTextureId)
            // texSubImage2D keeps the existing storage. A 100x100 texture accepts a bitmap of
            // 100x100 or smaller; a larger one raises a GL error rather than resizing.
            GLUtils.texSubImage2D(textureType, 0, 0, 0, img)
            textures[0] = usedTextureId
        }
        // With recycle true, the bitmap's pixels are freed right after upload, because GL holds
        // its own copy; the caller must not reuse the bitmap. The isRecycled check avoids
        // recycling twice.
        if (recycle && !img.isRecycled) {
            img.recycle()
        }
        return textures[0]
    }

    /**
     * 设置纹理参数
     */
    fun setupSampler( target: Int, mag: Int, min: Int) {
        // Acts on the texture currently bound to target, so bind it first; mag and min are filter
        // enums passed as floats.
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MIN_FILTER, min.toFloat())
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MAG_FILTER, mag.toFloat())
        //设置纹理环绕方式（S轴） 该组环绕方式作用于 texture 的 S 轴
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        //设置纹理环绕方式（T轴）  该组环绕方式作用于 texture 的 T 轴
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
    }

    /**
     * create program
     */
    @Throws(GLException::class)
    fun createProgram(vertexShader:Int, pixelShader:Int): Int {
        // Throws RuntimeException when creation or linking fails. A failed program is deleted
        // before throwing, but the two shaders are not.
        val program = GLES20.glCreateProgram()
        if (program == 0) {
            throw RuntimeException("Could not create program")
        }
        GLES20.glAttachShader(program, vertexShader)
        GLES20.glAttachShader(program, pixelShader)
        GLES20.glLinkProgram(program)
        val linkStatus = IntArray(1)
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0)
        if (linkStatus[0] != GLES20.GL_TRUE) {
            GLES20.glDeleteProgram(program)
            throw RuntimeException("Could not link program")
        }
        return program
    }


    /**
     * 绑定VBO [GL_ARRAY_BUFFER]
     */
    fun updateVertexBufferData(vboId: Int, data: FloatBuffer) {
        // Uploads capacity() floats regardless of position, e.g. a 20-float buffer becomes 80
        // bytes. The buffer stays bound to GL_ARRAY_BUFFER for attribute setup until unbindBuffer.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vboId)
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, data.capacity() * FLOAT_SIZE_BYTES, data, GLES20.GL_STATIC_DRAW)
    }

    /**
     * 绑定EBO  [GL_ELEMENT_ARRAY_BUFFER]
     */
    fun updateEBOBufferData(eboId:Int,data: IntBuffer) {
        // Indices take 4 bytes each. Binding GL_ELEMENT_ARRAY_BUFFER while a VAO is bound records
        // this buffer in that VAO.
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER,eboId)
        GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, data.capacity() * INT_SIZE_BYTES, data, GLES20.GL_STATIC_DRAW)
    }

    /**
     * create VBO
     * @param data data has a [FloatBuffer] type
     */
    fun createVBOBuffer(data:FloatBuffer):Int{
        // One new name is filled and left bound.
        val vbos = IntArray(1)
        GLES20.glGenBuffers(1,vbos,0)
        updateVertexBufferData(vbos[0],data)
        return vbos[0]
    }

    fun createVBOBuffer(data:FloatArray):Int{
        return createVBOBuffer(toFloatBuffer(data))
    }

    /**
     * create EBO
     * @param data data has a [Short] type
     */
    fun createEBOBuffer(data:ShortArray):Int{
        // Each short is widened to a 32-bit int, so 6 short indices become a 24-byte element
        // buffer.
        return createEBOBuffer(toIntBuffer(data.map { it.toInt() }.toIntArray()))
    }

    /**
     * create EBO
     * @param data data has a [IntBuffer] type
     */
    fun createEBOBuffer(data:IntBuffer):Int{
        val ebos = IntArray(1)
        GLES20.glGenBuffers(1,ebos,0)
        updateEBOBufferData(ebos[0],data)
        return ebos[0]
    }

    fun createEBOBuffer(data:IntArray):Int{
        return createEBOBuffer(toIntBuffer(data))
    }

    fun deleteVertexBufferData(bufferNames:IntArray){
        // An empty array skips the GL call entirely.
        if(bufferNames.isNotEmpty()){
            // 删除缓冲对象
            GLES20.glDeleteBuffers(bufferNames.size,bufferNames,0)
        }
    }

    fun deleteVertexBufferData(buffer:Int){
        GLES20.glDeleteBuffers(1,intArrayOf(buffer),0)
    }

    /**
     * Needs an ES 3.0 context because it uses GLES30. The new VAO stays bound, so buffer bindings
     * and attribute setup are recorded into it until unbindArray.
     */
    fun createVAO():Int{
        val vaos = IntArray(1)
        GLES30.glGenVertexArrays(1,vaos,0)
        val vao = vaos[0]
        GLES30.glBindVertexArray(vao)
        return vao
    }

    fun unbindArray(){
        // After unbinding, later buffer binds no longer alter the VAO.
        GLES30.glBindVertexArray(0)
    }

    fun deleteVertexArray(vaos:IntArray){
        if(vaos.isNotEmpty()){
            GLES30.glDeleteVertexArrays(vaos.size,vaos,0)
        }
    }

    fun unbindBuffer(){
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER,0)
    }

    fun unbindEBOBuffer(){
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER,0)
    }

    fun unbindFrameBuffer(){
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER,0)
    }


    /**
     * Interleaves four 2D positions from data1 with four 2D coordinates from data2 into four
     * 5-float vertices: x, y, 0, u, v. Both arrays need at least 8 floats. For example, (-1,-1)
     * with (0,0) yields the first vertex -1, -1, 0, 0, 0. The 20-float result has a 20-byte
     * stride.
     */
    fun merge2DemTo5Dem(data1:FloatArray,data2:FloatArray):FloatArray{
        return floatArrayOf(data1[0],data1[1],0f,data2[0],data2[1],
                data1[2],data1[3],0f,data2[2],data2[3],
                data1[4],data1[5],0f,data2[4],data2[5],
                data1[6],data1[7],0f,data2[6],data2[7])

    }

    fun toFloatBuffer(data:FloatArray):FloatBuffer{
        // Direct, native-order memory is what GL reads from. Resetting position to 0 after put
        // makes reading start at the first value; 8 floats take 32 bytes.
        val buffer = ByteBuffer.allocateDirect(data.size* FLOAT_SIZE_BYTES).order(ByteOrder.nativeOrder()).asFloatBuffer()
        buffer.put(data).position(0)
        return buffer
    }

    fun toIntBuffer(data:IntArray):IntBuffer{
        // Same as toFloatBuffer for ints, at 4 bytes each.
        val buffer = ByteBuffer.allocateDirect(data.size* INT_SIZE_BYTES).order(ByteOrder.nativeOrder()).asIntBuffer()
        buffer.put(data).position(0)
        return buffer
    }

    /**
     * 渲染目标的通用功能
     */

    /**
     * create frame buffer
     */
    fun createFrameBuffer(args: IntArray): Int {
        // Fills every slot of args with a new name and returns only the first; the other names
        // live only in args.
        GLES20.glGenFramebuffers(args.size,args,0)
        return args[0]
    }

    /**
     * create render buffer
     */
    fun createRenderBuffer(args: IntArray): Int {
        // Like createFrameBuffer: all slots are filled and the first name is returned.
        GLES20.glGenRenderbuffers(args.size, args, 0)
        return args[0]
    }

    /**
     * create external [GLES11Ext.GL_TEXTURE_EXTERNAL_OES] texture
     */
    fun createExternalTexture(args: IntArray,texType:Int): Int {
        // Configures only the first generated name on texType: linear magnification, nearest
        // minification and edge clamping.
        GLES20.glGenTextures(args.size, args, 0)
        val texture = args[0]
        GLES20.glBindTexture(texType, texture)
        GLES20.glTexParameterf(texType,
                GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR.toFloat()
        )
        GLES20.glTexParameterf(texType,
                GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST.toFloat()
        )
        GLES20.glTexParameteri(texType,
                GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE
        )
        GLES20.glTexParameteri(texType,
                GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE
        )
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        return texture
    }

    /**
     * create [GLES20.GL_TEXTURE_2D] texture
     */
    fun createTexture(args: IntArray,width:Int,height:Int): Int {
        // Allocates width*height RGBA bytes with no data, so contents are undefined until rendered
        // into, e.g. as a bindFBO colour target. For example, 1080x1920 takes 8,294,400 bytes. The
        // texture is unbound before returning.
        GLES20.glGenTextures(args.size,args,0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, args[0])
        GLES20.glTexImage2D(
                3553,
                0,
                GLES20.GL_RGBA,
                width,
                height,
                0,
                GLES20.GL_RGBA,
                GLES20.GL_UNSIGNED_BYTE,
                null
        )
        GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MIN_FILTER,
                GLES20.GL_NEAREST.toFloat()
        )
        GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MAG_FILTER,
                GLES20.GL_LINEAR.toFloat()
        )
        GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_WRAP_S,
                GLES20.GL_CLAMP_TO_EDGE.toFloat()
        )
        GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_WRAP_T,
                GLES20.GL_CLAMP_TO_EDGE.toFloat()
        )
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        return args[0]
    }

    /**
     * delete frame buffer
     */
    fun deleteFBO(frame: IntArray, textures: IntArray) {
        // Unbinds before deleting. Only the first element of frame and textures is deleted,
        // because the count is 1; render buffers are not deleted here.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        GLES20.glDeleteFramebuffers(1, frame, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        GLES20.glDeleteTextures(1, textures, 0)
        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, 0)
    }

    /**
     * delete texture
     */
    fun deleteTexture(textures:Int) {
        // The name is wrapped in a one-element array because glDeleteTextures takes arrays.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        val texture = intArrayOf(textures)
        GLES20.glDeleteTextures(1, texture, 0)
    }

    fun deleteTextures(textureIds: IntArray) {
        // An empty array skips unbinding and deletion.
        if(textureIds.isNotEmpty()){
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
            GLES20.glDeleteTextures(textureIds.size, textureIds, 0)
        }
    }


    /**
     * buffer must supply width*height*4 RGBA bytes from its position; for example, 2x2 needs 16
     * bytes.
     */
    fun createTexture(buffer: ByteBuffer,width: Int,height: Int):Int{
        val textures = IntArray(1)
        // 生成纹理
        GLES20.glGenTextures(1,textures,0)

        // 绑定纹理
        GLES20.glBindTexture(3553,textures[0])

        // 加载纹理数据
        GLES20.glTexImage2D(3553,0,GLES20.GL_RGBA,width,height,0,GLES20.GL_RGBA,GLES20.GL_UNSIGNED_BYTE,buffer)

        //缩小的时候取临近点插值
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MIN_FILTER,GLES20.GL_NEAREST.toFloat())

        //放大的时候线性插值
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MAG_FILTER,GLES20.GL_LINEAR.toFloat())

        //设置 s 轴（横向）的纹理环绕方式为边缘像素延伸
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_S,GLES20.GL_CLAMP_TO_EDGE.toFloat())

        //设置 t 轴（纵向）的纹理环绕方式为边缘像素延伸
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_T,GLES20.GL_CLAMP_TO_EDGE.toFloat())

        // 解绑纹理
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,0)

        return textures[0]
    }

}

/*
 * Animates text as a wave by pushing each vertex of the text mesh along z with a sine of its
 * position. The wavMode field picks one of three vertex shaders, which setup installs before the
 * base setup runs and before it allocates a private framebuffer at the filter size. On each frame,
 * run turns the elapsed time into a phase angle, and onVertexShaderValues passes that phase, the
 * span width, the buffers and the matrix to the shader. run draws through the base class between
 * framebuffer swaps and copies the private framebuffer back into the context's current one, so the
 * private framebuffer lives from setup until release.
 */
package com.belvotro.davinci.imageprocessor.ui.opengl.filter.text;

import android.opengl.GLES20;

import com.belvotro.davinci.imageprocessor.ui.opengl.model.EFramebufferObject;
import com.belvotro.davinci.imageprocessor.ui.opengl.util.EglUtil;

import java.io.FileNotFoundException;

public class TextEffectWav extends TextEffectBase<Integer> {

    /**
     * World-space width of the text span, sent to every shader as uWidthSpan; each shader sets
     * startX to -1.65, so x from -1.65 to 1.65 counts as one full span, and a vertex outside that
     * range just continues the wave.
     */
    final float WIDTH_SPAN=3.3f;

    /**
     * Must be set before setup: 0 picks VERTEX_SHADER_X, 1 picks VERTEX_SHADER_XY and 2 picks
     * VERTEX_SHADER_XXYY; any other value skips the vertexShader call in setup.
     */
    public int wavMode;
    /**
     * Phase added to every vertex angle. It is set in run from elapsed time only, one full period
     * per duration.
     */
    float currStartAngle=0.0f;
    /**
     * Created in setup at the filter size and dropped in release; null before setup and after
     * release.
     */
    private EFramebufferObject _fbo;



    /**
     * Wave along x only, amplitude 0.2: the angle grows by 4π across uWidthSpan, so the span shows
     * two full periods; at x = startX the angle equals uStartAngle, and at x = 0 it is uStartAngle
     * + 2π.
     */
    protected static final String VERTEX_SHADER_X = ""
            + "uniform mat4 uMVPMatrix;                                                     \n"
            + "uniform float uStartAngle;                                                   \n"
            + "uniform float uWidthSpan;                                                    \n"
            + "attribute vec3 aPosition;                                                    \n"
            + "attribute vec2 aTexCoor;                                                     \n"
            + "varying vec2 vTextureCoord;                                                  \n"
            + "void main()                                                                  \n"
            + "{                      \t\t                                              \n"
            + "   float angleSpanH=4.0*3.14159265;                                          \n"
            + "   float startX=-uWidthSpan/2.0;                                             \n"
            + "   float currAngle=uStartAngle+((aPosition.x-startX)/uWidthSpan)*angleSpanH; \n"
            + "   float tz=sin(currAngle)*0.2;                                              \n"
            +  "                                                                             \n"
            +  "   gl_Position = uMVPMatrix * vec4(aPosition.x,aPosition.y,tz,1);            \n"
            +  "   vTextureCoord = aTexCoor;                                                 \n"
            +  "}                                                                            \n";

    /**
     * Diagonal wave, amplitude 0.1: x adds 4π across the width and y subtracts 4π across a height
     * of 0.75 × 3.3 = 2.475, from startY = -1.2375; only the x term carries the time phase, yet
     * the whole pattern still shifts with it.
     */
    protected static final String VERTEX_SHADER_XY = ""
            + "uniform mat4 uMVPMatrix;                                                       \n"
            + "uniform float uStartAngle;                                                     \n"
            + "uniform float uWidthSpan;                                                      \n"
            + "attribute vec3 aPosition;                                                      \n"
            + "attribute vec2 aTexCoor;                                                       \n"
            + "varying vec2 vTextureCoord;                                                    \n"
            + "void main()                                                                    \n"
            + "{                   \t\t                                                     \n"
            + "   float angleSpanH=4.0*3.14159265;                                            \n"
            + "   float startX=-uWidthSpan/2.0;                                               \n"
            + "   float currAngleH=uStartAngle+((aPosition.x-startX)/uWidthSpan)*angleSpanH;  \n"
            + "                                                                               \n"
            + "   float angleSpanZ=4.0*3.14159265;                                            \n"
            + "   float uHeightSpan=0.75*uWidthSpan;                                          \n"
            + "   float startY=-uHeightSpan/2.0;                                              \n"
            + "   float currAngleZ=((aPosition.y-startY)/uHeightSpan)*angleSpanZ;             \n"
            + "                                                                               \n"
            + "   float tzH=sin(currAngleH-currAngleZ)*0.1;                                   \n"
            + "   gl_Position = uMVPMatrix * vec4(aPosition.x,aPosition.y,tzH,1);             \n"
            + "   vTextureCoord = aTexCoor;                                                   \n"
            + "}                                                                              \n";

    /**
     * Sum of two independent waves, each of amplitude 0.1, so z stays within ±0.2; both take the
     * time phase, and the y wave starts π/3 ahead of the x wave, with y spanning 0.75 of the
     * width.
     */
    protected static final String VERTEX_SHADER_XXYY = ""
            + "uniform mat4 uMVPMatrix;                                                                        \n"
            + "uniform float uStartAngle;                                                                      \n"
            + "uniform float uWidthSpan;                                                                       \n"
            + "attribute vec3 aPosition;                                                                       \n"
            + "attribute vec2 aTexCoor;                                                                        \n"
            + "varying vec2 vTextureCoord;                                                                     \n"
            + "void main()                                                                                     \n"
            + "{                                                                                               \n"
            + "                                                                                                \n"
            + "   float angleSpanH=4.0*3.14159265;                                                             \n"
            + "   float startX=-uWidthSpan/2.0;                                                                \n"
            + "                                                                                                \n"
            + "   float currAngleH=uStartAngle+((aPosition.x-startX)/uWidthSpan)*angleSpanH;                   \n"
            + "   float tzH=sin(currAngleH)*0.1;                                                               \n"
            + "                                                                                                \n"
            + "   float angleSpanZ=4.0*3.14159265;                                                             \n"
            + "   float uHeightSpan=0.75*uWidthSpan;                                                           \n"
            + "   float startY=-uHeightSpan/2.0;                                                               \n"
            + "                                                                                                \n"
            + "   float currAngleZ=uStartAngle+3.14159265/3.0+((aPosition.y-startY)/uHeightSpan)*angleSpanZ;   \n"
            + "   float tzZ=sin(currAngleZ)*0.1;                                                               \n"
            + "                                                                                                \n"
            + "   gl_Position = uMVPMatrix * vec4(aPosition.x,aPosition.y,tzH+tzZ,1);                          \n"
            +  "   vTextureCoord = aTexCoor;                                                                    \n"
            +  "}                                                                                               \n";



    public TextEffectWav()
    {
        _rendering = true;
    }



    /**
     * Binds everything the wave shader reads; the error check after each step tags any GL failure
     * with the name of the value being set.
     */
    @Override
    public void onVertexShaderValues() {
        // 把世界坐标系的 宽度 WIDTH_SPAN 传递给shader
        GLES20.glUniform1f(getHandle("uWidthSpan"),WIDTH_SPAN);
        EglUtil.INSTANCE.checkEglError("uWidthSpan");

        // 把世界坐标系的 起始角度 currStartAngle 传递给shader
        GLES20.glUniform1f(getHandle("uStartAngle"),currStartAngle);
        EglUtil.INSTANCE.checkEglError("uStartAngle");

        // 顶点坐标
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, _contextCurrent.posVBO);
        GLES20.glEnableVertexAttribArray(getHandle("aPosition"));
        // Reads only 2 floats per vertex into the vec3 attribute, so z comes from the GL default
        // of 0; the shader ignores it and writes its own z.
        GLES20.glVertexAttribPointer(getHandle("aPosition"), 2, GLES20.GL_FLOAT, false, 0, 0 );
        EglUtil.INSTANCE.checkEglError("aPosition");

        // 纹理坐标
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, _contextCurrent.texVBO);
        GLES20.glEnableVertexAttribArray(getHandle("aTexCoor"));
        GLES20.glVertexAttribPointer(getHandle("aTexCoor"), 2, GLES20.GL_FLOAT, false, 0, 0 );
        EglUtil.INSTANCE.checkEglError("aTexCoor");
        // mvp 矩阵
        GLES20.glUniformMatrix4fv(getHandle("uMVPMatrix"), 1, false, _contextCurrent.mvp, 0);
        EglUtil.INSTANCE.checkEglError("uMVPMatrix");
    }

    @Override
    public void release() {
        // The base resources go first, then the private framebuffer; the null check lets release
        // run safely before setup or a second time.
        super.release();
        if( _fbo!=null)
        {
            _fbo.release();
            _fbo =null;
        }
    }

    @Override
    public void run(TextFilterContext context) {
        // Before startTime nothing is drawn, and currStartAngle keeps its last value.
        if( context.current<this.startTime )return;

        // Wraps elapsed time into one period; this is integer modulo, so a duration of 0 throws
        // ArithmeticException. Example: duration 2000 and 2500 elapsed give dt = 500.
        int dt =(context.current-startTime) % duration;

        // Maps the wrapped time onto one period, so the phase runs from 0 to 2π per duration.
        float d = (float)( 2.0 * Math.PI * dt / duration );
        currStartAngle = d;

        // Switches to the private framebuffer before the base run draws; the result is copied back
        // afterwards.
        TextFilterUtil.swapFbo(_fbo, true);

        // Sets context.texture to the texture of the context's current framebuffer before drawing.
        context.texture = context.currentFbo.getTexName();
        super.run(context);

        // Copies the rendered wave into the context's current framebuffer, then swaps back with
        // false, undoing the earlier swap.
        TextFilterUtil.copyFbo(_fbo,context.currentFbo);
        TextFilterUtil.swapFbo(context.currentFbo, false );
    }

    @Override
    public void setup(TextSetting filter) throws FileNotFoundException {
        // The shader has to be chosen here, before super.setup, so that the base setup builds the
        // program from it.
        switch(wavMode) {
            case 0:
                vertexShader(VERTEX_SHADER_X);
                break;
            case 1:
                vertexShader(VERTEX_SHADER_XY);
                break;
            case 2:
                vertexShader(VERTEX_SHADER_XXYY);
                break;
        }

        super.setup(filter);

        // Sized from filter.filterSize, so it matches the output; a new one is created on every
        // setup call.
        _fbo = new EFramebufferObject();
        _fbo.setup( filter.filterSize.getWidth(), filter.filterSize.getHeight() );

    }
}

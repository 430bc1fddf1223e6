/*
 * Draws a texture onto a full-screen quad with an OpenGL ES 2 program, and subclasses can add
 * their own inputs. Shader sources come from the constructors or setup. setup compiles and links
 * them after release has dropped any earlier program, buffer and cached locations. Each draw uses
 * the program and runs drawInner, which binds the vertex buffer and attributes, binds the input
 * texture to unit 0, calls the onDraw hook, draws the quad and then unbinds. Attribute and uniform
 * locations are cached by name in handleMap until release, and setup must run with a current GL
 * context before any draw.
 */
package com.belvotro.davinci.imageprocessor.ui.opengl.filter;

import android.content.res.Resources;
import android.opengl.GLES20;
import android.util.Log;

import com.belvotro.davinci.imageprocessor.ui.opengl.model.EFramebufferObject;
import com.belvotro.davinci.imageprocessor.ui.opengl.util.EglUtil;

import java.util.HashMap;

/**
 * 滤镜
 */
public class GlFilter2 {
    final String TAG = this.getClass().getSimpleName();

    /**
     * Multiplies each position by uMVPMatrix and passes the UV through unchanged.
     */
    protected static final String DEFAULT_VERTEX_SHADER = ""
            + "uniform mat4 uMVPMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec4 aTextureCoord;\n"
            + "varying mediump vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "   gl_Position =  uMVPMatrix*aPosition;\n"
            + "   vTextureCoord = aTextureCoord.xy;\n"
            + "}\n";
    /**
     * Samples sTexture and scales only its alpha by the transparency uniform.
     */
    protected static final String DEFAULT_FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying highp vec2 vTextureCoord;\n"
            + "uniform lowp sampler2D sTexture;\n"
            + "uniform float transparency;\n"
            + "void main() {\n"
            + "   vec4 texContent = texture2D(sTexture, vTextureCoord);\n"
            + "   gl_FragColor = vec4(texContent.rgb, texContent.a * transparency);\n"
            + "}";

    public final static String DEFAULT_UNIFORM_SAMPLER = "sTexture";

    protected static final int VERTICES_DATA_POS_SIZE = 3;
    protected static final int VERTICES_DATA_UV_SIZE = 2;
    /**
     * Each vertex is 3 position floats plus 2 UV floats, giving a 20-byte stride; UV starts at
     * byte 12.
     */
    protected static final int VERTICES_DATA_STRIDE_BYTES = (VERTICES_DATA_POS_SIZE + VERTICES_DATA_UV_SIZE) * 4;
    protected static final int VERTICES_DATA_POS_OFFSET = 0 * 4;
    protected static final int VERTICES_DATA_UV_OFFSET = VERTICES_DATA_POS_OFFSET + VERTICES_DATA_POS_SIZE * 4;
    private static final int FLOAT_SIZE_BYTES = 4;

    public static final float VERTICE_FULL_2D[] = {
            1f, 1f,
            1f, -1f,
            -1f, -1f,
            -1f, 1f,
    };

    /**
     * Corners are ordered top-left, top-right, bottom-left, bottom-right, which GL_TRIANGLE_STRIP
     * turns into two triangles covering clip space, with V=1 at the top (Y=1).
     */
    private static final float[] VERTICES_DATA = {
            // X, Y, Z, U, V
            -1.0f, 1.0f, 0.0f, 0.0f, 1.0f,
            1.0f, 1.0f, 0.0f, 1.0f, 1.0f,
            -1.0f, -1.0f, 0.0f, 0.0f, 0.0f,
            1.0f, -1.0f, 0.0f, 1.0f, 0.0f,
    };

    /**
     * GL program id, where 0 means not set up or released.
     */
    private int program;
    /**
     * Holds the input texture only during a draw call and is reset to 0 afterwards.
     */
    private int defaultTexture;
    //VBO缓存对象
    private int vertexBufferName;

    private String vertexShaderSource;
    private String fragmentShaderSource;
    /**
     * A draw clears these flags and the base value methods set them again, so the onAfter methods
     * undo bindings only when the base setup actually ran.
     */
    private boolean _defaultVertexShader = true, _defaultFragmentShader = true;
    /**
     * Read only when the vertex buffer is first created, so a later change takes effect only after
     * release discards the buffer.
     */
    protected float[] verticeFragmentData = VERTICES_DATA;
    private int vertexShader, fragmentShader;
    /**
     * Uploaded only when a texture id above 0 is drawn, since onFragmentShaderValues skips
     * everything otherwise.
     */
    protected float transparency = 1.0f;
    /**
     * Identity matrix, so by default positions reach gl_Position unchanged.
     */
    protected float[] defaultMvp = {
            1, 0, 0, 0,
            0, 1, 0, 0,
            0, 0, 1, 0,
            0, 0, 0, 1
    };

    //参数句柄字典
    private final HashMap<String, Integer> handleMap = new HashMap<String, Integer>();

    public GlFilter2(final Resources res, final int vertexShaderId, final int fragmentShaderId) {
        this(res.getString(vertexShaderId), res.getString(fragmentShaderId));
    }

    /**
     * A null or empty argument leaves that source unset, because the setters ignore it.
     */
    public GlFilter2(final String vertexShader, final String fragmentShader) {
        vertexShader(vertexShader);
        fragmentShader(fragmentShader);
    }

    public GlFilter2() {
        this(DEFAULT_VERTEX_SHADER, DEFAULT_FRAGMENT_SHADER);
    }

    /**
     * { }
     * --------------------------------------------------- 滤镜设置 ----------------------------------------------------------
     * { }
     */
    public void vertexShader(final String shader) {
        // Ignoring null or empty input lets setup(null, null) keep whatever sources are already
        // stored.
        if (shader != null && shader.length() > 0) {
            vertexShaderSource = shader;
            _defaultVertexShader = false;
        }
    }

    public void fragmentShader(final String shader) {
        if (shader != null && shader.length() > 0) {
            fragmentShaderSource = shader;
            _defaultFragmentShader = false;
        }
    }

    /**
     * { }
     * --------------------------------------------------- 方法定义 ----------------------------------------------------------
     * { }
     */
    public void setup(String defaultVertexShaderSource, String defaultFragmentShaderSource) {
        // Stores any non-empty replacement sources first, then releases the old program, shaders,
        // buffer and cached locations, so a repeated setup compiles from a clean state.
        vertexShader(defaultVertexShaderSource);
        fragmentShader(defaultFragmentShaderSource);
        release();
        vertexShader = EglUtil.INSTANCE.loadShader(vertexShaderSource, GLES20.GL_VERTEX_SHADER);
        fragmentShader = EglUtil.INSTANCE.loadShader(fragmentShaderSource, GLES20.GL_FRAGMENT_SHADER);
        program = EglUtil.INSTANCE.createProgram(vertexShader, fragmentShader);
        Log.d(TAG, "setup: vertexShader=" + vertexShader + ",fragmentShader=" + fragmentShader + ",program=" + program + ", hash=" + hashCode());
    }

    /**
     * Each GL name is zeroed after deletion, so repeated calls are harmless; the deletions act on
     * whichever GL context is current.
     */
    public void release() {
        Log.d(TAG, "release: program=" + program + ", hash=" + hashCode());
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
        if (vertexShader != 0) {
            GLES20.glDeleteShader(vertexShader);
            vertexShader = 0;
        }
        if (fragmentShader != 0) {
            GLES20.glDeleteShader(fragmentShader);
            fragmentShader = 0;
        }

        if (vertexBufferName != 0) {
            GLES20.glDeleteBuffers(1, new int[]{vertexBufferName}, 0);
            vertexBufferName = 0;
        }
        // Cached locations belong to the deleted program, so keeping them would feed stale numbers
        // to the next program.
        handleMap.clear();
    }

    /**
     * Returns whether the program id is positive; draw ignores this result.
     */
    public final boolean useProgram() {
        GLES20.glUseProgram(program);
        return program > 0;
    }

    /**
     * Creates the buffer on first use, then points aPosition at byte 0 and aTextureCoord at byte
     * 12 with a 20-byte stride. A shader that lacks or never uses aPosition, aTextureCoord or
     * uMVPMatrix makes getHandle throw here.
     */
    public void onVertexShaderValues() {
        _defaultVertexShader = true;
        if (vertexBufferName <= 0) {
            vertexBufferName = EglUtil.INSTANCE.createVBOBuffer(verticeFragmentData);
        }
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferName);
        GLES20.glEnableVertexAttribArray(getHandle("aPosition"));
        GLES20.glVertexAttribPointer(getHandle("aPosition"), VERTICES_DATA_POS_SIZE,
                GLES20.GL_FLOAT, false,
                VERTICES_DATA_STRIDE_BYTES, VERTICES_DATA_POS_OFFSET);
        GLES20.glEnableVertexAttribArray(getHandle("aTextureCoord"));
        GLES20.glVertexAttribPointer(getHandle("aTextureCoord"), VERTICES_DATA_UV_SIZE,
                GLES20.GL_FLOAT, false,
                VERTICES_DATA_STRIDE_BYTES, VERTICES_DATA_UV_OFFSET);
        GLES20.glUniformMatrix4fv(getHandle("uMVPMatrix"), 1, false, defaultMvp, 0);
        EglUtil.INSTANCE.checkEglError("uMVPMatrix");
    }

    public void onAfterVertexShader() {
        if (!_defaultVertexShader) return;
        GLES20.glDisableVertexAttribArray(getHandle("aPosition"));
        GLES20.glDisableVertexAttribArray(getHandle("aTextureCoord"));
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    /**
     * With texture id 0, nothing is bound or uploaded, and units and uniforms stay as they were.
     */
    public void onFragmentShaderValues() {
        _defaultFragmentShader = true;
        if (defaultTexture > 0) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, defaultTexture);
            GLES20.glUniform1i(getHandle(DEFAULT_UNIFORM_SAMPLER), 0);
            GLES20.glUniform1f(getHandle("transparency"), transparency);
            EglUtil.INSTANCE.checkEglError("transparency");
        }
    }

    public void onAfterFragmentShader() {
        if (!_defaultFragmentShader) return;
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Runs after both value steps and just before glDrawArrays, so a subclass can bind extra
     * textures or set uniforms here.
     */
    public void onDraw() {
    }

    /**
     * The fbo argument is not used on this path.
     */
    private void drawInner(int _defaultTexture, EFramebufferObject fbo) {
        defaultTexture = _defaultTexture;
        drawInner();
        defaultTexture = 0;
    }

    /**
     * Order matters: the flags are cleared before the value steps set them, and the unbinding runs
     * only after the draw.
     */
    private void drawInner() {
        _defaultVertexShader = false;
        _defaultFragmentShader = false;
        onVertexShaderValues();
        onFragmentShaderValues();
        onDraw();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        onAfterVertexShader();
        onAfterFragmentShader();
    }

    /**
     * { }
     * --------------------------------------------------- API ----------------------------------------------------------
     * { }
     */
    public void setup() {
        setup(null, null);
    }

    public void draw(int _defaultTexture) {
        draw(_defaultTexture, null);
    }

    public void draw(int _defaultTexture, EFramebufferObject fbo) {
        useProgram();
        drawInner(_defaultTexture, fbo);
    }

    /**
     * Uses the given program for drawing, but locations are still looked up against this object's
     * own program and cache.
     */
    public void draw(int program, int _defaultTexture) {
        GLES20.glUseProgram(program);
        drawInner(_defaultTexture, null);
    }

    public void drawWithAlpha(int _defaultTexture) {
        drawWithAlpha(_defaultTexture, null);
    }

    public void drawWithAlpha() {
        drawWithAlpha(0, null);
    }

    /**
     * Standard alpha blending is enabled for this one draw and then disabled, even if it was
     * enabled beforehand.
     */
    public void drawWithAlpha(int _defaultTexture, EFramebufferObject fbo) {
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        draw(_defaultTexture, fbo);
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    public final int getHandle(final String name) {
        return getHandle(program, name);
    }

    /**
     * The cache is keyed by name alone, so a location found for one program is returned for any
     * program until release clears the map. Attributes are tried before uniforms, and -1 from both
     * throws.
     */
    public final int getHandle(int program, final String name) {
        Integer value = handleMap.get(name);
        if (value != null) {
            return value.intValue();
        }
        int location = GLES20.glGetAttribLocation(program, name);
        if (location == -1) {
            location = GLES20.glGetUniformLocation(program, name);
        }
        if (location == -1) {
            throw new IllegalStateException("Could not get attrib or uniform location for " + name);
        }
        handleMap.put(name, Integer.valueOf(location));
        return location;
    }

    /**
     * Stays 0 until the first draw creates the buffer, and returns to 0 after release.
     */
    public final int getVertexBufferName() {
        return vertexBufferName;
    }
}

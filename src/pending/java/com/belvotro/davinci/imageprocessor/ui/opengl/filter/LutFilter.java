/*
 * Recolors each pixel through a lookup image given to lut(). setup uploads that image as a texture
 * before running the inherited setup. onDraw binds it as sTexturelut at unit index 1, and release
 * recycles the image and deletes the texture. lut() must be called before setup, because setup
 * dereferences the bitmap without a null check.
 */
package com.belvotro.davinci.imageprocessor.ui.opengl.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.Log;

import com.belvotro.davinci.imageprocessor.ui.opengl.model.EFramebufferObject;
import com.belvotro.davinci.imageprocessor.ui.opengl.util.EglUtil;

public class LutFilter extends GlFilter {

    private final String TAG = this.getClass().getSimpleName();
    /**
     * For example, blue 0.5 gives blueColor 31.5, quad1 (7,3), quad2 (0,4) and a 50/50 mix. rg
     * insets red and green by half a texel, so 0 maps to 0.5/512 and 1 maps to 0.125-0.5/512,
     * staying inside one 64-pixel tile. Input alpha is kept.
     */
    protected static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying highp vec2 vTextureCoord;\n"
            + "uniform lowp sampler2D sTexture;\n"
            + "uniform lowp sampler2D sTexturelut;\n"
            + "void main() {\n"
            + "   vec4 texContent = texture2D(sTexture, vTextureCoord);\n"
            // The LUT is a 512x512 image of 8x8 tiles, one per blue level of 64, red across and
            // green down each tile; the two nearest blue tiles are blended.
            + "   highp float blueColor = texContent.b * 63.0;\n"
            + "   highp vec2 quad1 = vec2(mod(floor(blueColor), 8.0), floor(floor(blueColor) / 8.0));\n"
            + "   highp vec2 quad2 = vec2(mod(ceil(blueColor), 8.0), floor(ceil(blueColor) / 8.0));\n"
            + "   highp vec2 rg = 0.5 / 512.0 + (0.125 - 1.0 / 512.0) * texContent.rg;\n"
            + "   lowp vec4 newColor1 = texture2D(sTexturelut, quad1 * 0.125 + rg);\n"
            + "   lowp vec4 newColor2 = texture2D(sTexturelut, quad2 * 0.125 + rg);\n"
            + "   gl_FragColor = vec4(mix(newColor1, newColor2, fract(blueColor)).rgb, texContent.a);\n"
            + "}";

    /**
     * Same corners as a full-screen strip, but V is 0 at the top row (Y=1).
     */
    private static final float[] VERTICES_DATA = {
            // X, Y, Z, U, V
            -1.0f, 1.0f, 0.0f, 0.0f, 0.f,
            1.0f, 1.0f, 0.0f, 1.f, 0.f,
            -1.0f, -1.0f, 0.0f, 0.0f, 1.0f,
            1.0f, -1.0f, 0.0f, 1.f, 1.0f,
    };

    /**
     * LUT texture id, where 0 means not loaded.
     */
    private int _tectureLut =0;
    /**
     * This object recycles the bitmap in release, so the caller must not reuse it afterwards.
     */
    private Bitmap _imglut = null;

    /**
     * The vertex shader has no matrix and passes positions straight to gl_Position.
     */
    public LutFilter() {
        super(""
                + "attribute vec4 aPosition;\n"
                + "attribute vec4 aTextureCoord;\n"
                + "varying mediump vec2 vTextureCoord;\n"
                + "void main() {\n"
                + "gl_Position = aPosition;\n"
                + "vTextureCoord = aTextureCoord.xy;\n"
                + "}\n", FRAGMENT_SHADER);
        verticeFragmentData = VERTICES_DATA;
    }

    @Override
    public void draw(int _defaultTexture, EFramebufferObject fbo) {
        super.draw(_defaultTexture, fbo);
    }

    public void lut(Bitmap img){
       _imglut = img;
    }

    @Override
    public void onDraw() {
        super.onDraw();
        // Binds the LUT texture at unit index 1 under the sampler sTexturelut on every draw.
        EglUtil.INSTANCE.activateTexture(GLES20.GL_TEXTURE_2D,_tectureLut,1,getHandle("sTexturelut"));
    }

    @Override
    public void setup() {
        Log.d(TAG, "lut: _tectureLut="+_tectureLut+",img="+_imglut+",_imglut.isRecycled()="+_imglut.isRecycled());
        // A recycled bitmap is skipped, so the texture id keeps its current value, which is 0
        // after release.
        if(!_imglut.isRecycled()){
            _tectureLut = EglUtil.INSTANCE.loadTexture(_imglut,-1,GLES20.GL_TEXTURE_2D,false);
        }//载入Lut纹理
        Log.d(TAG, "lut: _tectureLut="+_tectureLut);
        super.setup();
    }

    @Override
    public void release() {
        super.release();
        //释放资源
        Log.d(TAG, "release: _imglut="+_imglut);
        // After release, a later setup loads no texture unless lut() first supplies a fresh
        // bitmap.
        if(_imglut!=null&&!_imglut.isRecycled()){
            _imglut.recycle();
        }

        if(_tectureLut!=0) EglUtil.INSTANCE.deleteTexture(_tectureLut);
        _tectureLut = 0;
    }
}

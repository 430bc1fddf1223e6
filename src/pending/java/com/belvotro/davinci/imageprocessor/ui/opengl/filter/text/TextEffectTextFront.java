/*
 * Recolors the text's opaque pixels with a sequence of skins, wiping from one skin to the next.
 * setup turns each fragment into a texture: a given bitmap, one decoded from imagePath, or, with
 * neither, a text-box-sized bitmap painted from its color and gradient fields. While drawing, the
 * shader samples the text on unit 0, the previous skin on unit 1 and the current skin on unit 2.
 * _fragmentProgress from checkCurrent places the wipe line. Alpha comes from the text texture in
 * every case, so transparent pixels keep the text's own value.
 */
package com.belvotro.davinci.imageprocessor.ui.opengl.filter.text;

import static android.opengl.GLES20.GL_TEXTURE_2D;
import static android.opengl.GLES20.glUniform1f;
import static android.opengl.GLES20.glUniform1i;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;

import com.belvotro.davinci.imageprocessor.ui.opengl.util.EglUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class TextEffectTextFront extends TextEffectRendering<TextEffectTextFront.FrontInfo> {

    /**
     * Inner class. Fields the chosen constructor does not set keep Java defaults, so a color skin
     * has gradientColorType 0 and a gradient skin has color 0.
     */
    public class FrontInfo {
        public Bitmap image;
        public String imagePath;
        public int color;
        public int gradientColorType;  // gradientColor type
        public int gradientColor1;  // gradientColor start
        public int gradientColor2;  // gradientColor end

        public FrontInfo(int cl) {
            color = cl;
        }

        public FrontInfo(int gcType, int gc1, int gc2) {
            gradientColorType = gcType;
            gradientColor1 = gc1;
            gradientColor2 = gc2;
        }

        public FrontInfo(Bitmap bm) {
            image = bm;
        }

        public FrontInfo(String path) {
            imagePath = path;
        }
    }

    /**
     * Applies only to pixels with alpha above 0. Mode 0 shows the current skin where u < progress
     * and the previous skin elsewhere, so at progress 0.3 the left 30% shows the new skin. Mode 1
     * uses the current skin where u > progress. Modes 2 and 3 do the same on v, with < and >. Mode
     * 4 uses the current skin where v > progress and keeps the text color elsewhere. Any other
     * mode keeps the text color.
     */
    private static final String FRAGMENT_SHADER =
            "" +
                    "precision mediump float;\n" +
                    "varying highp vec2 vTextureCoord;\n" +
                    "uniform lowp sampler2D sTexture;\n" +
                    "uniform lowp sampler2D sTexture1;\n" +
                    "uniform lowp sampler2D sTexture2;\n" +
                    "uniform lowp float progress;\n" +
                    "uniform lowp int mode;\n" +
                    "void main() {\n" +
                    "   vec4 textcontent = texture2D(sTexture, vTextureCoord);\n" +
                    "   gl_FragColor = textcontent;\n" +
                    "   if(textcontent.a>0.0){\n" +
                    "       vec4 lastval = texture2D(sTexture1, vTextureCoord);\n" +
                    "       vec4 skinval = texture2D(sTexture2, vTextureCoord);\n" +
                    "       if(mode == 4){\n" +
                    "           if(vTextureCoord.y>progress){\n" +
                    "               gl_FragColor=vec4(skinval.rgb, gl_FragColor.a);\n" +
                    "           }\n" +
                    "       }else if(mode == 3){\n" +
                    "           if(vTextureCoord.y>progress){\n" +
                    "               gl_FragColor=vec4(skinval.rgb, gl_FragColor.a);\n" +
                    "           }else{\n" +
                    "               gl_FragColor=vec4(lastval.rgb, gl_FragColor.a);\n" +
                    "           }\n" +
                    "       }else if(mode == 2){\n" +
                    "           if(vTextureCoord.y<progress){\n" +
                    "               gl_FragColor=vec4(skinval.rgb, gl_FragColor.a);\n" +
                    "           }else{\n" +
                    "               gl_FragColor=vec4(lastval.rgb, gl_FragColor.a);\n" +
                    "           }\n" +
                    "       }else if(mode == 1){\n" +
                    "           if(vTextureCoord.x>progress){\n" +
                    "               gl_FragColor=vec4(skinval.rgb, gl_FragColor.a);\n" +
                    "           }else{\n" +
                    "               gl_FragColor=vec4(lastval.rgb, gl_FragColor.a);\n" +
                    "           }\n" +
                    "       }else if(mode == 0){\n" +
                    "           if(vTextureCoord.x<progress){\n" +
                    "               gl_FragColor=vec4(skinval.rgb, gl_FragColor.a);\n" +
                    "           }else{\n" +
                    "               gl_FragColor=vec4(lastval.rgb, gl_FragColor.a);\n" +
                    "           }\n" +
                    "       }\n" +
                    "   }\n" +
                    "}";

    public int overMode;  // shader wipe mode: 0/1 horizontal, 2/3/4 vertical

    /**
     * Indexed like fragments; null fragments leave 0.
     */
    private int[] _textureArr;

    public TextEffectTextFront() {
        _rendering = true;
        // Gives FRAGMENT_SHADER to GlFilter2 at construction, before any setup call.
        fragmentShader(FRAGMENT_SHADER);
    }

    @Override
    public void run(TextFilterContext filterContext) {
        FrontInfo fragment = checkCurrent(filterContext);
        // The returned skin is only null-checked; the hooks read _fragmentIndex and
        // _fragmentProgress instead.
        if (fragment == null) return;
        super.run(filterContext);
    }

    /**
     * Fully replaces TextEffectRendering's version, so no transparency uniform is set;
     * FRAGMENT_SHADER declares none. progress is 1 outside a transition, so the wipe is complete.
     */
    @Override
    public void onFragmentShaderValues() {
        //  set fragment shader values
        glUniform1f(getHandle("progress"), _fragmentProgress);
        EglUtil.INSTANCE.checkEglError("progress");
        glUniform1i(getHandle("mode"), overMode);
        EglUtil.INSTANCE.checkEglError("mode");
        EglUtil.INSTANCE.activateTexture(GL_TEXTURE_2D, _contextCurrent.texture, 0, getHandle("sTexture"));
        EglUtil.INSTANCE.checkEglError("texture");
        // fragments[0] has no previous skin, so the text texture itself fills unit 1.
        if (_fragmentIndex == 0) {
            EglUtil.INSTANCE.activateTexture(GL_TEXTURE_2D, _contextCurrent.texture, 1, getHandle("sTexture1"));
        } else {
            EglUtil.INSTANCE.activateTexture(GL_TEXTURE_2D, _textureArr[_fragmentIndex - 1], 1, getHandle("sTexture1"));
        }
        EglUtil.INSTANCE.checkEglError("texture1");
        EglUtil.INSTANCE.activateTexture(GL_TEXTURE_2D, _textureArr[_fragmentIndex], 2, getHandle("sTexture2"));
        EglUtil.INSTANCE.checkEglError("texture2");
    }

    @Override
    public void setup(TextSetting setting) throws FileNotFoundException {
        super.setup(setting);
        // Timing is already set by super.setup even when there are no skins.
        if (fragments.length <= 0) return;
        _textureArr = new int[fragments.length];
        for (int i = 0; i < fragments.length; i++) {
            FrontInfo fragment = fragments[i];
            if (fragment == null) continue;
            if (fragment.image != null) {
                _textureArr[i] = EglUtil.INSTANCE.loadTexture(
                        fragment.image,
                        -1,
                        GL_TEXTURE_2D,
                        true);
            } else if (fragment.imagePath != null && !fragment.imagePath.isEmpty()) {
                // A missing file throws FileNotFoundException out of setup; textures loaded
                // earlier stay in _textureArr for release.
                FileInputStream in = new FileInputStream(fragment.imagePath);
                Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
                _textureArr[i] = EglUtil.INSTANCE.loadTexture(
                        bitmap,
                        -1,
                        GL_TEXTURE_2D,
                        true);
            } else {
                // With no image or path, the skin is painted from the color and gradient fields
                // into a bitmap the size of setting.textBox.
                Paint paint = TextFilterUtil.setupSkinPaint(
                        setting.textBox.width(),
                        setting.textBox.height(),
                        fragment.gradientColorType,
                        fragment.gradientColor1,
                        fragment.gradientColor2,
                        fragment.color);
                Bitmap image = TextFilterUtil.getTextRectImage(paint, setting.textBox.width(), setting.textBox.height());
                _textureArr[i] = EglUtil.INSTANCE.loadTexture(
                        image,
                        -1,
                        GL_TEXTURE_2D,
                        true);
            }
        }
    }

    @Override
    public void release() {
        super.release();
        // Ids are zeroed after deletion, so a second release deletes nothing twice; zero entries
        // are skipped.
        for (int i = 0; _textureArr != null && i < _textureArr.length; i++) {
            int texture = _textureArr[i];
            if (texture > 0) {
                EglUtil.INSTANCE.deleteTexture(texture);
                _textureArr[i] = 0;
            }
        }
    }

}

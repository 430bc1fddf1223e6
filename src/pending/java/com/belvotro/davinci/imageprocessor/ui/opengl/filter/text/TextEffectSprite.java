/*
 * Plays a sequence of images as the text texture, one image per keyframe. setup uploads each
 * fragment's bitmap, or one decoded from imagePath, as a texture and records its size; it also
 * creates a VBO of full-texture coordinates. run picks the texture at _fragmentIndex and draws it
 * through TextEffectRendering using that VBO. release deletes the VBO and textures, and finalize
 * recycles bitmaps still held in fragments.
 */
package com.belvotro.davinci.imageprocessor.ui.opengl.filter.text;

import static android.opengl.GLES20.GL_TEXTURE_2D;
import static android.opengl.GLES20.glDeleteBuffers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Size;

import com.belvotro.davinci.imageprocessor.ui.opengl.util.EglUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class TextEffectSprite extends TextEffectRendering<TextEffectSprite.SpriteInfo> {

    public class SpriteInfo {
        public Bitmap image;
        public String imagePath;

        public SpriteInfo(String path) {
            imagePath = path;
        }

        public SpriteInfo(Bitmap bm) {
            image = bm;
        }
    }

    /**
     * Texture coordinates for four vertices spanning the whole texture, two floats each to match
     * aTextureCoord.
     */
    private final float[] FRAGMENT_DATA_TEX = new float[]{0, 0, 1, 0, 0, 1, 1, 1};

    int _vbo;
    /**
     * Indexed like fragments; a null fragment leaves 0 here and null in _textureSizeArr.
     */
    int[] _textureArr;
    Size[] _textureSizeArr;

    public TextEffectSprite() {
        _rendering = true;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        for (int i = 0; i < fragments.length; i++) {
            Bitmap bm = fragments[i] == null ? null : fragments[i].image;
            // Recycles only bitmaps not yet recycled, then clears the reference.
            if (bm != null && !bm.isRecycled()) {
                bm.recycle();
                fragments[i].image = null;
            }
        }
    }

    @Override
    public void run(TextFilterContext filterContext) {
        SpriteInfo spriteInfo = checkCurrent(filterContext);
        if (spriteInfo == null) {
            return;
        }
        // filterContext.texture is replaced with this frame's texture and stays replaced after
        // return.
        filterContext.texture = _textureArr[_fragmentIndex];
        float wScale = (float) filterContext.textureRect.width() / _textureSizeArr[_fragmentIndex].getWidth();
        float hScale = (float) filterContext.textureRect.height() / _textureSizeArr[_fragmentIndex].getHeight();
        int texVBO = filterContext.texVBO;
        // The sprite's own coordinates map the whole image for this draw. The caller's texVBO is
        // restored afterwards, so later effects see it unchanged.
        filterContext.texVBO = _vbo;
        super.run(filterContext);
        filterContext.texVBO = texVBO;
    }

    @Override
    public void setup(TextSetting setting) throws FileNotFoundException {
        super.setup(setting);
        // super.setup has already set _fragmentTimePer.
        if (fragments.length <= 0) return;
        _vbo = EglUtil.INSTANCE.createVBOBuffer(FRAGMENT_DATA_TEX);
        _textureArr = new int[fragments.length];
        _textureSizeArr = new Size[fragments.length];
        for (int i = 0; i < fragments.length; i++) {
            SpriteInfo fragment = fragments[i];
            if (fragment == null) continue;
            if (fragment.image != null) {
                _textureArr[i] = EglUtil.INSTANCE.loadTexture(
                        fragment.image,
                        -1,
                        GL_TEXTURE_2D,
                        false);
                _textureSizeArr[i] = new Size(fragment.image.getWidth(), fragment.image.getHeight());
            } else if (fragment.imagePath != null && !fragment.imagePath.isEmpty()) {
                // A missing file throws FileNotFoundException out of setup, so later fragments get
                // no texture. The stream is closed whether or not decoding succeeds.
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
                _textureSizeArr[i] = new Size(bitmap.getWidth(), bitmap.getHeight());
            }
        }
    }

    @Override
    public void release() {
        super.release();
        // Ids are zeroed after deletion, so a second release deletes nothing twice. Zero entries
        // from skipped fragments are passed over.
        if (_vbo > 0) {
            glDeleteBuffers(1, new int[]{_vbo}, 0);
            _vbo = 0;
        }
        for (int i = 0; _textureArr != null && i < _textureArr.length; i++) {
            int texture = _textureArr[i];
            if (texture > 0) {
                EglUtil.INSTANCE.deleteTexture(texture);
                _textureArr[i] = 0;
            }
        }
    }

}

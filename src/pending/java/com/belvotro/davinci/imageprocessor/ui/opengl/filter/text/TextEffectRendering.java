/*
 * Draws the context's texture with a shader fed from the current TextFilterContext. The two hooks
 * bind the position and texture-coordinate buffers, upload mvp and transparency, and bind the
 * texture to unit 0. They read _contextCurrent, which run stores just before drawWithAlpha. Each
 * GL step is followed by checkEglError, tagged with the variable name.
 */
package com.belvotro.davinci.imageprocessor.ui.opengl.filter.text;

import static android.opengl.GLES20.GL_ARRAY_BUFFER;
import static android.opengl.GLES20.GL_FLOAT;
import static android.opengl.GLES20.GL_TEXTURE_2D;
import static android.opengl.GLES20.glBindBuffer;
import static android.opengl.GLES20.glEnableVertexAttribArray;
import static android.opengl.GLES20.glUniform1f;
import static android.opengl.GLES20.glUniformMatrix4fv;
import static android.opengl.GLES20.glVertexAttribPointer;

import com.belvotro.davinci.imageprocessor.ui.opengl.util.EglUtil;

public class TextEffectRendering<T> extends TextEffectBase<T> {

    public TextEffectRendering() {
        // Enables GlFilter2 setup, drawing and release for every subclass.
        _rendering = true;
    }

    @Override
    public void onVertexShaderValues() {
        // set vertex shader values
        glBindBuffer(GL_ARRAY_BUFFER, _contextCurrent.posVBO);
        // Each vertex reads two tightly packed floats. The buffer must be bound first, because
        // glVertexAttribPointer captures the current GL_ARRAY_BUFFER.
        glEnableVertexAttribArray(getHandle("aPosition"));
        glVertexAttribPointer(getHandle("aPosition"), 2, GL_FLOAT, false, 0, 0);  // position_vbo
        EglUtil.INSTANCE.checkEglError("aPosition");
        // TextEffectSprite swaps texVBO for its own buffer during its draw.
        glBindBuffer(GL_ARRAY_BUFFER, _contextCurrent.texVBO);
        glEnableVertexAttribArray(getHandle("aTextureCoord"));
        glVertexAttribPointer(getHandle("aTextureCoord"), 2, GL_FLOAT, false, 0, 0);  // tex_vbo
        EglUtil.INSTANCE.checkEglError("aTextureCoord");
        // mvp: 4x4 matrix
        glUniformMatrix4fv(getHandle("uMVPMatrix"), 1, false, _contextCurrent.mvp, 0);
        EglUtil.INSTANCE.checkEglError("uMVPMatrix");
    }

    @Override
    public void onFragmentShaderValues() {
        // set fragment shader values
        glUniform1f(getHandle("transparency"), _contextCurrent.transparency);
        EglUtil.INSTANCE.checkEglError("transparency");
        // The text texture goes to unit 0 and is sampled as sTexture.
        EglUtil.INSTANCE.activateTexture(GL_TEXTURE_2D, _contextCurrent.texture, 0, getHandle("sTexture"));
        EglUtil.INSTANCE.checkEglError("texture");
    }

}

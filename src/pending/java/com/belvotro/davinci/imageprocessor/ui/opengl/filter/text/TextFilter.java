/*
 * Renders a configurable text layer with OpenGL ES 2.0 and composites it over optional background
 * and front image layers. setup, which needs the text already set by config, does the one-time
 * work: it rasterizes the text into a texture, loads the image textures, sorts the configured
 * effects into back, text and front lists, and allocates one framebuffer per layer plus a
 * filter-sized composite framebuffer. On each draw, drawText runs each layer's effect lists into
 * that layer's framebuffer and merges the three into the composite. It then draws the composite
 * onto the caller's own framebuffer with the view scale, offset and rotation. The layer contexts,
 * the origin scale and offset, and the interactor-driven scale and rotation are shared state
 * between setup and every frame, and release frees all GL objects so setup can run again.
 */
package com.belvotro.davinci.imageprocessor.ui.opengl.filter.text;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.text.TextPaint;
import android.util.Log;
import android.util.Size;

import androidx.annotation.NonNull;

import com.belvotro.davinci.imageprocessor.ui.opengl.filter.GlFilter2;
import com.belvotro.davinci.imageprocessor.ui.opengl.model.EFramebufferObject;
import com.belvotro.davinci.imageprocessor.ui.opengl.util.EglUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;

/**
 * 保存文字的输出及所有的文字效果
 *
 */
public class TextFilter extends GlFilter2 {

    private final static String TAG = "TextFilter";
    /**
     * Assigned once through config(TextSetting); every setup and draw step reads its sizes,
     * colours, effects and interactor from here.
     */
    private TextSetting _setting = null;
    private int _viewWidth = 0;
    private int _viewHeight = 0;
    /**
     * Set true only at the end of a setup that did not throw and reset first thing in release, so
     * drawText does nothing outside that window.
     */
    private boolean _init = false;
    /**
     * GL buffer names of the full-quad position and texture arrays: -1 before setup, 0 after
     * release.
     */
    private int _vboPosDefault = -1;
    private int _vboTexDefault = -1;
    /**
     * Buffers bound by onVertexShaderValues; setupFilter points them at the defaults and nothing
     * else reassigns them.
     */
    private int _nowVboPos;
    private int _nowVboTex;
    /**
     * Composite target sized to filterSize: drawFilter merges the layers into it and drawOutput
     * draws its texture to the screen.
     */
    private EFramebufferObject _fboFilter = null;
    private EFramebufferObject _fboBack;
    private EFramebufferObject _fboText;
    private EFramebufferObject _fboFront;
    //最终输出的偏移与缩放
    private PointF _filterScale;
    private PointF _filterOffset;
    //文字的输出的偏移与缩放
    private String _text = "请输入测试文本";
    /**
     * Text box size as a fraction of filterSize, set in setupText and shared by reference with the
     * back and front contexts through initContext.
     */
    private PointF _textureScaleOrigin;
    private PointF _textureOffsetOrigin = new PointF(0, 0);
    //文字的GL_TEXTURE_ID
    private int _textureText = 0;
    //背景的GL_TEXTURE_ID
    private int _textureBackground = 0;
    //前景的GL_TEXTURE_ID
    private int _textureFront = 0;
    //前后景的上下文
    private TextFilterContext _contextBack = null;
    /**
     * One context per glyph rectangle in oneByOne mode, otherwise a single context covering the
     * whole text bitmap.
     */
    private TextFilterContext[] _contextTextArr = null;
    private TextFilterContext _contextFront = null;
    //特效渲染
    private TextEffectRendering<?> _effBack = null;
    private TextEffectRendering<?> _effText = null;
    private TextEffectRendering<?> _effFront = null;
    //背景的所有效果
    private final ArrayList<TextEffectBase<?>> _lstEffBack = new ArrayList<>();
    //背景最后渲染
    private final ArrayList<TextEffectBase<?>> _lstEffBackRendering = new ArrayList<>();
    //文字的所有效果
    private final ArrayList<TextEffectBase<?>> _lstEffText = new ArrayList<>();
    //文字最后渲染
    private final ArrayList<TextEffectBase<?>> _lstEffTextRendering = new ArrayList<>();
    //前景的所有效果
    private final ArrayList<TextEffectBase<?>> _lstEffFront = new ArrayList<>();
    //前景最后渲染
    private final ArrayList<TextEffectBase<?>> _lstEffFrontRendering = new ArrayList<>();
    //默认vbo
    private final float[] FRAGMENT_DATA_TEX = {
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f
    };
    /**
     * Full clip-space quad in the same vertex order as FRAGMENT_DATA_TEX, so (-1,-1) samples
     * texture (0,0) and (1,1) samples (1,1).
     */
    private final float[] FRAGMENT_DATA_POS = {
            -1.0f, -1.0f,
            +1.0f, -1.0f,
            -1.0f, +1.0f,
            +1.0f, +1.0f
    };


    /**
     * 渲染背景
     */
    private void drawBack(int time) {
        // The back context exists only when setupSubLayer collected at least one back rendering
        // effect, so the layer is skipped otherwise.
        if (_contextBack == null)
            return;
        //绑定fbo
        TextFilterUtil.swapFbo(_fboBack, true);
        _contextBack.current = time;
        _contextBack.currentFbo = _fboBack;
        // Rebuilt each frame because effects receive the context and may have changed its mvp
        // during the previous frame.
        resetMvp(_contextBack);
        for (TextEffectBase<?> t : _lstEffBack) {
            t.run(_contextBack);
        }
        for (TextEffectBase<?> t : _lstEffBackRendering) {
            // Reset before every rendering effect, so each one starts from the background image
            // texture whatever an earlier effect left in the context.
            _contextBack.texture = _textureBackground;
            t.run(_contextBack);
        }
    }

    /**
     * 渲染前景
     */
    private void drawFront(int time) {
        // Same rule as drawBack: this is null unless at least one front rendering effect was
        // collected.
        if (_contextFront == null)
            return;
        //绑定fbo
        TextFilterUtil.swapFbo(_fboFront, true);
        _contextFront.current = time;
        _contextFront.currentFbo = _fboFront;
        resetMvp(_contextFront);
        for (TextEffectBase<?> t : _lstEffFront) {
            t.run(_contextFront);
        }
        for (TextEffectBase<?> t : _lstEffFrontRendering) {
            _contextFront.texture = _textureFront;
            t.run(_contextFront);
        }
    }

    /**
     * 合成背景、文字、前景
     */
    private void drawFilter(EFramebufferObject back, EFramebufferObject text, EFramebufferObject front) {
        //绑定fbo
        TextFilterUtil.swapFbo(_fboFilter, true);
        // Identity so the layer textures fill the composite framebuffer one to one; a null layer
        // is skipped, for example a missing back layer when there is no background.
        Matrix.setIdentityM(defaultMvp, 0);
        if (back != null)
            super.drawWithAlpha(back.getTexName(), null);
        if (text != null)
            super.drawWithAlpha(text.getTexName(), null);
        if (front != null)
            super.drawWithAlpha(front.getTexName(), null);
    }

    /**
     * 输出到屏幕/快照
     */
    private void drawOutput(PointF scale, PointF offset, int rotationZ) {
        // The inherited transparency is taken from the setting, so the whole composite fades as
        // one image.
        transparency = _setting.textTransparency;
        // android.opengl.Matrix post-multiplies, so vertices are rotated about Z first, then
        // scaled by filter-to-view size, then moved to the offset.
        Matrix.setIdentityM(defaultMvp, 0);
        Matrix.translateM(defaultMvp, 0, offset.x, offset.y, 0);
        Matrix.scaleM(defaultMvp, 0, scale.x, scale.y, 0f);
        Matrix.rotateM(defaultMvp, 0, rotationZ, 0, 0, 1f);
        super.drawWithAlpha(_fboFilter.getTexName());
    }

    /**
     * 渲染多层文字到FBO
     */
    private void drawText(long time, boolean isSnap) {
        // Nothing can be drawn before setup finishes or without a setting.
        if (_setting == null || !_init)
            return;

        //根据交互类，动态改变参数
        if (_setting.textInteractor != null) {
            // A hidden interactor skips the whole frame, except for a snapshot request.
            if (_setting.textInteractor.getHidden() && !isSnap) {
                //如果是隐藏状态，但是需要快照，也要进入下面的分支进行快照
                return;
            }
        }
        //交互
        interact();
        //时间
        int current = (int) (time % _setting.effectDuration);
        //备份FBO及视口
        int[] currentFBO = new int[1];
        // The caller's framebuffer and viewport are saved here and restored before drawOutput, so
        // the layer passes can rebind freely.
        IntBuffer currentViewPort = IntBuffer.allocate(4);
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, currentFBO, 0);
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, currentViewPort);
        drawBack(current);
        //先绑定文字的fbo
        TextFilterUtil.swapFbo(_fboText, false);
        // The text framebuffer is cleared once, before the loop, with alpha 0, so every glyph
        // context draws into the same transparent target.
        GLES20.glClearColor(0, 0, 1, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        EFramebufferObject textOutFbo = null;
        //改变offset的基准点
        for (TextFilterContext tContext : _contextTextArr) {
            // The translation is offset times scale; for a glyph, an offset of -1.0 at scale 0.125
            // moves it -0.125 in clip space. resetMvp gives the same placement for the back and
            // front layers by scaling first and then translating by the raw offset.
            Matrix.setIdentityM(tContext.mvp, 0);
            Matrix.translateM(tContext.mvp, 0,
                    tContext.textureOffsetOrigin.x * tContext.textureScaleOrigin.x,
                    tContext.textureOffsetOrigin.y * tContext.textureScaleOrigin.y, 0);

            tContext.transparency = _setting.textTransparency;
            tContext.current = current;
            tContext.currentFbo = _fboText;
            //循环特效
            boolean flag = false;
            for (TextEffectBase<?> t : _lstEffText) {
                // Effects whose simple class name is TextEffectRotate sit at the head of the list
                // (see insertEffect) and run before the glyph scale is appended. Because scaleM
                // post-multiplies, that scale is then applied to vertices ahead of any transform
                // they added, and every later effect sees the scaled matrix.
                if(!flag&&!t.getClass().getSimpleName().equals("TextEffectRotate")) {
                    Matrix.scaleM(tContext.mvp, 0, tContext.textureScaleOrigin.x, tContext.textureScaleOrigin.y, 1.0f);
                    flag =true;
                }
                t.run(tContext);
            }
            //最后渲染
            if(!flag){
                Matrix.scaleM(tContext.mvp, 0, tContext.textureScaleOrigin.x, tContext.textureScaleOrigin.y, 1.0f);
            }
            for (TextEffectBase<?> t : _lstEffTextRendering) {
                // Each final rendering effect starts from the text texture, even if an earlier
                // effect replaced context.texture.
                tContext.texture = _textureText;
                t.run(tContext);
            }
            // The composite takes the framebuffer left in the last context; with no contexts this
            // stays null and drawFilter skips the text layer.
            textOutFbo = tContext.currentFbo;
        }
        drawFront(current);
        //合成
        drawFilter(_fboBack, textOutFbo, _fboFront);
        //快照判断
        if (_setting.textInteractor != null && _setting.textInteractor.getSnap()) {
            _setting.textInteractor.setSnap(false);
            _setting.textInteractor.setSnapshot(snapFilter());
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, currentFBO[0]);
        GLES20.glViewport(currentViewPort.get(0), currentViewPort.get(1), currentViewPort.get(2), currentViewPort.get(3));
        // A snapshot passes zero scale and offset and no rotation; normal frames use the
        // interactor-adjusted filter scale, offset and Z rotation.
        if (isSnap) {
            drawOutput(new PointF(), new PointF(), 0);
        } else {
            drawOutput(_filterScale, _filterOffset, _setting.rotationAngleZ);
        }
    }

    /**
     * 交互类插入
     */
    private void interact() {
        if (_setting.textInteractor != null) {
            // The rotation is copied from the interactor on every frame; it is truncated to whole
            // degrees.
            _setting.rotationAngleZ = (int) _setting.textInteractor.getRotation();
        }
        // The filter scale is recomputed only when the interactor's scale differs from the stored
        // one. For example, filter width 540, view width 1080 and scale 2 give x = 0.5 * 2 = 1.0.
        if (_setting.textInteractor != null && _setting.scale != _setting.textInteractor.getScale()){
            _setting.scale = _setting.textInteractor.getScale();
            _filterScale = new PointF((_setting.filterSize.getWidth() / (float) _viewWidth) * _setting.scale,
                    (_setting.filterSize.getHeight() / (float) _viewHeight) * _setting.scale);
        }

    }

    /**
     * 重置MVP
     */
    private void resetMvp(TextFilterContext context) {
        Matrix.setIdentityM(context.mvp, 0);
        // Scaling first and then translating maps vertex v to (v + offset) * scale, so the offset
        // is measured in units of the scaled quad.
        Matrix.scaleM(context.mvp, 0, context.textureScaleOrigin.x, context.textureScaleOrigin.y, 1.0f);
        Matrix.translateM(context.mvp, 0, context.textureOffsetOrigin.x, context.textureOffsetOrigin.y, 0.0f);
    }

    /**
     * 加载滤镜相关配置
     *
     * @param setting 配置类型
     * @param vw      view宽度
     * @param vh      view高度
     */
    private void setupFilter(TextSetting setting, int vw, int vh) {
        //创建默认VBO
        _vboPosDefault = EglUtil.INSTANCE.createVBOBuffer(FRAGMENT_DATA_POS);
        _vboTexDefault = EglUtil.INSTANCE.createVBOBuffer(FRAGMENT_DATA_TEX);
        _nowVboPos = _vboPosDefault;
        _nowVboTex = _vboTexDefault;
        //滤镜的创建
        _fboFilter = new EFramebufferObject();
        _fboFilter.setup(setting.filterSize.getWidth(), setting.filterSize.getHeight());
        //滤镜的输出
        _filterScale = new PointF((setting.filterSize.getWidth() / (float) vw) * setting.scale,
                (setting.filterSize.getHeight() / (float) vh) * setting.scale);
        _filterOffset = TextFilterUtil.getMoveXYCenter((float) vw, (float) vh,
                (float) setting.filterSize.getWidth(), (float) setting.filterSize.getHeight(),
                setting.filterLocation.x, setting.filterLocation.y);
        Log.d(TAG, "setupFilter: _filterScale=" + _filterScale.x + "," + _filterScale.y + ";_filterOffset=" + _filterOffset.x + "," + _filterOffset.y);
    }

    /**
     * 设置画笔
     *
     * @param setting 设置类
     */
    private TextPaint[] setupFontPaint(@NonNull TextSetting setting) {
        // setLetterSpacing takes em units, so the spacing is divided by the font size: spacing 8
        // at size 32 gives 0.25 em.
        float setLetterSpacing = ((float) setting.letterSpacing / setting.fontSize);
        Log.d(TAG, "setupFontPaint: setLetterSpacing=" + setLetterSpacing);
        TextPaint[] ps;
        // A positive stroke width adds a second paint. Index 0 always fills with textColor and
        // index 1 strokes with strokeColor; both share font, size, spacing and style flags.
        if (setting.strokeWidth > 0) {
            ps = new TextPaint[2];
        } else {
            ps = new TextPaint[1];
        }
        for (int i = 0; i < ps.length; i++) {
            TextPaint p = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            ps[i] = p;
            p.setTextSize(setting.fontSize);
            if (setting.fontCus != null) {
                p.setTypeface(setting.fontCus);
            } else {
                p.setTypeface(Typeface.create(setting.fontName, Typeface.NORMAL));
            }
            p.setLetterSpacing(setLetterSpacing);
            //字体样式位标记：1斜体，2粗体，4下划线，8删除线
            if ((setting.fontStyle & 1) != 0)
                p.setTextSkewX(-0.2f);
            if ((setting.fontStyle & 2) != 0)
                p.setFakeBoldText(true);
            if ((setting.fontStyle & 4) != 0)
                p.setUnderlineText(true);
            if ((setting.fontStyle & 8) != 0)
                p.setStrikeThruText(true);
            if (i == 1) {
                p.setStrokeWidth(setting.strokeWidth);
                p.setColor(setting.strokeColor);
                p.setStyle(Paint.Style.STROKE);
            } else {
                p.setColor(setting.textColor);
                p.setStyle(Paint.Style.FILL);
            }
        }
        return ps;
    }

    /**
     * 加载文字所有的特效
     */
    private void setupSubLayer(TextSetting setting) throws FileNotFoundException {
        if (setting.effects != null) {
            // A negative effectType goes to the back layer, 0 to the text layer and a positive
            // value to the front layer; rendering() picks that layer's final rendering list over
            // its effect list.
            for (TextEffectBase t : setting.effects) {
                t.setup(setting);
                if (t.effectType < 0) {
                    insertEffect(t.rendering() ? _lstEffBackRendering : _lstEffBack, t);
                } else if (t.effectType == 0) {
                    insertEffect(t.rendering() ? _lstEffTextRendering : _lstEffText, t);
                } else {
                    insertEffect(t.rendering() ? _lstEffFrontRendering : _lstEffFront, t);
                }
            }
        }
        //文字的创建
        setupText(setting, _text);
        //背景
        if (setting.backgroundImage != null && !setting.backgroundImage.isEmpty()) {
            // decodeImageFile throws FileNotFoundException for a missing path, which aborts setup
            // before _init is set.
            Bitmap bitmap = decodeImageFile(setting.backgroundImage);
            _textureBackground = EglUtil.INSTANCE.loadTexture(bitmap, -1, GLES20.GL_TEXTURE_2D, true);
        }
        // An image rendering effect is added only when a texture name was obtained, and the back
        // framebuffer and context are created only if some back rendering effect exists.
        if (_textureBackground > 0) {
            _effBack = new TextEffectRendering<>();
            _effBack.setup(setting);
            insertEffect(_lstEffBackRendering, _effBack);
        }
        if (_lstEffBackRendering.size() > 0) {
            _contextBack = initContext(new TextFilterContext(), setting.filterSize.getWidth(), setting.filterSize.getHeight(),
                    setting.filterSize.getWidth(), setting.filterSize.getHeight());
            _contextBack.texture = _textureBackground;
            _fboBack = new EFramebufferObject();
            _fboBack.setup(setting.filterSize.getWidth(), setting.filterSize.getHeight());
        }
        //前景
        if (setting.FrontImage != null && !setting.FrontImage.isEmpty()) {
            Bitmap bitmap = decodeImageFile(_setting.FrontImage);
            _textureFront = EglUtil.INSTANCE.loadTexture(bitmap, -1, GLES20.GL_TEXTURE_2D, true);
        }
        // This mirrors the background branch: the front context and framebuffer exist only when
        // the front rendering list is non-empty.
        if (_textureFront > 0) {
            _effFront = new TextEffectRendering<>();
            _effFront.setup(setting);
            insertEffect(_lstEffFrontRendering, _effFront);
        }
        if (_lstEffFrontRendering.size() > 0) {
            _contextFront = initContext(new TextFilterContext(), setting.filterSize.getWidth(), setting.filterSize.getHeight(),
                    setting.filterSize.getWidth(), setting.filterSize.getHeight());
            _contextFront.texture = _textureFront;
            _fboFront = new EFramebufferObject();
            _fboFront.setup(setting.filterSize.getWidth(), setting.filterSize.getHeight());
        }
    }

    /**
     * 初始化context
     */
    private TextFilterContext initContext(TextFilterContext context, int vw, int vh, int tw, int th) {
        // The back and front contexts cover the whole filter with a single texture, so they use
        // the default quad buffers and one character.
        context.viewSize = new Size(vw, vh);
        context.textureSize = new Size(tw, th);
        context.textureRect = new RectF(0, 0, tw, th);
        // These fields are assigned by reference, not copied, so later changes to those PointF
        // objects reach the back and front contexts.
        context.textureOffsetOrigin = _textureOffsetOrigin;
        context.textureScaleOrigin = _textureScaleOrigin;
        context.charLength = 1;
        context.charIndex = 0;
        context.texVBO = _vboTexDefault;
        context.posVBO = _vboPosDefault;
        return context;
    }

    /**
     * 加载文字
     *
     * @param setting 配置文字
     */
    private void setupText(TextSetting setting, String text) throws FileNotFoundException {
        String textStr;
        //目前只支持右往左，只对全部文字使用
        if (setting.textAlign == 2) {
            // Right-to-left alignment (value 2) is done by reversing the whole string before
            // rasterizing.
            textStr = new StringBuilder(text).reverse().toString();
        } else {
            textStr = text;
        }
        //生成bitmap
        ArrayList<RectF> array = new ArrayList<>();
        TextPaint[] ps = setupFontPaint(setting);
        // getTextImageEx returns the text bitmap and fills array with one rectangle per glyph, in
        // bitmap pixels; oneByOne mode uses those rectangles below.
        Bitmap bitmap = TextFilterUtil.getTextImageEx(textStr, new Size(setting.textBox.width(), setting.textBox.height()),
                ps, setting.lineCount, array);
        _textureText = EglUtil.INSTANCE.loadTexture(bitmap, -1, GLES20.GL_TEXTURE_2D, true);
        // For example, a 400x100 text box in an 800x400 filter gives scale (0.5, 0.25).
        _textureScaleOrigin = new PointF(setting.textBox.width() / (float) setting.filterSize.getWidth(),
                setting.textBox.height() / (float) setting.filterSize.getHeight());
        _textureOffsetOrigin = TextFilterUtil.getMoveXYCenter((float) setting.filterSize.getWidth(), (float) setting.filterSize.getHeight(),
                (float) setting.textBox.width(), (float) setting.textBox.height(), setting.textBox.left, setting.textBox.top);
        Log.d(TAG, "setupText: scale=" + _textureScaleOrigin.x + "," + _textureScaleOrigin.y + ";offset=" + _textureOffsetOrigin.x + "," + _textureOffsetOrigin.y);
        if (_setting.oneByOne) {
            PointF pNow = new PointF(0.5f, 0.5f);

            _contextTextArr = new TextFilterContext[array.size()];
            for (int i = 0; i < _contextTextArr.length; i++) {
                _contextTextArr[i] = new TextFilterContext();
                _contextTextArr[i].viewSize = new Size(setting.filterSize.getWidth(), setting.filterSize.getHeight());
                _contextTextArr[i].textureSize = new Size(bitmap.getWidth(), bitmap.getHeight());
                _contextTextArr[i].textureRect = array.get(i);
                //单个字符使用
                float l = _contextTextArr[i].textureRect.left / (float) bitmap.getWidth();
                float r = _contextTextArr[i].textureRect.right / (float) bitmap.getWidth();
                float t = 1 - _contextTextArr[i].textureRect.top / (float) bitmap.getHeight();
                float b = 1 - _contextTextArr[i].textureRect.bottom / (float) bitmap.getHeight();
                float w = _contextTextArr[i].textureRect.width() / (float) bitmap.getWidth();
                float h = _contextTextArr[i].textureRect.height() / (float) bitmap.getHeight();
                float[] FRAGMENT_DATA_TEX = {
                        l, b,
                        r, b,
                        l, t,
                        r, t
                };
                Log.d(TAG, "CHECKOBO setupText: vbo(" + textStr.charAt(i) + "):l=" + l + ",r=" + r + ",w=" + w + ",h=" + h);
                // Each glyph gets its own texture-coordinate buffer; release deletes these and
                // skips the shared default.
                _contextTextArr[i].texVBO = EglUtil.INSTANCE.createVBOBuffer(FRAGMENT_DATA_TEX);
                // The glyph's quad is the text scale shrunk by its fraction of the bitmap: (0.5,
                // 0.25) times (0.25, 0.6) gives (0.125, 0.15).
                _contextTextArr[i].textureScaleOrigin = new PointF(_textureScaleOrigin.x * w, _textureScaleOrigin.y * h);
                // The glyph-centre offset from the bitmap centre, in units of the glyph's own
                // half-size. For the example, x is 2*(0.125+0.25-0.5)/0.25 = -1.0, and drawText
                // multiplies it back by 0.125 for a shift of -0.125.
                _contextTextArr[i].textureOffsetOrigin = new PointF(_textureOffsetOrigin.x + 2 * (w / 2.0f + l - pNow.x) / w,
                        _textureOffsetOrigin.y + 2 * (h / 2.0f + b - pNow.y) / h);
                _contextTextArr[i].charLength = _contextTextArr.length;
                _contextTextArr[i].charIndex = i;
                _contextTextArr[i].posVBO = _vboPosDefault;
            }
        } else {
            _contextTextArr = new TextFilterContext[1];
            _contextTextArr[0] = new TextFilterContext();
            _contextTextArr[0].viewSize = new Size(setting.filterSize.getWidth(), setting.filterSize.getHeight());
            _contextTextArr[0].textureSize = new Size(bitmap.getWidth(), bitmap.getHeight());
            _contextTextArr[0].textureRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            _contextTextArr[0].posVBO = _vboPosDefault;
            _contextTextArr[0].texVBO = _vboTexDefault;
            _contextTextArr[0].textureOffsetOrigin = _textureOffsetOrigin;
            _contextTextArr[0].textureScaleOrigin = _textureScaleOrigin;
            _contextTextArr[0].charLength = 1;
            _contextTextArr[0].charIndex = 0;
        }
        // A final text rendering effect is always added, so the text layer draws even with no
        // configured text effects.
        _effText = new TextEffectRendering<>();
        _effText.setup(setting);
        insertEffect(_lstEffTextRendering, _effText);
        //生成fbo
        _fboText = new EFramebufferObject();
        _fboText.setup(setting.filterSize.getWidth(), setting.filterSize.getHeight());
    }

    /**
     * 插入到Layer数组内
     *
     * @param lst    数组
     * @param effect 插入的效果
     */
    private void insertEffect(ArrayList<TextEffectBase<?>> lst, TextEffectBase<?> effect) {
        // Every TextEffectRotate is placed at index 0, so the last one inserted runs first.
        if(effect.getClass().getSimpleName().equals("TextEffectRotate")){
            lst.add(0,effect);
            return;
        }
        int index = 0;
        // The effect goes before the first entry with a larger zIndex, so equal values keep their
        // insertion order. Inserting zIndex 2 into [1, 3] lands at index 1; inserting 3 lands
        // after the existing 3.
        for (index = 0; index < lst.size(); index++) {
            TextEffectBase<?> t = lst.get(index);
            if (effect.zIndex < t.zIndex)
                break;
        }
        lst.add(index, effect);
    }

    private static Bitmap decodeImageFile(String path) throws FileNotFoundException {
        FileInputStream in = new FileInputStream(path);
        try {
            // BitmapFactory.decodeStream returns null when the data cannot be decoded; a failure
            // to close is ignored.
            return BitmapFactory.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 快照
     */
    private Bitmap snapFilter() {
        // This reads the framebuffer bound at call time; drawText calls it right after drawFilter.
        int w = (int) _setting.filterSize.getWidth();
        int h = (int) _setting.filterSize.getHeight();
        // Four bytes per pixel for RGBA match ARGB_8888, so copyPixelsFromBuffer fills the bitmap
        // exactly.
        ByteBuffer buffer = ByteBuffer.allocateDirect(w * h * 4);
        GLES20.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bmp.copyPixelsFromBuffer(buffer);
        return bmp;
    }

    public TextSetting config(){
        return _setting;
    }

    /**
     * 配置文字，仅仅在未配置之前生效
     */
    public void config(TextSetting setting) {
        // Only the first setting is kept; later calls are ignored until the object is discarded.
        if (_setting != null)
            return;
        _setting = setting;
    }

    /**
     * 绘制文字
     *
     * @param time 上层动画
     */
    public void draw(long time) {
        // Needs a current GL context and a completed setup; otherwise drawText returns without
        // drawing.
        drawText(time, false);
    }

    /**
     * 快照
     *
     * @param time 上层时间
     */
    public void drawSnap(long time) {
        drawText(time, true);
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public void onVertexShaderValues() {
        //shader赋值
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, _nowVboPos);
        GLES20.glEnableVertexAttribArray(getHandle("aPosition"));
        GLES20.glVertexAttribPointer(getHandle("aPosition"), 2, GLES20.GL_FLOAT, false, 0, 0);
        EglUtil.INSTANCE.checkEglError("aPosition");
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, _nowVboTex);
        GLES20.glEnableVertexAttribArray(getHandle("aTextureCoord"));
        GLES20.glVertexAttribPointer(getHandle("aTextureCoord"), 2, GLES20.GL_FLOAT, false, 0, 0);
        EglUtil.INSTANCE.checkEglError("aTextureCoord");
        GLES20.glUniformMatrix4fv(getHandle("uMVPMatrix"), 1, false, defaultMvp, 0);
        EglUtil.INSTANCE.checkEglError("uMVPMatrix");
    }

    @Override
    public void release() {
        // Cleared first so any draw after this point returns early instead of using deleted
        // objects.
        _init = false;
        super.release();
        if (_fboFilter != null) {
            _fboFilter.release();
            _fboFilter = null;
        }
        if (_textureText > 0) {
            EglUtil.INSTANCE.deleteTexture(_textureText);
            _textureText = 0;
        }
        if (_textureBackground > 0) {
            EglUtil.INSTANCE.deleteTexture(_textureBackground);
            _textureBackground = 0;
        }
        if (_textureFront > 0) {
            EglUtil.INSTANCE.deleteTexture(_textureFront);
            _textureFront = 0;
        }
        if (_contextTextArr != null) {
            // This must run before _vboTexDefault is zeroed below, because glyph buffers are
            // compared with it so the shared default is deleted only once.
            for (TextFilterContext c : _contextTextArr) {
                if (c != null && c.texVBO > 0 && c.texVBO != _vboTexDefault) {
                    EglUtil.INSTANCE.deleteVertexBufferData(c.texVBO);
                }
            }
            _contextTextArr = null;
        }
        if (_vboPosDefault > 0) {
            EglUtil.INSTANCE.deleteVertexBufferData(_vboPosDefault);
            _vboPosDefault = 0;
        }
        if (_vboTexDefault > 0) {
            EglUtil.INSTANCE.deleteVertexBufferData(_vboTexDefault);
            _vboTexDefault = 0;
        }
        if (_setting != null && _setting.effects != null) {
            // The configured effects are released here, and the rendering effects this class
            // created are released separately below.
            for (TextEffectBase t : _setting.effects) {
                t.release();
            }
        }
        if (_effBack != null) {
            _effBack.release();
            _effBack = null;
        }
        if (_effText != null) {
            _effText.release();
            _effText = null;
        }
        if (_effFront != null) {
            _effFront.release();
            _effFront = null;
        }
        if (_fboBack != null) {
            _fboBack.release();
            _fboBack = null;
        }
        if (_fboText != null) {
            _fboText.release();
            _fboText = null;
        }
        if (_fboFront != null) {
            _fboFront.release();
            _fboFront = null;
        }
        // The lists are emptied so that a later setup does not insert the same effects twice.
        _lstEffBack.clear();
        _lstEffBackRendering.clear();
        _lstEffText.clear();
        _lstEffTextRendering.clear();
        _lstEffFront.clear();
        _lstEffFrontRendering.clear();
    }

    /**
     * 加载
     */
    public void setup(int vw, int vh) throws FileNotFoundException {
        // The view size is stored even when no setting exists yet, and interact reads it later to
        // rescale.
        _viewWidth = vw;
        _viewHeight = vh;
        if (_setting == null)
            return;
        // The order matters: the inherited setup, then the default buffers and composite target,
        // then the layers that use them.
        super.setup();
        Log.d(TAG, "setup: filterBox=" + _setting.filterSize.getWidth() + "," + _setting.filterSize.getHeight() +
                ";textBox=" + _setting.textBox.width() + "," + _setting.textBox.height());
        //滤镜创建
        setupFilter(_setting, vw, vh);
        //特效创建
        setupSubLayer(_setting);
        // Reached only if nothing above threw, so a missing image file leaves the filter inactive.
        _init = true;
    }

    public void text(String str) {
        // This is read only when setup rasterizes the text, so a new string appears only after
        // release and another setup.
        _text = str;
    }

    public String text() {
        return _text;
    }

}

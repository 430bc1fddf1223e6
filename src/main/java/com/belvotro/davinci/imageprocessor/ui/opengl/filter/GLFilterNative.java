/*
 * Wraps a filter object that lives in the native library: init creates it from an enum ordinal and
 * keeps the returned handle, and every setter and render call goes to native code only while that
 * handle is non-zero. createTestText draws a string into two bitmaps of equal size, one with red
 * text and one with a green-to-blue gradient. It uploads both as GL textures through EglUtil and
 * passes their ids and size to the native filter. release frees the native filter and both
 * textures, so init must come before any other call.
 */
package com.belvotro.davinci.imageprocessor.ui.opengl.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.opengl.GLES20;

import com.belvotro.davinci.imageprocessor.ui.opengl.util.EglUtil;

import java.util.Vector;

/*
* 原生图像过滤器
* */
public class GLFilterNative {

    //过滤类型
    public enum GLFilterNativaType {
        /**
         * Its ordinal, 0, is the number init passes to createFilter, so reordering or inserting
         * constants changes what native code receives.
         */
        TEXT,
    }

    /**
     * Native filter handle, where 0 means no filter; each wrapper method checks it before making a
     * native call.
     */
    private long _pointer = 0;

    /**
     * Returns false when createFilter yields 0, which leaves the object inert.
     */
    public boolean init(GLFilterNativaType type) {
        _pointer = createFilter(type.ordinal());
        return _pointer != 0;
    }

    /**
     * Each resource is reset to 0 after being freed, so a second call does nothing.
     */
    public void release() {
        if (_pointer != 0) {
            deleteFilter(_pointer);
            _pointer = 0;
        }

        if (_textTexture != 0) {
            EglUtil.INSTANCE.deleteTexture(_textTexture);
            _textTexture = 0;
        }
        if (_textBackTexture != 0) {
            EglUtil.INSTANCE.deleteTexture(_textBackTexture);
            _textBackTexture = 0;
        }
    }

    public void viewWidth(int viewWidth) {
        if (_pointer != 0) {
            setViewWidth(_pointer, viewWidth);
        }
    }

    public void viewHeight(int viewHeight) {
        if (_pointer != 0) {
            setViewHeight(_pointer, viewHeight);
        }
    }

    public void duration(int val) {
        if (_pointer != 0) {
            setDuration(_pointer, val);
        }
    }

    public void loop(int val) {
        if (_pointer != 0) {
            setLoop(_pointer, val);
        }
    }

    /**
     * The long is narrowed to int, so native code receives only its low 32 bits.
     */
    public void render(long timeRemaining) {
        if (_pointer != 0) {
            render(_pointer, (int) timeRemaining);
        }
    }

    //测试字体纹理
    private int _textTexture = 0;
    /**
     * Ids of the text texture and its gradient backing texture, where 0 means none; this object
     * deletes them when they are replaced and in release.
     */
    private int _textBackTexture = 0;

    /**
     * With size 20 and width 10000, StringFormat fits 10000 / 20 = 500 characters on a line before
     * wrapping, so only '\n' normally splits lines.
     */
    public void createTestText(String value) {
        if (_pointer == 0) return;
        Paint paint = new Paint();
        paint.setTextSize(20);
        paint.setTypeface(Typeface.create("宋体", Typeface.NORMAL));
        paint.setColor(Color.RED);
        Bitmap bitmap = BitmapHelper.getImage(value, (int) paint.getTextSize(), paint, 10000);
        Bitmap bitmapBack = BitmapHelper.getImageBack(value, (int) paint.getTextSize(), paint, 10000);
        // Old textures are deleted before new ones are loaded, so repeated calls keep at most two
        // texture ids alive.
        if (_textTexture != 0) EglUtil.INSTANCE.deleteTexture(_textTexture);
        if (_textBackTexture != 0) EglUtil.INSTANCE.deleteTexture(_textBackTexture);
        _textTexture = EglUtil.INSTANCE.loadTexture(bitmap, -1, GLES20.GL_TEXTURE_2D, true);
        _textBackTexture = EglUtil.INSTANCE.loadTexture(bitmapBack, -1, GLES20.GL_TEXTURE_2D, true);
        // Both bitmaps use the same size formula, so the text bitmap's width and height also
        // describe the backing texture.
        this.setTextureText(_pointer, _textTexture);
        this.setTextureTextSkin(_pointer, _textBackTexture);
        this.setTextureWidth(_pointer, bitmap.getWidth());
        this.setTextureHeight(_pointer, bitmap.getHeight());
    }

    /**
     * Static helpers that turn a string into bitmaps sized from a fixed per-character width
     * estimate.
     */
    public static class BitmapHelper {
       /*
       * 字符自动换行
       * */
        public static String[] StringFormat(String str, int width, int m_textSize) {
            // Wraps text by treating every character as m_textSize wide: a line ends at '\n',
            // which is dropped, or before the character that would exceed width. For example,
            // width 50 and size 20 gives "abcde" -> "ab", "cd", "e". An empty string yields one
            // empty line, and a trailing '\n' adds no extra empty line.
            Vector<String> strList = new Vector<String>();
            int iSize = str.length();
            int iFirst = 0;//开始绘制的位置
            String paragraph;
            int count = 0;

            while (true) {
                int iCurrWidth = 0;   //这一行绘制的宽度
                int iCurrPos = iFirst;     //目前位置
                boolean bNewline = false; //是否遇到强制换行符'\n'
                //是否到结尾或是到强制换行符'\n'
                while (iCurrPos < iSize) {
                    if (str.charAt(iCurrPos) == '\n') {
                        iCurrPos++;
                        bNewline = true;
                        break;
                    }
                    iCurrWidth += m_textSize;//目前累计文字宽度
                    if (iCurrWidth <= width) { //是否超出宽度
                        iCurrPos++;
                        continue;
                    }
                    //超出宽度执行这里
                    break;
                }

                // count always equals strList's size and sizes the returned array.
                count++;
                //保存这一行（不含换行符）
                if (bNewline) {
                    // iCurrPos has already moved past the '\n', so the -1 excludes it from the
                    // line.
                    paragraph = str.substring(iFirst, iCurrPos - 1);
                } else {
                    paragraph = str.substring(iFirst, iCurrPos);
                }
                strList.addElement(paragraph);

                // The result always holds at least one line, because a line is added before this
                // exit test.
                if (iCurrPos >= iSize) {
                    String[] strArray = new String[count];
                    strList.copyInto(strArray);
                    return strArray;
                }
                //换行处理
                iFirst = iCurrPos;
            }
        }

        /**
         * 字符转bitmap
         *
         * @param str
         * @param fs     字大小
         * @param paint
         * @param width  view宽度
         * @return
         */
        public static Bitmap getImage(String str, int fs, Paint paint, int width) {
            //格式化字符
            String strFormat[] = StringFormat(str, width, fs);
            // Bitmap width is fs for each char above 255 plus fs/2 for each other char in the
            // longest line, plus 5. Height is fs per line. For example, fs=20 and "ab中" gives 20*1
            // + 10*2 + 5 = 45 by 20.
            int[] maxLine = getLinesMaxLength(strFormat);
            //创建位图
            //view 宽度
            Bitmap bitmap = Bitmap.createBitmap(fs * (maxLine[1]) + (fs / 2) * (maxLine[0]) + 5, fs * strFormat.length, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            //背景处理
            canvas.drawColor(Color.TRANSPARENT);
            //初始化参数
            paint.setTextSize(fs);

            //绘制
            int i = 0;
            // Line i gets its baseline at fs*(i+1)-3, so each line sits in its own fs-high band.
            // The ++i inside the call is what advances the loop.
            while (i < strFormat.length) {
                String str1 = strFormat[i];
                canvas.drawText(str1, 0, fs * ++i - 3, paint);
            }

            return bitmap;
        }

        //渐变背景使用的
        public static Bitmap getImageBack(String str, int fs, Paint paint, int width) {
            // Computes the same size as getImage so both textures match, then fills the whole
            // bitmap with a diagonal gradient from green at the top-left to blue at the
            // bottom-right; the text itself is not drawn.
            String strFormat[] = StringFormat(str, width, fs);
            int[] maxLine = getLinesMaxLength(strFormat);
            Bitmap bitmap = Bitmap.createBitmap(fs * (maxLine[1]) + (fs / 2) * (maxLine[0]) + 5, fs * strFormat.length, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            canvas.drawColor(Color.TRANSPARENT);
            //初始化参数
            paint.setTextSize(fs);
            Shader mShader = new LinearGradient(0, 0, bitmap.getWidth(), bitmap.getHeight(), Color.GREEN, Color.BLUE, Shader.TileMode.CLAMP); //一个材质,打造出一个线性梯度沿著一条线。
            // The shader stays set on the caller's Paint after this returns; createTestText calls
            // getImage first, so its text bitmap is drawn without the gradient.
            paint.setShader(mShader);

            canvas.drawRect(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), paint);
            return bitmap;

        }

        /**
         * Picks the line with the most bytes, keeping the first on ties, and returns its count of
         * chars at or below 255 in en[0] and above 255 in en[1]. StringFormat never returns an
         * empty array, so lines[index] exists.
         */
        public static int[] getLinesMaxLength(String[] lines) {
            int i = 0;
            int index = 0;

            int[] en;
            en = new int[2];

            //en[0]:英文
            //en[1]:中文

            int maxSize = 0;
            for (i = 0; i < lines.length; i++) {
                // getBytes uses the platform default charset, UTF-8 on Android, where a CJK char
                // counts 3 bytes; this ranking can differ from a plain char count.
                int itemsize = lines[i].getBytes().length;
                if (maxSize < itemsize) {
                    maxSize = itemsize;
                    index = i;
                }
            }

            for (i = 0; i < lines[index].length(); i++) {
                if ((int) lines[index].charAt(i) > 255) {
                    en[1]++;
                } else {
                    en[0]++;
                }
            }

            return en;
        }
    }


    //*********************************MEthod Native**************************************************************
    //创建滤镜
    private native long createFilter(int type);

    //删除滤镜
    private native void deleteFilter(long pointer);

    //设置视图宽度
    private native void setViewWidth(long pointer, int val);

    //设置视图高度
    private native void setViewHeight(long pointer, int val);

    //设置持续时长
    private native void setDuration(long pointer, int val);

    //设置循环设置
    private native void setLoop(long pointer, int val);

    //获取视图宽度
    private native int getViewWidth(long pointer);

    //获取视图高度
    private native int getViewHeight(long pointer);

    //获取持续时长
    private native int getDuration(long pointer);

    //获取循环设置
    private native int getLoop(long pointer);

    //传递渲染  参数：实例对象   剩余时长
    private native void render(long pointer, int timeRemaining);

    //获取循环因子
    private native int getLoopIndex(long pointer);

    //设置文本纹理编号
    private native void setTextureText(long pointer, int texture);

    //设置文本纹理边框编号
    private native void setTextureTextSkin(long pointer, int texture);

    //设置文本纹理宽度
    private native void setTextureWidth(long pointer, int width);

    //设置文本纹理高度
    private native void setTextureHeight(long pointer, int height);

    //获取文本纹理宽度
    private native int getTextureWidth(long pointer);

    //获取文本纹理高度
    private native int getTextureHeight(long pointer);


    //******************************************************************************************
    static {
        // Runs when the class is initialized and binds every native method below; if the library
        // cannot be loaded, class initialization fails with UnsatisfiedLinkError.
        System.loadLibrary("native_filter");
    }
}

/*
 * Builds text bitmaps and the geometry that places them in an OpenGL framebuffer, plus a few
 * Canvas, file and framebuffer helpers. The getTextImage overloads wrap text with StringFormat
 * using a fixed per-character width, size the bitmap from getLinesMaxLength and draw with one or
 * two paints. getTextImageEx instead asks getFormatStringByRect for a font size and line layout
 * that fill a given Size. Each text path flips its bitmap vertically through horverImage before
 * returning it, and the listRect variants append one rectangle per character in the unflipped
 * drawing's coordinates. getVbo turns a pixel rectangle into a four-vertex clip-space buffer, and
 * swapFbo and copyFbo prepare and copy between framebuffer objects.
 */
package com.belvotro.davinci.imageprocessor.ui.opengl.filter.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.util.Size;
import android.util.SizeF;

import com.belvotro.davinci.imageprocessor.ui.opengl.model.EFramebufferObject;
import com.belvotro.davinci.imageprocessor.ui.opengl.util.EglUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class TextFilterUtil {
    static String TAG = "TextFilterUtil";
    //字符串分割
    public static String[] StringFormat(String text, int txtWidth,int CharWidth,float letterSpacing){
        // Wraps text assuming every character is CharWidth wide, with letterSpacing added before
        // each character except a line's first. A line ends at '\n', which is consumed and left
        // out, or before the character that would push the width past txtWidth. The first
        // character is always taken, so a line never stalls even when CharWidth exceeds txtWidth.
        // Example: txtWidth 100, CharWidth 30 and spacing 5 give widths 30, 65, 100, then 135, so
        // three characters fit per line. Empty text yields one empty line, and a trailing '\n'
        // adds no empty line.
        int nIndex =0;//每行的最后一个字的序号
        //文本的总长度
        int nStrCount = text.length();
        int nCharOfLine;//当前行的宽度
        boolean bIsFirst;//第一个字符不需要间距
        boolean bIsRet;
        //将字符串分割为多行
        Vector<String> strArray = new Vector<String>();
        int  TextLineCount=0;
        while (true){
            nCharOfLine =0;
            bIsFirst = true;
            bIsRet=false;
            while ((nIndex < nStrCount) && (!bIsRet))
            {
                 if (text.charAt(nIndex) == '\n') {
                    bIsRet=true;
                    nIndex++;
                }else{
                     nCharOfLine = nCharOfLine + CharWidth;
                     if (!bIsFirst)
                         nCharOfLine =(int) (nCharOfLine+letterSpacing);//新加字符后的总长度
                     if (nCharOfLine <= txtWidth || bIsFirst)//控件宽度
                     {
                         nIndex++;
                         bIsFirst=false;
                     }else{
                         break;//超出宽度则换行
                     }
                 }
            }//end while

            TextLineCount++;  //保存当前行TEXT
            if (bIsRet){
                // nIndex already points past the newline, so nIndex-1 drops it from the stored
                // line.
                strArray.addElement(text.substring(0,nIndex-1));
            }else{
                strArray.addElement(text.substring(0,nIndex));
            }

            //判断是否是最后一行
            if (nIndex >= nStrCount)
                break;
            // The rest of the text becomes the new input, so nIndex restarts at 0 for every line.
            text = text.substring(nIndex);
            nStrCount = text.length();
            nIndex=0;//序号置零
        }//end while

        String[] fruit = new String[TextLineCount];//字符数组开辟
        strArray.copyInto(fruit);//拷贝数组
        return fruit;
    }

    //文本宽度
    public  static  int[] getLinesMaxLength(String[] lines){
        // Picks the line with the most bytes in the platform default charset, keeping the earliest
        // on ties, so characters that encode to several bytes weigh more than ASCII. It then
        // counts that line's chars into index 0 (code up to 255) and index 1 (code above 255).
        // lines must hold at least one element, which StringFormat always provides.
        int  txtmaxwidth=0;
        int  lineIndex=0;
        for (int i = 0; i < lines.length; i++) {
            if(txtmaxwidth<lines[i].getBytes().length){
                txtmaxwidth=lines[i].getBytes().length;
                lineIndex=i;
            }
        }
        int[]countZh=new int[2];
        //最长字符串中中文字符的数量
        for (int i = 0; i < lines[lineIndex].length(); i++) {
                if(lines[lineIndex].charAt(i)>255)
                {
                    countZh[1]++;
                }else
                {
                    countZh[0]++;
                }
        }
        return countZh;//countZh[0]其他字符数量, countZh[1]中文字符数量
    };

    /**
     * Scales an offset from the origin to units where the full width or height spans 2, as in clip
     * space. Example: width 200, x 150 and originX 50 give (150 - 50) / 200 * 2 = 1.0.
     */
    public static PointF getMoveXY(float width, float height, float x, float y, float originX, float originY) {
        return new PointF((x - originX) / width * 2.0F, (y - originY) / height * 2.0F);
    }

    public static PointF getMoveXYCenter(float fboWidth, float fboHeight, float width, float height, float x, float y) {
        // The origin is the top-left corner of a width×height box centred in the framebuffer; for
        // fboWidth 400 and width 200 it is 100.
        return getMoveXY(width, height, x, y, (fboWidth - width) / 2.0F, (fboHeight - height) / 2.0F);
    }

    /**
     * Sizes the bitmap from an estimate rather than measured glyphs: the longest line counts half
     * a fontSize for each char up to code 255 and a full fontSize above it, plus letter spacing
     * per char and 5 pixels. Example: fontSize 30, four narrow and two wide chars, no spacing
     * gives 15*4 + 30*2 + 5 = 125 wide. Height is fontSize per line, so fontSize must be positive
     * for Bitmap.createBitmap to accept it. The paint's letter spacing is in ems, so multiplying
     * by fontSize gives pixels.
     */
    public static Bitmap getTextImage(String text, int fontSize, TextPaint[] textPaint, int textwidthmax) {
        //字符串高宽计算
        int CharWidth=fontSize;
        int txtMaxWidth=textwidthmax;
        float letterSpacing= textPaint[0].getLetterSpacing()*fontSize;
        //字符数组
        String[] lines = TextFilterUtil.StringFormat(text, txtMaxWidth,CharWidth,letterSpacing);

        //文本最大宽度
        int[] countZh= getLinesMaxLength(lines);
        //计算文字宽度、高度
        int txtmaxwidth=CharWidth/2*countZh[0]+countZh[1]*CharWidth+5+(int)((countZh[0]+countZh[1])*letterSpacing);
        int txtHeight=0;
        txtHeight = lines.length * CharWidth;

        //新建图片
        Bitmap bitmapTextObj =Bitmap.createBitmap(txtmaxwidth,txtHeight, Bitmap.Config.ARGB_8888);
        //画布
        Canvas canvas=new Canvas(bitmapTextObj);
        canvas.drawColor(Color.TRANSPARENT);
        



        for (int i = 0; i < lines.length; i++) {
            // Each baseline sits 3 pixels above the bottom of its fontSize-high row; a second
            // paint, when given, draws the same text over the first.
            canvas.drawText(lines[i], 0, (i+1) *CharWidth-3,  textPaint[0]);
            if (textPaint.length>1){
                canvas.drawText(lines[i], 0,  (i+1) *CharWidth-3, textPaint[1]);
            }
        }
        //图片反转
        Bitmap backbitmap = horverImage(bitmapTextObj,false,true);
        return backbitmap;

    }

    /**
     * Draws exactly as the four-argument overload and also appends one RectF per character to
     * listRect without clearing it. Each rect spans its row top-down (y = line × fontSize, height
     * fontSize) in the unflipped drawing, using widths from the second paint when present, else
     * the first.
     */
    public static Bitmap getTextImage(String text, int fontSize, TextPaint[] textPaint, int textwidthmax,ArrayList<RectF> listRect) {
        //字符串高宽计算
        int CharWidth=fontSize;
        int txtMaxWidth=textwidthmax;
        float letterSpacing= textPaint[0].getLetterSpacing()*fontSize;
        //字符数组
        String[] lines = TextFilterUtil.StringFormat(text, txtMaxWidth,CharWidth,letterSpacing);
        //文本最大宽度
        int[] countZh= getLinesMaxLength(lines);
        //计算文字宽度、高度
        int txtmaxwidth=CharWidth/2*countZh[0]+countZh[1]*CharWidth+5+(int)((countZh[0]+countZh[1])*letterSpacing);
        int txtHeight=0;
        txtHeight = lines.length * CharWidth;

        //新建图片
        Bitmap bitmapTextObj =Bitmap.createBitmap(txtmaxwidth,txtHeight, Bitmap.Config.ARGB_8888);
        //画布
        Canvas canvas=new Canvas(bitmapTextObj);
        canvas.drawColor(Color.TRANSPARENT);
        float totalHeight = lines.length * CharWidth;



        for (int i = 0; i < lines.length; i++) {
            Log.d(TAG, "getTextImage: " + (float) ((i + 1) * CharWidth) + "/" + totalHeight);

            canvas.drawText(lines[i], 0, (i+1) *CharWidth-3,  textPaint[0]);

            if (textPaint.length>1){
                canvas.drawText(lines[i], 0,  (i+1) *CharWidth-3, textPaint[1]);
            }

            int charLen = lines[i].length();
            float[] widths = new float[charLen];
            TextPaint tpaint = textPaint[0];
            if (textPaint.length>1) {
                tpaint = textPaint[1];
            }
            tpaint.getTextWidths(lines[i], widths);
            int y = i * CharWidth ;
            int x=0;
            for (int j = 0; j < charLen; j++) {
                RectF cRect = new RectF(x, y, x + widths[j], y + CharWidth);
                listRect.add(cRect);
                // x is truncated to an int after each character: widths 10.6 and 10.6 put the
                // third char at 20.
                x= (int) (x + widths[j]);
            }

        }
        //图片反转
        Bitmap backbitmap = horverImage(bitmapTextObj,false,true);
        return backbitmap;

    }

    /**
     * Fits the text into size through getFormatStringByRect, then draws each line at its computed
     * left offset and appends per-character rects to listRect. It changes the caller's paints:
     * text size becomes the fitted size and letter spacing is rescaled. That scale divides by
     * textPaint[0]'s size as the search left it, which is the last size tried, not necessarily the
     * one chosen.
     */
    public static Bitmap getTextImageEx(String text, Size size, TextPaint[] textPaint, int lineCount, ArrayList<RectF> listRect) {
        FormatStringInfo info = getFormatStringByRect(text, size, textPaint[0], lineCount);
        float letterSpacing = textPaint[0].getLetterSpacing();
        float textSize = textPaint[0].getTextSize();
        //按计算出的字号缩放字间距
        for (TextPaint paint : textPaint) {
            paint.setLetterSpacing(info.fontSize / textSize * letterSpacing);
        }
        float spacing = textPaint[0].getLetterSpacing() * info.fontSize;
        Log.d(TAG, "CHECKOBO getTextImageEx: fontsize=" + info.fontSize + ",img size=" + size.getWidth()
                + "," + size.getHeight() + ",spacing=" + spacing);
        for (int i = 0; i < info.lines.length; i++) {
            Log.d(TAG, "getTextImageEx: " + info.lines[i]);
        }

        //新建图片
        Bitmap bitmapTextObj = Bitmap.createBitmap(size.getWidth(), size.getHeight(), Bitmap.Config.ARGB_8888);
        //画布
        Canvas canvas = new Canvas(bitmapTextObj);
        canvas.drawColor(Color.TRANSPARENT);
        for (int i = 0; i < info.lines.length; i++) {
            Paint tpaint = textPaint[0];
            tpaint.setTextSize(info.fontSize);
            //基线相对行顶部的偏移
            float baseline = info.fontSize / 2f + (Math.abs(textPaint[0].ascent()) - textPaint[0].descent()) / 2f;
            // With fontSize 40, ascent -37 and descent 9 the baseline lies 20 + (37 - 9) / 2 = 34
            // below the row top; offsetY then shifts the whole block to centre it vertically.
            float y = info.fontSize * i + baseline + info.offsetY;
            float x = info.lefts[i];
            canvas.drawText(info.lines[i], x, y, textPaint[0]);
            if (textPaint.length > 1) {
                textPaint[1].setTextSize(info.fontSize);
                canvas.drawText(info.lines[i], x, y, textPaint[1]);
                // Rect widths come from the last paint drawn with, so the second paint's
                // measurement wins when present.
                tpaint = textPaint[1];
            }
            int charLen = info.lines[i].length();
            float[] widths = new float[charLen];
            tpaint.getTextWidths(info.lines[i], widths);
            // top is the row top plus fontSize - baseline (6 in the example above) and each rect
            // is fontSize high; unlike getTextImage, x stays a float here.
            float top = i * info.fontSize + (info.fontSize - baseline) + info.offsetY;
            for (int j = 0; j < charLen; j++) {
                float right = widths[j] + x;
                Log.d(TAG, "CHECKOBO getTextImageEx: drawText(" + j + ")" + info.lines[i].charAt(j) + ":"
                        + widths[j] + "; rect:" + x + "," + top + "," + right + "," + (info.fontSize + top));
                listRect.add(new RectF(x, top, right, info.fontSize + top));
                x += widths[j];
            }
        }
        //图片反转
        return horverImage(bitmapTextObj, false, true);
    }

    /**
     * Result of getFormatStringByRect: the chosen size, the wrapped lines, each line's left x in
     * pixels, and the vertical offset that centres the block of lines in the box.
     */
    public static class FormatStringInfo{
        float fontSize;
        String[] lines;
        float[] lefts;
        float offsetY;
    }

    /**
     * Searches for a font size in steps of 0.2 from 13, re-wrapping the text with measured widths
     * at each size. With lineCount of 0 or less it grows while lines × size stays below the box
     * height and returns the last size that fit. With a fixed lineCount it moves toward that
     * count, then keeps stepping the same way while the count still matches: coming from too many
     * lines it returns the smallest matching size, otherwise the largest. Every break follows a
     * recorded result, so foundLines is non-null after the loop.
     */
    public static FormatStringInfo getFormatStringByRect(String text, Size rect, TextPaint textPaint,int lineCount){
        FormatStringInfo info=new FormatStringInfo();
        boolean bAutoLine=false;
        if(lineCount<=0){
            bAutoLine=true;
        }
        List<Point> foundLines=null;
        float fontSize=13f;
        float foundSize=fontSize;
        float stepBack=0.2f;
        float offsetY=0;
        List<Float> foundLefts=null;
        int txtWidth=rect.getWidth();

        while (true){


            int txtLen=text.length();
            float[] charW=new float[txtLen];
            textPaint.setTextSize(fontSize);
            textPaint.getTextWidths(text,charW);
            float sumW=0f;
            ArrayList<Point> lines=new ArrayList<>();
            ArrayList<Float> lefts=new ArrayList<>();
            int lastBreak=0;

            // Greedy wrap: when char i pushes the width past the box and the line already holds a
            // char, the line ends at i-1 and i-- makes the loop re-read char i as the first of a
            // new line. The i > lastBreak test keeps a char wider than the box on a line by
            // itself. '\n' gets no special treatment.
            for(int i=0;i<txtLen;++i){
                sumW+=charW[i];
                if(sumW>txtWidth && i>lastBreak){
                    //换行
                    lines.add(new Point(lastBreak,i-1));
                    lefts.add(0f);
                    lastBreak=i;
                    sumW=0;
                    i--;
                }else if(i==txtLen-1){
                    lines.add(new Point(lastBreak,i));
                    lefts.add((rect.getWidth()-sumW)/2f);
                }
            }
            float height=lines.size();
            height*=fontSize;

            if(bAutoLine){
                //自动换行
                if(height>=rect.getHeight()){
                    if(foundLines!=null){
                        //有上一个结果
                        break;
                    }
                    //继续缩放
                    fontSize-=0.2;
                    continue;
                }else if(height<rect.getHeight()){
                    // Centres the block: a box 100 high with two lines at size 30 gives (100 - 60)
                    // / 2 = 20.
                    offsetY=(rect.getHeight()-height)/2F;
                    foundLines=lines;
                    foundLefts=lefts;
                    foundSize=fontSize;
                    //尝试继续放大
                    fontSize+=0.2;
                    continue;
                }
            }

            else if(lines.size()>lineCount){
                if(foundLines!=null){
                    //有上一个结果
                    break;
                }
                //继续缩放
                fontSize-=0.2;
                // stepBack records the current direction so the matching branch below keeps moving
                // the same way.
                stepBack=-0.2f;
                continue;
            }else if(lines.size()<lineCount){
                if(foundLines==null) {
                    fontSize+=0.2;
                    stepBack=0.2f;
                    continue;
                }else {
                    break;
                }
            }else if(lines.size()==lineCount){
                offsetY=(rect.getHeight()-height)/2F;
                //固定行数
                foundSize=fontSize;
                // Stepping continues past a match until the line count changes, and the branch
                // that sees the change breaks with the last matching size.
                fontSize+=stepBack;
                foundLines=lines;
                foundLefts=lefts;
            }

        }

        info.fontSize=foundSize;
        info.lines=new String[foundLines.size()];
        info.lefts=new float[foundLefts.size()];
        info.offsetY=offsetY;
        for(int i=0;i<foundLines.size();++i){
            // Points store inclusive end indexes, hence y + 1.
            info.lines[i]=text.substring(foundLines.get(i).x,foundLines.get(i).y+1);
            info.lefts[i]=foundLefts.get(i);
        }
        return info;

    }

    //图片翻转
    public static Bitmap horverImage(Bitmap originalImage, boolean horver, boolean vert){
        // Flips by scaling by -1 on x and/or y and letting Bitmap.createBitmap apply the matrix to
        // the whole source with filtering; both flags true gives a 180° rotation.
        float width = originalImage.getWidth();
        float height = originalImage.getHeight();
        Matrix matrix = new Matrix();
        if(horver){//水平翻转
            matrix.postScale(-1,1);//水平翻转
        }
        if(vert){//垂直翻转
            matrix.postScale(1,-1);//垂直翻转
        }
        Bitmap bitmap= Bitmap.createBitmap(originalImage, 0, 0, (int) width, (int) height, matrix, true);
        return  bitmap;
    }

    public static Bitmap getTextRectImage(Paint paint, int width, int height){
        // Fills a new width×height bitmap entirely with paint, which may carry a gradient from
        // setupSkinPaint.
        Bitmap bitmapTextObj =Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888);
        Canvas canvas=new Canvas(bitmapTextObj);
        canvas.drawColor(Color.TRANSPARENT);
        canvas.drawRect(new Rect(0, 0, bitmapTextObj.getWidth(), bitmapTextObj.getHeight()), paint);
        return bitmapTextObj;
    }

    public static int getVbo(Rect fbosize, Rect rect){
        // Only the framebuffer Rect's size is used; its left and top offsets are ignored.
        return TextFilterUtil.getVbo(fbosize.width(),fbosize.height(),rect.left,rect.right,rect.top,rect.bottom);
    }
    public static int getVbo(SizeF fbosize, RectF rect){
        return TextFilterUtil.getVbo(fbosize.getWidth(),fbosize.getHeight(),rect.left,rect.right,rect.top,rect.bottom);
    }
    /**
     * Converts a pixel rectangle into four clip-space vertices of two floats each, ordered
     * left-bottom, right-bottom, left-top, right-top, the zig-zag order of a four-vertex triangle
     * strip, and returns what EglUtil's createVBOBuffer gives for them. The y values are not
     * inverted, so smaller pixel y maps to lower clip y.
     */
    public static int getVbo(float mFrameBufferWidth,float mFrameBufferHeight, float left,float right,float top,float bottom){
        float textWidth=left;
        float textHeight=top;
        float textWidthMax=right;
        float textHeightMax=bottom;

        float left_x,right_x,top_y,bottom_y;//坐标
        float half_mFrameBufferWidth=mFrameBufferWidth/2;//图形的一半宽度
        float half_mFrameBufferHeight=mFrameBufferHeight/2;//图形的一半高度

        // Maps pixel edges to clip space centred on the framebuffer. For width 200, left 50 gives
        // -0.5. Both y values use half the height as divisor.
        left_x=(textWidth-half_mFrameBufferWidth)/half_mFrameBufferWidth ;
        right_x=(textWidthMax-half_mFrameBufferWidth)/half_mFrameBufferWidth;
        top_y=(textHeight-half_mFrameBufferHeight)/half_mFrameBufferHeight;
        bottom_y=(textHeightMax-half_mFrameBufferHeight)/half_mFrameBufferHeight;
        float[] verticesOBOText = {
                left_x, bottom_y,
                right_x, bottom_y,
                left_x,  top_y,
                right_x,  top_y,
        };
        return EglUtil.INSTANCE.createVBOBuffer(verticesOBOText);
    }


    /**
     * Writes bm as PNG to FileDir/images/imgName, creating only the last directory level. PNG is
     * lossless, so the quality 80 has no effect. Failures are only logged or printed, never
     * reported to the caller, and an existing file of that name is overwritten.
     */
    public static void saveBitmap(String imgName,Bitmap bm,File FileDir){
        Log.d("Save Bitmap", "Ready to save picture");
        //指定我们想要存储文件的地址
        String TargetPath = FileDir+"/images/";

        File FileTargetPath  = new File(TargetPath);
        if(!FileTargetPath.exists()){
            FileTargetPath.mkdir();
        }
        Log.d("Save Bitmap", "Save Path="+TargetPath);
        //判断指定文件夹的路径是否存在
        if(!FileTargetPath.exists()){
            Log.d("Save Bitmap", "TargetPath isn't exist");
        }else{
            //如果指定文件夹创建成功，那么我们则需要进行图片存储操作
            File saveFile = new File(TargetPath, imgName);

            try {
                FileOutputStream saveImgOut = new FileOutputStream(saveFile);
                // compress - 压缩的意思
                bm.compress(Bitmap.CompressFormat.PNG, 80, saveImgOut);
                //存储完成后关闭输出流
                saveImgOut.flush();
                saveImgOut.close();
                Log.d("Save Bitmap", "The picture is save to your phone!"+saveFile.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Types 1 to 4 pick a CLAMP linear gradient from startColor to endColor over a width×height
     * area: 1 left to right, 2 top to bottom, 3 top-left to bottom-right, 4 bottom-left to
     * top-right. Any other type gives a solid fill in color and ignores the gradient colours.
     * Anti-aliasing is on in both cases.
     */
    public static Paint setupSkinPaint(int width, int height, int type, int startColor, int endColor, int color) {
        LinearGradient G;
        Paint sPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if(type>0 && type<5){
            switch(type){
                case 1:{
                    G = new LinearGradient(0,0,width,0,startColor,endColor, Shader.TileMode.CLAMP);
                    sPaint.setShader(G);
                    break;
                }
                case 2:{
                    G = new LinearGradient(0,0,0,height,startColor,endColor, Shader.TileMode.CLAMP);
                    sPaint.setShader(G);
                    break;
                }

                case 3:{
                    G = new LinearGradient(0,0,width,height,startColor,endColor, Shader.TileMode.CLAMP);
                    sPaint.setShader(G);
                    break;
                }
                case 4:{
                    G = new LinearGradient(0,height,width,0,startColor,endColor, Shader.TileMode.CLAMP);
                    sPaint.setShader(G);
                    break;
                }
            }
        }else{
            sPaint.setColor(color);
            sPaint.setStyle(Paint.Style.FILL);
        }
        return sPaint;
    }


    /**
     * After fbo.enable(), matches the viewport to the framebuffer size and, when bClear is set,
     * clears colour and depth to transparent black.
     */
    public static void swapFbo(EFramebufferObject fbo, boolean bClear) {
        fbo.enable();
        GLES20.glViewport(0, 0, fbo.getWidth(), fbo.getHeight());
        if (bClear) {
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        }
    }


    /**
     * Attaches src's texture as colour attachment 0 of GL_READ_FRAMEBUFFER, an OpenGL ES 3.0
     * target, then copies a src-sized region from it into level 0 of dest's texture at the origin.
     * dest's texture must already be at least that large, and it stays bound to GL_TEXTURE_2D
     * afterwards.
     */
    public static void copyFbo(EFramebufferObject src, EFramebufferObject dest) {
        swapFbo(src, false);
        GLES20.glFramebufferTexture2D(GLES30.GL_READ_FRAMEBUFFER,
                GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D,
                src.getTexName(),
                0);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, dest.getTexName());
        GLES20.glCopyTexSubImage2D(
                GLES20.GL_TEXTURE_2D,
                0,
                0, 0, 0, 0,
                src.getWidth(), src.getHeight());
    }

}

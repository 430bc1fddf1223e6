/*
 * Holds one text overlay's settings as public mutable fields: position and size, font, spacing,
 * colours and stroke, plus effects and image names. Only some fields get defaults; the rest start
 * as Java zero values or null.
 */
package com.belvotro.davinci.imageprocessor.ui.opengl.filter.text;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Size;

import com.belvotro.davinci.imageprocessor.model.TextInteractor;

public class TextSetting {
    public Point filterLocation = new Point();
    public Size filterSize = new Size(0, 0);
    public Rect textBox = new Rect(0,0,0,0);
    public Point textLocationOrigin;
    public float scale = 1.0f;
    public int rotationAngleZ = 0;
    public int lineCount = 0;
    public String fontName = "宋体";  //字体
    public Typeface fontCus = null;
    public int fontSize = 30;
    public int letterSpacing = 0;    //字间距
    public int textColor = Color.BLACK;
    public float textTransparency = 1.0f;
    public int textAlign;
    public int strokeColor;
    public int strokeWidth;

    public int fontStyle;
    public boolean oneByOne;
    public int effectDuration;
    /**
     * The wildcard lets one array hold effects with different TextEffectBase type arguments.
     */
    public TextEffectBase<?>[] effects;
    public TextInteractor textInteractor;
    public String FrontImage;
    public String backgroundImage;
}

/*
 * Pushes a words-library model and a separate image string into seven views, redoing only the work
 * that a change needs. Each setter stores its value, sets a bit in mDirtyFlags under the object's
 * lock and asks for a rebind. executeBindings later takes and clears the bits and applies the
 * affected values to the images and texts. invalidateAll, called at the end of construction, sets
 * a bit that makes the next pass refresh every view.
 */
package com.ralviria.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewWordsLibOneZeroBindingImpl extends ViewWordsLibOneZeroBinding  {

    /**
     * Both stay null, so mapBindings is given no included layouts and no extra ID-to-index map.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ViewWordsLibOneZeroBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // mapBindings fills an array of seven slots with the views it finds in roots; the private
        // constructor then casts each slot to its view type, so a layout with a different view in
        // a slot fails with ClassCastException.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 7, sIncludes, sViewsWithIds));
    }
    private ViewWordsLibOneZeroBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.helper.widget.Layer) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Clears each view's tag once the view is held in a field.
        this.bgImg.setTag(null);
        this.effectImg.setTag(null);
        this.initialImg.setTag(null);
        this.layer.setTag(null);
        this.severalImg.setTag(null);
        this.timeText.setTag(null);
        this.wordText.setTag(null);
        setRootTag(roots);
        // Leaves only the full-refresh bit set, replacing the all-ones start value of mDirtyFlags,
        // so the first executeBindings runs both update blocks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops earlier bits; nothing is lost, because 0x4
                // lies in both masks used by executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a variable ID to its setter; an unknown ID returns false, and a value of the
        // wrong type throws ClassCastException on the cast.
        boolean variableSet = true;
        if (14 == variableId) {
            setSeveralImage((java.lang.String) variable);
        }
        else if (22 == variableId) {
            setWordsLib((com.ralviria.main.model.database.AppWidgetWordsLib) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSeveralImage(@Nullable java.lang.String SeveralImg) {
        // The field is written before the bit is set, so a pass that sees the bit reads the new
        // value.
        this.mSeveralImg = SeveralImg;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setWordsLib(@Nullable com.ralviria.main.model.database.AppWidgetWordsLib WordsLib) {
        this.mWordsLib = WordsLib;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Snapshot and clear under the lock, so a setter called during this pass sets its bit
        // again and causes a later pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String severalImg = mSeveralImg;
        com.ralviria.main.model.database.AppWidgetWordsLib wordsLib = mWordsLib;
        java.lang.String wordsLibInitialImage = null;
        java.lang.String wordsLibEffectImg = null;
        java.lang.String wordsLibEffectKey = null;
        int wordsLibTextAlign = 0;
        int wordsLibTextSize = 0;
        int wordsLibTextColor = 0;
        int wordsLibTimeTextColor = 0;
        java.lang.String wordsLibTextFont = null;
        java.lang.String wordsLibBackgroundImg = null;
        java.lang.Integer wordsLibBackgroundColor = null;
        boolean wordsLibEffectKeyNotNull = false;

        // 0x6 is the words-library bit plus the full-refresh bit. Example: after setWordsLib alone
        // the flags are 0x2; 0x2 & 0x6 is non-zero, so this block runs, while 0x2 & 0x5 is zero
        // and the separate image is left alone.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null wordsLib every value keeps its default of null, 0 or false, and
                // those defaults are still applied to the views below.
                if (wordsLib != null) {
                    // read wordsLib.initialImage
                    wordsLibInitialImage = wordsLib.getInitialImage();
                    // read wordsLib.effectImg
                    wordsLibEffectImg = wordsLib.getEffectImg();
                    // read wordsLib.effectKey
                    wordsLibEffectKey = wordsLib.getEffectKey();
                    // read wordsLib.textAlign
                    wordsLibTextAlign = wordsLib.getTextAlign();
                    // read wordsLib.textSize
                    wordsLibTextSize = wordsLib.getTextSize();
                    // read wordsLib.textColor
                    wordsLibTextColor = wordsLib.getTextColor();
                    // read wordsLib.timeTextColor
                    wordsLibTimeTextColor = wordsLib.getTimeTextColor();
                    // read wordsLib.textFont
                    wordsLibTextFont = wordsLib.getTextFont();
                    // read wordsLib.backgroundImg
                    wordsLibBackgroundImg = wordsLib.getBackgroundImg();
                    // read wordsLib.backgroundColor
                    wordsLibBackgroundColor = wordsLib.getBackgroundColor();
                }


                // read wordsLib.effectKey != null
                wordsLibEffectKeyNotNull = (wordsLibEffectKey) != (null);
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // The background image also gets the background color and whether an effect key is
                // set; the initial and effect images get only their paths.
                com.ralviria.main.view.binding.ViewBindingAdapter.loadImage(this.bgImg, wordsLibBackgroundImg, wordsLibBackgroundColor, wordsLibEffectKeyNotNull, false, 5, 800);
                com.ralviria.main.view.binding.ViewBindingAdapter.loadImage(this.initialImg, wordsLibInitialImage, null, null, false, null, 500);
                com.ralviria.main.view.binding.ViewBindingAdapter.loadImage(this.effectImg, wordsLibEffectImg, null, null, false, null, 500);
                textstyle.StyleHelper.setTextColor(this.timeText, wordsLibTimeTextColor, null, null);
                textstyle.StyleHelper.setTextAlign(this.wordText, wordsLibTextAlign);
                textstyle.StyleHelper.setTextSize(this.wordText, wordsLibTextSize);
                textstyle.StyleHelper.setTextColor(this.wordText, wordsLibTextColor, null, null);
                textstyle.StyleHelper.setTextFont(this.wordText, wordsLibTextFont, null);
        }
        // 0x5 is the image-string bit plus the full-refresh bit, so setSeveralImage alone reloads
        // only this image.
        if ((dirtyFlags & 0x5L) != 0) {

                com.ralviria.main.view.binding.ViewBindingAdapter.loadImage(this.severalImg, severalImg, null, true, false, null, 500);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): severalImg
        flag 1 (0x2L): wordsLib
        flag 2 (0x4L): null
    flag mapping end*/
}

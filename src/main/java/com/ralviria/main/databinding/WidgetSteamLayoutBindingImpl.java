/*
 * Connects the widget's bindable variables to its views through a bit mask of pending changes.
 * Each setter stores its value, ORs one bit into mDirtyFlags, notifies listeners and requests a
 * rebind. executeBindings then takes and clears the mask under the object's lock and updates only
 * the views whose bits are set. Bit 0x100 marks a full refresh: the constructor sets it through
 * invalidateAll, and every update block tests it, so the first pass binds all views and attaches
 * the two click listeners. Clicks come back through _internalCallbackOnClick, which reads the
 * current click handler at click time.
 */
package com.ralviria.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import callback.ClickListenerImpl;

/**
 * Each ClickListenerImpl receives this object as its ClickCallback, and _internalCallbackOnClick
 * is the method that interface requires.
 */
public class WidgetSteamLayoutBindingImpl extends WidgetSteamLayoutBinding implements ClickListenerImpl.ClickCallback {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no extra id lookups are used, so mapBindings works from the root
        // views and the slot count alone.
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Built once in the constructor and set on the click areas during the first full pass. Being
     * final, the same listener objects stay attached across later rebinds.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback5;
    @Nullable
    public final android.view.View.OnClickListener mCallback6;

    public WidgetSteamLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // mapBindings fills a 22-slot array, and the private constructor reads every index from 0
        // through 21.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 22, sIncludes, sViewsWithIds));
    }
    /**
     * The order of steps matters. super assigns the views, their tags are then cleared and the
     * root is tagged, and the listeners are created. Only after that does invalidateAll schedule
     * the first full pass, which needs the listeners to exist already.
     */
    private WidgetSteamLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Indices do not follow parameter order, and each cast must match its parameter slot. For
        // example, bindings[20] is leftClickArea and bindings[0] is imgBg.
        super(bindingComponent, roots[0], 0
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[21]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (com.ralviria.main.view.widget.sp.HorizontalCalendarView) bindings[14]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (com.meishu.sdk.core.view.RoundImageView) bindings[13]
            , (android.widget.ImageView) bindings[3]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[0]
            , (com.meishu.sdk.core.view.RoundImageView) bindings[10]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[11]
            );
        // mapBindings has finished with the tags that identified each view, so every tag is reset
        // to null.
        this.leftClickArea.setTag(null);
        this.rightClickArea.setTag(null);
        this.guideline.setTag(null);
        this.horizontalCalendarView.setTag(null);
        this.icDischarging.setTag(null);
        this.icIncharging.setTag(null);
        this.imgCalendar.setTag(null);
        this.imgAlbum.setTag(null);
        this.imgWallpaper.setTag(null);
        this.imgBg.setTag(null);
        this.imgJump0.setTag(null);
        this.imgJump1.setTag(null);
        this.imgMain.setTag(null);
        this.imgAlbumBorder.setTag(null);
        this.imgWord.setTag(null);
        this.textBattery.setTag(null);
        this.textMonth.setTag(null);
        this.textDay.setTag(null);
        this.textAlbum.setTag(null);
        this.textJump0.setTag(null);
        this.textJump1.setTag(null);
        this.textCalendar.setTag(null);
        // setRootTag links this binding to its root views so the binding can later be looked up
        // from them.
        setRootTag(roots);
        // Source id 2 goes with mCallback5 and id 1 with mCallback6; these are the ids that
        // _internalCallbackOnClick switches on.
        mCallback5 = new ClickListenerImpl(this, 2);
        mCallback6 = new ClickListenerImpl(this, 1);
        // Replaces the all-ones start value of mDirtyFlags with 0x100, so the first pass runs
        // every block.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, which drops any pending single-variable bits. Nothing is lost,
     * because 0x100 alone makes every masked test in executeBindings nonzero.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * A nonzero mask means a setter or invalidateAll has run since executeBindings last cleared
     * it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable id to its setter; each id matches the one that setter passes to
     * notifyPropertyChanged, for example 6 for jumpApp0. An unknown id changes nothing and returns
     * false. A value of the wrong type fails its cast with ClassCastException, while null passes
     * every cast and clears the variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setJumpApp0((com.ralviria.main.model.net.widget.JumpApp) variable);
        }
        else if (7 == variableId) {
            setJumpApp1((com.ralviria.main.model.net.widget.JumpApp) variable);
        }
        else if (2 == variableId) {
            setCalendar((com.ralviria.main.model.entity.AppWidgetCalendar) variable);
        }
        else if (13 == variableId) {
            setSuperWidgetV2((com.ralviria.main.model.entity.SuperWidgetStyleV2) variable);
        }
        else if (4 == variableId) {
            setClickHandler((com.ralviria.main.view.widget.sp.OnItemClickListener) variable);
        }
        else if (1 == variableId) {
            setAlbum((com.ralviria.main.model.entity.AppWidgetAlbum) variable);
        }
        else if (19 == variableId) {
            setWordImage((java.lang.String) variable);
        }
        else if (10 == variableId) {
            setMainImage((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * All eight setters follow this order: write the field, set the bit under the lock, notify,
     * then request a rebind. Because the field is written before the bit is raised, a pass that
     * sees the bit also reads the new value.
     */
    @Override
    public void setJumpApp0(@Nullable com.ralviria.main.model.net.widget.JumpApp JumpApp0) {
        this.mJumpApp0 = JumpApp0;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setJumpApp1(@Nullable com.ralviria.main.model.net.widget.JumpApp JumpApp1) {
        this.mJumpApp1 = JumpApp1;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setCalendar(@Nullable com.ralviria.main.model.entity.AppWidgetCalendar Calendar) {
        this.mCalendar = Calendar;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setSuperWidgetV2(@Nullable com.ralviria.main.model.entity.SuperWidgetStyleV2 SuperWidgetV2) {
        this.mSuperWidgetV2 = SuperWidgetV2;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    /**
     * No block in executeBindings tests bit 0x10. The new handler takes effect because
     * _internalCallbackOnClick reads mClickHandler on each click.
     */
    @Override
    public void setClickHandler(@Nullable com.ralviria.main.view.widget.sp.OnItemClickListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setAlbum(@Nullable com.ralviria.main.model.entity.AppWidgetAlbum Album) {
        this.mAlbum = Album;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setWordImage(@Nullable java.lang.String WordImage) {
        this.mWordImage = WordImage;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setMainImage(@Nullable java.lang.String MainImage) {
        this.mMainImage = MainImage;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // A sourceId other than 1 or 2 matches no case and the click does nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                // clickHandler
                com.ralviria.main.view.widget.sp.OnItemClickListener clickHandler = mClickHandler;



                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    // Id 2 belongs to mCallback5 on rightClickArea, so a right-side click reports
                    // position 1. With no handler set, the click is dropped.
                    clickHandler.onItemClick(callbackArg_0, 1);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                // clickHandler
                com.ralviria.main.view.widget.sp.OnItemClickListener clickHandler = mClickHandler;



                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    // Id 1 belongs to mCallback6 on leftClickArea, which reports position 0.
                    clickHandler.onItemClick(callbackArg_0, 0);
                }
                break;
            }
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding was built with zero local fields, so no observed field changes arrive here.
        return false;
    }

    /**
     * Snapshots the mask and zeroes it inside one lock, so a setter running during the pass sets a
     * fresh bit and triggers another rebind instead of being lost. Example: after only setAlbum
     * the snapshot is 0x20. 0x20 & 0x120 is nonzero, so imgAlbumBorder is rebound, while 0x20 &
     * 0x101 is zero, so the jump app views are left alone.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // jumpApp0
        com.ralviria.main.model.net.widget.JumpApp jumpApp0 = mJumpApp0;
        // jumpApp1
        com.ralviria.main.model.net.widget.JumpApp jumpApp1 = mJumpApp1;
        // calendar
        com.ralviria.main.model.entity.AppWidgetCalendar calendar = mCalendar;
        // superWidgetV2
        com.ralviria.main.model.entity.SuperWidgetStyleV2 superWidgetV2 = mSuperWidgetV2;
        // album
        com.ralviria.main.model.entity.AppWidgetAlbum album = mAlbum;
        // wordImage
        java.lang.String wordImage = mWordImage;
        // calendar.backgroundImg
        java.lang.String calendarBackgroundImg = null;
        // mainImage
        java.lang.String mainImage = mMainImage;
        // jumpApp0.icon
        java.lang.String jumpApp0Icon = null;
        // jumpApp0 != null
        boolean jumpApp0JavaLangObjectNull = false;
        // jumpApp1 != null
        boolean jumpApp1JavaLangObjectNull = false;
        // jumpApp1.name
        java.lang.String jumpApp1Name = null;
        // superWidgetV2.fontName
        java.lang.String superWidgetV2FontName = null;
        // calendar != null
        boolean calendarJavaLangObjectNull = false;
        // album != null
        boolean albumJavaLangObjectNull = false;
        // jumpApp0.name
        java.lang.String jumpApp0Name = null;
        // superWidgetV2.textColor
        java.lang.Integer superWidgetV2TextColor = null;
        // jumpApp1.icon
        java.lang.String jumpApp1Icon = null;
        // superWidgetV2 != null
        boolean superWidgetV2JavaLangObjectNull = false;
        // album.borderPath
        java.lang.String albumBorderPath = null;

        // When jumpApp0 is null, its icon and name stay null, and the nulls are still passed to
        // imgJump0 and textJump0 below. Those views are rebound with null rather than skipped.
        if ((dirtyFlags & 0x101L) != 0) {
            jumpApp0JavaLangObjectNull = (jumpApp0) != (null);
            if (jumpApp0JavaLangObjectNull) {


                jumpApp0Icon = jumpApp0.getIcon();
                jumpApp0Name = jumpApp0.getName();
            }
        }
        if ((dirtyFlags & 0x102L) != 0) {
            jumpApp1JavaLangObjectNull = (jumpApp1) != (null);
            if (jumpApp1JavaLangObjectNull) {


                jumpApp1Name = jumpApp1.getName();
                jumpApp1Icon = jumpApp1.getIcon();
            }
        }
        if ((dirtyFlags & 0x104L) != 0) {
            calendarJavaLangObjectNull = (calendar) != (null);
            if (calendarJavaLangObjectNull) {


                calendarBackgroundImg = calendar.getBackgroundImg();
            }
        }
        // When superWidgetV2 is null, both color and font stay null and every text adapter call
        // receives null.
        if ((dirtyFlags & 0x108L) != 0) {
            superWidgetV2JavaLangObjectNull = (superWidgetV2) != (null);
            if (superWidgetV2JavaLangObjectNull) {


                superWidgetV2FontName = superWidgetV2.getFontName();
                superWidgetV2TextColor = superWidgetV2.getTextColor();
            }
        }
        if ((dirtyFlags & 0x120L) != 0) {
            albumJavaLangObjectNull = (album) != (null);
            if (albumJavaLangObjectNull) {


                albumBorderPath = album.getBorderPath();
            }
        }

        // Runs only on a full refresh. The left area gets mCallback6 and the right area gets
        // mCallback5. Four image views also get a bindImageUrl call with a null source, which
        // comes before the data-driven bindImageUri calls later in this same pass.
        if ((dirtyFlags & 0x100L) != 0) {

            this.leftClickArea.setOnClickListener(mCallback6);
            this.rightClickArea.setOnClickListener(mCallback5);
            com.ralviria.main.view.binding.ViewBindUtils.bindImageUrl(this.imgAlbumBorder, null, null, null, false, null, 250, null);
            com.ralviria.main.view.binding.ViewBindUtils.bindImageUrl(this.imgCalendar, null, null, null, false, null, 250, null);
            com.ralviria.main.view.binding.ViewBindUtils.bindImageUrl(this.imgJump0, null, null, null, false, null, 100, null);
            com.ralviria.main.view.binding.ViewBindUtils.bindImageUrl(this.imgJump1, null, null, null, false, null, 100, null);
        }
        // imgAlbumBorder is the only view that album drives, and only its borderPath is read.
        if ((dirtyFlags & 0x120L) != 0) {

            com.ralviria.main.view.binding.ViewBindUtils.bindImageUri(this.imgAlbumBorder, albumBorderPath, null, null);
        }
        if ((dirtyFlags & 0x104L) != 0) {

            // imgCalendar takes its source from calendar, not album.
            com.ralviria.main.view.binding.ViewBindUtils.bindImageUri(this.imgCalendar, calendarBackgroundImg, null, null);
        }
        if ((dirtyFlags & 0x101L) != 0) {

            com.ralviria.main.view.binding.ViewBindUtils.bindImageUri(this.imgJump0, jumpApp0Icon, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textJump0, jumpApp0Name);
        }
        if ((dirtyFlags & 0x102L) != 0) {

            com.ralviria.main.view.binding.ViewBindUtils.bindImageUri(this.imgJump1, jumpApp1Icon, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textJump1, jumpApp1Name);
        }
        // Mask 0x180 is mainImage's bit 0x80 plus the full-refresh bit; the string is passed on
        // without a null check.
        if ((dirtyFlags & 0x180L) != 0) {

            com.ralviria.main.view.binding.ViewBindUtils.bindImageUrl(this.imgMain, mainImage, null, null, false, null, 800, null);
        }
        // Uses bit 0x40 for wordImage. Unlike the other image calls, it passes true as the fourth
        // argument.
        if ((dirtyFlags & 0x140L) != 0) {

            com.ralviria.main.view.binding.ViewBindUtils.bindImageUrl(this.imgWord, wordImage, null, true, false, null, 300, null);
        }
        if ((dirtyFlags & 0x108L) != 0) {

            // The same color and font go to every text view, including both jump app names. Only
            // textAlbum and textCalendar pass white as the last argument; the others pass null.
            // textBattery, textMonth and textDay get styling only, no text.
            com.ralviria.main.view.binding.TextViewBindingAdapters.bindTextColor(this.textBattery, superWidgetV2TextColor, null, null);
            com.ralviria.main.view.binding.TextViewBindingAdapters.bindTextFont(this.textBattery, superWidgetV2FontName, null);
            com.ralviria.main.view.binding.TextViewBindingAdapters.bindTextColor(this.textMonth, superWidgetV2TextColor, null, null);
            com.ralviria.main.view.binding.TextViewBindingAdapters.bindTextFont(this.textMonth, superWidgetV2FontName, null);
            com.ralviria.main.view.binding.TextViewBindingAdapters.bindTextColor(this.textDay, superWidgetV2TextColor, null, null);
            com.ralviria.main.view.binding.TextViewBindingAdapters.bindTextFont(this.textDay, superWidgetV2FontName, null);
            com.ralviria.main.view.binding.TextViewBindingAdapters.bindTextColor(this.textAlbum, superWidgetV2TextColor, null, getColorFromResource(textAlbum, com.ralviria.main.R.color.white));
            com.ralviria.main.view.binding.TextViewBindingAdapters.bindTextFont(this.textAlbum, superWidgetV2FontName, null);
            com.ralviria.main.view.binding.TextViewBindingAdapters.bindTextColor(this.textJump0, superWidgetV2TextColor, null, null);
            com.ralviria.main.view.binding.TextViewBindingAdapters.bindTextFont(this.textJump0, superWidgetV2FontName, null);
            com.ralviria.main.view.binding.TextViewBindingAdapters.bindTextColor(this.textJump1, superWidgetV2TextColor, null, null);
            com.ralviria.main.view.binding.TextViewBindingAdapters.bindTextFont(this.textJump1, superWidgetV2FontName, null);
            com.ralviria.main.view.binding.TextViewBindingAdapters.bindTextColor(this.textCalendar, superWidgetV2TextColor, null, getColorFromResource(textCalendar, com.ralviria.main.R.color.white));
            com.ralviria.main.view.binding.TextViewBindingAdapters.bindTextFont(this.textCalendar, superWidgetV2FontName, null);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): jumpApp0
        flag 1 (0x2L): jumpApp1
        flag 2 (0x4L): calendar
        flag 3 (0x8L): superWidgetV2
        flag 4 (0x10L): clickHandler
        flag 5 (0x20L): album
        flag 6 (0x40L): wordImage
        flag 7 (0x80L): mainImage
        flag 8 (0x100L): null
    flag mapping end*/
}

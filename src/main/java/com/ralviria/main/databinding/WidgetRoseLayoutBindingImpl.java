/*
 * Implements the widget_rose_layout binding. The constructor maps the inflated views, clears their
 * lookup tags, builds six click callbacks and requests a full bind. Each variable setter stores
 * its value, sets one bit in mDirtyFlags under the object lock, notifies the property and requests
 * a rebind. executeBindings later takes and clears those bits and reapplies only the view groups
 * whose masks intersect them. Bit 0x400 is part of every mask, so invalidateAll forces a complete
 * bind. Clicks on the six jump views arrive in _internalCallbackOnClick, which forwards a position
 * to the current OnItemClickListener.
 */
package com.ralviria.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralviria.main.model.entity.AppWidgetChronometer;
import com.ralviria.main.model.entity.AppWidgetMultiBackgroundStyle;
import com.ralviria.main.model.entity.AppWidgetTodoList;
import com.ralviria.main.model.entity.SuperWidgetStyleV2;
import com.ralviria.main.view.binding.TextViewBindingAdapters;
import com.ralviria.main.view.binding.ViewBindUtils;
import com.ralviria.main.view.widget.sp.OnItemClickListener;

import callback.ClickListenerImpl;

import java.util.List;

public class WidgetRoseLayoutBindingImpl extends WidgetRoseLayoutBinding implements ClickListenerImpl.ClickCallback {

    /**
     * With no included layouts and no views tracked by id alone, mapBindings locates every view
     * through its binding tag.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.ImageView mboundView22;
    /**
     * mCallbackN wraps source id N. The callbacks are created once in the constructor and attached
     * to the jump views only on a full bind.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;
    @Nullable
    public final android.view.View.OnClickListener mCallback6;
    @Nullable
    public final android.view.View.OnClickListener mCallback5;
    @Nullable
    public final android.view.View.OnClickListener mCallback4;
    @Nullable
    public final android.view.View.OnClickListener mCallback3;

    public WidgetRoseLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // 30 is the size of the bindings array; indices 0..29 are all read below. Index 0 is the
        // root view, imgBg.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 30, sIncludes, sViewsWithIds));
    }
    /**
     * Hands each mapped slot, cast to its view type, to the base constructor. Slot order follows
     * the layout, not the parameter order: btnJump0 comes from slot 24 and textWeather from slot
     * 14.
     */
    private WidgetRoseLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange can simply return false.
        super(bindingComponent, roots[0], 0
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[25]
            , (android.view.View) bindings[26]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[29]
            , (androidx.constraintlayout.widget.Guideline) bindings[23]
            , (com.ralviria.main.view.widget.sp.HorizontalCalendarView2) bindings[16]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[0]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextClock) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[19]
            , (com.ralviria.main.view.widget.sp.StrokeTextView) bindings[20]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[14]
            );
        // Clears the tag each mapped view carried so mapBindings could find it.
        this.btnJump0.setTag(null);
        this.btnJump1.setTag(null);
        this.jumpAppArea2.setTag(null);
        this.btnJump3.setTag(null);
        this.btnJump4.setTag(null);
        this.btnJump5.setTag(null);
        this.guideline.setTag(null);
        this.horizontalCalendarView.setTag(null);
        this.imgWallpaper.setTag(null);
        this.imgCalendar.setTag(null);
        this.imgChronometer.setTag(null);
        this.imgJump2.setTag(null);
        this.imgMain.setTag(null);
        this.imgPower.setTag(null);
        this.imgTodolist.setTag(null);
        this.imgBg.setTag(null);
        // Slot 22 is the one mapped view without a field in the base class. It is kept here and
        // has its tag cleared like the others.
        this.mboundView22 = (android.widget.ImageView) bindings[22];
        this.mboundView22.setTag(null);
        this.textBattery.setTag(null);
        this.textBatteryTip.setTag(null);
        this.textChronometer.setTag(null);
        this.textClock.setTag(null);
        this.textDate.setTag(null);
        this.textDayTip.setTag(null);
        this.textDay.setTag(null);
        this.textDays.setTag(null);
        this.textTodoDone.setTag(null);
        this.textTodoTitle.setTag(null);
        this.textTodoSubTitle.setTag(null);
        this.textTodoState.setTag(null);
        this.textWeather.setTag(null);
        // Attaches this binding to the root view so the binding can later be found from it.
        setRootTag(roots);
        // listeners
        mCallback2 = new ClickListenerImpl(this, 2);
        // The number given to each ClickListenerImpl comes back as sourceId in
        // _internalCallbackOnClick.
        mCallback1 = new ClickListenerImpl(this, 1);
        mCallback6 = new ClickListenerImpl(this, 6);
        mCallback5 = new ClickListenerImpl(this, 5);
        mCallback4 = new ClickListenerImpl(this, 4);
        mCallback3 = new ClickListenerImpl(this, 3);
        // Must come last, once views and callbacks exist. It sets 0x400 and requests the first
        // executeBindings, which attaches the listeners and binds every group.
        invalidateAll();
    }

    /**
     * Assigns 0x400 rather than OR-ing it in, so any pending bits are dropped. Nothing is lost,
     * because every mask tested in executeBindings includes 0x400.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while any dirty bit is set; executeBindings clears all bits at once.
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
     * Dispatches a variable id to its setter with an unchecked cast, so a value of the wrong type
     * throws ClassCastException. For example, 15 goes to setTodolist, which notifies with the same
     * id. Unknown ids return false and change nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (15 == variableId) {
            setTodolist((com.ralviria.main.model.entity.AppWidgetTodoList) variable);
        }
        else if (12 == variableId) {
            setPowerImages((java.util.List) variable);
        }
        else if (3 == variableId) {
            setChronometer((com.ralviria.main.model.entity.AppWidgetChronometer) variable);
        }
        else if (13 == variableId) {
            setSuperWidgetV2((com.ralviria.main.model.entity.SuperWidgetStyleV2) variable);
        }
        else if (4 == variableId) {
            setClickHandler((com.ralviria.main.view.widget.sp.OnItemClickListener) variable);
        }
        else if (11 == variableId) {
            setPowerImage((java.lang.String) variable);
        }
        else if (16 == variableId) {
            setTodolistImage((java.lang.String) variable);
        }
        else if (2 == variableId) {
            setCalendar((com.ralviria.main.model.entity.AppWidgetCalendar) variable);
        }
        else if (8 == variableId) {
            setJumpAppIcons((java.util.List) variable);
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
     * The field is written before the bit is set, and executeBindings reads fields only after
     * taking the bits, so a flagged pass sees the new value. Bit 0x1 reaches the to-do text group
     * through mask 0x409. requestRebind schedules executeBindings instead of updating views here.
     * The remaining setters follow the same pattern, each with its own bit.
     */
    @Override
    public void setTodolist(@Nullable com.ralviria.main.model.entity.AppWidgetTodoList Todolist) {
        this.mTodolist = Todolist;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    /**
     * Stores the list only. No dirty bit, property notification or rebind follows, and
     * executeBindings does not read mPowerImages.
     */
    @Override
    public void setPowerImages(@Nullable java.util.List PowerImages) {
        this.mPowerImages = PowerImages;
    }
    @Override
    public void setChronometer(@Nullable com.ralviria.main.model.entity.AppWidgetChronometer Chronometer) {
        this.mChronometer = Chronometer;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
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
     * Sets bit 0x10, which no mask in executeBindings tests. A new handler still takes effect on
     * the next click, because the callbacks read mClickHandler at that moment.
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
    public void setPowerImage(@Nullable java.lang.String PowerImage) {
        this.mPowerImage = PowerImage;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setTodolistImage(@Nullable java.lang.String TodolistImage) {
        this.mTodolistImage = TodolistImage;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setCalendar(@Nullable com.ralviria.main.model.entity.AppWidgetCalendar Calendar) {
        this.mCalendar = Calendar;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setJumpAppIcons(@Nullable java.util.List JumpAppIcons) {
        this.mJumpAppIcons = JumpAppIcons;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setMainImage(@Nullable java.lang.String MainImage) {
        this.mMainImage = MainImage;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so no field change triggers a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes and clears the dirty bits, then reads each variable once into a local and derives a
     * mask per view group. Only the groups whose mask hits a taken bit are updated; the others
     * keep whatever they were last given.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The snapshot and reset happen under the same lock the setters use. A setter running
        // during this pass therefore leaves its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AppWidgetTodoList todolist = mTodolist;
        AppWidgetChronometer chronometer = mChronometer;
        SuperWidgetStyleV2 superWidgetV2 = mSuperWidgetV2;
        String powerImage = mPowerImage;
        String todolistImage = mTodolistImage;
        AppWidgetMultiBackgroundStyle calendar = mCalendar;
        List jumpAppIcons = mJumpAppIcons;
        String mainImage = mMainImage;

        long todolistFlags = dirtyFlags & 0x409L;
        String todolistFontName = null;
        Integer todolistTextColor = null;
        Integer todolistDoneColor = null;
        if (todolistFlags != 0 && todolist != null) {
            todolistFontName = todolist.getFontName();
            todolistTextColor = todolist.getTextColor();
            todolistDoneColor = todolist.getTodoDoneColor();
        }

        // Mask 0x40c reacts to chronometer (0x4) or superWidgetV2 (0x8). For example,
        // setSuperWidgetV2 alone gives 0x8 & 0x40c = 0x8, so the chronometer text values are
        // re-read and the four chronometer texts are restyled.
        long chronometerFlags = dirtyFlags & 0x40cL;
        String chronometerTitleFontName = null;
        String chronometerNormalFontName = null;
        Integer chronometerTextColor = null;
        String chronometerBackgroundImg = null;
        if (chronometerFlags != 0) {
            if (chronometer != null) {
                chronometerTitleFontName = chronometer.getTitleFontName();
                chronometerNormalFontName = chronometer.getNormalFontName();
                chronometerTextColor = chronometer.getTextColor();
            }
            // Only the background image ignores superWidgetV2. For 0x8 alone, 0x8 & 0x404 = 0, so
            // this read is skipped, and so is the imgChronometer update that tests the same mask.
            if ((dirtyFlags & 0x404L) != 0 && chronometer != null) {
                chronometerBackgroundImg = chronometer.getBackgroundImg();
            }
        }

        String superWidgetFontName = null;
        Integer superWidgetTextColor = null;
        Integer superWidgetTempColor = null;
        // Mask 0x40d covers every group that takes superWidgetV2's color and font as its first
        // source: to-do (0x1), chronometer (0x4) and the 0x408 group. A to-do change alone
        // therefore still passes the current shared style rather than null.
        if ((dirtyFlags & 0x40dL) != 0) {
            // The temperature color is used only by textWeather, which rebinds under 0x408.
            if ((dirtyFlags & 0x408L) != 0 && superWidgetV2 != null) {
                superWidgetTempColor = superWidgetV2.getTempColor();
            }
            if (superWidgetV2 != null) {
                superWidgetTextColor = superWidgetV2.getTextColor();
                superWidgetFontName = superWidgetV2.getFontName();
            }
        }

        // Each image variable has its own bit plus 0x400. For example, setPowerImage gives 0x20 &
        // 0x420 = 0x20, which rebinds imgPower and nothing else.
        long powerImageFlags = dirtyFlags & 0x420L;
        long todolistImageFlags = dirtyFlags & 0x440L;
        long calendarFlags = dirtyFlags & 0x480L;
        // A null calendar still counts as a change, and imgCalendar is bound with a null URL.
        String calendarBackgroundImg = calendarFlags != 0 && calendar != null ? calendar.getBackgroundImg() : null;

        long jumpAppIconsFlags = dirtyFlags & 0x500L;
        String jumpAppIcon0 = null;
        String jumpAppIcon1 = null;
        String jumpAppIcon2 = null;
        String jumpAppIcon3 = null;
        String jumpAppIcon4 = null;
        String jumpAppIcon5 = null;
        // A non-null list must hold at least six elements, or get(5) throws
        // IndexOutOfBoundsException. Each element is cast to String, so any other type throws
        // ClassCastException, while null elements pass through as null URLs.
        if (jumpAppIconsFlags != 0 && jumpAppIcons != null) {
            jumpAppIcon5 = (String) jumpAppIcons.get(5);
            jumpAppIcon3 = (String) jumpAppIcons.get(3);
            jumpAppIcon1 = (String) jumpAppIcons.get(1);
            jumpAppIcon4 = (String) jumpAppIcons.get(4);
            jumpAppIcon2 = (String) jumpAppIcons.get(2);
            jumpAppIcon0 = (String) jumpAppIcons.get(0);
        }

        long mainImageFlags = dirtyFlags & 0x600L;

        // Listeners are set only on a full bind. setClickHandler does not need to reattach them,
        // since each callback looks up the handler when the click happens.
        if ((dirtyFlags & 0x400L) != 0) {
            this.btnJump0.setOnClickListener(mCallback1);
            this.btnJump1.setOnClickListener(mCallback2);
            // jumpAppArea2 gets the position-2 listener. imgJump2 gets only the icon below
            // and no listener.
            this.jumpAppArea2.setOnClickListener(mCallback3);
            this.btnJump3.setOnClickListener(mCallback4);
            this.btnJump4.setOnClickListener(mCallback5);
            this.btnJump5.setOnClickListener(mCallback6);
        }
        // A null list leaves all six URLs null, and they are still passed to bindImageUrl.
        if (jumpAppIconsFlags != 0) {
            ViewBindUtils.bindImageUrl(this.btnJump0, jumpAppIcon0, null, null, Boolean.FALSE, null, 100, null);
            ViewBindUtils.bindImageUrl(this.btnJump1, jumpAppIcon1, null, null, Boolean.FALSE, null, 100, null);
            ViewBindUtils.bindImageUrl(this.btnJump3, jumpAppIcon3, null, null, Boolean.FALSE, null, 100, null);
            ViewBindUtils.bindImageUrl(this.btnJump4, jumpAppIcon4, null, null, Boolean.FALSE, null, 100, null);
            ViewBindUtils.bindImageUrl(this.btnJump5, jumpAppIcon5, null, null, Boolean.FALSE, null, 200, null);
            ViewBindUtils.bindImageUrl(this.imgJump2, jumpAppIcon2, null, null, Boolean.FALSE, null, 100, null);
        }
        if (calendarFlags != 0) {
            ViewBindUtils.bindImageUrl(this.imgCalendar, calendarBackgroundImg, null, null, Boolean.FALSE, null, 300, null);
        }
        if ((dirtyFlags & 0x404L) != 0) {
            ViewBindUtils.bindImageUrl(this.imgChronometer, chronometerBackgroundImg, null, null, Boolean.FALSE, null, 200, null);
        }
        if (mainImageFlags != 0) {
            ViewBindUtils.bindImageUrl(this.imgMain, mainImage, null, null, Boolean.FALSE, null, 300, null);
        }
        if (powerImageFlags != 0) {
            ViewBindUtils.bindImageUrl(this.imgPower, powerImage, null, null, Boolean.FALSE, null, 200, null);
        }
        if (todolistImageFlags != 0) {
            ViewBindUtils.bindImageUrl(this.imgTodolist, todolistImage, null, null, Boolean.FALSE, null, 200, null);
        }
        if ((dirtyFlags & 0x408L) != 0) {
            // The third and fourth arguments differ per view. textWeather gets the temperature
            // color, textBattery and textBatteryTip get a resource color, and textClock and textDate
            // get neither.
            TextViewBindingAdapters.bindTextColor(this.textBattery, superWidgetTextColor, null, ViewDataBinding.getColorFromResource(this.textBattery, 2131100436));
            TextViewBindingAdapters.bindTextFont(this.textBattery, superWidgetFontName, null);
            TextViewBindingAdapters.bindTextColor(this.textBatteryTip, superWidgetTextColor, null, ViewDataBinding.getColorFromResource(this.textBatteryTip, com.ralviria.main.R.color.white));
            TextViewBindingAdapters.bindTextFont(this.textBatteryTip, superWidgetFontName, null);
            TextViewBindingAdapters.bindTextColor(this.textClock, superWidgetTextColor, null, null);
            TextViewBindingAdapters.bindTextFont(this.textClock, superWidgetFontName, null);
            TextViewBindingAdapters.bindTextColor(this.textDate, superWidgetTextColor, null, null);
            TextViewBindingAdapters.bindTextFont(this.textDate, superWidgetFontName, null);
            TextViewBindingAdapters.bindTextColor(this.textWeather, superWidgetTextColor, superWidgetTempColor, null);
            TextViewBindingAdapters.bindTextFont(this.textWeather, superWidgetFontName, null);
        }
        // Each call gets superWidgetV2's value first and the chronometer's second. textChronometer
        // takes the chronometer's title font and the other three take its normal font; only
        // textDays also gets a resource color as a third color argument.
        if (chronometerFlags != 0) {
            TextViewBindingAdapters.bindTextColor(this.textChronometer, superWidgetTextColor, chronometerTextColor, null);
            TextViewBindingAdapters.bindTextFont(this.textChronometer, superWidgetFontName, chronometerTitleFontName);
            TextViewBindingAdapters.bindTextColor(this.textDayTip, superWidgetTextColor, chronometerTextColor, null);
            TextViewBindingAdapters.bindTextFont(this.textDayTip, superWidgetFontName, chronometerNormalFontName);
            TextViewBindingAdapters.bindTextColor(this.textDay, superWidgetTextColor, chronometerTextColor, null);
            TextViewBindingAdapters.bindTextFont(this.textDay, superWidgetFontName, chronometerNormalFontName);
            TextViewBindingAdapters.bindTextColor(this.textDays, superWidgetTextColor, chronometerTextColor, ViewDataBinding.getColorFromResource(this.textDays, 2131100436));
            TextViewBindingAdapters.bindTextFont(this.textDays, superWidgetFontName, chronometerNormalFontName);
        }
        // textTodoDone uses the to-do done color, and the title, subtitle and state texts use the
        // to-do text color. All four share the to-do font.
        if (todolistFlags != 0) {
            TextViewBindingAdapters.bindTextColor(this.textTodoDone, superWidgetTextColor, todolistDoneColor, null);
            TextViewBindingAdapters.bindTextFont(this.textTodoDone, superWidgetFontName, todolistFontName);
            TextViewBindingAdapters.bindTextColor(this.textTodoTitle, superWidgetTextColor, todolistTextColor, null);
            TextViewBindingAdapters.bindTextFont(this.textTodoTitle, superWidgetFontName, todolistFontName);
            TextViewBindingAdapters.bindTextColor(this.textTodoSubTitle, superWidgetTextColor, todolistTextColor, null);
            TextViewBindingAdapters.bindTextFont(this.textTodoSubTitle, superWidgetFontName, todolistFontName);
            TextViewBindingAdapters.bindTextColor(this.textTodoState, superWidgetTextColor, todolistTextColor, null);
            TextViewBindingAdapters.bindTextFont(this.textTodoState, superWidgetFontName, todolistFontName);
        }
    }
    // callback impls: source ids 1..6 report item positions 0..5
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Each case copies mClickHandler into a local before the null check, so the check and the
        // call use the same handler even if it is replaced in between. A null handler makes the
        // click a no-op.
        switch (sourceId) {
            case 1: {
                OnItemClickListener clickHandler = mClickHandler;
                if (clickHandler != null) {
                    clickHandler.onItemClick(callbackArg_0, 0);
                }
                break;
            }
            case 2: {
                OnItemClickListener clickHandler = mClickHandler;
                if (clickHandler != null) {
                    clickHandler.onItemClick(callbackArg_0, 1);
                }
                break;
            }
            case 3: {
                OnItemClickListener clickHandler = mClickHandler;
                if (clickHandler != null) {
                    clickHandler.onItemClick(callbackArg_0, 2);
                }
                break;
            }
            case 4: {
                OnItemClickListener clickHandler = mClickHandler;
                if (clickHandler != null) {
                    clickHandler.onItemClick(callbackArg_0, 3);
                }
                break;
            }
            case 5: {
                OnItemClickListener clickHandler = mClickHandler;
                if (clickHandler != null) {
                    clickHandler.onItemClick(callbackArg_0, 4);
                }
                break;
            }
            case 6: {
                OnItemClickListener clickHandler = mClickHandler;
                if (clickHandler != null) {
                    clickHandler.onItemClick(callbackArg_0, 5);
                }
                break;
            }
            // Source ids other than 1 to 6 are ignored; only those six are created in the
            // constructor.
            default:
                break;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): todolist
        flag 2 (0x4L): chronometer
        flag 3 (0x8L): superWidgetV2
        flag 4 (0x10L): clickHandler
        flag 5 (0x20L): powerImage
        flag 6 (0x40L): todolistImage
        flag 7 (0x80L): calendar
        flag 8 (0x100L): jumpAppIcons
        flag 9 (0x200L): mainImage
        flag 10 (0x400L): invalidate all
    flag mapping end*/
}

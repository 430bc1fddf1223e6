/*
 * Implements the widget layout binding by recording in a bit mask which bindable variables
 * changed, then applying only the affected view updates when executeBindings runs. Each setter
 * stores its value, sets a dirty bit under a lock, notifies observers and requests a rebind.
 * executeBindings takes and clears the mask under the same lock, derives colors, fonts, titles,
 * names and image sources from the variables, and pushes them through ViewBindUtils and the text
 * binding adapters. The constructor maps the layout's 44 views, clears their tags, creates six
 * click listeners and calls invalidateAll, so the first pass updates everything. Clicks come back
 * through _internalCallbackOnClick, which forwards them to whatever click handler is current at
 * that moment.
 */
package com.ralviria.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AnalogClock;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralviria.main.BR;
import com.ralviria.main.R;
import com.ralviria.main.model.entity.AppWidgetChronometer;
import com.ralviria.main.model.entity.SuperWidgetStyleV2;
import com.ralviria.main.model.net.widget.JumpApp;
import com.ralviria.main.util.CalendarUtils;
import com.ralviria.main.view.binding.ViewBindUtils;
import com.ralviria.main.view.binding.TextViewBindingAdapters;
import com.ralviria.main.view.widget.sp.CircleView;

import callback.ClickListenerImpl;

import java.util.List;

/**
 * Acts as the ClickCallback for its own six ClickListenerImpl instances, so every click-area tap
 * is routed back into this object.
 */
public class WidgetLoliLayoutBindingImpl extends WidgetLoliLayoutBinding implements ClickListenerImpl.ClickCallback {

    /**
     * Both constants are null: mapBindings gets no included layouts and no id-based view table
     * when it resolves the views.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
    @Nullable
    public static final SparseIntArray SPARSE_VIEW_IDS = null;

    // Bits: 0x2 chronometer, 0x4 superWidgetV2, 0x8 clickHandler, 0x10 weekImage,
    // 0x20 powerImage, 0x40 groupImages, 0x80 jumpApps, 0x100 wordImage, 0x200 rebind all
    public long mDirtyFlags = -1L;

    /**
     * Each listener carries a source id from 1 to 6, which _internalCallbackOnClick turns into
     * handler index 0 to 5. The listeners are created once and attached to their areas only during
     * a full rebind.
     */
    @Nullable
    public final View.OnClickListener firstClickListener;
    @Nullable
    public final View.OnClickListener fifthClickListener;
    @Nullable
    public final View.OnClickListener sixthClickListener;
    @Nullable
    public final View.OnClickListener thirdClickListener;
    @Nullable
    public final View.OnClickListener fourthClickListener;
    @Nullable
    public final View.OnClickListener secondClickListener;

    /**
     * mapBindings walks the root views and fills a 44-slot array indexed by binding slot; the
     * private constructor below then reads slots 0 to 43.
     */
    public WidgetLoliLayoutBindingImpl(
            @Nullable
            DataBindingComponent bindingComponent,
            @NonNull
            View[] roots) {
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 44, INCLUDED_LAYOUTS, SPARSE_VIEW_IDS)
        );
    }

    /**
     * Each slot is cast to the type declared for its parameter, so a layout whose view at a slot
     * has a different type fails here with ClassCastException.
     */
    private WidgetLoliLayoutBindingImpl(
            DataBindingComponent component,
            View[] roots,
            Object[] bindingComponents) {
        // Local field count 0 means no observable fields are tracked. Array slots do not follow
        // parameter order; for example, iconInCharging is slot 0 and imgWallpaper slot 1.
        super(component, roots[0], 0,
                (AnalogClock) bindingComponents[18],
                (View) bindingComponents[37],
                (View) bindingComponents[38],
                (View) bindingComponents[39],
                (View) bindingComponents[40],
                (View) bindingComponents[41],
                (View) bindingComponents[42],
                (View) bindingComponents[43],
                (CircleView) bindingComponents[28],
                (Guideline) bindingComponents[21],
                (Guideline) bindingComponents[31],
                (Guideline) bindingComponents[32],
                (Guideline) bindingComponents[2],
                (Guideline) bindingComponents[3],
                (Guideline) bindingComponents[4],
                (Guideline) bindingComponents[5],
                (Guideline) bindingComponents[15],
                (Guideline) bindingComponents[16],
                (Guideline) bindingComponents[20],
                (ImageView) bindingComponents[29],
                (ShapeableImageView) bindingComponents[1],
                (ImageView) bindingComponents[6],
                (ImageView) bindingComponents[7],
                (ImageView) bindingComponents[8],
                (ImageView) bindingComponents[9],
                (ImageView) bindingComponents[10],
                (ImageView) bindingComponents[17],
                (ImageView) bindingComponents[0],
                (ImageView) bindingComponents[12],
                (ImageView) bindingComponents[30],
                (TextView) bindingComponents[35],
                (TextView) bindingComponents[14],
                (TextView) bindingComponents[34],
                (TextView) bindingComponents[22],
                (TextClock) bindingComponents[11],
                (TextView) bindingComponents[13],
                (TextView) bindingComponents[23],
                (TextView) bindingComponents[24],
                (TextView) bindingComponents[25],
                (TextView) bindingComponents[27],
                (TextView) bindingComponents[26],
                (TextView) bindingComponents[36],
                (TextView) bindingComponents[33],
                (View) bindingComponents[19]);

        // mapBindings found these views through their tags; once the references are stored, the
        // tags are set to null.
        this.angelClock.setTag(null);
        this.imgWallpaper.setTag(null);
        this.imgBg.setTag(null);
        this.bottomSpace.setTag(null);
        this.iconInCharging.setTag(null);
        this.fifthClickArea.setTag(null);
        this.firstClickArea.setTag(null);
        this.fourthClickArea.setTag(null);
        this.imgContent0.setTag(null);
        this.imgContent1.setTag(null);
        this.imgContent2.setTag(null);
        this.imgContent3.setTag(null);
        this.imgContent4.setTag(null);
        this.guidelineBottom.setTag(null);
        this.guidelineEnd.setTag(null);
        this.guidelineHourHand.setTag(null);
        this.guidelineSlot1.setTag(null);
        this.guidelineSlot2.setTag(null);
        this.guidelineSlot3.setTag(null);
        this.guidelineSlot4.setTag(null);
        this.guidelineSlot5.setTag(null);
        this.guidelineStart.setTag(null);
        this.guidelineTop.setTag(null);
        this.seventhArea.setTag(null);
        this.secondClickArea.setTag(null);
        this.sixthClickArea.setTag(null);
        this.thirdClickArea.setTag(null);
        this.imgWeek.setTag(null);
        this.imgWord.setTag(null);
        this.circleView.setTag(null);
        this.textClock.setTag(null);
        this.textJump0.setTag(null);
        this.textDate.setTag(null);
        this.textDynamic.setTag(null);
        this.textDay1.setTag(null);
        this.textDay2.setTag(null);
        this.textDay0.setTag(null);
        this.imgPower.setTag(null);
        this.textDayTip.setTag(null);
        this.textDays.setTag(null);
        this.textChronometer.setTag(null);
        this.textBattery.setTag(null);
        this.textBattery1.setTag(null);
        this.textAngelClock.setTag(null);
        // Records this binding on the root view or views, so the binding can be retrieved from the
        // view later.
        setRootTag(roots);
        // Source ids do not follow the order of the fields: firstClickListener gets 1,
        // secondClickListener gets 2, and so on, regardless of declaration order.
        this.firstClickListener = new ClickListenerImpl(this, 1);
        this.fifthClickListener = new ClickListenerImpl(this, 5);
        this.sixthClickListener = new ClickListenerImpl(this, 6);
        this.thirdClickListener = new ClickListenerImpl(this, 3);
        this.fourthClickListener = new ClickListenerImpl(this, 4);
        this.secondClickListener = new ClickListenerImpl(this, 2);
        // Replaces the initial -1 mask with the full-rebind bit, so the first executeBindings runs
        // every block, including the one-time listener and date setup.
        invalidateAll();
    }

    /**
     * Assigns the mask rather than OR-ing into it, because 0x200 alone already selects every block
     * in executeBindings; the lock pairs with the read-and-clear there.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 512L;
        }
        requestRebind();
    }

    /**
     * Returns true from any setter call that sets a bit, or from invalidateAll, until
     * executeBindings clears the mask.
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
     * Dispatches on the BR id to the typed setter and returns false for ids this layout does not
     * declare. A value of the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.powerImages == variableId) {
            setPowerImages((java.util.List) variable);
        }
        else if (BR.chronometer == variableId) {
            setChronometer((com.ralviria.main.model.entity.AppWidgetChronometer) variable);
        }
        else if (BR.superWidgetV2 == variableId) {
            setSuperWidgetV2((com.ralviria.main.model.entity.SuperWidgetStyleV2) variable);
        }
        else if (BR.clickHandler == variableId) {
            setClickHandler((com.ralviria.main.view.widget.sp.OnItemClickListener) variable);
        }
        else if (BR.weekImage == variableId) {
            setWeekImage((java.lang.String) variable);
        }
        else if (BR.powerImage == variableId) {
            setPowerImage((java.lang.String) variable);
        }
        else if (BR.groupImages == variableId) {
            setGroupImages((java.util.List) variable);
        }
        else if (BR.jumpApps == variableId) {
            setJumpApps((java.util.List) variable);
        }
        else if (BR.wordImage == variableId) {
            setWordImage((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the list: it sets no dirty bit, notifies no observer and requests no rebind.
     */
    @Override
    public void setPowerImages(@Nullable java.util.List PowerImages) {
        this.mPowerImages = PowerImages;
    }
    /**
     * The setters below share one pattern: store the field, OR its bit into mDirtyFlags under the
     * lock, notify property observers, then request the rebind that later runs executeBindings.
     * The lock ensures a bit set while a pass is running survives for the next pass.
     */
    @Override
    public void setChronometer(@Nullable com.ralviria.main.model.entity.AppWidgetChronometer Chronometer) {
        this.mChronometer = Chronometer;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.chronometer);
        super.requestRebind();
    }
    @Override
    public void setSuperWidgetV2(@Nullable com.ralviria.main.model.entity.SuperWidgetStyleV2 SuperWidgetV2) {
        this.mSuperWidgetV2 = SuperWidgetV2;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.superWidgetV2);
        super.requestRebind();
    }
    /**
     * The listeners read mClickHandler when a click arrives, so a new handler applies from the
     * next click, whether or not a rebind has run.
     */
    @Override
    public void setClickHandler(@Nullable com.ralviria.main.view.widget.sp.OnItemClickListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }
    @Override
    public void setWeekImage(@Nullable java.lang.String WeekImage) {
        this.mWeekImage = WeekImage;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.weekImage);
        super.requestRebind();
    }
    @Override
    public void setPowerImage(@Nullable java.lang.String PowerImage) {
        this.mPowerImage = PowerImage;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.powerImage);
        super.requestRebind();
    }
    @Override
    public void setGroupImages(@Nullable java.util.List GroupImages) {
        this.mGroupImages = GroupImages;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.groupImages);
        super.requestRebind();
    }
    @Override
    public void setJumpApps(@Nullable java.util.List JumpApps) {
        this.mJumpApps = JumpApps;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.jumpApps);
        super.requestRebind();
    }
    @Override
    public void setWordImage(@Nullable java.lang.String WordImage) {
        this.mWordImage = WordImage;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.wordImage);
        super.requestRebind();
    }

    /**
     * Returns false because the binding was built with zero local fields, so no field change can
     * mark it dirty.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs after a rebind request. It copies every variable into a local first, so all blocks in
     * one pass see the same values even if a setter runs meanwhile.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the mask in one locked step means a setter that runs after this
        // point sets a fresh bit and causes another pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ralviria.main.model.entity.AppWidgetChronometer chronometer = mChronometer;
        com.ralviria.main.model.entity.SuperWidgetStyleV2 superWidgetV2 = mSuperWidgetV2;
        java.lang.String weekImage = mWeekImage;
        java.lang.String powerImage = mPowerImage;
        java.util.List groupImages = mGroupImages;
        java.util.List jumpApps = mJumpApps;
        java.lang.String wordImage = mWordImage;
        java.lang.Integer superWidgetV2TextColor = null;
        java.lang.String superWidgetV2FontName = null;
        java.lang.Integer chronometerTextColor = null;
        java.lang.String chronometerTitle = null;
        java.lang.String chronometerNormalFontName = null;
        java.lang.String chronometerTitleFontName = null;

        // Mask 0x206 is the full-rebind bit plus the chronometer and style bits. The chronometer
        // and day texts combine both objects, so a change to either reloads both sets of values.
        // Example: after setChronometer alone, dirtyFlags is 0x2 and 0x2 & 0x206 is nonzero, so
        // both objects are read; a null object leaves its own values null.
        if ((dirtyFlags & 0x206L) != 0) {
                if (chronometer != null) {
                    chronometerTitleFontName = chronometer.getTitleFontName();
                    chronometerNormalFontName = chronometer.getNormalFontName();
                    chronometerTextColor = chronometer.getTextColor();
                }
                if (superWidgetV2 != null) {
                    superWidgetV2TextColor = superWidgetV2.getTextColor();
                    superWidgetV2FontName = superWidgetV2.getFontName();
                }
                // the title only changes with the chronometer
                if ((dirtyFlags & 0x202L) != 0 && chronometer != null) {
                    chronometerTitle = chronometer.getTitle();
                }
        }
        com.ralviria.main.model.net.widget.JumpApp jumpAppsJumpAppsIndex0 = null;
        java.lang.String jumpAppsJumpAppsIndex0Name = null;
        java.lang.String groupImageGroupImagesIndex0 = null;
        java.lang.String groupImageGroupImagesIndex1 = null;
        java.lang.String groupImageGroupImagesIndex2 = null;
        java.lang.String groupImageGroupImagesIndex3 = null;
        java.lang.String groupImageGroupImagesIndex4 = null;

        // Entries 0 to 4 are read with no size check. A non-null list with fewer than five items
        // throws IndexOutOfBoundsException, and a non-String entry throws ClassCastException.
        if ((dirtyFlags & 0x240L) != 0) {
                if (groupImages != null) {
                    groupImageGroupImagesIndex0 = ((java.lang.String) groupImages.get(0));
                    groupImageGroupImagesIndex1 = ((java.lang.String) groupImages.get(1));
                    groupImageGroupImagesIndex2 = ((java.lang.String) groupImages.get(2));
                    groupImageGroupImagesIndex3 = ((java.lang.String) groupImages.get(3));
                    groupImageGroupImagesIndex4 = ((java.lang.String) groupImages.get(4));
                }
        }
        // A null list gives a null name, but an empty non-null list throws at get(0), and a first
        // entry that is not a JumpApp fails the cast.
        if ((dirtyFlags & 0x280L) != 0) {
                    jumpAppsJumpAppsIndex0 = ((com.ralviria.main.model.net.widget.JumpApp) (jumpApps != null ? jumpApps.get(0) : null));
                    if (jumpAppsJumpAppsIndex0 != null) {
                        jumpAppsJumpAppsIndex0Name = jumpAppsJumpAppsIndex0.getName();
                    }
        }

        // Only a full rebind reaches this block, so the six listeners are attached once. textDate
        // keeps the date computed in that pass until invalidateAll runs again, because no setter
        // touches it.
        if ((dirtyFlags & 0x200L) != 0) {
            this.firstClickArea.setOnClickListener(firstClickListener);
            this.secondClickArea.setOnClickListener(secondClickListener);
            this.thirdClickArea.setOnClickListener(thirdClickListener);
            this.fourthClickArea.setOnClickListener(fourthClickListener);
            this.fifthClickArea.setOnClickListener(fifthClickListener);
            this.sixthClickArea.setOnClickListener(sixthClickListener);
            TextViewBindingAdapter.setText(this.textDate, CalendarUtils.getEnglishDate());
        }
        // Each image block runs when its own variable's bit or the full-rebind bit is set, and it
        // passes the source as is, including null.
        if ((dirtyFlags & 0x240L) != 0) {
            ViewBindUtils.bindImageUrl(this.imgContent0, groupImageGroupImagesIndex0, null, null, Boolean.FALSE, null, 800, null);
            ViewBindUtils.bindImageUrl(this.imgContent1, groupImageGroupImagesIndex1, null, null, Boolean.FALSE, null, 800, null);
            ViewBindUtils.bindImageUrl(this.imgContent2, groupImageGroupImagesIndex2, null, null, Boolean.FALSE, null, 800, null);
            ViewBindUtils.bindImageUrl(this.imgContent3, groupImageGroupImagesIndex3, null, null, Boolean.FALSE, null, 800, null);
            ViewBindUtils.bindImageUrl(this.imgContent4, groupImageGroupImagesIndex4, null, null, Boolean.FALSE, null, 800, null);
        }
        if ((dirtyFlags & 0x220L) != 0) {
            ViewBindUtils.bindImageUrl(this.imgPower, powerImage, null, null, Boolean.FALSE, null, 50, null);
        }
        if ((dirtyFlags & 0x210L) != 0) {
            ViewBindUtils.bindImageUrl(this.imgWeek, weekImage, null, null, Boolean.FALSE, null, 100, null);
        }
        // Mask 0x300 is the wordImage bit 0x100 plus 0x200. Example: setWordImage alone gives
        // 0x100, which matches this block and no other image block.
        if ((dirtyFlags & 0x300L) != 0) {
            ViewBindUtils.bindImageUrl(this.imgWord, wordImage, null, null, Boolean.FALSE, null, 200, null);
        }
        // These views take only the style's values, so a chronometer change leaves them unchanged.
        // textClock and textDate also pass red_F14444 as the fourth argument.
        if ((dirtyFlags & 0x204L) != 0) {
            TextViewBindingAdapters.bindTextColor(this.textBattery, superWidgetV2TextColor, null, null);
            TextViewBindingAdapters.bindTextFont(this.textBattery, superWidgetV2FontName, null);
            TextViewBindingAdapters.bindTextColor(this.textBattery1, superWidgetV2TextColor, null, null);
            TextViewBindingAdapters.bindTextFont(this.textBattery1, superWidgetV2FontName, null);
            TextViewBindingAdapters.bindTextColor(this.textAngelClock, superWidgetV2TextColor, null, null);
            TextViewBindingAdapters.bindTextFont(this.textAngelClock, superWidgetV2FontName, null);
            TextViewBindingAdapters.bindTextColor(this.textClock, superWidgetV2TextColor, null, getColorFromResource(this.textClock, R.color.red_F14444));
            TextViewBindingAdapters.bindTextFont(this.textClock, superWidgetV2FontName, null);
            TextViewBindingAdapters.bindTextColor(this.textDate, superWidgetV2TextColor, null, getColorFromResource(this.textDate, R.color.red_F14444));
            TextViewBindingAdapters.bindTextFont(this.textDate, superWidgetV2FontName, null);
            TextViewBindingAdapters.bindTextColor(this.textDynamic, superWidgetV2TextColor, null, null);
            TextViewBindingAdapters.bindTextFont(this.textDynamic, superWidgetV2FontName, null);
            TextViewBindingAdapters.bindTextColor(this.textJump0, superWidgetV2TextColor, null, null);
            TextViewBindingAdapters.bindTextFont(this.textJump0, superWidgetV2FontName, null);
        }
        // This block shares mask 0x202 with the title lookup above, so a style-only change, which
        // leaves chronometerTitle null, never overwrites the text.
        if ((dirtyFlags & 0x202L) != 0) {
            TextViewBindingAdapter.setText(this.textChronometer, chronometerTitle);
        }
        // Each adapter call receives the style's value first and the chronometer's value second.
        // textDay0 to textDay2 only get fonts here, not colors.
        if ((dirtyFlags & 0x206L) != 0) {
            TextViewBindingAdapters.bindTextColor(this.textChronometer, superWidgetV2TextColor, chronometerTextColor, null);
            TextViewBindingAdapters.bindTextFont(this.textChronometer, superWidgetV2FontName, chronometerTitleFontName);
            TextViewBindingAdapters.bindTextFont(this.textDay0, superWidgetV2FontName, chronometerNormalFontName);
            TextViewBindingAdapters.bindTextFont(this.textDay1, superWidgetV2FontName, chronometerNormalFontName);
            TextViewBindingAdapters.bindTextFont(this.textDay2, superWidgetV2FontName, chronometerNormalFontName);
            TextViewBindingAdapters.bindTextColor(this.textDayTip, superWidgetV2TextColor, chronometerTextColor, null);
            TextViewBindingAdapters.bindTextFont(this.textDayTip, superWidgetV2FontName, chronometerNormalFontName);
            TextViewBindingAdapters.bindTextColor(this.textDays, superWidgetV2TextColor, chronometerTextColor, null);
            TextViewBindingAdapters.bindTextFont(this.textDays, superWidgetV2FontName, chronometerNormalFontName);
        }
        // The name of the first jump app is set as the text as is, so a null name passes null to
        // setText.
        if ((dirtyFlags & 0x280L) != 0) {
            TextViewBindingAdapter.setText(this.textJump0, jumpAppsJumpAppsIndex0Name);
        }
    }

    // Forwards a click on one of the six click areas to the handler with its zero-based index
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // The field is read once into a local, so the null check and the call use the same
                // handler; when no handler is set, the click is dropped.
                com.ralviria.main.view.widget.sp.OnItemClickListener clickHandler = mClickHandler;
                if (clickHandler != null) {
                    clickHandler.onItemClick(callbackArg_0, 0);
                }
                break;
            }
            case 2: {
                com.ralviria.main.view.widget.sp.OnItemClickListener clickHandler = mClickHandler;
                if (clickHandler != null) {
                    clickHandler.onItemClick(callbackArg_0, 1);
                }
                break;
            }
            case 3: {
                com.ralviria.main.view.widget.sp.OnItemClickListener clickHandler = mClickHandler;
                if (clickHandler != null) {
                    clickHandler.onItemClick(callbackArg_0, 2);
                }
                break;
            }
            case 4: {
                com.ralviria.main.view.widget.sp.OnItemClickListener clickHandler = mClickHandler;
                if (clickHandler != null) {
                    clickHandler.onItemClick(callbackArg_0, 3);
                }
                break;
            }
            case 5: {
                com.ralviria.main.view.widget.sp.OnItemClickListener clickHandler = mClickHandler;
                if (clickHandler != null) {
                    clickHandler.onItemClick(callbackArg_0, 4);
                }
                break;
            }
            case 6: {
                com.ralviria.main.view.widget.sp.OnItemClickListener clickHandler = mClickHandler;
                if (clickHandler != null) {
                    clickHandler.onItemClick(callbackArg_0, 5);
                }
                break;
            }
            // Source ids outside 1 to 6 do nothing.
            default:
                break;
        }
    }
}

/*
 * Declares the view references and bindable variables for R.layout.widget_loli_layout, together
 * with static factories that inflate or bind that layout. The constructor only stores the views it
 * is handed. A subclass chooses which inflated view fills each parameter and implements the
 * abstract setters. The getters here return the m-prefixed fields that those setters write, with
 * no copy. The inflate overloads end in ViewDataBinding.inflateInternal and the bind overloads end
 * in ViewDataBinding.bind. Both pass the same layout id, and calls without a component use
 * DataBindingUtil's default component.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AnalogClock;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralviria.main.R;
import com.ralviria.main.model.entity.AppWidgetChronometer;
import com.ralviria.main.model.entity.SuperWidgetStyleV2;
import com.ralviria.main.view.widget.sp.CircleView;
import com.ralviria.main.view.widget.sp.OnItemClickListener;

import java.util.List;

/**
 * The setters are abstract; the concrete subclass records which variable changed and applies the
 * change to the views when it rebinds.
 */
public abstract class WidgetLoliLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AnalogClock angelClock;

  @NonNull
  public final View firstClickArea;

  @NonNull
  public final View secondClickArea;

  @NonNull
  public final View thirdClickArea;

  @NonNull
  public final View fourthClickArea;

  @NonNull
  public final View fifthClickArea;

  @NonNull
  public final View sixthClickArea;

  @NonNull
  public final View seventhArea;

  @NonNull
  public final CircleView circleView;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineHourHand;

  @NonNull
  public final Guideline guidelineSlot1;

  @NonNull
  public final Guideline guidelineSlot2;

  @NonNull
  public final Guideline guidelineSlot3;

  @NonNull
  public final Guideline guidelineSlot4;

  @NonNull
  public final Guideline guidelineSlot5;

  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final ShapeableImageView imgWallpaper;

  /**
   * imgContent0 to imgContent4 show entries 0 to 4 of the group image list, in that order.
   */
  @NonNull
  public final ImageView imgContent0;

  @NonNull
  public final ImageView imgContent1;

  @NonNull
  public final ImageView imgContent2;

  @NonNull
  public final ImageView imgContent3;

  @NonNull
  public final ImageView imgContent4;

  /**
   * Shows the single mPowerImage source, not an entry of mPowerImages.
   */
  @NonNull
  public final ImageView imgPower;

  @NonNull
  public final ImageView iconInCharging;

  @NonNull
  public final ImageView imgWeek;

  @NonNull
  public final ImageView imgWord;

  @NonNull
  public final TextView textBattery;

  @NonNull
  public final TextView textBattery1;

  @NonNull
  public final TextView textAngelClock;

  @NonNull
  public final TextView textChronometer;

  @NonNull
  public final TextClock textClock;

  /**
   * Its text comes from CalendarUtils.getEnglishDate() during a full rebind, not from any bindable
   * variable, so it holds the date from that pass.
   */
  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textDay0;

  @NonNull
  public final TextView textDay1;

  @NonNull
  public final TextView textDay2;

  @NonNull
  public final TextView textDayTip;

  @NonNull
  public final TextView textDays;

  @NonNull
  public final TextView textDynamic;

  @NonNull
  public final TextView textJump0;

  @NonNull
  public final View bottomSpace;

  /**
   * Supplies the title for textChronometer, plus a text color and fonts that are passed alongside
   * the style's values to the chronometer and day texts.
   */
  @Bindable
  public com.ralviria.main.model.entity.AppWidgetChronometer mChronometer;

  /**
   * The click-area listeners read this field when a click arrives and pass it the tapped view and
   * an index from 0 to 5.
   */
  @Bindable
  public com.ralviria.main.view.widget.sp.OnItemClickListener mClickHandler;

  /**
   * When not null, it must hold at least five String entries, because entries 0 to 4 are read
   * without a size check; a null list passes null to all five image bindings.
   */
  @Bindable
  public List mGroupImages;

  /**
   * Image source for imgWeek, rebound whenever its setter runs.
   */
  @Bindable
  public String mWeekImage;

  @Bindable
  public List mPowerImages;

  /**
   * Image source for imgPower, rebound whenever its setter runs.
   */
  @Bindable
  public String mPowerImage;

  /**
   * Only the first element is read, cast to JumpApp. Its name fills textJump0.
   */
  @Bindable
  public List mJumpApps;

  /**
   * Image source for imgWord, rebound whenever its setter runs.
   */
  @Bindable
  public String mWordImage;

  /**
   * Its text color and font name apply on their own to the battery, clock, date, dynamic and jump
   * texts, and are passed together with the chronometer's values to the chronometer and day texts.
   */
  @Bindable
  public SuperWidgetStyleV2 mSuperWidgetV2;

  /**
   * Each view is stored exactly as passed and no argument is checked for null; _localFieldCount
   * goes to ViewDataBinding and sets how many observable fields it tracks.
   */
  public WidgetLoliLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AnalogClock angelClock, View firstClickArea, View secondClickArea, View thirdClickArea,
      View fourthClickArea, View fifthClickArea, View sixthClickArea, View seventhArea,
      CircleView circleView, Guideline guidelineStart, Guideline guidelineEnd,
      Guideline guidelineTop, Guideline guidelineBottom, Guideline guidelineHourHand,
      Guideline guidelineSlot1, Guideline guidelineSlot2, Guideline guidelineSlot3,
      Guideline guidelineSlot4, Guideline guidelineSlot5, ImageView imgBg,
      ShapeableImageView imgWallpaper, ImageView imgContent0, ImageView imgContent1,
      ImageView imgContent2, ImageView imgContent3, ImageView imgContent4,
      ImageView imgPower, ImageView iconInCharging, ImageView imgWeek,
      ImageView imgWord, TextView textBattery, TextView textBattery1, TextView textAngelClock,
      TextView textChronometer, TextClock textClock, TextView textDate, TextView textDay0,
      TextView textDay1, TextView textDay2, TextView textDayTip, TextView textDays,
      TextView textDynamic, TextView textJump0, View bottomSpace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.angelClock = angelClock;
    this.firstClickArea = firstClickArea;
    this.secondClickArea = secondClickArea;
    this.thirdClickArea = thirdClickArea;
    this.fourthClickArea = fourthClickArea;
    this.fifthClickArea = fifthClickArea;
    this.sixthClickArea = sixthClickArea;
    this.seventhArea = seventhArea;
    this.circleView = circleView;
    this.guidelineStart = guidelineStart;
    this.guidelineEnd = guidelineEnd;
    this.guidelineTop = guidelineTop;
    this.guidelineBottom = guidelineBottom;
    this.guidelineHourHand = guidelineHourHand;
    this.guidelineSlot1 = guidelineSlot1;
    this.guidelineSlot2 = guidelineSlot2;
    this.guidelineSlot3 = guidelineSlot3;
    this.guidelineSlot4 = guidelineSlot4;
    this.guidelineSlot5 = guidelineSlot5;
    this.imgBg = imgBg;
    this.imgWallpaper = imgWallpaper;
    this.imgContent0 = imgContent0;
    this.imgContent1 = imgContent1;
    this.imgContent2 = imgContent2;
    this.imgContent3 = imgContent3;
    this.imgContent4 = imgContent4;
    this.imgPower = imgPower;
    this.iconInCharging = iconInCharging;
    this.imgWeek = imgWeek;
    this.imgWord = imgWord;
    this.textBattery = textBattery;
    this.textBattery1 = textBattery1;
    this.textAngelClock = textAngelClock;
    this.textChronometer = textChronometer;
    this.textClock = textClock;
    this.textDate = textDate;
    this.textDay0 = textDay0;
    this.textDay1 = textDay1;
    this.textDay2 = textDay2;
    this.textDayTip = textDayTip;
    this.textDays = textDays;
    this.textDynamic = textDynamic;
    this.textJump0 = textJump0;
    this.bottomSpace = bottomSpace;
  }

  /**
   * Every abstract setter except setPowerImages is implemented to store its field, mark that
   * variable dirty, notify observers and request a rebind; each paired getter returns the stored
   * field.
   */
  public abstract void setChronometer(
      @Nullable com.ralviria.main.model.entity.AppWidgetChronometer chronometer);

  @Nullable
  public com.ralviria.main.model.entity.AppWidgetChronometer getChronometer() {
    return mChronometer;
  }

  public abstract void setClickHandler(
      @Nullable com.ralviria.main.view.widget.sp.OnItemClickListener clickHandler);

  @Nullable
  public com.ralviria.main.view.widget.sp.OnItemClickListener getClickHandler() {
    return mClickHandler;
  }

  public abstract void setGroupImages(@Nullable List groupImages);

  @Nullable
  public List getGroupImages() {
    return mGroupImages;
  }

  public abstract void setWeekImage(@Nullable String weekImage);

  @Nullable
  public String getWeekImage() {
    return mWeekImage;
  }

  public abstract void setPowerImages(@Nullable List powerImages);

  @Nullable
  public List getPowerImages() {
    return mPowerImages;
  }

  public abstract void setPowerImage(@Nullable String powerImage);

  @Nullable
  public String getPowerImage() {
    return mPowerImage;
  }

  public abstract void setJumpApps(@Nullable List jumpApps);

  @Nullable
  public List getJumpApps() {
    return mJumpApps;
  }

  public abstract void setWordImage(@Nullable String wordImage);

  @Nullable
  public String getWordImage() {
    return mWordImage;
  }

  @Nullable
  public SuperWidgetStyleV2 getSuperWidgetV2() {
    return mSuperWidgetV2;
  }

  public abstract void setSuperWidgetV2(@Nullable SuperWidgetStyleV2 superWidgetV2);

  /**
   * Inflates the layout under root, attaches it only when attachToRoot is true, and uses
   * DataBindingUtil's default component.
   */
  @NonNull
  public static WidgetLoliLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so LayoutInflater applies no parent layout
   * params to the root view.
   */
  @NonNull
  public static WidgetLoliLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Both component overloads hand the fixed layout id to inflateInternal, so the returned binding
   * always targets R.layout.widget_loli_layout.
   */
  @Deprecated
  @NonNull
  public static WidgetLoliLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WidgetLoliLayoutBinding>inflateInternal(inflater, R.layout.widget_loli_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static WidgetLoliLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WidgetLoliLayoutBinding>inflateInternal(inflater, R.layout.widget_loli_layout, null, false, component);
  }

  /**
   * Binds a view that is already inflated from this layout, using the default component.
   */
  public static WidgetLoliLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WidgetLoliLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of ViewDataBinding.bind is cast to this type, so the cast fails with
    // ClassCastException if the view belongs to a binding of another type.
    return (WidgetLoliLayoutBinding)bind(component, view, R.layout.widget_loli_layout);
  }
}

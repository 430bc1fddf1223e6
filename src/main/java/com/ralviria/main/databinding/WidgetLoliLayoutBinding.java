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
 * Base binding for widget_loli_layout. It holds one final reference per mapped view plus the bound
 * variables; the subclass implements the setters and the binding pass.
 */
public abstract class WidgetLoliLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AnalogClock analogClock;

  /**
   * The six click areas report indices 0 to 5, in order, to the click handler. seventhArea is held
   * here but gets no listener.
   */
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
  public final ImageView backgroundImage;

  @NonNull
  public final ShapeableImageView avatarImage;

  /**
   * groupImage1 to groupImage5 show entries 0 to 4 of the group image list, in that order.
   */
  @NonNull
  public final ImageView groupImage1;

  @NonNull
  public final ImageView groupImage2;

  @NonNull
  public final ImageView groupImage3;

  @NonNull
  public final ImageView groupImage4;

  @NonNull
  public final ImageView groupImage5;

  @NonNull
  public final ImageView powerImageView;

  @NonNull
  public final ImageView decorImage;

  @NonNull
  public final ImageView weekImageView;

  @NonNull
  public final ImageView wordImageView;

  /**
   * The week texts take only the style's color and font. Chronometer changes never restyle them.
   */
  @NonNull
  public final TextView weekText1;

  @NonNull
  public final TextView weekText2;

  @NonNull
  public final TextView weekText3;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextClock clockText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView normalText1;

  @NonNull
  public final TextView normalText2;

  @NonNull
  public final TextView normalText3;

  @NonNull
  public final TextView subtitleText1;

  @NonNull
  public final TextView subtitleText2;

  @NonNull
  public final TextView bottomText;

  @NonNull
  public final TextView jumpAppText;

  @NonNull
  public final View bottomSpace;

  /**
   * Write these only through the setters. Those set the dirty bit and schedule a rebind; assigning
   * a field directly leaves the views unchanged until something else triggers a pass.
   */
  @Bindable
  public com.ralviria.main.model.entity.AppWidgetChronometer mChronometer;

  @Bindable
  public com.ralviria.main.view.widget.sp.OnItemClickListener mClickHandler;

  /**
   * The binding casts each read entry to String, so any other element type fails during the
   * binding pass.
   */
  @Bindable
  public List mGroupImages;

  @Bindable
  public String mWeekImage;

  @Bindable
  public List mPowerImages;

  @Bindable
  public String mPowerImage;

  /**
   * Only the first element is read, cast to JumpApp. Its name fills jumpAppText.
   */
  @Bindable
  public List mJumpApps;

  @Bindable
  public String mWordImage;

  @Bindable
  public SuperWidgetStyleV2 mSuperWidgetV2;

  /**
   * Views are assigned in parameter order, so the subclass must pass them in exactly this order.
   */
  public WidgetLoliLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AnalogClock analogClock, View firstClickArea, View secondClickArea, View thirdClickArea,
      View fourthClickArea, View fifthClickArea, View sixthClickArea, View seventhArea,
      CircleView circleView, Guideline guidelineStart, Guideline guidelineEnd,
      Guideline guidelineTop, Guideline guidelineBottom, Guideline guidelineHourHand,
      Guideline guidelineSlot1, Guideline guidelineSlot2, Guideline guidelineSlot3,
      Guideline guidelineSlot4, Guideline guidelineSlot5, ImageView backgroundImage,
      ShapeableImageView avatarImage, ImageView groupImage1, ImageView groupImage2,
      ImageView groupImage3, ImageView groupImage4, ImageView groupImage5,
      ImageView powerImageView, ImageView decorImage, ImageView weekImageView,
      ImageView wordImageView, TextView weekText1, TextView weekText2, TextView weekText3,
      TextView titleText, TextClock clockText, TextView dateText, TextView normalText1,
      TextView normalText2, TextView normalText3, TextView subtitleText1, TextView subtitleText2,
      TextView bottomText, TextView jumpAppText, View bottomSpace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.analogClock = analogClock;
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
    this.backgroundImage = backgroundImage;
    this.avatarImage = avatarImage;
    this.groupImage1 = groupImage1;
    this.groupImage2 = groupImage2;
    this.groupImage3 = groupImage3;
    this.groupImage4 = groupImage4;
    this.groupImage5 = groupImage5;
    this.powerImageView = powerImageView;
    this.decorImage = decorImage;
    this.weekImageView = weekImageView;
    this.wordImageView = wordImageView;
    this.weekText1 = weekText1;
    this.weekText2 = weekText2;
    this.weekText3 = weekText3;
    this.titleText = titleText;
    this.clockText = clockText;
    this.dateText = dateText;
    this.normalText1 = normalText1;
    this.normalText2 = normalText2;
    this.normalText3 = normalText3;
    this.subtitleText1 = subtitleText1;
    this.subtitleText2 = subtitleText2;
    this.bottomText = bottomText;
    this.jumpAppText = jumpAppText;
    this.bottomSpace = bottomSpace;
  }

  public abstract void setChronometer(
      @Nullable com.ralviria.main.model.entity.AppWidgetChronometer chronometer);

  /**
   * Each getter returns the last value passed to its setter, or null before any set.
   */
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
   * Uses the default binding component. root supplies layout params and receives the view only
   * when attachToRoot is true.
   */
  @NonNull
  public static WidgetLoliLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the layout root gets no parent layout params.
   */
  @NonNull
  public static WidgetLoliLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads take an explicit component, which replaces the default one for
   * binding adapters.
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
   * view must be the root of an inflated widget_loli_layout.
   */
  public static WidgetLoliLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WidgetLoliLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (WidgetLoliLayoutBinding)bind(component, view, R.layout.widget_loli_layout);
  }
}

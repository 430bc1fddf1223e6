package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.meishu.sdk.core.view.RoundImageView;
import com.ralviria.main.model.entity.AppWidgetAlbum;
import com.ralviria.main.model.entity.AppWidgetCalendar;
import com.ralviria.main.model.entity.SuperWidgetStyleV2;
import com.ralviria.main.model.net.widget.JumpApp;
import com.ralviria.main.view.widget.sp.HorizontalCalendarView;
import com.ralviria.main.view.widget.sp.OnItemClickListener;

/**
 * Base binding for the steam widget layout, holding its views and bindable variables. The subclass
 * implements the setters and performs the binding.
 */
public abstract class WidgetSteamLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView albumImage;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final TextView calendarMark1;

  @NonNull
  public final TextView calendarMark2;

  @NonNull
  public final TextView calendarText1;

  @NonNull
  public final TextView calendarText2;

  @NonNull
  public final TextView calendarText3;

  @NonNull
  public final HorizontalCalendarView calendarView;

  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final ShapeableImageView cover;

  @NonNull
  public final ImageView extraImage;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView iconEnd;

  @NonNull
  public final ImageView iconStart;

  @NonNull
  public final View leftClickArea;

  @NonNull
  public final ImageView mainImageView;

  @NonNull
  public final View rightClickArea;

  @NonNull
  public final RoundImageView wordImageView;

  @NonNull
  public final ImageView jumpApp1Icon;

  @NonNull
  public final ImageView jumpApp0Icon;

  @NonNull
  public final TextView jumpApp0Name;

  @NonNull
  public final TextView jumpApp1Name;

  /**
   * The bindable fields are public, but writing them directly skips the dirty flags and change
   * notification. Use the setters so the views refresh.
   */
  @Bindable
  public AppWidgetAlbum mAlbum;

  @Bindable
  public AppWidgetCalendar mCalendar;

  @Bindable
  public OnItemClickListener mClickHandler;

  @Bindable
  public JumpApp mJumpApp0;

  @Bindable
  public JumpApp mJumpApp1;

  @Bindable
  public String mMainImage;

  @Bindable
  public SuperWidgetStyleV2 mSuperWidgetV2;

  @Bindable
  public String mWordImage;

  /**
   * Parameter order differs from field order. The subclass passes views by position, so reordering
   * same-typed parameters silently swaps views.
   */
  public WidgetSteamLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View leftClickArea, View rightClickArea, Guideline guideline,
      HorizontalCalendarView calendarView, ImageView iconStart, ImageView iconEnd,
      RoundImageView avatar, ImageView albumImage, ShapeableImageView cover,
      ImageView backgroundImage, ImageView jumpApp0Icon, ImageView jumpApp1Icon,
      ImageView mainImageView, ImageView extraImage, RoundImageView wordImageView,
      TextView calendarText1, TextView calendarText2, TextView calendarText3,
      TextView calendarMark1, TextView jumpApp0Name, TextView jumpApp1Name,
      TextView calendarMark2) {
    // The subclass passes 0 as _localFieldCount because it observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.albumImage = albumImage;
    this.backgroundImage = backgroundImage;
    this.calendarMark1 = calendarMark1;
    this.calendarMark2 = calendarMark2;
    this.calendarText1 = calendarText1;
    this.calendarText2 = calendarText2;
    this.calendarText3 = calendarText3;
    this.calendarView = calendarView;
    this.avatar = avatar;
    this.cover = cover;
    this.extraImage = extraImage;
    this.guideline = guideline;
    this.iconEnd = iconEnd;
    this.iconStart = iconStart;
    this.leftClickArea = leftClickArea;
    this.mainImageView = mainImageView;
    this.rightClickArea = rightClickArea;
    this.wordImageView = wordImageView;
    this.jumpApp1Icon = jumpApp1Icon;
    this.jumpApp0Icon = jumpApp0Icon;
    this.jumpApp0Name = jumpApp0Name;
    this.jumpApp1Name = jumpApp1Name;
  }

  /**
   * Getters return the last value passed to the setter, which may be null. Each setter is abstract
   * and schedules a rebind.
   */
  @Nullable
  public OnItemClickListener getClickHandler() {
    return mClickHandler;
  }

  public abstract void setClickHandler(@Nullable OnItemClickListener clickHandler);

  @Nullable
  public JumpApp getJumpApp0() {
    return mJumpApp0;
  }

  public abstract void setJumpApp0(@Nullable JumpApp jumpApp0);

  @Nullable
  public JumpApp getJumpApp1() {
    return mJumpApp1;
  }

  public abstract void setJumpApp1(@Nullable JumpApp jumpApp1);

  @Nullable
  public AppWidgetCalendar getCalendar() {
    return mCalendar;
  }

  public abstract void setCalendar(@Nullable AppWidgetCalendar calendar);

  @Nullable
  public SuperWidgetStyleV2 getSuperWidgetV2() {
    return mSuperWidgetV2;
  }

  public abstract void setSuperWidgetV2(@Nullable SuperWidgetStyleV2 superWidgetV2);

  @Nullable
  public AppWidgetAlbum getAlbum() {
    return mAlbum;
  }

  public abstract void setAlbum(@Nullable AppWidgetAlbum album);

  @Nullable
  public String getWordImage() {
    return mWordImage;
  }

  public abstract void setWordImage(@Nullable String wordImage);

  @Nullable
  public String getMainImage() {
    return mMainImage;
  }

  public abstract void setMainImage(@Nullable String mainImage);

  /**
   * Uses the default binding component and delegates to the four-argument overload.
   */
  @NonNull
  public static WidgetSteamLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WidgetSteamLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetSteamLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate and bind overload uses this same constant, and they must all agree for the
    // cast to this type to hold.
    return ViewDataBinding.<WidgetSteamLayoutBinding>inflateInternal(inflater, 2131559230, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static WidgetSteamLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WidgetSteamLayoutBinding>inflateInternal(inflater, 2131559230, null, false, component);
  }

  /**
   * Binds a view that is already inflated, using the default component.
   */
  public static WidgetSteamLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WidgetSteamLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (WidgetSteamLayoutBinding)bind(component, view, 2131559230);
  }
}

/*
 * Declares the typed view handles and bindable variables for one widget layout, plus the static
 * entry points that inflate or bind it. Callers use inflate or bind, which go through
 * ViewDataBinding and return a concrete subclass. That subclass's constructor fills the final view
 * fields, and its setters do the change tracking and view updates that the abstract setters here
 * leave out. Getters read the m-prefixed fields directly, so they return whatever the last setter
 * stored, or null before any setter runs. Every inflate and bind path uses the same layout id.
 */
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
 * Holds 22 view references and eight bindable variables; the views are assigned once in the
 * constructor and never replaced.
 */
public abstract class WidgetSteamLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageView imgAlbum;

  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final TextView textAlbum;

  @NonNull
  public final TextView textCalendar;

  @NonNull
  public final TextView textBattery;

  @NonNull
  public final TextView textMonth;

  @NonNull
  public final TextView textDay;

  @NonNull
  public final HorizontalCalendarView horizontalCalendarView;

  @NonNull
  public final ImageView imgCalendar;

  @NonNull
  public final ShapeableImageView imgWallpaper;

  @NonNull
  public final ImageView imgAlbumBorder;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView icIncharging;

  @NonNull
  public final ImageView icDischarging;

  /**
   * Plain view used only as a click target; the subclass attaches a listener that reports position
   * 0 to the click handler.
   */
  @NonNull
  public final View leftClickArea;

  @NonNull
  public final ImageView imgMain;

  /**
   * Click target whose listener in the subclass reports position 1 to the click handler.
   */
  @NonNull
  public final View rightClickArea;

  @NonNull
  public final RoundImageView imgWord;

  @NonNull
  public final ImageView imgJump1;

  @NonNull
  public final ImageView imgJump0;

  @NonNull
  public final TextView textJump0;

  @NonNull
  public final TextView textJump1;

  /**
   * These public fields can be written directly, but only the setters raise dirty bits and request
   * a rebind. A direct write therefore shows in the views only when some other change triggers a
   * binding pass.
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
   * Parameter order differs from field order, and the subclass casts each binding slot into a
   * specific parameter position, so reordering parameters here requires reordering those casts.
   * _localFieldCount is handed straight to ViewDataBinding.
   */
  public WidgetSteamLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View leftClickArea, View rightClickArea, Guideline guideline,
      HorizontalCalendarView horizontalCalendarView, ImageView icDischarging, ImageView icIncharging,
      RoundImageView imgAlbum, ImageView imgAlbumBorder, ShapeableImageView imgWallpaper,
      ImageView imgCalendar, ImageView imgJump0, ImageView imgJump1,
      ImageView imgMain, ImageView imgBg, RoundImageView imgWord,
      TextView textBattery, TextView textMonth, TextView textDay,
      TextView textAlbum, TextView textJump0, TextView textJump1,
      TextView textCalendar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgAlbum = imgAlbum;
    this.imgBg = imgBg;
    this.textAlbum = textAlbum;
    this.textCalendar = textCalendar;
    this.textBattery = textBattery;
    this.textMonth = textMonth;
    this.textDay = textDay;
    this.horizontalCalendarView = horizontalCalendarView;
    this.imgCalendar = imgCalendar;
    this.imgWallpaper = imgWallpaper;
    this.imgAlbumBorder = imgAlbumBorder;
    this.guideline = guideline;
    this.icIncharging = icIncharging;
    this.icDischarging = icDischarging;
    this.leftClickArea = leftClickArea;
    this.imgMain = imgMain;
    this.rightClickArea = rightClickArea;
    this.imgWord = imgWord;
    this.imgJump1 = imgJump1;
    this.imgJump0 = imgJump0;
    this.textJump0 = textJump0;
    this.textJump1 = textJump1;
  }

  @Nullable
  public OnItemClickListener getClickHandler() {
    return mClickHandler;
  }

  /**
   * Abstract so the subclass can record the change; in the shown subclass the handler is read at
   * click time rather than during executeBindings.
   */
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
   * Supplies DataBindingUtil's default component and delegates to the four-argument overload.
   */
  @NonNull
  public static WidgetSteamLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment, so no parent layout params are applied to the root.
   */
  @NonNull
  public static WidgetSteamLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetSteamLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id and returns the binding for it; with attachToRoot
    // true the inflated view is added to root.
    return ViewDataBinding.<WidgetSteamLayoutBinding>inflateInternal(inflater, 2131559230, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static WidgetSteamLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WidgetSteamLayoutBinding>inflateInternal(inflater, 2131559230, null, false, component);
  }

  /**
   * Wraps a view that is already inflated, using the default component.
   */
  public static WidgetSteamLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WidgetSteamLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from this same layout id.
    return (WidgetSteamLayoutBinding)bind(component, view, 2131559230);
  }
}

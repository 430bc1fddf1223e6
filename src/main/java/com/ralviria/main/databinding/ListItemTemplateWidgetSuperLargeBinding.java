/*
 * Holds typed references to the six child views of the list_item_template_widget_super_large
 * layout and declares no bindable variables. Static factories inflate the layout or bind an
 * existing view. Overloads without a component argument pass DataBindingUtil's default component
 * to their siblings, which call ViewDataBinding's inflateInternal or bind with this layout's
 * resource id. ListItemTemplateWidgetSuperLargeBindingImpl supplies the pass that styles
 * backgroundView.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralviria.main.R;

public abstract class ListItemTemplateWidgetSuperLargeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final ShapeableImageView thumbImage;

  @NonNull
  public final TextView subtitleText;

  public ListItemTemplateWidgetSuperLargeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView iconImage, ImageView coverImage, TextView titleText,
      View backgroundView, ShapeableImageView thumbImage, TextView subtitleText) {
    // The local field count passed up tells ViewDataBinding how many observable fields to track;
    // the implementation passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.coverImage = coverImage;
    this.titleText = titleText;
    this.backgroundView = backgroundView;
    this.thumbImage = thumbImage;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public static ListItemTemplateWidgetSuperLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the process-wide default component, which is null unless the app has set one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemTemplateWidgetSuperLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout and lets the data binding mapper build the concrete
    // binding. When attachToParent is true, the root is added to parent.
    return ViewDataBinding.<ListItemTemplateWidgetSuperLargeBinding>inflateInternal(inflater, R.layout.list_item_template_widget_super_large, parent, attachToParent, component);
  }

  @NonNull
  public static ListItemTemplateWidgetSuperLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemTemplateWidgetSuperLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach it, so no parent layout params are applied and
    // the caller must add the root itself.
    return ViewDataBinding.<ListItemTemplateWidgetSuperLargeBinding>inflateInternal(inflater, R.layout.list_item_template_widget_super_large, null, false, component);
  }

  public static ListItemTemplateWidgetSuperLargeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemTemplateWidgetSuperLargeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The binding is looked up by this layout's resource id and cast to this type, so the view
    // should be the root of that layout.
    return (ListItemTemplateWidgetSuperLargeBinding)bind(component, view, R.layout.list_item_template_widget_super_large);
  }
}

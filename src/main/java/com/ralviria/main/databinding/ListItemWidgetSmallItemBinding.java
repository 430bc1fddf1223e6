/*
 * Declares the five child views and the bindable widget template for a list item, together with
 * static factories that either inflate the layout or bind a view that already exists. All
 * factories funnel into ViewDataBinding.inflateInternal or bind with one shared layout identifier.
 * The overloads without a component use DataBindingUtil.getDefaultComponent().
 * ListItemWidgetSmallItemBindingImpl implements setWidgetTemplate to store the template and mark
 * the views dirty.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralviria.main.model.net.widget.TemplateWidgetStyleModel;

public abstract class ListItemWidgetSmallItemBinding extends ViewDataBinding {
  @NonNull
  public final View backgroundView;

  @NonNull
  public final ImageView tipImage;

  @NonNull
  public final ImageView vipIcon;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ShapeableImageView thumbImage;

  /**
   * Returned by getWidgetTemplate. Writing it directly bypasses the dirty flags, so
   * setWidgetTemplate is the way to change it and see the views update.
   */
  @Bindable
  public TemplateWidgetStyleModel mWidgetTemplate;

  /**
   * Only stores the views it receives; the subclass has already cast them from the mapped array.
   */
  public ListItemWidgetSmallItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View backgroundView, ImageView tipImage, ImageView vipIcon,
      TextView nameText, ShapeableImageView thumbImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundView = backgroundView;
    this.tipImage = tipImage;
    this.vipIcon = vipIcon;
    this.nameText = nameText;
    this.thumbImage = thumbImage;
  }

  public abstract void setWidgetTemplate(@Nullable TemplateWidgetStyleModel widgetTemplate);

  @Nullable
  public TemplateWidgetStyleModel getWidgetTemplate() {
    return mWidgetTemplate;
  }

  /**
   * Inflates the layout into the given parent, attaching it only if attachToRoot is true.
   */
  @NonNull
  public static ListItemWidgetSmallItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemWidgetSmallItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated overloads accept an explicit component; the others pass the default one.
    return ViewDataBinding.<ListItemWidgetSmallItemBinding>inflateInternal(inflater, 2131558955, root, attachToRoot, component);
  }

  /**
   * No parent is given and nothing is attached, so the caller places the returned root.
   */
  @NonNull
  public static ListItemWidgetSmallItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemWidgetSmallItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemWidgetSmallItemBinding>inflateInternal(inflater, 2131558955, null, false, component);
  }

  /**
   * Binds a view that was already inflated from this layout, using the default component.
   */
  public static ListItemWidgetSmallItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemWidgetSmallItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind result is cast to this type, so the view has to come from this same layout
    // identifier.
    return (ListItemWidgetSmallItemBinding)bind(component, view, 2131558955);
  }
}

/*
 * Declares the five child views and the bindable widget template for a list item, plus static
 * factories that inflate the layout or bind an existing view. Every factory ends in
 * ViewDataBinding.inflateInternal or bind with the same layout identifier, so all of them yield
 * the same structure. Overloads without a component pass DataBindingUtil.getDefaultComponent().
 * ListItemWidgetMiddleItemBindingImpl supplies setWidgetTemplate, which stores the template and
 * schedules the view update.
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

public abstract class ListItemWidgetMiddleItemBinding extends ViewDataBinding {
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
   * Read back by getWidgetTemplate. Assign it through setWidgetTemplate, because a direct write
   * sets no dirty bit and so triggers no view update.
   */
  @Bindable
  public TemplateWidgetStyleModel mWidgetTemplate;

  /**
   * The subclass passes views already cast from its mapped array, and this constructor only stores
   * them.
   */
  public ListItemWidgetMiddleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View backgroundView, ImageView tipImage, ImageView vipIcon, TextView nameText,
      ShapeableImageView thumbImage) {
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
   * Inflates into the given parent and attaches only when attachToRoot is true.
   */
  @NonNull
  public static ListItemWidgetMiddleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemWidgetMiddleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component overloads are deprecated; prefer the overloads that supply the default
    // component.
    return ViewDataBinding.<ListItemWidgetMiddleItemBinding>inflateInternal(inflater, 2131558950, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add the root view itself.
   */
  @NonNull
  public static ListItemWidgetMiddleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemWidgetMiddleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemWidgetMiddleItemBinding>inflateInternal(inflater, 2131558950, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static ListItemWidgetMiddleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemWidgetMiddleItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result of the base bind is cast, so the view must come from the layout identifier given
    // here.
    return (ListItemWidgetMiddleItemBinding)bind(component, view, 2131558950);
  }
}

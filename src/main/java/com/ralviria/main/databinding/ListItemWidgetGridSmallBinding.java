/*
 * Declares the typed binding for one grid item layout. It keeps five final view references and a
 * bindable widgetTemplate, and offers static inflate and bind factories for that layout. The
 * overloads without a component fetch DataBindingUtil's default component and forward to the
 * deprecated ones, which call ViewDataBinding with the layout's resource id. The generated
 * subclass implements setWidgetTemplate and the binding pass.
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

/**
 * Subclasses receive the five views in the constructor, and those references never change
 * afterwards.
 */
public abstract class ListItemWidgetGridSmallBinding extends ViewDataBinding {
  @NonNull
  public final View borderView;

  @NonNull
  public final ImageView tipBadge;

  @NonNull
  public final ImageView vipIcon;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ShapeableImageView thumbImage;

  /**
   * Reading goes through getWidgetTemplate, but writes should use setWidgetTemplate. Assigning the
   * field alone marks nothing dirty and requests no rebind.
   */
  @Bindable
  public TemplateWidgetStyleModel mWidgetTemplate;

  public ListItemWidgetGridSmallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View borderView, ImageView tipBadge, ImageView vipIcon, TextView nameText,
      ShapeableImageView thumbImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.borderView = borderView;
    this.tipBadge = tipBadge;
    this.vipIcon = vipIcon;
    this.nameText = nameText;
    this.thumbImage = thumbImage;
  }

  public abstract void setWidgetTemplate(@Nullable TemplateWidgetStyleModel widgetTemplate);

  @Nullable
  public TemplateWidgetStyleModel getWidgetTemplate() {
    return mWidgetTemplate;
  }

  @Deprecated
  @NonNull
  public static ListItemWidgetGridSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this resource id, optionally attaching the result to root, and
    // returns the binding for it.
    return ViewDataBinding.<ListItemWidgetGridSmallBinding>inflateInternal(inflater, 2131558947, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemWidgetGridSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component, so this overload needs only an inflater.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemWidgetGridSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemWidgetGridSmallBinding>inflateInternal(inflater, 2131558947, null, false, component);
  }

  @NonNull
  public static ListItemWidgetGridSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemWidgetGridSmallBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, which only holds for a view inflated from the same layout.
    return (ListItemWidgetGridSmallBinding)bind(component, view, 2131558947);
  }

  public static ListItemWidgetGridSmallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}

/*
 * Declares the typed binding for one grid item layout: five final view references, the bindable
 * widgetTemplate field, and static factories that inflate or bind that layout. Each non-deprecated
 * factory passes DataBindingUtil's default component to a deprecated overload. That overload calls
 * ViewDataBinding with this layout's resource id, and the generated subclass supplies
 * setWidgetTemplate and the actual binding work.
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
 * The view fields are final and set once in the constructor, so a binding instance always refers
 * to the same views.
 */
public abstract class ListItemWidgetGridMiddleBinding extends ViewDataBinding {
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
   * The field is public but read back through getWidgetTemplate. Writing it directly skips the
   * dirty flag and rebind that setWidgetTemplate performs.
   */
  @Bindable
  public TemplateWidgetStyleModel mWidgetTemplate;

  public ListItemWidgetGridMiddleBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
  public static ListItemWidgetGridMiddleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout with this resource id and returns its binding.
    // attachToRoot decides whether the new view is added to root.
    return ViewDataBinding.<ListItemWidgetGridMiddleBinding>inflateInternal(inflater, 2131558946, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemWidgetGridMiddleBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component comes from DataBindingUtil, so callers of this overload never pass
    // one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemWidgetGridMiddleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemWidgetGridMiddleBinding>inflateInternal(inflater, 2131558946, null, false, component);
  }

  @NonNull
  public static ListItemWidgetGridMiddleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemWidgetGridMiddleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from this same layout. The base bind returns a
    // ViewDataBinding, so a view from another layout would make the cast fail.
    return (ListItemWidgetGridMiddleBinding)bind(component, view, 2131558946);
  }

  public static ListItemWidgetGridMiddleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}

/*
 * Declares the typed binding for one grid item layout: five final views, a bindable widgetTemplate
 * and static inflate and bind factories. The factories without a component supply
 * DataBindingUtil's default component and delegate to deprecated overloads, which hand this
 * layout's resource id to ViewDataBinding. setWidgetTemplate is abstract, and its implementation
 * in the generated subclass stores the model and schedules the rebind.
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
 * The five views are fixed at construction, so one binding instance always drives the same views.
 */
public abstract class ListItemWidgetGridSuperLargeBinding extends ViewDataBinding {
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
   * Direct writes to this public field bypass the dirty flag and rebind that setWidgetTemplate
   * triggers, so callers should use the setter.
   */
  @Bindable
  public TemplateWidgetStyleModel mWidgetTemplate;

  public ListItemWidgetGridSuperLargeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View borderView, ImageView tipBadge, ImageView vipIcon,
      TextView nameText, ShapeableImageView thumbImage) {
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
  public static ListItemWidgetGridSuperLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout for this resource id, attaches it to root only when
    // attachToRoot is true, and returns the binding.
    return ViewDataBinding.<ListItemWidgetGridSuperLargeBinding>inflateInternal(inflater, 2131558948, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemWidgetGridSuperLargeBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component from DataBindingUtil is used, so callers need to supply only an
    // inflater.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemWidgetGridSuperLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemWidgetGridSuperLargeBinding>inflateInternal(inflater, 2131558948, null, false, component);
  }

  @NonNull
  public static ListItemWidgetGridSuperLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemWidgetGridSuperLargeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast only succeeds when the view was inflated from this layout, since the base bind
    // returns a general ViewDataBinding.
    return (ListItemWidgetGridSuperLargeBinding)bind(component, view, 2131558948);
  }

  public static ListItemWidgetGridSuperLargeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}

/*
 * Holds typed references to the five child views of the list_item_widget_grid_large layout and a
 * bindable TemplateWidgetStyleModel. Static factories inflate that layout or bind a view that is
 * already inflated. Overloads without a component pass DataBindingUtil's default component on to
 * their siblings, which call ViewDataBinding's inflateInternal or bind with this layout's resource
 * id. setWidgetTemplate is left abstract for a concrete subclass to store the model and schedule
 * the view update.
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
import com.ralviria.main.R;
import com.ralviria.main.model.net.widget.TemplateWidgetStyleModel;

public abstract class ListItemWidgetGridLargeBinding extends ViewDataBinding {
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
   * Holds the model last given to setWidgetTemplate and is read back by getWidgetTemplate. It is
   * null until a model is set.
   */
  @Bindable
  public TemplateWidgetStyleModel mWidgetTemplate;

  public ListItemWidgetGridLargeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View backgroundView, ImageView tipImage, ImageView vipIcon,
      TextView nameText, ShapeableImageView thumbImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundView = backgroundView;
    this.tipImage = tipImage;
    this.vipIcon = vipIcon;
    this.nameText = nameText;
    this.thumbImage = thumbImage;
  }

  /**
   * Implementations are expected to store the model here and request a rebind, so the views pick
   * up the change on a later binding pass.
   */
  public abstract void setWidgetTemplate(@Nullable TemplateWidgetStyleModel widgetTemplate);

  @Nullable
  public TemplateWidgetStyleModel getWidgetTemplate() {
    return mWidgetTemplate;
  }

  @NonNull
  public static ListItemWidgetGridLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the process-wide default component, which is null unless the app has set one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemWidgetGridLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout and asks the data binding mapper for the concrete
    // binding, adding the root to parent only when attachToParent is true.
    return ViewDataBinding.<ListItemWidgetGridLargeBinding>inflateInternal(inflater, R.layout.list_item_widget_grid_large, parent, attachToParent, component);
  }

  @NonNull
  public static ListItemWidgetGridLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemWidgetGridLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, no parent layout params are applied, and the returned root still has to be
    // added to a hierarchy by the caller.
    return ViewDataBinding.<ListItemWidgetGridLargeBinding>inflateInternal(inflater, R.layout.list_item_widget_grid_large, null, false, component);
  }

  public static ListItemWidgetGridLargeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemWidgetGridLargeBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up by this layout's resource id and casts it, so the view should be the
    // root of list_item_widget_grid_large.
    return (ListItemWidgetGridLargeBinding)bind(component, view, R.layout.list_item_widget_grid_large);
  }
}

/*
 * Holds typed references to the six child views of the list_item_beautify_super_widget layout and
 * a bindable TemplateWidgetStyleModel. Static factories either inflate that layout or bind a view
 * that is already inflated. Overloads without a component argument pass DataBindingUtil's default
 * component to their siblings, which call ViewDataBinding's inflateInternal or bind with this
 * layout's resource id. setWidgetTemplate is abstract; ListItemBeautifySuperWidgetBindingImpl
 * implements it and pushes the model onto the views.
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

public abstract class ListItemBeautifySuperWidgetBinding extends ViewDataBinding {
  @NonNull
  public final View backgroundView;

  @NonNull
  public final ImageView tipImage;

  @NonNull
  public final ImageView vipIcon;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView animeIcon;

  @NonNull
  public final ShapeableImageView thumbImage;

  /**
   * Holds the model last given to setWidgetTemplate and is read back by getWidgetTemplate and by
   * the rebind pass. It stays null until set, and then every model-derived value sent to the views
   * is null, false or zero.
   */
  @Bindable
  public TemplateWidgetStyleModel widgetTemplate;

  public ListItemBeautifySuperWidgetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View backgroundView, ImageView tipImage, ImageView vipIcon,
      TextView nameText, ImageView animeIcon, ShapeableImageView thumbImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundView = backgroundView;
    this.tipImage = tipImage;
    this.vipIcon = vipIcon;
    this.nameText = nameText;
    this.animeIcon = animeIcon;
    this.thumbImage = thumbImage;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind, so the views change on
   * the next binding pass rather than during this call.
   */
  public abstract void setWidgetTemplate(@Nullable TemplateWidgetStyleModel widgetTemplate);

  @Nullable
  public TemplateWidgetStyleModel getWidgetTemplate() {
    return widgetTemplate;
  }

  @NonNull
  public static ListItemBeautifySuperWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the process-wide default component, which is null unless the app has set one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemBeautifySuperWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout and passes the root to the data binding mapper, which
    // builds the concrete binding. When attachToParent is true, the root is also added to parent.
    return ViewDataBinding.<ListItemBeautifySuperWidgetBinding>inflateInternal(inflater, R.layout.list_item_beautify_super_widget, parent, attachToParent, component);
  }

  @NonNull
  public static ListItemBeautifySuperWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemBeautifySuperWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflater does not apply any parent layout params, and the caller has to
    // add the returned root to a hierarchy itself.
    return ViewDataBinding.<ListItemBeautifySuperWidgetBinding>inflateInternal(inflater, R.layout.list_item_beautify_super_widget, null, false, component);
  }

  public static ListItemBeautifySuperWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemBeautifySuperWidgetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view is expected to be the root of this layout, because the binding is looked up by this
    // layout's resource id and then cast to this type.
    return (ListItemBeautifySuperWidgetBinding)bind(component, view, R.layout.list_item_beautify_super_widget);
  }
}

/*
 * Binds a small state container made of an icon and two texts, finding each by ID under a given
 * root. inflate puts the layout's contents straight into parent and then binds parent itself. The
 * binding's root is therefore the caller's container, not a new view. bind throws naming the first
 * required child it cannot find.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.R;

public final class ViewVipStateContainerBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  public ViewVipStateContainerBinding(@NonNull View rootView, @NonNull ImageView icon,
      @NonNull TextView title, @NonNull TextView description) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.description = description;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * inflate(int, ViewGroup) attaches the inflated views to parent, which is why bind is handed
   * parent rather than a returned view; the null check fails early with a plain message before any
   * inflation happens.
   */
  @NonNull
  public static ViewVipStateContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(2131559025, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewVipStateContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362846;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131364237;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      return new ViewVipStateContainerBinding(rootView, icon, title, description);
    }
    // Only reached through a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

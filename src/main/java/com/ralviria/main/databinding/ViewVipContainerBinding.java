/*
 * Binds view_vip_container, whose views are inflated straight into a caller-supplied parent, so
 * the parent itself becomes the binding's root. bind then finds the icon, title and subtitle views
 * under that root in that order. It returns a binding holding all three, or throws naming the
 * first missing id.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralviria.main.R;

import java.util.Objects;

public final class ViewVipContainerBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  public ViewVipContainerBinding(@NonNull View rootView, @NonNull ImageView iconView,
      @NonNull TextView titleView, @NonNull TextView subtitleView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVipContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is mandatory because the inflated views are attached to it, and it, not a separately
    // inflated root, is what gets bound below.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_vip_container, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewVipContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iconView;
      ImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      TextView subtitleView = rootView.findViewById(id);
      if (subtitleView == null) {
        break missingId;
      }

      // rootView stays a plain View, so unlike the ConstraintLayout bindings no cast is applied to
      // the root.
      return new ViewVipContainerBinding(rootView, iconView, titleView, subtitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

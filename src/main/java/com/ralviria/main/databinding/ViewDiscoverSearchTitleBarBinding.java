/*
 * Holds direct references to a title bar's spacer, title text and icon so callers can reach them
 * without repeated lookups. bind resolves the three children by resource ID inside a labeled block
 * and leaves the block at the first one not found, so the shared id variable still names it when
 * the NullPointerException is thrown. inflate puts the layout straight into parent and binds
 * parent itself, so parent becomes the root.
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

public final class ViewDiscoverSearchTitleBarBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View spacerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  public ViewDiscoverSearchTitleBarBinding(@NonNull View rootView, @NonNull View spacerView,
      @NonNull TextView titleText, @NonNull ImageView iconImage) {
    this.rootView = rootView;
    this.spacerView = spacerView;
    this.titleText = titleText;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDiscoverSearchTitleBarBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the error path can still read it; after a break it
    // holds the ID of the lookup that came back null.
    int id;
    missingId: {
      id = 2131364278;
      View spacerView = ViewBindings.findChildViewById(rootView, id);
      if (spacerView == null) {
        break missingId;
      }

      id = 2131364290;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364298;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      return new ViewDiscoverSearchTitleBarBinding((View) rootView, spacerView, titleText,
          iconImage);
    }
    // Reached only through a break, so the success path never touches Resources; the message
    // carries the resource name instead of the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewDiscoverSearchTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, which is why bind runs on parent
    // and not on a separate inflated root.
    inflater.inflate(2131559122, parent);
    return ViewDiscoverSearchTitleBarBinding.bind(parent);
  }
}

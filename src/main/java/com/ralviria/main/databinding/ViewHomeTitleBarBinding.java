/*
 * Binds a title bar made of a spacer view, a title text and left and right icons. Its first three
 * lookup IDs are the same numbers ViewDiscoverSearchTitleBarBinding searches, here filling
 * spacerView, titleText and leftIcon, and a fourth ID adds rightIcon. bind stops at the first
 * child it cannot find and reports that ID's resource name in a NullPointerException. inflate
 * attaches the layout to a non-null parent and binds the parent as the root.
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

public final class ViewHomeTitleBarBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View spacerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  public ViewHomeTitleBarBinding(@NonNull View rootView, @NonNull View spacerView,
      @NonNull TextView titleText, @NonNull ImageView leftIcon, @NonNull ImageView rightIcon) {
    this.rootView = rootView;
    this.spacerView = spacerView;
    this.titleText = titleText;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeTitleBarBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the view that was missing; if rightIcon
    // alone is absent, it holds the fourth ID.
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
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      // The only lookup not shared with ViewDiscoverSearchTitleBarBinding; a layout lacking this
      // view fails here even when the first three views exist.
      id = 2131364720;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      return new ViewHomeTitleBarBinding((View) rootView, spacerView, titleText, leftIcon,
          rightIcon);
    }
    // Resolves the resource name only on failure, so the message shows the view's name rather than
    // its integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewHomeTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, which is then searched for all four children.
    inflater.inflate(2131559132, parent);
    return ViewHomeTitleBarBinding.bind(parent);
  }
}

/*
 * Binds the header of a blog layout: a FrameLayout container, five text views and a LinearLayout.
 * bind looks up the seven children in a fixed ID order and throws a NullPointerException naming
 * the first one it cannot find. Only a complete set reaches the constructor. inflate attaches the
 * layout to a non-null parent and binds that parent, so getRoot returns it.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewHeaderBlogBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final FrameLayout blogDetailBannerAdWrapper;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView authorText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final TextView footerText;

  /**
   * The FrameLayout passed as blogContainer is stored in blogDetailBannerAdWrapper; callers reach
   * it only under that field name.
   */
  public ViewHeaderBlogBinding(@NonNull View rootView, @NonNull FrameLayout blogContainer,
      @NonNull TextView titleText, @NonNull TextView dateText, @NonNull TextView authorText,
      @NonNull TextView countText, @NonNull LinearLayout tagLayout, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.blogDetailBannerAdWrapper = blogContainer;
    this.titleText = titleText;
    this.dateText = dateText;
    this.authorText = authorText;
    this.countText = countText;
    this.tagLayout = tagLayout;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHeaderBlogBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. For example, if dateText is absent, it holds the
    // third ID at the throw, and authorText and the later views are never searched.
    int id;
    missingId: {
      id = 2131362268;
      FrameLayout blogContainer = ViewBindings.findChildViewById(rootView, id);
      if (blogContainer == null) {
        break missingId;
      }

      id = 2131362377;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362401;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = 2131362418;
      TextView authorText = ViewBindings.findChildViewById(rootView, id);
      if (authorText == null) {
        break missingId;
      }

      id = 2131362434;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = 2131362678;
      // Typed as LinearLayout, so a view of another class at this ID throws ClassCastException
      // here instead of the missing-view NullPointerException.
      LinearLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = 2131362906;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new ViewHeaderBlogBinding((View) rootView, blogContainer, titleText, dateText,
          authorText, countText, tagLayout, footerText);
    }
    // The error path is shared by all seven lookups; the resource name reported comes from
    // whichever ID the break left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewHeaderBlogBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check because parent both receives the inflated layout and serves as the root that
    // bind searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(2131559128, parent);
    return ViewHeaderBlogBinding.bind(parent);
  }
}

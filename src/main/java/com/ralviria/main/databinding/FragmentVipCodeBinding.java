/*
 * Binds the views of one inflated layout whose root is a NestedScrollView. inflate produces the
 * root and may add it to a parent, then bind finds seven children by fixed ids in order, and the
 * constructor stores them in final public fields. The instance only holds these references; it
 * reads and changes none of them itself.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentVipCodeBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final TextView ruleText;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final View dividerView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView submitText;

  @NonNull
  public final TextView titleText;

  public FragmentVipCodeBinding(@NonNull NestedScrollView rootView, @NonNull TextView ruleText,
      @NonNull EditText codeInput, @NonNull ImageView closeImage,
      @NonNull View dividerView, @NonNull LinearLayout contentLayout,
      @NonNull TextView submitText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.ruleText = ruleText;
    this.codeInput = codeInput;
    this.closeImage = closeImage;
    this.dividerView = dividerView;
    this.contentLayout = contentLayout;
    this.submitText = submitText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVipCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so a non-null parent only shapes the layout parameters and
    // addView does the attaching; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(2131558697, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVipCodeBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error message.
    int id;
    // Lookups run in the order below and stop at the first null; id always holds the id of the
    // lookup that just ran, which is what the error path reads.
    missingId: {
      id = 2131362298;
      TextView ruleText = ViewBindings.findChildViewById(rootView, id);
      if (ruleText == null) {
        break missingId;
      }

      id = 2131362495;
      // The declared EditText type means a view under this id that is not an EditText fails with
      // ClassCastException here, before any later lookup runs.
      EditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = 2131362882;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = 2131363683;
      // Typed as plain View, so any view class under this id is accepted and only its absence
      // fails.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = 2131363689;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131364577;
      TextView submitText = ViewBindings.findChildViewById(rootView, id);
      if (submitText == null) {
        break missingId;
      }

      id = 2131364619;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Needs the root itself to be a NestedScrollView; the children were found under it, but that
      // cast is checked only here.
      return new FragmentVipCodeBinding((NestedScrollView) rootView, ruleText, codeInput,
          closeImage, dividerView, contentLayout, submitText, titleText);
    }
    // Only reached after a break, so id is the first absent view's id, turned into a readable
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

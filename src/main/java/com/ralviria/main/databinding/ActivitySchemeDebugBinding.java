/*
 * Collects a ConstraintLayout root with four required children: an auto-complete text input, a
 * button, a scroll view and a CenterTitleBar. inflate creates the tree from a layout resource and
 * delegates to bind. bind finds each child by id in turn and returns the holder only when all four
 * are present; otherwise it throws with the resource name of the first id it could not find.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.view.CenterTitleBar;

public final class ActivitySchemeDebugBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AutoCompleteTextView schemeInput;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final CenterTitleBar titleBar;

  public ActivitySchemeDebugBinding(@NonNull ConstraintLayout root,
      @NonNull AutoCompleteTextView schemeInput, @NonNull Button actionButton,
      @NonNull ScrollView scrollView, @NonNull CenterTitleBar titleBar) {
    this.root = root;
    this.schemeInput = schemeInput;
    this.actionButton = actionButton;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivitySchemeDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySchemeDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, then added by hand if requested; attachToParent true
    // with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(2131558440, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySchemeDebugBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The auto-complete input is resolved first, so if it is missing, the error names it even
      // when later views are absent too.
      id = 2131362205;
      AutoCompleteTextView schemeInput = ViewBindings.findChildViewById(rootView, id);
      if (schemeInput == null) {
        break missingId;
      }

      id = 2131362303;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131364265;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131364266;
      CenterTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout, or ClassCastException
      // is thrown.
      return new ActivitySchemeDebugBinding((ConstraintLayout) rootView, schemeInput, actionButton,
          scrollView, titleBar);
    }
    // The message carries the readable resource name of whichever id was last assigned before the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a progress bar, a CenterTitleBar and a BaseWebView from an inflated tree rooted at a
 * ConstraintLayout. inflate builds the tree unattached, adds it to parent when asked, and hands it
 * to bind. bind finds the three views in order and returns a binding only when all exist,
 * otherwise throwing for the first missing id.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.R;
import com.ralviria.main.base.BaseWebView;
import com.ralviria.main.view.CenterTitleBar;

public final class FragmentDefaultWebViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CenterTitleBar titleBar;

  @NonNull
  public final BaseWebView webView;

  public FragmentDefaultWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull CenterTitleBar titleBar,
      @NonNull BaseWebView webView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.titleBar = titleBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDefaultWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false gives the root layout parameters from parent without attaching it. The addView
    // below does the attaching and needs a non-null parent.
    View root = inflater.inflate(2131558680, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDefaultWebViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so at a break it names the absent view for the exception.
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CenterTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.web_view;
      // findChildViewById casts to the variable's type, so a view under web_view that is not a
      // BaseWebView throws a ClassCastException here.
      BaseWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only once all three views have been found.
      return new FragmentDefaultWebViewBinding((ConstraintLayout) rootView, progressBar, titleBar,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

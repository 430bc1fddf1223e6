/*
 * Holds typed references to the apps picker dialog's root and seven child views so callers can
 * reach them without repeated id lookups. Either inflate overload inflates the layout and hands
 * the resulting root to bind. bind resolves each child by id beneath that root and passes them,
 * with the root cast to ConstraintLayout, to the constructor. If any child is absent, binding
 * stops with a NullPointerException naming that id, so a returned instance has every field set.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.ralviria.main.R;
import com.ralviria.main.view.appwidget.customviews.AlphaBetaSliderView;

public final class DialogAppsPickerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AlphaBetaSliderView alphaBetaSlider;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextInputEditText searchInput;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final RecyclerView appsList;

  @NonNull
  public final ContentLoadingProgressBar loadingBar;

  @NonNull
  public final TextView emptyText;

  public DialogAppsPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlphaBetaSliderView alphaBetaSlider, @NonNull ImageView iconView,
      @NonNull TextInputEditText searchInput, @NonNull ImageView clearIcon,
      @NonNull RecyclerView appsList, @NonNull ContentLoadingProgressBar loadingBar,
      @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.alphaBetaSlider = alphaBetaSlider;
    this.iconView = iconView;
    this.searchInput = searchInput;
    this.clearIcon = clearIcon;
    this.appsList = appsList;
    this.loadingBar = loadingBar;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nothing, so the root's layout_* attributes get no parent
   * to build layout params from; the caller attaches getRoot itself.
   */
  @NonNull
  public static DialogAppsPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppsPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for the root from parent and
    // still return the inflated root. With true, the inflater would return parent itself, and bind
    // would cast and search the wrong view.
    View root = inflater.inflate(R.layout.dialog_apps_picker, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppsPickerBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be named in the exception.
    int id;
    // Lookups run in this fixed order, so when several views are absent only the first missing one
    // is reported. For example, a layout lacking both the slider and the list reports
    // alpha_beta_slider.
    missingId: {
      id = R.id.alpha_beta_slider;
      AlphaBetaSliderView alphaBetaSlider = ViewBindings.findChildViewById(rootView, id);
      if (alphaBetaSlider == null) {
        break missingId;
      }

      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.search_input;
      TextInputEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.clear_icon;
      ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.apps_list;
      RecyclerView appsList = ViewBindings.findChildViewById(rootView, id);
      if (appsList == null) {
        break missingId;
      }

      id = R.id.loading_bar;
      ContentLoadingProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a ConstraintLayout.
      return new DialogAppsPickerBinding((ConstraintLayout) rootView, alphaBetaSlider, iconView,
          searchInput, clearIcon, appsList, loadingBar, emptyText);
    }
    // Example: if only search_input is absent, the first two lookups succeed and the break leaves
    // id at R.id.search_input. The message then ends with that id's full resource name, in
    // package:id/search_input form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

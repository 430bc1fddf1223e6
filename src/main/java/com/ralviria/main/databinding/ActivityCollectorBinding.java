/*
 * Turns the activity_collector layout into a holder of typed views. inflate builds the view tree
 * without attaching it, adds it to the parent if asked, then passes it to bind. bind looks up six
 * child views by literal integer id in a fixed order. Only if all six are found does it wrap them,
 * together with the root cast to ConstraintLayout, in a holder whose fields are final. Callers
 * then reach the views through those fields and through getRoot.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belvotro.baggins.exposer.ExposeRecyclerView;
import com.ralviria.main.R;
import com.ralviria.main.view.CenterTitleBar;
import com.ralviria.main.view.appwidget.DoNotInterceptSwipeRefreshLayout;

public final class ActivityCollectorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CenterTitleBar titleBar;

  @NonNull
  public final Layer layer;

  @NonNull
  public final ExposeRecyclerView recyclerView;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final DoNotInterceptSwipeRefreshLayout swipeRefresh;

  public ActivityCollectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull CenterTitleBar titleBar, @NonNull Layer layer,
      @NonNull ExposeRecyclerView recyclerView, @NonNull TextView primaryText,
      @NonNull TextView secondaryText, @NonNull DoNotInterceptSwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.layer = layer;
    this.recyclerView = recyclerView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the caller must place getRoot into
    // a window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the inflated layout; with true, LayoutInflater would return the
    // parent instead. Attaching is therefore done separately below, and bind still receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.activity_collector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectorBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left at the first missing view. At that point id still holds the id
    // that failed, and the code after the block turns it into a resource name for the error.
    missingId: {
      id = 2131362012;
      CenterTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = 2131362901;
      Layer layer = rootView.findViewById(id);
      if (layer == null) {
        break missingId;
      }

      id = 2131362902;
      ExposeRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131362903;
      TextView primaryText = rootView.findViewById(id);
      if (primaryText == null) {
        break missingId;
      }

      id = 2131362904;
      TextView secondaryText = rootView.findViewById(id);
      if (secondaryText == null) {
        break missingId;
      }

      id = 2131362909;
      DoNotInterceptSwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast assumes the layout root is a
      // ConstraintLayout; any other root type fails here with ClassCastException.
      return new ActivityCollectorBinding((ConstraintLayout) rootView, titleBar, layer, recyclerView,
          primaryText, secondaryText, swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

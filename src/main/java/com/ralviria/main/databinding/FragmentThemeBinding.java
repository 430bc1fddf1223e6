/*
 * Maps the fragment_theme layout onto four typed child views plus its ConstraintLayout root.
 * inflate builds the tree detached, adds it to parent if asked, then calls bind. bind finds each
 * child with View.findViewById using literal integer ids, in order, and stops at the first one
 * that is absent. There is no inflate overload without a parent, so callers always pass a parent,
 * which may be null, and the attach flag.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.belvotro.baggins.exposer.ExposeRecyclerView;
import com.google.android.material.card.MaterialCardView;
import com.ralviria.main.R;
import com.ralviria.main.view.CenterTitleBar;

public final class FragmentThemeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CenterTitleBar titleBar;

  @NonNull
  public final ExposeRecyclerView recyclerView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  public FragmentThemeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CenterTitleBar titleBar, @NonNull ExposeRecyclerView recyclerView,
      @NonNull MaterialCardView cardView, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.recyclerView = recyclerView;
    this.cardView = cardView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_theme, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThemeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup uses View.findViewById, which also matches rootView itself. Breaking out leaves
    // id set to the failed lookup for the error message.
    missingId: {
      id = 2131361959;
      CenterTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = 2131363304;
      ExposeRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131363305;
      MaterialCardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = 2131363306;
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // Reached only when all four views were found.
      return new FragmentThemeBinding((ConstraintLayout) rootView, titleBar, recyclerView,
          cardView, swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

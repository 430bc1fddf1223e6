/*
 * Binds fragment_pager, a ClipFrameLayout root holding one ExposeRecyclerView. inflate builds the
 * tree, and bind resolves the recycler view by id or throws a NullPointerException naming it.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvotro.baggins.exposer.ExposeRecyclerView;
import com.ralviria.main.R;
import com.ralviria.main.business.home.widget.ClipFrameLayout;

public final class FragmentPagerBinding implements ViewBinding {
  @NonNull
  public final ClipFrameLayout rootView;

  @NonNull
  public final ExposeRecyclerView recyclerView;

  public FragmentPagerBinding(@NonNull ClipFrameLayout rootView,
      @NonNull ExposeRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ClipFrameLayout getRoot() {
    return rootView;
  }

  /**
   * attachToRoot is kept false so bind receives the inflated root itself. With attachToParent
   * true, the parent must be non-null for addView.
   */
  @NonNull
  public static FragmentPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.recyclerView;
      ExposeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to ClipFrameLayout, so bind accepts only a root view of that type.
      return new FragmentPagerBinding((ClipFrameLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

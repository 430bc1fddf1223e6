/*
 * Binds fragment_secondary_pager, a ClipFrameLayout root with an ExposeRecyclerView and a
 * SecondaryTabLayout. inflate builds the tree and hands it to bind, which resolves recyclerView,
 * then tabLayout, by id and throws a NullPointerException naming the first one absent.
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
import com.ralviria.main.business.home.widget.SecondaryTabLayout;

public final class FragmentSecondaryPagerBinding implements ViewBinding {
  @NonNull
  public final ClipFrameLayout rootView;

  @NonNull
  public final ExposeRecyclerView recyclerView;

  @NonNull
  public final SecondaryTabLayout tabLayout;

  public FragmentSecondaryPagerBinding(@NonNull ClipFrameLayout rootView,
      @NonNull ExposeRecyclerView recyclerView, @NonNull SecondaryTabLayout tabLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ClipFrameLayout getRoot() {
    return rootView;
  }

  /**
   * attachToRoot stays false during inflation so the layout's own root reaches bind. A true
   * attachToParent then adds it to parent, which must be non-null.
   */
  @NonNull
  public static FragmentSecondaryPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_secondary_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSecondaryPagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.recyclerView;
      ExposeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      SecondaryTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Both lookups must succeed before the root is cast to ClipFrameLayout, and a root of
      // another type throws ClassCastException here.
      return new FragmentSecondaryPagerBinding((ClipFrameLayout) rootView, recyclerView, tabLayout);
    }
    // getResourceName reports the id as its full resource name; for example, a missing tabLayout
    // yields a message ending in id/tabLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

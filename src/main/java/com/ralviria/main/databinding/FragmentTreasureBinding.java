/*
 * Binds the fragment_treasure layout, whose ConstraintLayout root holds an ExposeRecyclerView and
 * a CenterTitleBar. inflate creates the view tree and attaches it to parent only when asked. bind
 * finds recyclerView before titleBar and returns a binding with both, or throws a
 * NullPointerException naming the first id not found.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belvotro.baggins.exposer.ExposeRecyclerView;
import com.ralviria.main.R;
import com.ralviria.main.view.CenterTitleBar;

public final class FragmentTreasureBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ExposeRecyclerView recyclerView;

  @NonNull
  public final CenterTitleBar titleBar;

  public FragmentTreasureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExposeRecyclerView recyclerView, @NonNull CenterTitleBar titleBar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTreasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_treasure, parent, false);
    // parent is touched here only when attachToParent is true, and in that case it must not be
    // null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTreasureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerView;
      // findViewById also matches rootView itself, unlike ViewBindings.findChildViewById.
      ExposeRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CenterTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      return new FragmentTreasureBinding((ConstraintLayout) rootView, recyclerView, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

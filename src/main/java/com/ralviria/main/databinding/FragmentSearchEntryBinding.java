/*
 * Binds fragment_search_entry, whose root is a NestedScrollView, to two MaterialCardViews, a
 * SearchHistoryView and a SearchHotTagView. inflate builds the tree and passes it to bind, which
 * resolves the four ids in order and yields a holder only when all are found.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ralviria.main.R;
import com.ralviria.main.view.search.SearchHistoryView;
import com.ralviria.main.view.search.SearchHotTagView;

public final class FragmentSearchEntryBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final MaterialCardView firstCardView;

  @NonNull
  public final MaterialCardView secondCardView;

  @NonNull
  public final SearchHistoryView historyView;

  @NonNull
  public final SearchHotTagView hotTagView;

  public FragmentSearchEntryBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialCardView firstCardView, @NonNull MaterialCardView secondCardView,
      @NonNull SearchHistoryView historyView, @NonNull SearchHotTagView hotTagView) {
    this.rootView = rootView;
    this.firstCardView = firstCardView;
    this.secondCardView = secondCardView;
    this.historyView = historyView;
    this.hotTagView = hotTagView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * The parent is used only to compute layout parameters during inflation. Adding the root to it
   * is a separate step, so an attachToParent of true needs a non-null parent.
   */
  @NonNull
  public static FragmentSearchEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches the subtrees of the root's children, so views nested inside the
   * scroll view's content are found, not just its direct child.
   */
  @NonNull
  public static FragmentSearchEntryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.firstCardView;
      MaterialCardView firstCardView = ViewBindings.findChildViewById(rootView, id);
      if (firstCardView == null) {
        break missingId;
      }

      id = R.id.secondCardView;
      MaterialCardView secondCardView = ViewBindings.findChildViewById(rootView, id);
      if (secondCardView == null) {
        break missingId;
      }

      id = R.id.historyView;
      SearchHistoryView historyView = ViewBindings.findChildViewById(rootView, id);
      if (historyView == null) {
        break missingId;
      }

      id = R.id.hotTagView;
      SearchHotTagView hotTagView = ViewBindings.findChildViewById(rootView, id);
      if (hotTagView == null) {
        break missingId;
      }

      // If secondCardView is missing, the message names it, and historyView and hotTagView are not
      // looked up. Otherwise the root is cast to NestedScrollView and wrapped with all four views.
      return new FragmentSearchEntryBinding((NestedScrollView) rootView, firstCardView,
          secondCardView, historyView, hotTagView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

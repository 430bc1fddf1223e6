/*
 * Wraps the views of the view_save_media_ad layout, whose root is a NativeAdContainer from the
 * com.qq.e ads package. inflate builds the tree and passes the root to bind. bind checks for a
 * content layout, three text views and a card view before constructing the binding. The three text
 * views and the card view end up in final fields next to the root.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.ralviria.main.R;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

public final class ViewSaveMediaAdBinding implements ViewBinding {
  @NonNull
  public final NativeAdContainer rootView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final MaterialCardView cardView;

  public ViewSaveMediaAdBinding(@NonNull NativeAdContainer rootView,
      @NonNull ConstraintLayout layout, @NonNull TextView firstTextView,
      @NonNull TextView secondTextView, @NonNull TextView thirdTextView,
      @NonNull MaterialCardView cardView) {
    this.rootView = rootView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public NativeAdContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSaveMediaAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so the call returns the inflated root rather than parent. addView then
    // attaches it when asked, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_save_media_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSaveMediaAdBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // content_layout is checked first, so a layout without it fails here before any text view is
      // looked up.
      id = R.id.content_layout;
      ConstraintLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.first_text_view;
      TextView firstTextView = rootView.findViewById(id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.second_text_view;
      TextView secondTextView = rootView.findViewById(id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.third_text_view;
      TextView thirdTextView = rootView.findViewById(id);
      if (thirdTextView == null) {
        break missingId;
      }

      // The view with id card_view becomes the cardView field.
      id = R.id.card_view;
      MaterialCardView nativeAdContainer = rootView.findViewById(id);
      if (nativeAdContainer == null) {
        break missingId;
      }

      // Here the root must be a NativeAdContainer; any other root type makes this cast throw
      // ClassCastException.
      return new ViewSaveMediaAdBinding((NativeAdContainer) rootView, layout, firstTextView,
          secondTextView, thirdTextView, nativeAdContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

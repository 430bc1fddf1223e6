/*
 * Wraps a LinearLayout with three ImageViews found by id and exposes them as final fields. The
 * one-argument inflate delegates with no parent and no attaching. The three-argument form inflates
 * and then calls bind. bind either returns a complete binding or throws, so no partly filled
 * instance is ever built.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ralviria.main.R;

/**
 * Holds the views of one weather icon set in the weather editor: its first three icons.
 */
public final class ItemWeatherIconGroupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView icZero;

  @NonNull
  public final ImageView icOne;

  @NonNull
  public final ImageView icTwo;

  public ItemWeatherIconGroupBinding(@NonNull LinearLayout rootView, @NonNull ImageView icZero, @NonNull ImageView icOne, @NonNull ImageView icTwo) {
    this.rootView = rootView;
    this.icZero = icZero;
    this.icOne = icOne;
    this.icTwo = icTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeatherIconGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into layout params. The
    // root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWeatherIconGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps attaching a separate step. As a result, a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(2131558723, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeatherIconGroupBinding bind(@NonNull View rootView) {
    // The first missing view is reported by its resource name.
    int id;
    // Example: if ic_zero and ic_one exist but ic_two does not, id is R.id.ic_two when the block
    // is left, and the exception names that resource.
    missingId: {
      id = R.id.ic_zero;
      ImageView icZero = ViewBindings.findChildViewById(rootView, id);
      if (icZero == null) {
        break missingId;
      }

      id = R.id.ic_one;
      ImageView icOne = ViewBindings.findChildViewById(rootView, id);
      if (icOne == null) {
        break missingId;
      }

      id = R.id.ic_two;
      ImageView icTwo = ViewBindings.findChildViewById(rootView, id);
      if (icTwo == null) {
        break missingId;
      }

      return new ItemWeatherIconGroupBinding((LinearLayout) rootView, icZero, icOne, icTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to a layout holding four TemperatureCurve views and one ImageView under a
 * ConstraintLayout root. inflate creates the tree and bind checks each child in turn, throwing
 * with the resource name of the first one absent. A constructed binding therefore never holds a
 * missing view.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.view.widget.weather.TemperatureCurve;

public final class ActivityTestBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TemperatureCurve firstCurve;

  @NonNull
  public final TemperatureCurve secondCurve;

  /**
   * Sits between the curves in both field and lookup order: it is resolved third, after
   * secondCurve.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final TemperatureCurve thirdCurve;

  @NonNull
  public final TemperatureCurve fourthCurve;

  /**
   * Only assigns the fields; no lookup or null check happens here, unlike in bind.
   */
  public ActivityTestBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TemperatureCurve firstCurve, @NonNull TemperatureCurve secondCurve,
      @NonNull ImageView image, @NonNull TemperatureCurve thirdCurve,
      @NonNull TemperatureCurve fourthCurve) {
    this.rootLayout = rootLayout;
    this.firstCurve = firstCurve;
    this.secondCurve = secondCurve;
    this.image = image;
    this.thirdCurve = thirdCurve;
    this.fourthCurve = fourthCurve;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for the root's layout params only. Attaching happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(2131558449, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // The five lookups run in this fixed order, so with both firstCurve and the image missing,
      // only firstCurve's id is reported.
      id = 2131362309;
      TemperatureCurve firstCurve = ViewBindings.findChildViewById(rootView, id);
      if (firstCurve == null) {
        break missingId;
      }

      id = 2131362310;
      TemperatureCurve secondCurve = ViewBindings.findChildViewById(rootView, id);
      if (secondCurve == null) {
        break missingId;
      }

      id = 2131362311;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131362312;
      TemperatureCurve thirdCurve = ViewBindings.findChildViewById(rootView, id);
      if (thirdCurve == null) {
        break missingId;
      }

      id = 2131362313;
      TemperatureCurve fourthCurve = ViewBindings.findChildViewById(rootView, id);
      if (fourthCurve == null) {
        break missingId;
      }

      // The root view is cast, not searched, so the inflated layout's top element must be a
      // ConstraintLayout.
      return new ActivityTestBinding((ConstraintLayout) rootView, firstCurve, secondCurve, image,
          thirdCurve, fourthCurve);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

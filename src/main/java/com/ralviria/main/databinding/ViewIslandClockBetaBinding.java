/*
 * Keeps references to four child views: an AnalogClock, an ImageView and two TextViews. It follows
 * a lookup-or-throw pattern: inflate merges the layout into a parent and bind then searches that
 * parent.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.view.standby.AnalogClock;

public final class ViewIslandClockBetaBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AnalogClock analogClock;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  public ViewIslandClockBetaBinding(@NonNull View rootView, @NonNull AnalogClock analogClock,
      @NonNull ImageView imageView1, @NonNull TextView textView1, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.analogClock = analogClock;
    this.imageView1 = imageView1;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIslandClockBetaBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error message.
    int id;
    // Lookups run in this order, so with several views absent only the first missing one is named.
    missingId: {
      id = 2131362373;
      AnalogClock analogClock = ViewBindings.findChildViewById(rootView, id);
      if (analogClock == null) {
        break missingId;
      }

      id = 2131362868;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      // These two TextViews use the same ids that the Alpha clock binding looks up for its
      // textView1 and textView3.
      id = 2131364475;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131364629;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // Built only after all four lookups returned a view.
      return new ViewIslandClockBetaBinding(rootView, analogClock, imageView1, textView1, textView2
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewIslandClockBetaBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent becomes the binding's root, so a null is rejected with the argument's name before any
    // inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root the inflated views are attached to parent and parent is returned, so
    // bind is called on parent directly.
    inflater.inflate(2131559134, parent);
    return ViewIslandClockBetaBinding.bind(parent);
  }
}

/*
 * Attaches a layout to a given parent and captures its child views as final public fields. inflate
 * adds the layout to the parent and passes that parent to bind. bind resolves each ID in sequence
 * and throws, naming the first ID it cannot find.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.ralviria.main.view.widget.mac.BatteryProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.R;

/**
 * Binds a layout added straight into its parent. The parent serves as root and must hold all
 * 12 child views.
 */
public final class MacOsTypeLaunchBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View A;

  @NonNull
  public final ImageView q;

  @NonNull
  public final ImageView r;

  @NonNull
  public final ImageView s;

  @NonNull
  public final ImageView t;

  @NonNull
  public final View u;

  @NonNull
  public final TextView v;

  @NonNull
  public final TextView w;

  @NonNull
  public final TextView x;

  @NonNull
  public final TextView y;

  @NonNull
  public final BatteryProgressBar o;

  @NonNull
  public final View p;

  /**
   * Stores references only; a caller other than bind must supply non-null views itself, since
   * nothing here checks them.
   */
  public MacOsTypeLaunchBinding(@NonNull View rootView, @NonNull View A, @NonNull ImageView q, @NonNull ImageView r, @NonNull ImageView s, @NonNull ImageView t, @NonNull View u, @NonNull TextView v, @NonNull TextView w, @NonNull TextView x, @NonNull TextView y, @NonNull BatteryProgressBar o, @NonNull View p) {
    this.rootView = rootView;
    this.A = A;
    this.q = q;
    this.r = r;
    this.s = s;
    this.t = t;
    this.u = u;
    this.v = v;
    this.w = w;
    this.x = x;
    this.y = y;
    this.o = o;
    this.p = p;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MacOsTypeLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects null up front because the @NonNull annotation does not stop a null at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A non-null parent makes inflate attach the children, so bind receives the parent and finds
    // the new views beneath it.
    inflater.inflate(2131558968, parent);
    return bind(parent);
  }

  @NonNull
  public static MacOsTypeLaunchBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id first, so a break leaves id naming the view that was not found, and
    // later IDs are not checked.
    missingId: {
      id = R.id.mac_launch_A;
      View A = ViewBindings.findChildViewById(rootView, id);
      if (A == null) {
        break missingId;
      }

      id = R.id.mac_launch_q;
      // The assignment casts the found view to ImageView, so a wrongly typed view fails with
      // ClassCastException rather than the missing-ID exception.
      ImageView q = ViewBindings.findChildViewById(rootView, id);
      if (q == null) {
        break missingId;
      }

      id = R.id.mac_launch_r;
      ImageView r = ViewBindings.findChildViewById(rootView, id);
      if (r == null) {
        break missingId;
      }

      id = R.id.mac_launch_s;
      ImageView s = ViewBindings.findChildViewById(rootView, id);
      if (s == null) {
        break missingId;
      }

      id = R.id.mac_launch_t;
      ImageView t = ViewBindings.findChildViewById(rootView, id);
      if (t == null) {
        break missingId;
      }

      id = R.id.mac_launch_u;
      View u = ViewBindings.findChildViewById(rootView, id);
      if (u == null) {
        break missingId;
      }

      id = R.id.mac_launch_v;
      TextView v = ViewBindings.findChildViewById(rootView, id);
      if (v == null) {
        break missingId;
      }

      id = R.id.mac_launch_w;
      TextView w = ViewBindings.findChildViewById(rootView, id);
      if (w == null) {
        break missingId;
      }

      id = R.id.mac_launch_x;
      TextView x = ViewBindings.findChildViewById(rootView, id);
      if (x == null) {
        break missingId;
      }

      id = R.id.mac_launch_y;
      TextView y = ViewBindings.findChildViewById(rootView, id);
      if (y == null) {
        break missingId;
      }

      id = R.id.mac_launch_o;
      // Requires a BatteryProgressBar, while the View-typed lookups accept any class and fail only
      // when the ID is absent.
      BatteryProgressBar o = ViewBindings.findChildViewById(rootView, id);
      if (o == null) {
        break missingId;
      }

      id = R.id.mac_launch_p;
      View p = ViewBindings.findChildViewById(rootView, id);
      if (p == null) {
        break missingId;
      }

      // Reached only after every lookup returned a view; the argument order must match the
      // constructor's parameter order.
      return new MacOsTypeLaunchBinding(rootView, A, q, r, s, t, u, v, w, x, y, o, p);
    }
    // Turns the failing ID into its resource name; e.g. if every lookup before mac_launch_o
    // succeeds and that one is absent, the message ends with its name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

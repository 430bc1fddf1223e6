/*
 * Inflates a layout into a caller-supplied parent and gathers its typed child views into final
 * public fields. inflate attaches the layout and then calls bind on the same parent. bind resolves
 * each child by resource ID in a fixed order, and the first ID it cannot find stops the lookups
 * and is named in a NullPointerException. Only a fully resolved set reaches the constructor, which
 * stores the references without further checks.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.ralviria.main.view.widget.mac.BrightnessProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.R;

/**
 * Binds a layout added straight into its parent. The parent serves as root and must hold all
 * 29 child views.
 */
public final class MacOsTypeBigBinding implements ViewBinding {
  /**
   * Holds whatever view bind received; when bind is called directly rather than through inflate,
   * that is any ancestor containing the listed IDs.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView A;

  @NonNull
  public final ImageView B;

  @NonNull
  public final ImageView C;

  @NonNull
  public final ImageView D;

  @NonNull
  public final ImageView E;

  @NonNull
  public final ImageView F;

  @NonNull
  public final ImageView G;

  @NonNull
  public final ImageView H;

  @NonNull
  public final TextView J;

  @NonNull
  public final TextView K;

  @NonNull
  public final TextView L;

  @NonNull
  public final TextView M;

  @NonNull
  public final TextView N;

  @NonNull
  public final TextView O;

  @NonNull
  public final TextView P;

  @NonNull
  public final TextView Q;

  @NonNull
  public final TextView R;

  @NonNull
  public final TextView S;

  @NonNull
  public final TextView T;

  @NonNull
  public final BrightnessProgressBar o;

  @NonNull
  public final View p;

  @NonNull
  public final View q;

  @NonNull
  public final ImageView u;

  @NonNull
  public final ImageView x;

  @NonNull
  public final ImageView y;

  @NonNull
  public final ImageView z;

  @NonNull
  public final View v;

  @NonNull
  public final View w;

  @NonNull
  public final ImageView I;

  /**
   * Assigns each argument to the same-named field with no null check; the non-null guarantee rests
   * on bind calling it only after every lookup succeeds.
   */
  public MacOsTypeBigBinding(@NonNull View rootView, @NonNull ImageView A, @NonNull ImageView B, @NonNull ImageView C, @NonNull ImageView D, @NonNull ImageView E, @NonNull ImageView F, @NonNull ImageView G, @NonNull ImageView H, @NonNull TextView J, @NonNull TextView K, @NonNull TextView L, @NonNull TextView M, @NonNull TextView N, @NonNull TextView O, @NonNull TextView P, @NonNull TextView Q, @NonNull TextView R, @NonNull TextView S, @NonNull TextView T, @NonNull BrightnessProgressBar o, @NonNull View p, @NonNull View q, @NonNull ImageView u, @NonNull ImageView x, @NonNull ImageView y, @NonNull ImageView z, @NonNull View v, @NonNull View w, @NonNull ImageView I) {
    this.rootView = rootView;
    this.A = A;
    this.B = B;
    this.C = C;
    this.D = D;
    this.E = E;
    this.F = F;
    this.G = G;
    this.H = H;
    this.J = J;
    this.K = K;
    this.L = L;
    this.M = M;
    this.N = N;
    this.O = O;
    this.P = P;
    this.Q = Q;
    this.R = R;
    this.S = S;
    this.T = T;
    this.o = o;
    this.p = p;
    this.q = q;
    this.u = u;
    this.x = x;
    this.y = y;
    this.z = z;
    this.v = v;
    this.w = w;
    this.I = I;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MacOsTypeBigBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at runtime, so a null parent is rejected here with the
    // message "parent" before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this two-argument inflate attaches the new children to it, which is
    // why bind is given the parent rather than a returned view.
    inflater.inflate(2131558964, parent);
    return bind(parent);
  }

  @NonNull
  public static MacOsTypeBigBinding bind(@NonNull View rootView) {
    // id is written before each lookup, so when a lookup fails and the block is left, id still
    // names the missing view.
    int id;
    // Breaking out of this labeled block is the only path to the throw below; success returns from
    // inside it.
    missingId: {
      id = com.ralviria.main.R.id.mac_big_A;
      // The generic result is cast to ImageView at this assignment, so a view with this ID but
      // another class throws ClassCastException instead of the missing-view error.
      ImageView A = ViewBindings.findChildViewById(rootView, id);
      if (A == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_big_B;
      ImageView B = ViewBindings.findChildViewById(rootView, id);
      if (B == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_big_C;
      ImageView C = ViewBindings.findChildViewById(rootView, id);
      if (C == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_big_D;
      ImageView D = ViewBindings.findChildViewById(rootView, id);
      if (D == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_big_E;
      ImageView E = ViewBindings.findChildViewById(rootView, id);
      if (E == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_big_F;
      ImageView F = ViewBindings.findChildViewById(rootView, id);
      if (F == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_big_G;
      ImageView G = ViewBindings.findChildViewById(rootView, id);
      if (G == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_big_H;
      ImageView H = ViewBindings.findChildViewById(rootView, id);
      if (H == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_big_J;
      // From here the lookups expect TextView, and the same cast-on-assignment rule applies to
      // each.
      TextView J = ViewBindings.findChildViewById(rootView, id);
      if (J == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_big_K;
      TextView K = ViewBindings.findChildViewById(rootView, id);
      if (K == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_big_L;
      TextView L = ViewBindings.findChildViewById(rootView, id);
      if (L == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_big_M;
      TextView M = ViewBindings.findChildViewById(rootView, id);
      if (M == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_big_N;
      TextView N = ViewBindings.findChildViewById(rootView, id);
      if (N == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_big_O;
      TextView O = ViewBindings.findChildViewById(rootView, id);
      if (O == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_big_P;
      TextView P = ViewBindings.findChildViewById(rootView, id);
      if (P == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_big_Q;
      TextView Q = ViewBindings.findChildViewById(rootView, id);
      if (Q == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_big_R;
      TextView R = ViewBindings.findChildViewById(rootView, id);
      if (R == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_big_S;
      TextView S = ViewBindings.findChildViewById(rootView, id);
      if (S == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_big_T;
      TextView T = ViewBindings.findChildViewById(rootView, id);
      if (T == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_big_o;
      // Requires a BrightnessProgressBar; the View-typed lookups that follow accept any view
      // class, so only absence can fail them.
      BrightnessProgressBar o = ViewBindings.findChildViewById(rootView, id);
      if (o == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_big_p;
      View p = ViewBindings.findChildViewById(rootView, id);
      if (p == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_big_q;
      View q = ViewBindings.findChildViewById(rootView, id);
      if (q == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_big_u;
      ImageView u = ViewBindings.findChildViewById(rootView, id);
      if (u == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_big_x;
      ImageView x = ViewBindings.findChildViewById(rootView, id);
      if (x == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_big_y;
      ImageView y = ViewBindings.findChildViewById(rootView, id);
      if (y == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_big_z;
      ImageView z = ViewBindings.findChildViewById(rootView, id);
      if (z == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_big_v;
      View v = ViewBindings.findChildViewById(rootView, id);
      if (v == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_big_w;
      View w = ViewBindings.findChildViewById(rootView, id);
      if (w == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_big_I;
      ImageView I = ViewBindings.findChildViewById(rootView, id);
      if (I == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view; several parameters share a type, so
      // the argument order must match the constructor's, since a swap would still compile.
      return new MacOsTypeBigBinding(rootView, A, B, C, D, E, F, G, H, J, K, L, M, N, O, P, Q, R, S, T, o, p, q, u, x, y, z, v, w, I);
    }
    // getResourceName turns the failed ID into its full resource name; e.g. if A and B are found
    // but mac_big_C is absent, the message names mac_big_C and later IDs are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

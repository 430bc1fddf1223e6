/*
 * Gives typed, final references to the views of one inflated layout, so callers avoid repeated
 * lookups. inflate attaches the layout to a caller-supplied parent and hands that parent to bind.
 * bind looks up each child by its mac_control_ id in a fixed order and passes them all to the
 * constructor. The lookup fails fast: the first id it cannot find stops the search and becomes the
 * message of a NullPointerException, so an instance returned by bind always has every view filled
 * in. The instance holds no other state, and getRoot returns the view that bind searched.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.ralviria.main.view.widget.mac.BrightnessProgressBar;
import com.ralviria.main.view.widget.mac.TemperatureSliderBar;
import com.ralviria.main.view.widget.mac.TodoTextView;
import com.ralviria.main.view.widget.sp.CalendarView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.R;

/**
 * Binds a layout added straight into its parent. The parent serves as root and must hold all
 * 87 child views.
 */
public final class MacOsTypeControlBinding implements ViewBinding {
  /**
   * The view handed to bind, which is the parent itself when the binding comes from inflate, not a
   * view created by the inflation.
   */
  @NonNull
  public final View rootView;

  /**
   * From here to c0, each ImageView field is set once in the constructor and, on the bind path,
   * holds the child whose id is mac_control_ followed by the field name. For example, E holds
   * mac_control_E.
   */
  @NonNull
  public final ImageView E;

  @NonNull
  public final ImageView I;

  @NonNull
  public final ImageView J;

  @NonNull
  public final ImageView L;

  @NonNull
  public final ImageView M;

  @NonNull
  public final ImageView V;

  @NonNull
  public final ImageView H;

  @NonNull
  public final ImageView O;

  @NonNull
  public final ImageView P;

  @NonNull
  public final ImageView Q;

  @NonNull
  public final ImageView R;

  @NonNull
  public final ImageView Y;

  @NonNull
  public final ImageView Z;

  @NonNull
  public final ImageView a0;

  @NonNull
  public final ImageView b0;

  @NonNull
  public final ImageView c0;

  /**
   * Fields F through w are typed as plain View, so only View methods are available on them without
   * a cast. bind fills them with a lookup that accepts any view class for those ids.
   */
  @NonNull
  public final View F;

  @NonNull
  public final View G;

  @NonNull
  public final View d0;

  @NonNull
  public final View e0;

  @NonNull
  public final View f0;

  @NonNull
  public final View j0;

  /**
   * j1 sits between j0 and g0 in declaration order. The constructor parameters and bind's lookup
   * sequence follow that same order, so an added field must keep all three lists aligned.
   */
  @NonNull
  public final View j1;

  @NonNull
  public final View g0;

  @NonNull
  public final View h0;

  @NonNull
  public final View i0;

  @NonNull
  public final View u;

  @NonNull
  public final View v;

  @NonNull
  public final View w;

  /**
   * The only CalendarView field. bind assigns the lookup result to this type, so a child with this
   * id of another class makes bind throw a ClassCastException rather than return null.
   */
  @NonNull
  public final CalendarView i1;

  /**
   * k0 through n0 are the first run of plain TextView fields. More TextViews follow after the
   * custom widget fields, and a third run starts at o0.
   */
  @NonNull
  public final TextView k0;

  @NonNull
  public final TextView l0;

  @NonNull
  public final TextView m0;

  @NonNull
  public final TextView n0;

  /**
   * The single BrightnessProgressBar field, found under mac_control_o.
   */
  @NonNull
  public final BrightnessProgressBar o;

  /**
   * Five TemperatureSliderBar fields, p to t, bound to mac_control_p to mac_control_t in this
   * order.
   */
  @NonNull
  public final TemperatureSliderBar p;

  @NonNull
  public final TemperatureSliderBar q;

  @NonNull
  public final TemperatureSliderBar r;

  @NonNull
  public final TemperatureSliderBar s;

  @NonNull
  public final TemperatureSliderBar t;

  @NonNull
  public final TodoTextView M0;

  @NonNull
  public final TodoTextView N0;

  @NonNull
  public final TodoTextView O0;

  @NonNull
  public final TodoTextView P0;

  @NonNull
  public final TextView F0;

  @NonNull
  public final TextView G0;

  @NonNull
  public final TextView H0;

  @NonNull
  public final TextView I0;

  @NonNull
  public final TextView J0;

  @NonNull
  public final TextView K0;

  @NonNull
  public final TextView L0;

  @NonNull
  public final TextView Q0;

  @NonNull
  public final TextView R0;

  @NonNull
  public final TextView S0;

  @NonNull
  public final TextView T0;

  @NonNull
  public final TextView U0;

  @NonNull
  public final TextView V0;

  @NonNull
  public final TextView W0;

  @NonNull
  public final TextView X0;

  @NonNull
  public final TextView Y0;

  @NonNull
  public final TextView Z0;

  @NonNull
  public final TextView a1;

  @NonNull
  public final TextView b1;

  @NonNull
  public final TextView c1;

  @NonNull
  public final TextView d1;

  @NonNull
  public final TextView e1;

  @NonNull
  public final TextView f1;

  @NonNull
  public final TextView g1;

  @NonNull
  public final TextView h1;

  /**
   * o0 to z0 form the last run of TextView fields, declared after h1 even though their names sort
   * earlier. The constructor and bind follow this declaration order, not the order of the names.
   */
  @NonNull
  public final TextView o0;

  @NonNull
  public final TextView p0;

  @NonNull
  public final TextView q0;

  @NonNull
  public final TextView r0;

  @NonNull
  public final TextView s0;

  @NonNull
  public final TextView t0;

  @NonNull
  public final TextView u0;

  @NonNull
  public final TextView v0;

  @NonNull
  public final TextView w0;

  @NonNull
  public final TextView x0;

  @NonNull
  public final TextView y0;

  @NonNull
  public final TextView z0;

  /**
   * The trailing ImageView fields K, W, N, S, T and U are declared apart from the first ImageView
   * group, and their lookups come last in bind.
   */
  @NonNull
  public final ImageView K;

  @NonNull
  public final ImageView W;

  @NonNull
  public final ImageView N;

  @NonNull
  public final ImageView S;

  @NonNull
  public final ImageView T;

  @NonNull
  public final ImageView U;

  public MacOsTypeControlBinding(@NonNull View rootView, @NonNull ImageView E, @NonNull ImageView I, @NonNull ImageView J, @NonNull ImageView L, @NonNull ImageView M, @NonNull ImageView V, @NonNull ImageView H, @NonNull ImageView O, @NonNull ImageView P, @NonNull ImageView Q, @NonNull ImageView R, @NonNull ImageView Y, @NonNull ImageView Z, @NonNull ImageView a0, @NonNull ImageView b0, @NonNull ImageView c0, @NonNull View F, @NonNull View G, @NonNull View d0, @NonNull View e0, @NonNull View f0, @NonNull View j0, @NonNull View j1, @NonNull View g0, @NonNull View h0, @NonNull View i0, @NonNull View u, @NonNull View v, @NonNull View w, @NonNull CalendarView i1, @NonNull TextView k0, @NonNull TextView l0, @NonNull TextView m0, @NonNull TextView n0, @NonNull BrightnessProgressBar o, @NonNull TemperatureSliderBar p, @NonNull TemperatureSliderBar q, @NonNull TemperatureSliderBar r, @NonNull TemperatureSliderBar s, @NonNull TemperatureSliderBar t, @NonNull TodoTextView M0, @NonNull TodoTextView N0, @NonNull TodoTextView O0, @NonNull TodoTextView P0, @NonNull TextView F0, @NonNull TextView G0, @NonNull TextView H0, @NonNull TextView I0, @NonNull TextView J0, @NonNull TextView K0, @NonNull TextView L0, @NonNull TextView Q0, @NonNull TextView R0, @NonNull TextView S0, @NonNull TextView T0, @NonNull TextView U0, @NonNull TextView V0, @NonNull TextView W0, @NonNull TextView X0, @NonNull TextView Y0, @NonNull TextView Z0, @NonNull TextView a1, @NonNull TextView b1, @NonNull TextView c1, @NonNull TextView d1, @NonNull TextView e1, @NonNull TextView f1, @NonNull TextView g1, @NonNull TextView h1, @NonNull TextView o0, @NonNull TextView p0, @NonNull TextView q0, @NonNull TextView r0, @NonNull TextView s0, @NonNull TextView t0, @NonNull TextView u0, @NonNull TextView v0, @NonNull TextView w0, @NonNull TextView x0, @NonNull TextView y0, @NonNull TextView z0, @NonNull ImageView K, @NonNull ImageView W, @NonNull ImageView N, @NonNull ImageView S, @NonNull ImageView T, @NonNull ImageView U) {
    // rootView is kept only so getRoot can return it; the constructor reads nothing from it.
    this.rootView = rootView;
    this.E = E;
    this.I = I;
    this.J = J;
    this.L = L;
    this.M = M;
    this.V = V;
    this.H = H;
    this.O = O;
    this.P = P;
    this.Q = Q;
    this.R = R;
    this.Y = Y;
    this.Z = Z;
    this.a0 = a0;
    this.b0 = b0;
    this.c0 = c0;
    this.F = F;
    this.G = G;
    this.d0 = d0;
    this.e0 = e0;
    this.f0 = f0;
    this.j0 = j0;
    this.j1 = j1;
    this.g0 = g0;
    this.h0 = h0;
    this.i0 = i0;
    this.u = u;
    this.v = v;
    this.w = w;
    this.i1 = i1;
    this.k0 = k0;
    this.l0 = l0;
    this.m0 = m0;
    this.n0 = n0;
    this.o = o;
    this.p = p;
    this.q = q;
    this.r = r;
    this.s = s;
    this.t = t;
    this.M0 = M0;
    this.N0 = N0;
    this.O0 = O0;
    this.P0 = P0;
    this.F0 = F0;
    this.G0 = G0;
    this.H0 = H0;
    this.I0 = I0;
    this.J0 = J0;
    this.K0 = K0;
    this.L0 = L0;
    this.Q0 = Q0;
    this.R0 = R0;
    this.S0 = S0;
    this.T0 = T0;
    this.U0 = U0;
    this.V0 = V0;
    this.W0 = W0;
    this.X0 = X0;
    this.Y0 = Y0;
    this.Z0 = Z0;
    this.a1 = a1;
    this.b1 = b1;
    this.c1 = c1;
    this.d1 = d1;
    this.e1 = e1;
    this.f1 = f1;
    this.g1 = g1;
    this.h1 = h1;
    this.o0 = o0;
    this.p0 = p0;
    this.q0 = q0;
    this.r0 = r0;
    this.s0 = s0;
    this.t0 = t0;
    this.u0 = u0;
    this.v0 = v0;
    this.w0 = w0;
    this.x0 = x0;
    this.y0 = y0;
    this.z0 = z0;
    this.K = K;
    this.W = W;
    this.N = N;
    this.S = S;
    this.T = T;
    this.U = U;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the exact view given to bind. After inflate, this is the caller's parent ViewGroup,
    // which may also hold children that are not part of this layout.
    return rootView;
  }

  /**
   * Callers must supply a non-null parent because the layout is always attached. No overload here
   * inflates without a parent or with attachment turned off.
   */
  @NonNull
  public static MacOsTypeControlBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull alone does not stop a null at run time. This check throws a NullPointerException
    // with the message "parent" before the inflater runs.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so the new children live
    // under parent. The returned view is not kept, because the lookups start from parent.
    inflater.inflate(2131558966, parent);
    // bind searches the children of parent, so a required id that exists only in some other part
    // of the parent's tree can still be found here, and a layout missing an id makes this call
    // throw.
    return bind(parent);
  }

  /**
   * Builds a binding from a view whose children already carry every mac_control_ id, and throws
   * rather than return a partial binding. Each lookup goes through ViewBindings.findChildViewById,
   * which searches the children of rootView and skips rootView itself, so the root may not supply
   * any of the required ids.
   */
  @NonNull
  public static MacOsTypeControlBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed, for the error message below.
    int id;
    // Each failed lookup breaks out of this block. Only the path where all lookups succeed reaches
    // the return inside it.
    missingId: {
      // The id is written in full as com.ralviria.main.R because the class has a field named R,
      // and bind declares a local ImageView R further down. Java resolves a bare R.id to that
      // variable rather than to the resource class, which would not compile.
      id = com.ralviria.main.R.id.mac_control_E;
      // findChildViewById is generic, so assigning its result to ImageView inserts a cast. A child
      // with this id that is not an ImageView throws a ClassCastException here instead of reaching
      // the null check.
      ImageView E = ViewBindings.findChildViewById(rootView, id);
      // A null result means no child has the id. The break keeps id pointing at mac_control_E, and
      // the code after the block names that resource.
      if (E == null) {
        break missingId;
      }

      // The lookups run in field declaration order, so when several ids are missing the error
      // names the earliest one. For example, if mac_control_I and mac_control_L are both absent,
      // the message names mac_control_I.
      id = com.ralviria.main.R.id.mac_control_I;
      ImageView I = ViewBindings.findChildViewById(rootView, id);
      if (I == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_J;
      ImageView J = ViewBindings.findChildViewById(rootView, id);
      if (J == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_L;
      ImageView L = ViewBindings.findChildViewById(rootView, id);
      if (L == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_M;
      ImageView M = ViewBindings.findChildViewById(rootView, id);
      if (M == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_V;
      ImageView V = ViewBindings.findChildViewById(rootView, id);
      if (V == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_H;
      ImageView H = ViewBindings.findChildViewById(rootView, id);
      if (H == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_O;
      ImageView O = ViewBindings.findChildViewById(rootView, id);
      if (O == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_P;
      ImageView P = ViewBindings.findChildViewById(rootView, id);
      if (P == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_Q;
      ImageView Q = ViewBindings.findChildViewById(rootView, id);
      if (Q == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_R;
      // From this point the local R hides the field R and the resource class R inside bind, which
      // is why the following ids also use the full package name.
      ImageView R = ViewBindings.findChildViewById(rootView, id);
      if (R == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_Y;
      ImageView Y = ViewBindings.findChildViewById(rootView, id);
      if (Y == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_Z;
      ImageView Z = ViewBindings.findChildViewById(rootView, id);
      if (Z == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_a0;
      ImageView a0 = ViewBindings.findChildViewById(rootView, id);
      if (a0 == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_b0;
      ImageView b0 = ViewBindings.findChildViewById(rootView, id);
      if (b0 == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_c0;
      ImageView c0 = ViewBindings.findChildViewById(rootView, id);
      if (c0 == null) {
        break missingId;
      }

      // The plain View lookups accept a view of any class for these ids, so no ClassCastException
      // can arise for F through w.
      id = com.ralviria.main.R.id.mac_control_F;
      View F = ViewBindings.findChildViewById(rootView, id);
      if (F == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_G;
      View G = ViewBindings.findChildViewById(rootView, id);
      if (G == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_d0;
      View d0 = ViewBindings.findChildViewById(rootView, id);
      if (d0 == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_e0;
      View e0 = ViewBindings.findChildViewById(rootView, id);
      if (e0 == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_f0;
      View f0 = ViewBindings.findChildViewById(rootView, id);
      if (f0 == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_j0;
      View j0 = ViewBindings.findChildViewById(rootView, id);
      if (j0 == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_j1;
      View j1 = ViewBindings.findChildViewById(rootView, id);
      if (j1 == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_g0;
      View g0 = ViewBindings.findChildViewById(rootView, id);
      if (g0 == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_h0;
      View h0 = ViewBindings.findChildViewById(rootView, id);
      if (h0 == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_i0;
      View i0 = ViewBindings.findChildViewById(rootView, id);
      if (i0 == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_u;
      View u = ViewBindings.findChildViewById(rootView, id);
      if (u == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_v;
      View v = ViewBindings.findChildViewById(rootView, id);
      if (v == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_w;
      View w = ViewBindings.findChildViewById(rootView, id);
      if (w == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_i1;
      // The CalendarView and the custom widget lookups below add a type check through the inserted
      // cast, on top of the null check that every step has.
      CalendarView i1 = ViewBindings.findChildViewById(rootView, id);
      if (i1 == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_k0;
      TextView k0 = ViewBindings.findChildViewById(rootView, id);
      if (k0 == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_l0;
      TextView l0 = ViewBindings.findChildViewById(rootView, id);
      if (l0 == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_m0;
      TextView m0 = ViewBindings.findChildViewById(rootView, id);
      if (m0 == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_n0;
      TextView n0 = ViewBindings.findChildViewById(rootView, id);
      if (n0 == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_o;
      BrightnessProgressBar o = ViewBindings.findChildViewById(rootView, id);
      if (o == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_p;
      TemperatureSliderBar p = ViewBindings.findChildViewById(rootView, id);
      if (p == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_q;
      TemperatureSliderBar q = ViewBindings.findChildViewById(rootView, id);
      if (q == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_r;
      TemperatureSliderBar r = ViewBindings.findChildViewById(rootView, id);
      if (r == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_s;
      TemperatureSliderBar s = ViewBindings.findChildViewById(rootView, id);
      if (s == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_t;
      TemperatureSliderBar t = ViewBindings.findChildViewById(rootView, id);
      if (t == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_M0;
      TodoTextView M0 = ViewBindings.findChildViewById(rootView, id);
      if (M0 == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_N0;
      TodoTextView N0 = ViewBindings.findChildViewById(rootView, id);
      if (N0 == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_O0;
      TodoTextView O0 = ViewBindings.findChildViewById(rootView, id);
      if (O0 == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_P0;
      TodoTextView P0 = ViewBindings.findChildViewById(rootView, id);
      if (P0 == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_F0;
      TextView F0 = ViewBindings.findChildViewById(rootView, id);
      if (F0 == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_G0;
      TextView G0 = ViewBindings.findChildViewById(rootView, id);
      if (G0 == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_H0;
      TextView H0 = ViewBindings.findChildViewById(rootView, id);
      if (H0 == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_I0;
      TextView I0 = ViewBindings.findChildViewById(rootView, id);
      if (I0 == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_J0;
      TextView J0 = ViewBindings.findChildViewById(rootView, id);
      if (J0 == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_K0;
      TextView K0 = ViewBindings.findChildViewById(rootView, id);
      if (K0 == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_L0;
      TextView L0 = ViewBindings.findChildViewById(rootView, id);
      if (L0 == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_Q0;
      TextView Q0 = ViewBindings.findChildViewById(rootView, id);
      if (Q0 == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_R0;
      TextView R0 = ViewBindings.findChildViewById(rootView, id);
      if (R0 == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_S0;
      TextView S0 = ViewBindings.findChildViewById(rootView, id);
      if (S0 == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_T0;
      TextView T0 = ViewBindings.findChildViewById(rootView, id);
      if (T0 == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_U0;
      TextView U0 = ViewBindings.findChildViewById(rootView, id);
      if (U0 == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_V0;
      TextView V0 = ViewBindings.findChildViewById(rootView, id);
      if (V0 == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_W0;
      TextView W0 = ViewBindings.findChildViewById(rootView, id);
      if (W0 == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_X0;
      TextView X0 = ViewBindings.findChildViewById(rootView, id);
      if (X0 == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_Y0;
      TextView Y0 = ViewBindings.findChildViewById(rootView, id);
      if (Y0 == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_Z0;
      TextView Z0 = ViewBindings.findChildViewById(rootView, id);
      if (Z0 == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_a1;
      TextView a1 = ViewBindings.findChildViewById(rootView, id);
      if (a1 == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_b1;
      TextView b1 = ViewBindings.findChildViewById(rootView, id);
      if (b1 == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_c1;
      TextView c1 = ViewBindings.findChildViewById(rootView, id);
      if (c1 == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_d1;
      TextView d1 = ViewBindings.findChildViewById(rootView, id);
      if (d1 == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_e1;
      TextView e1 = ViewBindings.findChildViewById(rootView, id);
      if (e1 == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_f1;
      TextView f1 = ViewBindings.findChildViewById(rootView, id);
      if (f1 == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_g1;
      TextView g1 = ViewBindings.findChildViewById(rootView, id);
      if (g1 == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_h1;
      TextView h1 = ViewBindings.findChildViewById(rootView, id);
      if (h1 == null) {
        break missingId;
      }

      // The o0 to z0 lookups follow h1, in the same order as the fields and constructor
      // parameters.
      id = com.ralviria.main.R.id.mac_control_o0;
      TextView o0 = ViewBindings.findChildViewById(rootView, id);
      if (o0 == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_p0;
      TextView p0 = ViewBindings.findChildViewById(rootView, id);
      if (p0 == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_q0;
      TextView q0 = ViewBindings.findChildViewById(rootView, id);
      if (q0 == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_r0;
      TextView r0 = ViewBindings.findChildViewById(rootView, id);
      if (r0 == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_s0;
      TextView s0 = ViewBindings.findChildViewById(rootView, id);
      if (s0 == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_t0;
      TextView t0 = ViewBindings.findChildViewById(rootView, id);
      if (t0 == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_u0;
      TextView u0 = ViewBindings.findChildViewById(rootView, id);
      if (u0 == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_v0;
      TextView v0 = ViewBindings.findChildViewById(rootView, id);
      if (v0 == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_w0;
      TextView w0 = ViewBindings.findChildViewById(rootView, id);
      if (w0 == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_x0;
      TextView x0 = ViewBindings.findChildViewById(rootView, id);
      if (x0 == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_y0;
      TextView y0 = ViewBindings.findChildViewById(rootView, id);
      if (y0 == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_z0;
      TextView z0 = ViewBindings.findChildViewById(rootView, id);
      if (z0 == null) {
        break missingId;
      }

      // The ImageView lookups for K, W, N, S, T and U come last, so a missing one is reported only
      // after all earlier ids were found.
      id = com.ralviria.main.R.id.mac_control_K;
      ImageView K = ViewBindings.findChildViewById(rootView, id);
      if (K == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_W;
      ImageView W = ViewBindings.findChildViewById(rootView, id);
      if (W == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_N;
      ImageView N = ViewBindings.findChildViewById(rootView, id);
      if (N == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_S;
      ImageView S = ViewBindings.findChildViewById(rootView, id);
      if (S == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_T;
      ImageView T = ViewBindings.findChildViewById(rootView, id);
      if (T == null) {
        break missingId;
      }

      id = com.ralviria.main.R.id.mac_control_U;
      ImageView U = ViewBindings.findChildViewById(rootView, id);
      if (U == null) {
        break missingId;
      }

      // Reached only after all lookups returned non-null values. The arguments are listed in the
      // constructor's parameter order, which matches field declaration order.
      return new MacOsTypeControlBinding(rootView, E, I, J, L, M, V, H, O, P, Q, R, Y, Z, a0, b0, c0, F, G, d0, e0, f0, j0, j1, g0, h0, i0, u, v, w, i1, k0, l0, m0, n0, o, p, q, r, s, t, M0, N0, O0, P0, F0, G0, H0, I0, J0, K0, L0, Q0, R0, S0, T0, U0, V0, W0, X0, Y0, Z0, a1, b1, c1, d1, e1, f1, g1, h1, o0, p0, q0, r0, s0, t0, u0, v0, w0, x0, y0, z0, K, W, N, S, T, U);
    }
    // getResourceName turns the numeric id left by the failed step into its full resource name, so
    // the message names the missing view rather than printing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException whose message is "Missing required view
    // with ID: " followed by that name. For example, if mac_control_U is missing, the message ends
    // with the resource name of mac_control_U.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

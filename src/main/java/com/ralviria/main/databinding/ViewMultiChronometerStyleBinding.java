/*
 * Binds a layout inflated into a caller-supplied parent, exposing two image views and a
 * RecyclerView as fields. inflate attaches the inflated views to parent and then binds against
 * parent itself, so parent becomes the root. bind checks that all three children exist and throws
 * naming the first one absent.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewMultiChronometerStyleBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgEffect;

  @NonNull
  public final RecyclerView styleList;

  public ViewMultiChronometerStyleBinding(@NonNull View rootView, @NonNull ImageView imgBack,
      @NonNull ImageView imgEffect, @NonNull RecyclerView styleList) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.imgEffect = imgEffect;
    this.styleList = styleList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMultiChronometerStyleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check fails fast with the argument name, because parent is both the inflation
    // target and the binding root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent and returns parent, so its result is dropped and
    // parent is what bind receives.
    inflater.inflate(2131559153, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewMultiChronometerStyleBinding bind(@NonNull View rootView) {
    // Every child is required; the first missing one is reported by its resource name.
    int id;
    // Unlike bindings that cast their root, any View type is accepted as rootView here.
    missingId: {
      id = 2131362805;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = 2131362825;
      ImageView imgEffect = ViewBindings.findChildViewById(rootView, id);
      if (imgEffect == null) {
        break missingId;
      }

      id = 2131363738;
      RecyclerView styleList = ViewBindings.findChildViewById(rootView, id);
      if (styleList == null) {
        break missingId;
      }

      return new ViewMultiChronometerStyleBinding(rootView, imgBack, imgEffect, styleList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the view_words_lib_one_zero layout to typed fields: four images, one constraint Layer and
 * two texts. inflate attaches the layout's views to a required parent and binds that parent as the
 * root. bind checks seven ids in order and throws on the first missing one, so every field of a
 * binding it returns is filled.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.R;

public final class ViewWordsLibOneZeroBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * Looked up by R.id.imageView_first; imgCover, imgEffect and imgSeveral take imageView_second,
   * imageView_third and imageView_fourth in that order, so renaming a field does not change which
   * view it holds.
   */
  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final ImageView imgEffect;

  @NonNull
  public final ImageView imgSeveral;

  /**
   * Bound from the id R.id.layer; textWords and textDate below come from textView_first and
   * textView_second.
   */
  @NonNull
  public final Layer layerWordsLib;

  @NonNull
  public final TextView textWords;

  @NonNull
  public final TextView textDate;

  public ViewWordsLibOneZeroBinding(@NonNull View rootView, @NonNull ImageView imgBg,
      @NonNull ImageView imgCover, @NonNull ImageView imgEffect,
      @NonNull ImageView imgSeveral, @NonNull Layer layerWordsLib, @NonNull TextView textWords,
      @NonNull TextView textDate) {
    this.rootView = rootView;
    this.imgBg = imgBg;
    this.imgCover = imgCover;
    this.imgEffect = imgEffect;
    this.imgSeveral = imgSeveral;
    this.layerWordsLib = layerWordsLib;
    this.textWords = textWords;
    this.textDate = textDate;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWordsLibOneZeroBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are attached to parent, which is then bound as the root, so getRoot()
    // returns the caller's parent.
    inflater.inflate(R.layout.view_words_lib_one_zero, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewWordsLibOneZeroBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView_first;
      ImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.imageView_second;
      ImageView imgCover = ViewBindings.findChildViewById(rootView, id);
      if (imgCover == null) {
        break missingId;
      }

      id = R.id.imageView_third;
      ImageView imgEffect = ViewBindings.findChildViewById(rootView, id);
      if (imgEffect == null) {
        break missingId;
      }

      id = R.id.imageView_fourth;
      ImageView imgSeveral = ViewBindings.findChildViewById(rootView, id);
      if (imgSeveral == null) {
        break missingId;
      }

      id = R.id.layer;
      Layer layerWordsLib = ViewBindings.findChildViewById(rootView, id);
      if (layerWordsLib == null) {
        break missingId;
      }

      id = R.id.textView_first;
      TextView textWords = ViewBindings.findChildViewById(rootView, id);
      if (textWords == null) {
        break missingId;
      }

      id = R.id.textView_second;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      return new ViewWordsLibOneZeroBinding(rootView, imgBg, imgCover,
          imgEffect, imgSeveral, layerWordsLib, textWords, textDate);
    }
    // id still holds the last id tried; for example, a layout without textView_second fails only
    // after the six earlier lookups succeed, and the message reports that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

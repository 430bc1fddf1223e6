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

/**
 * Binds a layout added straight into its parent. The parent serves as root and must hold all seven
 * child views.
 */
public final class ViewWordsLibOneZeroBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView imageViewFirst;

  @NonNull
  public final ImageView imageViewSecond;

  @NonNull
  public final ImageView imageViewThird;

  @NonNull
  public final ImageView imageViewFourth;

  @NonNull
  public final Layer layer;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  public ViewWordsLibOneZeroBinding(@NonNull View rootView, @NonNull ImageView imageViewFirst,
      @NonNull ImageView imageViewSecond, @NonNull ImageView imageViewThird,
      @NonNull ImageView imageViewFourth, @NonNull Layer layer, @NonNull TextView firstText,
      @NonNull TextView secondText) {
    this.rootView = rootView;
    this.imageViewFirst = imageViewFirst;
    this.imageViewSecond = imageViewSecond;
    this.imageViewThird = imageViewThird;
    this.imageViewFourth = imageViewFourth;
    this.layer = layer;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWordsLibOneZeroBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check, because @NonNull is not enforced at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches to parent, so bind searches the parent rather than a separately inflated root.
    inflater.inflate(R.layout.view_words_lib_one_zero, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewWordsLibOneZeroBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up. After a break, it names the first absent view in the error.
    int id;
    missingId: {
      id = R.id.imageView_first;
      ImageView imageViewFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFirst == null) {
        break missingId;
      }

      id = R.id.imageView_second;
      ImageView imageViewSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSecond == null) {
        break missingId;
      }

      id = R.id.imageView_third;
      ImageView imageViewThird = ViewBindings.findChildViewById(rootView, id);
      if (imageViewThird == null) {
        break missingId;
      }

      id = R.id.imageView_fourth;
      ImageView imageViewFourth = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFourth == null) {
        break missingId;
      }

      id = R.id.layer;
      Layer layer = ViewBindings.findChildViewById(rootView, id);
      if (layer == null) {
        break missingId;
      }

      id = R.id.textView_first;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.textView_second;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      return new ViewWordsLibOneZeroBinding(rootView, imageViewFirst, imageViewSecond,
          imageViewThird, imageViewFourth, layer, firstText, secondText);
    }
    // The label and this local share the name missingId. Java allows this because labels live in a
    // separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

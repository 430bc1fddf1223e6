/*
 * Binds the views of the view_widget_state_container layout to typed final fields, so callers
 * reach them without repeated lookups. inflate adds the layout's views under a caller-supplied
 * parent and hands that parent to bind, so the parent becomes the root. bind can also be called
 * directly on any view that already holds the children. bind looks up eleven ids in a fixed order
 * and either builds the binding from all of them or throws on the first one absent, so an instance
 * returned by bind holds no null field.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.R;

public final class ViewWidgetStateContainerBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Layer layerFirst;

  @NonNull
  public final Layer layerSecond;

  @NonNull
  public final Layer layerThird;

  @NonNull
  public final Layer layerFourth;

  @NonNull
  public final TextView firstText;

  /**
   * Filled from R.id.text_view_second_container, an id the code types as an ImageView.
   */
  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView fourthText;

  public ViewWidgetStateContainerBinding(@NonNull View rootView, @NonNull ImageView imageView,
      @NonNull Layer layerFirst, @NonNull Layer layerSecond, @NonNull Layer layerThird,
      @NonNull Layer layerFourth, @NonNull TextView firstText, @NonNull ImageView secondImageView,
      @NonNull TextView secondText, @NonNull TextView thirdText,
      @NonNull RecyclerView recyclerView, @NonNull TextView fourthText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.layerFirst = layerFirst;
    this.layerSecond = layerSecond;
    this.layerThird = layerThird;
    this.layerFourth = layerFourth;
    this.firstText = firstText;
    this.secondImageView = secondImageView;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.recyclerView = recyclerView;
    this.fourthText = fourthText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWidgetStateContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop null at run time; this check fails early, with the
    // message "parent", before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, and its return value is
    // unused, so parent itself is bound and is what getRoot() returns.
    inflater.inflate(R.layout.view_widget_state_container, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewWidgetStateContainerBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump past the return to the error code below, with
    // id still holding the id that failed; the String named missingId later is legal because
    // labels and variables use separate namespaces.
    missingId: {
      id = R.id.imageView;
      // The generic result is cast to ImageView on assignment, so a view of another class under
      // this id throws ClassCastException instead of being reported as missing.
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.layer_first;
      Layer layerFirst = ViewBindings.findChildViewById(rootView, id);
      if (layerFirst == null) {
        break missingId;
      }

      id = R.id.layer_second;
      Layer layerSecond = ViewBindings.findChildViewById(rootView, id);
      if (layerSecond == null) {
        break missingId;
      }

      id = R.id.layer_third;
      Layer layerThird = ViewBindings.findChildViewById(rootView, id);
      if (layerThird == null) {
        break missingId;
      }

      id = R.id.layer_fourth;
      Layer layerFourth = ViewBindings.findChildViewById(rootView, id);
      if (layerFourth == null) {
        break missingId;
      }

      id = R.id.text_view_first;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.text_view_second_container;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = R.id.text_view_second;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.text_view_third;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_view_fourth;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      return new ViewWidgetStateContainerBinding(rootView, imageView, layerFirst, layerSecond,
          layerThird, layerFourth, firstText, secondImageView, secondText, thirdText, recyclerView,
          fourthText);
    }
    // Example: if layer_second is absent, the four lookups before it succeed, id equals
    // R.id.layer_second, and the message reads "Missing required view with ID:
    // <package>:id/layer_second".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a ConstraintLayout root and eleven required children: a ShapeImageView, an ImageView, two
 * Layer helpers, a RecyclerView, a NestedScrollView, three TextViews, a plain View and a
 * FrameLayout. inflate builds the tree from a layout resource and forwards it to bind. bind
 * resolves the children by id in order and returns the holder only when every lookup succeeds;
 * otherwise it throws with the name of the first missing id.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.R;
import com.ralviria.main.view.ShapeImageView;

public final class ActivityStandbyPreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ShapeImageView shapeImage;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Layer layerFirst;

  @NonNull
  public final Layer layerSecond;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  /**
   * Typed as a plain View, so any kind of view carrying this id satisfies the lookup.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final FrameLayout frameContainer;

  /**
   * Arguments are stored as given with no null checks; bind is what ensures each is present before
   * calling this constructor.
   */
  public ActivityStandbyPreviewBinding(@NonNull ConstraintLayout root,
      @NonNull ShapeImageView shapeImage, @NonNull ImageView imageView,
      @NonNull Layer layerFirst, @NonNull Layer layerSecond, @NonNull RecyclerView recyclerView,
      @NonNull NestedScrollView scrollContainer, @NonNull TextView textFirst,
      @NonNull TextView textSecond, @NonNull TextView textThird, @NonNull View dividerView,
      @NonNull FrameLayout frameContainer) {
    this.root = root;
    this.shapeImage = shapeImage;
    this.imageView = imageView;
    this.layerFirst = layerFirst;
    this.layerSecond = layerSecond;
    this.recyclerView = recyclerView;
    this.scrollContainer = scrollContainer;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.dividerView = dividerView;
    this.frameContainer = frameContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityStandbyPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStandbyPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added afterward if requested; a null parent with
    // attachToParent true makes addView throw NullPointerException.
    View root = inflater.inflate(2131558445, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStandbyPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup jumps out of this block, skipping the constructor and leaving id at the
    // value that was not found.
    missingId: {
      id = 2131362826;
      ShapeImageView shapeImage = ViewBindings.findChildViewById(rootView, id);
      if (shapeImage == null) {
        break missingId;
      }

      id = 2131362879;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131363655;
      Layer layerFirst = ViewBindings.findChildViewById(rootView, id);
      if (layerFirst == null) {
        break missingId;
      }

      id = 2131363659;
      Layer layerSecond = ViewBindings.findChildViewById(rootView, id);
      if (layerSecond == null) {
        break missingId;
      }

      id = 2131363737;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Unlike the other lookups, this id is read from the R class by name rather than given as a
      // number; the view it names in this layout must be a NestedScrollView, or the assignment
      // throws ClassCastException.
      id = R.id.scrollView;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = 2131364488;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = 2131364518;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = 2131364609;
      TextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      id = 2131364870;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // Typed as FrameLayout, so any FrameLayout or subclass found under this id is accepted.
      id = 2131364884;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout as the layout's top element.
      return new ActivityStandbyPreviewBinding((ConstraintLayout) rootView, shapeImage, imageView,
          layerFirst, layerSecond, recyclerView, scrollContainer, textFirst, textSecond, textThird,
          dividerView, frameContainer);
    }
    // getResourceName gives the readable name of the failed id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

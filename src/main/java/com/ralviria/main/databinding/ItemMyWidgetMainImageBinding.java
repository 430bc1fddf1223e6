/*
 * Binds a layout whose root is itself an ImageView: inflate loads the layout, optionally attaches
 * it, and bind wraps that root as both rootView and image.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralviria.main.R;

public final class ItemMyWidgetMainImageBinding implements ViewBinding {
  @NonNull
  public final ImageView rootView;

  @NonNull
  public final ImageView image;

  public ItemMyWidgetMainImageBinding(@NonNull ImageView rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyWidgetMainImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyWidgetMainImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The layout is always inflated detached, with root only supplying layout parameters;
    // attaching happens next and needs a non-null root when attachToRoot is true.
    View rootView = inflater.inflate(R.layout.item_my_widget_main_image, root, false);
    if (attachToRoot) {
      root.addView(rootView);
    }
    return bind(rootView);
  }

  @NonNull
  public static ItemMyWidgetMainImageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A cast, not a child search, so image and rootView are the same object; a root that is not an
    // ImageView throws ClassCastException.
    ImageView image = (ImageView) rootView;

    return new ItemMyWidgetMainImageBinding((ImageView) rootView, image);
  }
}

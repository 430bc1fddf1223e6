/*
 * Binds a ConstraintLayout-rooted layout to an ImageView and an ExoPlayer PlayerView. inflate
 * creates the tree and passes its root to bind. bind requires both children and throws naming the
 * first one missing.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;

public final class FragmentEnlargeVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final PlayerView playerView;

  public FragmentEnlargeVideoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.image = image;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnlargeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets parent provide layout parameters. When attachToParent is true,
    // parent must be non-null for the addView call below.
    View root = inflater.inflate(2131558684, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnlargeVideoBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so leaving the block early means id names the missing view; if
    // the image is absent, the player view is never searched.
    missingId: {
      id = 2131364849;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131364851;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // Reached only when both views were found; the root must be a ConstraintLayout for the cast
      // to succeed.
      return new FragmentEnlargeVideoBinding((ConstraintLayout) rootView, image, playerView);
    }
    // The message uses the resource name of the missing id rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the children of R.layout.view_album_edit, whose root must be a
 * FrameLayout. Both inflate overloads inflate the layout detached, optionally add it to a parent,
 * and then pass the new root to bind. bind finds seven children by ID in a fixed order and builds
 * the binding only when all of them exist.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ralviria.main.R;
import com.ralviria.main.view.appwidget.customviews.BeautifulImageView;

/**
 * Holds the views of the album editors: the picked pictures row and the interval row.
 */
public final class ViewAlbumEditBinding implements ViewBinding {
  /**
   * The inflated layout root itself, cast from the view given to bind.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final BeautifulImageView pictureFirst;

  @NonNull
  public final BeautifulImageView pictureSecond;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final Layer layerAlbum;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final Layer layerDuration;

  /**
   * Assigns each argument to its field with no checks; bind is the path that guarantees none of
   * them is null.
   */
  public ViewAlbumEditBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout contentLayout, @NonNull BeautifulImageView pictureFirst, @NonNull BeautifulImageView pictureSecond, @NonNull TextView subtitleText, @NonNull Layer layerAlbum, @NonNull TextView footerText, @NonNull Layer layerDuration) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.pictureFirst = pictureFirst;
    this.pictureSecond = pictureSecond;
    this.subtitleText = subtitleText;
    this.layerAlbum = layerAlbum;
    this.footerText = footerText;
    this.layerDuration = layerDuration;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes from XML are not turned into layout parameters,
   * and the view is not added anywhere.
   */
  @NonNull
  public static ViewAlbumEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAlbumEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false while still passing parent lets parent generate the
    // root's layout parameters; the add, if any, happens in the next step.
    View root = inflater.inflate(R.layout.view_album_edit, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView, after the layout
    // has already been inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAlbumEditBinding bind(@NonNull View rootView) {
    // The first missing view is reported by its resource name.
    int id;
    // Checked from content_layout to layer_duration; only the first absent ID ends up in the
    // message.
    missingId: {
      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.picture_first;
      BeautifulImageView pictureFirst = ViewBindings.findChildViewById(rootView, id);
      if (pictureFirst == null) {
        break missingId;
      }

      id = R.id.picture_second;
      BeautifulImageView pictureSecond = ViewBindings.findChildViewById(rootView, id);
      if (pictureSecond == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.layer_album;
      Layer layerAlbum = ViewBindings.findChildViewById(rootView, id);
      if (layerAlbum == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.layer_duration;
      Layer layerDuration = ViewBindings.findChildViewById(rootView, id);
      if (layerDuration == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the view given to bind is not a FrameLayout, for
      // example when bind is called on some other layout.
      return new ViewAlbumEditBinding((FrameLayout) rootView, contentLayout, pictureFirst, pictureSecond, subtitleText, layerAlbum, footerText, layerDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds thirteen child views of the view_widget_editable_items layout, whose root must be a
 * LinearLayout, to typed final fields: four Layer helpers, the labels and images beside them, and
 * the imported MultiBackgroundSelectorView. ViewWeatherEditorBinding reuses it by passing the root
 * of an included copy of this layout to bind. inflate creates a standalone root and adds it to the
 * parent only when asked. bind then looks up each id in field order and either returns the binding
 * or throws, naming the first id missing.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ralviria.main.R;
import com.ralviria.main.view.appwidget.customviews.MultiBackgroundSelectorView;

/**
 * Holds the rows the editors share: font, font colour, content images and background.
 */
public final class ViewWidgetEditableItemsBinding implements ViewBinding {
  /**
   * The root cast from the view given to bind; when bound from ViewWeatherEditorBinding it is the
   * included layout's root.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Layer layerFontStyle;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final Layer layerFontColor;

  @NonNull
  public final TextView labelFontColor;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final Layer layerContentImage;

  @NonNull
  public final ImageView contentImage;

  @NonNull
  public final ImageView avatarImg0;

  @NonNull
  public final ImageView avatarImg1;

  @NonNull
  public final TextView labelBackImage;

  @NonNull
  public final Layer layerBackImage;

  @NonNull
  public final MultiBackgroundSelectorView viewBackgroundSelector;

  /**
   * Only stores references and checks nothing; bind is the path that ensures every view was found
   * under the same root.
   */
  public ViewWidgetEditableItemsBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout contentLayout, @NonNull Layer layerFontStyle, @NonNull TextView nameText, @NonNull Layer layerFontColor, @NonNull TextView labelFontColor, @NonNull ImageView arrowImage, @NonNull Layer layerContentImage, @NonNull ImageView contentImage, @NonNull ImageView avatarImg0, @NonNull ImageView avatarImg1, @NonNull TextView labelBackImage, @NonNull Layer layerBackImage, @NonNull MultiBackgroundSelectorView viewBackgroundSelector) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.layerFontStyle = layerFontStyle;
    this.nameText = nameText;
    this.layerFontColor = layerFontColor;
    this.labelFontColor = labelFontColor;
    this.arrowImage = arrowImage;
    this.layerContentImage = layerContentImage;
    this.contentImage = contentImage;
    this.avatarImg0 = avatarImg0;
    this.avatarImg1 = avatarImg1;
    this.labelBackImage = labelBackImage;
    this.layerBackImage = layerBackImage;
    this.viewBackgroundSelector = viewBackgroundSelector;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWidgetEditableItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot turn the root's layout attributes into layout
    // parameters, so the caller decides them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWidgetEditableItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false keeps the root's layout attributes as layout parameters for
    // parent's type without attaching the root.
    View root = inflater.inflate(R.layout.view_widget_editable_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWidgetEditableItemsBinding bind(@NonNull View rootView) {
    // The first missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.content_layout;
      // Each lookup searches below rootView; in this order a missing content_layout is reported
      // before any row, even if rows are also missing.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.layer_font_style;
      Layer layerFontStyle = ViewBindings.findChildViewById(rootView, id);
      if (layerFontStyle == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.layer_font_color;
      Layer layerFontColor = ViewBindings.findChildViewById(rootView, id);
      if (layerFontColor == null) {
        break missingId;
      }

      id = R.id.label_font_color;
      TextView labelFontColor = ViewBindings.findChildViewById(rootView, id);
      if (labelFontColor == null) {
        break missingId;
      }

      id = R.id.arrow_image;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.layer_content_image;
      Layer layerContentImage = ViewBindings.findChildViewById(rootView, id);
      if (layerContentImage == null) {
        break missingId;
      }

      id = R.id.content_image;
      ImageView contentImage = ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      // avatar_img0 and avatar_img1 are separate required ids, so the layout must contain both
      // regardless of their visibility.
      id = R.id.avatar_img0;
      ImageView avatarImg0 = ViewBindings.findChildViewById(rootView, id);
      if (avatarImg0 == null) {
        break missingId;
      }

      id = R.id.avatar_img1;
      ImageView avatarImg1 = ViewBindings.findChildViewById(rootView, id);
      if (avatarImg1 == null) {
        break missingId;
      }

      id = R.id.label_back_image;
      TextView labelBackImage = ViewBindings.findChildViewById(rootView, id);
      if (labelBackImage == null) {
        break missingId;
      }

      id = R.id.layer_back_image;
      Layer layerBackImage = ViewBindings.findChildViewById(rootView, id);
      if (layerBackImage == null) {
        break missingId;
      }

      id = R.id.view_background_selector;
      // Typed as the imported MultiBackgroundSelectorView, so the view under this id must be that
      // class or a subclass, or the assignment fails with ClassCastException.
      MultiBackgroundSelectorView viewBackgroundSelector = ViewBindings.findChildViewById(rootView, id);
      if (viewBackgroundSelector == null) {
        break missingId;
      }

      // The cast demands a LinearLayout root; bind on any other view type throws
      // ClassCastException even after all lookups succeed.
      return new ViewWidgetEditableItemsBinding((LinearLayout) rootView, contentLayout, layerFontStyle, nameText, layerFontColor, labelFontColor, arrowImage, layerContentImage, contentImage, avatarImg0, avatarImg1, labelBackImage, layerBackImage, viewBackgroundSelector);
    }
    // For example, if every row up to label_back_image is found but layer_back_image is not, id
    // equals R.id.layer_back_image and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

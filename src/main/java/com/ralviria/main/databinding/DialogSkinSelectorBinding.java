/*
 * Binds a LinearLayout-rooted layout to a title TextView, three LinearLayouts and three
 * ImageViews. inflate builds the tree from a literal layout ID and passes the root to bind. bind
 * resolves the seven children by R.id names in title, auto, light, dark order and returns a
 * binding holding all of them. Each LinearLayout is looked up just before its paired ImageView.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ralviria.main.R;

/**
 * Holds the views of the skin picker sheet: one row per skin (follow system, light, dark), each with its check mark.
 */
public final class DialogSkinSelectorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  /**
   * The three rows and three ImageViews are independent references; nothing in this class ties one
   * ImageView's state to another's.
   */
  @NonNull
  public final LinearLayout layerAuto;

  @NonNull
  public final ImageView icAutoChecked;

  @NonNull
  public final LinearLayout layerLight;

  @NonNull
  public final ImageView icLightChecked;

  @NonNull
  public final LinearLayout layerDark;

  @NonNull
  public final ImageView icDarkChecked;

  public DialogSkinSelectorBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull LinearLayout layerAuto, @NonNull ImageView icAutoChecked, @NonNull LinearLayout layerLight, @NonNull ImageView icLightChecked, @NonNull LinearLayout layerDark, @NonNull ImageView icDarkChecked) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.layerAuto = layerAuto;
    this.icAutoChecked = icAutoChecked;
    this.layerLight = layerLight;
    this.icLightChecked = icLightChecked;
    this.layerDark = layerDark;
    this.icDarkChecked = icDarkChecked;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSkinSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSkinSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root. addView then
    // attaches it by hand, which needs parent to be non-null.
    View root = inflater.inflate(2131558651, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSkinSelectorBinding bind(@NonNull View rootView) {
    // The first missing view is reported by its resource name.
    int id;
    // The block exits by return when all seven views are found, or by break with id set to the
    // failing lookup. For example, if layer_light exists but ic_light_checked does not, id is
    // R.id.ic_light_checked.
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.layer_auto;
      LinearLayout layerAuto = ViewBindings.findChildViewById(rootView, id);
      if (layerAuto == null) {
        break missingId;
      }

      id = R.id.ic_auto_checked;
      ImageView icAutoChecked = ViewBindings.findChildViewById(rootView, id);
      if (icAutoChecked == null) {
        break missingId;
      }

      id = R.id.layer_light;
      LinearLayout layerLight = ViewBindings.findChildViewById(rootView, id);
      if (layerLight == null) {
        break missingId;
      }

      id = R.id.ic_light_checked;
      ImageView icLightChecked = ViewBindings.findChildViewById(rootView, id);
      if (icLightChecked == null) {
        break missingId;
      }

      id = R.id.layer_dark;
      LinearLayout layerDark = ViewBindings.findChildViewById(rootView, id);
      if (layerDark == null) {
        break missingId;
      }

      id = R.id.ic_dark_checked;
      ImageView icDarkChecked = ViewBindings.findChildViewById(rootView, id);
      if (icDarkChecked == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root throws ClassCastException after the
      // lookups succeed.
      return new DialogSkinSelectorBinding((LinearLayout) rootView, titleText, layerAuto, icAutoChecked, layerLight, icLightChecked, layerDark, icDarkChecked);
    }
    // getResourceName converts id to its entry name for the message, and throws
    // Resources.NotFoundException itself if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

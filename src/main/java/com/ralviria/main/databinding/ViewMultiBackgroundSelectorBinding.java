/*
 * Binds the background picker's children without inflating a separate root. inflate requires a
 * parent, inflates the layout directly into it, and binds the parent itself, so the binding's root
 * is the container the caller supplied. bind looks up eleven children in a fixed order and either
 * builds the binding or throws, naming the first one it could not find.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ralviria.main.R;

/**
 * Holds the views of the background picker, inflated straight into the picker: the source tabs, the colour and gradient swatch rows and the effect row.
 */
public final class ViewMultiBackgroundSelectorBinding implements ViewBinding {
  /**
   * Holds whatever View was passed to bind; after inflate it is the caller's parent container, not
   * a view created by this layout.
   */
  @NonNull
  public final View rootView;

  /**
   * The first five fields are the source tabs, each a TextView, and all five must be present for
   * bind to succeed.
   */
  @NonNull
  public final TextView btnDefaultBg;

  @NonNull
  public final TextView btnTransparentBg;

  @NonNull
  public final TextView btnColorBg;

  @NonNull
  public final TextView btnGradientBg;

  @NonNull
  public final TextView btnImageBg;

  /**
   * The colour, gradient and effect rows each come as a HorizontalScrollView plus a LinearLayout,
   * and bind requires both views of each pair.
   */
  @NonNull
  public final HorizontalScrollView scrolledBgColorSelector;

  @NonNull
  public final LinearLayout bgColorSelector;

  @NonNull
  public final HorizontalScrollView scrolledBgGradientSelector;

  @NonNull
  public final LinearLayout bgGradientSelector;

  @NonNull
  public final HorizontalScrollView layerEffects;

  @NonNull
  public final LinearLayout effectSelector;

  public ViewMultiBackgroundSelectorBinding(@NonNull View rootView, @NonNull TextView btnDefaultBg, @NonNull TextView btnTransparentBg, @NonNull TextView btnColorBg, @NonNull TextView btnGradientBg, @NonNull TextView btnImageBg, @NonNull HorizontalScrollView scrolledBgColorSelector, @NonNull LinearLayout bgColorSelector, @NonNull HorizontalScrollView scrolledBgGradientSelector, @NonNull LinearLayout bgGradientSelector, @NonNull HorizontalScrollView layerEffects, @NonNull LinearLayout effectSelector) {
    this.rootView = rootView;
    this.btnDefaultBg = btnDefaultBg;
    this.btnTransparentBg = btnTransparentBg;
    this.btnColorBg = btnColorBg;
    this.btnGradientBg = btnGradientBg;
    this.btnImageBg = btnImageBg;
    this.scrolledBgColorSelector = scrolledBgColorSelector;
    this.bgColorSelector = bgColorSelector;
    this.scrolledBgGradientSelector = scrolledBgGradientSelector;
    this.bgGradientSelector = bgGradientSelector;
    this.layerEffects = layerEffects;
    this.effectSelector = effectSelector;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMultiBackgroundSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so a null parent is rejected here with an exception
    // carrying the parameter name rather than failing inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so parent becomes the
    // search root for bind.
    inflater.inflate(com.ralviria.main.R.layout.view_multi_background_selector, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewMultiBackgroundSelectorBinding bind(@NonNull View rootView) {
    // The first missing view is reported by its resource name.
    int id;
    // id is set before each lookup, so on a break it names the view that was missing, and later
    // views are not searched.
    missingId: {
      id = R.id.btn_default_bg;
      TextView btnDefaultBg = ViewBindings.findChildViewById(rootView, id);
      if (btnDefaultBg == null) {
        break missingId;
      }

      id = R.id.btn_transparent_bg;
      TextView btnTransparentBg = ViewBindings.findChildViewById(rootView, id);
      if (btnTransparentBg == null) {
        break missingId;
      }

      id = R.id.btn_color_bg;
      TextView btnColorBg = ViewBindings.findChildViewById(rootView, id);
      if (btnColorBg == null) {
        break missingId;
      }

      id = R.id.btn_gradient_bg;
      TextView btnGradientBg = ViewBindings.findChildViewById(rootView, id);
      if (btnGradientBg == null) {
        break missingId;
      }

      id = R.id.btn_image_bg;
      TextView btnImageBg = ViewBindings.findChildViewById(rootView, id);
      if (btnImageBg == null) {
        break missingId;
      }

      id = R.id.scrolled_bg_color_selector;
      HorizontalScrollView scrolledBgColorSelector = ViewBindings.findChildViewById(rootView, id);
      if (scrolledBgColorSelector == null) {
        break missingId;
      }

      id = R.id.bg_color_selector;
      LinearLayout bgColorSelector = ViewBindings.findChildViewById(rootView, id);
      if (bgColorSelector == null) {
        break missingId;
      }

      id = R.id.scrolled_bg_gradient_selector;
      HorizontalScrollView scrolledBgGradientSelector = ViewBindings.findChildViewById(rootView, id);
      if (scrolledBgGradientSelector == null) {
        break missingId;
      }

      id = R.id.bg_gradient_selector;
      LinearLayout bgGradientSelector = ViewBindings.findChildViewById(rootView, id);
      if (bgGradientSelector == null) {
        break missingId;
      }

      id = R.id.layer_effects;
      HorizontalScrollView layerEffects = ViewBindings.findChildViewById(rootView, id);
      if (layerEffects == null) {
        break missingId;
      }

      id = R.id.effect_selector;
      LinearLayout effectSelector = ViewBindings.findChildViewById(rootView, id);
      if (effectSelector == null) {
        break missingId;
      }

      // No cast is applied to rootView, so any View type is accepted as the root as long as all
      // eleven children are found beneath it.
      return new ViewMultiBackgroundSelectorBinding(rootView, btnDefaultBg, btnTransparentBg, btnColorBg, btnGradientBg, btnImageBg, scrolledBgColorSelector, bgColorSelector, scrolledBgGradientSelector, bgGradientSelector, layerEffects, effectSelector);
    }
    // Example: a layout without effect_selector passes the first ten lookups, breaks with id equal
    // to R.id.effect_selector, and throws with that resource name appended.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

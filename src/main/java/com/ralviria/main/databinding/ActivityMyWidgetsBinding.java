/*
 * Pairs a LinearLayout root with a CenterTitleBar and four MyWidgetsView children so callers can
 * reach them as fields. inflate creates the tree from one layout resource and passes it to bind.
 * bind resolves each child through R.id constants in declaration order. It either returns a fully
 * populated binding or throws, naming the first absent id.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ralviria.main.R;
import com.ralviria.main.view.CenterTitleBar;
import com.ralviria.main.view.appwidget.ui.MyWidgetsView;

/**
 * Holds the views of the My widgets screen: the title bar and one list per widget size.
 */
public final class ActivityMyWidgetsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CenterTitleBar titleBar;

  @NonNull
  public final MyWidgetsView myWidgetsSmall;

  @NonNull
  public final MyWidgetsView myWidgetsMiddle;

  @NonNull
  public final MyWidgetsView myWidgetsLarge;

  @NonNull
  public final MyWidgetsView myWidgetsSuperLarge;

  /**
   * Unlike the other bindings here, the parameter order matches both the field order and the
   * lookup order in bind.
   */
  public ActivityMyWidgetsBinding(@NonNull LinearLayout rootView, @NonNull CenterTitleBar titleBar, @NonNull MyWidgetsView myWidgetsSmall, @NonNull MyWidgetsView myWidgetsMiddle, @NonNull MyWidgetsView myWidgetsLarge, @NonNull MyWidgetsView myWidgetsSuperLarge) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.myWidgetsSmall = myWidgetsSmall;
    this.myWidgetsMiddle = myWidgetsMiddle;
    this.myWidgetsLarge = myWidgetsLarge;
    this.myWidgetsSuperLarge = myWidgetsSuperLarge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyWidgetsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root is unattached and gets no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyWidgetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is kept detached so bind receives it directly; attachToParent true requires a
    // non-null parent for addView.
    View root = inflater.inflate(2131558436, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout or the final cast throws ClassCastException. Lookups search
   * only its descendants.
   */
  @NonNull
  public static ActivityMyWidgetsBinding bind(@NonNull View rootView) {
    // The first missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.title_bar;
      CenterTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // All four size variants are required; a layout missing any of them fails here rather than
      // producing a partial binding.
      id = R.id.my_widgets_small;
      MyWidgetsView myWidgetsSmall = ViewBindings.findChildViewById(rootView, id);
      if (myWidgetsSmall == null) {
        break missingId;
      }

      id = R.id.my_widgets_middle;
      MyWidgetsView myWidgetsMiddle = ViewBindings.findChildViewById(rootView, id);
      if (myWidgetsMiddle == null) {
        break missingId;
      }

      id = R.id.my_widgets_large;
      MyWidgetsView myWidgetsLarge = ViewBindings.findChildViewById(rootView, id);
      if (myWidgetsLarge == null) {
        break missingId;
      }

      id = R.id.my_widgets_super_large;
      MyWidgetsView myWidgetsSuperLarge = ViewBindings.findChildViewById(rootView, id);
      if (myWidgetsSuperLarge == null) {
        break missingId;
      }

      return new ActivityMyWidgetsBinding((LinearLayout) rootView, titleBar, myWidgetsSmall, myWidgetsMiddle, myWidgetsLarge, myWidgetsSuperLarge);
    }
    // If titleBar and myWidgetsSmall exist but myWidgetsMiddle does not, id equals
    // R.id.my_widgets_middle at this point. getResourceName then gives its full package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

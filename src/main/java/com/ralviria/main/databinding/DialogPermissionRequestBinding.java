/*
 * Binds a ConstraintLayout-rooted layout to two TextViews and a LinearLayout. The constructor is
 * private, so instances come only from bind, called directly or through either inflate overload.
 * Every ID here is taken from R by name, and bind either returns a binding holding all three views
 * or throws, naming the first one missing.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ralviria.main.R;

/**
 * @noinspection unused
 */
public final class DialogPermissionRequestBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView closeText;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final LinearLayout itemContainer;

  /**
   * Because it is private, this is reached only through bind, which passes it views already
   * checked for null.
   */
  private DialogPermissionRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView closeText, @NonNull TextView confirmButton,
      @NonNull LinearLayout itemContainer) {
    this.rootView = rootView;
    this.closeText = closeText;
    this.confirmButton = confirmButton;
    this.itemContainer = itemContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root for bind. Attaching happens below
    // and then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_permission_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionRequestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If closeText and confirmButton are found but itemContainer is not, id ends as
      // R.id.itemContainer and the message names that resource.
      id = R.id.closeText;
      TextView closeText = ViewBindings.findChildViewById(rootView, id);
      if (closeText == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.itemContainer;
      LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      return new DialogPermissionRequestBinding((ConstraintLayout) rootView, closeText,
          confirmButton, itemContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

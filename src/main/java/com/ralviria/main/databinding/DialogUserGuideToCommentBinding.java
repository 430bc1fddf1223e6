/*
 * Looks up three TextViews in an inflated tree whose root is a LinearLayout and keeps them in
 * final fields. Inflation always goes through bind, which checks title, fourth text and third text
 * in that order. It returns a binding only if every one exists, and otherwise throws for the first
 * id it could not find.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ralviria.main.R;

/**
 * Holds the views of the rate-us dialog: its message and the rate, feedback and not-now buttons.
 */
public final class DialogUserGuideToCommentBinding implements ViewBinding {
  /**
   * Returned by getRoot. Because of the cast in bind, a root that is not a LinearLayout throws a
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView fourthTextView;

  @NonNull
  public final TextView thirdTextView;

  public DialogUserGuideToCommentBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView, @NonNull TextView fourthTextView, @NonNull TextView thirdTextView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.fourthTextView = fourthTextView;
    this.thirdTextView = thirdTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserGuideToCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserGuideToCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached even when attachToParent is true and then added by hand, so
    // its layout parameters still come from parent. A null parent with attachToParent true fails
    // at addView.
    View root = inflater.inflate(2131558662, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserGuideToCommentBinding bind(@NonNull View rootView) {
    // The first missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The fourth view is looked up before the third, matching the constructor's parameter order.
      // Both are TextViews, so swapping the arguments would compile yet bind the wrong views.
      id = R.id.fourth_text_view;
      TextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      id = R.id.third_text_view;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      return new DialogUserGuideToCommentBinding((LinearLayout) rootView, titleView, fourthTextView, thirdTextView);
    }
    // getResourceName throws Resources.NotFoundException if the id has no name in these resources,
    // and that exception is raised instead of this one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a ConstraintLayout-rooted layout to a title TextView and an SmCaptchaWebView. inflate
 * builds the tree and passes the root to bind. bind finds the title first and the SmCaptchaWebView
 * second, and throws naming whichever one is missing first.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ishumei.sdk.captcha.SmCaptchaWebView;

public final class DialogShuMeiSlideValidateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SmCaptchaWebView captchaView;

  @NonNull
  public final TextView titleText;

  /**
   * Takes titleText before captchaView, the same order in which bind looks them up.
   */
  public DialogShuMeiSlideValidateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleText, @NonNull SmCaptchaWebView captchaView) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.captchaView = captchaView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShuMeiSlideValidateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362456;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // findChildViewById is generic, so its result is typed as SmCaptchaWebView here; a view of
      // another type with this ID fails with ClassCastException at this assignment.
      id = 2131364354;
      SmCaptchaWebView captchaView = ViewBindings.findChildViewById(rootView, id);
      if (captchaView == null) {
        break missingId;
      }

      return new DialogShuMeiSlideValidateBinding((ConstraintLayout) rootView, titleText,
          captchaView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogShuMeiSlideValidateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root; attachToParent true then relies on
    // a non-null parent for addView.
    View root = inflater.inflate(2131558650, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

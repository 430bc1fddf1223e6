/*
 * Binds a ConstraintLayout-rooted layout to a RecyclerView and two TextViews. inflate builds the
 * tree, and bind resolves the children and either returns the binding or throws on the first one
 * missing. The IDs match those of DialogPaySelectionGuideBinding; only the inflated layout
 * differs.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.R;

public final class DialogSelectAppBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView titleText;

  public DialogSelectAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView listView, @NonNull TextView firstText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.listView = listView;
    this.firstText = firstText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectAppBinding bind(@NonNull View rootView) {
    int id;
    // With listView and firstText found but titleText absent, id is R.id.tv_title at the break and
    // the message names that resource.
    missingId: {
      id = 2131364249;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = 2131364787;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // This cast succeeds only if the root is a ConstraintLayout.
      return new DialogSelectAppBinding((ConstraintLayout) rootView, listView, firstText,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogSelectAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns the layout root for bind. Attaching is done
    // below on request and then needs a non-null parent.
    View root = inflater.inflate(2131558648, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

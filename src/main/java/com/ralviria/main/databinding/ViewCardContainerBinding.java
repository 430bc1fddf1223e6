/*
 * Binds the views of the view_card_container layout after inflating it straight into a caller's
 * parent, and that parent becomes the binding's root. inflate attaches the layout to the parent
 * and passes the parent to bind. bind looks up three ConstraintLayouts and twelve TextViews in a
 * fixed order and builds a holder of final fields from them. The first lookup that finds nothing
 * ends bind with a NullPointerException naming that view, so a binding either holds every view or
 * is never created.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.R;

public final class ViewCardContainerBinding implements ViewBinding {
  /**
   * This is the view bind received. After inflate it is the caller's parent, which may hold other
   * children besides this layout's.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView extraText;

  public ViewCardContainerBinding(@NonNull View rootView, @NonNull ConstraintLayout headerLayout,
      @NonNull ConstraintLayout bodyLayout, @NonNull ConstraintLayout footerLayout,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView dateText,
      @NonNull TextView timeText, @NonNull TextView countText, @NonNull TextView statusText,
      @NonNull TextView noteText, @NonNull TextView labelText, @NonNull TextView valueText,
      @NonNull TextView actionText, @NonNull TextView detailText, @NonNull TextView extraText) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.bodyLayout = bodyLayout;
    this.footerLayout = footerLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dateText = dateText;
    this.timeText = timeText;
    this.countText = countText;
    this.statusText = statusText;
    this.noteText = noteText;
    this.labelText = labelText;
    this.valueText = valueText;
    this.actionText = actionText;
    this.detailText = detailText;
    this.extraText = extraText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null because it becomes the binding's root. A null parent fails at once
   * with a NullPointerException whose message is "parent".
   */
  @NonNull
  public static ViewCardContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so a second call on the
    // same parent adds the layout's views again.
    inflater.inflate(R.layout.view_card_container, parent);
    return bind(parent);
  }

  /**
   * Builds a binding on rootView by searching inside it for each required view in declaration
   * order. It can also be used on a parent that already contains the layout.
   */
  @NonNull
  public static ViewCardContainerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup sets id before searching, so on a break id still names the view that failed. For
    // example, if the header lookup succeeds but the one for 2131362367 returns null, the message
    // carries that id's resource name and the later lookups never run.
    missingId: {
      id = 2131362360;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131362367;
      ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = 2131362368;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131362589;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362590;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131362591;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = 2131362592;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = 2131364310;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = 2131364311;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131364312;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = 2131364313;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = 2131364700;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = 2131364701;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = 2131364702;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = 2131364703;
      TextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned views; rootView is stored without a cast.
      return new ViewCardContainerBinding(rootView, headerLayout, bodyLayout, footerLayout,
          titleText, subtitleText, dateText, timeText, countText, statusText, noteText, labelText,
          valueText, actionText, detailText, extraText);
    }
    // Turns the saved id into a resource name for the message. getResources().getResourceName
    // throws Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.R;
import com.ralviria.main.view.appwidget.customviews.AutoKeyboardEditText;
import com.ralviria.main.view.appwidget.customviews.BeautifulImageView;

/**
 * Holds direct references to every view of view_super_widget_v2_editor so callers skip repeated
 * lookups. Every field is set once in the constructor and never reassigned.
 */
public final class ViewSuperWidgetV2EditorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout firstLayout;

  @NonNull
  public final ConstraintLayout secondLayout;

  @NonNull
  public final AutoKeyboardEditText firstEdit;

  @NonNull
  public final ConstraintLayout thirdLayout;

  @NonNull
  public final AutoKeyboardEditText secondEdit;

  @NonNull
  public final AutoKeyboardEditText thirdEdit;

  @NonNull
  public final Layer firstLayer;

  @NonNull
  public final Layer fourthLayer;

  @NonNull
  public final Layer secondLayer;

  @NonNull
  public final Layer thirdLayer;

  @NonNull
  public final BeautifulImageView firstImage;

  @NonNull
  public final BeautifulImageView secondImage;

  @NonNull
  public final View editableSplitLine;

  @NonNull
  public final View secondSplitLine;

  @NonNull
  public final View thirdSplitLine;

  @NonNull
  public final RecyclerView editableTodolistRv;

  @NonNull
  public final AutoKeyboardEditText newItemEdit;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView newItemSubmitBtn;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final TextView sixthText;

  @NonNull
  public final TextView seventhText;

  @NonNull
  public final TextView eighthText;

  /**
   * Takes views already resolved by bind and does no lookup or null check itself. Several
   * parameters share a type, so swapping two of them still compiles but binds the wrong view.
   */
  public ViewSuperWidgetV2EditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout firstLayout, @NonNull ConstraintLayout secondLayout,
      @NonNull AutoKeyboardEditText firstEdit, @NonNull ConstraintLayout thirdLayout,
      @NonNull AutoKeyboardEditText secondEdit, @NonNull AutoKeyboardEditText thirdEdit,
      @NonNull Layer firstLayer, @NonNull Layer fourthLayer, @NonNull Layer secondLayer,
      @NonNull Layer thirdLayer, @NonNull BeautifulImageView firstImage,
      @NonNull BeautifulImageView secondImage, @NonNull View editableSplitLine,
      @NonNull View secondSplitLine, @NonNull View thirdSplitLine,
      @NonNull RecyclerView editableTodolistRv, @NonNull AutoKeyboardEditText newItemEdit,
      @NonNull TextView firstText, @NonNull TextView newItemSubmitBtn,
      @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull TextView fourthText,
      @NonNull TextView fifthText, @NonNull TextView sixthText, @NonNull TextView seventhText,
      @NonNull TextView eighthText) {
    this.rootView = rootView;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.firstEdit = firstEdit;
    this.thirdLayout = thirdLayout;
    this.secondEdit = secondEdit;
    this.thirdEdit = thirdEdit;
    this.firstLayer = firstLayer;
    this.fourthLayer = fourthLayer;
    this.secondLayer = secondLayer;
    this.thirdLayer = thirdLayer;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.editableSplitLine = editableSplitLine;
    this.secondSplitLine = secondSplitLine;
    this.thirdSplitLine = thirdSplitLine;
    this.editableTodolistRv = editableTodolistRv;
    this.newItemEdit = newItemEdit;
    this.firstText = firstText;
    this.newItemSubmitBtn = newItemSubmitBtn;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
    this.seventhText = seventhText;
    this.eighthText = eighthText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates unattached so the root's layout params are still computed from parent, then adds the
   * root by hand when asked. With attachToParent true, parent must be non-null or addView throws
   * NullPointerException.
   */
  @NonNull
  public static ViewSuperWidgetV2EditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root rather than parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.view_super_widget_v2_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child in a fixed order and fails on the first one absent. rootView must itself
   * be a ConstraintLayout or the final cast throws ClassCastException.
   */
  @NonNull
  public static ViewSuperWidgetV2EditorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id is assigned before each lookup, never after, so a break leaves it naming the view that
      // failed; moving an assignment below its lookup would report the wrong view.
      id = 2131362254;
      ConstraintLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = 2131362256;
      ConstraintLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = 2131362260;
      AutoKeyboardEditText firstEdit = ViewBindings.findChildViewById(rootView, id);
      if (firstEdit == null) {
        break missingId;
      }

      id = 2131362262;
      ConstraintLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = 2131362526;
      AutoKeyboardEditText secondEdit = ViewBindings.findChildViewById(rootView, id);
      if (secondEdit == null) {
        break missingId;
      }

      id = 2131362524;
      AutoKeyboardEditText thirdEdit = ViewBindings.findChildViewById(rootView, id);
      if (thirdEdit == null) {
        break missingId;
      }

      id = 2131363635;
      Layer firstLayer = ViewBindings.findChildViewById(rootView, id);
      if (firstLayer == null) {
        break missingId;
      }

      id = 2131363649;
      Layer fourthLayer = ViewBindings.findChildViewById(rootView, id);
      if (fourthLayer == null) {
        break missingId;
      }

      id = 2131363654;
      Layer secondLayer = ViewBindings.findChildViewById(rootView, id);
      if (secondLayer == null) {
        break missingId;
      }

      id = 2131363680;
      Layer thirdLayer = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayer == null) {
        break missingId;
      }

      id = 2131364171;
      BeautifulImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = 2131364172;
      BeautifulImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = 2131364212;
      View editableSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (editableSplitLine == null) {
        break missingId;
      }

      id = 2131364213;
      View secondSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (secondSplitLine == null) {
        break missingId;
      }

      id = 2131364214;
      View thirdSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (thirdSplitLine == null) {
        break missingId;
      }

      id = 2131364251;
      RecyclerView editableTodolistRv = ViewBindings.findChildViewById(rootView, id);
      if (editableTodolistRv == null) {
        break missingId;
      }

      id = 2131364455;
      AutoKeyboardEditText newItemEdit = ViewBindings.findChildViewById(rootView, id);
      if (newItemEdit == null) {
        break missingId;
      }

      id = 2131364536;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131364754;
      TextView newItemSubmitBtn = ViewBindings.findChildViewById(rootView, id);
      if (newItemSubmitBtn == null) {
        break missingId;
      }

      id = 2131364780;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131364791;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = 2131364792;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = 2131364793;
      TextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = 2131364811;
      TextView sixthText = ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      id = 2131364812;
      TextView seventhText = ViewBindings.findChildViewById(rootView, id);
      if (seventhText == null) {
        break missingId;
      }

      id = 2131364814;
      TextView eighthText = ViewBindings.findChildViewById(rootView, id);
      if (eighthText == null) {
        break missingId;
      }

      // Reached only when all 26 lookups found a view. The arguments follow the same order as the
      // lookups and the constructor.
      return new ViewSuperWidgetV2EditorBinding((ConstraintLayout) rootView, firstLayout,
          secondLayout, firstEdit, thirdLayout, secondEdit, thirdEdit, firstLayer, fourthLayer,
          secondLayer, thirdLayer, firstImage, secondImage, editableSplitLine, secondSplitLine,
          thirdSplitLine, editableTodolistRv, newItemEdit, firstText, newItemSubmitBtn,
          secondText, thirdText, fourthText, fifthText, sixthText, seventhText, eighthText
      );
    }
    // getResourceName turns the numeric id into its resource name for the message; it throws
    // Resources.NotFoundException if rootView's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block, and a layout lacking a view fails here
    // at bind time instead of on first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

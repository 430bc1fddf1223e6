/*
 * Binds a dialog layout whose ConstraintLayout root holds a title and a description, four
 * ImageViews, three ShapeImageViews, three nested ConstraintLayouts and thirteen label TextViews.
 * inflate builds the tree and passes its root to bind. bind resolves all twenty-five children by
 * ID in a fixed order and stops at the first missing one, throwing an exception with its resource
 * name. Otherwise it builds the binding with every field non-null.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.view.ShapeImageView;

public final class DialogStandbyPermissionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView iconFirst;

  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final ImageView iconThird;

  @NonNull
  public final ShapeImageView shapeImageFirst;

  @NonNull
  public final ImageView iconFourth;

  @NonNull
  public final ShapeImageView shapeImageSecond;

  @NonNull
  public final ShapeImageView shapeImageThird;

  @NonNull
  public final ConstraintLayout layoutFirst;

  @NonNull
  public final ConstraintLayout layoutSecond;

  @NonNull
  public final ConstraintLayout layoutThird;

  @NonNull
  public final TextView labelA;

  @NonNull
  public final TextView labelB;

  @NonNull
  public final TextView labelC;

  @NonNull
  public final TextView labelD;

  @NonNull
  public final TextView labelE;

  @NonNull
  public final TextView labelF;

  @NonNull
  public final TextView labelG;

  @NonNull
  public final TextView labelH;

  @NonNull
  public final TextView labelI;

  @NonNull
  public final TextView labelJ;

  @NonNull
  public final TextView labelK;

  @NonNull
  public final TextView labelL;

  @NonNull
  public final TextView labelM;

  /**
   * The constructor takes its twenty-six views by position, and many adjacent parameters share a
   * type. The call in bind must keep the same order, because swapping two TextView arguments
   * compiles but binds the wrong views.
   */
  public DialogStandbyPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleText, @NonNull TextView descriptionText, @NonNull ImageView iconFirst,
      @NonNull ImageView iconSecond, @NonNull ImageView iconThird,
      @NonNull ShapeImageView shapeImageFirst, @NonNull ImageView iconFourth,
      @NonNull ShapeImageView shapeImageSecond, @NonNull ShapeImageView shapeImageThird,
      @NonNull ConstraintLayout layoutFirst, @NonNull ConstraintLayout layoutSecond,
      @NonNull ConstraintLayout layoutThird, @NonNull TextView labelA, @NonNull TextView labelB,
      @NonNull TextView labelC, @NonNull TextView labelD, @NonNull TextView labelE,
      @NonNull TextView labelF, @NonNull TextView labelG, @NonNull TextView labelH,
      @NonNull TextView labelI, @NonNull TextView labelJ, @NonNull TextView labelK,
      @NonNull TextView labelL, @NonNull TextView labelM) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.iconThird = iconThird;
    this.shapeImageFirst = shapeImageFirst;
    this.iconFourth = iconFourth;
    this.shapeImageSecond = shapeImageSecond;
    this.shapeImageThird = shapeImageThird;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.layoutThird = layoutThird;
    this.labelA = labelA;
    this.labelB = labelB;
    this.labelC = labelC;
    this.labelD = labelD;
    this.labelE = labelE;
    this.labelF = labelF;
    this.labelG = labelG;
    this.labelH = labelH;
    this.labelI = labelI;
    this.labelJ = labelJ;
    this.labelK = labelK;
    this.labelL = labelL;
    this.labelM = labelM;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStandbyPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent and does not attach. The root gets no parent-derived layout
    // params, and the caller must add getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStandbyPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the returned view is the layout root, which bind needs,
    // rather than parent. When attachToParent is true, the root is attached afterwards with
    // addView, which requires a non-null parent.
    View root = inflater.inflate(2131558655, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStandbyPermissionBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break leaves it holding the first ID whose view was
    // absent, and the lookups after it never run. For example, if the third lookup returns null,
    // the exception names that ID and the remaining twenty-two lookups are skipped.
    missingId: {
      id = 2131362279;
      // findChildViewById is generic, so its result is cast to the declared variable type. A view
      // of a different class under this ID fails with ClassCastException rather than coming back
      // as null.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362284;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = 2131362706;
      ImageView iconFirst = ViewBindings.findChildViewById(rootView, id);
      if (iconFirst == null) {
        break missingId;
      }

      id = 2131362741;
      ImageView iconSecond = ViewBindings.findChildViewById(rootView, id);
      if (iconSecond == null) {
        break missingId;
      }

      id = 2131362759;
      ImageView iconThird = ViewBindings.findChildViewById(rootView, id);
      if (iconThird == null) {
        break missingId;
      }

      id = 2131362800;
      ShapeImageView shapeImageFirst = ViewBindings.findChildViewById(rootView, id);
      if (shapeImageFirst == null) {
        break missingId;
      }

      // iconFourth is looked up seventh, after shapeImageFirst. The lookups follow ascending ID
      // values rather than the order of the field names.
      id = 2131362813;
      ImageView iconFourth = ViewBindings.findChildViewById(rootView, id);
      if (iconFourth == null) {
        break missingId;
      }

      id = 2131362855;
      ShapeImageView shapeImageSecond = ViewBindings.findChildViewById(rootView, id);
      if (shapeImageSecond == null) {
        break missingId;
      }

      id = 2131362880;
      ShapeImageView shapeImageThird = ViewBindings.findChildViewById(rootView, id);
      if (shapeImageThird == null) {
        break missingId;
      }

      id = 2131363633;
      ConstraintLayout layoutFirst = ViewBindings.findChildViewById(rootView, id);
      if (layoutFirst == null) {
        break missingId;
      }

      id = 2131363675;
      ConstraintLayout layoutSecond = ViewBindings.findChildViewById(rootView, id);
      if (layoutSecond == null) {
        break missingId;
      }

      id = 2131363701;
      ConstraintLayout layoutThird = ViewBindings.findChildViewById(rootView, id);
      if (layoutThird == null) {
        break missingId;
      }

      // The thirteen label lookups also run in ascending ID order. All of them are plain
      // TextViews, so only the ID decides which view each field receives.
      id = 2131364447;
      TextView labelA = ViewBindings.findChildViewById(rootView, id);
      if (labelA == null) {
        break missingId;
      }

      id = 2131364448;
      TextView labelB = ViewBindings.findChildViewById(rootView, id);
      if (labelB == null) {
        break missingId;
      }

      id = 2131364529;
      TextView labelC = ViewBindings.findChildViewById(rootView, id);
      if (labelC == null) {
        break missingId;
      }

      id = 2131364530;
      TextView labelD = ViewBindings.findChildViewById(rootView, id);
      if (labelD == null) {
        break missingId;
      }

      id = 2131364570;
      TextView labelE = ViewBindings.findChildViewById(rootView, id);
      if (labelE == null) {
        break missingId;
      }

      id = 2131364571;
      TextView labelF = ViewBindings.findChildViewById(rootView, id);
      if (labelF == null) {
        break missingId;
      }

      id = 2131364572;
      TextView labelG = ViewBindings.findChildViewById(rootView, id);
      if (labelG == null) {
        break missingId;
      }

      id = 2131364574;
      TextView labelH = ViewBindings.findChildViewById(rootView, id);
      if (labelH == null) {
        break missingId;
      }

      id = 2131364575;
      TextView labelI = ViewBindings.findChildViewById(rootView, id);
      if (labelI == null) {
        break missingId;
      }

      id = 2131364576;
      TextView labelJ = ViewBindings.findChildViewById(rootView, id);
      if (labelJ == null) {
        break missingId;
      }

      id = 2131364577;
      TextView labelK = ViewBindings.findChildViewById(rootView, id);
      if (labelK == null) {
        break missingId;
      }

      id = 2131364612;
      TextView labelL = ViewBindings.findChildViewById(rootView, id);
      if (labelL == null) {
        break missingId;
      }

      id = 2131364613;
      TextView labelM = ViewBindings.findChildViewById(rootView, id);
      if (labelM == null) {
        break missingId;
      }

      // Reached only after all twenty-five lookups succeed. The cast of rootView runs last, so a
      // wrong root type shows up only when every child exists.
      return new DialogStandbyPermissionBinding((ConstraintLayout) rootView, titleText,
          descriptionText, iconFirst, iconSecond, iconThird, shapeImageFirst, iconFourth,
          shapeImageSecond, shapeImageThird, layoutFirst, layoutSecond, layoutThird, labelA, labelB,
          labelC, labelD, labelE, labelF, labelG, labelH, labelI, labelJ, labelK, labelL, labelM);
    }
    // Builds the message from the resource name of id and throws NullPointerException. A layout
    // lacking any required view therefore fails at bind time instead of producing a binding with a
    // null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

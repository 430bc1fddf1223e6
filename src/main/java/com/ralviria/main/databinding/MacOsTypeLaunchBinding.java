package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.R;
import com.ralviria.main.view.ShapeImageView;
import com.ralviria.main.view.widget.mac.BatteryProgressBar;

/**
 * View binding over a layout with 13 required children: a battery bar and icon, four shape images,
 * a divider, a text clock, three labels and two spacers.
 */
public final class MacOsTypeLaunchBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final BatteryProgressBar batteryBar;

  @NonNull
  public final ImageView batteryIcon;

  @NonNull
  public final ShapeImageView shapeOne;

  @NonNull
  public final ShapeImageView shapeTwo;

  @NonNull
  public final ShapeImageView shapeThree;

  @NonNull
  public final ShapeImageView shapeFour;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextClock clockView;

  @NonNull
  public final TextView labelFirst;

  @NonNull
  public final TextView labelSecond;

  @NonNull
  public final TextView labelThird;

  @NonNull
  public final View spacerTop;

  @NonNull
  public final View spacerBottom;

  public MacOsTypeLaunchBinding(@NonNull View rootView, @NonNull BatteryProgressBar batteryBar,
      @NonNull ImageView batteryIcon, @NonNull ShapeImageView shapeOne,
      @NonNull ShapeImageView shapeTwo, @NonNull ShapeImageView shapeThree,
      @NonNull ShapeImageView shapeFour, @NonNull View dividerView, @NonNull TextClock clockView,
      @NonNull TextView labelFirst, @NonNull TextView labelSecond, @NonNull TextView labelThird,
      @NonNull View spacerTop, @NonNull View spacerBottom) {
    this.rootView = rootView;
    this.batteryBar = batteryBar;
    this.batteryIcon = batteryIcon;
    this.shapeOne = shapeOne;
    this.shapeTwo = shapeTwo;
    this.shapeThree = shapeThree;
    this.shapeFour = shapeFour;
    this.dividerView = dividerView;
    this.clockView = clockView;
    this.labelFirst = labelFirst;
    this.labelSecond = labelSecond;
    this.labelThird = labelThird;
    this.spacerTop = spacerTop;
    this.spacerBottom = spacerBottom;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * As in the other inflate, the layout is attached straight to parent, which becomes the root. A
   * null parent throws before inflating.
   */
  @NonNull
  public static MacOsTypeLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(2131558968, parent);
    return bind(parent);
  }

  /**
   * Throws NullPointerException with the resource name of the first child not found. Lookups run
   * in field order.
   */
  @NonNull
  public static MacOsTypeLaunchBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.battery_ios;
      BatteryProgressBar batteryBar = ViewBindings.findChildViewById(rootView, id);
      if (batteryBar == null) {
        break missingId;
      }

      // A literal ID must equal the ID in the layout, and unlike an R.id constant it won't follow
      // a resource rename.
      id = 2131362715;
      ImageView batteryIcon = ViewBindings.findChildViewById(rootView, id);
      if (batteryIcon == null) {
        break missingId;
      }

      id = R.id.image_shape_one;
      ShapeImageView shapeOne = ViewBindings.findChildViewById(rootView, id);
      if (shapeOne == null) {
        break missingId;
      }

      // The next three shape lookups also use literal IDs, and each must match the layout.
      id = 2131362805;
      ShapeImageView shapeTwo = ViewBindings.findChildViewById(rootView, id);
      if (shapeTwo == null) {
        break missingId;
      }

      id = 2131362825;
      ShapeImageView shapeThree = ViewBindings.findChildViewById(rootView, id);
      if (shapeThree == null) {
        break missingId;
      }

      id = 2131362828;
      ShapeImageView shapeFour = ViewBindings.findChildViewById(rootView, id);
      if (shapeFour == null) {
        break missingId;
      }

      // The divider is a plain View, so only its presence is checked, not its type.
      id = 2131363688;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.clock_digital;
      TextClock clockView = ViewBindings.findChildViewById(rootView, id);
      if (clockView == null) {
        break missingId;
      }

      id = R.id.text_label_clock;
      TextView labelFirst = ViewBindings.findChildViewById(rootView, id);
      if (labelFirst == null) {
        break missingId;
      }

      id = R.id.text_label_date;
      TextView labelSecond = ViewBindings.findChildViewById(rootView, id);
      if (labelSecond == null) {
        break missingId;
      }

      id = R.id.text_label_battery;
      TextView labelThird = ViewBindings.findChildViewById(rootView, id);
      if (labelThird == null) {
        break missingId;
      }

      id = R.id.view_spacer_top;
      View spacerTop = ViewBindings.findChildViewById(rootView, id);
      if (spacerTop == null) {
        break missingId;
      }

      id = R.id.view_spacer_bottom;
      View spacerBottom = ViewBindings.findChildViewById(rootView, id);
      if (spacerBottom == null) {
        break missingId;
      }

      // Only reached when all 13 lookups succeed. Argument order must match the constructor.
      return new MacOsTypeLaunchBinding(rootView, batteryBar, batteryIcon, shapeOne, shapeTwo,
          shapeThree, shapeFour, dividerView, clockView, labelFirst, labelSecond, labelThird,
          spacerTop, spacerBottom);
    }
    // An ID with no resource name makes getResourceName throw Resources.NotFoundException instead
    // of producing this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

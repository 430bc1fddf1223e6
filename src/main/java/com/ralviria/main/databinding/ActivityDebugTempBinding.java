/*
 * View binding for a debug screen with a scroll view, a title bar, two switches and ten text
 * views. inflate builds the tree from R.layout.activity_debug_temp and hands the root to bind.
 * bind looks up all fourteen child views by id in a fixed order, stops at the first one not found
 * and throws a NullPointerException that names it. When all are found it passes them, with the
 * root cast to ConstraintLayout, to the constructor.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.R;
import com.ralviria.main.view.CenterTitleBar;

public final class ActivityDebugTempBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final CenterTitleBar titleBar;

  /**
   * The two switches come from the ids switch_one and switch_two.
   */
  @NonNull
  public final Switch switchOne;

  @NonNull
  public final Switch switchTwo;

  /**
   * The ten text views follow one pattern: field textFirst comes from id text_first, and so on.
   * textEighth is the exception, bound from text_eight.
   */
  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  @NonNull
  public final TextView textFourth;

  @NonNull
  public final TextView textFifth;

  @NonNull
  public final TextView textSixth;

  @NonNull
  public final TextView textSeventh;

  @NonNull
  public final TextView textEighth;

  @NonNull
  public final TextView textNinth;

  @NonNull
  public final TextView textTenth;

  /**
   * Takes every view in the same order bind finds them, so a change to the argument order must be
   * matched in the call inside bind.
   */
  public ActivityDebugTempBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ScrollView scrollView, @NonNull CenterTitleBar titleBar, @NonNull Switch switchOne,
      @NonNull Switch switchTwo, @NonNull TextView textFirst, @NonNull TextView textSecond,
      @NonNull TextView textThird, @NonNull TextView textFourth, @NonNull TextView textFifth,
      @NonNull TextView textSixth, @NonNull TextView textSeventh, @NonNull TextView textEighth,
      @NonNull TextView textNinth, @NonNull TextView textTenth) {
    this.rootLayout = rootLayout;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
    this.switchOne = switchOne;
    this.switchTwo = switchTwo;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.textFourth = textFourth;
    this.textFifth = textFifth;
    this.textSixth = textSixth;
    this.textSeventh = textSeventh;
    this.textEighth = textEighth;
    this.textNinth = textNinth;
    this.textTenth = textTenth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityDebugTempBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the caller must add the returned root to a view tree
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, but adding waits until the attachToParent
    // check.
    View root = inflater.inflate(R.layout.activity_debug_temp, parent, false);
    // If attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugTempBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Runs the lookups in order and leaves the block at the first null. If both switch_two and
    // text_third are absent, the message names switch_two, since it is checked first.
    missingId: {
      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CenterTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Both switches must exist; the rest of the lookups never run if either is missing.
      id = R.id.switch_one;
      Switch switchOne = ViewBindings.findChildViewById(rootView, id);
      if (switchOne == null) {
        break missingId;
      }

      id = R.id.switch_two;
      Switch switchTwo = ViewBindings.findChildViewById(rootView, id);
      if (switchTwo == null) {
        break missingId;
      }

      // The ten text view lookups run in order from text_first to text_tenth.
      id = R.id.text_first;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = R.id.text_second;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = R.id.text_third;
      TextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      id = R.id.text_fourth;
      TextView textFourth = ViewBindings.findChildViewById(rootView, id);
      if (textFourth == null) {
        break missingId;
      }

      id = R.id.text_fifth;
      TextView textFifth = ViewBindings.findChildViewById(rootView, id);
      if (textFifth == null) {
        break missingId;
      }

      id = R.id.text_sixth;
      TextView textSixth = ViewBindings.findChildViewById(rootView, id);
      if (textSixth == null) {
        break missingId;
      }

      id = R.id.text_seventh;
      TextView textSeventh = ViewBindings.findChildViewById(rootView, id);
      if (textSeventh == null) {
        break missingId;
      }

      // This lookup uses the id text_eight while the local and field are named textEighth, so
      // renaming either side must keep that pairing.
      id = R.id.text_eight;
      TextView textEighth = ViewBindings.findChildViewById(rootView, id);
      if (textEighth == null) {
        break missingId;
      }

      id = R.id.text_ninth;
      TextView textNinth = ViewBindings.findChildViewById(rootView, id);
      if (textNinth == null) {
        break missingId;
      }

      id = R.id.text_tenth;
      TextView textTenth = ViewBindings.findChildViewById(rootView, id);
      if (textTenth == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups return non-null; the root must be a
      // ConstraintLayout, or the cast throws ClassCastException.
      return new ActivityDebugTempBinding((ConstraintLayout) rootView, scrollView, titleBar,
          switchOne, switchTwo, textFirst, textSecond, textThird, textFourth, textFifth, textSixth,
          textSeventh, textEighth, textNinth, textTenth);
    }
    // id still holds the one lookup that failed, so the exception names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

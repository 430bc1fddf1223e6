/*
 * Gives typed access to a detail-screen layout of twenty-three required child views under a
 * ConstraintLayout root, among them three RecyclerViews, eight TextViews, a scroll view, a card
 * and a title bar. inflate builds the tree, and bind resolves each child in a fixed order, either
 * throwing on the first one missing or constructing the binding. getRoot hands back the root. The
 * binding holds only references and adds no state of its own.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvotro.baggins.exposer.TouchableScrollView;
import com.google.android.material.card.MaterialCardView;
import com.ralviria.main.view.CenterTitleBar;

public final class ActivityThemeDetailBinding implements ViewBinding {
  /**
   * All fields are final and annotated NonNull; bind enforces that only through its null checks
   * before construction.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout frameContainer;

  /**
   * Typed as a plain View, so callers get no widget-specific methods; the same holds for
   * separator.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout linearContainer;

  /**
   * topLayout, middleLayout and bottomLayout are ConstraintLayout children distinct from the root,
   * which is kept in rootLayout.
   */
  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final RecyclerView firstRecycler;

  @NonNull
  public final RecyclerView secondRecycler;

  @NonNull
  public final ConstraintLayout middleLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final RecyclerView thirdRecycler;

  @NonNull
  public final TextView thirdText;

  /**
   * A custom scroll view type imported from outside this package, not the platform ScrollView.
   */
  @NonNull
  public final TouchableScrollView scrollView;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final CenterTitleBar titleBar;

  @NonNull
  public final TextView sixthText;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView seventhText;

  /**
   * The parameter order must match the argument order in bind exactly. Many parameters share a
   * type, such as the eight TextViews, so a swap would compile yet bind views to the wrong fields.
   */
  public ActivityThemeDetailBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull FrameLayout frameContainer, @NonNull View divider, @NonNull TextView titleText,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout linearContainer,
      @NonNull ConstraintLayout topLayout, @NonNull RecyclerView firstRecycler,
      @NonNull RecyclerView secondRecycler, @NonNull ConstraintLayout middleLayout,
      @NonNull TextView firstText, @NonNull TextView secondText,
      @NonNull ConstraintLayout bottomLayout, @NonNull RecyclerView thirdRecycler,
      @NonNull TextView thirdText, @NonNull TouchableScrollView scrollView,
      @NonNull TextView fourthText, @NonNull View separator, @NonNull TextView fifthText,
      @NonNull CenterTitleBar titleBar, @NonNull TextView sixthText, @NonNull ImageView coverImage,
      @NonNull MaterialCardView cardView, @NonNull TextView seventhText) {
    this.rootLayout = rootLayout;
    this.frameContainer = frameContainer;
    this.divider = divider;
    this.titleText = titleText;
    this.progressBar = progressBar;
    this.linearContainer = linearContainer;
    this.topLayout = topLayout;
    this.firstRecycler = firstRecycler;
    this.secondRecycler = secondRecycler;
    this.middleLayout = middleLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.bottomLayout = bottomLayout;
    this.thirdRecycler = thirdRecycler;
    this.thirdText = thirdText;
    this.scrollView = scrollView;
    this.fourthText = fourthText;
    this.separator = separator;
    this.fifthText = fifthText;
    this.titleBar = titleBar;
    this.sixthText = sixthText;
    this.coverImage = coverImage;
    this.cardView = cardView;
    this.seventhText = seventhText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object bind received and cast, not any of the inner ConstraintLayouts.
    return rootLayout;
  }

  @NonNull
  public static ActivityThemeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent-generated layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThemeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs the root's layout params while attaching is done by hand below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(2131558450, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThemeDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // Twenty-three lookups follow in a fixed order. The first null ends the chain, so later
      // views are never searched and only that one id is reported.
      id = 2131364663;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = 2131364664;
      // Looked up as a plain View, so any widget type with this id passes the check.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131364665;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364666;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131364667;
      LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = 2131364668;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = 2131364671;
      RecyclerView firstRecycler = ViewBindings.findChildViewById(rootView, id);
      if (firstRecycler == null) {
        break missingId;
      }

      id = 2131364674;
      RecyclerView secondRecycler = ViewBindings.findChildViewById(rootView, id);
      if (secondRecycler == null) {
        break missingId;
      }

      id = 2131364675;
      ConstraintLayout middleLayout = ViewBindings.findChildViewById(rootView, id);
      if (middleLayout == null) {
        break missingId;
      }

      id = 2131364676;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131364677;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131364679;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = 2131364682;
      RecyclerView thirdRecycler = ViewBindings.findChildViewById(rootView, id);
      if (thirdRecycler == null) {
        break missingId;
      }

      id = 2131364683;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = 2131364684;
      // If the element with this id is not a TouchableScrollView, the assignment throws
      // ClassCastException rather than reporting a missing view.
      TouchableScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131364685;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = 2131364686;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = 2131364687;
      TextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = 2131364688;
      CenterTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = 2131364689;
      TextView sixthText = ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      id = 2131364690;
      // coverImage, cardView and seventhText are the last three lookups, so a missing coverImage
      // hides whether the two after it exist.
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = 2131364691;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = 2131364692;
      TextView seventhText = ViewBindings.findChildViewById(rootView, id);
      if (seventhText == null) {
        break missingId;
      }

      // Runs only once all twenty-three lookups return non-null. The root is cast to
      // ConstraintLayout, which fails with ClassCastException if the layout's top element is
      // another type.
      return new ActivityThemeDetailBinding((ConstraintLayout) rootView, frameContainer, divider,
          titleText, progressBar, linearContainer, topLayout, firstRecycler, secondRecycler,
          middleLayout, firstText, secondText, bottomLayout, thirdRecycler, thirdText, scrollView,
          fourthText, separator, fifthText, titleBar, sixthText, coverImage, cardView, seventhText);
    }
    // For example, if the first eleven views resolve but bottomLayout does not, id holds
    // bottomLayout's value when the block is left, and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException is thrown before any binding object exists, so a caller never
    // receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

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

/**
 * The root is a plain View because bind receives the caller's container rather than a root owned
 * by this layout. For that reason there is no three-argument inflate, only inflateInto.
 */
public final class DietLayoutBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView imgFood1;

  @NonNull
  public final ImageView imgFood2;

  @NonNull
  public final ImageView imgFood3;

  @NonNull
  public final ImageView imgFood4;

  @NonNull
  public final ImageView imgFood5;

  @NonNull
  public final ImageView imgFood6;

  @NonNull
  public final ImageView imgFood7;

  @NonNull
  public final ImageView imgFood8;

  @NonNull
  public final ImageView imgFood9;

  @NonNull
  public final View line1View0;

  @NonNull
  public final View line1View1;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextClock textClock;

  @NonNull
  public final TextView textView40;

  @NonNull
  public final TextView textView50;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView60;

  @NonNull
  public final TextView textView70;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView textView90;

  @NonNull
  public final TextView tvBest;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvTemp10;

  @NonNull
  public final TextView tvTemp11;

  /**
   * Twenty-five views are passed by position, and many share a type. A swapped TextView or
   * ImageView argument compiles silently, so this order must match the call in bind exactly.
   */
  public DietLayoutBinding(@NonNull View rootView, @NonNull ImageView imgFood1,
      @NonNull ImageView imgFood2, @NonNull ImageView imgFood3, @NonNull ImageView imgFood4,
      @NonNull ImageView imgFood5, @NonNull ImageView imgFood6, @NonNull ImageView imgFood7,
      @NonNull ImageView imgFood8, @NonNull ImageView imgFood9, @NonNull View line1View0,
      @NonNull View line1View1, @NonNull TextView textView1, @NonNull TextView textView2,
      @NonNull TextClock textClock, @NonNull TextView textView40, @NonNull TextView textView50,
      @NonNull TextView textView6, @NonNull TextView textView60, @NonNull TextView textView70,
      @NonNull TextView textView9, @NonNull TextView textView90, @NonNull TextView tvBest,
      @NonNull TextView tvQuestion, @NonNull TextView tvTemp10, @NonNull TextView tvTemp11) {
    this.rootView = rootView;
    this.imgFood1 = imgFood1;
    this.imgFood2 = imgFood2;
    this.imgFood3 = imgFood3;
    this.imgFood4 = imgFood4;
    this.imgFood5 = imgFood5;
    this.imgFood6 = imgFood6;
    this.imgFood7 = imgFood7;
    this.imgFood8 = imgFood8;
    this.imgFood9 = imgFood9;
    this.line1View0 = line1View0;
    this.line1View1 = line1View1;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textClock = textClock;
    this.textView40 = textView40;
    this.textView50 = textView50;
    this.textView6 = textView6;
    this.textView60 = textView60;
    this.textView70 = textView70;
    this.textView9 = textView9;
    this.textView90 = textView90;
    this.tvBest = tvBest;
    this.tvQuestion = tvQuestion;
    this.tvTemp10 = tvTemp10;
    this.tvTemp11 = tvTemp11;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * This searches the descendants of rootView. Through inflateInto that is the caller's parent, so
   * existing children of parent that carry the same IDs may be matched instead of the newly added
   * ones.
   */
  @NonNull
  public static DietLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null and leave id set to that view's ID. Any one absent view fails
    // the whole bind.
    missingId: {
      id = 2131362809;
      ImageView imgFood1 = ViewBindings.findChildViewById(rootView, id);
      if (imgFood1 == null) {
        break missingId;
      }

      id = 2131362811;
      ImageView imgFood2 = ViewBindings.findChildViewById(rootView, id);
      if (imgFood2 == null) {
        break missingId;
      }

      id = 2131362815;
      ImageView imgFood3 = ViewBindings.findChildViewById(rootView, id);
      if (imgFood3 == null) {
        break missingId;
      }

      id = 2131362865;
      ImageView imgFood4 = ViewBindings.findChildViewById(rootView, id);
      if (imgFood4 == null) {
        break missingId;
      }

      id = 2131362869;
      ImageView imgFood5 = ViewBindings.findChildViewById(rootView, id);
      if (imgFood5 == null) {
        break missingId;
      }

      id = 2131362872;
      ImageView imgFood6 = ViewBindings.findChildViewById(rootView, id);
      if (imgFood6 == null) {
        break missingId;
      }

      id = 2131362883;
      ImageView imgFood7 = ViewBindings.findChildViewById(rootView, id);
      if (imgFood7 == null) {
        break missingId;
      }

      id = 2131362891;
      ImageView imgFood8 = ViewBindings.findChildViewById(rootView, id);
      if (imgFood8 == null) {
        break missingId;
      }

      id = 2131362893;
      ImageView imgFood9 = ViewBindings.findChildViewById(rootView, id);
      if (imgFood9 == null) {
        break missingId;
      }

      id = 2131364215;
      View line1View0 = ViewBindings.findChildViewById(rootView, id);
      if (line1View0 == null) {
        break missingId;
      }

      id = 2131364216;
      View line1View1 = ViewBindings.findChildViewById(rootView, id);
      if (line1View1 == null) {
        break missingId;
      }

      id = 2131364456;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131364465;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131364467;
      TextClock textClock = ViewBindings.findChildViewById(rootView, id);
      if (textClock == null) {
        break missingId;
      }

      id = 2131364474;
      TextView textView40 = ViewBindings.findChildViewById(rootView, id);
      if (textView40 == null) {
        break missingId;
      }

      id = 2131364476;
      TextView textView50 = ViewBindings.findChildViewById(rootView, id);
      if (textView50 == null) {
        break missingId;
      }

      id = 2131364477;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = 2131364478;
      TextView textView60 = ViewBindings.findChildViewById(rootView, id);
      if (textView60 == null) {
        break missingId;
      }

      id = 2131364480;
      TextView textView70 = ViewBindings.findChildViewById(rootView, id);
      if (textView70 == null) {
        break missingId;
      }

      id = 2131364551;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = 2131364589;
      TextView textView90 = ViewBindings.findChildViewById(rootView, id);
      if (textView90 == null) {
        break missingId;
      }

      id = 2131364590;
      TextView tvBest = ViewBindings.findChildViewById(rootView, id);
      if (tvBest == null) {
        break missingId;
      }

      id = 2131364591;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = 2131364594;
      TextView tvTemp10 = ViewBindings.findChildViewById(rootView, id);
      if (tvTemp10 == null) {
        break missingId;
      }

      id = 2131364640;
      TextView tvTemp11 = ViewBindings.findChildViewById(rootView, id);
      if (tvTemp11 == null) {
        break missingId;
      }

      // rootView is stored uncast, so any container type is accepted.
      return new DietLayoutBinding(rootView, imgFood1, imgFood2, imgFood3, imgFood4, imgFood5,
          imgFood6, imgFood7, imgFood8, imgFood9, line1View0, line1View1, textView1, textView2,
          textClock, textView40, textView50, textView6, textView60, textView70, textView9,
          textView90, tvBest, tvQuestion, tvTemp10, tvTemp11);
    }
    // Names only the first missing view found in the lookup order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  // 布局根为 <merge>，直接填充进 parent 并以 parent 作为根绑定
  @NonNull
  public static DietLayoutBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because a <merge> layout cannot be inflated without a parent. Failing
    // here gives a clear "parent" message before inflate runs.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the merged children straight into parent, so there is no
    // separate root to add afterwards.
    inflater.inflate(2131558666, parent);
    // Binding parent makes getRoot return the caller's container, not a view created by this
    // layout.
    return bind(parent);
  }
}

package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.view.ShapeImageView;
import com.ralviria.main.view.ShapeView;
import com.ralviria.main.view.widget.mac.BrightnessProgressBar;
import com.ralviria.main.view.widget.mac.TemperatureSliderBar;
import com.ralviria.main.view.widget.mac.TodoTextView;
import com.ralviria.main.view.widget.sp.CalendarView;

/**
 * Holds a reference to each view of the layout that inflate() adds. Every field is final and
 * non-null, because bind() returns an instance only after every lookup has succeeded.
 */
public final class MacOsTypeControlBinding implements ViewBinding {
  /**
   * When the binding comes from inflate(), this is the parent passed in, not a view created by the
   * inflater.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final BrightnessProgressBar brightnessProgressBar;

  @NonNull
  public final TemperatureSliderBar bscSlider;

  @NonNull
  public final TemperatureSliderBar bsisFromJsonBinding;

  @NonNull
  public final TemperatureSliderBar bskSliderSmall;

  @NonNull
  public final TemperatureSliderBar casesSlider;

  @NonNull
  public final TemperatureSliderBar casesSmall;

  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final ConstraintLayout cl2;

  @NonNull
  public final ConstraintLayout cl3;

  @NonNull
  public final Guideline gsssw;

  @NonNull
  public final Guideline gssw;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final Guideline guidelineHorizontal;

  @NonNull
  public final Guideline guidelineLottle;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final ImageView imgDate;

  @NonNull
  public final ImageView imgE;

  @NonNull
  public final ImageView imgE2;

  @NonNull
  public final ImageView imgEE;

  @NonNull
  public final ImageView imgM;

  @NonNull
  public final ImageView imgMM;

  @NonNull
  public final ImageView imgMailbox;

  @NonNull
  public final ImageView imgMessage;

  @NonNull
  public final ImageView imgMoney;

  @NonNull
  public final ImageView imgPxPurse;

  @NonNull
  public final ImageView imgRaw;

  @NonNull
  public final ImageView imgRaw2;

  @NonNull
  public final ImageView imgRice;

  @NonNull
  public final ImageView imgSoup;

  @NonNull
  public final ImageView imgSoup1;

  @NonNull
  public final ImageView imgSoup2;

  @NonNull
  public final ImageView imgSoup3;

  @NonNull
  public final ImageView imgSoup4;

  @NonNull
  public final ImageView imgSun;

  @NonNull
  public final ImageView imgT;

  @NonNull
  public final ShapeImageView instrumentIsfromJson;

  @NonNull
  public final ShapeImageView lv1;

  @NonNull
  public final ShapeImageView music;

  @NonNull
  public final ImageView nactBox;

  @NonNull
  public final ImageView plant;

  @NonNull
  public final ShapeView shape;

  @NonNull
  public final ShapeView shape1;

  @NonNull
  public final ShapeView shape2;

  @NonNull
  public final ShapeView shapeBraod;

  @NonNull
  public final ShapeView shapeD;

  @NonNull
  public final ShapeView shapeView;

  @NonNull
  public final ShapeView vTBg;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView36;

  @NonNull
  public final TextView textView38;

  @NonNull
  public final TextView textView41;

  @NonNull
  public final TextClock textClock1;

  @NonNull
  public final TextClock textClock2;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView75;

  @NonNull
  public final TextView textView76;

  @NonNull
  public final TextView textView77;

  @NonNull
  public final TextView textView79;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView80;

  @NonNull
  public final TextView textView81;

  @NonNull
  public final TextView textView83;

  @NonNull
  public final TextView textView84;

  @NonNull
  public final TextView textView85;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView textView90;

  @NonNull
  public final TodoTextView todoTextView3;

  @NonNull
  public final TodoTextView todoTextView32;

  @NonNull
  public final TodoTextView todoTextView9;

  @NonNull
  public final TodoTextView todoTextView93;

  @NonNull
  public final TextView textView92;

  @NonNull
  public final TextView textView93;

  @NonNull
  public final TextView textView94;

  @NonNull
  public final TextView textView95;

  @NonNull
  public final TextView tvA;

  @NonNull
  public final TextView tvBsClock;

  @NonNull
  public final TextView tvBsHour;

  @NonNull
  public final TextView tvBsMinute;

  @NonNull
  public final TextView tvBsSecond;

  @NonNull
  public final TextView tvBsWeek;

  @NonNull
  public final TextView tvCountS;

  @NonNull
  public final TextView tvCountSWeek;

  @NonNull
  public final TextView tvCsMg;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvM;

  @NonNull
  public final TextView tvP;

  @NonNull
  public final TextView tvTSun;

  @NonNull
  public final TextView tvV;

  @NonNull
  public final CalendarView tvPurse;

  @NonNull
  public final View vShape;

  @NonNull
  public final View vShape2;

  /**
   * Only stores references and does no lookups or checks. Many parameters share a type, such as
   * the many TextViews, so swapping two of them still compiles but puts views in the wrong fields.
   * Keep the parameter order the same here, in the field list and in the call at the end of
   * bind().
   */
  public MacOsTypeControlBinding(@NonNull View rootView,
      @NonNull BrightnessProgressBar brightnessProgressBar, @NonNull TemperatureSliderBar bscSlider,
      @NonNull TemperatureSliderBar bsisFromJsonBinding,
      @NonNull TemperatureSliderBar bskSliderSmall, @NonNull TemperatureSliderBar casesSlider,
      @NonNull TemperatureSliderBar casesSmall, @NonNull ConstraintLayout cl,
      @NonNull ConstraintLayout cl2, @NonNull ConstraintLayout cl3, @NonNull Guideline gsssw,
      @NonNull Guideline gssw, @NonNull Guideline guideline2, @NonNull Guideline guideline6,
      @NonNull Guideline guidelineHorizontal, @NonNull Guideline guidelineLottle,
      @NonNull Guideline guidelineRight, @NonNull ImageView imgDate, @NonNull ImageView imgE,
      @NonNull ImageView imgE2, @NonNull ImageView imgEE, @NonNull ImageView imgM,
      @NonNull ImageView imgMM, @NonNull ImageView imgMailbox, @NonNull ImageView imgMessage,
      @NonNull ImageView imgMoney, @NonNull ImageView imgPxPurse, @NonNull ImageView imgRaw,
      @NonNull ImageView imgRaw2, @NonNull ImageView imgRice, @NonNull ImageView imgSoup,
      @NonNull ImageView imgSoup1, @NonNull ImageView imgSoup2, @NonNull ImageView imgSoup3,
      @NonNull ImageView imgSoup4, @NonNull ImageView imgSun, @NonNull ImageView imgT,
      @NonNull ShapeImageView instrumentIsfromJson,
      @NonNull ShapeImageView lv1, @NonNull ShapeImageView music, @NonNull ImageView nactBox,
      @NonNull ImageView plant, @NonNull ShapeView shape, @NonNull ShapeView shape1,
      @NonNull ShapeView shape2, @NonNull ShapeView shapeBraod, @NonNull ShapeView shapeD,
      @NonNull ShapeView shapeView, @NonNull ShapeView vTBg, @NonNull TextView textView,
      @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView36,
      @NonNull TextView textView38, @NonNull TextView textView41, @NonNull TextClock textClock1,
      @NonNull TextClock textClock2, @NonNull TextView textView5, @NonNull TextView textView6,
      @NonNull TextView textView7, @NonNull TextView textView75, @NonNull TextView textView76,
      @NonNull TextView textView77, @NonNull TextView textView79, @NonNull TextView textView8,
      @NonNull TextView textView80, @NonNull TextView textView81, @NonNull TextView textView83,
      @NonNull TextView textView84, @NonNull TextView textView85, @NonNull TextView textView9,
      @NonNull TextView textView90,
      @NonNull TodoTextView todoTextView3, @NonNull TodoTextView todoTextView32,
      @NonNull TodoTextView todoTextView9, @NonNull TodoTextView todoTextView93,
      @NonNull TextView textView92, @NonNull TextView textView93,
      @NonNull TextView textView94, @NonNull TextView textView95,
      @NonNull TextView tvA, @NonNull TextView tvBsClock, @NonNull TextView tvBsHour,
      @NonNull TextView tvBsMinute, @NonNull TextView tvBsSecond, @NonNull TextView tvBsWeek,
      @NonNull TextView tvCountS, @NonNull TextView tvCountSWeek, @NonNull TextView tvCsMg,
      @NonNull TextView tvDate, @NonNull TextView tvM, @NonNull TextView tvP,
      @NonNull TextView tvTSun, @NonNull TextView tvV, @NonNull CalendarView tvPurse,
      @NonNull View vShape, @NonNull View vShape2) {
    // Assignments follow the parameter order. A view added to the layout needs a field, a
    // parameter, an assignment here and a lookup in bind().
    this.rootView = rootView;
    this.brightnessProgressBar = brightnessProgressBar;
    this.bscSlider = bscSlider;
    this.bsisFromJsonBinding = bsisFromJsonBinding;
    this.bskSliderSmall = bskSliderSmall;
    this.casesSlider = casesSlider;
    this.casesSmall = casesSmall;
    this.cl = cl;
    this.cl2 = cl2;
    this.cl3 = cl3;
    this.gsssw = gsssw;
    this.gssw = gssw;
    this.guideline2 = guideline2;
    this.guideline6 = guideline6;
    this.guidelineHorizontal = guidelineHorizontal;
    this.guidelineLottle = guidelineLottle;
    this.guidelineRight = guidelineRight;
    this.imgDate = imgDate;
    this.imgE = imgE;
    this.imgE2 = imgE2;
    this.imgEE = imgEE;
    this.imgM = imgM;
    this.imgMM = imgMM;
    this.imgMailbox = imgMailbox;
    this.imgMessage = imgMessage;
    this.imgMoney = imgMoney;
    this.imgPxPurse = imgPxPurse;
    this.imgRaw = imgRaw;
    this.imgRaw2 = imgRaw2;
    this.imgRice = imgRice;
    this.imgSoup = imgSoup;
    this.imgSoup1 = imgSoup1;
    this.imgSoup2 = imgSoup2;
    this.imgSoup3 = imgSoup3;
    this.imgSoup4 = imgSoup4;
    this.imgSun = imgSun;
    this.imgT = imgT;
    this.instrumentIsfromJson = instrumentIsfromJson;
    this.lv1 = lv1;
    this.music = music;
    this.nactBox = nactBox;
    this.plant = plant;
    this.shape = shape;
    this.shape1 = shape1;
    this.shape2 = shape2;
    this.shapeBraod = shapeBraod;
    this.shapeD = shapeD;
    this.shapeView = shapeView;
    this.vTBg = vTBg;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView36 = textView36;
    this.textView38 = textView38;
    this.textView41 = textView41;
    this.textClock1 = textClock1;
    this.textClock2 = textClock2;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView75 = textView75;
    this.textView76 = textView76;
    this.textView77 = textView77;
    this.textView79 = textView79;
    this.textView8 = textView8;
    this.textView80 = textView80;
    this.textView81 = textView81;
    this.textView83 = textView83;
    this.textView84 = textView84;
    this.textView85 = textView85;
    this.textView9 = textView9;
    this.textView90 = textView90;
    this.todoTextView3 = todoTextView3;
    this.todoTextView32 = todoTextView32;
    this.todoTextView9 = todoTextView9;
    this.todoTextView93 = todoTextView93;
    this.textView92 = textView92;
    this.textView93 = textView93;
    this.textView94 = textView94;
    this.textView95 = textView95;
    this.tvA = tvA;
    this.tvBsClock = tvBsClock;
    this.tvBsHour = tvBsHour;
    this.tvBsMinute = tvBsMinute;
    this.tvBsSecond = tvBsSecond;
    this.tvBsWeek = tvBsWeek;
    this.tvCountS = tvCountS;
    this.tvCountSWeek = tvCountSWeek;
    this.tvCsMg = tvCsMg;
    this.tvDate = tvDate;
    this.tvM = tvM;
    this.tvP = tvP;
    this.tvTSun = tvTSun;
    this.tvV = tvV;
    this.tvPurse = tvPurse;
    this.vShape = vShape;
    this.vShape2 = vShape2;
  }

  /**
   * Returns the view passed to bind(). After inflate(), that is the caller's parent container.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout straight into parent and binds against parent. There is no attachToParent
   * flag, so the views are always added to parent.
   */
  @NonNull
  public static MacOsTypeControlBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so a null parent is rejected here.
    // Without this check, inflating with a null root would give views that are never attached, and
    // bind(null) would fail with a less clear error.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, LayoutInflater adds the inflated views to parent and returns parent,
    // so the return value is not needed. Calling this twice on the same parent adds a second copy
    // of the views.
    inflater.inflate(2131558966, parent);
    // Binding uses parent rather than a single inflated view, so lookups search everything under
    // parent. That includes any views parent held before this call.
    return bind(parent);
  }

  /**
   * Finds every required view under rootView and builds the binding. If any lookup returns null,
   * nothing is built and a NullPointerException names the missing view's resource.
   */
  @NonNull
  public static MacOsTypeControlBinding bind(@NonNull View rootView) {
    // Every lookup is required; the id of the first missing view is reported.
    int id;
    // Every failed check leaves this labeled block early, so the return at its end is reached only
    // when all lookups succeeded. The code after the block runs only on failure.
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that was not found.
      // If a lookup moves without its assignment, the error names the wrong view.
      id = 2131362226;
      // The view found is cast to the declared type on assignment. If the view with this id has
      // another class, a ClassCastException is thrown here instead of the missing-view error.
      BrightnessProgressBar brightnessProgressBar = ViewBindings.findChildViewById(rootView, id);
      // Checks run in declaration order, so with several views missing, only the first in this
      // order is reported. Reordering changes which id the error names, not the result when all
      // views are present.
      if (brightnessProgressBar == null) {
        break missingId;
      }

      id = 2131362230;
      TemperatureSliderBar bscSlider = ViewBindings.findChildViewById(rootView, id);
      if (bscSlider == null) {
        break missingId;
      }

      id = 2131362231;
      TemperatureSliderBar bsisFromJsonBinding = ViewBindings.findChildViewById(rootView, id);
      if (bsisFromJsonBinding == null) {
        break missingId;
      }

      id = 2131362236;
      TemperatureSliderBar bskSliderSmall = ViewBindings.findChildViewById(rootView, id);
      if (bskSliderSmall == null) {
        break missingId;
      }

      id = 2131362237;
      TemperatureSliderBar casesSlider = ViewBindings.findChildViewById(rootView, id);
      if (casesSlider == null) {
        break missingId;
      }

      id = 2131362238;
      TemperatureSliderBar casesSmall = ViewBindings.findChildViewById(rootView, id);
      if (casesSmall == null) {
        break missingId;
      }

      id = 2131362257;
      ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }

      id = 2131362262;
      ConstraintLayout cl2 = ViewBindings.findChildViewById(rootView, id);
      if (cl2 == null) {
        break missingId;
      }

      id = 2131362263;
      ConstraintLayout cl3 = ViewBindings.findChildViewById(rootView, id);
      if (cl3 == null) {
        break missingId;
      }

      // This id comes from a resource class other than this app's numeric ids. It must still
      // resolve to a Guideline under rootView, or bind() fails here.
      id = com.ralviria.main.R.id.guideline;
      Guideline gsssw = ViewBindings.findChildViewById(rootView, id);
      if (gsssw == null) {
        break missingId;
      }

      id = 2131362650;
      Guideline gssw = ViewBindings.findChildViewById(rootView, id);
      if (gssw == null) {
        break missingId;
      }

      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = 2131362651;
      Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);
      if (guideline6 == null) {
        break missingId;
      }

      Guideline guidelineHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontal == null) {
        break missingId;
      }

      id = 2131362662;
      Guideline guidelineLottle = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLottle == null) {
        break missingId;
      }

      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = 2131362713;
      // From here the lookups follow the same pattern: assign id, look up, break on null. Any new
      // lookup must keep that order so the error message stays accurate.
      ImageView imgDate = ViewBindings.findChildViewById(rootView, id);
      if (imgDate == null) {
        break missingId;
      }

      id = 2131362714;
      ImageView imgE = ViewBindings.findChildViewById(rootView, id);
      if (imgE == null) {
        break missingId;
      }

      id = 2131362715;
      ImageView imgE2 = ViewBindings.findChildViewById(rootView, id);
      if (imgE2 == null) {
        break missingId;
      }

      id = 2131362735;
      ImageView imgEE = ViewBindings.findChildViewById(rootView, id);
      if (imgEE == null) {
        break missingId;
      }

      id = 2131362736;
      ImageView imgM = ViewBindings.findChildViewById(rootView, id);
      if (imgM == null) {
        break missingId;
      }

      id = 2131362737;
      ImageView imgMM = ViewBindings.findChildViewById(rootView, id);
      if (imgMM == null) {
        break missingId;
      }

      id = 2131362738;
      ImageView imgMailbox = ViewBindings.findChildViewById(rootView, id);
      if (imgMailbox == null) {
        break missingId;
      }

      id = 2131362742;
      ImageView imgMessage = ViewBindings.findChildViewById(rootView, id);
      if (imgMessage == null) {
        break missingId;
      }

      id = 2131362745;
      ImageView imgMoney = ViewBindings.findChildViewById(rootView, id);
      if (imgMoney == null) {
        break missingId;
      }

      id = 2131362748;
      ImageView imgPxPurse = ViewBindings.findChildViewById(rootView, id);
      if (imgPxPurse == null) {
        break missingId;
      }

      id = 2131362750;
      ImageView imgRaw = ViewBindings.findChildViewById(rootView, id);
      if (imgRaw == null) {
        break missingId;
      }

      id = 2131362751;
      ImageView imgRaw2 = ViewBindings.findChildViewById(rootView, id);
      if (imgRaw2 == null) {
        break missingId;
      }

      id = 2131362752;
      ImageView imgRice = ViewBindings.findChildViewById(rootView, id);
      if (imgRice == null) {
        break missingId;
      }

      id = 2131362753;
      ImageView imgSoup = ViewBindings.findChildViewById(rootView, id);
      if (imgSoup == null) {
        break missingId;
      }

      id = 2131362754;
      ImageView imgSoup1 = ViewBindings.findChildViewById(rootView, id);
      if (imgSoup1 == null) {
        break missingId;
      }

      id = 2131362755;
      ImageView imgSoup2 = ViewBindings.findChildViewById(rootView, id);
      if (imgSoup2 == null) {
        break missingId;
      }

      id = 2131362756;
      ImageView imgSoup3 = ViewBindings.findChildViewById(rootView, id);
      if (imgSoup3 == null) {
        break missingId;
      }

      id = 2131362762;
      ImageView imgSoup4 = ViewBindings.findChildViewById(rootView, id);
      if (imgSoup4 == null) {
        break missingId;
      }

      id = 2131362764;
      ImageView imgSun = ViewBindings.findChildViewById(rootView, id);
      if (imgSun == null) {
        break missingId;
      }

      id = 2131362774;
      ImageView imgT = ViewBindings.findChildViewById(rootView, id);
      if (imgT == null) {
        break missingId;
      }

      id = 2131362804;
      ShapeImageView instrumentIsfromJson = ViewBindings.findChildViewById(rootView, id);
      if (instrumentIsfromJson == null) {
        break missingId;
      }

      id = 2131362805;
      ShapeImageView lv1 = ViewBindings.findChildViewById(rootView, id);
      if (lv1 == null) {
        break missingId;
      }

      id = 2131362825;
      ShapeImageView music = ViewBindings.findChildViewById(rootView, id);
      if (music == null) {
        break missingId;
      }

      id = 2131362829;
      ImageView nactBox = ViewBindings.findChildViewById(rootView, id);
      if (nactBox == null) {
        break missingId;
      }

      id = 2131362830;
      ImageView plant = ViewBindings.findChildViewById(rootView, id);
      if (plant == null) {
        break missingId;
      }

      id = 2131363642;
      ShapeView shape = ViewBindings.findChildViewById(rootView, id);
      if (shape == null) {
        break missingId;
      }

      id = 2131363646;
      ShapeView shape1 = ViewBindings.findChildViewById(rootView, id);
      if (shape1 == null) {
        break missingId;
      }

      id = 2131363674;
      ShapeView shape2 = ViewBindings.findChildViewById(rootView, id);
      if (shape2 == null) {
        break missingId;
      }

      id = 2131363676;
      ShapeView shapeBraod = ViewBindings.findChildViewById(rootView, id);
      if (shapeBraod == null) {
        break missingId;
      }

      id = 2131363678;
      ShapeView shapeD = ViewBindings.findChildViewById(rootView, id);
      if (shapeD == null) {
        break missingId;
      }

      id = 2131363688;
      ShapeView shapeView = ViewBindings.findChildViewById(rootView, id);
      if (shapeView == null) {
        break missingId;
      }

      id = 2131363691;
      ShapeView vTBg = ViewBindings.findChildViewById(rootView, id);
      if (vTBg == null) {
        break missingId;
      }

      id = 2131364420;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = 2131364423;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131364424;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = 2131364456;
      TextView textView36 = ViewBindings.findChildViewById(rootView, id);
      if (textView36 == null) {
        break missingId;
      }

      id = 2131364460;
      TextView textView38 = ViewBindings.findChildViewById(rootView, id);
      if (textView38 == null) {
        break missingId;
      }

      id = 2131364461;
      TextView textView41 = ViewBindings.findChildViewById(rootView, id);
      if (textView41 == null) {
        break missingId;
      }

      id = 2131364467;
      TextClock textClock1 = ViewBindings.findChildViewById(rootView, id);
      if (textClock1 == null) {
        break missingId;
      }

      id = 2131364468;
      TextClock textClock2 = ViewBindings.findChildViewById(rootView, id);
      if (textClock2 == null) {
        break missingId;
      }

      id = 2131364475;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = 2131364477;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = 2131364482;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = 2131364510;
      TextView textView75 = ViewBindings.findChildViewById(rootView, id);
      if (textView75 == null) {
        break missingId;
      }

      id = 2131364514;
      TextView textView76 = ViewBindings.findChildViewById(rootView, id);
      if (textView76 == null) {
        break missingId;
      }

      id = 2131364519;
      TextView textView77 = ViewBindings.findChildViewById(rootView, id);
      if (textView77 == null) {
        break missingId;
      }

      id = 2131364520;
      TextView textView79 = ViewBindings.findChildViewById(rootView, id);
      if (textView79 == null) {
        break missingId;
      }

      id = 2131364524;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = 2131364525;
      TextView textView80 = ViewBindings.findChildViewById(rootView, id);
      if (textView80 == null) {
        break missingId;
      }

      id = 2131364553;
      TextView textView81 = ViewBindings.findChildViewById(rootView, id);
      if (textView81 == null) {
        break missingId;
      }

      id = 2131364561;
      TextView textView83 = ViewBindings.findChildViewById(rootView, id);
      if (textView83 == null) {
        break missingId;
      }

      id = 2131364565;
      TextView textView84 = ViewBindings.findChildViewById(rootView, id);
      if (textView84 == null) {
        break missingId;
      }

      id = 2131364579;
      TextView textView85 = ViewBindings.findChildViewById(rootView, id);
      if (textView85 == null) {
        break missingId;
      }

      id = 2131364583;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = 2131364584;
      TextView textView90 = ViewBindings.findChildViewById(rootView, id);
      if (textView90 == null) {
        break missingId;
      }

      id = 2131364589;
      TodoTextView todoTextView3 = ViewBindings.findChildViewById(rootView, id);
      if (todoTextView3 == null) {
        break missingId;
      }

      id = 2131364590;
      TodoTextView todoTextView32 = ViewBindings.findChildViewById(rootView, id);
      if (todoTextView32 == null) {
        break missingId;
      }

      id = 2131364591;
      TodoTextView todoTextView9 = ViewBindings.findChildViewById(rootView, id);
      if (todoTextView9 == null) {
        break missingId;
      }

      id = 2131364592;
      TodoTextView todoTextView93 = ViewBindings.findChildViewById(rootView, id);
      if (todoTextView93 == null) {
        break missingId;
      }

      id = 2131364595;
      TextView textView92 = ViewBindings.findChildViewById(rootView, id);
      if (textView92 == null) {
        break missingId;
      }

      id = 2131364600;
      TextView textView93 = ViewBindings.findChildViewById(rootView, id);
      if (textView93 == null) {
        break missingId;
      }

      id = 2131364601;
      TextView textView94 = ViewBindings.findChildViewById(rootView, id);
      if (textView94 == null) {
        break missingId;
      }

      id = 2131364602;
      TextView textView95 = ViewBindings.findChildViewById(rootView, id);
      if (textView95 == null) {
        break missingId;
      }

      id = 2131364603;
      TextView tvA = ViewBindings.findChildViewById(rootView, id);
      if (tvA == null) {
        break missingId;
      }

      id = 2131364604;
      TextView tvBsClock = ViewBindings.findChildViewById(rootView, id);
      if (tvBsClock == null) {
        break missingId;
      }

      id = 2131364605;
      TextView tvBsHour = ViewBindings.findChildViewById(rootView, id);
      if (tvBsHour == null) {
        break missingId;
      }

      id = 2131364606;
      TextView tvBsMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvBsMinute == null) {
        break missingId;
      }

      id = 2131364607;
      TextView tvBsSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvBsSecond == null) {
        break missingId;
      }

      id = 2131364624;
      TextView tvBsWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvBsWeek == null) {
        break missingId;
      }

      id = 2131364629;
      TextView tvCountS = ViewBindings.findChildViewById(rootView, id);
      if (tvCountS == null) {
        break missingId;
      }

      id = 2131364634;
      TextView tvCountSWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvCountSWeek == null) {
        break missingId;
      }

      id = 2131364635;
      TextView tvCsMg = ViewBindings.findChildViewById(rootView, id);
      if (tvCsMg == null) {
        break missingId;
      }

      id = 2131364638;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = 2131364644;
      TextView tvM = ViewBindings.findChildViewById(rootView, id);
      if (tvM == null) {
        break missingId;
      }

      id = 2131364645;
      TextView tvP = ViewBindings.findChildViewById(rootView, id);
      if (tvP == null) {
        break missingId;
      }

      id = 2131364646;
      TextView tvTSun = ViewBindings.findChildViewById(rootView, id);
      if (tvTSun == null) {
        break missingId;
      }

      id = 2131364647;
      TextView tvV = ViewBindings.findChildViewById(rootView, id);
      if (tvV == null) {
        break missingId;
      }

      id = 2131364858;
      CalendarView tvPurse = ViewBindings.findChildViewById(rootView, id);
      if (tvPurse == null) {
        break missingId;
      }

      id = 2131364867;
      View vShape = ViewBindings.findChildViewById(rootView, id);
      if (vShape == null) {
        break missingId;
      }

      id = 2131364868;
      View vShape2 = ViewBindings.findChildViewById(rootView, id);
      if (vShape2 == null) {
        break missingId;
      }

      // Reached only when every local above is non-null. The arguments are positional and must
      // stay in the constructor's parameter order, because many adjacent ones share a type and a
      // slip would still compile.
      return new MacOsTypeControlBinding(rootView, brightnessProgressBar, bscSlider,
          bsisFromJsonBinding, bskSliderSmall, casesSlider, casesSmall, cl, cl2, cl3, gsssw, gssw,
          guideline2, guideline6, guidelineHorizontal, guidelineLottle, guidelineRight, imgDate,
          imgE, imgE2, imgEE, imgM, imgMM, imgMailbox, imgMessage, imgMoney, imgPxPurse, imgRaw,
          imgRaw2, imgRice, imgSoup, imgSoup1, imgSoup2, imgSoup3, imgSoup4, imgSun, imgT,
          instrumentIsfromJson, lv1, music, nactBox, plant, shape, shape1, shape2, shapeBraod,
          shapeD, shapeView, vTBg, textView, textView2, textView3, textView36, textView38,
          textView41, textClock1, textClock2, textView5, textView6, textView7, textView75,
          textView76, textView77, textView79, textView8, textView80, textView81, textView83,
          textView84, textView85, textView9, textView90, todoTextView3, todoTextView32,
          todoTextView9, todoTextView93, textView92, textView93, textView94, textView95, tvA,
          tvBsClock, tvBsHour, tvBsMinute, tvBsSecond, tvBsWeek, tvCountS, tvCountSWeek, tvCsMg,
          tvDate, tvM, tvP, tvTSun, tvV, tvPurse, vShape, vShape2);
    }
    // id still holds the value set just before the failed lookup. getResourceName gives a
    // "package:type/entry" string and throws Resources.NotFoundException for an id with no
    // resource name, which would replace this error.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so callers never get a partly
    // filled binding. The message is the fixed prefix followed by the resource name from the line
    // above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

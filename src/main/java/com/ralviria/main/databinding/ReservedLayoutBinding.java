package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.R;
import com.ralviria.main.view.widget.sp.HorizontalCalendarView3;

/**
 * Binding for reserved_layout. It holds the root plus 33 required children: ten images, two
 * dividers, twenty labels and one calendar. Every field is set once in the constructor, and bind()
 * builds an instance only after every child has been found, so no field is ever null.
 */
public final class ReservedLayoutBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final ImageView eighthImage;

    /**
     * The calendar is looked up last in bind(), so a missing calendar is reported only when every
     * image, divider and label was found.
     */
    @NonNull
    public final HorizontalCalendarView3 calendarView;

    @NonNull
    public final ImageView fifthImage;

    @NonNull
    public final ImageView firstImage;

    /**
     * This field is filled from R.id.divider, while secondDivider comes from R.id.second_divider.
     * Renaming either id means changing bind() as well.
     */
    @NonNull
    public final View firstDivider;

    @NonNull
    public final ImageView fourthImage;

    @NonNull
    public final TextView labelEight;

    @NonNull
    public final TextView labelEighteen;

    @NonNull
    public final TextView labelEleven;

    @NonNull
    public final TextView labelFifteen;

    @NonNull
    public final TextView labelFive;

    @NonNull
    public final TextView labelFour;

    @NonNull
    public final TextView labelFourteen;

    @NonNull
    public final TextView labelNine;

    @NonNull
    public final TextView labelNineteen;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelSeven;

    @NonNull
    public final TextView labelSeventeen;

    @NonNull
    public final TextView labelSix;

    @NonNull
    public final TextView labelSixteen;

    @NonNull
    public final TextView labelTen;

    @NonNull
    public final TextView labelThirteen;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final TextView labelTwelve;

    @NonNull
    public final TextView labelTwenty;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final ImageView ninthImage;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final View secondDivider;

    @NonNull
    public final ImageView seventhImage;

    @NonNull
    public final ImageView sixthImage;

    @NonNull
    public final ImageView tenthImage;

    @NonNull
    public final ImageView thirdImage;

    /**
     * The arguments are positional, and many of them share a type. The order is ten ImageViews
     * (first to tenth), two Views, twenty TextViews (one to twenty), then the calendar. Swapping
     * two arguments of the same type still compiles but binds the wrong view. The field
     * declarations above use a different order; only this parameter list has to match the call in
     * bind().
     */
    public ReservedLayoutBinding(@NonNull View rootView, @NonNull ImageView firstImage,
            @NonNull ImageView secondImage, @NonNull ImageView thirdImage,
            @NonNull ImageView fourthImage, @NonNull ImageView fifthImage,
            @NonNull ImageView sixthImage, @NonNull ImageView seventhImage,
            @NonNull ImageView eighthImage, @NonNull ImageView ninthImage,
            @NonNull ImageView tenthImage, @NonNull View firstDivider,
            @NonNull View secondDivider, @NonNull TextView labelOne, @NonNull TextView labelTwo,
            @NonNull TextView labelThree, @NonNull TextView labelFour, @NonNull TextView labelFive,
            @NonNull TextView labelSix, @NonNull TextView labelSeven, @NonNull TextView labelEight,
            @NonNull TextView labelNine, @NonNull TextView labelTen, @NonNull TextView labelEleven,
            @NonNull TextView labelTwelve, @NonNull TextView labelThirteen,
            @NonNull TextView labelFourteen, @NonNull TextView labelFifteen,
            @NonNull TextView labelSixteen, @NonNull TextView labelSeventeen,
            @NonNull TextView labelEighteen, @NonNull TextView labelNineteen,
            @NonNull TextView labelTwenty, @NonNull HorizontalCalendarView3 calendarView) {
        this.rootView = rootView;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.fifthImage = fifthImage;
        this.sixthImage = sixthImage;
        this.seventhImage = seventhImage;
        this.eighthImage = eighthImage;
        this.ninthImage = ninthImage;
        this.tenthImage = tenthImage;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.labelEight = labelEight;
        this.labelNine = labelNine;
        this.labelTen = labelTen;
        this.labelEleven = labelEleven;
        this.labelTwelve = labelTwelve;
        this.labelThirteen = labelThirteen;
        this.labelFourteen = labelFourteen;
        this.labelFifteen = labelFifteen;
        this.labelSixteen = labelSixteen;
        this.labelSeventeen = labelSeventeen;
        this.labelEighteen = labelEighteen;
        this.labelNineteen = labelNineteen;
        this.labelTwenty = labelTwenty;
        this.calendarView = calendarView;
    }

    /**
     * Returns the view that was passed to bind(). After inflate() this is the parent, not a view
     * from reserved_layout.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Builds the binding from a view whose descendants carry every required id. findChildViewById
     * searches the children of rootView and their subtrees, never rootView itself. A root that is
     * not a ViewGroup has no children, so the first lookup fails and the method throws. rootView
     * is stored as a plain View with no cast, so any ViewGroup type works as the root.
     */
    @NonNull
    public static ReservedLayoutBinding bind(@NonNull View rootView) {
        // id always holds the last id looked up. When a lookup returns null, the nested ifs unwind
        // to the throw below with id still set, so the message names the first missing view.
        int id;
        // The lookup order is images first to tenth, then the two dividers, then labels one to
        // twenty, then the calendar. A layout missing several views reports only the earliest one
        // in this order.
        id = R.id.first_image;
        // When two children carry the same id, the first match in child order wins. This matters
        // when rootView already held other views before the layout was added.
        ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
        if (firstImage != null) {
            id = R.id.second_image;
            ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
            if (secondImage != null) {
                id = R.id.third_image;
                ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
                if (thirdImage != null) {
                    id = R.id.fourth_image;
                    ImageView fourthImage = ViewBindings.findChildViewById(rootView, id);
                    if (fourthImage != null) {
                        id = R.id.fifth_image;
                        ImageView fifthImage = ViewBindings.findChildViewById(rootView, id);
                        if (fifthImage != null) {
                            id = R.id.sixth_image;
                            ImageView sixthImage = ViewBindings.findChildViewById(rootView, id);
                            if (sixthImage != null) {
                                id = R.id.seventh_image;
                                ImageView seventhImage = ViewBindings.findChildViewById(rootView, id);
                                if (seventhImage != null) {
                                    id = R.id.eighth_image;
                                    ImageView eighthImage = ViewBindings.findChildViewById(rootView, id);
                                    if (eighthImage != null) {
                                        id = R.id.ninth_image;
                                        ImageView ninthImage = ViewBindings.findChildViewById(rootView, id);
                                        if (ninthImage != null) {
                                            id = R.id.tenth_image;
                                            ImageView tenthImage = ViewBindings.findChildViewById(rootView, id);
                                            if (tenthImage != null) {
                                                id = R.id.divider;
                                                View firstDivider = ViewBindings.findChildViewById(rootView, id);
                                                if (firstDivider != null) {
                                                    id = R.id.second_divider;
                                                    View secondDivider = ViewBindings.findChildViewById(rootView, id);
                                                    if (secondDivider != null) {
                                                        id = R.id.label_one;
                                                        TextView labelOne = ViewBindings.findChildViewById(rootView, id);
                                                        if (labelOne != null) {
                                                            id = R.id.label_two;
                                                            TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
                                                            if (labelTwo != null) {
                                                                id = R.id.label_three;
                                                                TextView labelThree = ViewBindings.findChildViewById(rootView, id);
                                                                if (labelThree != null) {
                                                                    id = R.id.label_four;
                                                                    TextView labelFour = ViewBindings.findChildViewById(rootView, id);
                                                                    if (labelFour != null) {
                                                                        id = R.id.label_five;
                                                                        TextView labelFive = ViewBindings.findChildViewById(rootView, id);
                                                                        if (labelFive != null) {
                                                                            id = R.id.label_six;
                                                                            TextView labelSix = ViewBindings.findChildViewById(rootView, id);
                                                                            if (labelSix != null) {
                                                                                id = R.id.label_seven;
                                                                                TextView labelSeven = ViewBindings.findChildViewById(rootView, id);
                                                                                if (labelSeven != null) {
                                                                                    id = R.id.label_eight;
                                                                                    TextView labelEight = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (labelEight != null) {
                                                                                        id = R.id.label_nine;
                                                                                        TextView labelNine = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (labelNine != null) {
                                                                                            id = R.id.label_ten;
                                                                                            TextView labelTen = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (labelTen != null) {
                                                                                                id = R.id.label_eleven;
                                                                                                TextView labelEleven = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (labelEleven != null) {
                                                                                                    id = R.id.label_twelve;
                                                                                                    TextView labelTwelve = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (labelTwelve != null) {
                                                                                                        id = R.id.label_thirteen;
                                                                                                        TextView labelThirteen = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (labelThirteen != null) {
                                                                                                            id = R.id.label_fourteen;
                                                                                                            TextView labelFourteen = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (labelFourteen != null) {
                                                                                                                id = R.id.label_fifteen;
                                                                                                                TextView labelFifteen = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (labelFifteen != null) {
                                                                                                                    id = R.id.label_sixteen;
                                                                                                                    TextView labelSixteen = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (labelSixteen != null) {
                                                                                                                        id = R.id.label_seventeen;
                                                                                                                        TextView labelSeventeen = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (labelSeventeen != null) {
                                                                                                                            id = R.id.label_eighteen;
                                                                                                                            TextView labelEighteen = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (labelEighteen != null) {
                                                                                                                                id = R.id.label_nineteen;
                                                                                                                                TextView labelNineteen = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (labelNineteen != null) {
                                                                                                                                    id = R.id.label_twenty;
                                                                                                                                    TextView labelTwenty = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (labelTwenty != null) {
                                                                                                                                        id = R.id.calendar_view;
                                                                                                                                        HorizontalCalendarView3 calendarView = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (calendarView != null) {
                                                                                                                                            // This line is reached only when all 33 lookups
                                                                                                                                            // returned a view. The argument order must match the
                                                                                                                                            // constructor exactly.
                                                                                                                                            return new ReservedLayoutBinding(rootView, firstImage, secondImage, thirdImage, fourthImage, fifthImage, sixthImage, seventhImage, eighthImage, ninthImage, tenthImage, firstDivider, secondDivider, labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix, labelSeven, labelEight, labelNine, labelTen, labelEleven, labelTwelve, labelThirteen, labelFourteen, labelFifteen, labelSixteen, labelSeventeen, labelEighteen, labelNineteen, labelTwenty, calendarView);
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the package:type/entry form. A missing seventh label therefore
        // gives "Missing required view with ID: <package>:id/label_seven".
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates reserved_layout straight into parent and binds against parent itself. The binding's
     * root is parent, and its lookups cover all of parent's children, including any views parent
     * held before.
     */
    @NonNull
    public static ReservedLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Fails before anything is inflated, because the inflated views need parent as their
        // container and bind() searches parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate with a non-null root attaches the content to parent. If this is
        // called twice on the same parent, the ids repeat and bind() picks up the views from the
        // earlier inflation.
        inflater.inflate(R.layout.reserved_layout, parent);
        return bind(parent);
    }
}

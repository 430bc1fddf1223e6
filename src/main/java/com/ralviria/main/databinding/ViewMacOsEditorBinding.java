package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.R;
import com.ralviria.main.view.ShapeImageView;
import com.ralviria.main.view.appwidget.customviews.AutoKeyboardEditText;
import com.ralviria.main.view.appwidget.customviews.EllipsizeEndEditText;
import com.ralviria.main.view.appwidget.customviews.MultiBackgroundSelectorView;

/**
 * Binds the view_mac_os_editor layout, whose root must be a LinearLayout. Several fields are named
 * differently from the view ids they hold. For example, toolbarLayout holds R.id.toolbarContainer
 * and bodyEditor holds R.id.systemStyleText. Check the lookup in bind before renaming either side.
 */
public final class ViewMacOsEditorBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout toolbarLayout;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final AutoKeyboardEditText bodyEditor;

    @NonNull
    public final ShapeImageView colorSwatch1;

    @NonNull
    public final ShapeImageView colorSwatch2;

    @NonNull
    public final ShapeImageView colorSwatch3;

    @NonNull
    public final ShapeImageView colorSwatch4;

    @NonNull
    public final ShapeImageView colorSwatch5;

    @NonNull
    public final ShapeImageView colorSwatch6;

    @NonNull
    public final TextView colorLabel1;

    @NonNull
    public final TextView colorLabel2;

    @NonNull
    public final TextView colorLabel3;

    @NonNull
    public final TextView colorLabel4;

    @NonNull
    public final ConstraintLayout hubPanel;

    @NonNull
    public final ConstraintLayout fontSettingsPanel;

    @NonNull
    public final Layer panelContainer;

    @NonNull
    public final ConstraintLayout paddingPanel;

    @NonNull
    public final View dividerTitle;

    @NonNull
    public final View dividerTopText;

    @NonNull
    public final View dividerInput;

    @NonNull
    public final ImageView submitButton;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final AutoKeyboardEditText userInput;

    @NonNull
    public final TextView textFooterLeft;

    @NonNull
    public final TextView textFooterCenter;

    @NonNull
    public final TextView textFooterRight;

    @NonNull
    public final MultiBackgroundSelectorView backgroundSelector;

    @NonNull
    public final EllipsizeEndEditText titleEditText;

    @NonNull
    public final ImageView closeButton;

    /**
     * Parameters are not in field order: titleEditText, bodyEditor and closeButton follow
     * contentLayout. Many neighbours share a type (six ShapeImageViews, the TextView labels, the
     * ConstraintLayout panels), so a swapped argument still compiles and silently binds the wrong
     * view.
     */
    public ViewMacOsEditorBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout toolbarLayout, @NonNull ConstraintLayout contentLayout, @NonNull EllipsizeEndEditText titleEditText, @NonNull AutoKeyboardEditText bodyEditor, @NonNull ImageView closeButton, @NonNull ShapeImageView colorSwatch1, @NonNull ShapeImageView colorSwatch2, @NonNull ShapeImageView colorSwatch3, @NonNull ShapeImageView colorSwatch4, @NonNull ShapeImageView colorSwatch5, @NonNull ShapeImageView colorSwatch6, @NonNull TextView colorLabel1, @NonNull TextView colorLabel2, @NonNull TextView colorLabel3, @NonNull TextView colorLabel4, @NonNull ConstraintLayout hubPanel, @NonNull ConstraintLayout fontSettingsPanel, @NonNull Layer panelContainer, @NonNull ConstraintLayout paddingPanel, @NonNull View dividerTitle, @NonNull View dividerTopText, @NonNull View dividerInput, @NonNull ImageView submitButton, @NonNull RecyclerView listView, @NonNull AutoKeyboardEditText userInput, @NonNull TextView textFooterLeft, @NonNull TextView textFooterCenter, @NonNull TextView textFooterRight, @NonNull MultiBackgroundSelectorView backgroundSelector) {
        this.rootView = rootView;
        this.toolbarLayout = toolbarLayout;
        this.contentLayout = contentLayout;
        this.bodyEditor = bodyEditor;
        this.colorSwatch1 = colorSwatch1;
        this.colorSwatch2 = colorSwatch2;
        this.colorSwatch3 = colorSwatch3;
        this.colorSwatch4 = colorSwatch4;
        this.colorSwatch5 = colorSwatch5;
        this.colorSwatch6 = colorSwatch6;
        this.colorLabel1 = colorLabel1;
        this.colorLabel2 = colorLabel2;
        this.colorLabel3 = colorLabel3;
        this.colorLabel4 = colorLabel4;
        this.hubPanel = hubPanel;
        this.fontSettingsPanel = fontSettingsPanel;
        this.panelContainer = panelContainer;
        this.paddingPanel = paddingPanel;
        this.dividerTitle = dividerTitle;
        this.dividerTopText = dividerTopText;
        this.dividerInput = dividerInput;
        this.submitButton = submitButton;
        this.listView = listView;
        this.userInput = userInput;
        this.textFooterLeft = textFooterLeft;
        this.textFooterCenter = textFooterCenter;
        this.textFooterRight = textFooterRight;
        this.backgroundSelector = backgroundSelector;
        this.titleEditText = titleEditText;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMacOsEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so that parent only supplies layout params. The root
        // is added afterwards, so bind gets the LinearLayout itself rather than parent. With
        // attachToParent true, parent must not be null.
        View root = inflater.inflate(com.ralviria.main.R.layout.view_mac_os_editor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMacOsEditorBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. After a break, it names the first required view
        // that was not found.
        int id;
        // Every view is required. The labeled block ends at the first missing one, so if several
        // are absent, only the earliest in this order is reported.
        missingId:
        {
            id = R.id.toolbarContainer;
            // findChildViewById searches only descendants of rootView, never rootView itself, and
            // returns null when rootView is not a ViewGroup. Its result is cast to the declared
            // type at the assignment, so a view with this id but another class throws
            // ClassCastException instead of breaking out.
            ConstraintLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            id = R.id.contentContainer;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.title;
            EllipsizeEndEditText titleEditText = ViewBindings.findChildViewById(rootView, id);
            if (titleEditText == null) {
                break missingId;
            }

            id = R.id.systemStyleText;
            AutoKeyboardEditText bodyEditor = ViewBindings.findChildViewById(rootView, id);
            if (bodyEditor == null) {
                break missingId;
            }

            id = R.id.closeButton;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.colorSwatch1;
            ShapeImageView colorSwatch1 = ViewBindings.findChildViewById(rootView, id);
            if (colorSwatch1 == null) {
                break missingId;
            }

            id = R.id.colorSwatch2;
            ShapeImageView colorSwatch2 = ViewBindings.findChildViewById(rootView, id);
            if (colorSwatch2 == null) {
                break missingId;
            }

            id = R.id.colorSwatch3;
            ShapeImageView colorSwatch3 = ViewBindings.findChildViewById(rootView, id);
            if (colorSwatch3 == null) {
                break missingId;
            }

            id = R.id.colorSwatch4;
            ShapeImageView colorSwatch4 = ViewBindings.findChildViewById(rootView, id);
            if (colorSwatch4 == null) {
                break missingId;
            }

            id = R.id.colorSwatch5;
            ShapeImageView colorSwatch5 = ViewBindings.findChildViewById(rootView, id);
            if (colorSwatch5 == null) {
                break missingId;
            }

            id = R.id.colorSwatch6;
            ShapeImageView colorSwatch6 = ViewBindings.findChildViewById(rootView, id);
            if (colorSwatch6 == null) {
                break missingId;
            }

            id = R.id.colorLabel1;
            TextView colorLabel1 = ViewBindings.findChildViewById(rootView, id);
            if (colorLabel1 == null) {
                break missingId;
            }

            id = R.id.colorLabel2;
            TextView colorLabel2 = ViewBindings.findChildViewById(rootView, id);
            if (colorLabel2 == null) {
                break missingId;
            }

            id = R.id.colorLabel3;
            TextView colorLabel3 = ViewBindings.findChildViewById(rootView, id);
            if (colorLabel3 == null) {
                break missingId;
            }

            id = R.id.colorLabel4;
            TextView colorLabel4 = ViewBindings.findChildViewById(rootView, id);
            if (colorLabel4 == null) {
                break missingId;
            }

            // hubPanel, fontSettingsPanel and paddingPanel come from the hubPanelContainer,
            // fontSettings and paddingSettings ids.
            id = R.id.hubPanelContainer;
            ConstraintLayout hubPanel = ViewBindings.findChildViewById(rootView, id);
            if (hubPanel == null) {
                break missingId;
            }

            id = R.id.fontSettings;
            ConstraintLayout fontSettingsPanel = ViewBindings.findChildViewById(rootView, id);
            if (fontSettingsPanel == null) {
                break missingId;
            }

            // Layer is a ConstraintHelper and therefore a View, so it is found and required like
            // any other child.
            id = R.id.panelsContainer;
            Layer panelContainer = ViewBindings.findChildViewById(rootView, id);
            if (panelContainer == null) {
                break missingId;
            }

            id = R.id.paddingSettings;
            ConstraintLayout paddingPanel = ViewBindings.findChildViewById(rootView, id);
            if (paddingPanel == null) {
                break missingId;
            }

            // The dividers are bound as plain View, so any view class under these ids passes.
            id = R.id.dividerTitle;
            View dividerTitle = ViewBindings.findChildViewById(rootView, id);
            if (dividerTitle == null) {
                break missingId;
            }

            id = R.id.dividerTopText;
            View dividerTopText = ViewBindings.findChildViewById(rootView, id);
            if (dividerTopText == null) {
                break missingId;
            }

            id = R.id.dividerInput;
            View dividerInput = ViewBindings.findChildViewById(rootView, id);
            if (dividerInput == null) {
                break missingId;
            }

            id = R.id.submitButton;
            ImageView submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.listView;
            RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.userInput;
            AutoKeyboardEditText userInput = ViewBindings.findChildViewById(rootView, id);
            if (userInput == null) {
                break missingId;
            }

            id = R.id.textFooterLeft;
            TextView textFooterLeft = ViewBindings.findChildViewById(rootView, id);
            if (textFooterLeft == null) {
                break missingId;
            }

            id = R.id.textFooterCenter;
            TextView textFooterCenter = ViewBindings.findChildViewById(rootView, id);
            if (textFooterCenter == null) {
                break missingId;
            }

            id = R.id.textFooterRight;
            TextView textFooterRight = ViewBindings.findChildViewById(rootView, id);
            if (textFooterRight == null) {
                break missingId;
            }

            id = R.id.backgroundSelector;
            MultiBackgroundSelectorView backgroundSelector = ViewBindings.findChildViewById(rootView, id);
            if (backgroundSelector == null) {
                break missingId;
            }

            // Arguments follow the constructor's order, not the lookup order above. The root cast
            // runs only after all children are found, so a root that is not a LinearLayout still
            // throws ClassCastException when every child is present.
            return new ViewMacOsEditorBinding((LinearLayout) rootView, toolbarLayout, contentLayout, titleEditText, bodyEditor, closeButton, colorSwatch1, colorSwatch2, colorSwatch3, colorSwatch4, colorSwatch5, colorSwatch6, colorLabel1, colorLabel2, colorLabel3, colorLabel4, hubPanel, fontSettingsPanel, panelContainer, paddingPanel, dividerTitle, dividerTopText, dividerInput, submitButton, listView, userInput, textFooterLeft, textFooterCenter, textFooterRight, backgroundSelector);
        }

        // Reached only through a break. The message carries the resource name of the failed id in
        // the package:id/name form, for example ending in :id/colorSwatch4.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

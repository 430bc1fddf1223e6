package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.main.R;

/**
 * Binding for view_calendar_edit. The root must be a LinearLayout, and editableItems is a nested
 * binding instead of a plain view.
 */
public final class ViewCalendarEditBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final Layer layer;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    /**
     * This is built from the editable_items view by ViewWidgetEditableItemsBinding.bind(), not
     * found directly.
     */
    @NonNull
    public final ViewWidgetEditableItemsBinding editableItems;

    /**
     * The constructor takes the nested binding third, before the layer and texts, which is a
     * different order from the fields.
     */
    public ViewCalendarEditBinding(@NonNull LinearLayout rootLayout,
            @NonNull ConstraintLayout contentLayout,
            @NonNull ViewWidgetEditableItemsBinding editableItems, @NonNull Layer layer,
            @NonNull TextView firstText, @NonNull TextView secondText) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.layer = layer;
        this.firstText = firstText;
        this.secondText = secondText;
        this.editableItems = editableItems;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * id keeps the last id tried, so the message names the first view missing from this layout, in
     * lookup order.
     */
    @NonNull
    public static ViewCalendarEditBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.calendar_content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.editable_items;
            View editableItems = ViewBindings.findChildViewById(rootView, id);
            if (editableItems == null) {
                break missingId;
            }

            // The nested bind runs after editable_items is known to be non-null but before layer,
            // first_text and second_text are checked. Anything it does happens before those
            // lookups.
            ViewWidgetEditableItemsBinding editableItemsBinding = ViewWidgetEditableItemsBinding.bind(editableItems);

            id = R.id.layer;
            Layer layer = ViewBindings.findChildViewById(rootView, id);
            if (layer == null) {
                break missingId;
            }

            id = R.id.first_text;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.second_text;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            // This cast runs only after every lookup succeeded. A root of another type fails with
            // ClassCastException.
            return new ViewCalendarEditBinding((LinearLayout) rootView, contentLayout,
                    editableItemsBinding, layer, firstText, secondText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ViewCalendarEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated unattached, so parent may be null. With attachToParent true,
        // parent must be non-null or addView fails.
        View root = inflater.inflate(R.layout.view_calendar_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

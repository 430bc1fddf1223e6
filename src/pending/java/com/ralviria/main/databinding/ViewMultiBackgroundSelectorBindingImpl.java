/*
 * Data-binding implementation for a layout of four clickable option texts, preview images and
 * texts, two scroll rows, a Flow and two layouts found by id. The constructor maps the views into
 * fourteen slots for the superclass and creates four click listeners that report back through
 * _internalCallbackOnClick. dirtyFlags records pending work: invalidateAll sets 0x2, which makes
 * executeBindings attach the listeners, while setClicker sets 0x1 and stores the clicker read at
 * click time.
 */
package com.ralviria.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralviria.main.R;

import callback.CallbackClickListener;

public class ViewMultiBackgroundSelectorBindingImpl extends ViewMultiBackgroundSelectorBinding implements CallbackClickListener.ClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Untagged views are found by id through this map: image_selected_layout fills slot 12 and
     * template_selected_layout slot 13; the other slots come from tagged views.
     */
    @Nullable
    public static final android.util.SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new android.util.SparseIntArray();
        viewIdMap.put(R.id.image_selected_layout, 12);
        viewIdMap.put(R.id.template_selected_layout, 13);
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll narrows it to 0x2.
     */
    public long dirtyFlags = -1;

    @Nullable
    public final View.OnClickListener clickListener4;
    @Nullable
    public final View.OnClickListener clickListener3;
    @Nullable
    public final View.OnClickListener clickListener1;
    @Nullable
    public final View.OnClickListener clickListener2;

    public ViewMultiBackgroundSelectorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // 14 is the slot count, one more than the highest index, 13, used in the map and the casts
        // below.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 14, includedLayouts, viewIdMap));
    }
    private ViewMultiBackgroundSelectorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.constraintlayout.helper.widget.Flow) bindings[0]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[3]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.helper.widget.Layer) bindings[7]
            , (android.widget.HorizontalScrollView) bindings[11]
            , (android.widget.HorizontalScrollView) bindings[6]
            , (android.widget.TextView) bindings[10]
            );
        // Clearing the tags removes the markers mapBindings used to place views; setRootTag then
        // tags the roots.
        this.fourthOptionText.setTag(null);
        this.firstOptionText.setTag(null);
        this.thirdOptionText.setTag(null);
        this.secondOptionText.setTag(null);
        this.optionFlow.setTag(null);
        this.firstPreviewImage.setTag(null);
        this.secondPreviewImage.setTag(null);
        this.secondPreviewText.setTag(null);
        this.previewLayer.setTag(null);
        this.firstScrollView.setTag(null);
        this.secondScrollView.setTag(null);
        this.firstPreviewText.setTag(null);
        setRootTag(roots);
        // listeners
        clickListener4 = new CallbackClickListener(this, 4);
        // Each listener passes its own id, 1 to 4, and the callback's switch treats all four
        // alike.
        clickListener3 = new CallbackClickListener(this, 3);
        clickListener1 = new CallbackClickListener(this, 1);
        clickListener2 = new CallbackClickListener(this, 2);
        // Runs last, after the listeners exist, so the first executeBindings attaches non-null
        // listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the lock the setters and executeBindings use, so a concurrent update is
            // not missed.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 5 is handled; any other id changes nothing and returns false.
        if (5 == variableId) {
            setClicker((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClicker(@Nullable android.view.View.OnClickListener Clicker) {
        this.mClicker = Clicker;
        synchronized (this) {
            // executeBindings tests only 0x2, so this bit causes no rewiring; clicks still reach
            // the new clicker because the callback reads mClicker each time.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and clearing under the lock means changes made while bindings apply set fresh
        // bits for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.fourthOptionText.setOnClickListener(clickListener4);
            this.firstOptionText.setOnClickListener(clickListener1);
            this.thirdOptionText.setOnClickListener(clickListener3);
            this.secondOptionText.setOnClickListener(clickListener2);
        }
    }

    // Forwards clicks from the four option listeners to the bound clicker
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Ids other than 1 to 4 do nothing; for these, the clicked view is passed on unchanged,
        // and a null clicker ignores the click.
        switch (sourceId) {
            case 1:
            case 2:
            case 3:
            case 4: {
                // clicker != null
                boolean clickerJavaLangObjectNull = false;
                // clicker
                android.view.View.OnClickListener clicker = mClicker;

                clickerJavaLangObjectNull = (clicker) != (null);
                if (clickerJavaLangObjectNull) {
                    clicker.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
}

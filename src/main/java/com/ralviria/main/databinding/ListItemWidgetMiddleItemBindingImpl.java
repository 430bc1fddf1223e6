/*
 * Binds one TemplateWidgetStyleModel to a five-view list item under a ConstraintLayout root,
 * extending ListItemWidgetMiddleItemBinding. Setting the template or invalidating only records
 * dirty bits and requests a rebind. executeBindings then snapshots and clears the bits under the
 * instance lock and updates the views. Bit 0x1 means the template changed. Bit 0x2 means
 * everything must be redone, including the fixed shadow and thumbnail corner radius.
 */
package com.ralviria.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ListItemWidgetMiddleItemBindingImpl extends ListItemWidgetMiddleItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ListItemWidgetMiddleItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 here counts every bound view including the root, and matches the highest array
        // index used below plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ListItemWidgetMiddleItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array indices 1, 4, 5, 3 and 2 feed backgroundView, tipImage, vipIcon, nameText and
        // thumbImage in that order. A layout change that moves a view must keep these indices
        // aligned, or a cast fails.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
            );
        this.backgroundView.setTag(null);
        this.tipImage.setTag(null);
        this.vipIcon.setTag(null);
        // The root ConstraintLayout sits at index 0 and has no field in the base class, so it is
        // kept here.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameText.setTag(null);
        this.thumbImage.setTag(null);
        // Tags the root with this binding, then invalidateAll queues the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of ORing, because 0x2 alone already covers every update that
                // 0x1 would trigger.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a bind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // setVariable routes id 18 to setWidgetTemplate, and setWidgetTemplate notifies with the
        // same id, so the two must stay in step. Any other id reports false.
        if (18 == variableId) {
            setWidgetTemplate((com.ralviria.main.model.net.widget.TemplateWidgetStyleModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setWidgetTemplate(@Nullable com.ralviria.main.model.net.widget.TemplateWidgetStyleModel WidgetTemplate) {
        this.mWidgetTemplate = WidgetTemplate;
        synchronized(this) {
            // Several calls before the next frame merge into one pass. For example, after
            // setWidgetTemplate the flags are 0x1: 0x1 & 0x3 is nonzero, so the data views rebind,
            // while 0x1 & 0x2 is zero, so the shadow is not reapplied.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot-and-clear happens under the lock, so a setWidgetTemplate racing with
            // this pass leaves its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ralviria.main.model.net.widget.TemplateWidgetStyleModel widgetTemplate = mWidgetTemplate;
        java.lang.String widgetTemplateName = null;
        boolean widgetTemplateVipAvailable = false;
        com.ralviria.main.model.net.widget.WidgetTip widgetTemplateTip = null;
        java.lang.String widgetTemplateThumbImageUrl = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null template leaves every local at its default, so the views receive null
                // text, a null tip and image URL, and false for vip visibility.
                if (widgetTemplate != null) {
                    // read widgetTemplate.vipAvailable
                    widgetTemplateVipAvailable = widgetTemplate.getVipAvailable();
                    // read widgetTemplate.thumbImageUrl
                    widgetTemplateThumbImageUrl = widgetTemplate.getThumbImageUrl();
                    // read widgetTemplate.name
                    widgetTemplateName = widgetTemplate.getName();
                    // read widgetTemplate.tip
                    widgetTemplateTip = widgetTemplate.getTip();
                }
        }
        // Only the constructor and explicit invalidateAll calls reach this block.
        if ((dirtyFlags & 0x2L) != 0) {

            // This item uses 0.122f for the fourth shadow argument, where the grid and small items
            // use 0.233f.
            com.ralviria.main.view.binding.ViewBindUtils.bindShadow(this.backgroundView, null, getColorFromResource(backgroundView, 2131100382), 0.122f, 0f, 4f);
            com.ralviria.main.view.binding.ViewBindUtils.bindRadius(this.thumbImage, com.ralviria.main.util.KtxKt.dpToPx(15f), null, null, null, null);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.ralviria.main.view.binding.ViewBindUtils.bindLabelTip(this.tipImage, widgetTemplateTip);
            com.ralviria.main.view.binding.ViewBindUtils.bindVisibility(this.vipIcon, widgetTemplateVipAvailable, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, widgetTemplateName);
            // Every optional argument is null here, whereas the grid item passes 500 in the
            // seventh position.
            com.ralviria.main.view.binding.ViewBindUtils.bindImageUrl(this.thumbImage, widgetTemplateThumbImageUrl, null, null, null, null, null, null);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): widgetTemplate
        flag 1 (0x2L): null
    flag mapping end*/
}

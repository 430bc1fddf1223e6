/*
 * Binds one TemplateWidgetStyleModel to a five-view list item under a ConstraintLayout root,
 * extending ListItemWidgetSmallItemBinding. Changes never touch the views directly.
 * setWidgetTemplate sets bit 0x1, invalidateAll sets bit 0x2, and each requests a rebind.
 * executeBindings then takes and clears the bits under the instance lock. The data views update
 * for either bit, while the fixed shadow and corner radius are applied only for bit 0x2.
 */
package com.ralviria.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ListItemWidgetSmallItemBindingImpl extends ListItemWidgetSmallItemBinding {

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

    public ListItemWidgetSmallItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns a 6-slot array holding the root and the five child views, which the
        // next constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ListItemWidgetSmallItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices 1, 4, 5, 3 and 2 map to backgroundView, tipImage, vipIcon, nameText and
        // thumbImage, and index 0 is the root. A local field count of zero matches onFieldChange
        // never reacting.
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
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameText.setTag(null);
        this.thumbImage.setTag(null);
        // Registers this binding on the root, then invalidateAll schedules the initial full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, because bit 0x2 by itself already triggers every view
                // update.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 18 is the only variable accepted, and it is the same id notified in
        // setWidgetTemplate.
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
            // Repeated sets before the next bind just OR the same bit, so they yield one pass.
            // With flags 0x1, 0x1 & 0x3 = 1 updates the data views and 0x1 & 0x2 = 0 skips the
            // shadow and radius.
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
            // Clearing under the lock before reading the template means a concurrent set leaves
            // its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ralviria.main.model.net.widget.TemplateWidgetStyleModel widgetTemplate = mWidgetTemplate;
        java.lang.String widgetTemplateName = null;
        boolean widgetTemplateVipAvailable = false;
        com.ralviria.main.model.net.widget.WidgetTip widgetTemplateTip = null;
        java.lang.String widgetTemplateThumbImageUrl = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null template keeps the defaults, so the views get null text, tip and URL, and
                // vipIcon visibility is bound with false.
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
        // Reached only after invalidateAll, starting with the call in the constructor.
        if ((dirtyFlags & 0x2L) != 0) {

            // Uses the same shadow arguments as the grid item, including 0.233f, where the middle
            // item uses 0.122f.
            com.ralviria.main.view.binding.ViewBindUtils.bindShadow(this.backgroundView, null, getColorFromResource(backgroundView, 2131100382), 0.233f, 0f, 4f);
            com.ralviria.main.view.binding.ViewBindUtils.bindRadius(this.thumbImage, com.ralviria.main.util.KtxKt.dpToPx(15f), null, null, null, null);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.ralviria.main.view.binding.ViewBindUtils.bindLabelTip(this.tipImage, widgetTemplateTip);
            com.ralviria.main.view.binding.ViewBindUtils.bindVisibility(this.vipIcon, widgetTemplateVipAvailable, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, widgetTemplateName);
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

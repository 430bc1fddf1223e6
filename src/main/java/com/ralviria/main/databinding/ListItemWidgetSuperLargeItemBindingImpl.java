/*
 * Binds a widget template model to the views of a list item. setWidgetTemplate stores the model
 * and sets dirty bit 0x1. executeBindings later reads the model's tip, VIP flag, name, anime type
 * and thumbnail URL and pushes them into five views. A second bit, 0x2, is set by invalidateAll
 * and drives a one-time step that styles the background shadow and the thumbnail's corner radius.
 * mDirtyFlags is the state these methods share, and every read or write of it synchronizes on the
 * binding.
 */
package com.ralviria.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ListItemWidgetSuperLargeItemBindingImpl extends ListItemWidgetSuperLargeItemBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ListItemWidgetSuperLargeItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 7-slot array from root: slot 0 is the root ConstraintLayout and
        // slots 1–6 go to the superclass view fields in the order passed below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ListItemWidgetSuperLargeItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, so none are watched and onFieldChange has
        // nothing to react to.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
            );
        // Each captured view has its tag cleared, and setRootTag then ties root to this binding.
        this.backgroundView.setTag(null);
        this.tipImage.setTag(null);
        this.vipIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameText.setTag(null);
        this.frameImage.setTag(null);
        this.thumbImage.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2 and requests a rebind, so the first
        // executeBindings applies the static styling and binds the still-null template values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, so any pending 0x1 bit is dropped; the template
                // block still runs because its 0x3 mask also matches 0x2.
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
        // Only variable id 18 is accepted; any other id returns false and leaves the binding
        // untouched.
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
            // Only bit 0x1 is set, so the next pass refreshes the five model-driven views and
            // skips the shadow-and-radius block.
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
        // Snapshot-and-clear under the lock means a setter called while binding sets a fresh bit
        // that triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean widgetTemplateVipAvailable = false;
        com.ralviria.main.model.typedef.widget.AnimeType widgetTemplateAnimeType = null;
        java.lang.String widgetTemplateThumbImageUrl = null;
        java.lang.String widgetTemplateName = null;
        com.ralviria.main.model.net.widget.WidgetTip widgetTemplateTip = null;
        com.ralviria.main.model.net.widget.TemplateWidgetStyleModel widgetTemplate = mWidgetTemplate;

        // Mask 0x3 matches either bit; with a null template the defaults above (false and nulls)
        // are bound, not skipped.
        if ((dirtyFlags & 0x3L) != 0) {
                if (widgetTemplate != null) {
                    // read widgetTemplate.vipAvailable
                    widgetTemplateVipAvailable = widgetTemplate.getVipAvailable();
                    // read widgetTemplate.animeType
                    widgetTemplateAnimeType = widgetTemplate.getAnimeType();
                    // read widgetTemplate.thumbImageUrl
                    widgetTemplateThumbImageUrl = widgetTemplate.getThumbImageUrl();
                    // read widgetTemplate.name
                    widgetTemplateName = widgetTemplate.getName();
                    // read widgetTemplate.tip
                    widgetTemplateTip = widgetTemplate.getTip();
                }
        }
        // Runs only when bit 0x2 is set; e.g. flags 0x1 from setWidgetTemplate skip it, so the
        // shadow and 15dp radius are not reapplied on template changes.
        if ((dirtyFlags & 0x2L) != 0) {
            com.ralviria.main.view.binding.ViewBindUtils.bindShadow(this.backgroundView, null, androidx.databinding.ViewDataBinding.getColorFromResource(backgroundView, 2131100382), 0.233f, 0.0f, 4.0f);
            com.ralviria.main.view.binding.ViewBindUtils.bindRadius(this.thumbImage, com.ralviria.main.util.KtxKt.dpToPx(15.0f), null, null, null, null);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.ralviria.main.view.binding.ViewBindUtils.bindLabelTip(this.tipImage, widgetTemplateTip);
            com.ralviria.main.view.binding.ViewBindUtils.bindVisibility(this.vipIcon, widgetTemplateVipAvailable, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, widgetTemplateName);
            com.ralviria.main.view.binding.ViewBindUtils.bindAnime(this.frameImage, widgetTemplateAnimeType, 267, null);
            com.ralviria.main.view.binding.ViewBindUtils.bindImageUrl(this.thumbImage, widgetTemplateThumbImageUrl, null, null, null, null, 500, null);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): widgetTemplate
        flag 1 (0x2L): null
    flag mapping end*/
}

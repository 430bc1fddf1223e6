/*
 * Binds one TemplateWidgetStyleModel to a list item with five child views under a ConstraintLayout
 * root, on top of the ListItemWidgetGridSuperLargeBinding base. The constructor and
 * setWidgetTemplate do not touch the views. They only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the instance lock and writes to
 * the views. Bit 0x1 marks a new template, and bit 0x2 marks a full invalidation that also
 * reapplies the fixed shadow and corner radius.
 */
package com.ralviria.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ListItemWidgetGridSuperLargeBindingImpl extends ListItemWidgetGridSuperLargeBinding {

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

    public ListItemWidgetGridSuperLargeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 6-slot array, one slot per bound view including the root, which the
        // private constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ListItemWidgetGridSuperLargeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes borderView, tipBadge, vipIcon, nameText and thumbImage in
        // that order, found at array indices 1, 4, 5, 3 and 2. Index 0 is the root layout. A local
        // field count of zero means no observable is tracked, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
            );
        this.borderView.setTag(null);
        this.tipBadge.setTag(null);
        this.vipIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameText.setTag(null);
        this.thumbImage.setTag(null);
        // setRootTag links the root view to this binding. invalidateAll then schedules the first
        // complete bind with bit 0x2.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Bit 0x2 alone already makes executeBindings redo
                // every view, so a pending 0x1 need not be kept.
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
            // ORing lets several setWidgetTemplate calls made before the next bind collapse into
            // one pass. For example, flags 0x1 give 0x1 & 0x3 = 1, so the four data views update,
            // and 0x1 & 0x2 = 0, so shadow and radius are skipped.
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
            // Reading and clearing the flags in one locked step means a change made during this
            // bind sets fresh bits that the following pass picks up.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ralviria.main.model.net.widget.TemplateWidgetStyleModel widgetTemplate = mWidgetTemplate;
        java.lang.String widgetTemplateName = null;
        boolean widgetTemplateVipAvailable = false;
        com.ralviria.main.model.net.widget.WidgetTip widgetTemplateTip = null;
        java.lang.String widgetTemplateThumbImageUrl = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null template the defaults stay: null name, tip and image URL, and false
                // for vipAvailable. These are still pushed to the views below.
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
        // Runs only after invalidateAll, such as the initial bind from the constructor.
        if ((dirtyFlags & 0x2L) != 0) {

            com.ralviria.main.view.binding.ViewBindUtils.bindShadow(this.borderView, null, getColorFromResource(borderView, 2131100382), 0.233f, 0f, 4f);
            com.ralviria.main.view.binding.ViewBindUtils.bindRadius(this.thumbImage, com.ralviria.main.util.KtxKt.dpToPx(15f), null, null, null, null);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.ralviria.main.view.binding.ViewBindUtils.bindLabelTip(this.tipBadge, widgetTemplateTip);
            com.ralviria.main.view.binding.ViewBindUtils.bindVisibility(this.vipIcon, widgetTemplateVipAvailable, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, widgetTemplateName);
            // Unlike the middle and small items, this call passes 500 in the seventh argument
            // rather than null.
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

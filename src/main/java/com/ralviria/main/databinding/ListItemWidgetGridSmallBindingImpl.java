/*
 * Binds a TemplateWidgetStyleModel onto a grid item with a ConstraintLayout root and five child
 * views. setWidgetTemplate marks bit 0x1 and invalidateAll marks bit 0x2, and both request a
 * rebind. executeBindings then consumes the bits under the lock: 0x2 triggers shadow and corner
 * styling, and either bit triggers the template's tip, VIP flag, name and thumbnail.
 */
package com.ralviria.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ListItemWidgetGridSmallBindingImpl extends ListItemWidgetGridSmallBinding {

    /**
     * Both lookup tables are null since every one of the six views is located by its binding tag.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    /**
     * The -1L is replaced with 0x2 by the constructor's invalidateAll before binding runs.
     */
    public long mDirtyFlags = -1L;

    public ListItemWidgetGridSmallBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns six views, with the ConstraintLayout at index 0 and the five
        // children at 1 to 5 matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ListItemWidgetGridSmallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
            );
        // Clearing the tags drops the markers that mapBindings relied on.
        this.borderView.setTag(null);
        this.tipBadge.setTag(null);
        this.vipIcon.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView1.setTag(null);
        this.nameText.setTag(null);
        this.thumbImage.setTag(null);

        // The root tag links this binding to its root view, and invalidateAll then requests the
        // initial full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Because each executeBindings mask contains 0x2, overwriting instead of OR-ing
                // still covers a pending 0x1.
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
        // Only id 18 is recognised. Other ids return false and change nothing.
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
        // The field is written first, then the bit, then listeners for id 18 are notified and a
        // rebind is requested.
        this.mWidgetTemplate = WidgetTemplate;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields were registered.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The snapshot is taken and cleared atomically, so a setter running mid-pass leaves
            // its bit for the next pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // widgetTemplate
        com.ralviria.main.model.net.widget.TemplateWidgetStyleModel widgetTemplate = mWidgetTemplate;
        // widgetTemplate.vipAvailable
        boolean widgetTemplateVipAvailable = false;
        // widgetTemplate.thumbImageUrl
        java.lang.String widgetTemplateThumbImageUrl = null;
        // widgetTemplate.name
        java.lang.String widgetTemplateName = null;
        // widgetTemplate.tip
        com.ralviria.main.model.net.widget.WidgetTip widgetTemplateTip = null;

        // With only 0x1 set, the getters and template block run while styling is skipped. With 0x2
        // set, everything runs. A null template passes false and null to each binder.
        if ((dirtyFlags & 0x3L) != 0) {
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
        // static styling, applied only after a full invalidation
        if ((dirtyFlags & 0x2L) != 0) {
            int color = getColorFromResource(this.borderView, 2131100382);

            com.ralviria.main.view.binding.ViewBindUtils.bindShadow(this.borderView, null, color, 0.233F, 0.0F, 4.0F);
            com.ralviria.main.view.binding.ViewBindUtils.bindRadius(this.thumbImage, com.ralviria.main.util.KtxKt.dpToPx(15.0F), null, null, null, null);
        }
        // template-dependent values
        if ((dirtyFlags & 0x3L) != 0) {
            com.ralviria.main.view.binding.ViewBindUtils.bindLabelTip(this.tipBadge, widgetTemplateTip);
            com.ralviria.main.view.binding.ViewBindUtils.bindVisibility(this.vipIcon, widgetTemplateVipAvailable, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, widgetTemplateName);
            // The thumbnail is bound here with the value 300, after the radius set during a full
            // invalidation.
            com.ralviria.main.view.binding.ViewBindUtils.bindImageUrl(this.thumbImage, widgetTemplateThumbImageUrl, null, null, null, null, 300, null);
        }
    }
}

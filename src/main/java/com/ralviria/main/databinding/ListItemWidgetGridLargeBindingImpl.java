/*
 * Binds a TemplateWidgetStyleModel onto a grid item made of a ConstraintLayout root and five child
 * views. Changes are recorded as bits in mDirtyFlags: setWidgetTemplate sets 0x1 and invalidateAll
 * sets 0x2, and both then ask the base class for a rebind. executeBindings later takes and clears
 * those bits under the object lock. It redraws only what they cover: shadow and corner styling
 * after a full invalidation, and the template's name, image, tip and VIP flag after either kind of
 * change.
 */
package com.ralviria.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ListItemWidgetGridLargeBindingImpl extends ListItemWidgetGridLargeBinding {

    /**
     * Both tables are null because the layout has no included layouts and no views located only by
     * id, so mapBindings finds all six views through their binding tags.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    /**
     * The -1L start value never reaches executeBindings, because the constructor's invalidateAll
     * overwrites it with 0x2 first.
     */
    public long mDirtyFlags = -1L;

    public ListItemWidgetGridLargeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns six views: index 0 is the
        // ConstraintLayout and 1 to 5 are the children cast in the private constructor. That index
        // order must match those casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ListItemWidgetGridLargeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which is why onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
            );
        // Clearing each tag removes the marker mapBindings used to locate the view.
        this.backgroundView.setTag(null);
        this.tipImage.setTag(null);
        this.vipIcon.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView1.setTag(null);
        this.nameText.setTag(null);
        this.thumbImage.setTag(null);

        // setRootTag ties this binding to the root view so it can be looked up from that view, and
        // invalidateAll then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough here because both blocks in executeBindings test
                // masks that include 0x2, so a pending 0x1 is still covered.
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
        // Only variable id 18 is handled. Any other id returns false, so the caller can tell this
        // layout does not declare that variable.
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
            mDirtyFlags |= 0x1L;
        }
        // The field and the dirty bit are set before listeners for property 18 are notified and
        // before the rebind is requested.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to report.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during this pass sets a
            // fresh bit for the next pass instead of having it wiped.
            dirtyFlags = mDirtyFlags;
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

        // With flags 0x1, 0x1 & 0x3 is 1, so the getters run, and 0x1 & 0x2 is 0, so styling is
        // skipped. With flags 0x2 both checks pass. A null template leaves false and null defaults
        // for the binders.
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
            // getColorFromResource resolves the colour through the view's context.
            int color = getColorFromResource(this.backgroundView, 2131100382);

            com.ralviria.main.view.binding.ViewBindUtils.bindShadow(this.backgroundView, null, color, 0.233F, 0.0F, 4.0F);
            com.ralviria.main.view.binding.ViewBindUtils.bindRadius(this.thumbImage, com.ralviria.main.util.KtxKt.dpToPx(15.0F), null, null, null, null);
        }
        // template-dependent values
        if ((dirtyFlags & 0x3L) != 0) {
            com.ralviria.main.view.binding.ViewBindUtils.bindLabelTip(this.tipImage, widgetTemplateTip);
            com.ralviria.main.view.binding.ViewBindUtils.bindVisibility(this.vipIcon, widgetTemplateVipAvailable, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, widgetTemplateName);
            com.ralviria.main.view.binding.ViewBindUtils.bindImageUrl(this.thumbImage, widgetTemplateThumbImageUrl, null, null, null, null, 500, null);
        }
    }
}

/*
 * Concrete binding for the beautify super-widget item: it copies the model's name, thumbnail URL,
 * VIP flag, tip and anime type onto the child views and gives the background a shadow. Changes are
 * tracked in mDirtyFlags: setWidgetTemplate sets bit 0x1 and invalidateAll sets bit 0x2.
 * executeBindings takes and clears the flags under the object lock, then applies only the groups
 * whose bits were set. Each write to the flags is followed by a rebind request, so the view
 * updates happen on a later binding pass.
 */
package com.ralviria.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ListItemBeautifySuperWidgetBindingImpl extends ListItemBeautifySuperWidgetBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds = null;

  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ListItemBeautifySuperWidgetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a 7-slot array: slot 0 is the ConstraintLayout root and slots 1 to 6 are
    // the child views that the private constructor casts.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ListItemBeautifySuperWidgetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The slots map to fields as 1 background, 2 thumb, 3 anime icon, 4 name, 5 tip and 6 VIP. The
    // 0 means no observable fields are tracked, which is why onFieldChange returns false.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[1]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.TextView) bindings[4]
        , (android.widget.ImageView) bindings[3]
        , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
        );
    // Clears the binding tags that mapBindings used to find each view. setRootTag then links the
    // root back to this binding.
    this.backgroundView.setTag(null);
    this.tipImage.setTag(null);
    this.vipIcon.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.nameText.setTag(null);
    this.animeIcon.setTag(null);
    this.thumbImage.setTag(null);
    setRootTag(root);
    // Schedules the first full pass, so the shadow and the model-derived defaults are applied even
    // before any model is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting only 0x2 still gives a full pass, because executeBindings tests the model group
        // with the mask 0x3 and the shadow group with 0x2.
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
    // Only variable id 18 is stored, and any other id returns false. A value that is not a
    // TemplateWidgetStyleModel makes the cast throw ClassCastException.
    boolean variableSet = true;
    // 18 is the binding id of the widgetTemplate variable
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
    this.widgetTemplate = WidgetTemplate;
    synchronized(this) {
      // Sets only bit 0x1, so the next pass re-reads the model but skips the shadow group that is
      // guarded by 0x2.
      mDirtyFlags |= 0x1L;
    }
    // Tells observers of this binding that property 18 changed, before the rebind runs.
    notifyPropertyChanged(18);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (the local field count is 0), so no field change needs
    // handling.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and resetting the flags under the lock means a setWidgetTemplate that arrives
      // during a pass sets fresh bits for a later pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // These defaults are what the views receive when widgetTemplate is null: false, null and a
    // zero offset.
    boolean androidxDatabindingViewDataBindingSafeUnboxWidgetTemplateVipAvailable = false;
    java.lang.String widgetTemplateName = null;
    java.lang.String widgetTemplateThumbImageUrl = null;
    com.ralviria.main.model.typedef.widget.AnimeType widgetTemplateAnimeType = null;
    com.ralviria.main.model.net.widget.WidgetTip widgetTemplateTip = null;
    com.ralviria.main.model.net.widget.TemplateWidgetStyleModel widgetTemplate = this.widgetTemplate;
    float widgetTemplateAnimeTypeOffsetY = 0;

    // Bit 0x1 (a new model) and bit 0x2 (a full invalidate) both cause the model to be read again.
    if ((dirtyFlags & 0x3L) != 0) {



                if (widgetTemplate != null) {
                    // read widgetTemplate.vipAvailable
                    androidxDatabindingViewDataBindingSafeUnboxWidgetTemplateVipAvailable = widgetTemplate.getVipAvailable();
                    // read widgetTemplate.name
                    widgetTemplateName = widgetTemplate.getName();
                    // read widgetTemplate.thumbImageUrl
                    widgetTemplateThumbImageUrl = widgetTemplate.getThumbImageUrl();
                    // read widgetTemplate.animeType
                    widgetTemplateAnimeType = widgetTemplate.getAnimeType();
                    // read widgetTemplate.tip
                    widgetTemplateTip = widgetTemplate.getTip();
                }


                // read widgetTemplate.animeType.offsetY
                widgetTemplateAnimeTypeOffsetY = (widgetTemplateAnimeType) != null ? widgetTemplateAnimeType.getOffsetY() : 0f;
        // The offset is scaled by 120 dp converted to pixels. For example, offsetY 0.5 on a screen
        // where 120 dp is 360 px gives a 180 px translation, and a null anime type gives 0.
        widgetTemplateAnimeTypeOffsetY = (float) (widgetTemplateAnimeTypeOffsetY * com.ralviria.main.util.KtxKt.dpToPx(120f));
    }
    // Runs only on a full invalidate, because the shadow color comes from a fixed resource and
    // does not depend on the model.
    if ((dirtyFlags & 0x2L) != 0) {

            com.ralviria.main.view.binding.ViewBindUtils.bindShadow(this.backgroundView, null, getColorFromResource(backgroundView, 2131100385), 0.0f, 0.0f, 0f);
    }
    if ((dirtyFlags & 0x3L) != 0) {

            // With a null model, these adapters receive null, false or zero, as set in the
            // defaults above.
            com.ralviria.main.view.binding.ViewBindUtils.bindLabelTip(this.tipImage, widgetTemplateTip);
            com.ralviria.main.view.binding.ViewBindUtils.bindVisibility(this.vipIcon, androidxDatabindingViewDataBindingSafeUnboxWidgetTemplateVipAvailable, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, widgetTemplateName);
            com.ralviria.main.view.binding.ViewBindUtils.bindAnime(this.animeIcon, widgetTemplateAnimeType, 300, null);
            com.ralviria.main.view.binding.ViewBindUtils.bindImageUrl(this.thumbImage, widgetTemplateThumbImageUrl, null, null, null, null, 300, null);
        // setTranslationY exists only from API level 11, so the translation is skipped on older
        // builds.
        if(getBuildSdkInt() >= 11) {
            this.animeIcon.setTranslationY(widgetTemplateAnimeTypeOffsetY);
        }
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): widgetTemplate
      flag 1 (0x2L): null
    flag mapping end*/
}

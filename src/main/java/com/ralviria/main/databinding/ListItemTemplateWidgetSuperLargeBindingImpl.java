/*
 * Concrete binding for the super-large template widget item. Its only binding work is to give
 * backgroundView a shadow whose color comes from a resource. The root and background are found by
 * their binding tags, and the other five views are found through the sViewsWithIds table. A single
 * dirty bit, set by invalidateAll and cleared in executeBindings under the object lock, decides
 * whether that shadow is applied on a pass.
 */
package com.ralviria.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ListItemTemplateWidgetSuperLargeBindingImpl extends ListItemTemplateWidgetSuperLargeBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Maps view ids to binding slots 2 to 6 so mapBindings can find those views by id. Slot 0, the
    // root, and slot 1, the background, are found by their tags instead.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(2131364925, 2);
    sViewsWithIds.put(2131361921, 3);
    sViewsWithIds.put(2131364927, 4);
    sViewsWithIds.put(2131364902, 5);
    sViewsWithIds.put(2131364919, 6);
  }
  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ListItemTemplateWidgetSuperLargeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 7 is the slot count: the root plus six child views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ListItemTemplateWidgetSuperLargeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 3, 5, 6, 1, 2 and 4 fill the icon, cover, title, background, thumb and subtitle fields
    // in that order. The 0 means no observable fields are tracked.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.view.View) bindings[1]
        , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
        , (android.widget.TextView) bindings[4]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Only the two tagged views have binding tags to clear; the views found by id carry none.
    this.backgroundView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The single bit 0x1 stands for the shadow group, so invalidateAll always leads to the
        // shadow being set again.
        mDirtyFlags = 0x1L;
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
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Runs after construction and after each invalidateAll. The color comes from a fixed resource,
    // so every pass sets the same shadow.
    if ((dirtyFlags & 0x1L) != 0) {

            com.ralviria.main.view.binding.ViewBindUtils.bindShadow(this.backgroundView, null, getColorFromResource(backgroundView, 2131100386), 0.0f, 0.0f, 0f);
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}

/*
 * Implements ViewTodolistItemBinding: it locates the root, the text field and the image in the
 * inflated view, and copies the bound item's text into the text field. Changes are recorded in
 * mDirtyFlags: setTodoItem sets the 1 bit and invalidateAll sets the 2 bit. executeBindings takes
 * and clears the flags under the lock, then writes the text when either bit was set. setVariable
 * lets generic data-binding code set the item by id.
 */
package com.ralviria.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ralviria.main.R;
import com.ralviria.main.model.entity.TodoListWidgetItem;
import com.ralviria.main.view.appwidget.customviews.AutoKeyboardEditText;

public class ViewTodolistItemBindingImpl extends ViewTodolistItemBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;
    @NonNull
    public final ConstraintLayout mboundView0;

    @Override // com.ralviria.main.databinding.ViewTodolistItemBinding
    public void setTodoItem(@Nullable TodoListWidgetItem todoListWidgetItem) {
        this.todoItem = todoListWidgetItem;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    static {
        sViewsWithIds.put(R.id.checkBox, 2);
    }

    public ViewTodolistItemBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Asks for 3 slots: slot 0 is the root, slot 1 the text field and slot 2 the image.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private ViewTodolistItemBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 0, (AutoKeyboardEditText) objArr[1], (ImageView) objArr[2]);
        this.mDirtyFlags = -1L;
        this.itemTextEdit.setTag(null);
        this.mboundView0 = (ConstraintLayout) objArr[0];
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object obj) {
        // Accepts only the id that setTodoItem also passes to notifyPropertyChanged. Any other id
        // returns false, telling the caller it is not a variable of this layout.
        if (14 != i) {
            return false;
        }
        setTodoItem((TodoListWidgetItem) obj);
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        String str;
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        TodoListWidgetItem todoListWidgetItem = this.todoItem;
        long j2 = j & 3;
        if (j2 != 0) {
            str = ((j & 3) == 0 || todoListWidgetItem == null) ? null : todoListWidgetItem.getItemText();
        } else {
            str = null;
        }
        if (j2 != 0) {
            TextViewBindingAdapter.setText(this.itemTextEdit, str);
        }
    }
}

package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralviria.main.R;
import com.ralviria.main.model.entity.TodoListWidgetItem;
import com.ralviria.main.view.appwidget.customviews.AutoKeyboardEditText;

public abstract class ViewTodolistItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView itemImage;
    @NonNull
    public final AutoKeyboardEditText itemTextEdit;
    /**
     * Read through getTodoItem and written by setTodoItem in ViewTodolistItemBindingImpl, which
     * also schedules the rebind. Assigning the field directly marks nothing dirty, so the views
     * are not updated.
     */
    @Bindable
    public TodoListWidgetItem todoItem;

    public abstract void setTodoItem(@Nullable TodoListWidgetItem todoListWidgetItem);

    /**
     * obj, view and i go straight to ViewDataBinding; ViewTodolistItemBindingImpl passes 0 for i.
     */
    public ViewTodolistItemBinding(Object obj, View view, int i, AutoKeyboardEditText autoKeyboardEditText, ImageView imageView) {
        super(obj, view, i);
        this.itemTextEdit = autoKeyboardEditText;
        this.itemImage = imageView;
    }

    @Nullable
    public TodoListWidgetItem getTodoItem() {
        return this.todoItem;
    }

    @NonNull
    public static ViewTodolistItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewTodolistItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        // inflateInternal inflates and binds in one step and attaches to viewGroup when z is true.
        // The cast holds only if that layout is bound to this class.
        return (ViewTodolistItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.view_todolist_item, viewGroup, z, obj);
    }

    @NonNull
    public static ViewTodolistItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewTodolistItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        return (ViewTodolistItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.view_todolist_item, null, false, obj);
    }

    public static ViewTodolistItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewTodolistItemBinding bind(@NonNull View view, @Nullable Object obj) {
        return (ViewTodolistItemBinding) ViewDataBinding.bind(obj, view, R.layout.view_todolist_item);
    }
}

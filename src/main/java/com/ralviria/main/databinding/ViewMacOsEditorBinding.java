/*
 * Binds the macOS widget editor layout, whose root is a LinearLayout. Both inflate overloads
 * create the layout detached and pass its root to bind, and the one-argument form uses no parent
 * and never attaches. bind resolves ten children in a fixed order and stops at the first absent
 * one. The included editable-items layout is wrapped in its own binding before the editor binding
 * is built.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ralviria.main.R;
import com.ralviria.main.view.appwidget.customviews.AutoKeyboardEditText;

/**
 * Holds the views of the macOS widget editor: text, avatar, wallpaper and skin rows, quick apps, to-do items and the shared rows.
 */
public final class ViewMacOsEditorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AutoKeyboardEditText contentEdit;

  @NonNull
  public final LinearLayout layerAvatar;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final LinearLayout layerWallpaper;

  @NonNull
  public final ImageView wallpaperImage;

  @NonNull
  public final LinearLayout layerSkin;

  @NonNull
  public final TextView skinText;

  @NonNull
  public final RecyclerView quickAppList;

  @NonNull
  public final RecyclerView todoList;

  /**
   * Nested binding for the included layout; its views are reached through this object rather than
   * as fields of this class.
   */
  @NonNull
  public final ViewWidgetEditableItemsBinding includeEditableItems;

  public ViewMacOsEditorBinding(@NonNull LinearLayout rootView, @NonNull AutoKeyboardEditText contentEdit, @NonNull LinearLayout layerAvatar, @NonNull ImageView avatarImage, @NonNull LinearLayout layerWallpaper, @NonNull ImageView wallpaperImage, @NonNull LinearLayout layerSkin, @NonNull TextView skinText, @NonNull RecyclerView quickAppList, @NonNull RecyclerView todoList, @NonNull ViewWidgetEditableItemsBinding includeEditableItems) {
    this.rootView = rootView;
    this.contentEdit = contentEdit;
    this.layerAvatar = layerAvatar;
    this.avatarImage = avatarImage;
    this.layerWallpaper = layerWallpaper;
    this.wallpaperImage = wallpaperImage;
    this.layerSkin = layerSkin;
    this.skinText = skinText;
    this.quickAppList = quickAppList;
    this.todoList = todoList;
    this.includeEditableItems = includeEditableItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMacOsEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout parameters are not derived from any container,
    // and attachment is skipped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMacOsEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attachment is done by the explicit addView below, so
    // the inflated root rather than the parent reaches bind. A true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(com.ralviria.main.R.layout.view_mac_os_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMacOsEditorBinding bind(@NonNull View rootView) {
    // The first missing view is reported by its resource name.
    int id;
    // Every lookup writes its ID into id before searching, so a break leaves id on the missing
    // view. The lookups run from content_edit to include_editable_items, and the first absent one
    // ends the search.
    missingId: {
      id = R.id.content_edit;
      AutoKeyboardEditText contentEdit = ViewBindings.findChildViewById(rootView, id);
      if (contentEdit == null) {
        break missingId;
      }

      id = R.id.layer_avatar;
      LinearLayout layerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layerAvatar == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.layer_wallpaper;
      LinearLayout layerWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (layerWallpaper == null) {
        break missingId;
      }

      id = R.id.wallpaper_image;
      ImageView wallpaperImage = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperImage == null) {
        break missingId;
      }

      id = R.id.layer_skin;
      LinearLayout layerSkin = ViewBindings.findChildViewById(rootView, id);
      if (layerSkin == null) {
        break missingId;
      }

      id = R.id.skin_text;
      TextView skinText = ViewBindings.findChildViewById(rootView, id);
      if (skinText == null) {
        break missingId;
      }

      id = R.id.quick_app_list;
      RecyclerView quickAppList = ViewBindings.findChildViewById(rootView, id);
      if (quickAppList == null) {
        break missingId;
      }

      id = R.id.todo_list;
      RecyclerView todoList = ViewBindings.findChildViewById(rootView, id);
      if (todoList == null) {
        break missingId;
      }

      id = R.id.include_editable_items;
      View includeEditableItems = ViewBindings.findChildViewById(rootView, id);
      if (includeEditableItems == null) {
        break missingId;
      }
      // The included layout is found as a plain View by its include ID, then wrapped by
      // ViewWidgetEditableItemsBinding.bind; the editor binding is built only after that call
      // returns.
      ViewWidgetEditableItemsBinding binding_includeEditableItems = ViewWidgetEditableItemsBinding.bind(includeEditableItems);

      // The root must be a LinearLayout; any other type throws ClassCastException at this cast
      // even when every child was found.
      return new ViewMacOsEditorBinding((LinearLayout) rootView, contentEdit, layerAvatar, avatarImage, layerWallpaper, wallpaperImage, layerSkin, skinText, quickAppList, todoList, binding_includeEditableItems);
    }
    // Example: if layer_avatar is absent, id still holds R.id.layer_avatar, so the message ends
    // with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

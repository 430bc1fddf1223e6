/*
 * Connects the views of the view_super_widget_v2_editor layout to typed fields, so editor code can
 * reach them without its own lookups. Callers either inflate the layout through inflate, which
 * then calls bind on the new root, or call bind directly on a root that is already inflated. bind
 * looks up each of the seventeen child views by id in a fixed order. It builds the binding only
 * when every one is present, and otherwise throws on the first id it cannot find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ralviria.main.R;
import com.ralviria.main.view.appwidget.customviews.AutoKeyboardEditText;

/**
 * Holds the views of the super widget v2/v3 editor: one block per part of the widget (countdown, album, to-do list, note), each shown when the style has that part; blocks carry the part key as tag.
 */
public final class ViewSuperWidgetV2EditorBinding implements ViewBinding {
  /**
   * bind casts the view it is given to ConstraintLayout, so binding a root of any other type fails
   * with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout blockChronometer;

  @NonNull
  public final AutoKeyboardEditText etEdit;

  @NonNull
  public final LinearLayout btnTime;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final LinearLayout blockAlbum;

  @NonNull
  public final LinearLayout btnAlbum;

  @NonNull
  public final ImageView pictureFirst;

  @NonNull
  public final ImageView pictureSecond;

  @NonNull
  public final TextView tvAlbumCount;

  @NonNull
  public final LinearLayout btnDuration;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final LinearLayout blockTodolist;

  @NonNull
  public final TextView tvTodoListTitle;

  @NonNull
  public final AutoKeyboardEditText etTodoTitle;

  @NonNull
  public final RecyclerView rvTodo;

  @NonNull
  public final TextView tvAdd;

  /**
   * blockChronometer, blockAlbum and blockTodolist are LinearLayout containers, but the note block
   * is the AutoKeyboardEditText itself.
   */
  @NonNull
  public final AutoKeyboardEditText blockNote;

  /**
   * Stores the views exactly as given, with no null checks; bind is the path that guarantees each
   * one was found.
   */
  public ViewSuperWidgetV2EditorBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout blockChronometer, @NonNull AutoKeyboardEditText etEdit, @NonNull LinearLayout btnTime, @NonNull TextView dateText, @NonNull LinearLayout blockAlbum, @NonNull LinearLayout btnAlbum, @NonNull ImageView pictureFirst, @NonNull ImageView pictureSecond, @NonNull TextView tvAlbumCount, @NonNull LinearLayout btnDuration, @NonNull TextView statusText, @NonNull LinearLayout blockTodolist, @NonNull TextView tvTodoListTitle, @NonNull AutoKeyboardEditText etTodoTitle, @NonNull RecyclerView rvTodo, @NonNull TextView tvAdd, @NonNull AutoKeyboardEditText blockNote) {
    this.rootView = rootView;
    this.blockChronometer = blockChronometer;
    this.etEdit = etEdit;
    this.btnTime = btnTime;
    this.dateText = dateText;
    this.blockAlbum = blockAlbum;
    this.btnAlbum = btnAlbum;
    this.pictureFirst = pictureFirst;
    this.pictureSecond = pictureSecond;
    this.tvAlbumCount = tvAlbumCount;
    this.btnDuration = btnDuration;
    this.statusText = statusText;
    this.blockTodolist = blockTodolist;
    this.tvTodoListTitle = tvTodoListTitle;
    this.etTodoTitle = etTodoTitle;
    this.rvTodo = rvTodo;
    this.tvAdd = tvAdd;
    this.blockNote = blockNote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the concrete ConstraintLayout type instead of View, narrowing the return type of the
    // ViewBinding interface.
    return rootView;
  }

  @NonNull
  public static ViewSuperWidgetV2EditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSuperWidgetV2EditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater only uses parent for layout params and returns the
    // layout's own root rather than parent; attaching is done just below.
    View root = inflater.inflate(R.layout.view_super_widget_v2_editor, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSuperWidgetV2EditorBinding bind(@NonNull View rootView) {
    // The first missing view is reported by its resource name.
    int id;
    // Each lookup sets id before it searches, so a break leaves id holding the view that was not
    // found. The block ends in a return, so the code after it runs only after a break.
    missingId: {
      id = R.id.block_chronometer;
      LinearLayout blockChronometer = ViewBindings.findChildViewById(rootView, id);
      if (blockChronometer == null) {
        break missingId;
      }

      id = R.id.et_edit;
      AutoKeyboardEditText etEdit = ViewBindings.findChildViewById(rootView, id);
      if (etEdit == null) {
        break missingId;
      }

      id = R.id.btn_time;
      LinearLayout btnTime = ViewBindings.findChildViewById(rootView, id);
      if (btnTime == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.block_album;
      LinearLayout blockAlbum = ViewBindings.findChildViewById(rootView, id);
      if (blockAlbum == null) {
        break missingId;
      }

      id = R.id.btn_album;
      LinearLayout btnAlbum = ViewBindings.findChildViewById(rootView, id);
      if (btnAlbum == null) {
        break missingId;
      }

      id = R.id.picture_first;
      ImageView pictureFirst = ViewBindings.findChildViewById(rootView, id);
      if (pictureFirst == null) {
        break missingId;
      }

      id = R.id.picture_second;
      ImageView pictureSecond = ViewBindings.findChildViewById(rootView, id);
      if (pictureSecond == null) {
        break missingId;
      }

      id = R.id.tv_album_count;
      TextView tvAlbumCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumCount == null) {
        break missingId;
      }

      id = R.id.btn_duration;
      LinearLayout btnDuration = ViewBindings.findChildViewById(rootView, id);
      if (btnDuration == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.block_todolist;
      LinearLayout blockTodolist = ViewBindings.findChildViewById(rootView, id);
      if (blockTodolist == null) {
        break missingId;
      }

      id = R.id.tv_todo_list_title;
      TextView tvTodoListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTodoListTitle == null) {
        break missingId;
      }

      id = R.id.et_todo_title;
      AutoKeyboardEditText etTodoTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTodoTitle == null) {
        break missingId;
      }

      id = R.id.rv_todo;
      RecyclerView rvTodo = ViewBindings.findChildViewById(rootView, id);
      if (rvTodo == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.block_note;
      AutoKeyboardEditText blockNote = ViewBindings.findChildViewById(rootView, id);
      if (blockNote == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. Several arguments share a type, so a
      // swapped order would still compile but put views in the wrong fields.
      return new ViewSuperWidgetV2EditorBinding((ConstraintLayout) rootView, blockChronometer, etEdit, btnTime, dateText, blockAlbum, btnAlbum, pictureFirst, pictureSecond, tvAlbumCount, btnDuration, statusText, blockTodolist, tvTodoListTitle, etTodoTitle, rvTodo, tvAdd, blockNote);
    }
    // getResourceName gives the full name in the form package:id/entry, so a missing et_edit is
    // reported as package:id/et_edit.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means a caller never receives a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

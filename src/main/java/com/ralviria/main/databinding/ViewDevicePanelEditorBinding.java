/*
 * Inflates the view_device_panel_editor layout into a LinearLayout root. The binding keeps three
 * nested LinearLayouts, two TextViews and the binding of an included layout. inflate builds the
 * root detached and adds it to parent only when asked. bind checks each required id in a fixed
 * order and throws a NullPointerException with the resource name of the first one absent. The
 * included view becomes a ViewWidgetEditableItemsBinding before the outer binding is built.
 */
package com.ralviria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ralviria.main.R;

/**
 * Holds the views of the device panel editor: the health code rows (jump app and QR code) and the shared rows.
 */
public final class ViewDevicePanelEditorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The rows and name texts are separate fields, so nothing here records whether
   * layerJumpAppSelect or layerQrcodeSelect sits inside layerHealthCode; that nesting depends on
   * the layout.
   */
  @NonNull
  public final LinearLayout layerHealthCode;

  @NonNull
  public final LinearLayout layerJumpAppSelect;

  @NonNull
  public final TextView tvJumpAppName;

  @NonNull
  public final LinearLayout layerQrcodeSelect;

  @NonNull
  public final TextView tvQrcodeName;

  @NonNull
  public final ViewWidgetEditableItemsBinding includeEditableItems;

  public ViewDevicePanelEditorBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layerHealthCode, @NonNull LinearLayout layerJumpAppSelect, @NonNull TextView tvJumpAppName, @NonNull LinearLayout layerQrcodeSelect, @NonNull TextView tvQrcodeName, @NonNull ViewWidgetEditableItemsBinding includeEditableItems) {
    this.rootView = rootView;
    this.layerHealthCode = layerHealthCode;
    this.layerJumpAppSelect = layerJumpAppSelect;
    this.tvJumpAppName = tvJumpAppName;
    this.layerQrcodeSelect = layerQrcodeSelect;
    this.tvQrcodeName = tvQrcodeName;
    this.includeEditableItems = includeEditableItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDevicePanelEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the caller must add
    // getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDevicePanelEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, parent.addView throws after inflation has
    // already happened.
    View root = inflater.inflate(R.layout.view_device_panel_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDevicePanelEditorBinding bind(@NonNull View rootView) {
    // The first missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.layer_health_code;
      LinearLayout layerHealthCode = ViewBindings.findChildViewById(rootView, id);
      if (layerHealthCode == null) {
        break missingId;
      }

      // If the health code row is found but this one is not, id holds R.id.layer_jump_app_select
      // and the error names it. The remaining lookups are skipped.
      id = R.id.layer_jump_app_select;
      LinearLayout layerJumpAppSelect = ViewBindings.findChildViewById(rootView, id);
      if (layerJumpAppSelect == null) {
        break missingId;
      }

      id = R.id.tv_jump_app_name;
      TextView tvJumpAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvJumpAppName == null) {
        break missingId;
      }

      id = R.id.layer_qrcode_select;
      LinearLayout layerQrcodeSelect = ViewBindings.findChildViewById(rootView, id);
      if (layerQrcodeSelect == null) {
        break missingId;
      }

      id = R.id.tv_qrcode_name;
      TextView tvQrcodeName = ViewBindings.findChildViewById(rootView, id);
      if (tvQrcodeName == null) {
        break missingId;
      }

      id = R.id.include_editable_items;
      View includeEditableItems = ViewBindings.findChildViewById(rootView, id);
      if (includeEditableItems == null) {
        break missingId;
      }
      // Hands the included layout to its own binding class; the outer binding stores that object
      // rather than the include's root view.
      ViewWidgetEditableItemsBinding binding_includeEditableItems = ViewWidgetEditableItemsBinding.bind(includeEditableItems);

      // rootView must be a LinearLayout; any other type throws ClassCastException here.
      return new ViewDevicePanelEditorBinding((LinearLayout) rootView, layerHealthCode, layerJumpAppSelect, tvJumpAppName, layerQrcodeSelect, tvQrcodeName, binding_includeEditableItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the layout_input_dialog layout: a LinearLayout root with a title, an EditText, a TextView
 * negative button and a MaterialButton positive button. inflate builds the views from
 * R.layout.layout_input_dialog and passes the root to bind. bind looks up four children by id in
 * the order btn_negative, btn_positive, edit, title. The binding is built only when all four are
 * present; otherwise the first absent id is named in a NullPointerException.
 */
package com.taldanor.afs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;
import com.taldanor.afs.R;

public final class LayoutInputDialogBinding implements ViewBinding {
  /**
   * Top view of the layout, handed back by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnNegative;

  @NonNull
  public final MaterialButton btnPositive;

  @NonNull
  public final EditText edit;

  @NonNull
  public final TextView title;

  /**
   * Reached only from bind, with four verified non-null children.
   */
  private LayoutInputDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNegative,
      @NonNull MaterialButton btnPositive, @NonNull EditText edit, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.edit = edit;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): nothing is attached.
   */
  @NonNull
  public static LayoutInputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root;
    if (!(inflater instanceof LayoutInflater)) {
      root = inflater.inflate(R.layout.layout_input_dialog, parent, false);
    } else {
      root = XMLParseInstrumentation.inflate(inflater, R.layout.layout_input_dialog, parent, false);
    }
    // Needs a non-null parent; the view is added here so bind sees the inflated root rather than
    // the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInputDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // With edit and title both missing, edit is reported because the checks stop at the first
    // null.
    missingId: {
      id = R.id.btn_negative;
      TextView btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      MaterialButton btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.edit;
      EditText edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting last means a wrong root type is noticed only when every child was found.
      return new LayoutInputDialogBinding((LinearLayout) rootView, btnNegative, btnPositive, edit,
          title);
    }
    // getResourceName turns the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

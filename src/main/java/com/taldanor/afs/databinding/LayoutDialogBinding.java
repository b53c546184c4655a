/*
 * Binds the layout_dialog layout: a LinearLayout root with a message text, a TextView negative
 * button and a MaterialButton positive button. inflate creates the views and passes the root to
 * bind. bind finds btn_negative, btn_positive and message in that order and builds the binding
 * only if all three exist. Otherwise it throws a NullPointerException naming the first one
 * missing.
 */
package com.taldanor.afs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;
import com.taldanor.afs.R;

public final class LayoutDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; the only field not found by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnNegative;

  @NonNull
  public final MaterialButton btnPositive;

  @NonNull
  public final TextView message;

  /**
   * Private; bind is the sole caller.
   */
  private LayoutDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNegative,
      @NonNull MaterialButton btnPositive, @NonNull TextView message) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root;
    if (!(inflater instanceof LayoutInflater)) {
      root = inflater.inflate(R.layout.layout_dialog, parent, false);
    } else {
      root = XMLParseInstrumentation.inflate(inflater, R.layout.layout_dialog, parent, false);
    }
    // parent is required when attaching; inflation itself never attaches, so bind receives the
    // layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_negative;
      TextView btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      // The declared type is MaterialButton, so a view with this id of another class fails the
      // assignment with ClassCastException.
      MaterialButton btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The LinearLayout cast is the last step, after all three lookups succeed.
      return new LayoutDialogBinding((LinearLayout) rootView, btnNegative, btnPositive, message);
    }
    // id holds the failed lookup; e.g. if only message is missing, its resource name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

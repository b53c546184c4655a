/*
 * Binds the cp_loading_window layout, whose LinearLayout root carries one required loading_message
 * text. inflate builds the views from R.layout.cp_loading_window and hands the root to bind. bind
 * looks up that text and constructs the binding, or throws a NullPointerException naming
 * loading_message when it is absent.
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

import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;
import com.taldanor.afs.R;

public final class CpLoadingWindowBinding implements ViewBinding {
  /**
   * The LinearLayout root, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView loadingMessage;

  private CpLoadingWindowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView loadingMessage) {
    this.rootView = rootView;
    this.loadingMessage = loadingMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CpLoadingWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CpLoadingWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root;
    if (!(inflater instanceof LayoutInflater)) {
      root = inflater.inflate(R.layout.cp_loading_window, parent, false);
    } else {
      root = XMLParseInstrumentation.inflate(inflater, R.layout.cp_loading_window, parent, false);
    }
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CpLoadingWindowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // With a single required child, loading_message is the only id the exception can name.
    missingId: {
      id = R.id.loading_message;
      TextView loadingMessage = ViewBindings.findChildViewById(rootView, id);
      if (loadingMessage == null) {
        break missingId;
      }

      // The cast runs only after loading_message is found, so a root that is not a LinearLayout
      // throws ClassCastException here.
      return new CpLoadingWindowBinding((LinearLayout) rootView, loadingMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

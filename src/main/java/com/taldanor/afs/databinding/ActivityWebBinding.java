/*
 * Binds the activity_web layout: a title bar with a back image and title text above a platform
 * WebView, under a LinearLayout root. inflate turns R.layout.activity_web into views and passes
 * the root to bind. bind resolves three children by id and throws a NullPointerException for the
 * first absent one. linRoot is not looked up, because it is the root itself.
 */
package com.taldanor.afs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;
import com.taldanor.afs.R;

public final class ActivityWebBinding implements ViewBinding {
  /**
   * Returned by getRoot and also passed in as linRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linRoot;

  @NonNull
  public final ImageView webBack;

  @NonNull
  public final TextView webTvTitle;

  @NonNull
  public final WebView webWebview;

  /**
   * Callers get instances only through bind.
   */
  private ActivityWebBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linRoot,
      @NonNull ImageView webBack, @NonNull TextView webTvTitle, @NonNull WebView webWebview) {
    this.rootView = rootView;
    this.linRoot = linRoot;
    this.webBack = webBack;
    this.webTvTitle = webTvTitle;
    this.webWebview = webWebview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root;
    if (!(inflater instanceof LayoutInflater)) {
      root = inflater.inflate(R.layout.activity_web, parent, false);
    } else {
      root = XMLParseInstrumentation.inflate(inflater, R.layout.activity_web, parent, false);
    }
    // parent must be non-null here; attaching after inflation leaves bind with the layout root
    // instead of the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast to LinearLayout comes before any lookup, so a root of another type fails with
   * ClassCastException before any missing id is reported.
   */
  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      LinearLayout linRoot = (LinearLayout) rootView;

      id = R.id.web_back;
      ImageView webBack = ViewBindings.findChildViewById(rootView, id);
      if (webBack == null) {
        break missingId;
      }

      id = R.id.web_tv_title;
      TextView webTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (webTvTitle == null) {
        break missingId;
      }

      id = R.id.web_webview;
      WebView webWebview = ViewBindings.findChildViewById(rootView, id);
      if (webWebview == null) {
        break missingId;
      }

      return new ActivityWebBinding((LinearLayout) rootView, linRoot, webBack, webTvTitle,
          webWebview);
    }
    // id is the lookup that returned null; its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

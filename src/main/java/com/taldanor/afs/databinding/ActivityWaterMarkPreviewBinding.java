/*
 * Binds the activity_water_mark_preview layout, whose LinearLayout root holds an image, a submit
 * text and a title bar with a back image and title text. inflate creates the tree and passes its
 * root to bind. bind resolves each child by id and builds the binding only when all four are
 * present. The root is kept as rootView for getRoot and again as main.
 */
package com.taldanor.afs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;
import com.taldanor.afs.R;

public final class ActivityWaterMarkPreviewBinding implements ViewBinding {
  /**
   * Same object as main; returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final ImageView webBack;

  @NonNull
  public final TextView webTvTitle;

  /**
   * Only bind calls this, after every lookup has returned non-null.
   */
  private ActivityWaterMarkPreviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull LinearLayout main, @NonNull TextView tvSubmit, @NonNull ImageView webBack,
      @NonNull TextView webTvTitle) {
    this.rootView = rootView;
    this.image = image;
    this.main = main;
    this.tvSubmit = tvSubmit;
    this.webBack = webBack;
    this.webTvTitle = webTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWaterMarkPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching needs a non-null parent, which receives the view through addView.
   */
  @NonNull
  public static ActivityWaterMarkPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root;
    if (!(inflater instanceof LayoutInflater)) {
      root = inflater.inflate(R.layout.activity_water_mark_preview, parent, false);
    } else {
      root = XMLParseInstrumentation.inflate(inflater, R.layout.activity_water_mark_preview, parent, false);
    }
    // The root is attached here rather than by inflate, so root stays the layout's top view passed
    // to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If both image and tv_submit are missing, image is reported because it is checked first.
   */
  @NonNull
  public static ActivityWaterMarkPreviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The LinearLayout cast runs once image is found; a root of another type throws
      // ClassCastException.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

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

      return new ActivityWaterMarkPreviewBinding((LinearLayout) rootView, image, main, tvSubmit,
          webBack, webTvTitle);
    }
    // id names the lookup that failed; getResourceName builds the message text from it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

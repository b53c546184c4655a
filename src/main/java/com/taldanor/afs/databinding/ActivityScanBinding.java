/*
 * Binds the activity_scan layout, exposing its back, code and light images, four LinearLayout
 * containers, a code text and a ZBarView as public final fields. inflate builds the tree from
 * R.layout.activity_scan, optionally attaches it, and hands the root to bind. bind fetches every
 * required child by id in a fixed order and throws a NullPointerException naming the first id not
 * found. The root must be a RelativeLayout; it serves both getRoot and the main field.
 */
package com.taldanor.afs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;
import com.taldanor.afs.R;

public final class ActivityScanBinding implements ViewBinding {
  /**
   * Returned by getRoot; identical to main.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView imgCode;

  @NonNull
  public final ImageView imgLight;

  @NonNull
  public final LinearLayout linBottom;

  @NonNull
  public final LinearLayout linCode;

  @NonNull
  public final LinearLayout linInput;

  @NonNull
  public final LinearLayout linPhoto;

  /**
   * Filled from the root itself, not from an id lookup.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final ZBarView zbarview;

  /**
   * Reached only through bind, after all lookups succeed.
   */
  private ActivityScanBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView imgCode, @NonNull ImageView imgLight, @NonNull LinearLayout linBottom,
      @NonNull LinearLayout linCode, @NonNull LinearLayout linInput,
      @NonNull LinearLayout linPhoto, @NonNull RelativeLayout main, @NonNull TextView tvCode,
      @NonNull ZBarView zbarview) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.imgCode = imgCode;
    this.imgLight = imgLight;
    this.linBottom = linBottom;
    this.linCode = linCode;
    this.linInput = linInput;
    this.linPhoto = linPhoto;
    this.main = main;
    this.tvCode = tvCode;
    this.zbarview = zbarview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument overload with no parent and no attaching.
   */
  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent throws from addView.
   */
  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root;
    // Any non-null inflater matches the declared type, so the else branch through
    // XMLParseInstrumentation.inflate is the one taken.
    if (!(inflater instanceof LayoutInflater)) {
      root = inflater.inflate(R.layout.activity_scan, parent, false);
    } else {
      root = XMLParseInstrumentation.inflate(inflater, R.layout.activity_scan, parent, false);
    }
    // Attaching after inflating with false keeps root as the layout's own top view, which bind
    // requires.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of the checks decides the reported id: with img_code and zbarview both absent, the
   * message names img_code.
   */
  @NonNull
  public static ActivityScanBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.img_code;
      ImageView imgCode = ViewBindings.findChildViewById(rootView, id);
      if (imgCode == null) {
        break missingId;
      }

      id = R.id.img_light;
      ImageView imgLight = ViewBindings.findChildViewById(rootView, id);
      if (imgLight == null) {
        break missingId;
      }

      id = R.id.lin_bottom;
      LinearLayout linBottom = ViewBindings.findChildViewById(rootView, id);
      if (linBottom == null) {
        break missingId;
      }

      id = R.id.lin_code;
      LinearLayout linCode = ViewBindings.findChildViewById(rootView, id);
      if (linCode == null) {
        break missingId;
      }

      id = R.id.lin_input;
      LinearLayout linInput = ViewBindings.findChildViewById(rootView, id);
      if (linInput == null) {
        break missingId;
      }

      id = R.id.lin_photo;
      LinearLayout linPhoto = ViewBindings.findChildViewById(rootView, id);
      if (linPhoto == null) {
        break missingId;
      }

      // Reached only after the seven lookups above succeed; a root that is not a RelativeLayout
      // then throws ClassCastException.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.zbarview;
      ZBarView zbarview = ViewBindings.findChildViewById(rootView, id);
      if (zbarview == null) {
        break missingId;
      }

      return new ActivityScanBinding((RelativeLayout) rootView, btnBack, imgCode, imgLight,
          linBottom, linCode, linInput, linPhoto, main, tvCode, zbarview);
    }
    // id holds the failing lookup's id, which getResourceName converts into its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

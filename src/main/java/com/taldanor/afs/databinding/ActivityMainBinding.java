/*
 * Holds typed references to the views of the activity_main layout: the loading views, the
 * agreement panels and their texts, and a FlexWebView. The inflate overloads build the view tree
 * from R.layout.activity_main and pass its root to bind. bind looks up each required child by id
 * and constructs the binding only when all of them are found. The root must be a RelativeLayout
 * and is stored twice, as rootView for getRoot and as the public main field. Any missing child
 * stops binding with a NullPointerException naming that id.
 */
package com.taldanor.afs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velvanex.flexhybridand.FlexWebView;

import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;
import com.taldanor.afs.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * The inflated root, kept private and returned by getRoot; it is the same object as main.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout loading;

  @NonNull
  public final TextView loadingMessage;

  /**
   * Not looked up by id: bind fills it with the root view cast to RelativeLayout.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final RelativeLayout relAgreement;

  @NonNull
  public final RelativeLayout relAgreementConfirm;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvAgreeConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvContentConfirm;

  @NonNull
  public final TextView tvDisagree;

  @NonNull
  public final TextView tvDisagreeConfirm;

  @NonNull
  public final FlexWebView webView;

  /**
   * Private so instances come only from bind, which has already checked every view argument for
   * null.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout loading,
      @NonNull TextView loadingMessage, @NonNull RelativeLayout main,
      @NonNull RelativeLayout relAgreement, @NonNull RelativeLayout relAgreementConfirm,
      @NonNull TextView tvAgree, @NonNull TextView tvAgreeConfirm, @NonNull TextView tvContent,
      @NonNull TextView tvContentConfirm, @NonNull TextView tvDisagree,
      @NonNull TextView tvDisagreeConfirm, @NonNull FlexWebView webView) {
    this.rootView = rootView;
    this.loading = loading;
    this.loadingMessage = loadingMessage;
    this.main = main;
    this.relAgreement = relAgreement;
    this.relAgreementConfirm = relAgreementConfirm;
    this.tvAgree = tvAgree;
    this.tvAgreeConfirm = tvAgreeConfirm;
    this.tvContent = tvContent;
    this.tvContentConfirm = tvContentConfirm;
    this.tvDisagree = tvDisagree;
    this.tvDisagreeConfirm = tvDisagreeConfirm;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no parent layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, since addView is called on
   * it.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root;
    // inflater is declared as LayoutInflater, so any non-null inflater takes the else branch
    // through XMLParseInstrumentation.inflate.
    if (!(inflater instanceof LayoutInflater)) {
      root = inflater.inflate(R.layout.activity_main, parent, false);
    } else {
      root = XMLParseInstrumentation.inflate(inflater, R.layout.activity_main, parent, false);
    }
    // Inflation always passes false and attaches here instead, because inflating with attach set
    // to true returns the parent rather than the layout root, and bind needs the root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in field order, so with several missing the exception names the first; e.g. if both
   * loading and webView are absent, it reports loading.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.loading;
      LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loading_message;
      TextView loadingMessage = ViewBindings.findChildViewById(rootView, id);
      if (loadingMessage == null) {
        break missingId;
      }

      // Reached once loading and loadingMessage are found; a root that is not a RelativeLayout
      // then throws ClassCastException here.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.rel_agreement;
      RelativeLayout relAgreement = ViewBindings.findChildViewById(rootView, id);
      if (relAgreement == null) {
        break missingId;
      }

      id = R.id.rel_agreement_confirm;
      RelativeLayout relAgreementConfirm = ViewBindings.findChildViewById(rootView, id);
      if (relAgreementConfirm == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_agree_confirm;
      TextView tvAgreeConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeConfirm == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_content_confirm;
      TextView tvContentConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvContentConfirm == null) {
        break missingId;
      }

      id = R.id.tv_disagree;
      TextView tvDisagree = ViewBindings.findChildViewById(rootView, id);
      if (tvDisagree == null) {
        break missingId;
      }

      id = R.id.tv_disagree_confirm;
      TextView tvDisagreeConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvDisagreeConfirm == null) {
        break missingId;
      }

      id = R.id.webView;
      FlexWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityMainBinding((RelativeLayout) rootView, loading, loadingMessage, main,
          relAgreement, relAgreementConfirm, tvAgree, tvAgreeConfirm, tvContent, tvContentConfirm,
          tvDisagree, tvDisagreeConfirm, webView);
    }
    // id still holds the last lookup attempted, which is the one that failed; getResourceName
    // turns it into the resource's full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

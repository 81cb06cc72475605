/*
 * Binds a LinearLayout screen's toolbar and SsoWebView to typed fields; bind finds both under the
 * root, toolbar first, and throws with the missing id's resource name if either is absent.
 */
package viewbinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import zuper.features.auth.login.ui.SsoWebView;

import resources.ViewIds;

public final class SsoWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final SsoWebView webView;

  private SsoWebViewBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar,
      @NonNull SsoWebView webView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SsoWebViewBinding bind(@NonNull View rootView) {
    int id;
    // The webView lookup is skipped when the toolbar is missing, so only the first absent id is
    // reported.
    missingId: {
      id = ViewIds.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.webView;
      SsoWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a LinearLayout.
      return new SsoWebViewBinding((LinearLayout) rootView, toolbar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

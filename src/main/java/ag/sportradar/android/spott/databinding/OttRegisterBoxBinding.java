/*
 * Binds the ott_register_box layout to typed references for its six required child views. inflate
 * builds the tree and passes the root to bind. bind finds each child by id, stops at the first one
 * missing, and otherwise casts the root to LinearLayout and stores everything in the private
 * constructor.
 */
package ag.sportradar.android.spott.databinding;

import ag.sportradar.android.spott.R;
import ag.sportradar.android.spott.ui.view.OTTRecyclerView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OttRegisterBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ContentLoadingProgressBar loadingProgress;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final OTTRecyclerView recyclerView;

  @NonNull
  public final AppCompatButton registerButton;

  @NonNull
  public final TextView registerLabel;

  /**
   * Only bind calls this, after a non-null check on every view, so each public field of an
   * instance is non-null.
   */
  private OttRegisterBoxBinding(@NonNull LinearLayout rootView, @NonNull TextView errorText,
      @NonNull ContentLoadingProgressBar loadingProgress, @NonNull TextView loginButton,
      @NonNull OTTRecyclerView recyclerView, @NonNull AppCompatButton registerButton,
      @NonNull TextView registerLabel) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.loadingProgress = loadingProgress;
    this.loginButton = loginButton;
    this.recyclerView = recyclerView;
    this.registerButton = registerButton;
    this.registerLabel = registerLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OttRegisterBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OttRegisterBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater size the root's layout params for it. Attaching is done
    // separately by addView, so the returned view is always the layout's own root.
    View root = inflater.inflate(R.layout.ott_register_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OttRegisterBoxBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be named in the exception.
    int id;
    // The lookups run in a fixed order, and the first failure ends the block, so only one id is
    // ever reported. For example, if both errorText and registerButton are absent, the exception
    // names errorText, because it is checked first.
    missingId: {
      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      ContentLoadingProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.loginButton;
      TextView loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      OTTRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.registerButton;
      AppCompatButton registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.registerLabel;
      TextView registerLabel = ViewBindings.findChildViewById(rootView, id);
      if (registerLabel == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a LinearLayout; any other root type throws
      // ClassCastException here rather than the missing-view exception.
      return new OttRegisterBoxBinding((LinearLayout) rootView, errorText, loadingProgress,
          loginButton, recyclerView, registerButton, registerLabel);
    }
    // id still holds the lookup that failed, and getResourceName turns it into the readable
    // package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

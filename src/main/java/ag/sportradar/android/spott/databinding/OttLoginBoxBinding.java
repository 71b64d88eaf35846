/*
 * Binds the login box layout: a LinearLayout root holding two EditText fields, an AppCompatButton,
 * a ContentLoadingProgressBar and four TextViews, all exposed as public fields. Both inflate
 * overloads inflate the layout detached, optionally add it to the parent, then call bind. bind
 * looks up each view by id in a fixed order and builds the object only if every one is present.
 * Otherwise it throws naming the first missing id.
 */
package ag.sportradar.android.spott.databinding;

import ag.sportradar.android.spott.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OttLoginBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView forgotPasswordButton;

  @NonNull
  public final ContentLoadingProgressBar loadingProgress;

  @NonNull
  public final AppCompatButton loginButton;

  @NonNull
  public final TextView loginLabel;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final TextView registerButton;

  private OttLoginBoxBinding(@NonNull LinearLayout rootView, @NonNull EditText emailEditText,
      @NonNull TextView errorText, @NonNull TextView forgotPasswordButton,
      @NonNull ContentLoadingProgressBar loadingProgress, @NonNull AppCompatButton loginButton,
      @NonNull TextView loginLabel, @NonNull EditText passwordEditText,
      @NonNull TextView registerButton) {
    this.rootView = rootView;
    this.emailEditText = emailEditText;
    this.errorText = errorText;
    this.forgotPasswordButton = forgotPasswordButton;
    this.loadingProgress = loadingProgress;
    this.loginButton = loginButton;
    this.loginLabel = loginLabel;
    this.passwordEditText = passwordEditText;
    this.registerButton = registerButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OttLoginBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OttLoginBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here, and addView below does the attaching, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.ott_login_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OttLoginBoxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before every lookup, so when a break occurs it names the view that
      // failed. For example, if the layout lacks loginLabel and registerButton, the message
      // reports loginLabel, because it is checked first.
      id = R.id.emailEditText;
      EditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.forgotPasswordButton;
      TextView forgotPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordButton == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      // findChildViewById is generic and takes its type from this variable, so a view with this id
      // but a different class causes a ClassCastException at the assignment rather than returning
      // null.
      ContentLoadingProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.loginButton;
      AppCompatButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.loginLabel;
      TextView loginLabel = ViewBindings.findChildViewById(rootView, id);
      if (loginLabel == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      EditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.registerButton;
      TextView registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      // This line is reached only when all eight lookups found a view, so every public field of
      // the result is non-null. The root cast assumes the layout's top element is a LinearLayout.
      return new OttLoginBoxBinding((LinearLayout) rootView, emailEditText, errorText,
          forgotPasswordButton, loadingProgress, loginButton, loginLabel, passwordEditText,
          registerButton);
    }
    // The id left by the failed lookup is turned into its resource name so the exception
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

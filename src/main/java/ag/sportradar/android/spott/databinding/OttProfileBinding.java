/*
 * Binds the profile screen: a ConstraintLayout root with email and member-since title and value
 * texts, logout and products buttons, a subscriptions container, a title with an indicator view,
 * and an included toolbar. bind resolves the ten children in a fixed order and throws on the first
 * one missing. It then wraps the toolbar's view in a ToolbarBinding, so a profile binding only
 * exists once the toolbar binding has been built as well.
 */
package ag.sportradar.android.spott.databinding;

import ag.sportradar.android.spott.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OttProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView emailTitle;

  @NonNull
  public final AppCompatButton logoutButton;

  @NonNull
  public final TextView memberSinceText;

  @NonNull
  public final TextView memberSinceTitle;

  @NonNull
  public final AppCompatButton productsButton;

  /**
   * LinearLayout container whose children are managed by the caller; binding only checks that the
   * container exists, not what it holds.
   */
  @NonNull
  public final LinearLayout subscriptions;

  @NonNull
  public final TextView title;

  @NonNull
  public final View titleIndicator;

  /**
   * Nested binding for the included toolbar; it is built from the view found under
   * R.id.toolbarLayout and is not that view itself.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  private OttProfileBinding(@NonNull ConstraintLayout rootView, @NonNull TextView emailText,
      @NonNull TextView emailTitle, @NonNull AppCompatButton logoutButton,
      @NonNull TextView memberSinceText, @NonNull TextView memberSinceTitle,
      @NonNull AppCompatButton productsButton, @NonNull LinearLayout subscriptions,
      @NonNull TextView title, @NonNull View titleIndicator,
      @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.emailText = emailText;
    this.emailTitle = emailTitle;
    this.logoutButton = logoutButton;
    this.memberSinceText = memberSinceText;
    this.memberSinceTitle = memberSinceTitle;
    this.productsButton = productsButton;
    this.subscriptions = subscriptions;
    this.title = title;
    this.titleIndicator = titleIndicator;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OttProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OttProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only to build layout params; attaching happens through addView, and
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.ott_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OttProfileBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, and id keeps the last one attempted. If the first seven are
    // found and title is not, the message names title, and titleIndicator and toolbarLayout are
    // never searched.
    missingId: {
      id = R.id.emailText;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.emailTitle;
      TextView emailTitle = ViewBindings.findChildViewById(rootView, id);
      if (emailTitle == null) {
        break missingId;
      }

      id = R.id.logoutButton;
      AppCompatButton logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.memberSinceText;
      TextView memberSinceText = ViewBindings.findChildViewById(rootView, id);
      if (memberSinceText == null) {
        break missingId;
      }

      id = R.id.memberSinceTitle;
      TextView memberSinceTitle = ViewBindings.findChildViewById(rootView, id);
      if (memberSinceTitle == null) {
        break missingId;
      }

      id = R.id.productsButton;
      AppCompatButton productsButton = ViewBindings.findChildViewById(rootView, id);
      if (productsButton == null) {
        break missingId;
      }

      id = R.id.subscriptions;
      LinearLayout subscriptions = ViewBindings.findChildViewById(rootView, id);
      if (subscriptions == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleIndicator;
      // titleIndicator is typed as a plain View, so any view class under this ID passes the
      // lookup.
      View titleIndicator = ViewBindings.findChildViewById(rootView, id);
      if (titleIndicator == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Only the toolbar root's presence was checked above; any failure inside ToolbarBinding.bind
      // propagates from this call, and no OttProfileBinding is created.
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      // The root must be a ConstraintLayout for this cast to succeed.
      return new OttProfileBinding((ConstraintLayout) rootView, emailText, emailTitle, logoutButton,
          memberSinceText, memberSinceTitle, productsButton, subscriptions, title, titleIndicator,
          binding_toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the lnb_profile layout. The inflate overloads build the view
 * tree and pass it to bind, which finds each required child by id and wraps the nested toolbar in
 * its own ToolbarBinding. It then returns a binding whose fields stay fixed for its life. If the
 * layout lacks any required child, bind throws a NullPointerException naming that id, so callers
 * never get a partly filled binding.
 */
package tv.lnb.databinding;

import ag.sportradar.android.spott.databinding.ToolbarBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.lnb.R;

public final class LnbProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton editButton;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final AppCompatButton logoutButton;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView title;

  @NonNull
  public final ToolbarBinding toolbarLayout;

  /**
   * Private so that instances come only from bind, after every view has been found.
   */
  private LnbProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton editButton, @NonNull TextView emailText,
      @NonNull AppCompatButton logoutButton, @NonNull TextView nameText, @NonNull TextView title,
      @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.editButton = editButton;
    this.emailText = emailText;
    this.logoutButton = logoutButton;
    this.nameText = nameText;
    this.title = title;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LnbProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LnbProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed so its layout parameters apply to the root, but attach is always false:
    // inflating with attach true would return the parent rather than this layout's root. When
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.lnb_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LnbProfileBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id being
    // sought. For example, a layout without nameText passes the first three lookups and leaves the
    // block with id set to nameText.
    missingId: {
      id = tv.lnb.ott.R.id.editButton;
      AppCompatButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = tv.lnb.ott.R.id.emailText;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = tv.lnb.ott.R.id.logoutButton;
      AppCompatButton logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = tv.lnb.ott.R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = tv.lnb.ott.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The toolbar is found as a plain View and then bound through ToolbarBinding, so only a
      // missing toolbar root is reported with this id; views inside it are left to
      // ToolbarBinding.bind.
      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      // The cast requires the layout's top element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new LnbProfileBinding((ConstraintLayout) rootView, editButton, emailText, logoutButton,
          nameText, title, binding_toolbarLayout);
    }
    // Reached only through a break, so id names the first missing view; getResourceName turns the
    // number into a readable package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

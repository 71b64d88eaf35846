package ag.sportradar.android.spott.databinding;

import ag.sportradar.android.spott.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Binds R.layout.toolbar, the layout that screens include under the id toolbarLayout. The root must
 * be an AppBarLayout holding the Toolbar with its logo, buttons container and search button.
 */
public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarButtons;

  @NonNull
  public final ImageView toolbarLogo;

  @NonNull
  public final ImageView toolbarSearch;

  private ToolbarBinding(@NonNull AppBarLayout rootView, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarButtons, @NonNull ImageView toolbarLogo,
      @NonNull ImageView toolbarSearch) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarButtons = toolbarButtons;
    this.toolbarLogo = toolbarLogo;
    this.toolbarSearch = toolbarSearch;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below so that bind gets this layout's root. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // Including bindings pass the view found under their include id, so rootView is that include's
    // root and the lookups below search inside it.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarButtons;
      LinearLayout toolbarButtons = ViewBindings.findChildViewById(rootView, id);
      if (toolbarButtons == null) {
        break missingId;
      }

      id = R.id.toolbarLogo;
      ImageView toolbarLogo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLogo == null) {
        break missingId;
      }

      id = R.id.toolbarSearch;
      ImageView toolbarSearch = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearch == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the root is not an AppBarLayout.
      return new ToolbarBinding((AppBarLayout) rootView, toolbar, toolbarButtons, toolbarLogo,
          toolbarSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

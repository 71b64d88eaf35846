/*
 * Binds the products screen, which has a ConstraintLayout root, a loading FrameLayout, logout and
 * restore text views, two lists and an included toolbar. bind looks the six children up in a fixed
 * order and stops at the first one missing. The toolbar is found as a plain View and then wrapped
 * in its own ToolbarBinding, so callers reach its children through toolbarLayout instead of
 * through fields here.
 */
package ag.sportradar.android.spott.databinding;

import ag.sportradar.android.spott.R;
import ag.sportradar.android.spott.ui.view.OTTRecyclerView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OttProductsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout loadingScreen;

  @NonNull
  public final TextView logoutButton;

  @NonNull
  public final RecyclerView productGroups;

  @NonNull
  public final OTTRecyclerView recyclerView;

  @NonNull
  public final TextView restoreButton;

  /**
   * Holds a nested binding for the included toolbar, not the toolbar view itself; its root is the
   * view found under R.id.toolbarLayout.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  private OttProductsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout loadingScreen, @NonNull TextView logoutButton,
      @NonNull RecyclerView productGroups, @NonNull OTTRecyclerView recyclerView,
      @NonNull TextView restoreButton, @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.loadingScreen = loadingScreen;
    this.logoutButton = logoutButton;
    this.productGroups = productGroups;
    this.recyclerView = recyclerView;
    this.restoreButton = restoreButton;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OttProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OttProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, the parent only supplies layout params; attachToParent true needs
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.ott_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OttProductsBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which ID an error reports. If loadingScreen, logoutButton and
    // productGroups are present but recyclerView is not, id holds R.id.recyclerView and
    // restoreButton and toolbarLayout are never checked.
    missingId: {
      id = R.id.loadingScreen;
      FrameLayout loadingScreen = ViewBindings.findChildViewById(rootView, id);
      if (loadingScreen == null) {
        break missingId;
      }

      id = R.id.logoutButton;
      TextView logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.productGroups;
      RecyclerView productGroups = ViewBindings.findChildViewById(rootView, id);
      if (productGroups == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // The lookup result is cast to OTTRecyclerView, so a plain RecyclerView under this ID would
      // fail with a ClassCastException instead of the missing-ID error.
      OTTRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.restoreButton;
      TextView restoreButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreButton == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The null check above covers only the toolbar's root; any further requirements come from
      // ToolbarBinding.bind, and whatever that call throws propagates from here.
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      // The root cast requires a ConstraintLayout; all six children are non-null at this point.
      return new OttProductsBinding((ConstraintLayout) rootView, loadingScreen, logoutButton,
          productGroups, recyclerView, restoreButton, binding_toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

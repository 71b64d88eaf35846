/*
 * Binds the player screen layout. It exposes two FrameLayout containers, a required and an
 * optional OTTRecyclerView, and the included toolbar as a nested ToolbarBinding. bind checks the
 * required views in order and throws on the first one missing. The optional second list is taken
 * as found, even if it is null. The toolbar include is bound through ToolbarBinding.bind, so
 * failures inside the toolbar surface from that call.
 */
package ag.sportradar.android.spott.databinding;

import ag.sportradar.android.spott.R;
import ag.sportradar.android.spott.ui.view.OTTRecyclerView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OttPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final FrameLayout playerOverlayContainer;

  @NonNull
  public final OTTRecyclerView recyclerView;

  @Nullable
  public final OTTRecyclerView secondRecyclerView;

  @NonNull
  public final ToolbarBinding toolbarLayout;

  private OttPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout playerContainer, @NonNull FrameLayout playerOverlayContainer,
      @NonNull OTTRecyclerView recyclerView, @Nullable OTTRecyclerView secondRecyclerView,
      @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.playerContainer = playerContainer;
    this.playerOverlayContainer = playerOverlayContainer;
    this.recyclerView = recyclerView;
    this.secondRecyclerView = secondRecyclerView;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OttPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OttPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only through addView below, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.ott_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OttPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each required lookup so that a break reports the view that was not found.
      // For example, a layout missing both playerOverlayContainer and the toolbar reports
      // playerOverlayContainer.
      id = R.id.playerContainer;
      FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.playerOverlayContainer;
      FrameLayout playerOverlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerOverlayContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      OTTRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant
      OTTRecyclerView secondRecyclerView = ViewBindings.findChildViewById(rootView,
          R.id.secondRecyclerView);

      // The optional lookup does not touch id, and id is set afresh here. A missing
      // secondRecyclerView therefore never reaches the throw below.
      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The include's root is wrapped in its own binding, so callers use toolbarLayout's fields
      // rather than searching the toolbar by id.
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      // secondRecyclerView is passed through as found, so for layouts without it the field is null
      // and callers must check it before use.
      return new OttPlayerBinding((ConstraintLayout) rootView, playerContainer,
          playerOverlayContainer, recyclerView, secondRecyclerView, binding_toolbarLayout);
    }
    // The id left by the failed required lookup is converted to its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

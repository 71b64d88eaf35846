/*
 * Binds the layout for the extra player control buttons, a LinearLayout root with a single
 * TextView exposed as hdButton. Both inflate overloads build the tree and call bind, which returns
 * a binding only if that view exists under the root and throws otherwise.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OttPlayerAdditionalControlButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hdButton;

  private OttPlayerAdditionalControlButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView hdButton) {
    this.rootView = rootView;
    this.hdButton = hdButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OttPlayerAdditionalControlButtonsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OttPlayerAdditionalControlButtonsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached, and addView below does any attaching, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.ott_player_additional_control_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OttPlayerAdditionalControlButtonsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Because this is the only lookup, a break can leave only hdButton's id in id. The root is
      // cast to LinearLayout only after the lookup succeeds.
      id = R.id.hdButton;
      TextView hdButton = ViewBindings.findChildViewById(rootView, id);
      if (hdButton == null) {
        break missingId;
      }

      return new OttPlayerAdditionalControlButtonsBinding((LinearLayout) rootView, hdButton);
    }
    // The missing id is converted to its resource name so the thrown exception identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

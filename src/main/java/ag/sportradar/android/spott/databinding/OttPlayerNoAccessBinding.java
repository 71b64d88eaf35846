/*
 * Binds the layout shown when the player has no access, a ConstraintLayout root holding an
 * ImageView, a TextView and a Button. Both inflate overloads lead to bind, which looks each view
 * up in order and returns a binding only when all three exist. If any is missing, it throws naming
 * the first one.
 */
package ag.sportradar.android.spott.databinding;

import ag.sportradar.android.spott.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OttPlayerNoAccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView info;

  @NonNull
  public final Button watchNow;

  private OttPlayerNoAccessBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull TextView info, @NonNull Button watchNow) {
    this.rootView = rootView;
    this.image = image;
    this.info = info;
    this.watchNow = watchNow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OttPlayerNoAccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OttPlayerNoAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached, and addView below does any attaching, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.ott_player_no_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OttPlayerNoAccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Assigning id before each lookup makes a break report the view that was not found. For
      // example, if info and watchNow are both missing, info is reported.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.watchNow;
      // A view with the watchNow id that is not a Button throws ClassCastException at this
      // assignment, because the generic lookup takes this variable's type.
      Button watchNow = ViewBindings.findChildViewById(rootView, id);
      if (watchNow == null) {
        break missingId;
      }

      // This line is reached only after all three lookups succeed, so none of the public fields is
      // null.
      return new OttPlayerNoAccessBinding((ConstraintLayout) rootView, image, info, watchNow);
    }
    // The missing id is converted to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the product group separator layout, which has no child views with IDs. The binding holds
 * only its ConstraintLayout root, and bind performs no lookups beyond a null check and a cast.
 */
package ag.sportradar.android.spott.databinding;

import ag.sportradar.android.spott.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class OttProductGroupSeparatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private OttProductGroupSeparatorBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OttProductGroupSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OttProductGroupSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params; attaching, when requested, happens in the next step
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.ott_product_group_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OttProductGroupSeparatorBinding bind(@NonNull View rootView) {
    // There are no child IDs to search, so this check is the only guard; a null root fails here
    // with the message "rootView" instead of at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any non-ConstraintLayout root fails here with a ClassCastException.
    return new OttProductGroupSeparatorBinding((ConstraintLayout) rootView);
  }
}

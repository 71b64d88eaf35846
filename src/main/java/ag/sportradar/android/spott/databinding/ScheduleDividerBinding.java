/*
 * Binds the schedule_divider layout, which has no child views with ids, so the binding holds just
 * the root. inflate builds the tree and calls bind, which only checks for null and casts the root
 * to ConstraintLayout.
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

public final class ScheduleDividerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ScheduleDividerBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params, and the root is attached solely by the
    // addView call below.
    View root = inflater.inflate(R.layout.schedule_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleDividerBinding bind(@NonNull View rootView) {
    // Casting null to ConstraintLayout would succeed silently, so this explicit check is what
    // keeps a null root out of the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There are no child lookups here, so a wrong root type is the only failure left; it surfaces
    // as a ClassCastException.
    return new ScheduleDividerBinding((ConstraintLayout) rootView);
  }
}

/*
 * Gives typed access to the views of the lnb_teaser_item layout. The inflate overloads produce the
 * view tree and pass it to bind, which resolves each required child in a fixed order. bind either
 * returns a binding holding all of them or throws a NullPointerException naming the first child
 * not found. The view types declared in the layout must match the field types, or the lookups fail
 * with a cast error instead.
 */
package tv.lnb.databinding;

import ag.sportradar.android.spott.ui.view.CropImageView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.lnb.R;

public final class LnbTeaserItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout badgesContainer;

  @NonNull
  public final TextView category;

  @NonNull
  public final TextView date;

  @NonNull
  public final View gradient;

  @NonNull
  public final CropImageView image;

  @NonNull
  public final TextView title;

  /**
   * Private so that every instance comes from bind with all six children already checked non-null.
   */
  private LnbTeaserItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout badgesContainer, @NonNull TextView category, @NonNull TextView date,
      @NonNull View gradient, @NonNull CropImageView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.badgesContainer = badgesContainer;
    this.category = category;
    this.date = date;
    this.gradient = gradient;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LnbTeaserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LnbTeaserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout parameters; attach stays false so bind gets the item root. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.lnb_teaser_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LnbTeaserItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each failed lookup leaves id set to the child being sought. For example, with gradient
    // absent, badgesContainer, category and date are found and the block exits with id equal to
    // the gradient id.
    missingId: {
      id = tv.lnb.ott.R.id.badgesContainer;
      LinearLayout badgesContainer = ViewBindings.findChildViewById(rootView, id);
      if (badgesContainer == null) {
        break missingId;
      }

      id = tv.lnb.ott.R.id.category;
      TextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = tv.lnb.ott.R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = tv.lnb.ott.R.id.gradient;
      // Bound as a plain View, so a view of any type with this id satisfies the lookup.
      View gradient = ViewBindings.findChildViewById(rootView, id);
      if (gradient == null) {
        break missingId;
      }

      id = tv.lnb.ott.R.id.image;
      // findChildViewById is generic, so the cast to CropImageView happens at this assignment; a
      // view of another class under this id throws ClassCastException rather than returning null.
      CropImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = tv.lnb.ott.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new LnbTeaserItemBinding((ConstraintLayout) rootView, badgesContainer, category, date,
          gradient, image, title);
    }
    // Only reached by a break, so the message names the first absent child, not every missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the lnb_video_item_vertical layout, whose root is a CardView. bind finds the badge frame,
 * description, image, live overlay and title by id, and also exposes the root itself as cardView.
 * A missing child makes bind throw a NullPointerException naming that id. inflate only creates the
 * tree and optionally attaches it before delegating to bind.
 */
package tv.lnb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.lnb.R;

public final class LnbVideoItemVerticalBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FrameLayout badges;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FrameLayout liveOverlay;

  @NonNull
  public final TextView title;

  /**
   * Private; rootView and cardView always receive the same CardView from bind.
   */
  private LnbVideoItemVerticalBinding(@NonNull CardView rootView, @NonNull FrameLayout badges,
      @NonNull CardView cardView, @NonNull TextView description, @NonNull ImageView image,
      @NonNull FrameLayout liveOverlay, @NonNull TextView title) {
    this.rootView = rootView;
    this.badges = badges;
    this.cardView = cardView;
    this.description = description;
    this.image = image;
    this.liveOverlay = liveOverlay;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LnbVideoItemVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LnbVideoItemVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the card root; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.lnb_video_item_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LnbVideoItemVerticalBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups run in a fixed order, and the first null breaks out with id still set to that child.
    // For example, a missing title is reported only after the other four were found.
    missingId: {
      id = R.id.badges;
      FrameLayout badges = ViewBindings.findChildViewById(rootView, id);
      if (badges == null) {
        break missingId;
      }

      // The root stands in for the card child, so it skips the lookup and null check; a
      // non-CardView root throws ClassCastException at this cast.
      CardView cardView = (CardView) rootView;

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = tv.lnb.ott.R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.liveOverlay;
      FrameLayout liveOverlay = ViewBindings.findChildViewById(rootView, id);
      if (liveOverlay == null) {
        break missingId;
      }

      id = tv.lnb.ott.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casts the root again; the binding's root and cardView are one object.
      return new LnbVideoItemVerticalBinding((CardView) rootView, badges, cardView, description,
          image, liveOverlay, title);
    }
    // Only reached by a break, so the message names the first missing child in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

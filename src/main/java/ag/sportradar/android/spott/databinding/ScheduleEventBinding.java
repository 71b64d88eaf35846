/*
 * Binds the schedule_event layout to typed references for fourteen required child views, from the
 * card and badge container to the home and guest rows, status labels and time. inflate builds the
 * tree and hands its root to bind. bind looks up each id in field order and throws, naming the id,
 * at the first one missing. If every lookup succeeds, it casts the root to ConstraintLayout and
 * passes all fourteen views to the private constructor. Each public field therefore refers to a
 * view inside the same inflated tree.
 */
package ag.sportradar.android.spott.databinding;

import ag.sportradar.android.spott.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

public final class ScheduleEventBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout badgesContainer;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView category;

  @NonNull
  public final TextView eventTitle;

  @NonNull
  public final LinearLayout guest;

  @NonNull
  public final ImageView guestIcon;

  @NonNull
  public final TextView guestName;

  @NonNull
  public final LinearLayout home;

  @NonNull
  public final ImageView homeIcon;

  @NonNull
  public final TextView homeName;

  @NonNull
  public final TextView live;

  @NonNull
  public final TextView replay;

  @NonNull
  public final LinearLayout statusContainer;

  @NonNull
  public final TextView time;

  /**
   * Private, and called only at the end of bind, so all fourteen fields are non-null whenever an
   * instance exists. The argument order must match the order bind passes them in.
   */
  private ScheduleEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout badgesContainer, @NonNull MaterialCardView cardView,
      @NonNull TextView category, @NonNull TextView eventTitle, @NonNull LinearLayout guest,
      @NonNull ImageView guestIcon, @NonNull TextView guestName, @NonNull LinearLayout home,
      @NonNull ImageView homeIcon, @NonNull TextView homeName, @NonNull TextView live,
      @NonNull TextView replay, @NonNull LinearLayout statusContainer, @NonNull TextView time) {
    this.rootView = rootView;
    this.badgesContainer = badgesContainer;
    this.cardView = cardView;
    this.category = category;
    this.eventTitle = eventTitle;
    this.guest = guest;
    this.guestIcon = guestIcon;
    this.guestName = guestName;
    this.home = home;
    this.homeIcon = homeIcon;
    this.homeName = homeName;
    this.live = live;
    this.replay = replay;
    this.statusContainer = statusContainer;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the inflater the layout params for the root. Attaching is a separate
    // addView step, so the view handed to bind is always this layout's root.
    View root = inflater.inflate(R.layout.schedule_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleEventBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be named in the exception.
    int id;
    // The fourteen lookups run in alphabetical id order, and the first null ends the block. For
    // example, a layout missing both homeIcon and time reports only homeIcon, the ninth lookup,
    // because time, the fourteenth, is never reached.
    missingId: {
      id = R.id.badgesContainer;
      FrameLayout badgesContainer = ViewBindings.findChildViewById(rootView, id);
      if (badgesContainer == null) {
        break missingId;
      }

      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.category;
      TextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.eventTitle;
      TextView eventTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventTitle == null) {
        break missingId;
      }

      // guest and home are fetched as LinearLayouts; their icon and name views are looked up
      // separately from rootView, not from within these containers.
      id = R.id.guest;
      LinearLayout guest = ViewBindings.findChildViewById(rootView, id);
      if (guest == null) {
        break missingId;
      }

      id = R.id.guestIcon;
      ImageView guestIcon = ViewBindings.findChildViewById(rootView, id);
      if (guestIcon == null) {
        break missingId;
      }

      id = R.id.guestName;
      TextView guestName = ViewBindings.findChildViewById(rootView, id);
      if (guestName == null) {
        break missingId;
      }

      id = R.id.home;
      LinearLayout home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.id.homeIcon;
      ImageView homeIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeIcon == null) {
        break missingId;
      }

      id = R.id.homeName;
      TextView homeName = ViewBindings.findChildViewById(rootView, id);
      if (homeName == null) {
        break missingId;
      }

      id = R.id.live;
      TextView live = ViewBindings.findChildViewById(rootView, id);
      if (live == null) {
        break missingId;
      }

      id = R.id.replay;
      TextView replay = ViewBindings.findChildViewById(rootView, id);
      if (replay == null) {
        break missingId;
      }

      id = R.id.statusContainer;
      LinearLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups have returned non-null. The root must be a
      // ConstraintLayout, or this cast throws ClassCastException.
      return new ScheduleEventBinding((ConstraintLayout) rootView, badgesContainer, cardView,
          category, eventTitle, guest, guestIcon, guestName, home, homeIcon, homeName, live, replay,
          statusContainer, time);
    }
    // id still holds the lookup that failed, and getResourceName converts it to the
    // package:type/entry form shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

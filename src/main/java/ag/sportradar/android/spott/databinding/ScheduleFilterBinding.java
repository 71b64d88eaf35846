/*
 * Binds the schedule_filter layout to typed references for seven required child views: date,
 * past-events and upcoming text, their containers, a reset image and a SwitchMaterial. inflate
 * builds the tree and passes its root to bind. bind finds each child by id in field order and
 * throws, naming the id, at the first one missing. Otherwise it casts the root to LinearLayout and
 * stores all seven views.
 */
package ag.sportradar.android.spott.databinding;

import ag.sportradar.android.spott.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class ScheduleFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout dateContainer;

  @NonNull
  public final ImageView dateReset;

  @NonNull
  public final TextView pastEvents;

  @NonNull
  public final LinearLayout pastEventsContainer;

  @NonNull
  public final SwitchMaterial switcher;

  @NonNull
  public final TextView upcoming;

  /**
   * Only bind calls this, once every lookup has succeeded, so no public field is ever null.
   */
  private ScheduleFilterBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull LinearLayout dateContainer, @NonNull ImageView dateReset,
      @NonNull TextView pastEvents, @NonNull LinearLayout pastEventsContainer,
      @NonNull SwitchMaterial switcher, @NonNull TextView upcoming) {
    this.rootView = rootView;
    this.date = date;
    this.dateContainer = dateContainer;
    this.dateReset = dateReset;
    this.pastEvents = pastEvents;
    this.pastEventsContainer = pastEventsContainer;
    this.switcher = switcher;
    this.upcoming = upcoming;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params suited to it. Attachment happens only
    // through the addView call below.
    View root = inflater.inflate(R.layout.schedule_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleFilterBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be named in the exception.
    int id;
    // The block exits at the first null, so only one id is ever reported. For example, if
    // dateReset and switcher are both absent, the message names dateReset, the third lookup, and
    // switcher, the sixth, is never checked.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dateContainer;
      LinearLayout dateContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateContainer == null) {
        break missingId;
      }

      id = R.id.dateReset;
      ImageView dateReset = ViewBindings.findChildViewById(rootView, id);
      if (dateReset == null) {
        break missingId;
      }

      id = R.id.pastEvents;
      TextView pastEvents = ViewBindings.findChildViewById(rootView, id);
      if (pastEvents == null) {
        break missingId;
      }

      id = R.id.pastEventsContainer;
      LinearLayout pastEventsContainer = ViewBindings.findChildViewById(rootView, id);
      if (pastEventsContainer == null) {
        break missingId;
      }

      id = R.id.switcher;
      // Typed as SwitchMaterial, so this field compiles only with the Material components library
      // on the classpath.
      SwitchMaterial switcher = ViewBindings.findChildViewById(rootView, id);
      if (switcher == null) {
        break missingId;
      }

      id = R.id.upcoming;
      TextView upcoming = ViewBindings.findChildViewById(rootView, id);
      if (upcoming == null) {
        break missingId;
      }

      // Reached only with all seven views found. The root must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new ScheduleFilterBinding((LinearLayout) rootView, date, dateContainer, dateReset,
          pastEvents, pastEventsContainer, switcher, upcoming);
    }
    // id still holds the failed lookup, so the resource name in the message always matches the
    // view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the cast mini-controller layout. It takes a ConstraintLayout root and exposes the icon,
 * title and subtitle views, the play/pause image and the progress bar as fields. Both inflate
 * overloads lead into bind, which checks the child views one at a time and throws on the first one
 * missing. As a result, a constructed instance has every field set.
 */
package ag.sportradar.android.spott.databinding;

import ag.sportradar.android.spott.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OttCastMinicontrollerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerAll;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView playPauseButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  private OttCastMinicontrollerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerAll, @NonNull ImageView iconView,
      @NonNull ImageView playPauseButton, @NonNull ProgressBar progressBar,
      @NonNull TextView subtitleView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.containerAll = containerAll;
    this.iconView = iconView;
    this.playPauseButton = playPauseButton;
    this.progressBar = progressBar;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OttCastMinicontrollerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OttCastMinicontrollerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached, and attaching happens only through parent.addView below, so a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.ott_cast_minicontroller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OttCastMinicontrollerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // containerAll is the root itself rather than a child, so it needs no lookup and refers to
      // the same object as the rootView field. If the layout's top element is not a
      // ConstraintLayout, this cast throws ClassCastException before any child is checked.
      ConstraintLayout containerAll = (ConstraintLayout) rootView;

      // The lookups run in this order and id is updated before each one. For example, if both the
      // icon and the title view are missing, the break happens at the icon and the message names
      // only that id.
      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.playPauseButton;
      ImageView playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // This line is reached only after all five lookups returned a view, which is what makes the
      // @NonNull fields hold.
      return new OttCastMinicontrollerBinding((ConstraintLayout) rootView, containerAll, iconView,
          playPauseButton, progressBar, subtitleView, titleView);
    }
    // getResourceName converts the numeric id left from the failed lookup into its resource name,
    // so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the player controls layout, a FrameLayout root containing fifteen child views that are all
 * required. These include layout containers, image buttons, two text views, a MediaRouteButton and
 * an AVVTimebar. Both inflate overloads inflate the tree detached, attach it if asked, then pass
 * it to bind. bind looks the views up in a fixed order and builds the object only when all are
 * found. Otherwise it throws with the name of the first missing id, so an instance never has a
 * null field.
 */
package ag.sportradar.android.spott.databinding;

import ag.sportradar.android.spott.R;
import ag.sportradar.avvplayer.player.ui.view.AVVTimebar;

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
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OttPlayerControlsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout additionalButtonsContainer;

  @NonNull
  public final LinearLayout bottomControls;

  /**
   * A MediaRouteButton from the androidx media router library, as opposed to a plain ImageView
   * like the other buttons.
   */
  @NonNull
  public final MediaRouteButton castButton;

  /**
   * A ConstraintLayout child inside the FrameLayout root; it is a separate view from the root
   * returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout controls;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView fastForwardButton;

  @NonNull
  public final ImageView fullscreenButton;

  @NonNull
  public final ImageView pipButton;

  @NonNull
  public final ImageView playPauseButton;

  @NonNull
  public final TextView position;

  @NonNull
  public final ImageView rewindButton;

  @NonNull
  public final LinearLayout subTitleContainer;

  @NonNull
  public final LinearLayout subtitleOptions;

  @NonNull
  public final TextView subtitleOptionsTitle;

  /**
   * The time bar is a view type from the avvplayer UI package rather than an Android widget.
   */
  @NonNull
  public final AVVTimebar timeBar;

  private OttPlayerControlsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout additionalButtonsContainer, @NonNull LinearLayout bottomControls,
      @NonNull MediaRouteButton castButton, @NonNull ConstraintLayout controls,
      @NonNull TextView duration, @NonNull ImageView fastForwardButton,
      @NonNull ImageView fullscreenButton, @NonNull ImageView pipButton,
      @NonNull ImageView playPauseButton, @NonNull TextView position,
      @NonNull ImageView rewindButton, @NonNull LinearLayout subTitleContainer,
      @NonNull LinearLayout subtitleOptions, @NonNull TextView subtitleOptionsTitle,
      @NonNull AVVTimebar timeBar) {
    this.rootView = rootView;
    this.additionalButtonsContainer = additionalButtonsContainer;
    this.bottomControls = bottomControls;
    this.castButton = castButton;
    this.controls = controls;
    this.duration = duration;
    this.fastForwardButton = fastForwardButton;
    this.fullscreenButton = fullscreenButton;
    this.pipButton = pipButton;
    this.playPauseButton = playPauseButton;
    this.position = position;
    this.rewindButton = rewindButton;
    this.subTitleContainer = subTitleContainer;
    this.subtitleOptions = subtitleOptions;
    this.subtitleOptionsTitle = subtitleOptionsTitle;
    this.timeBar = timeBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OttPlayerControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OttPlayerControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation, so attachToParent true requires
    // a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.ott_player_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OttPlayerControlsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups follow this order and assign id first. For example, if both pipButton and
      // timeBar are missing, the break happens at pipButton and only that id is reported.
      id = R.id.additionalButtonsContainer;
      LinearLayout additionalButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (additionalButtonsContainer == null) {
        break missingId;
      }

      id = R.id.bottomControls;
      LinearLayout bottomControls = ViewBindings.findChildViewById(rootView, id);
      if (bottomControls == null) {
        break missingId;
      }

      id = R.id.castButton;
      // The generic lookup takes its type from this variable, so a view with the castButton id
      // that is not a MediaRouteButton throws ClassCastException here rather than breaking.
      MediaRouteButton castButton = ViewBindings.findChildViewById(rootView, id);
      if (castButton == null) {
        break missingId;
      }

      id = R.id.controls;
      // Because the lookup searches below the root, this finds the inner ConstraintLayout and not
      // the FrameLayout root, even though other views may sit inside it.
      ConstraintLayout controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.fastForwardButton;
      ImageView fastForwardButton = ViewBindings.findChildViewById(rootView, id);
      if (fastForwardButton == null) {
        break missingId;
      }

      id = R.id.fullscreenButton;
      ImageView fullscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenButton == null) {
        break missingId;
      }

      id = R.id.pipButton;
      ImageView pipButton = ViewBindings.findChildViewById(rootView, id);
      if (pipButton == null) {
        break missingId;
      }

      id = R.id.playPauseButton;
      ImageView playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.position;
      TextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = R.id.rewindButton;
      ImageView rewindButton = ViewBindings.findChildViewById(rootView, id);
      if (rewindButton == null) {
        break missingId;
      }

      id = R.id.subTitleContainer;
      LinearLayout subTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (subTitleContainer == null) {
        break missingId;
      }

      id = R.id.subtitleOptions;
      LinearLayout subtitleOptions = ViewBindings.findChildViewById(rootView, id);
      if (subtitleOptions == null) {
        break missingId;
      }

      id = R.id.subtitleOptionsTitle;
      TextView subtitleOptionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitleOptionsTitle == null) {
        break missingId;
      }

      id = R.id.timeBar;
      // timeBar is the last check, so reaching the next line means all fifteen views were found.
      AVVTimebar timeBar = ViewBindings.findChildViewById(rootView, id);
      if (timeBar == null) {
        break missingId;
      }

      // Every constructor argument has been checked for null, and the root cast assumes the
      // layout's top element is a FrameLayout.
      return new OttPlayerControlsBinding((FrameLayout) rootView, additionalButtonsContainer,
          bottomControls, castButton, controls, duration, fastForwardButton, fullscreenButton,
          pipButton, playPauseButton, position, rewindButton, subTitleContainer, subtitleOptions,
          subtitleOptionsTitle, timeBar);
    }
    // The numeric id from the failed lookup is converted to its resource name so the exception
    // message identifies which control is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

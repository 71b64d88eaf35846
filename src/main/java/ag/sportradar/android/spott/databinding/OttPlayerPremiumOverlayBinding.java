/*
 * Wraps the premium overlay layout, whose root is a RelativeLayout, and exposes its six child
 * views (close, featureIcon, featureText, header, line, watchNow) as public final fields. Both
 * inflate overloads end in bind. bind resolves every required child by ID before it calls the
 * private constructor, so any instance that exists has all six fields set.
 */
package ag.sportradar.android.spott.databinding;

import ag.sportradar.android.spott.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OttPlayerPremiumOverlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView featureIcon;

  @NonNull
  public final TextView featureText;

  @NonNull
  public final TextView header;

  @NonNull
  public final View line;

  @NonNull
  public final AppCompatButton watchNow;

  private OttPlayerPremiumOverlayBinding(@NonNull RelativeLayout rootView, @NonNull ImageView close,
      @NonNull ImageView featureIcon, @NonNull TextView featureText, @NonNull TextView header,
      @NonNull View line, @NonNull AppCompatButton watchNow) {
    this.rootView = rootView;
    this.close = close;
    this.featureIcon = featureIcon;
    this.featureText = featureText;
    this.header = header;
    this.line = line;
    this.watchNow = watchNow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OttPlayerPremiumOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's own layout_* attributes get no container to resolve
    // against and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OttPlayerPremiumOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to LayoutInflater only so it can build matching layout params;
    // attaching is always left to the addView below, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.ott_player_premium_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OttPlayerPremiumOverlayBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so a break leaves id on the first child not found.
    // For example, if close and featureIcon resolve but featureText does not, the exception names
    // featureText and the last three are never searched.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.featureIcon;
      ImageView featureIcon = ViewBindings.findChildViewById(rootView, id);
      if (featureIcon == null) {
        break missingId;
      }

      id = R.id.featureText;
      TextView featureText = ViewBindings.findChildViewById(rootView, id);
      if (featureText == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.watchNow;
      AppCompatButton watchNow = ViewBindings.findChildViewById(rootView, id);
      if (watchNow == null) {
        break missingId;
      }

      // The cast expects the root to be a RelativeLayout; any other root type ends in a
      // ClassCastException here.
      return new OttPlayerPremiumOverlayBinding((RelativeLayout) rootView, close, featureIcon,
          featureText, header, line, watchNow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

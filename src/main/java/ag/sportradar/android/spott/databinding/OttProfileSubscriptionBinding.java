/*
 * Binds one subscription entry of the profile: a LinearLayout root with five TextViews, namely
 * date and dateValue, price and priceValue, and title. inflate creates the tree, optionally adds
 * it to a parent, and delegates to bind. bind checks the children in that order and returns an
 * instance only when every one of them is present.
 */
package ag.sportradar.android.spott.databinding;

import ag.sportradar.android.spott.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OttProfileSubscriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView dateValue;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceValue;

  @NonNull
  public final TextView title;

  private OttProfileSubscriptionBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull TextView dateValue, @NonNull TextView price, @NonNull TextView priceValue,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.date = date;
    this.dateValue = dateValue;
    this.price = price;
    this.priceValue = priceValue;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OttProfileSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OttProfileSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes only layout params; attaching is done by the addView below and
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.ott_profile_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OttProfileSubscriptionBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id on the first absent child. With date and dateValue present but price
    // missing, the message names price, and priceValue and title are never searched.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dateValue;
      TextView dateValue = ViewBindings.findChildViewById(rootView, id);
      if (dateValue == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.priceValue;
      TextView priceValue = ViewBindings.findChildViewById(rootView, id);
      if (priceValue == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Every field is non-null here; the cast fails unless the root is a LinearLayout.
      return new OttProfileSubscriptionBinding((LinearLayout) rootView, date, dateValue, price,
          priceValue, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

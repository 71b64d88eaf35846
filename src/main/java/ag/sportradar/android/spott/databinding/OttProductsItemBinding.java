/*
 * Binds one product card, whose root is a LinearLayout. It exposes a benefits container, a choose
 * button, four price-related text views, an icon and a title. bind looks up eight children by ID
 * in turn and stops at the first missing one. productBackground is not looked up: it is the root
 * itself, so it and getRoot refer to the same view.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OttProductsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Container for benefit rows, presumably filled with OttProductsItemBenefitBinding roots by the
   * caller; this class never adds children to it.
   */
  @NonNull
  public final LinearLayout benefits;

  @NonNull
  public final AppCompatButton chooseButton;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceCurrency;

  @NonNull
  public final TextView priceDescription;

  @NonNull
  public final TextView pricePeriod;

  /**
   * Same object as rootView, stored a second time under its own name; see bind.
   */
  @NonNull
  public final LinearLayout productBackground;

  @NonNull
  public final ImageView productIcon;

  @NonNull
  public final TextView title;

  private OttProductsItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout benefits,
      @NonNull AppCompatButton chooseButton, @NonNull TextView price,
      @NonNull TextView priceCurrency, @NonNull TextView priceDescription,
      @NonNull TextView pricePeriod, @NonNull LinearLayout productBackground,
      @NonNull ImageView productIcon, @NonNull TextView title) {
    this.rootView = rootView;
    this.benefits = benefits;
    this.chooseButton = chooseButton;
    this.price = price;
    this.priceCurrency = priceCurrency;
    this.priceDescription = priceDescription;
    this.pricePeriod = pricePeriod;
    this.productBackground = productBackground;
    this.productIcon = productIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OttProductsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OttProductsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to LayoutInflater; the view is added with addView instead,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.ott_products_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OttProductsItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID last searched for, so the exception names the first missing child.
    // For example, with price present and priceCurrency absent, the message names priceCurrency
    // and nothing after it is searched.
    missingId: {
      id = R.id.benefits;
      LinearLayout benefits = ViewBindings.findChildViewById(rootView, id);
      if (benefits == null) {
        break missingId;
      }

      id = R.id.chooseButton;
      AppCompatButton chooseButton = ViewBindings.findChildViewById(rootView, id);
      if (chooseButton == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.priceCurrency;
      TextView priceCurrency = ViewBindings.findChildViewById(rootView, id);
      if (priceCurrency == null) {
        break missingId;
      }

      id = R.id.priceDescription;
      TextView priceDescription = ViewBindings.findChildViewById(rootView, id);
      if (priceDescription == null) {
        break missingId;
      }

      id = R.id.pricePeriod;
      TextView pricePeriod = ViewBindings.findChildViewById(rootView, id);
      if (pricePeriod == null) {
        break missingId;
      }

      // The view this field stands for is the root, and findChildViewById searches only inside the
      // root's children, so the root is taken directly by a cast. No ID is checked for it, and a
      // missing-view error can never name it; a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout productBackground = (LinearLayout) rootView;

      id = R.id.productIcon;
      ImageView productIcon = ViewBindings.findChildViewById(rootView, id);
      if (productIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast twice, once for productBackground and once here, and both refer to the
      // same view.
      return new OttProductsItemBinding((LinearLayout) rootView, benefits, chooseButton, price,
          priceCurrency, priceDescription, pricePeriod, productBackground, productIcon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

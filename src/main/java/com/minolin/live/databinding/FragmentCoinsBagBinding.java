/*
 * Wraps the coins-bag layout, whose root must be a LinearLayout holding a RecyclerView with id
 * coin_list_view, and gives typed access to both. Both inflate overloads lead into bind, which
 * looks the list up once and builds the object. A caller can also call bind directly on a view it
 * has already inflated.
 */
package com.minolin.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minolin.live.R;

public final class FragmentCoinsBagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView coinListView;

  private FragmentCoinsBagBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView coinListView) {
    this.rootView = rootView;
    this.coinListView = coinListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCoinsBagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCoinsBagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false, so the parent only supplies layout
    // parameters. Attaching happens separately below, which makes bind receive the layout's own
    // root; with true, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_coins_bag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCoinsBagBinding bind(@NonNull View rootView) {
    // The first required view that is not found ends the lookup and is reported by its id.
    int id;
    missingId: {
      id = R.id.coin_list_view;
      RecyclerView coinListView = ViewBindings.findChildViewById(rootView, id);
      if (coinListView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, and it runs only
      // after the list was found.
      return new FragmentCoinsBagBinding((LinearLayout) rootView, coinListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Shows the user's favorite items in a grid of square cells, each a third of the screen wide, and
 * opens an item's detail page on tap. Each view creation starts a WSFavoriteItems fetch with the
 * page's progress view. The response stores the list, then on the UI thread installs a fresh
 * adapter, reapplies the grid state saved in onPause and sets the empty message. The view is
 * inflated in onCreateView directly, and createContentView returns null.
 */
package com.syrato.museumibeacon.fragments.infos.favorities;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.FavoriteGridCellBinding;
import com.syrato.museumibeacon.entities.ItemInfoEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.widgets.NoContentView;
import com.syrato.museumibeacon.widgets.ProgressView;
import com.syrato.museumibeacon.ws.WSApp;
import com.syrato.museumibeacon.ws.WSFavoriteItems;

import java.util.ArrayList;

public class MyFavoritiesItemFrag extends BaseFragment implements AdapterView.OnItemClickListener, WSFavoriteItems.FavoriteItemsResponse {

  private ArrayList<ItemInfoEntity> items;
  private Parcelable saveState;
  private GridView items_grid;
  private ProgressView progress;
  private NoContentView not_favorites;

  public MyFavoritiesItemFrag () {
    // Same tag as the host pager.
    mFragmentTag = MyFavoritiesFragment.FRAGMENT_TAG;
  }

  public static MyFavoritiesItemFrag newInstance () {
    return new MyFavoritiesItemFrag();
  }

  @Override
  public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View contentView = inflater.inflate (R.layout.fragment_favorities_items, container, false);

    items_grid = contentView.findViewById (R.id.items_grid);
    not_favorites = contentView.findViewById (R.id.not_favorites);
    progress = contentView.findViewById (R.id.progress);

    // The empty-state text is replaced only when the app defines a plural item name; otherwise the
    // layout's own text stays.
    if (WSApp.getParametr ("item_name_plural").length() > 0) {
      not_favorites.setText (replace_items (getString (R.string.favorite_not_item_text)));
    }
    items_grid.setOnItemClickListener (this);
    return contentView;
  }

  @Override
  public void onViewCreated (View view, @Nullable Bundle savedInstanceState) {
    // Runs on every view creation, so returning to this tab loads the favorites again.
    new WSFavoriteItems (getActivity(), this).async (progress);
  }

  @Override
  public void onPause () {
    super.onPause();
    // Grid scroll state kept so the next response can apply it after building its adapter.
    saveState = items_grid.onSaveInstanceState();
  }

  @Override
  public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
    // Position indexes items, the same list the adapter was built from in the last response.
    addItemDetailPage (items.get (position));
  }

  @Override
  public void favoriteListResponse (ArrayList<ItemInfoEntity> items) {
    this.items = items;
    if (getActivity() != null) {
      getActivity().runOnUiThread (new Runnable() {
        @Override
        public void run () {
          // Each response builds a new adapter that replaces the old one. The saved state is
          // applied afterwards, so the grid returns to its earlier scroll position.
          items_grid.setAdapter (new ItemsInfoAdapter (getActivity(), MyFavoritiesItemFrag.this.items));
          if (saveState != null) items_grid.onRestoreInstanceState (saveState);
          not_favorites.setVisibility (MyFavoritiesItemFrag.this.items.size() > 0 ? View.GONE : View.VISIBLE);
        }
      });
    }
  }

  @Override
  public View createContentView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return null;
  }

  @Override
  public void error () {

  }

  public class ItemsInfoAdapter extends BaseAdapter {

    private ArrayList<ItemInfoEntity> data;
    private Context context;
    private int size;

    public ItemsInfoAdapter (Context context, ArrayList<ItemInfoEntity> data) {
      // The side of each square cell is a third of the screen width in pixels: 1080 gives 360.
      size = context.getResources().getDisplayMetrics().widthPixels / 3;
      this.data = data;
      this.context = context;
    }

    public void refresh (ArrayList<ItemInfoEntity> data) {
      this.data = data;
      notifyDataSetInvalidated();
    }

    @Override
    public int getCount () {
      return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem (int position) {
      return data.get (position);
    }

    @Override
    public long getItemId (int position) {
      return position;
    }

    @Override
    public View getView (int position, View convertView, ViewGroup parent) {

      // A fresh cell is inflated only when no binding comes from the recycled view. Width and
      // height are set on every call, for new and recycled cells alike.
      FavoriteGridCellBinding gridCellBinding = DataBindingUtil.getBinding (convertView);

      if (gridCellBinding == null) {
        gridCellBinding = DataBindingUtil.inflate (LayoutInflater.from (context), R.layout.favorite_grid_cell, parent, false);
      }

      gridCellBinding.favoriteGridCell.getLayoutParams().width = size;
      gridCellBinding.favoriteGridCell.getLayoutParams().height = size;

      gridCellBinding.image.setImageSquare (data.get (position).getImage());

      ItemInfoEntity entity = data.get (position);

      gridCellBinding.name.setText (entity.getName());
      // The AR icon shows only for entities whose isHas_ar_sdks is true, and is hidden for all
      // others.
      gridCellBinding.arIcon.setVisibility (entity.isHas_ar_sdks() ? View.VISIBLE : View.GONE);

      return gridCellBinding.getRoot();
    }
  }
}

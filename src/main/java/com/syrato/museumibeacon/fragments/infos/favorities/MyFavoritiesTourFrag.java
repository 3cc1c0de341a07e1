/*
 * Shows the user's favorite tours in a grid of square cells with a swing-in animation, and opens a
 * tour's detail page on tap. Each view creation shows the empty message and starts a
 * WSFavoriteTours fetch. Its response stores the list, then on the UI thread updates the message
 * and refreshes the existing adapter. A tap first loads the full tour by id through WSTours, and
 * tourDetailsResponse then opens TourDetailsFragment. The view is inflated in onCreateView
 * directly, and createContentView returns null.
 */
package com.syrato.museumibeacon.fragments.infos.favorities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.FavoriteGridCellBinding;
import com.syrato.museumibeacon.databinding.FragmentFavoritiesToursBinding;
import com.syrato.museumibeacon.entities.TourEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.fragments.tours.TourDetailsFragment;
import com.syrato.museumibeacon.ws.WSFavoriteTours;
import com.syrato.museumibeacon.ws.WSTours;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyFavoritiesTourFrag extends BaseFragment implements WSFavoriteTours.FavoriteToursResponse, WSTours.WSTourDetailsResponse {

  private FragmentFavoritiesToursBinding binding;
  /**
   * Null until the first response; a rebuilt view starts its adapter from this list.
   */
  private ArrayList<TourEntity> items;
  private ToursListAdapter adapter;
  private SwingBottomInAnimationAdapter animAdapter;

  public static MyFavoritiesTourFrag newInstance () {
    return new MyFavoritiesTourFrag();
  }

  public MyFavoritiesTourFrag () {
    mFragmentTag = MyFavoritiesFragment.FRAGMENT_TAG;
  }

  @Override
  public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate (inflater, R.layout.fragment_favorities_tours, container, false);
    // The animation adapter wraps the plain one and gets the grid before being attached. The plain
    // adapter stays in its own field so responses can refresh it.
    animAdapter = new SwingBottomInAnimationAdapter (adapter = new ToursListAdapter (getActivity(), items));
    animAdapter.setAbsListView (binding.toursGrid);
    binding.toursGrid.setAdapter (animAdapter);

    binding.toursGrid.setOnItemClickListener (new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
        // Only the tapped tour's id is used, to fetch the full tour while the page progress shows.
        // The result arrives in tourDetailsResponse.
        new WSTours (getActivity(), items.get (position).getId(), MyFavoritiesTourFrag.this).async (getProgress());
      }
    });
    return binding.getRoot();
  }

  @Override
  public void onViewCreated (View view, @Nullable Bundle savedInstanceState) {
    // Shown up front, so the message stays visible until a response reports at least one tour.
    binding.notFavorites.setVisibility (View.VISIBLE);
    new WSFavoriteTours (getActivity(), this).async (binding.progress);
  }

  @Override
  public void favoriteToursResponse (ArrayList<TourEntity> items) {
    this.items = items;
    if (getActivity() != null) {
      getActivity().runOnUiThread (new Runnable() {
        @Override
        public void run () {
          // Uses the callback's list rather than the field, though both hold the same reference at
          // this point.
          binding.notFavorites.setVisibility (items.size() > 0 ? View.GONE : View.VISIBLE);
          adapter.refresh (items);
        }
      });
    }
  }

  @Override
  public void tourDetailsResponse (final TourEntity entity) {
    if (getActivity() != null) {
      getActivity().runOnUiThread (new Runnable() {
        @Override
        public void run () {
          // Opening the page is posted to the UI thread and skipped when the fragment has no
          // activity.
          addPage (TourDetailsFragment.newInstance (entity));
        }
      });
    }
  }

  @Override
  public View createContentView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return null;
  }

  public class ToursListAdapter extends BaseAdapter {

    private List<TourEntity> data;
    private Context context;
    private int size;

    public ToursListAdapter (Context context, List<TourEntity> data) {
      this.context = context;
      this.data = data;
      // The cell side is a third of the screen width in pixels; 1080 gives 360.
      size = context.getResources().getDisplayMetrics().widthPixels / 3;
      this.data = data;
      this.context = context;
    }

    public void refresh (List<TourEntity> data) {
      // Equal sizes (4 tours then 4) rebind rows in place through notifyDataSetChanged. A size
      // change or a null list on either side invalidates the data set instead.
      boolean same_sized = data != null && this.data != null && this.data.size() == data.size();
      this.data = data;
      if (same_sized) notifyDataSetChanged();
      else notifyDataSetInvalidated();
    }

    @Override
    public int getCount () {
      return data == null ? 0 : data.size();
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
      // height are set on every call.
      FavoriteGridCellBinding gridCellBinding = DataBindingUtil.getBinding (convertView);

      if (gridCellBinding == null) {
        gridCellBinding = DataBindingUtil.inflate (LayoutInflater.from (context), R.layout.favorite_grid_cell, parent, false);
      }

      gridCellBinding.favoriteGridCell.getLayoutParams().width = size;
      gridCellBinding.favoriteGridCell.getLayoutParams().height = size;

      TourEntity entity = data.get (position);
      gridCellBinding.image.setImageResource (entity.getImage());
      gridCellBinding.name.setText (entity.getName());
      // Tour cells always hide the AR icon that the shared cell layout carries.
      gridCellBinding.arIcon.setVisibility (View.GONE);

      return gridCellBinding.getRoot();
    }
  }
}

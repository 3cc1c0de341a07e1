/*
 * Shows nearby exhibit items in a three-column grid: it fetches all items through WSItemInfo,
 * caches them in a static list with a five-minute expiry, and shows only those whose id is in the
 * near-me set that MainActivity provides. refreshGrid turns that id set into positions in the item
 * list (visible_item). The inner adapter then diffs those positions against what it shows,
 * removing and inserting rows one by one when the item list object is unchanged. The id set is
 * re-read on resume and on each VISIBLE_ITEMS broadcast while resumed, and tapping a cell opens
 * the item's detail page.
 */
package com.syrato.museumibeacon.fragments.explore.nearby;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.MainActivity;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.FragmentNearbyTabItemsBinding;
import com.syrato.museumibeacon.databinding.NearbyItemCellBinding;
import com.syrato.museumibeacon.entities.ItemInfoEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.utils.AppUtils;
import com.syrato.museumibeacon.ws.WSItemInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NearbyTabItems extends BaseFragment implements View.OnClickListener, WSItemInfo.WSItemInfoListResponse {

    /**
     * Expiry time in milliseconds, not the time of the last fetch. Like items it is static, so a
     * new fragment created within five minutes of a response reuses the cached list.
     */
    private static long item_list_refresh;

    /**
     * Item list from the last response; because it is static, every instance shares it.
     */
    private static List<ItemInfoEntity> items;

    private FragmentNearbyTabItemsBinding binding;

    /**
     * Screen width in pixels, read in createContentView; item_size holds a third of it so three
     * square cells fill a row.
     */
    private int width;
    private int item_size;

    private ItemsAdapter adapter;

    /**
     * Static, so getFragment sets it for the next instance, and every later instance sees the most
     * recent value.
     */
    private static String sectionName;

    /**
     * Positions in items (not ids) of the entries whose id is near the user; refreshGrid rebuilds
     * it and the adapter reads it.
     */
    private Set<Integer> visible_item = new HashSet<>();

    private BroadcastReceiver mReceiver;

    /**
     * Ids near the user, taken from MainActivity; while it is null or empty the grid shows
     * nothing.
     */
    private Set<Integer> items_id = null;

    public NearbyTabItems() {
        createBaseContent = false;
    }

    /**
     * Stores the section name in the static field before returning, so createContentView can put
     * it into the empty-state text.
     */
    public static NearbyTabItems getFragment(String secName) {
        sectionName = secName;
        return new NearbyTabItems();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentNearbyTabItemsBinding.inflate(inflater, container, false);
        if (sectionName != null) {
            binding.noContent.setText(getString(R.string.no_nearby_text, sectionName));
        }

        width = getResources().getDisplayMetrics().widthPixels;
        // Example: a 1080 px wide screen gives 360 px cells.
        item_size = width / 3;

        binding.list.setLayoutManager(new GridLayoutManager(getActivity(), 3, RecyclerView.VERTICAL, false));
        binding.list.setAdapter(adapter = new ItemsAdapter());

        // The empty view's refresh action fetches the full item list again.
        binding.noContent.setOnRefreshListener(() -> new WSItemInfo(getActivity(), NearbyTabItems.this).addTimeout(binding.noContent).async(binding.progress));

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.whats_nearby);

        if (getActivity() != null && getActivity() instanceof MainActivity) {
            items_id = ((MainActivity)getActivity()).getItemsNearMe();
        }

        // Reuses the cached list while its expiry time is in the future; otherwise it requests the
        // items, and the response arrives in itemInfoListResponse.
        if (items != null && item_list_refresh > System.currentTimeMillis()) {
            refreshGrid();
        } else {
            new WSItemInfo(getActivity(), this).addTimeout(binding.noContent).async(binding.progress);
        }

        // Created here; onResume, which runs after onViewCreated, registers it.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().contentEquals("com.syrato.museumibeacon.VISIBLE_ITEMS")) {
                    if (getActivity() != null && getActivity() instanceof MainActivity) {
                        items_id = ((MainActivity)getActivity()).getItemsNearMe();
                    }

                    AppUtils.showList("NearestItems", items_id);

                    refreshGrid();
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.syrato.museumibeacon.VISIBLE_ITEMS");
        // Registered here and unregistered in onPause, so the two calls stay paired across each
        // resume and pause.
        getActivity().registerReceiver(mReceiver, filter);

        if (getActivity() != null && getActivity() instanceof  MainActivity) {
            items_id = ((MainActivity)getActivity()).getItemsNearMe();
        }

        // Rebuilds from the ids read just above, so the grid matches the near-me set at the moment
        // of resuming.
        refreshGrid();
    }

    @Override
    public void onPause() {
        super.onPause();

        getActivity().unregisterReceiver(mReceiver);
    }

    @Override
    public void onClick(View view) {
        // Each cell carries its item in the view tag, set in ViewHolder.init; clicks on other
        // views, or on views without an item tag, are ignored.
        if (view.getId() == R.id.nearby_item_cell && view.getTag() != null && view.getTag() instanceof ItemInfoEntity) {
            addItemDetailPage((ItemInfoEntity) view.getTag());
        }
    }

    @Override
    public void itemInfoListResponse(ArrayList<ItemInfoEntity> pItems) {
        // Stored before refreshGrid, so the new positions are computed against the new list.
        items = pItems;

        refreshGrid();

        // Set new refresh time
        item_list_refresh = System.currentTimeMillis() + (1000 * 60 * 5);
    }

    private void refreshGrid() {
        // visible_item is cleared and refilled in place; the adapter copies it or diffs against it
        // on the UI thread. Example: items with ids 10, 20, 30 and a near-me set {30, 10} give
        // positions {0, 2}.
        visible_item.clear();
        if (items != null && items_id != null && items_id.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                int id = items.get(i).getId();
                if (items_id.contains(id)) {
                    visible_item.add(i);
                }
            }
        }

        // Returns without touching the views when the fragment is detached, after visible_item has
        // already been updated.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any exception thrown while updating the views is caught and dropped.
                try {
                    adapter.refresh();

                    int count = 0;
                    if (visible_item != null) {
                        count = visible_item.size();
                    }

                    binding.noContent.setText(replace_items(getString(R.string.no_nearby_items_text)));
                    binding.noContent.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
                } catch (Exception ex) {
                    // ignore
                }
            }
        });
    }

    /**
     * Adapter whose rows are positions into mDataSet, held in visibled in the order that refresh
     * sets.
     */
    public class ItemsAdapter extends RecyclerView.Adapter<ItemsAdapter.ViewHolder> {

        private static final String TAG = "CustomAdapter";

        private List<ItemInfoEntity> mDataSet = new ArrayList<>();

        /**
         * Indices into mDataSet, one per grid row; onBindViewHolder maps a row to its item through
         * this list.
         */
        private List<Integer> visibled = new ArrayList<>();

        public class ViewHolder extends RecyclerView.ViewHolder {
            private NearbyItemCellBinding binding;

            public ViewHolder(NearbyItemCellBinding pBinding) {
                super(pBinding.getRoot());
                this.binding = pBinding;

                // Cells are made item_size square when created, so each holder keeps that size
                // when rebound.
                binding.getRoot().getLayoutParams().width = item_size;
                binding.getRoot().getLayoutParams().height = item_size;
            }

            public View getContent() {
                return content;
            }

            public void init(final ItemInfoEntity pItem) {
                binding.imageItem.setImageResource(pItem.getImage().getSquare());
                binding.name.setText(pItem.getName());

                // The click goes to the fragment's onClick, which reads the item from the tag set
                // on the next line.
                binding.getRoot().setOnClickListener(NearbyTabItems.this);
                binding.getRoot().setTag(pItem);
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(NearbyItemCellBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int pPosition) {
            Log.d(TAG, "Element " + pPosition + " set.");
            viewHolder.init(mDataSet.get(visibled.get(pPosition)));
        }

        @Override
        public int getItemCount() {
            return visibled.size();
        }

        public void refresh() {
            // A different list object replaces the data and copies all visible positions, followed
            // by a full rebind. With the same list it diffs instead: positions that are shown and
            // still visible stay, shown positions no longer visible are removed, and new ones are
            // inserted.
            if (mDataSet != items && items != null) {
                mDataSet = items;
                visibled.clear();
                visibled.addAll(visible_item);
                this.notifyDataSetChanged();
            } else {
                // Example: with visibled [1, 4] and visible_item {4, 7}, 1 goes to remove and 4 is
                // dropped from keep, leaving keep {7}. Row 0 is then removed, giving [4], and 7 is
                // inserted at row 1, giving [4, 7].
                Set<Integer> keep = new HashSet<>(visible_item);
                Set<Integer> remove = new HashSet<>();

                for (int i = 0; i < visibled.size(); i++) {
                    final int id = visibled.get(i);
                    if (keep.contains(id)) {
                        keep.remove(id);
                    } else {
                        remove.add(id);
                    }
                }

                for (int id : remove) {
                    // The int argument makes remove act by row index, found first with indexOf;
                    // each removal is notified at its own row.
                    int pos = visibled.indexOf(id);
                    visibled.remove(pos);
                    notifyItemRemoved(pos);
                }

                for (int id : keep) {
                    int pos = 0;
                    // Skips past every entry not greater than id, so a list that is ascending
                    // stays ascending after the insert.
                    for (; pos < visibled.size() && visibled.get(pos) <= id; pos++);
                    visibled.add(pos, id);
                    notifyItemInserted(pos);
                }
            }
        }

        public void addItem(ItemInfoEntity pEntity) {
            mDataSet.add(pEntity);
            this.notifyItemInserted(mDataSet.size());
        }

        private void removeItem(int id) {
            for (int i = 0; i < mDataSet.size(); i++) {
                if (mDataSet.get(i).getId() == id) {
                    Log.i(TAG, "removeItem pos " + i);
                    mDataSet.remove(i);
                    this.notifyItemRemoved(i);
                    break;
                }
            }
        }
    }
}

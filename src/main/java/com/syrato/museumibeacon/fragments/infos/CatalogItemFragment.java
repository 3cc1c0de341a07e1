/*
 * Lists catalog items in a ListView, taken either from an ArrayList passed in the arguments or
 * from a WSItemInfo request made with a numeric id. The response arrives through
 * itemInfoListResponse. It stores the list and, on the UI thread, stops the swipe spinner and
 * hands the list to the adapter. Pull-to-refresh repeats the request only when an id was given,
 * and tapping a row opens the detail page of that entry in items.
 */
package com.syrato.museumibeacon.fragments.infos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.ItemListCellBinding;
import com.syrato.museumibeacon.entities.ItemInfoEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.ws.WSItemInfo;

import java.util.ArrayList;

public class CatalogItemFragment extends BaseFragment implements AdapterView.OnItemClickListener, WSItemInfo.WSItemInfoListResponse {
    /**
     * Argument key for the page title; when it is absent, onResume uses the catalog string.
     */
    public static final String BUNDLE_TITLE = "Title";
    private ItemsInfoGridAdapter adapter;

    private ListView listview;
    private SwipeRefreshLayout refreshLayout;
    private ArrayList<ItemInfoEntity> items;
    private String title = null;
    /**
     * Id sent to WSItemInfo; it stays 0 when the page was built from a list, and then a refresh
     * does nothing but stop the spinner.
     */
    private long items_id;


    public static CatalogItemFragment newInstance(ArrayList<ItemInfoEntity> items) {
        Bundle args = new Bundle();
        args.putSerializable("Item_Entity_KEY", items);
        CatalogItemFragment fragment = new CatalogItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The Integer id is unboxed when stored as a long, so a null id throws a NullPointerException.
     */
    public static CatalogItemFragment newInstance(Integer id, String title) {
        Bundle args = new Bundle();
        args.putLong("Item_Entity_ID", id);
        args.putString(BUNDLE_TITLE, title);
        CatalogItemFragment fragment = new CatalogItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle args = getArguments();
            if (args.containsKey("Item_Entity_KEY")) {
                items = (ArrayList<ItemInfoEntity>) args.getSerializable("Item_Entity_KEY");
                // A copy, so onDestroy empties this page's list and not the caller's.
                if (items != null) items = new ArrayList<>(items);
            }
            // The request starts before the view exists. A response that comes first only sets
            // items, and createContentView then builds the adapter from it; a later response goes
            // through refreshItems.
            if (args.containsKey("Item_Entity_ID")) {
                items_id = args.getLong("Item_Entity_ID");
                new WSItemInfo(getActivity(), Long.toString(items_id), this).async(getProgress());
            }
            if (getArguments().containsKey(BUNDLE_TITLE)) {
                title = getArguments().getString(BUNDLE_TITLE);
            }
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_catalog_item_info, container, false);
        listview = (ListView) v.findViewById(R.id.itemList);
        listview.setOnItemClickListener(this);
        // The adapter holds the same list object as items; a null items shows no rows until a
        // response arrives.
        adapter = new ItemsInfoGridAdapter(inflater, items);
        listview.setAdapter(adapter);
        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.refresh_content);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without an id there is nothing to reload, so the spinner is stopped at once.
                if (items_id > 0) {
                    // Unlike the first load, this call passes no progress indicator to async.
                    new WSItemInfo(getActivity(), Long.toString(items_id), CatalogItemFragment.this).async();
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
        return v;
    }

    @Override
    public void onDestroy() {
        // Empties the page's own list and drops view and adapter references.
        if (items != null) {
            items.clear();
        }
        items = null;
        adapter = null;
        listview = null;
        refreshLayout = null;
        title = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set in onResume so the title is applied again each time the page comes back to the
        // front.
        setTitle(title == null ? getString(R.string.catalog) : title);
    }

    private void refreshItems() {
        // Skips the update while there is no view or no data; after onDestroy listview is null, so
        // late responses change nothing.
        if (listview != null && items != null) {
            adapter.refresh(items);
        }
    }

    @Override
    public void itemInfoListResponse(ArrayList<ItemInfoEntity> _items) {
        // Stored at once on the calling thread; only the view work is posted to the UI thread.
        this.items = _items;
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                    refreshItems();
                }
            });
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                // The position indexes items, which matches the adapter's rows because refresh
                // hands the adapter that same list.
                addItemDetailPage(items.get(position));
            });
        }
    }

    public class ItemsInfoGridAdapter extends BaseAdapter {
        private ArrayList<ItemInfoEntity> data;
        private LayoutInflater inflater;
        private int max_width;

        public ItemsInfoGridAdapter(LayoutInflater _inflater, ArrayList<ItemInfoEntity> _data) {
            data = _data;
            inflater = _inflater;
            // Screen width in pixels, passed with every full image to the cell's image view.
            max_width = _inflater.getContext().getResources().getDisplayMetrics().widthPixels;
        }

        public void refresh(ArrayList<ItemInfoEntity> _data) {
            data = _data;
            // Invalidating tells the ListView the old data is gone, so every row is rebuilt from
            // the new list.
            notifyDataSetInvalidated();
        }

        @Override
        public int getCount() {
            return data != null ? data.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // getBinding gives null for a null convertView or one without a binding, so a new cell
            // is inflated; otherwise the recycled row's binding is reused.
            ItemListCellBinding cell = DataBindingUtil.getBinding(convertView);
            if (cell == null) {
                cell = DataBindingUtil.inflate(inflater, R.layout.item_list_cell, parent, false);
            }
            cell.image.setImageResource(data.get(position).getImage().getFull(), max_width);
            ItemInfoEntity item = data.get(position);
            cell.name.setText(item.getName());
            // The AR icon is shown only for items that report AR SDKs.
            cell.arIcon.setVisibility(item.isHas_ar_sdks() ? View.VISIBLE : View.GONE);
            return cell.getRoot();
        }
    }
}

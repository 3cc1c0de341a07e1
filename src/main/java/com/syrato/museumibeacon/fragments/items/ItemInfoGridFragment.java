/*
 * Shows a list of item entries, each row with a square image a third of the screen width wide, a
 * name, and an indicator shown only when the item has AR SDKs. The list comes either from a
 * serialized list in the arguments or from a WSItemInfo request started in onCreate with an id
 * from the arguments. That request reports back through itemInfoListResponse, which swaps the list
 * and hands it to the adapter on the UI thread. Pull-to-refresh repeats the request only when an
 * id above zero was given. Tapping a row opens that item's detail page through addItemDetailPage.
 */
package com.syrato.museumibeacon.fragments.items;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.ItemInfoEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.widgets.ResOvalImageView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;
import com.syrato.museumibeacon.ws.WSItemInfo;

import java.util.ArrayList;

/**
 * Fragment for display Item information
 */
public class ItemInfoGridFragment extends BaseFragment implements AdapterView.OnItemClickListener, WSItemInfo.WSItemInfoListResponse {
    /**
     * Key for the page title that onResume shows, falling back to R.string.catalog when it is
     * absent.
     */
    public static final String BUNDLE_TITLE = "Title";
    private ArrayList<ItemInfoEntity> items;
    private ListView listview;
    private ItemsInfoGridAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Stays 0 when the fragment was built from a list, and the refresh listener then stops the
     * spinner without sending a request.
     */
    private long items_id;
    private String title = null;

    /**
     * List-based factory: no id is stored, so no request is made and pull-to-refresh only hides
     * its spinner.
     */
    public static ItemInfoGridFragment newInstance(ArrayList<ItemInfoEntity> items) {
        Bundle args = new Bundle();
        args.putSerializable("Item_Entity_KEY", items);
        ItemInfoGridFragment fragment = new ItemInfoGridFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Id-based factory: the int id is later widened to long and sent to WSItemInfo as its decimal
     * string, for example 42 becomes "42".
     */
    public static ItemInfoGridFragment newInstance(int id, String title) {
        Bundle args = new Bundle();
        args.putInt("Item_Entity_ID", id);
        args.putString(BUNDLE_TITLE, title);
        ItemInfoGridFragment fragment = new ItemInfoGridFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            if (bundle.containsKey("Item_Entity_KEY")) {
                items = (ArrayList<ItemInfoEntity>) bundle.getSerializable("Item_Entity_KEY");
            }
            if (bundle.containsKey("Item_Entity_ID")) {
                items_id = bundle.getInt("Item_Entity_ID");
                // The request starts before any view exists; if it answers first, refreshItems
                // skips the adapter because listview is null, and createContentView then builds
                // the adapter from the list the response stored.
                WSItemInfo wsItemInfo = new WSItemInfo(getActivity(), Long.toString(items_id), this);
                // Only this first load passes getProgress(); the pull-to-refresh request calls
                // async() with no argument.
                wsItemInfo.async(getProgress());
            }
            if (getArguments().containsKey(BUNDLE_TITLE)) {
                title = getArguments().getString(BUNDLE_TITLE);
            }
        }

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_info_details, container, false);

        listview = (ListView) view.findViewById(R.id.itemList);
        listview.setOnItemClickListener(this);
        // The adapter keeps the same list reference as items, which may still be null here;
        // getCount then reports 0 rows.
        adapter = new ItemsInfoGridAdapter(inflater, items);
        listview.setAdapter(adapter);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_content);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (items_id > 0) {
                    WSItemInfo wsItemInfo = new WSItemInfo(getActivity(), Long.toString(items_id), ItemInfoGridFragment.this);
                    wsItemInfo.async();
                } else {
                    // With no id there is nothing to reload, so the spinner is stopped at once.
                    refreshLayout.setRefreshing(false);
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        // The adapter holds this same list, so clearing it also empties the adapter's data.
        if (items != null)
            items.clear();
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
        setTitle(title != null ? title : getString(R.string.catalog));
    }

    private void refreshItems() {
        // adapter is never null when listview is not, since createContentView sets both together.
        if (listview != null && items != null) {
            adapter.refresh(items);
        }

    }

    @Override
    public void itemInfoListResponse(ArrayList<ItemInfoEntity> entities) {
        // The list is stored on the calling thread before the UI post, so it is kept even when
        // there is no activity to display it.
        this.items = entities;
        if (getActivity() != null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (refreshLayout != null)
                        refreshLayout.setRefreshing(false);
                    refreshItems();
                }
            });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // position indexes the list the adapter currently displays, so the item is taken from it.
        final ItemInfoEntity item = (ItemInfoEntity) parent.getItemAtPosition(position);
        if (getActivity() != null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    addItemDetailPage(item);
                }
            });
    }

    //------------------------------------------------------------
    // Grid Adapter
    //------------------------------------------------------------
    public class ItemsInfoGridAdapter extends BaseAdapter {
        private int size;
        private LayoutInflater inflater;
        private ArrayList<ItemInfoEntity> data;
        private int strokeColor;
        private float strokeWidth;

        public ItemsInfoGridAdapter(LayoutInflater inflater, ArrayList<ItemInfoEntity> data) {
            this.data = data;
            this.inflater = inflater;
            // Each cell is a square a third of the screen width wide; for example, a 1080 px wide
            // screen gives 360 px.
            this.size = inflater.getContext().getResources().getDisplayMetrics().widthPixels / 3;
            this.strokeColor = inflater.getContext().getResources().getColor(R.color.stroke_color);
            this.strokeWidth = inflater.getContext().getResources().getDimension(R.dimen.stroke_size);
        }

        public void refresh(ArrayList<ItemInfoEntity> data) {
            this.data = data;
            // Replaces the reference instead of copying, then makes the ListView rebuild every row
            // from the new list.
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
            // Row ids are just positions, so they are not stable across a refresh.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            if (view == null) {
                view = inflater.inflate(R.layout.item_grid_list_cel, parent, false);
            }
            View image_content = view.findViewById(R.id.image_content);
            // Set on every bind, so recycled rows get the square size too.
            image_content.setLayoutParams(new LinearLayout.LayoutParams(size, size));

            ResOvalImageView image = (ResOvalImageView) view.findViewById(R.id.image);
            // Clears the recycled view's previous image before the new item's image is set.
            image.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            image.setImageSquare(data.get(position).getImage());
            image.drawStroke(strokeColor, strokeWidth);

            TypefacedTextView name = (TypefacedTextView) view.findViewById(R.id.name);
            ItemInfoEntity item = data.get(position);
            name.setText(item.getName());

            View icon_ar = view.findViewById(R.id.ar_icon);
            icon_ar.setVisibility(item.isHas_ar_sdks() ? View.VISIBLE : View.GONE);

            return view;
        }
    }
}

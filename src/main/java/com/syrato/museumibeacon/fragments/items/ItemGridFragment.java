/*
 * Shows the items of a site section in a ListView and opens an item's detail page on tap. The
 * section comes from the fragment arguments; once the view exists, a WSSiteSection request loads
 * its details and calls singleSectionResponse, which stores the items and installs a new adapter
 * on the UI thread. Pull-to-refresh sends the same request with a forced refresh, and the same
 * response stops the spinner. showPurchaseDialog is called with the section's in-app-purchase flag
 * at start and again with the fetched detail's flag.
 */
package com.syrato.museumibeacon.fragments.items;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.ItemGridListCelBinding;
import com.syrato.museumibeacon.entities.ItemEntity;
import com.syrato.museumibeacon.entities.SectionDetailEntity;
import com.syrato.museumibeacon.entities.SiteSectionEntity;
import com.syrato.museumibeacon.fragments.BasePurchaseFregment;
import com.syrato.museumibeacon.ws.WSSiteSection;

import java.util.ArrayList;
import java.util.List;

public class ItemGridFragment extends BasePurchaseFregment implements AdapterView.OnItemClickListener, WSSiteSection.WSSingleSectionResponse {
    /**
     * onCreate reads this key, but newInstance never sets it, so title stays null unless a caller
     * adds it to the arguments.
     */
    public final static String BUNDLE_TITLE = "Title";

    private SiteSectionEntity section;
    private List<ItemEntity> items;
    private ListView itemList;
    private ImageButton grid_list;
    private SectionDetailEntity detail;
    private boolean is_grid = true;
    private String title = null;
    private SwipeRefreshLayout refreshLayout;

    /**
     * The section is stored under the key that onCreate reads back; putSerializable requires the
     * entity to be Serializable.
     */
    public static ItemGridFragment newInstance(SiteSectionEntity item) {
        Bundle args = new Bundle();
        args.putSerializable("SiteSectionEntity_KEY", item );
        ItemGridFragment fragment = new ItemGridFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both keys are optional; without a section, onViewCreated sends no request.
        if (getArguments() != null) {

            if(getArguments().containsKey("SiteSectionEntity_KEY")) {
                section = (SiteSectionEntity) getArguments().getSerializable("SiteSectionEntity_KEY");
            }

            if(getArguments().containsKey(BUNDLE_TITLE))
                title = getArguments().getString(BUNDLE_TITLE);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_catalog_item_info, container, false);

        itemList = rootView.findViewById(R.id.itemList);
        if(itemList != null) {
            itemList.setOnItemClickListener(this);
            // items is null on first creation, so the adapter shows zero rows until the response
            // arrives.
            itemList.setAdapter(new ItemsGridAdapter(getActivity(), items));
        }

        refreshLayout = rootView.findViewById(R.id.refresh_content);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh() {
                // Reuses this fragment as the response callback, so refreshed data goes through
                // singleSectionResponse just like the first load.
                new WSSiteSection(getActivity(), section.getId(), ItemGridFragment.this).setForceRefresh().async();
            }
        });

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(section != null) {
            // The first load passes the progress indicator; no request is made when section is
            // null.
            new WSSiteSection(getActivity(), section.getId(), this).async(getProgress());
            showPurchaseDialog(section.isIn_app_purchase());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A title from the arguments takes priority; otherwise the base class's getString lookup
        // is used, with a collection string as its default.
        setTitle(title != null ? title : getString("category_name", R.string.collection));
    }

    @Override
    public void singleSectionResponse(SectionDetailEntity itemEntity) {
        detail = itemEntity;
        items = itemEntity.getItems();

        if(getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A new adapter replaces the old one. onItemClick reads the list of the
                    // adapter that was clicked, so positions stay in step.
                    itemList.setAdapter(new ItemsGridAdapter(getActivity(), items));
                    showPurchaseDialog(detail.isIn_app_purchase());
                    refreshLayout.setRefreshing(false);
                }
            });
        }
    }

    //region Click listener

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions index the list held by the adapter that showed the clicked row, so they match
        // even while a newer items field waits for its adapter swap.
        addItemDetailPage((ItemEntity) parent.getItemAtPosition(position));
    }

    //endregion

    //region Adapter

    public class ItemsGridAdapter extends BaseAdapter {

        private List<ItemEntity> data;
        private Context context;
        private int size;
        private int strokeColor;
        private float strokeWidth;

        /**
         * size is one third of the screen width in pixels, truncated: a 1080 px screen gives 360
         * px square image containers.
         */
        public ItemsGridAdapter(Context context, List<ItemEntity> data) {
            size = context.getResources().getDisplayMetrics().widthPixels / 3;
            this.data = data;
            this.context = context;
            strokeColor = context.getResources().getColor(R.color.stroke_color);
            strokeWidth = context.getResources().getDimension(R.dimen.stroke_size);
        }

        public void refresh(ArrayList<ItemEntity> data) {
            this.data = data;
            notifyDataSetInvalidated();
        }

        @Override
        public int getCount() {
            return data != null ? data.size() : 0;
        }
        @Override
        public Object getItem(int i) {
            // Returns the ItemEntity that onItemClick reads through getItemAtPosition.
            return data.get(i);
        }
        @Override
        public long getItemId(int i) {
            // The position serves as the id, so ids are not stable across data changes.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled row that already has a binding is reused; otherwise a new cell is
            // inflated without attaching it, because the ListView adds it itself.
            ItemGridListCelBinding binding = DataBindingUtil.getBinding(convertView);

            if (binding == null) {
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_grid_list_cel,parent,false);
            }

            ItemEntity entity = data.get(position);

            // The square size is applied again on every bind, since recycled cells pass through
            // here too.
            binding.imageContent.setLayoutParams(new LinearLayout.LayoutParams(size, size));

            // Each bind either sets or clears the image, so a recycled cell does not keep the
            // previous item's picture.
            if(entity.getImage() != null)
                binding.image.setImageResource(entity.getImage().getSquare());
            else
                binding.image.clear();

            binding.name.setText(entity.getName());

            // GONE, unlike INVISIBLE, also frees the icon's space when the item reports no AR
            // SDKs.
            binding.arIcon.setVisibility(entity.isHas_ar_sdks() ? View.VISIBLE : View.GONE );

            return binding.getRoot();
        }

    }

    //endregion
}

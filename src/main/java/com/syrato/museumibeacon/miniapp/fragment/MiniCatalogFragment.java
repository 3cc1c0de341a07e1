/*
 * Lists the items of one category entity and opens an item's detail page when its row is tapped.
 * The category arrives in the fragment arguments, normally set through newInstance. Its id keys a
 * WSItemInfo request sent when the view is created, unless items were already loaded. The response
 * comes back through itemInfoListResponse, is kept in the items field and is handed to the inner
 * adapter on the UI thread, so a recreated view reuses it without another request.
 */
package com.syrato.museumibeacon.miniapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.MiniCatalogFragmentBinding;
import com.syrato.museumibeacon.databinding.MiniCategoryItemRowBinding;
import com.syrato.museumibeacon.entities.CategoryEntity;
import com.syrato.museumibeacon.entities.ItemInfoEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.ws.WSItemInfo;

import java.util.ArrayList;

public class MiniCatalogFragment extends BaseFragment implements WSItemInfo.WSItemInfoListResponse {


    public static final String BUNDLE_TITLE = "Title";
    private CategoryEntity item;
    private MiniCatalogFragmentBinding binding;
    private ItemsAdapter adapter;
    private ArrayList<ItemInfoEntity> items;
    /**
     * This is the id sent in the request. A CategoryEntity argument overrides an Item_Entity_ID
     * argument.
     */
    private int item_id;

    public static MiniCatalogFragment newInstance(CategoryEntity categoryEntity) {
        Bundle args = new Bundle();
        args.putSerializable("CategoryEntity", categoryEntity);
        MiniCatalogFragment fragment = new MiniCatalogFragment();
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            Bundle args = getArguments();
            // Item_Entity_ID is read first, so a CategoryEntity, when present, overwrites item_id.
            if(args.containsKey("Item_Entity_ID")) {
                item_id = args.getInt("Item_Entity_ID");
            }
            if(args.containsKey("CategoryEntity")) {
                item = (CategoryEntity) args.getSerializable("CategoryEntity");
                item_id = item.getId();
            }
        }
        showHeader = false;
        showRowTitle = true;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.mini_catalog_fragment, container, false);
        // This needs a CategoryEntity argument, because item is dereferenced for the title.
        // Arguments holding only Item_Entity_ID leave item null.
        setTitle(item.getName());
        // LinearLayoutManager built with only a context lays the rows out vertically.
        binding.list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A new adapter starts empty for each view and is filled in onViewCreated.
        adapter = new ItemsAdapter();
        binding.list.setAdapter(adapter);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // reuse already loaded items, otherwise request them from the server
        if(items != null) {
            adapter.refresh(items);
        } else {
            // This fragment is passed as the listener, so the result comes back in
            // itemInfoListResponse.
            WSItemInfo info = new WSItemInfo(getActivity(), item_id, this);
            info.async(getProgress());
        }
    }


    @Override
    public void itemInfoListResponse(ArrayList<ItemInfoEntity> items) {
        // The list is kept before the UI update is posted, so a view created later can refresh
        // from it without a new request.
        this.items = items;
        // RecyclerView changes are posted through runOnUiThread so they happen on the main thread.
        // The lambda reads this.items when it runs.
        runOnUiThread(() -> adapter.refresh(this.items));
    }


    class ItemsAdapter extends RecyclerView.Adapter<ItemsAdapter.ItemInfoHolder> {

        /**
         * Stays null until the first refresh, and getItemCount returns 0 until then.
         */
        ArrayList<ItemInfoEntity> tab = null;

        void refresh(ArrayList<ItemInfoEntity> tab) {
            this.tab = tab;
            // Every visible row is rebound, since no per-item change is reported.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return tab != null? tab.size() : 0;
        }

        @Override
        public ItemInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MiniCategoryItemRowBinding binding = MiniCategoryItemRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ItemInfoHolder(binding);
        }

        @Override
        public void onBindViewHolder(ItemInfoHolder holder, int position) {
            holder.bind(tab.get(position));
        }

        class ItemInfoHolder extends RecyclerView.ViewHolder {

            MiniCategoryItemRowBinding binding;

            public ItemInfoHolder(@NonNull MiniCategoryItemRowBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

            void bind(ItemInfoEntity info) {
                binding.itemName.setText(info.getName());
                binding.image.setImageResource(info.getImage().getSquare());
                // Each tap adds a detail page built for the entity this holder is currently bound
                // to.
                itemView.setOnClickListener(v -> {
                    addPage(MiniItemDetailFragment.newInstance(info));
                });
            }
        }
    }
}

/*
 * Lists dining or gift entries of one type with swipe-to-refresh, and opens the details page for a
 * tapped entry. The type and an optional preloaded list come from the arguments. A preloaded list
 * is shown at once and marks last_updated; otherwise onViewCreated fetches with a progress
 * indicator. Each response replaces data, and DineGiftsAdapter.refresh copies it into the
 * adapter's own list. Each row carries its entity as a tag, which onClick uses to open
 * DineGiftDetailsFragment by id.
 */
package com.syrato.museumibeacon.fragments.infos;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.DineGiftsItemCellBinding;
import com.syrato.museumibeacon.databinding.FragmentDineGiftsBinding;
import com.syrato.museumibeacon.entities.DineGiftEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.widgets.TypefacedTextView;
import com.syrato.museumibeacon.widgets.listlayout.ListLayoutItem;
import com.syrato.museumibeacon.ws.WSDineGift;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class DineGiftsFragment extends BaseFragment implements WSDineGift.WSGiftListResponse, View.OnClickListener, AdapterView.OnItemClickListener {

    public static DineGiftsFragment newInstance() {
        return new DineGiftsFragment();
    }

    /**
     * These type values choose the title in onViewCreated. Any other type, including the empty
     * default, gets the combined title.
     */
    public static final String GIFT = "gift";
    public static final String DINE = "dine";

    public static DineGiftsFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        DineGiftsFragment frag = new DineGiftsFragment();
        frag.setArguments(args);
        return frag;
    }

    /**
     * The list is stored in the arguments, so the first display needs no request.
     */
    public static DineGiftsFragment newInstance(String type, ArrayList<DineGiftEntity> data) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putSerializable("entities", data);
        DineGiftsFragment frag = new DineGiftsFragment();
        frag.setArguments(args);
        return frag;
    }

    /**
     * 0 means nothing loaded yet. It is set to the current time when data arrives from the
     * arguments or from a response.
     */
    private long last_updated = 0;
    private String type = "";
    private ArrayList<DineGiftEntity> data;
    private DineGiftsAdapter mAdapter;
    private FragmentDineGiftsBinding mainBinding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey("type")) {
            type = getArguments().getString("type");
        }
        if (getArguments() != null && getArguments().containsKey("entities")) {
            data = (ArrayList<DineGiftEntity>) getArguments().getSerializable("entities");
            last_updated = System.currentTimeMillis();
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainBinding = FragmentDineGiftsBinding.inflate(inflater, container, false);
        // A swipe refresh requests without the progress indicator. The spinner is stopped in
        // dinegiftListResponse or error.
        mainBinding.refreshContent.setOnRefreshListener(() ->
                new WSDineGift(getActivity(), type, this).async()
        );
        mAdapter = new DineGiftsAdapter();
        mainBinding.list.setAdapter(mAdapter);
        mainBinding.list.setOnItemClickListener(this);
        return mainBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Data is shown only when it is present and has been marked as loaded. Otherwise a fresh
        // request runs.
        if (data != null && last_updated > 0) {
            showList();
        } else {
            new WSDineGift(getActivity(), type, this).async(getProgress());
        }

        if (type.contentEquals(DINE)) setTitleFromParams("dining_name", R.string.dining);
        else if (type.contentEquals(GIFT)) setTitleFromParams("gifts_name", R.string.gifts);
        else setTitleFromParams("dine_gift_name", R.string.dine_and_gifts);
    }

    @Override
    public void onClick(View v) {
        // The tag is the entity set in getView. Details open by id only, so the details page
        // fetches the entry again.
        if (v.getTag() != null && v.getTag() instanceof DineGiftEntity) {
            addPage(DineGiftDetailsFragment.newInstance(((DineGiftEntity) v.getTag()).getId()));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row views carry the entity tag, so a list tap reuses onClick.
        onClick(view);
    }

    @Override
    public void dinegiftListResponse(final ArrayList<DineGiftEntity> dineGiftEntities) {
        // Stored before posting. If the view does not exist yet, onViewCreated later finds data
        // with last_updated set and shows it.
        data = dineGiftEntities;
        last_updated = System.currentTimeMillis();
        if (getActivity() != null)
            getActivity().runOnUiThread(() -> {
                if (mainBinding != null) {
                    mainBinding.refreshContent.setRefreshing(false);
                    // An empty response shows the no-content view, and a non-empty one hides it.
                    mainBinding.notDineGift.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                    showList();
                }
            });
    }

    @Override
    public void error() {
        // A failed request only stops the refresh spinner; the list shown stays.
        runOnUiThread(() -> {
            if (mainBinding != null) mainBinding.refreshContent.setRefreshing(false);
        });
    }

    private void showList() {
        // The adapter is null before createContentView, so a call that early does nothing.
        if (mAdapter != null) mAdapter.refresh();
    }

    /**
     * Keeps its own copy in mData, so a new data list appears only after refresh.
     */
    public class DineGiftsAdapter extends BaseAdapter {

        private List<DineGiftEntity> mData;

        public DineGiftsAdapter() {
        }

        public void refresh() {
            // The existing list is reused and cleared. With data null the adapter becomes empty.
            if (mData == null) mData = new ArrayList<>();
            else mData.clear();
            if (data != null) mData.addAll(data);

            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mData != null ? mData.size() : 0;
        }

        @Override
        public DineGiftEntity getItem(int position) {

            // A position at or beyond the count returns null instead of throwing.
            return mData != null && getCount() > position ? mData.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its binding. A null convertView, or one without a binding,
            // causes a new inflate.
            DineGiftsItemCellBinding binding = DataBindingUtil.getBinding(convertView);
            if (binding == null) {
                binding = DineGiftsItemCellBinding.inflate(LayoutInflater.from(getActivity()), parent, false);
            }

            DineGiftEntity item = getItem(position);
            // Loads the main photo by URL without using Picasso's memory cache.
            if (item.getMain_photo() != null && item.getMain_photo().getUrl() != null) {
                Picasso.get()
                        .load(item.getMain_photo().getUrl())
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .into(binding.image);
            } else {
                // Cancels any load still pending for a recycled view, so an earlier row's photo
                // cannot appear here, then clears the image.
                Picasso.get().cancelRequest(binding.image);
                binding.image.setImageDrawable(null);
            }
            binding.titleLabel.setText(Html.fromHtml(item.getInfo_name()));
            // This tag is what onClick reads to find the entry.
            binding.getRoot().setTag(item);
            // Applies binding changes now, before the row is returned for drawing.
            binding.executePendingBindings();
            return binding.getRoot();
        }
    }

    /**
     * A ListLayoutItem row showing a photo, a title and the description as plain text. resizeItem
     * sets the title height and fades the description as the row resizes.
     */
    public class Item extends ListLayoutItem {

        View content;
        ImageView image;
        TypefacedTextView title, item;

        public Item(Context context, DineGiftEntity entity) {
            super(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            content = inflater.inflate(R.layout.dine_gifts_item_cell, this, false);
            image = content.findViewById(R.id.image);
            title = content.findViewById(R.id.titleLabel);
            item = content.findViewById(R.id.itemLabel);
            if (entity.getMain_photo() != null && entity.getMain_photo().getUrl() != null) {
                Picasso.get()
                        .load(entity.getMain_photo().getUrl())
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .into(image);
            }
            title.setText(Html.fromHtml(entity.getInfo_name()));
            // The HTML is converted to plain text, dropping its styling.
            item.setText(Html.fromHtml(entity.getDescription()).toString());

            addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        @Override
        public void resizeItem(int height, int targetHeight) {
            title.getLayoutParams().height = height;
            // At or above the target height the description is hidden. Below it, alpha =
            // target/height - 1, capped at 1. For example, height 100 and target 150 give 0.5;
            // height 50 gives 1. Height 0 yields an infinite ratio in float math, so alpha is 1.
            if (height >= targetHeight) {
                item.setAlpha(0f);
            } else {
                float size = (targetHeight * 1f) / (height * 1f);
                float alpha = size < 2f ? size - 1 : 1f;
                item.setAlpha(alpha);
            }
        }
    }
}

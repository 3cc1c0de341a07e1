/*
 * Lists items that have augmented reality content, fetched with WSItemShort, and opens
 * ArDetailsFragment when one of them is tapped. Every time the view is created a request is sent,
 * and pull-to-refresh sends a forced one. itemListResponse stores the list and, on the UI thread,
 * stops the spinner, fills the adapter and shows or hides the empty placeholder. Rows carry their
 * ItemInfoEntity as a tag, which onClick reads. The inner Item class is a separate ListLayoutItem
 * row that fades its item label according to the height it is resized to.
 */
package com.syrato.museumibeacon.fragments.infos;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.FragmentAugmentedRealityBinding;
import com.syrato.museumibeacon.databinding.NewsItemCellBinding;
import com.syrato.museumibeacon.entities.ItemInfoEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.widgets.TypefacedTextView;
import com.syrato.museumibeacon.widgets.listlayout.ListLayoutItem;
import com.syrato.museumibeacon.ws.WSItemShort;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AugmentedRealityFragment extends BaseFragment implements View.OnClickListener, WSItemShort.WSItemShortListResponse, AdapterView.OnItemClickListener {

	private FragmentAugmentedRealityBinding mainBinding;
	/**
	 * Time in milliseconds of the latest response.
	 */
	private long last_updated = 0;
	private List<ItemInfoEntity> data;
	private AugmentedRealityAdapter mAdapter;


	public static AugmentedRealityFragment newInstance() {
		return new AugmentedRealityFragment();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleFromParams("augmented_reality_name", R.string.augmented_reality);
	}

	@Nullable
	@Override
	public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mainBinding = FragmentAugmentedRealityBinding.inflate(inflater, container, false);
		mainBinding.refreshContent.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				new WSItemShort(getActivity(), true, AugmentedRealityFragment.this).setForceRefresh().async();
			}
		});
		mAdapter = new AugmentedRealityAdapter();
		mainBinding.list.setAdapter(mAdapter);
		mainBinding.list.setOnItemClickListener(this);
		return mainBinding.getRoot();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		// Unlike a check on data, this fetches every time the view is created, even when a list is
		// already held.
		new WSItemShort(getActivity(), true, this).async(getProgress());
	}

	@Override
	public void itemListResponse(final List<ItemInfoEntity> data) {
		this.data = data;
		last_updated = System.currentTimeMillis();
		// When the fragment is detached, getActivity is null and the views are not updated, but
		// the new data is still kept in the field.
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The response can arrive after the view has been destroyed; the binding check
					// then skips the view updates.
					if (mainBinding != null) {
						mainBinding.refreshContent.setRefreshing(false);
						refresh(AugmentedRealityFragment.this.data);
						// The "no AR" placeholder shows when the list is null or empty.
						mainBinding.notAr.setVisibility(AugmentedRealityFragment.this.data != null && AugmentedRealityFragment.this.data.size() >= 1 ? View.GONE : View.VISIBLE);
					}
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() != null && v.getTag() instanceof ItemInfoEntity) {
			ItemInfoEntity entity = (ItemInfoEntity) v.getTag();
			// Only items with at least one AR entry open a page; a tap on any other item does
			// nothing.
			if (entity.getAr_sdks() != null && entity.getAr_sdks().size() > 0) {
				// Only the first AR entry is opened, together with the item's name and id.
				addPage(ArDetailsFragment.newInstance(entity.getAr_sdks().get(0), entity.getName(), entity.getId()));
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		onClick(view);
	}

	private void refresh(List<ItemInfoEntity> data) {
		if (mAdapter != null) {
			mAdapter.refresh(data);
		}
	}

	public class AugmentedRealityAdapter extends BaseAdapter {

		/**
		 * Null until the first refresh, so getCount reports 0 before any data arrives.
		 */
		List<ItemInfoEntity> mData;
		LayoutInflater inflater;

		public void refresh(List<ItemInfoEntity> data) {
			if (mData == null)
				mData = new ArrayList<>();
			else
				mData.clear();
			// A null response empties the list instead of failing.
			if (data != null)
				mData.addAll(data);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mData != null ? mData.size() : 0;
		}

		@Override
		public ItemInfoEntity getItem(int i) {
			// Positions at or past the end give null.
			return mData != null && mData.size() > i ? mData.get(i) : null;
		}

		@Override
		public long getItemId(int i) {
			ItemInfoEntity entity = getItem(i);
			return entity != null ? entity.getId() : 0L;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			// Reuses the binding of a recycled row, or inflates a new one when there is none.
			NewsItemCellBinding binding = DataBindingUtil.getBinding(view);
			if (binding == null)
				binding = NewsItemCellBinding.inflate(LayoutInflater.from(getActivity()), viewGroup, false);
			ItemInfoEntity entity = getItem(i);

			// The entity is used without a null check; ListView only asks for positions below
			// getCount, and getItem serves those.
			if (entity.getImage() != null && entity.getImage().getFull() != null && entity.getImage().getFull().getUrl() != null) {
				Picasso.get().load(entity.getImage().getFull().getUrl()).into(binding.image);
			} else {
				// Cancels a pending load on a recycled row and clears its old image when this item
				// has no full image URL.
				Picasso.get().cancelRequest(binding.image);
				binding.image.setImageDrawable(null);
			}
			binding.titleLabel.setText(entity.getName());
			// The tag carries the entity to onClick through onItemClick.
			binding.getRoot().setTag(entity);

			binding.executePendingBindings();
			return binding.getRoot();
		}
	}


	/**
	 * A standalone row view built from the news cell layout, showing the item's image and name,
	 * which a ListLayout can resize.
	 */
	public class Item extends ListLayoutItem {

		View content;
		TypefacedTextView title;
		TypefacedTextView item;
		TypefacedTextView date;
		ImageView image;

		public Item(Context context, ItemInfoEntity entity) {
			super(context);
			// The cell is inflated without attaching it, then added below with MATCH_PARENT in
			// both directions.
			content = LayoutInflater.from(context).inflate(R.layout.news_item_cell, this, false);
			image = (ImageView) content.findViewById(R.id.image);
			title = (TypefacedTextView) content.findViewById(R.id.titleLabel);
			item = (TypefacedTextView) content.findViewById(R.id.itemLabel);
			date = (TypefacedTextView) content.findViewById(R.id.dateLabel);
			if (entity.getImage() != null && entity.getImage().getFull() != null && entity.getImage().getFull().getUrl() != null) {
				Picasso.get().load(entity.getImage().getFull().getUrl()).memoryPolicy(MemoryPolicy.NO_CACHE).into(image);
			}

			title.setText(entity.getName());

			addView(content, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}

		@Override
		public void resizeItem(int height, int maxHeight) {
			title.getLayoutParams().height = height;
			if (height >= maxHeight) {
				item.setAlpha(0);
			} else {
				float factor = maxHeight * 1.0f / height;
				float alpha = factor < 2 ? factor - 1 : 1;
				item.setAlpha(alpha);
			}
		}
	}
}

/*
 * Lists news announcements fetched through WSNews, shows a placeholder when there are none and
 * opens a detail page when a row is tapped. onViewCreated requests the list only when none is held
 * yet, and pull-to-refresh sends a forced request. Each response is stored in newsListResponse and
 * then handed to refreshList on the UI thread, which fills the adapter. The list's scroll state is
 * saved in onPause and restored in createContentView, in onResume and once after a refresh, and is
 * then cleared.
 */
package com.syrato.museumibeacon.fragments.infos;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.FragmentAnnouncementsBinding;
import com.syrato.museumibeacon.databinding.NewsItemCellBinding;
import com.syrato.museumibeacon.entities.NewsEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.utils.DateHelper;
import com.syrato.museumibeacon.ws.WSNews;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementsFragment extends BaseFragment implements View.OnClickListener, WSNews.WSNewsListResponse, AdapterView.OnItemClickListener {

	private FragmentAnnouncementsBinding mainBinding;
	private List<NewsEntity> data;
	private AnnouncementsAdapter mAdapter;
	/**
	 * Time in milliseconds of the latest response; it is written on each newsListResponse.
	 */
	private long last_updated = 0;
	/**
	 * Saved ListView state, kept in a field so it survives the view being destroyed and rebuilt.
	 */
	private Parcelable saveList;


	public static AnnouncementsFragment newInstance() {
		return new AnnouncementsFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.annoucements);
	}


	@Nullable
	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mainBinding = FragmentAnnouncementsBinding.inflate(inflater, container, false);
		// The swipe starts a new forced request; its result comes back through newsListResponse,
		// where refreshList stops the spinner.
		mainBinding.refreshContent.setOnRefreshListener(() -> new WSNews(getActivity(), this).setForceRefresh().async());
		mainBinding.list.setOnItemClickListener(this);
		// Before the first response data is null and the adapter reports zero rows. When the view
		// is rebuilt later, data already loaded is shown at once.
		mAdapter = new AnnouncementsAdapter(data);
		mainBinding.list.setAdapter(mAdapter);

		if (saveList != null)
			mainBinding.list.onRestoreInstanceState(saveList);

		return mainBinding.getRoot();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Skips the request when data is already held, for example when the view is rebuilt after
		// returning from a detail page.
		if (data == null)
			new WSNews(getActivity(), this).async(getProgress());
	}

	@Override
	public void onPause() {
		super.onPause();
		saveList = mainBinding.list.onSaveInstanceState();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (saveList != null)
			mainBinding.list.onRestoreInstanceState(saveList);
	}

	@Override
	public void newsListResponse(ArrayList<NewsEntity> data) {
		this.data = data;
		last_updated = System.currentTimeMillis();
		// The response is applied through runOnUiThread because the adapter and views must only be
		// touched on the main thread.
		runOnUiThread(AnnouncementsFragment.this::refreshList);
	}

	private void refreshList() {
		if (mainBinding != null) {
			mainBinding.refreshContent.setRefreshing(false);
			if (mAdapter != null) {
				mAdapter.refresh(data);
			}

			if (saveList != null) {
				mainBinding.list.onRestoreInstanceState(saveList);
			}
			// Cleared after one use so later refreshes do not jump back to an old scroll position.
			saveList = null;

			// The "no announcements" view shows when data is null or empty and is hidden once at
			// least one entry exists.
			mainBinding.notAnnounce.setVisibility(data != null && data.size() >= 1 ? View.GONE : View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// getView stores each row's NewsEntity as its tag; rows without an entity carry a null tag
		// and are ignored here.
		if (v.getTag() != null && v.getTag() instanceof NewsEntity) {
			addPage(NewsDetailsFragment.newInstance((NewsEntity) v.getTag()));
		}
	}


	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// Forwards the tapped row view, whose tag holds the entity that onClick needs.
		onClick(view);
	}


	private class AnnouncementsAdapter extends BaseAdapter {

		List<NewsEntity> mList;

		public AnnouncementsAdapter(List<NewsEntity> mList) {
			this.mList = mList;
		}

		/**
		 * Empties the current list in place and copies every entry from data into it, then tells
		 * the ListView to redraw.
		 */
		public void refresh(List<NewsEntity> data) {
			if (mList == null)
				mList = new ArrayList<>();
			else
				mList.clear();
			mList.addAll(data);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mList != null ? mList.size() : 0;
		}

		@Override
		public NewsEntity getItem(int i) {
			// Positions at or past the end give null instead of throwing.
			return mList != null && getCount() > i ? mList.get(i) : null;
		}

		@Override
		public long getItemId(int i) {
			NewsEntity entity = getItem(i);
			return entity != null ? entity.getId() : 0L;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			// getBinding returns the binding of a recycled row, or null when there is no row view
			// to reuse, in which case a new row is inflated.
			NewsItemCellBinding binding = DataBindingUtil.getBinding(view);
			if (binding == null)
				binding = NewsItemCellBinding.inflate(LayoutInflater.from(getActivity()), viewGroup, false);

			NewsEntity entity = getItem(i);
			if (entity != null) {
				if (entity.getDefault_image() != null && entity.getDefault_image().getUrl() != null) {
					Picasso.get().load(entity.getDefault_image().getUrl()).memoryPolicy(MemoryPolicy.NO_CACHE).into(binding.image);
				} else {
					// Cancels any load still pending on a recycled row and clears its old picture,
					// so another entry's image cannot appear here.
					Picasso.get().cancelRequest(binding.image);
					binding.image.setImageDrawable(null);
				}

				binding.titleLabel.setText(entity.getTitle());
				// Announcements have no item name, so the cell's item label is always hidden.
				binding.itemLabel.setVisibility(View.GONE);
				binding.dateLabel.setText(DateHelper.getDayStr(entity.getDate_added()));
			}

			// The tag is set even when the entity is null, so onClick can tell that the row has
			// nothing to open.
			binding.getRoot().setTag(entity);
			binding.executePendingBindings();
			return binding.getRoot();
		}
	}

}

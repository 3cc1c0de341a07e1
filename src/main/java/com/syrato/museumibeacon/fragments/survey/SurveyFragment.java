/*
 * Lists survey sets and opens one when it is chosen. A list request fires on first view creation,
 * and its callback stores the data and refreshes the adapter on the UI thread; tapping a row, or
 * passing a survey id greater than zero, requests that survey's detail, whose callback pushes a
 * SurveyDetailFragment. Pull-to-refresh repeats the list request. Scroll and animation state are
 * saved in onPause and reapplied in onResume, in createContentView and once after new data
 * arrives.
 */
package com.syrato.museumibeacon.fragments.survey;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.SurveyDetailEntity;
import com.syrato.museumibeacon.entities.SurveySetEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.widgets.ResOvalImageView;
import com.syrato.museumibeacon.ws.WSSurveySet;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;

import java.util.ArrayList;
import java.util.List;

public class SurveyFragment extends BaseFragment implements WSSurveySet.WSSurveyListListener, WSSurveySet.WSSurveyDetailListener {

	private SwipeRefreshLayout refreshLayout;
	private ListView listView;
	private SurveyListAdapter adapter;
	private SwingBottomInAnimationAdapter animAdapter;
	/**
	 * Filled in onPause; saveList is cleared after it is reapplied following a list response.
	 */
	private Parcelable saveList, saveAdapter;

	/**
	 * Outlives the view, so a rebuilt view reuses the loaded list instead of requesting it again.
	 */
	private List<SurveySetEntity> data;

	/**
	 * Time of the last list response; pull-to-refresh only requests when the clock is past it.
	 */
	private long last_updated = 0;
	/**
	 * Zero means no survey is opened directly.
	 */
	private long survey_id = 0;

	public static SurveyFragment newInstance() {
		return new SurveyFragment();
	}

	/**
	 * Besides loading the list, the given survey is opened when the view is first built.
	 */
	public static SurveyFragment newInstance(long id) {
		Bundle b = new Bundle();
		b.putLong("survey_id", id);

		SurveyFragment f = new SurveyFragment();
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.survey);
		if (getArguments() != null) {
			if (getArguments().containsKey("survey_id")) {
				survey_id = getArguments().getLong("survey_id", survey_id);
			}
		}
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_survey, container, false);

		listView = root.findViewById(R.id.list_view);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clicks index into the adapter's list, the one whose rows are shown.
				new WSSurveySet(getActivity(), ((SurveySetEntity) parent.getItemAtPosition(position)).getId(), SurveyFragment.this).async(getProgress());
			}
		});

		refreshLayout = root.findViewById(R.id.refresh_content);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Otherwise the spinner is stopped here, since no response would stop it.
				if (System.currentTimeMillis() > last_updated) {
					new WSSurveySet(getActivity(), SurveyFragment.this).async();
				} else {
					refreshLayout.setRefreshing(false);
				}
			}
		});

		// data may still be null here; getCount then returns 0 until surveyListResponse calls
		// refresh.
		adapter = new SurveyListAdapter(getActivity(), data);

		// The animation adapter wraps the list adapter, so the ListView sees rows through it.
		animAdapter = new SwingBottomInAnimationAdapter(adapter);
		animAdapter.setAbsListView(listView);
		listView.setAdapter(animAdapter);

		if (saveList != null) {
			listView.onRestoreInstanceState(saveList);
		}
		if (saveAdapter != null) {
			animAdapter.onRestoreInstanceState(saveAdapter);
		}
		return root;

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Requests run only when no list is held yet; the list and detail requests may be in
		// flight together, and each answers through its own listener method.
		if (data == null) {
			new WSSurveySet(getActivity(), SurveyFragment.this).async(getProgress());
			if (survey_id > 0) {
				new WSSurveySet(getActivity(), survey_id, SurveyFragment.this).async(getProgress());
			}
		}
	}

	@Override
	public void surveyListResponse(ArrayList<SurveySetEntity> data) {
		// View updates go through runOnUiThread; with no activity attached, only the data and the
		// timestamp are kept.
		this.data = data;
		last_updated = System.currentTimeMillis();
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					refreshLayout.setRefreshing(false);
					adapter.refresh(SurveyFragment.this.data);
					if (saveList != null) {
						listView.onRestoreInstanceState(saveList);
					}
					saveList = null;
				}
			});

		}
	}

	@Override
	public void surveyDetailResponse(SurveyDetailEntity entity) {
		// Each detail response pushes a new detail screen.
		addPage(SurveyDetailFragment.newInstance(entity));
	}

	@Override
	public void error() {
	}

	public class SurveyListAdapter extends BaseAdapter {
		private Context context;
		private List<SurveySetEntity> data;
		private int strokeColor;
		private float strokeWidth;

		public SurveyListAdapter(Context context, List<SurveySetEntity> data) {
			this.context = context;
			this.data = data;
			strokeColor = context.getResources().getColor(R.color.stroke_color);
			strokeWidth = context.getResources().getDimension(R.dimen.stroke_size);
		}

		/**
		 * A same-sized list rebinds the existing rows with notifyDataSetChanged; a different size
		 * or a null on either side invalidates them. For example, 4 rows replaced by 4 rebind, and
		 * 4 replaced by 5 invalidate.
		 */
		public void refresh(List<SurveySetEntity> list) {
			boolean notify = (list != null && data != null && data.size() == list.size());
			data = list;
			if (notify)
				notifyDataSetChanged();
			else
				notifyDataSetInvalidated();
		}

		@Override
		public int getCount() {
			return (data == null) ? 0 : data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids follow list order rather than the survey.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.survey_row, parent, false);

				RowHolder holder = new RowHolder();
				holder.imageView = convertView.findViewById(R.id.image);
				holder.name = convertView.findViewById(R.id.title);

				convertView.setTag(holder);

			}
			SurveySetEntity entity = data.get(position);
			RowHolder holder = (RowHolder) convertView.getTag();

			holder.name.setText(entity.getName());

			// Recycled rows may still show another survey's image, so the view is cleared when
			// this survey has none.
			if (entity.getIntroImage() != null && entity.getIntroImage().getSquare() != null)
				holder.imageView.setImageResource(entity.getIntroImage().getSquare());
			else
				holder.imageView.clear();

			holder.imageView.drawStroke(strokeColor, strokeWidth);

			return convertView;
		}

		private class RowHolder {
			private ResOvalImageView imageView;
			private TextView name;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Saved here so that createContentView and onResume can put back the scroll and animation
		// state later.
		saveList = listView.onSaveInstanceState();
		saveAdapter = animAdapter.onSaveInstanceState();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (saveList != null) {
			listView.onRestoreInstanceState(saveList);
		}
		if (saveAdapter != null) {
			animAdapter.onRestoreInstanceState(saveAdapter);
		}
	}
}

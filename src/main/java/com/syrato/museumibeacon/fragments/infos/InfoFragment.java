/*
 * Shows a list of info entries fetched by WSInfo and opens an InfoDetailsFragment for the tapped
 * row. The first fetch starts in onViewCreated when no data is held yet, and later fetches come
 * from a pull-to-refresh on the list or on the empty-state view. The results arrive in
 * infoListResponse or error, and both switch to the UI thread before they touch views. The list's
 * scroll state and the animation adapter's state are captured in onPause and reapplied in
 * createContentView and onResume; the list state is also reapplied once after new data lands.
 */
package com.syrato.museumibeacon.fragments.infos;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.FragmentInfoBinding;
import com.syrato.museumibeacon.databinding.InfoRowBinding;
import com.syrato.museumibeacon.entities.InfoEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.ws.WSInfo;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;

import java.util.ArrayList;
import java.util.List;

public class InfoFragment extends BaseFragment implements WSInfo.WSInfoListResponse {

    /**
     * Null until the first response arrives; onViewCreated uses null to decide whether to fetch,
     * and the same list is handed to the adapter.
     */
    List<InfoEntity> data;
    /**
     * Time of the last response in milliseconds; 0 means no response has arrived yet.
     */
    private long last_updated = 0;
    private InfoListAdapter adapter;
    private SwingBottomInAnimationAdapter animAdapter;
    private FragmentInfoBinding binding;
    /**
     * List and animation-adapter states saved in onPause, so a rebuilt view can return to the same
     * scroll position.
     */
    private Parcelable saveList;
    private Parcelable saveAdapter;

    public static InfoFragment newInstance() {
        return new InfoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleFromParams("info_name", R.string.info);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_info, container, false);

        binding.infoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read from the adapter that shows it, which a refresh replaces only on
                // the UI thread.
                addPage(InfoDetailsFragment.newInstance((InfoEntity) parent.getItemAtPosition(position)));
            }
        });

        binding.refreshContent.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A request is sent only when the clock has moved past the last response time;
                // otherwise the spinner is stopped at once so it does not keep spinning.
                if (System.currentTimeMillis() > last_updated) {
                    new WSInfo(getActivity(), InfoFragment.this).addTimeout(binding.noContent).async();
                } else {
                    binding.refreshContent.setRefreshing(false);
                }
            }
        });


        // The empty-state view always sends a request and shows the progress indicator, without
        // the time check the list's swipe refresh makes.
        binding.noContent.setOnRefreshListener(() -> {
            new WSInfo(getActivity(), InfoFragment.this).addTimeout(binding.noContent).async(getProgress());
        });

        // The list adapter is wrapped so rows animate in from the bottom; data may still be null
        // here, which the adapter treats as zero rows.
        animAdapter = new SwingBottomInAnimationAdapter(adapter = new InfoListAdapter(getActivity(), data));
        animAdapter.setAbsListView(binding.infoListView);
        binding.infoListView.setAdapter(animAdapter);
        // Reapplies state captured in onPause when the fragment's view is rebuilt, e.g. after
        // returning from a details page.
        if (saveList != null) {
            binding.infoListView.onRestoreInstanceState(saveList);
        }
        if (saveAdapter != null) {
            animAdapter.onRestoreInstanceState(saveAdapter);
        }

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Held data means the view is being rebuilt, so no fetch is made and the empty-state view
        // is shown only for an empty list.
        if (data == null) {
            new WSInfo(getActivity(), this).addTimeout(binding.noContent).async(getProgress());
        } else {
            binding.noContent.setText(getString(R.string.no_info_title));
            binding.noContent.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
        }
    }


    @Override
    public void infoListResponse(final ArrayList<InfoEntity> data) {
        this.data = data;
        // Stamped before the UI update, so a later swipe refresh compares against this response's
        // arrival time.
        last_updated = System.currentTimeMillis();

        runOnUiThread(() -> {
            binding.refreshContent.setRefreshing(false);
            adapter.refresh(this.data);
            // The saved list position is applied once to the freshly loaded rows and then dropped,
            // so later responses do not jump back to it.
            if (saveList != null) {
                binding.infoListView.onRestoreInstanceState(saveList);
            }
            saveList = null;
            binding.noContent.setText(getString(R.string.no_info_title));
            binding.noContent.setVisibility(this.data.size() > 0 ? View.GONE : View.VISIBLE);
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        saveList = binding.infoListView.onSaveInstanceState();
        saveAdapter = animAdapter.onSaveInstanceState();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (saveList != null) {
            binding.infoListView.onRestoreInstanceState(saveList);
        }
        if (saveAdapter != null) {
            animAdapter.onRestoreInstanceState(saveAdapter);
        }
    }

    @Override
    public void error() {
        // Only the swipe spinner is stopped; the empty-state view and the current rows are left as
        // they are.
        runOnUiThread(() -> binding.refreshContent.setRefreshing(false));
    }

    private class InfoListAdapter extends BaseAdapter {
        private Context context;
        private List<InfoEntity> data;

        InfoListAdapter(Context context, List<InfoEntity> data) {
            this.context = context;
            this.data = data;
        }

        /**
         * A same-size list keeps the current row views and rebinds them through
         * notifyDataSetChanged; a size change or a null on either side invalidates the list
         * instead. For example, 5 rows to 5 rows rebinds, while 5 to 6 rows or null to 5
         * invalidates.
         */
        public void refresh(List<InfoEntity> data) {

            boolean same = data != null && this.data != null && this.data.size() == data.size();
            this.data = data;
            if (same) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

        @Override
        public int getCount() {
            // Zero rows until data has been loaded.
            if (data == null) {
                return 0;
            }
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, so ids are not stable across refreshes.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            InfoRowBinding b;
            // A recycled row that already carries an InfoRowBinding is reused; otherwise,
            // including when view is null, a new row is inflated.
            if ((b = DataBindingUtil.getBinding(view)) == null) {
                b = DataBindingUtil.inflate((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), R.layout.info_row, parent, false);
            }
            b.setInfo(data.get(position));
            // Applies the binding now rather than on the next frame, so the returned row already
            // shows this item.
            b.executePendingBindings();
            return b.getRoot();
        }
    }

}

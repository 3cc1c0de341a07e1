/*
 * Lists staff picks with pull-to-refresh and an empty view that offers its own refresh.
 * WSStaffPicks reports the list through staffPicksListResponse, which stores it, stamps
 * last_updated and then updates the adapter and the empty state on the UI thread. A row tap
 * requests that pick's details by id, and staffPicksDetailsResponse opens StaffPickDetailsFragment
 * with the result. A failure only stops the spinner. The list's scroll state is saved in onPause
 * and reapplied on rebuild, on resume and by the first response after a save.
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
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.StuffpickRowBinding;
import com.syrato.museumibeacon.entities.StaffPickEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.widgets.NoContentView;
import com.syrato.museumibeacon.ws.WSStaffPicks;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;

import java.util.ArrayList;
import java.util.List;

public class StaffPickFragment extends BaseFragment implements WSStaffPicks.WSStaffPicksListResponse, AdapterView.OnItemClickListener, WSStaffPicks.WSStaffPicksDetailsResponse {

    /**
     * Null until the first list response, and onViewCreated fetches only while it is null.
     */
    private List<StaffPickEntity> data ;
    private StaffPickAdapter adapter;
    private ListView list;
    private NoContentView not_staff_pick;
    /**
     * ListView state from onPause; the list response applies it once and then clears it.
     */
    private Parcelable saveList;

    public static StaffPickFragment newInstance() {
        return new StaffPickFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleFromParams("staff_pick_name", R.string.staff_picks);

    }
    private SwipeRefreshLayout refreshLayout;



    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v =  inflater.inflate(R.layout.fragment_staff_pick, container, false);



        not_staff_pick = (NoContentView) v.findViewById(R.id.not_staff_picks);
        // The empty view's own refresh fetches with the progress indicator, unlike the swipe
        // refresh below.
        not_staff_pick.setOnRefreshListener(() -> new WSStaffPicks(getActivity(), StaffPickFragment.this).addTimeout(not_staff_pick).async(getProgress()));

        // Staff Picks ListView
        list = (ListView) v.findViewById(R.id.staff_picks_listView);


        list.setOnItemClickListener(this);

        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.refresh_content);

        refreshLayout.setOnRefreshListener(() ->{
            // last_updated starts at 0, so before any response this check is true; when it fails
            // the spinner is stopped here, since no callback will do it.
            if(System.currentTimeMillis() > last_updated)
                new WSStaffPicks(getActivity(), StaffPickFragment.this).addTimeout(not_staff_pick).async();
            else
                refreshLayout.setRefreshing(false);
        });


        // data is null on the first build, but a rebuild after navigating back reuses the kept
        // list without refetching.
        adapter = new StaffPickAdapter(getActivity(),  data);
        // The animation wrapper is local, so its state is not saved across pauses.
        SwingBottomInAnimationAdapter animAdapter =  new SwingBottomInAnimationAdapter(adapter);
        animAdapter.setAbsListView(list);
        list.setAdapter(animAdapter);

        if(saveList!=null)
            list.onRestoreInstanceState(saveList);


        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        if(data==null)
            new WSStaffPicks(getActivity(), StaffPickFragment.this).addTimeout(not_staff_pick).async(getProgress());

    }

    /**
     * Time of the last list response in milliseconds; 0 means none yet.
     */
    private long last_updated=0;


     @Override
     public void staffPicksListResponse(ArrayList<StaffPickEntity> list) {
         // Fields are set before posting, so data and last_updated are current even before the UI
         // update runs.
         data = list;
         last_updated = System.currentTimeMillis();
         runOnUiThread(() -> {
             refreshLayout.setRefreshing(false);
             adapter.refresh(data);

             if (saveList != null)
                 this.list.onRestoreInstanceState(saveList);
             saveList = null;
             // The text is reset on each response before choosing which state to show.
             not_staff_pick.setText(getString(R.string.staff_picks_not_item_text));
             // Any item hides the empty view: size 0 shows the no-content state, size 2 hides
             // everything.
             if(data.size()>0)not_staff_pick.hideAll();
             else not_staff_pick.showNoContent();
         });
     }

    @Override
    public void staffPicksDetailsResponse(StaffPickEntity response) {
        // Each successful details request pushes a new details page built from the fetched entity.
        addPage(StaffPickDetailsFragment.newInstance(response));
    }

    @Override
    public void error() {
        // Only the spinner is reset; the list and the empty view keep their previous state.
        runOnUiThread(() -> refreshLayout.setRefreshing(false));
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Details are fetched again by id with progress rather than reusing the list entry.
        // The row is read from the adapter that shows it.
        new WSStaffPicks(getActivity(), ((StaffPickEntity) adapterView.getItemAtPosition(i)).getId(), this).async(getProgress());
    }



    public class StaffPickAdapter extends BaseAdapter{

        private List<StaffPickEntity> data;
        private Context context;

        private int strokeColor;
        private float strokeWidth;

        public StaffPickAdapter(Context mContext, List<StaffPickEntity> mData) {
            super();
            this.data=mData;
            context=mContext;
            strokeColor = context.getResources().getColor(R.color.stroke_color);
            strokeWidth = context.getResources().getDimension(R.dimen.stroke_size);
        }

        public void refresh(List<StaffPickEntity> data) {
            // Equal size keeps the rows and calls notifyDataSetChanged; 4 then 6 items, or a null
            // on either side, calls notifyDataSetInvalidated.
            boolean same_list = data != null && this.data != null && this.data.size() == data.size();
            this.data = data;
            if(same_list)notifyDataSetChanged();
            else notifyDataSetInvalidated();
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // getBinding returns null for a null convertView, and then a fresh row is inflated.
            StuffpickRowBinding binding = (StuffpickRowBinding) DataBindingUtil.getBinding(convertView);

            if (binding == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                binding = StuffpickRowBinding.inflate(inflater,parent,false);
            }

            StaffPickEntity staff = (StaffPickEntity) getItem(position);

            binding.setStaff(staff);
            // Bindings run now so the returned row shows this position's pick rather than a
            // recycled one.
            binding.executePendingBindings();


            return binding.getRoot();
        }


    }


    @Override
    public void onPause() {
        super.onPause();
        // Saved here because the list view may be destroyed before the fragment resumes.
        saveList = list.onSaveInstanceState();
    }

    @Override
    public void onResume() {
        super.onResume();
        Parcelable list_state = saveList;
        if(list_state!=null)
            list.onRestoreInstanceState(list_state);
    }
}

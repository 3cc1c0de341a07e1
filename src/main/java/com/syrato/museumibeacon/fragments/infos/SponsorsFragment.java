/*
 * Shows a pull-to-refresh list of sponsor banners and opens a sponsor's URL in a web view when a
 * row is tapped. Data arrives through the WSSponsor callback sponsorResponse. That callback stores
 * the list and stamps last_updated, then on the UI thread pushes the list into
 * SponsorsListAdapter, stops the spinner and toggles the empty view. The adapter is wrapped in a
 * SwingBottomInAnimationAdapter bound to the list view. Scroll and animation state are saved in
 * onPause and reapplied when the view is rebuilt or the fragment resumes, and the list is fetched
 * only while data is still null.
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

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.SponsorEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.widgets.ResImageView;
import com.syrato.museumibeacon.ws.WSSponsor;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;

import java.util.ArrayList;
import java.util.List;

public class SponsorsFragment extends BaseFragment implements WSSponsor.WSSponsorResponse {

    /**
     * Null until the first response, which is what makes onViewCreated fetch; kept across view
     * rebuilds, so a rebuilt view shows it at once.
     */
    private List<SponsorEntity> data ;

    private SponsorsListAdapter adapter;

    ListView listView ;

    private SwingBottomInAnimationAdapter animAdapter;

    /**
     * ListView state saved in onPause; the next response applies it once and then clears it, so
     * later refreshes do not jump the scroll back.
     */
    private Parcelable saveList;

    /**
     * Animation adapter state saved in onPause and reapplied on rebuild and resume; unlike
     * saveList it is never cleared.
     */
    private Parcelable saveAdapter;

    private View no_sponsors;

    SwipeRefreshLayout refreshLayout;



    public static SponsorsFragment newInstance() {
        return new SponsorsFragment();
    }

    /**
     * Time in milliseconds of the last response; 0 before any, so the first pull always passes the
     * check below.
     */
    private long last_updated=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.sponsors);

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v =  inflater.inflate(R.layout.fragment_sponsors, container, false);

        no_sponsors = v.findViewById(R.id.no_sponsors);



        // Sponsors ListView
        listView = (ListView) v.findViewById(R.id.list_view);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's list, the one shown, which sponsorResponse
                // replaces on the UI thread.
                showWebView(((SponsorEntity) parent.getItemAtPosition(position)).getUrl());
            }
        });

        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.refresh_content);

        // A pull fetches again, without the progress indicator, only when the clock is past
        // last_updated; otherwise the spinner is stopped here, because no response will arrive to
        // stop it.
        refreshLayout.setOnRefreshListener(() -> {
            if(System.currentTimeMillis() > last_updated)
                new WSSponsor(getActivity(), SponsorsFragment.this).async();
            else
                refreshLayout.setRefreshing(false);
        });


        // data may still be null here, in which case the adapter reports zero rows until refresh
        // supplies a list.
        adapter = new SponsorsListAdapter(getActivity(),  data);

        animAdapter =  new SwingBottomInAnimationAdapter(adapter);
        animAdapter.setAbsListView(listView);

        listView.setAdapter(animAdapter);

        // Restoring after setAdapter applies the saved scroll position to the rows of the kept
        // data when the view is rebuilt.
        if(saveList!=null)
            listView.onRestoreInstanceState(saveList);
        if(saveAdapter!=null)
            animAdapter.onRestoreInstanceState(saveAdapter);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {


        // Fetch with progress only on first display; a rebuilt view reuses the kept data and saved
        // state instead.
        if(data==null)
            new WSSponsor(getActivity(), SponsorsFragment.this).async(getProgress());

    }

    @Override
    public void sponsorResponse(ArrayList<SponsorEntity> list) {
        // Fields are set before the activity check, so a response that arrives while detached is
        // still shown when the view is next built.
        data = list;
        last_updated = System.currentTimeMillis();
        // getActivity() is null once detached, and then no view work is done.
        if(getActivity()!=null) {
            getActivity().runOnUiThread(() -> {
                refreshLayout.setRefreshing(false);
                adapter.refresh(data);
                if (saveList != null)
                    listView.onRestoreInstanceState(saveList);
                saveList = null;
                // The empty view shows for a null or empty list: size 0 gives VISIBLE, size 3
                // gives GONE.
                no_sponsors.setVisibility(data == null || data.size() < 1 ? View.VISIBLE : View.GONE);
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Captured here because the views can be destroyed before the fragment returns;
        // createContentView and onResume read these values back.
        saveList = listView.onSaveInstanceState();
        saveAdapter = animAdapter.onSaveInstanceState();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(saveList!=null)
            listView.onRestoreInstanceState(saveList);
        if(saveAdapter!=null)
            animAdapter.onRestoreInstanceState(saveAdapter);
    }


    @Override
    public void error() {
    }

    /**
     * Row adapter holding its own list reference, which only refresh replaces; getCount treats a
     * null list as empty.
     */
    public class SponsorsListAdapter extends BaseAdapter {

        private List<SponsorEntity> data;
        private Context context;

        private int strokeColor;
        private float strokeWidth;

        public SponsorsListAdapter(Context mContext, List<SponsorEntity> mData) {
            super();
            context = mContext;
            data = mData;
            strokeColor = context.getResources().getColor(R.color.stroke_color);
            strokeWidth = context.getResources().getDimension(R.dimen.stroke_size);
        }

        public void refresh(List<SponsorEntity> res) {
            // Equal size counts as the same shape: 5 then 5 items calls notifyDataSetChanged,
            // while 5 then 4, or a null on either side, calls notifyDataSetInvalidated.
            boolean same_list = res != null && data != null && data.size() == res.size();
            data = res;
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
            // The position doubles as the id, so ids shift whenever a refresh reorders the list.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View v = convertView;
            RowHolder holder;
            // Holder pattern: a row is inflated and tagged once, and recycled rows reuse its image
            // lookup.
            if(v==null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = inflater.inflate(R.layout.sponsor_row, parent, false);


                holder = new RowHolder();
                holder.image= (ResImageView) v.findViewById(R.id.image);
                v.setTag(holder);
            }

            SponsorEntity entity = data.get(position);

            holder = (RowHolder) v.getTag();

            // A row without a banner is cleared so that a recycled row does not keep the previous
            // sponsor's image.
            if(entity.getBanner_image()!=null)
                holder.image.setImageResource(entity.getBanner_image());
            else
                holder.image.clear();



            return v;
        }




        private class RowHolder {
            private ResImageView image;
        }


    }





}

/*
 * Lists nearby site sections: it fetches every section from the server through WSSiteSection and
 * shows only those whose id is in the set of levels near the user that MainActivity provides. That
 * set is read when the view is created and again whenever a VISIBLE_LEVELS broadcast arrives while
 * the fragment is resumed. Each change reruns refreshList, which filters, sorts and pushes the
 * result to the list adapter. Server data is kept in src_section, so resumes and broadcasts
 * rebuild the list without a new request. Tapping a row opens a map page for that section, and
 * pull-to-refresh or the empty view's refresh action requests the sections again.
 */
package com.syrato.museumibeacon.fragments.explore.nearby;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syrato.museumibeacon.MainActivity;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.adapters.SectionsListAdapter;
import com.syrato.museumibeacon.entities.SiteSectionEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.fragments.explore.MapModeFragment;
import com.syrato.museumibeacon.widgets.NoContentView;
import com.syrato.museumibeacon.ws.WSApp;
import com.syrato.museumibeacon.ws.WSSiteSection;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class NearbyFragment extends BaseFragment implements WSSiteSection.WSSiteSectionResponse, AdapterView.OnItemClickListener {
    /** Fragment tag */
    public static final int FRAGMENT_TAG = 800;

    /**
     * Empty-state view: it is shown with a message when no nearby section is visible, and it is
     * also passed to each request through addTimeout.
     */
    private NoContentView center_text;

    /** list view. */
    private ListView list;

    /**  refresh layout. */
    private SwipeRefreshLayout refreshLayout;

    /**
     * Last full section list from the server, which refreshList filters; it stays null until the
     * first response.
     */
    private List<SiteSectionEntity> src_section;

    /** Section list */
    private List<SiteSectionEntity> sections;

    /** Section adapter */
    private SectionsListAdapter adapter;

    private boolean showNearbySections = false;

    /** Time of the last data update */
    private long last_updated = 0;

    /**
     * Scroll state of the list, saved in onPause and around adapter refreshes, then restored so
     * the user keeps their place.
     */
    private Parcelable saveList;

    /** set ID for nearby sections */
    private Set<Integer> visibleSections;

    /**
     * Listener for VISIBLE_LEVELS; it is registered in onResume and unregistered in onPause, so it
     * fires only while the fragment is resumed.
     */
    private BroadcastReceiver mReceiver;

    /**
     * Optional title from the "title" argument; when it is null, onResume falls back to the
     * whats_nearby string.
     */
    private String global_title = null;
    

    public NearbyFragment() {
        mFragmentTag = FRAGMENT_TAG;
    }

    /**
     * Return a new NearbyFragment instance
     * @return NearbyFragment instance
     */
    public static NearbyFragment newInstance() {
        return new NearbyFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showNearbySections = !WSApp.getBooleanParametr("hide_nearby");

        // On a VISIBLE_LEVELS broadcast it re-reads the nearby level ids from the host activity
        // and rebuilds the list from the cached server data; no request is sent.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().contentEquals("com.syrato.museumibeacon.VISIBLE_LEVELS")) {
                    if (getActivity() != null && getActivity() instanceof  MainActivity) {
                        visibleSections = ((MainActivity)getActivity()).getLevelsNearMe();
                    }

                    refreshList();
                }
            }
        };

        if (getArguments() != null && getArguments().containsKey("title")) {
            global_title = getArguments().getString("title");
        } else {
            global_title = null;
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_nearby_list, container, false);
        
        // Only a MainActivity host supplies nearby levels; with any other host, visibleSections
        // keeps its previous value.
        if (getActivity() != null && getActivity() instanceof  MainActivity) {
            visibleSections = ((MainActivity)getActivity()).getLevelsNearMe();
        }

        center_text = root.findViewById(R.id.center_text);

        list = root.findViewById(R.id.list);
        list.setOnItemClickListener(this);

        refreshLayout = root.findViewById(R.id.refresh_content);
        // Both refresh gestures send the same server request. The response arrives in
        // siteSectionResponse, and a failure arrives in error, which stops the spinner.
        refreshLayout.setOnRefreshListener(() -> new WSSiteSection(getActivity(), this).addTimeout(center_text).async(getProgress()));

        center_text.setOnRefreshListener(() -> new WSSiteSection(getActivity(), this).addTimeout(center_text).async(getProgress()));

        // On first creation sections is still null, since refreshList has not run yet; rows reach
        // the adapter later through adapter.refresh.
        adapter = new SectionsListAdapter(inflater, sections);

        // Wraps the adapter so that rows animate in from the bottom.
        SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapter);
        animationAdapter.setAbsListView(list);
        list.setAdapter(animationAdapter);

        // Restore the previous list scroll posizion
        if (saveList != null) {
            list.onRestoreInstanceState(saveList);
        }

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (getActivity() != null && getActivity() instanceof  MainActivity) {
            visibleSections = ((MainActivity)getActivity()).getLevelsNearMe();
        }

        // last_updated holds the time of the last response, or 0, so a request is made when the
        // current time is past it; otherwise the list is rebuilt from cached data.
        if (System.currentTimeMillis() > last_updated) {
            new WSSiteSection(getActivity(), this).addTimeout(center_text).async(getProgress());
        } else {
            refreshList();
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();

        // Restore the previous list scroll posizion
        if (saveList != null) {
            list.onRestoreInstanceState(saveList);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.syrato.museumibeacon.VISIBLE_LEVELS");
        // Registered here and unregistered in onPause, so the two calls stay paired across each
        // resume and pause.
        getActivity().registerReceiver(mReceiver, filter);

        // refresh the list from old data
        refreshList();

        if (global_title != null) {
            setTitle(global_title);
        } else {
            setTitle(R.string.whats_nearby);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Store the previous list scroll posizion
        saveList = list.onSaveInstanceState();

        getActivity().unregisterReceiver(mReceiver);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The bounds check on the adapter count ignores clicks on positions outside the current
        // data.
        if (i >= 0 && i < adapter.getCount()) {
            addPage(MapModeFragment.newInstanceNearby((SiteSectionEntity) adapter.getItem(i)));
        }
    }

    @Override
    public void siteSectionResponse(ArrayList<SiteSectionEntity> pSections) {
        // Stamps the response time, then stores the list and rebuilds, so that onViewCreated can
        // compare against it.
        last_updated = System.currentTimeMillis();

        // Save the server sectionlist
        src_section = pSections;

        refreshList();
    }

    @Override
    public void error() {
        super.error();
        // Posted to the UI thread because the refresh indicator is a view.
        runOnUiThread(() -> refreshLayout.setRefreshing(false));
    }

    /**
     * Calculate a list hash
     * @param pList Section list
     * @return list hash
     */
    public static long listHash(List<SiteSectionEntity> pList) {
        // Order-sensitive hash of the ids: it starts with the size, then for each entry multiplies
        // by 111 and adds the id. Example: ids 3 then 5 go 2, 225, 24980. A null or empty list
        // gives 0, and a long overflow simply wraps.
        long res = 0;
        if (pList != null && pList.size() > 0) {
            res = pList.size();
            for (SiteSectionEntity e : pList) {
                res *= 111;
                res += e.getId();
            }
        }
        return res;
    }

    /**
     * Refresh the list from the old data.
     */
    private void refreshList() {

        // Hash of the list currently shown, compared later so the adapter refresh is skipped when
        // the filtered, sorted ids are unchanged.
        long old_list_hash = listHash(sections);

        // A new list object is built each time, so the list already passed to the adapter is not
        // changed here.
        sections = new ArrayList<>();

        if (src_section != null) {
            // Copy the visible sections from the server sectionlist to my sectionlist
            for (SiteSectionEntity e : src_section) {
                // Keeps only the sections whose id is in the nearby-level set from MainActivity.
                if (visibleSections.contains(e.getId())) {
                    sections.add(e);
                }
            }
        }

        // Sort section by order field
        Collections.sort(sections, new SiteSectionEntity.CompareOrderAndName());

        // The list is built on the calling thread; only the view updates are posted to the UI
        // thread.
        runOnUiThread(() -> {
            // hide refresh indicator
            refreshLayout.setRefreshing(false);

            // Refresh the list only if the list is changed
            if (old_list_hash != listHash(sections)) {
                // Save the previous list scroll posizion
                saveList = list.onSaveInstanceState();

                // Saving and restoring the scroll state around the refresh keeps the user's
                // position instead of jumping to the top. saveList is then cleared so that a later
                // onResume or createContentView does not apply it again.
                adapter.refresh(sections);

                // Restore the previous list scroll posizion
                if (saveList != null) {
                    list.onRestoreInstanceState(saveList);
                }

                saveList = null;
            }

            // An empty list shows the no-nearby message, passed through replace_sections;
            // otherwise the empty view is hidden.
            if (sections.size() > 0) {
                center_text.setVisibility(View.GONE);
            } else {
                center_text.setText(replace_sections(getString(R.string.no_nearby_section_text)));
                center_text.setVisibility(View.VISIBLE);
            }
        });
    }
}

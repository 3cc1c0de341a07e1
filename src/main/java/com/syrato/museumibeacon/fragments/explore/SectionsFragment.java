/*
 * Shows a list of site sections and opens the next page for the section the user taps. Sections
 * come either from the fragment arguments or from a WSSiteSection request, whose result arrives in
 * siteSectionResponse. refreshList then rebuilds the displayed list from the raw src_section list
 * and hands it to the adapter on the UI thread. When nearby sections are enabled, sections whose
 * ids are in MainActivity's set of nearby levels are listed first under their own header. A
 * broadcast receiver, registered from onResume to onPause, rebuilds the list whenever those levels
 * change, and a swipe refresh or the no-content view's refresh runs the request again.
 */
package com.syrato.museumibeacon.fragments.explore;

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
import com.syrato.museumibeacon.entities.GeoMapOverlayEntity;
import com.syrato.museumibeacon.entities.SiteSectionEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.fragments.BasePurchaseFregment;
import com.syrato.museumibeacon.fragments.geo_map.MuseumMapFrag;
import com.syrato.museumibeacon.fragments.items.ItemGridFragment;
import com.syrato.museumibeacon.widgets.NoContentView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;
import com.syrato.museumibeacon.ws.WSApp;
import com.syrato.museumibeacon.ws.WSSiteSection;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class SectionsFragment extends BaseFragment implements      WSSiteSection.WSSiteSectionResponse, AdapterView.OnItemClickListener {
    public static final int FRAGMENT_TAG = 800;

    public SectionsFragment() {
        // Hands the fixed tag to BaseFragment through mFragmentTag.
        mFragmentTag = FRAGMENT_TAG;
    }

    public static SectionsFragment newInstance() {
        return new SectionsFragment();
    }


    /**
     * The "fragment" argument names the page that continueFragment opens on a tap, and
     * "TreasureHuntFragment" switches the screen to treasure-hunt mode.
     */
    public static BaseFragment newInstance(String next_fragment) {
        Bundle b = new Bundle();
        b.putString("fragment", next_fragment);
        BaseFragment frag = new SectionsFragment();
        frag.setArguments(b);

        return frag;
    }

    public static BaseFragment newInstance(String next_fragment, String title) {
        Bundle b = new Bundle();
        b.putString("fragment", next_fragment);
        // A null or empty title is left out of the bundle, so onCreate sets global_title to null
        // and onResume falls back to the maps title.
        if (title != null && title.length()>0) {
            b.putString("title", title);
        }
        BaseFragment frag = new SectionsFragment();
        frag.setArguments(b);

        return frag;
    }

    public static BaseFragment newInstance(String next_fragment, ArrayList<SiteSectionEntity> sections) {
        Bundle b = new Bundle();
        b.putString("fragment", next_fragment);
        // Passing the sections here makes createContentView show them without a web request (see
        // last_updated).
        b.putSerializable("sections",sections);
        BaseFragment frag = new SectionsFragment();
        frag.setArguments(b);
        return frag;
    }

    private TypefacedTextView top_text;
    private NoContentView center_text;

    private ListView list;

    private SwipeRefreshLayout refreshLayout;
    /**
     * Ids of the sections MainActivity reports as near the user, refreshed on each visible-levels
     * broadcast.
     */
    private Set<Integer> visibleSections;

    /**
     * src_section is the unfiltered source list, and sections is the filtered, sorted and
     * header-augmented list derived from it by refreshList.
     */
    private List<SiteSectionEntity> src_section;
    private List<SiteSectionEntity> sections;
    private SectionsListAdapter adapter;
    private String next_fragment;
    private boolean showNearbySections = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Nearby grouping is on unless the app parameter "hide_nearby" is true.
        showNearbySections = !WSApp.getBooleanParametr("hide_nearby");

        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the visible-levels action is handled: it re-reads the nearby set from
                // MainActivity and rebuilds the list.
                if (intent.getAction().contentEquals("com.syrato.museumibeacon.VISIBLE_LEVELS")) {
                    if (getActivity()!=null && getActivity() instanceof MainActivity) {
                        visibleSections = ((MainActivity) getActivity()).getLevelsNearMe();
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
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_sections, container, false);

        if (getArguments() != null && getArguments().containsKey("fragment")) {
            next_fragment = getArguments().getString("fragment");
            treasureHant = "TreasureHuntFragment".contentEquals(next_fragment);
        }
        if (getArguments() != null && getArguments().containsKey("sections")) {
            // src_section and sections start as the same list object, and refreshList then
            // replaces sections with a new list.
            sections = (List<SiteSectionEntity>) getArguments().getSerializable("sections");
            src_section = sections;
            // Setting last_updated about 10,000,000 ms (roughly 2.8 hours) ahead makes the time
            // check in onViewCreated fail, so the passed sections are shown without fetching.
            last_updated = System.currentTimeMillis() + 10000000L;
        }

        if (getActivity() != null && getActivity() instanceof MainActivity) {
            visibleSections = ((MainActivity) getActivity()).getLevelsNearMe();
        }
        center_text = (NoContentView) v.findViewById(R.id.center_text);
        top_text = (TypefacedTextView) v.findViewById(R.id.top_text);
        if (treasureHant) {
            String txt = getString(R.string.treasure_hunt_top_text);
            String name = WSApp.getParametr("treasure_hunt_name", "");
            // Both {{name}} and {{section}} placeholders in the treasure-hunt text are filled from
            // app parameters, with the section name falling back to the plural sections string.
            txt = txt.replace("{{name}}", name);
            String section = WSApp.getParametr("section_name_plural", getString(R.string.sections));
            txt = txt.replace("{{section}}", section);
            top_text.setText(txt);
            top_text.setVisibility(View.VISIBLE);
        } else {
            top_text.setVisibility(View.GONE);
        }
        list = (ListView) v.findViewById(R.id.list);
        list.setOnItemClickListener(this);

        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.refresh_content);
        // Both refresh paths send the same request, adding the treasure-hunt flag when in that
        // mode, and the reply comes back through siteSectionResponse or error.
        refreshLayout.setOnRefreshListener(() -> {
            if (treasureHant) {
                new WSSiteSection(getActivity(), WSSiteSection.WITH_TREASURE_HUNT, this).addTimeout(center_text).async(getProgress());
            } else {
                new WSSiteSection(getActivity(), this).addTimeout(center_text).async(getProgress());
            }
        });

        center_text.setOnRefreshListener(() -> {
            if (treasureHant) {
                new WSSiteSection(getActivity(), WSSiteSection.WITH_TREASURE_HUNT, this).addTimeout(center_text).async(getProgress());
            } else {
                new WSSiteSection(getActivity(), this).addTimeout(center_text).async(getProgress());
            }
        });
        // The adapter is wrapped so rows animate in from the bottom, and the wrapper needs the
        // ListView set on it before it is attached.
        adapter = new SectionsListAdapter(inflater, sections);
        SwingBottomInAnimationAdapter bottomInAdapter = new SwingBottomInAnimationAdapter(adapter);
        bottomInAdapter.setAbsListView(list);
        list.setAdapter(bottomInAdapter);
        // saveList holds the scroll state captured in onPause, so a recreated view reopens at the
        // same position.
        if (saveList != null)
            list.onRestoreInstanceState(saveList);

        showCenterText(sections != null ? sections.size() : 0);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            visibleSections = ((MainActivity) getActivity()).getLevelsNearMe();
        }
        // A request is made unless last_updated lies in the future, which only happens when
        // sections were passed in the arguments.
        if (System.currentTimeMillis() > last_updated) {
            if (treasureHant) {
                new WSSiteSection(getActivity(), WSSiteSection.WITH_TREASURE_HUNT, this).addTimeout(center_text).async(getProgress());
            } else {
                new WSSiteSection(getActivity(), this).addTimeout(center_text).async(getProgress());
            }
        } else {
            refreshList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (saveList != null)
            list.onRestoreInstanceState(saveList);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.syrato.museumibeacon.VISIBLE_LEVELS");
        // Must stay paired with the unregister in onPause, because Android throws when a receiver
        // that is not registered is unregistered.
        getActivity().registerReceiver(mReceiver, filter);
        refreshList();
        if (global_title!=null) {
            setTitle(global_title);
        } else {
            setTitle(R.string.maps);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        saveList = list.onSaveInstanceState();
        getActivity().unregisterReceiver(mReceiver);
    }

    /**
     * Hides the no-content view whatever count is passed.
     */
    private void showCenterText(int num) {
        center_text.setVisibility(View.GONE);
    }

    private void continueFragment(SiteSectionEntity entity) {
        BasePurchaseFregment next = null;
        // Any next_fragment value other than these two names leaves next null, so the tap opens
        // nothing.
        if ("MapModeFragment".contentEquals(next_fragment)) {
            next = MapModeFragment.newInstance(entity);
        } else if ("ItemGridFragment".contentEquals(next_fragment)) {
            next = ItemGridFragment.newInstance(entity);
        }
        if (next != null) {
            addPage(next);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position>=0 && position<adapter.getCount()) {
            SiteSectionEntity inList = (SiteSectionEntity) adapter.getItem(position);
            // Ids above zero are real sections, id 0 is the geo-map entry added in
            // siteSectionResponse, and negative ids are header rows, which do nothing on a tap.
            if (inList.getId()>0) {
                continueFragment(sections.get(position));
            } else if (inList.getId()==0) {
                MuseumMapFrag museumMapFrag = MuseumMapFrag.newInstance();
                museumMapFrag.setArgTitle(inList.getName());
                addPage(museumMapFrag);
            }

        }
    }


    @Override
    public void siteSectionResponse(ArrayList<SiteSectionEntity> src_section) {
        this.src_section = src_section;

        // With "add_geo_map_to_section_list" set, a synthetic entry with id 0 and a large sort
        // order is appended to the received list itself, named after the overlay title when it has
        // one, otherwise after the museum.
        if (WSApp.getBooleanParametr("add_geo_map_to_section_list")) {
            GeoMapOverlayEntity overlay = WSApp.getGeoMapOverlay();
            SiteSectionEntity section = new SiteSectionEntity();
            section.setId(0);
            section.setSortOrder(100000);
            section.setName(getString(R.string.museum_name));
            if (overlay != null) {
                section.setList_page_image(overlay.getImage());
                if (overlay.getTitle() != null && overlay.getTitle().length()>0) {
                    section.setName(overlay.getTitle());
                }
            }
            this.src_section.add(section);
        }

        refreshList();
    }

    @Override
    public void error() {
        super.error();
        // Stops the refresh spinner after a failed request, and it runs on the UI thread because
        // the view may only be touched there.
        runOnUiThread(() -> refreshLayout.setRefreshing(false));
    }

    /**
     * Order-sensitive fingerprint of the section ids, used to skip redundant adapter updates. Null
     * or empty gives 0; ids [3, 5] give 2, then 2*111+3 = 225, then 225*111+5 = 24980. Long
     * arithmetic wraps silently on overflow.
     */
    public static long listHash(List<SiteSectionEntity> list) {
        long value = 0;
        if (list!=null && list.size()>0) {
            value = list.size();
            for (SiteSectionEntity a : list) {
                value = value * 111 + a.getId();
            }
        }
        return value;
    }

    private void refreshList() {
        // The hash of the old list is taken before sections is replaced, so the UI block can tell
        // whether the ids actually changed.
        long list_hash = listHash(sections);
        sections = new ArrayList<>();
        if (showNearbySections) {
            List<SiteSectionEntity> visible = new ArrayList<>();
            List<SiteSectionEntity> other = new ArrayList<>();
            if (src_section != null) {
                for (SiteSectionEntity a : src_section) {
                    if (visibleSections!=null && visibleSections.contains(a.getId())) {
                        visible.add(a);
                    } else {
                        // Sections that are not nearby are kept only at top level (parent id 0 or
                        // below), while nearby sections are kept at any depth.
                        if (a.getParentId() <= 0) {
                            other.add(a);
                        }
                    }
                }
            }
            if (visible.size()>0) {
                Collections.sort(visible, new SiteSectionEntity.CompareOrderAndName());
                // Header rows use id -1000, which the grouping loop and onItemClick treat as
                // non-sections because the id is negative.
                sections.add(0, new SiteSectionEntity(-1000,  getString(R.string.you_are_in)));
                sections.addAll(visible);
            }

            if (other.size()>0) {
                Collections.sort(other, new SiteSectionEntity.CompareOrderAndName());
                String text = getString(R.string.all_levels);
                String replace = WSApp.getParametr("level_name_plural");
                // When "level_name_plural" is non-empty, the lowercased levels word in the
                // all-levels header is swapped for it.
                if (replace.length()>0) text = text.replace(getString(R.string.levels).toLowerCase(), replace);
                sections.add(new SiteSectionEntity(-1000, text));
                sections.addAll(other);
            }
            // Mark neighbouring entries that belong to the same parent group
            long parent_prev = -1;
            long prev_item = -1;
            for (int ii=0; ii<sections.size(); ii++) {
                sections.get(ii).group_next = false;
                sections.get(ii).group_prev = false;
                if (sections.get(ii).getId()<0) {
                    parent_prev = -1;
                    prev_item = -1;
                } else {
                    if (prev_item<0) {
                        prev_item = sections.get(ii).getId();
                    } else {
                        if ((prev_item == sections.get(ii).getParentId()) ||
                                (parent_prev==sections.get(ii).getParentId())) {
                            sections.get(ii-1).group_next = true;
                            sections.get(ii).group_prev = true;
                        } else {
                            prev_item = sections.get(ii).getId();
                        }
                    }
                    parent_prev = sections.get(ii).getParentId();
                }
            }
        } else {
            // Without nearby grouping, only top-level sections are shown, sorted, with no headers.
            if (src_section != null) {
                for (SiteSectionEntity entity : src_section) {
                    if (entity.getParentId() <= 0) {
                        sections.add(entity);
                    }
                }
            }
            Collections.sort(sections, new SiteSectionEntity.CompareOrderAndName());
        }
        showCenterText(sections.size());
        last_updated = System.currentTimeMillis();

        // The adapter and spinner are touched only inside runOnUiThread, and without an activity
        // the rebuilt list is kept but not shown.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                refreshLayout.setRefreshing(false);
                if (list_hash != listHash(sections)) {
                    // Scroll state is captured before the adapter swaps data and restored
                    // afterwards, so the user keeps their place in the list.
                    saveList = list.onSaveInstanceState();
                    adapter.refresh(sections);
                    if (saveList!=null) list.onRestoreInstanceState(saveList);
                    saveList = null;
                }
            });
        }

    }

    private BroadcastReceiver mReceiver;
    private Parcelable saveList;
    private boolean treasureHant = false;

    private String global_title;
    private long last_updated = 0;

    private void showHintOnList() {
    }
}

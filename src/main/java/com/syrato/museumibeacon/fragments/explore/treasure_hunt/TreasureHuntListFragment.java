/*
 * Lists treasure hunts and opens the details of the one the user picks. The list comes either from
 * the arguments of newInstance(data) or from a WSTreasureHuntFlow request sent in onViewCreated,
 * and refresh draws it into the ListLayout. Tapping an item, or getting a list of exactly one
 * hunt, requests that hunt's details. treasureHuntDetailResponse then shows a
 * TreasureHuntFlowFragment, replacing this page when remove_list is set and adding a page on top
 * otherwise.
 */
package com.syrato.museumibeacon.fragments.explore.treasure_hunt;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.ResourceEntity;
import com.syrato.museumibeacon.entities.TreasureHuntFlowDetailEntity;
import com.syrato.museumibeacon.entities.TreasureHuntFlowEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.widgets.TypefacedTextView;
import com.syrato.museumibeacon.widgets.listlayout.ListLayout;
import com.syrato.museumibeacon.widgets.listlayout.ListLayoutItem;
import com.syrato.museumibeacon.ws.WSTreasureHuntFlow;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;

public class TreasureHuntListFragment extends BaseFragment implements WSTreasureHuntFlow.WSTreasureHuntFlowResponse,
        View.OnClickListener {

    private SwipeRefreshLayout refreshLayout;
    private ListLayout list;
    private ScrollView scroll;
    /**
     * Loaded hunts. This stays null until they arrive through the arguments or a list response,
     * and onViewCreated uses that null to decide whether to fetch.
     */
    private ArrayList<TreasureHuntFlowEntity> data = null;
    /**
     * Wall-clock milliseconds of the last list response, or zero before any; a pull to refresh
     * sends a request only while the current time is past it.
     */
    private long last_updated = 0;

    /**
     * Set when the list response holds a single hunt, so the detail response replaces this page
     * instead of adding one.
     */
    boolean remove_list = false;


    public static BaseFragment newInstance() {
        return new TreasureHuntListFragment();
    }

    /**
     * The list is wrapped in TreasureHuntFlowEntityList under "data"; onCreate unwraps it so
     * onViewCreated can draw it without a request.
     */
    public static BaseFragment newInstance(ArrayList<TreasureHuntFlowEntity> data) {
        Bundle args = new Bundle();
        args.putSerializable("data", new TreasureHuntFlowEntityList(data));
        TreasureHuntListFragment f = new TreasureHuntListFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.treasure_hunt);

        if (getArguments() != null && getArguments().containsKey("data")) {
            TreasureHuntFlowEntityList list = (TreasureHuntFlowEntityList) getArguments().getSerializable("data");
            data = list.data;
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.fragment_treasure_hunt_list, container, false);
        refreshLayout = (SwipeRefreshLayout) content.findViewById(R.id.refresh_content);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                long current_time = System.currentTimeMillis();
                // Unlike the first load, this request is sent without getProgress(); when no
                // request is sent, the spinner is stopped here.
                if (current_time > last_updated) {
                    WSTreasureHuntFlow req = new WSTreasureHuntFlow(getActivity(), TreasureHuntListFragment.this);
                    req.async();
                } else refreshLayout.setRefreshing(false);

            }
        });
        scroll = (ScrollView) content.findViewById(R.id.scroll);
        list = (ListLayout) content.findViewById(R.id.list);

        list.addObserver(scroll);
        return content;
    }

    @Override
    public void onViewCreated(View content, Bundle savedInstanceState) {

        if (data != null) {
            refresh(data);
        } else {
            WSTreasureHuntFlow req = new WSTreasureHuntFlow(getActivity(), this);
            req.async(getProgress());
        }
    }

    @Override
    public void treasureHuntListResponse(ArrayList<TreasureHuntFlowEntity> data) {
        // Storing and timestamping happen on the calling thread, and only the view work is posted
        // to the UI thread, which is skipped once the fragment has no activity.
        this.data = data;
        last_updated = System.currentTimeMillis();
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // a single hunt opens its details directly, replacing the list
                    if (TreasureHuntListFragment.this.data.size() == 1) {
                        remove_list = true;
                        WSTreasureHuntFlow req = new WSTreasureHuntFlow(getActivity(), TreasureHuntListFragment.this.data.get(0).getId(), TreasureHuntListFragment.this);
                        req.async(getProgress());
                    } else {
                        // With zero or several hunts, the spinner is stopped and the list is
                        // redrawn, e.g. three hunts give three items.
                        refreshLayout.setRefreshing(false);
                        refresh(TreasureHuntListFragment.this.data);
                    }
                }
            });
        }
    }

    @Override
    public void treasureHuntDetailResponse(final TreasureHuntFlowDetailEntity entity) {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // E.g. a list response of one hunt sets remove_list, so its detail page takes this
                // page's place; a tapped item in a longer list is added on top.
                if (remove_list) {
                    replacePage(TreasureHuntFlowFragment.newInstance(entity));
                } else {
                    addPage(TreasureHuntFlowFragment.newInstance(entity));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only views tagged with a TreasureHuntFlowEntity, which refresh gives each item, start a
        // detail request; any other view is ignored.
        if (v.getTag() == null || !(v.getTag() instanceof TreasureHuntFlowEntity)) return;
        TreasureHuntFlowEntity ent = (TreasureHuntFlowEntity) v.getTag();
        WSTreasureHuntFlow req = new WSTreasureHuntFlow(getActivity(), ent.getId(), this);
        req.async(getProgress());
    }


    /**
     * Clears the list and rebuilds one clickable Item per hunt, tagging each with its entity so
     * onClick can recover the hunt; an empty list leaves no items.
     */
    private void refresh(ArrayList<TreasureHuntFlowEntity> data) {
        list.removeAllViews();

        for (TreasureHuntFlowEntity ent : data) {
            Item p = new Item(getActivity(), ent);
            p.setOnClickListener(this);
            p.setTag(ent);
            list.addItem(p);
        }
        scroll.requestLayout();
        list.requestLayout();
        list.postInvalidate();
        scroll.scrollBy(0, 1);
    }

    /**
     * Row for one hunt that inflates treasure_hunt_flow_cell, shows the hunt's name and, when it
     * has an image, loads it from its URL with Picasso.
     */
    public class Item extends ListLayoutItem {

        View content;
        ImageView image;
        TypefacedTextView title;
        TypefacedTextView item;
        View descLayout;

        public Item(Context context, TreasureHuntFlowEntity entity) {
            super(context);

            content = LayoutInflater.from(context).inflate(R.layout.treasure_hunt_flow_cell, this, false);
            image = (ImageView) content.findViewById(R.id.image);
            title = (TypefacedTextView) content.findViewById(R.id.titleLabel);
            descLayout = content.findViewById(R.id.descLayout);
            item = (TypefacedTextView) content.findViewById(R.id.itemLabel);
            if (!ResourceEntity.isEmpty(entity.getImage()))
                Picasso.get().load(entity.getImage().getUrl()).memoryPolicy(MemoryPolicy.NO_CACHE).into(image);

            title.setText(entity.getName());

            addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        @Override
        public void resizeItem(int width, int height) {
            title.getLayoutParams().height = width;

            // description fades in as the item grows beyond the title height
            if (width >= height) {
                descLayout.setAlpha(0.0f);
            } else {
                // Description alpha is height/width minus one, capped at 1. For example, width 100
                // and height 150 give 0.5, height 250 gives 1, and any height up to the width
                // gives 0.
                float alpha = height * 1.0f / width;
                if (alpha < 2) alpha = alpha - 1;
                else alpha = 1;
                descLayout.setAlpha(alpha);
            }
        }
    }

    /**
     * Serializable holder that carries the hunt list through the Bundle under "data".
     */
    private static class TreasureHuntFlowEntityList implements Serializable {
        ArrayList<TreasureHuntFlowEntity> data;

        public TreasureHuntFlowEntityList(ArrayList<TreasureHuntFlowEntity> data) {
            this.data = data;
        }
    }


}

/*
 * RecyclerView adapter for a dated list that mixes three kinds of rows: event times, tour times,
 * and zoo events paired with one of their times. Each ViewType holds one kind, and ViewHolder.bind
 * fills the shared row layout from whichever field is set. Every bound row gets the listener
 * passed to the constructor and carries its ViewType as the tag, which is how the click handler
 * learns what was tapped. refresh replaces the list whole, and selected_ms supplies the date shown
 * on event rows.
 */
package com.syrato.museumibeacon.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.EventTimeEntity;
import com.syrato.museumibeacon.entities.TourTimeEntity;
import com.syrato.museumibeacon.entities.ZooEventEntity;
import com.syrato.museumibeacon.entities.ZooEventTimeEntity;
import com.syrato.museumibeacon.utils.DateHelper;
import com.syrato.museumibeacon.widgets.ResImageView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

import java.util.ArrayList;

public class EventsAdapter extends RecyclerView.Adapter<EventsAdapter.ViewHolder> {
    private ArrayList<ViewType> tab;
    /**
     * Date shown on event rows; setting it does not redraw rows already bound, so they pick it up
     * on their next bind.
     */
    private long selected_ms;
    private View.OnClickListener onClick;

    public EventsAdapter(View.OnClickListener onClick){
        this.onClick=onClick;
    }

    public void setSelectedMs(long ms){
        selected_ms = ms;
    }

    public void refresh(ArrayList<ViewType> tab){
        this.tab = tab;
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        return  new ViewHolder(inflater.inflate(R.layout.event_list_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.bind(tab.get(position));
    }

    @Override
    public int getItemCount() {
        // Until refresh is first called the list counts as empty.
        return (tab!=null)?tab.size():0;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        ResImageView image;
        TextView     eventDate;
        TextView     title;
        TypefacedTextView startTime;
        TypefacedTextView endTime;
        TextView museum_closed;
        TextView minus;

        ViewHolder(View v) {
            super(v);
            image      = (ResImageView) v.findViewById(R.id.image);
            museum_closed = (TextView) v.findViewById(R.id.museum_closed);
            eventDate  = (TextView) v.findViewById(R.id.eventDate);
            title      = (TextView) v.findViewById(R.id.eventName);
            startTime  = (TypefacedTextView) v.findViewById(R.id.eventStartTime);
            endTime    = (TypefacedTextView) v.findViewById(R.id.eventEndTime);
            minus      = (TextView) v.findViewById(R.id.minus);
        }
        void bind(ViewType row){
            // Views are recycled, so the time fields are made visible again before each bind;
            // otherwise a row that once hid its times would keep them hidden.
            startTime.setVisibility(View.VISIBLE);
            endTime.setVisibility(View.VISIBLE);
            minus.setVisibility(View.VISIBLE);
            if(row.e !=null) {
                image.setImageResource(row.e.getEvent().getDefault_image());
                museum_closed.setVisibility((row.e.getEvent().isMuseumClosedDuringEvent())?View.VISIBLE:View.GONE);
                // Event rows show the selected day, while tour and zoo rows below show their own
                // start date.
                eventDate.setText(DateHelper.getMidDate(selected_ms));
                itemView.setOnClickListener(onClick);
                itemView.setTag(row);
                title.setText(row.e.getEvent().getName());
                startTime.setText(DateHelper.getTimeStr(row.e.getStart_date()));
                endTime.setText(DateHelper.getTimeStr(row.e.getEnd_date()));
                // Only event times can hide their start and end; tour and zoo rows always show
                // both.
                if(row.e.isHide_time()){
                    startTime.setVisibility(View.GONE);
                    endTime.setVisibility(View.GONE);
                    minus.setVisibility(View.GONE);
                }
            }
            if(row.t !=null) {
                image.setImageResource(row.t.getTour_image());
                museum_closed.setVisibility(View.GONE);
                eventDate.setText(DateHelper.getMidDate(row.t.getStart_date()));
                itemView.setOnClickListener(onClick);
                itemView.setTag(row);
                title.setText(row.t.getTour_name());
                startTime.setText(DateHelper.getTimeStr(row.t.getStart_date()));
                endTime.setText(DateHelper.getTimeStr(row.t.getEnd_date()));
            }
            if(row.ze !=null) {
                image.setImageResource(row.ze.getDefault_image());
                museum_closed.setVisibility(View.GONE);
                itemView.setOnClickListener(onClick);
                itemView.setTag(row);
                title.setText(row.ze.getName());
                // Zoo rows take their dates from zet; the two-argument constructor sets ze and zet
                // together.
                eventDate.setText(DateHelper.getMidDate(row.zet.getStart_date()));
                startTime.setText(DateHelper.getTimeStr(row.zet.getStart_date()));
                endTime.setText(DateHelper.getTimeStr(row.zet.getEnd_date()));
            }

        }
    }

    /**
     * Holds one of the three row kinds: each constructor sets one kind and leaves the other fields
     * null.
     */
    public static class ViewType{
        public TourTimeEntity   t    =   null;
        public EventTimeEntity  e    =   null;
        public ZooEventEntity   ze   =   null;
        public ZooEventTimeEntity zet = null;

        public ViewType(TourTimeEntity tourTime){
            this.t = tourTime;
        }
        public ViewType(EventTimeEntity eventTime){
            this.e = eventTime;
        }
        public ViewType(ZooEventEntity zooEvent,ZooEventTimeEntity eventTime){
            this.ze = zooEvent;
            this.zet = eventTime;
        }


        /**
         * Matches rows by the id of their event time or tour time; zoo rows, and rows of different
         * kinds, never compare equal.
         */
        public static boolean equal(ViewType v1, ViewType v2){
            if(v1.e != null && v2.e != null && v1.e.getId() == v2.e.getId())
                return true;
            if(v1.t != null && v2.t != null && v1.t.getId() == v2.t.getId())
                return true;

            return false;
        }
    }
}

/*
 * Fragment base that keeps the calendar day the user selected and turns taps on event list rows
 * into detail pages. onClick reads the row tag that EventsAdapter stored. Event and zoo rows open
 * time details at once, placed on the selected day. Tour rows start a web request, and its result
 * comes back through tourDetailsResponse. The adapter's date follows only setSelectedMs and
 * setSelected.
 */
package com.syrato.museumibeacon.adapters;

import android.view.View;

import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.EventTimeEntity;
import com.syrato.museumibeacon.entities.TourEntity;
import com.syrato.museumibeacon.entities.ZooEventTimeEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.fragments.events.EventTimeDetailsFragment;
import com.syrato.museumibeacon.fragments.tours.TourDetailsFragment;
import com.syrato.museumibeacon.ws.WSAsync;
import com.syrato.museumibeacon.ws.WSTours;

import java.util.Calendar;

public abstract class EventBaseAdapter extends BaseFragment implements View.OnClickListener,WSTours.WSTourDetailsResponse{
    /**
     * Year, month and day of the selected date as Calendar fields; month is zero-based, as
     * Calendar.MONTH returns it.
     */
    protected int selected_day;
    protected int selected_month;
    protected int selected_year;
    protected long selected_ms;
    protected EventsAdapter mAdapter;


    public void setSelectedMs(long selected_ms) {
        this.selected_ms = selected_ms;
        if(mAdapter!=null)
            mAdapter.setSelectedMs(selected_ms);
    }

    /**
     * Updates only the date parts used to build detail times; selected_ms and the adapter keep
     * their old value.
     */
    public void setSelectedYMD(int selected_year, int selected_month, int selected_day) {
        this.selected_year  = selected_year;
        this.selected_month = selected_month;
        this.selected_day   = selected_day;
    }

    public void setSelected(Calendar c){
        selected_day   = c.get(Calendar.DAY_OF_MONTH);
        selected_month = c.get(Calendar.MONTH);
        selected_year  = c.get(Calendar.YEAR);
        selected_ms    = c.getTimeInMillis();
        if(mAdapter!=null)
            mAdapter.setSelectedMs(selected_ms);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.event_row){
            if(v.getTag() instanceof EventsAdapter.ViewType){
                EventsAdapter.ViewType row = (EventsAdapter.ViewType) v.getTag();
                if(row.e != null){
                    openEventTimeDetailsFragment(row.e,row.e.getStart_date(),row.e.getEnd_date());
                }else if(row.ze!=null && row.zet!=null){
                    openEventTimeDetailsFragment(row.ze.getId(), row.zet, row.zet.getStart_date(), row.zet.getEnd_date());
                }else if(row.t !=null){
                    // Tour rows carry only a tour id, so full details are fetched first; the page
                    // opens later in tourDetailsResponse.
                    new WSAsync(
                            getProgress(),
                            new WSTours(getActivity(), row.t.getTour_id(), this)
                    ).execute();
                }
            }
        }
    }


    /**
     * Zoo times are wrapped in an EventTimeEntity built from the zoo event id and the time's own
     * start and end, so both row kinds share one details path.
     */
    private void openEventTimeDetailsFragment(int zoo_id, ZooEventTimeEntity zoo_time, long start_date,long end_date){
        openEventTimeDetailsFragment(new EventTimeEntity(zoo_id,zoo_time.getStart_date(),zoo_time.getEnd_date()),start_date,end_date);
    }
    private void openEventTimeDetailsFragment(EventTimeEntity et,long start_date,long end_date){
        Calendar calendarStart = Calendar.getInstance();
        calendarStart.setTimeZone(MuseumApp.getDefaultTimeZone());
        calendarStart.setTimeInMillis(start_date);
        // Setting only year, month and day keeps the hour and minute from start_date, moving that
        // time of day onto the selected date: a start at 14:30 with 5 March selected becomes 5
        // March 14:30 in the app's default time zone.
        calendarStart.set(selected_year, selected_month, selected_day);

        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.setTimeZone(MuseumApp.getDefaultTimeZone());
        calendarEnd.setTimeInMillis(end_date);
        calendarEnd.set(selected_year, selected_month, selected_day);
        addPage(EventTimeDetailsFragment.newInstance(
                et,
                calendarStart.getTimeInMillis(),
                calendarEnd.getTimeInMillis()
        ));
    }

    @Override
    public void tourDetailsResponse(TourEntity tour) {
        addPage(TourDetailsFragment.newInstance(tour));
    }
}

/*
 * Shows the details of one event occurrence. The factories put either an id or a serialized time
 * entity, plus optional start and end millis, into the arguments, and onCreate copies them into
 * fields. onViewCreated starts an async WSEvents request for that id. The service answers through
 * eventDetailsresponse, which stores the event and fills the bound views on the UI thread; dates
 * and times appear only when a time entity was passed in. Clicks do nothing until that event has
 * arrived; after that they open link pages, the share page or a calendar insert.
 */
package com.syrato.museumibeacon.fragments.events;

import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.FragmentEventTimeDetailsBinding;
import com.syrato.museumibeacon.effect.PicassoCallback;
import com.syrato.museumibeacon.entities.EventEntity;
import com.syrato.museumibeacon.entities.EventTimeEntity;
import com.syrato.museumibeacon.entities.ResourceEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.fragments.ShareFragment;
import com.syrato.museumibeacon.utils.EventLog;
import com.syrato.museumibeacon.utils.HtmlHelper;
import com.syrato.museumibeacon.ws.WSEvents;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Acts as its own click listener for every button and as the callback that WSEvents reports the
 * loaded event to.
 */
public class EventTimeDetailsFragment extends BaseFragment implements View.OnClickListener,
        WSEvents.WSEventDetailsResponse {
    /**
     * Argument keys for the occurrence's start and end millis; onCreate reads both with 0 as the
     * default.
     */
    public static final String BUNDLE_START_TIME = "eventStartTime";
    public static final String BUNDLE_END_TIME = "eventEndTime";
    /**
     * Comes from the time entity or from the id argument; it stays 0 if neither supplies one, and
     * that 0 is still passed to the service.
     */
    private int id;
    /**
     * Null until the service responds; onClick checks it before using any of its URLs or text.
     */
    private EventEntity entity;
    /**
     * Set only through the entity-based factory; while it is null the date and time views are
     * hidden.
     */
    private EventTimeEntity eventTimes;
    /**
     * Start in millis, or 0 when no times were passed; addToCalendar takes a positive value to
     * mean times are known.
     */
    private long eventStartTime;
    private long eventEndTime;
    private FragmentEventTimeDetailsBinding binding;

    /**
     * Logs the open event when the fragment is built, not when it is shown. This variant supplies
     * no times and no time entity, so the date rows stay hidden and the calendar insert has no
     * begin or end.
     */
    public static EventTimeDetailsFragment newInstance(int id) {
        EventLog.sendObjectIdLog(MuseumApp.getAppContext(),
                EventLog.LogEventType.EventOpen,
                id);

        Bundle args = new Bundle();
        args.putInt("eventTimeEntityIdKey", id);
        EventTimeDetailsFragment fragment = new EventTimeDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With these times the calendar insert is pre-filled, but eventTimes stays null, so the date
     * and time text is still hidden.
     */
    public static EventTimeDetailsFragment newInstance(int id, long startTime, long endTime) {
        EventLog.sendObjectIdLog(MuseumApp.getAppContext(),
                EventLog.LogEventType.EventOpen,
                id);

        Bundle args = new Bundle();
        args.putInt("eventTimeEntityIdKey", id);
        args.putLong(BUNDLE_START_TIME, startTime);
        args.putLong(BUNDLE_END_TIME, endTime);
        EventTimeDetailsFragment fragment = new EventTimeDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * If time is null, nothing is logged and a null entity is stored; onCreate then finds the key
     * with no value and id stays 0.
     */
    public static EventTimeDetailsFragment newInstance(EventTimeEntity time,
                                                       long startTime,
                                                       long endTime) {
        if (time != null) {
            EventLog.sendObjectIdLog(MuseumApp.getAppContext(),
                    EventLog.LogEventType.EventOpen,
                    time.getId());
        }

        Bundle args = new Bundle();
        args.putSerializable("eventTimeEntityKey", time);
        args.putLong(BUNDLE_START_TIME, startTime);
        args.putLong(BUNDLE_END_TIME, endTime);
        EventTimeDetailsFragment fragment = new EventTimeDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            Bundle args = getArguments();
            // The serialized entity takes precedence over the plain id key; no factory sets both.
            if (args.containsKey("eventTimeEntityKey")) {
                eventTimes = (EventTimeEntity) args.getSerializable("eventTimeEntityKey");
                if (eventTimes != null) {
                    id =  eventTimes.getId();
                }
            } else if (args.containsKey("eventTimeEntityIdKey")) {
                id =  args.getInt("eventTimeEntityIdKey");
            }

            // getLong returns 0 when the factory passed no times, which is the value addToCalendar
            // checks for.
            eventStartTime = args.getLong(BUNDLE_START_TIME, 0);
            eventEndTime = args.getLong(BUNDLE_END_TIME, 0);
        }

        setTitle(R.string.event_details);
    }

    @Override
    public View createContentView(final LayoutInflater inflater,
                                  final ViewGroup primaryContainer,
                                  final Bundle savedInstanceState) {
        // Inflated without attaching to the container; the returned root is the fragment's
        // content.
        binding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_event_time_details, primaryContainer, false);

        binding.parallexViewEventDetails.addViewToParallax(binding.topContent);
        binding.parallexViewEventDetails.setAlphaChangingLayer(
                binding.eventTitle
        );

        binding.parallexViewEventDetails.setImageViewToParallax(binding.eventImageViewLayer);

        binding.addToCalendar.setOnClickListener(this);

        binding.buyTickets.setOnClickListener(this);
        // The three link buttons start hidden; the response shows each one only if its URL is
        // non-empty.
        binding.buyTickets.setVisibility(View.GONE);

        binding.moreInfo.setOnClickListener(this);
        binding.moreInfo.setVisibility(View.GONE);

        binding.registration.setOnClickListener(this);
        binding.registration.setVisibility(View.GONE);

        binding.share.setOnClickListener(this);
        
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs on every view creation, so a recreated view fetches the event again and shows the
        // base fragment's progress meanwhile.
        WSEvents service = new WSEvents(getActivity(), id, this);
        service.async(getProgress());
    }

    @Override
    public void eventDetailsresponse(final EventEntity entity) {
        // Stored before the activity check, so onClick can use the event even if the views could
        // not be filled.
        EventTimeDetailsFragment.this.entity = entity;
        // If the fragment is detached when the response arrives, the data is kept but no view is
        // updated.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With an image, Picasso loads it while skipping the memory cache and tells
                    // the parallax view through the callback. Without one, the image layer's
                    // height is halved, for example 400 to 200, but only when it has layout
                    // params.
                    if (!ResourceEntity.isEmpty(entity.getDefault_image())) {
                        Picasso.get()
                                .load(entity.getDefault_image().getUrl())
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .into(binding.eventImageViewLayer,
                                        new PicassoCallback(
                                        binding.parallexViewEventDetails));
                    } else if (binding.eventImageViewLayer.getLayoutParams() != null) {
                        binding.eventImageViewLayer.getLayoutParams().height /= 2;
                    }

                    HtmlHelper.initVebView(binding.eventDescription);
                    HtmlHelper.addTeamColor(
                            binding.eventDescription,
                            entity.getDescription());
                    binding.eventTitle.setText(entity.getName());

                    // Dates use the device locale and times use the US locale, both in the app's
                    // default zone. If start and end fall on the same day the date row shows one
                    // date, otherwise "start - end". Times read like "9:00 AM - 5:00 PM".
                    if (eventTimes != null) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                                "MMM dd, yyyy", Locale.getDefault());
                        simpleDateFormat.setTimeZone(MuseumApp.getDefaultTimeZone());

                        SimpleDateFormat timeFormat = new SimpleDateFormat(
                                "h:mm aa", Locale.US);
                        timeFormat.setTimeZone(MuseumApp.getDefaultTimeZone());
                        String date = simpleDateFormat.format(eventTimes.getStart_date());
                        String endDate = simpleDateFormat.format(eventTimes.getEnd_date());

                        if (date.contentEquals(endDate)) {
                            binding.eventDate.setText(date);
                        } else {
                            binding.eventDate.setText(date + " - " + endDate);
                        }

                        date = timeFormat.format(eventTimes.getStart_date());
                        endDate = timeFormat.format(eventTimes.getEnd_date());

                        // When hide_time is set, the whole time layout is hidden even though the
                        // strings were already formatted.
                        if (eventTimes.isHide_time()) {
                            binding.timeLayout.setVisibility(View.GONE);
                        } else {
                            binding.eventTime.setText(date + " - " + endDate);
                        }
                    } else {
                        // Without a time entity only the two text views are hidden, not
                        // timeLayout.
                        binding.eventTime.setVisibility(View.GONE);
                        binding.eventDate.setVisibility(View.GONE);
                    }

                    // Each link button is shown only for a non-null, non-empty URL, which matches
                    // the check onClick relies on before opening that URL.
                    binding.buyTickets.setVisibility(
                            (entity.getBuy_tickets_url() != null &&
                                    entity.getBuy_tickets_url().length() > 0) ?
                                    View.VISIBLE : View.GONE);

                    binding.registration.setVisibility(
                            (entity.getRegistration_url() != null &&
                            entity.getRegistration_url().length() > 0) ?
                                    View.VISIBLE : View.GONE);

                    binding.moreInfo.setVisibility(
                            (entity.getMore_info_url() != null &&
                                    entity.getMore_info_url().length() > 0) ?
                                    View.VISIBLE : View.GONE);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Until the response arrives every button, including share and calendar, does nothing.
        if (entity == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.buy_tickets:
                showWebView(R.string.buy_tickets, entity.getBuy_tickets_url());
                break;
            case R.id.more_info:
                showWebView(R.string.more_info, entity.getMore_info_url());
                break;
            case R.id.registration:
                showWebView(R.string.registration, entity.getRegistration_url());
                break;
            case R.id.add_to_calendar:
                addToCalendar();
                break;
            case R.id.share:
                // Opens the share page with the loaded event's id, name, description and default
                // image.
                addPage(ShareFragment.newInstanceEvent(
                        entity.getId(),
                        entity.getName(),
                        entity.getDescription(),
                        entity.getDefault_image()));
                break;
        }
    }

    private void addToCalendar() {
        // The zone and offset values are only logged.
        final Calendar c = Calendar.getInstance();
        TimeZone tz = c.getTimeZone();
        int mGMTOffset = tz.getRawOffset();
        Log.i("GMT", "" + TimeZone.getTimeZone("GMT").getID());
        Log.i("getID", "" + TimeZone.getDefault().getID());
        Log.i("getRawOffset", "" + TimeZone.getDefault().getRawOffset());
        Log.i("getDSTSavings", "" + TimeZone.getDefault().getDSTSavings());
        Log.i("mGMTOffset", "" + mGMTOffset);

        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setData(CalendarContract.Events.CONTENT_URI);
        intent.putExtra(CalendarContract.Events.EVENT_LOCATION, getString(R.string.museum_name));
        // Begin and end come from the arguments, not from eventTimes. The id-only factory gives
        // none, and then the calendar asks for them. The logged offsets are never applied to
        // these values.
        if (eventStartTime > 0) {
            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, eventStartTime);
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, eventEndTime);
        }
        // Html.fromHtml removes markup so the calendar receives plain text; the literal
        // "description" key is the name of the calendar's description column.
        intent.putExtra(CalendarContract.Events.TITLE, Html.fromHtml(entity.getName()).toString());
        intent.putExtra(
                "description",
                Html.fromHtml(entity.getDescription()).toString());
        startActivity(intent);

        // Logged as soon as the insert screen is started, whether or not the user saves the event.
        EventLog.sendObjectIdLog(
                MuseumApp.getAppContext(),
                EventLog.LogEventType.AddedToCalendar,
                id);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The description web view is hidden while paused and shown again in onResume; both use
        // the binding, so they assume the view has been created.
        binding.eventDescription.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.eventDescription.setVisibility(View.VISIBLE);
    }
}

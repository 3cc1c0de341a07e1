/*
 * Shows a day-by-day activities screen with a paged strip of week rows, the event and tour entries
 * of the selected day, and that day's opening hours. Event and tour times are requested one month
 * at a time and merged into a map keyed by "yyyy-MM-dd" day strings. Each response redraws the
 * live week rows and reselects the stored day so the list catches up. Tapping a day cell or
 * swiping to another week goes through selectPosition, and swiping also requests the months around
 * the shown week. Every read and write of the map holds the fragment's own monitor, so map access
 * from the response callbacks and from drawing never overlaps.
 */
package com.syrato.museumibeacon.fragments.events;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.adapters.EventBaseAdapter;
import com.syrato.museumibeacon.adapters.EventsAdapter;
import com.syrato.museumibeacon.databinding.FragmentTodaysBinding;
import com.syrato.museumibeacon.entities.EventTimeEntity;
import com.syrato.museumibeacon.entities.OpeningHoursEntity;
import com.syrato.museumibeacon.entities.ResourceEntity;
import com.syrato.museumibeacon.entities.TourEntity;
import com.syrato.museumibeacon.entities.TourTimeEntity;
import com.syrato.museumibeacon.fragments.tours.TourDetailsFragment;
import com.syrato.museumibeacon.utils.SettingsManager;
import com.syrato.museumibeacon.widgets.TypefacedTextView;
import com.syrato.museumibeacon.ws.WSApp;
import com.syrato.museumibeacon.ws.WSEventTime;
import com.syrato.museumibeacon.ws.WSTourTime;
import com.syrato.museumibeacon.ws.WSTours;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Serves as its own click, page-change and web-service response listener, so the pager, the day
 * cells and each request report back to this one object; selected_ms, selected_year,
 * selected_month, selected_day, mAdapter and setSelected come from the superclass.
 */
public class TodaysFragment extends EventBaseAdapter implements View.OnClickListener,
    ViewPager.OnPageChangeListener, WSEventTime.WSEventTimeResponse,
    WSTourTime.WSTourTimeMonthResponse, WSTours.WSTourDetailsResponse {

  private final static long day_in_ms = 86400000;

  /**
   * Months already requested, keyed year * 100 + month with a 1-based month, so each month is
   * fetched at most once per fragment instance; months 1 to 12 never spill into the year part of
   * the key.
   */
  private HashSet<Integer> readed_month = new HashSet<>();
  /**
   * Entries per day, keyed by the zero-padded "yyyy-MM-dd" string that format_WS_data produces and
   * that selectPosition and setDay build with String.format; both sides must keep that exact shape
   * or lookups miss.
   */
  private Map<String, ArrayList<EventsAdapter.ViewType>> events_map = new HashMap<>();
  /**
   * Starts at 8, the page that the day strip puts on the current week, and onPageSelected updates
   * it so a rebuilt view returns to the last week shown.
   */
  private int last_selected = 8;
  private DayListPagerAdapter days_adapter;
  /**
   * Set from the calendar in createContentView, so when a selection already exists these hold that
   * selected day rather than the real date; they drive the "current" highlight and the first month
   * fetched.
   */
  private int today_year;
  private int today_month;
  private int today_day;

  private SimpleDateFormat format_WS_data;
  private SimpleDateFormat format_my;
  private SimpleDateFormat format_date;
  private SimpleDateFormat format_time;

  private FragmentTodaysBinding binding;
  private OpeningHoursEntity openHours;

  public static TodaysFragment newInstance() {
    return new TodaysFragment();
  }


  public TodaysFragment() {
    // Required empty public constructor
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {

    super.onCreate(savedInstanceState);

    setTitleFromParams("today_activities", R.string.todays_activities);


    // Formats the events_map keys in the app's default time zone, the same zone used by the
    // calendars whose fields build the lookup keys.
    format_WS_data = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    format_WS_data.setTimeZone(MuseumApp.getDefaultTimeZone());

    format_my = new SimpleDateFormat("MMM yyyy", Locale.getDefault());
    format_my.setTimeZone(MuseumApp.getDefaultTimeZone());

    format_date = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
    format_date.setTimeZone(TimeZone.getTimeZone("GMT"));

    format_time = new SimpleDateFormat("hh:mm aa", Locale.US);
    format_time.setTimeZone(MuseumApp.getDefaultTimeZone());

  }


  @Override
  public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {

    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_todays, container, false);
    openHours = WSApp.getOpeningHours();
    binding.eventsList.setLayoutManager(new LinearLayoutManager(getActivity()));
    mAdapter = new EventsAdapter(this);
    binding.eventsList.setAdapter(mAdapter);

    // An image parameter longer than one character becomes a generated resource with the bundled
    // background as its default; otherwise the bundled background is shown directly.
    String res = WSApp.getImageParametr("today_activities_image");
    if(res != null && res.length() > 1) {
      binding.topImage.setDefaulResource(R.drawable.bg_ta);
      binding.topImage.setImageResource(ResourceEntity.generatr(res));
    } else {
      binding.topImage.setImageResource(R.drawable.bg_ta);
    }

    Calendar calendar = Calendar.getInstance();
    calendar.setTimeZone(MuseumApp.getDefaultTimeZone());
    // A positive selected_ms keeps an earlier selection; otherwise the current day at 00:00:00
    // becomes the selection.
    if(selected_ms > 0)
      calendar.setTimeInMillis(selected_ms);
    else {
      calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
      setSelectedMs(calendar.getTimeInMillis());
    }

    today_year = calendar.get(Calendar.YEAR);
    today_month = calendar.get(Calendar.MONTH);
    today_day = calendar.get(Calendar.DAY_OF_MONTH);



    days_adapter = new DayListPagerAdapter();
    binding.daysList.setAdapter(days_adapter);

    Log.i("selected_page", "get : " + last_selected);
    // The page is restored before the listener is added, so this call does not reach
    // onPageSelected.
    binding.daysList.setCurrentItem(last_selected);
    binding.daysList.addOnPageChangeListener(this);
    // Runs last because selectPosition needs days_adapter, binding and openHours to be set.
    selectPosition(calendar);

    return binding.getRoot();

  }


  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    addImgButton(R.drawable.l_menu_cal, view1 -> addPage(EventsFragment.newInstance()), R.string.event);
    // The starting month is marked and fetched with a progress indicator first, so the readMonth
    // call below skips it and fetches only its neighbours without one.
    if(!readed_month.contains((today_year * 100 + today_month + 1)))
    {
      readed_month.add((today_year * 100 + today_month + 1));
      new WSEventTime(getActivity(),today_year, today_month + 1, this).async(getProgress());
      new WSTourTime(getActivity(),today_year, today_month + 1, this).async(getProgress());
    }

    Calendar calendar = Calendar.getInstance();
    calendar.setTimeZone(MuseumApp.getDefaultTimeZone());
    calendar.set(today_year, today_month, 1, 0, 0, 0);
    readMonth(calendar);
  }

  /**
   * Requests the months before, of and after the given calendar, skipping any already in
   * readed_month; Calendar rolls the year over, so a January calendar also fetches the previous
   * December. It moves the calendar it is given two months ahead, so callers pass one they no
   * longer need.
   */
  void readMonth(Calendar calendar)
  {
    calendar.add(Calendar.MONTH, -1);
    for(int i = 0; i < 3; i++)
    {
      int a_year = calendar.get(Calendar.YEAR);
      int a_month = calendar.get(Calendar.MONTH) + 1;

      if(!readed_month.contains((a_year * 100 + a_month)))
      {
        readed_month.add((a_year * 100 + a_month));
        new WSEventTime(getActivity(), a_year, a_month, this).async();
        new WSTourTime(getActivity(), a_year, a_month, this).async();
      }
      calendar.add(Calendar.MONTH, 1);
    }
  }


  @Override
  public void onClick(View view)
  {
    // Day cells carry a clone of their Calendar as tag; any other view goes to the superclass
    // handler.
    if (view.getTag() != null && view.getTag() instanceof Calendar) {
      selectPosition((Calendar) view.getTag());
    } else
      super.onClick(view);
  }


  /**
   * Creates the day's list on first use and drops an entry that EventsAdapter.ViewType.equal
   * reports as matching one already there, so the same entry arriving twice is listed once.
   */
  synchronized
  private void addItem(String day, EventsAdapter.ViewType type)
  {
    if(!events_map.containsKey(day))
    {
      events_map.put(day, new ArrayList<>());
    }

    ArrayList<EventsAdapter.ViewType> list = events_map.get(day);

    for(EventsAdapter.ViewType event: list)
      if(EventsAdapter.ViewType.equal(event, type))
        return; // already exists


    list.add(type);

  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position)
  {
    last_selected = position;
    Log.i("selected_page", "set : " + last_selected);
    // getFirstDayOfWeek returns a fresh copy, so readMonth may move it freely.
    readMonth(days_adapter.getFirstDayOfWeek(last_selected));
  }

  @Override
  public void eventTimeResponse(int year, int month, ArrayList<EventTimeEntity> events)
  {

    Calendar start = Calendar.getInstance(MuseumApp.getDefaultTimeZone());
    Calendar stop = Calendar.getInstance();

    synchronized (this) {
    for(EventTimeEntity event: events)
    {
      start.setTimeInMillis(event.getStart_date());
      // Truncating to midnight lets a short event reach its last day: one starting 18:00 on day 1
      // and ending 09:00 on day 2 gets day 2 because 00:00 of day 2 is before 09:00, whereas
      // stepping from 18:00 would overshoot it.
      start.set(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
      stop.setTimeInMillis(event.getEnd_date());
      // An event gets one entry per calendar day, from the day of its start, while that day has
      // begun by the end instant; an event running over three days lands in three keys.
      while(start.getTimeInMillis() <= stop.getTimeInMillis())
      {
        addItem(format_WS_data.format(start.getTime()), new EventsAdapter.ViewType(event));
        start.add(Calendar.DAY_OF_MONTH, 1);
      }
    }
    }

    // When the fragment is detached the entries stay stored and only the redraw is skipped;
    // notifyDataSetChanged recounts every live week row and reselecting the stored day reloads the
    // list.
    if(getActivity() != null)
      getActivity().runOnUiThread(() -> {
        days_adapter.notifyDataSetChanged();

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(MuseumApp.getDefaultTimeZone());
        if(selected_ms > 0)
          calendar.setTimeInMillis(selected_ms);
        selectPosition(calendar);
      });

  }

  @Override
  public void tourTimeResponse(int year, int month, ArrayList<TourTimeEntity> events)
  {

    synchronized (this) {
    for(TourTimeEntity event: events)
    {
      // A tour time is listed only on the day it starts.
      addItem(format_WS_data.format(event.getStart_date()), new EventsAdapter.ViewType(event));
    }
    }

    if(getActivity() != null)
      getActivity().runOnUiThread(() ->
      {
          days_adapter.notifyDataSetChanged();
          Calendar calendar = Calendar.getInstance();
          calendar.setTimeZone(MuseumApp.getDefaultTimeZone());
          if(selected_ms > 0)
            calendar.setTimeInMillis(selected_ms);
          selectPosition(calendar);
      });

  }

  /**
   * Applies a day selection to the whole screen: selection state, highlight in each live week row,
   * the entries list, the day and month labels and the opening hours.
   */
  private void selectPosition(Calendar calendar)
  {
    setSelected(calendar);

    String selected_day_str = String.format(Locale.US, "%04d-%02d-%02d", selected_year, selected_month + 1, selected_day);
    days_adapter.refresh();
    binding.daysList.invalidate();

    synchronized (this) {
    if(events_map != null && events_map.containsKey(selected_day_str))
    {
      Log.i("selectPosition", "size: " + events_map.get(selected_day_str).size());
      // The list is copied so later addItem calls on the map's list do not change the adapter's
      // data under it.
      mAdapter.refresh(new ArrayList<>(events_map.get(selected_day_str)));
    }
    else
    {
      mAdapter.refresh(null);
    }
    }

    binding.dayLabel.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()).toUpperCase());
    binding.monthLabel.setText(format_my.format(calendar.getTime()).toUpperCase());
    OpeningHoursEntity.SpecialHour hours = openHours.getOpenParametr(calendar);
    if(hours.isClosed())
    {
      binding.hoursLabel.setText(R.string.closed);
    }
    else
    {
      String start = getTimeStr(hours.getStart_time());
      String end = getTimeStr(hours.getEnd_time());

      // fromHtml renders the superscript AM/PM markup that getTimeStr adds in 12-hour mode.
      binding.hoursLabel.setText(Html.fromHtml(start + " - " + end));
    }

    binding.notTodayActivities.setVisibility((mAdapter.getItemCount() > 0) ? View.GONE : View.VISIBLE);
  }

  @Override
  public void tourDetailsResponse(TourEntity item)
  {
    if(getActivity() != null)
      getActivity().runOnUiThread(new Runnable()
      {
        @Override
        public void run()
        {
          addPage(TourDetailsFragment.newInstance(item));
        }
      });

  }

  /**
   * Turns a colon-separated time into display text, returning the input unchanged when it has
   * fewer than two parts or, in 12-hour mode, when the hour or minute is not a number. The
   * short-format setting returns the first two parts as written; otherwise the hour moves to a
   * 12-hour clock and minutes below ten get a leading zero. For example "14:05:00" gives "2:05"
   * with a PM superscript, "00:30" gives "12:30" AM and "12:00" gives "12:00" PM.
   */
  String getTimeStr(String time_str)
  {
    String [] split = time_str.split(":");
    if(split.length > 1)
    {

      try
      {
        if(SettingsManager.getShortTimeFormat())
          return split[0] + ":" + split[1];
        else
        {
          int hours = Integer.parseInt(split[0]);
          int min = Integer.parseInt(split[1]);
          String am_pm = "AM";
          if(hours > 12)
          {
            am_pm = "PM";
            hours -= 12;
          }
          else if(hours == 12)
          {
            am_pm = "PM";
          }
          else if(hours == 0)
          {
            hours = 12;
          }
          return  Integer.toString(hours) + ":" + (min/10 == 0 ? "0" : "") + Integer.toString(min) + "<sup><small>" + am_pm + "</small></sup>";
        }
      } catch (Exception ex)
      {
        ex.printStackTrace();
        return time_str;
      }
    }
    else
      return time_str;
  }

  /**
   * Each of the 200 pages is one seven-day row starting that many weeks after init, so the strip
   * begins eight weeks before the current week; views given up by destroyItem are reused, and
   * pages maps live positions to views so they can be rebound.
   */
  private class DayListPagerAdapter extends PagerAdapter {
    Map<Integer, View> pages = new HashMap<>();
    List<View> removed = new ArrayList<>();
    /**
     * Colors are read when the adapter is built, which needs the fragment attached;
     * createContentView builds it.
     */
    int normal_num = getResources().getColor(R.color.today_normal_num);
    int normal_text = getResources().getColor(R.color.today_normal_text);
    int selected_color = getResources().getColor(R.color.today_selected_text);
    int selected_bg = getResources().getColor(R.color.today_selected_bg);
    int current_color = getResources().getColor(R.color.today_current_text);
    int current_bg = getResources().getColor(R.color.today_current_bg);
    Calendar init;

    /**
     * Cloning keeps init fixed; page n starts n weeks after init.
     */
    Calendar getFirstDayOfWeek(int page) {
      Calendar cal = (Calendar)init.clone();
      cal.add(Calendar.WEEK_OF_YEAR, page);
      return cal;
    }

    /**
     * The base call keeps existing pages because getItemPosition defaults to POSITION_UNCHANGED,
     * so live rows are rebound here to show new counts.
     */
    @Override
    public void notifyDataSetChanged(){
      super.notifyDataSetChanged();
      for(Integer i: pages.keySet())
      {
        init(pages.get(i), i);
      }
    }

    public DayListPagerAdapter() {
      init = Calendar.getInstance();
      init.setTimeZone(MuseumApp.getDefaultTimeZone());
      init.setFirstDayOfWeek(Calendar.MONDAY);
      // Read before the date is moved, so it is the current day of week.
      int dow = init.get(Calendar.DAY_OF_WEEK);
      init.set(Calendar.DAY_OF_WEEK, init.getFirstDayOfWeek());
      init.add(Calendar.DAY_OF_MONTH, -1);
      // With the week starting on Monday, this puts page 8 on the Sunday-to-Saturday row holding
      // today: a Sunday is the last day of its Monday-first week, so it steps back one week
      // fewer. This matches the initial last_selected of 8.
      init.add(Calendar.WEEK_OF_YEAR, (dow == Calendar.SUNDAY) ? -7 : -8);
      // Sets the time of day to 00:00:00 so each page start sits at midnight.
      init.set(init.get(Calendar.YEAR), init.get(Calendar.MONTH), init.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
      Log.i("selected_page", init.getTime().toGMTString());
    }

    @Override
    public int getCount() {
      return 200;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      Log.i("TodaysFragment", "instantiateItem " + position);
      View page = null;
      // A view given up by destroyItem is reused before a new row is inflated.
      if(removed.size() > 0) {
        page = removed.get(0);
        removed.remove(0);
      }
      if(page == null)
        page = getActivity().getLayoutInflater().inflate(R.layout.todays_list_week_row, container, false);

      init(page, position);
      container.addView(page);
      // Recorded so refresh and notifyDataSetChanged can rebind this page.
      pages.put(position, page);
      return page;
    }

    /**
     * Fills cells day1 to day7 with consecutive days from the page's first day; the calendar
     * advances after each cell and setDay stores a clone, so each cell keeps its own date.
     */
    private void init(View page, int position) {

      Calendar calendar = getFirstDayOfWeek(position);
      setDay(page.findViewById(R.id.day1), calendar);
      calendar.add(Calendar.DAY_OF_YEAR, 1);
      setDay(page.findViewById(R.id.day2), calendar);
      calendar.add(Calendar.DAY_OF_YEAR, 1);
      setDay(page.findViewById(R.id.day3), calendar);
      calendar.add(Calendar.DAY_OF_YEAR, 1);
      setDay(page.findViewById(R.id.day4), calendar);
      calendar.add(Calendar.DAY_OF_YEAR, 1);
      setDay(page.findViewById(R.id.day5), calendar);
      calendar.add(Calendar.DAY_OF_YEAR, 1);
      setDay(page.findViewById(R.id.day6), calendar);
      calendar.add(Calendar.DAY_OF_YEAR, 1);
      setDay(page.findViewById(R.id.day7), calendar);
      calendar.add(Calendar.DAY_OF_YEAR, 1);
    }

    private android.graphics.drawable.Drawable getOval(int color) {
      ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
      drawable.getPaint().setColor(color);
      return drawable;
    }

    private android.graphics.drawable.Drawable getOvalFrame(int color)
    {
      ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
      drawable.getPaint().setColor(color);
      drawable.getPaint().setStyle(Paint.Style.STROKE);
      float density = TodaysFragment.this.getResources().getDisplayMetrics().density;
      drawable.getPaint().setStrokeWidth(2 * density);
      return drawable;
    }

    private void setDay(View day_view, Calendar calendar)
    {
      TypefacedTextView button = day_view.findViewById(R.id.num);
      TypefacedTextView day = day_view.findViewById(R.id.name);
      TypefacedTextView count = day_view.findViewById(R.id.count);
      button.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));

      day.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()));
      day.setContentDescription(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
      int day_year = calendar.get(Calendar.YEAR);
      int day_month = calendar.get(Calendar.MONTH);
      int day_day = calendar.get(Calendar.DAY_OF_MONTH);

      // The selected day's highlight wins over today's when both fall on the same date.
      if(selected_year == day_year && selected_month == day_month && selected_day == day_day)
      {
        button.setTextColor(selected_color);
        button.setBackground(getOval(selected_bg));
      }
      else if(today_year == day_year && today_month == day_month && today_day == day_day)
      {
        button.setTextColor(current_color);
        button.setBackground(getOval(current_bg));
      }
      else
      {
        button.setTextColor(normal_text);
        button.setBackgroundColor(Color.TRANSPARENT);
      }


      // Built from calendar fields with a 1-based month and zero padding to match the events_map
      // keys; a day with no entries shows an empty count.
      String day_str = String.format(Locale.US, "%04d-%02d-%02d", day_year, day_month + 1, day_day);
      synchronized (TodaysFragment.this) {
      if(events_map != null && events_map.containsKey(day_str))
      {
        int size = events_map.get(day_str).size();
        count.setText((size > 0) ? String.valueOf(size) : "");
      }
      else
      {
        count.setText("");
      }
      }

      // A clone, because init advances this calendar right after; onClick reads it back to select
      // the day.
      day_view.setTag(calendar.clone());
      day_view.setOnClickListener(TodaysFragment.this);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
      // The view is pooled for instantiateItem to reuse, and its position leaves pages so it is no
      // longer rebound.
      container.removeView((View)view);
      pages.remove(position);
      removed.add((View)view);
      Log.i("TodaysFragment", "destroyItem " + position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      // instantiateItem returns the page view itself as the key object.
      return view == object;
    }

    /**
     * Rebinds every live row without notifying the pager, which moves the selection highlight.
     */
    public void refresh() {
      Set<Integer> keys = pages.keySet();
      for(int key: keys)
      {
        init(pages.get(key), key);
      }
    }
  }

}

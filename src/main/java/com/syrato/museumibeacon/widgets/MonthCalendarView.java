/*
 * Shows a swipeable month calendar of 49 pages, one per month, starting six months before the
 * current one. drawPage draws each page as a month title, a weekday header and a Sunday-first day
 * grid of six rows. Dates are packed as (year*100 + zero-based month)*100 + day, and this one
 * encoding links today, selected_day, clicked_day, the tap rectangles and the per-month event
 * maps. After beforeDraw empties tab_to_click, drawPage refills it, and presed, clicked and
 * relesed hit-test those rectangles to highlight a day and then report it. A page change reports
 * the month and the new page height through the listeners.
 */
package com.syrato.museumibeacon.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SoundEffectConstants;

import com.syrato.museumibeacon.R;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MonthCalendarView extends DrawHorizontalPager {

    private TextPaint monthName;
    private TextPaint dayName;
    private TextPaint dayNumber;
    private Paint dayEventBg;
    private TextPaint dayEvent;
    private TextPaint dayNumSel;
    private Paint dayNumSelBg;
    private TextPaint dayNumClick;
    private Paint dayNumClickBg;
    private TextPaint dayNumAther;
    private Paint todayDay;
    /**
     * Per page: year*100 + zero-based month, filled once in initData.
     */
    private int[] tab_dates = null;
    private Calendar calendar = null;
    /**
     * Cell sizes come from the screen width, not the view width. For example, 1080 px gives
     * col_size 154 and row_size 154*11/15 = 112.
     */
    private int row_size = 0;
    private int col_size = 0;
    private float ovalsize;
    private float selectsize;
    private int old_size = 0;
    private int today = 0;
    private Paint month_name;
    /**
     * Day pressed but not yet released; 0 or -1 when there is none. selected_day becomes -1 after
     * a page change.
     */
    private int clicked_day = 0;
    private int selected_day = 0;
    private ArrayList<ClickRect> tab_to_click = new ArrayList<>();
    /**
     * Keyed by year*100 + zero-based month, mapping day of month to a positive event count.
     */
    private Map<Integer,Map<Integer,Integer>> event_counter = new HashMap<>();
    private OnSelectedMonth month_listener;
    private OnSelectedDay day_listener;
    private OnResize resize_listener;
    private int current_selection;
    String[] day_names;

    public MonthCalendarView(Context context) {
        super(context);
        init();
    }

    public MonthCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MonthCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void setContent(){
        if(selected_day<0)
            return;
        String desc = "";
        // Builds "day monthname year" from the packed date. For example, (Y*100+2)*100+15 gives
        // 15, the third month name of the default locale, then Y.
        desc += selected_day%100+" ";
        desc += new DateFormatSymbols(Locale.getDefault()).getMonths()[(selected_day/100)%100%12]+" ";
        desc += selected_day/100/100;
        setContentDescription(desc);
    }

    public interface OnSelectedMonth {
        void selectedMonth(int year, int month);
    }

    public interface OnSelectedDay {
        void selectedDay(int year, int month, int day);
    }

    public interface OnResize {
        void resize(int old_size,int new_size);
    }

    public void setOnSelectedMonth(OnSelectedMonth month){
        month_listener = month;
    }

    public void setOnSelectedDay(OnSelectedDay day){
        day_listener = day;
    }

    public void setOnResize(OnResize resize){
        resize_listener = resize;
    }

    /**
     * Sets the event counts of a month; count is indexed by day of month,
     * only positive counts are kept.
     * @param year year
     * @param month month, 1 - 12
     * @param count event count per day
     */
    public void setEventConter(int year, int month,int[] count){
        // Converts the 1-based month to the zero-based key that drawPage looks up. A repeated call
        // for the same month replaces its counts instead of merging them.
        int key = year*100+month-1;
        Log.i("event_counter","set "+key);
        Map<Integer,Integer> tmp_map;
        if(event_counter.containsKey(key)){
            tmp_map = event_counter.get(key);
            tmp_map.clear();
        }else{
            tmp_map = new HashMap<>();
            event_counter.put(key,tmp_map);
        }
        for (int i = 0; i < count.length; i++) {
            if(count[i]>0){
                tmp_map.put(i,count[i]);
            }
        }
        postInvalidate();
        setContent();
    }

    public int getSize(){
        // Height in pixels needed by the page currently shown.
        return getCalendarSize(current_selection);
    }

    private void init(){

        DateFormatSymbols dfs = new DateFormatSymbols(Locale.getDefault());
        String[] names = dfs.getShortWeekdays();
        // getShortWeekdays is indexed from 1 (Sunday) to 7, so copying 1..7 gives a Sunday-first
        // header that matches the grid columns.
        day_names = new String[]{names[1],names[2],names[3],names[4],names[5],names[6],names[7]};
        Typeface font_r = TypefaceHelper.getTypeface(getContext(),getResources().getString(R.string.font_name_regular));
        Typeface font_l = TypefaceHelper.getTypeface(getContext(),getResources().getString(R.string.font_name_thin));
        float density = getResources().getDisplayMetrics().density;
        float density_font = getResources().getDisplayMetrics().scaledDensity;
        col_size = getResources().getDisplayMetrics().widthPixels/7;
        row_size = col_size*11/15;
        float f_h_1 = 13*density_font;
        float f_h_2 = 16*density_font;
        float f_h_3 = 11*density_font;

        ovalsize = f_h_2;
        selectsize = 18*density_font;
        month_name = new Paint(Paint.ANTI_ALIAS_FLAG);
        month_name.setColor(getResources().getColor(R.color.calendar_month_name));
        monthName = new TextPaint(month_name);
        monthName.setTextAlign(Paint.Align.CENTER);
        monthName.setTextSize(f_h_2);
        monthName.setTypeface(font_r);

        todayDay = new Paint(Paint.ANTI_ALIAS_FLAG);
        todayDay.setColor(getResources().getColor(R.color.calendar_day_selected_bg));
        todayDay.setStyle(Paint.Style.STROKE);
        todayDay.setStrokeWidth(density_font*2);


        dayName = new TextPaint(month_name);
        dayName.setTextAlign(Paint.Align.CENTER);
        dayName.setTextSize(f_h_1);
        dayName.setTypeface(Typeface.DEFAULT_BOLD);
        dayName.setTypeface(font_r);


        dayNumber = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        dayNumber.setColor(getResources().getColor(R.color.calendar_day_number));
        dayNumber.setTextAlign(Paint.Align.CENTER);
        dayNumber.setTextSize(f_h_3);
        dayNumber.setTypeface(Typeface.DEFAULT_BOLD);
        dayNumber.setTypeface(font_l);

        dayEventBg = new Paint(Paint.ANTI_ALIAS_FLAG);
        dayEventBg.setColor(getResources().getColor(R.color.calendar_day_event_bg));

        dayEvent = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        dayEvent.setColor(getResources().getColor(R.color.calendar_day_event));
        dayEvent.setTextAlign(Paint.Align.CENTER);
        dayEvent.setTextSize(f_h_3);
        dayEvent.setTypeface(Typeface.DEFAULT_BOLD);
        dayEvent.setTypeface(font_l);

        dayNumSelBg = new Paint(Paint.ANTI_ALIAS_FLAG);
        dayNumSelBg.setColor(getResources().getColor(R.color.calendar_day_selected_bg));

        dayNumSel = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        dayNumSel.setColor(getResources().getColor(R.color.calendar_day_selected));
        dayNumSel.setTextAlign(Paint.Align.CENTER);
        dayNumSel.setTextSize(f_h_3);
        dayNumSel.setTypeface(font_l);

        dayNumClickBg = new Paint(Paint.ANTI_ALIAS_FLAG);
        dayNumClickBg.setColor(getResources().getColor(R.color.calendar_day_clicked_bg));

        dayNumClick = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        dayNumClick.setColor(getResources().getColor(R.color.calendar_day_clicked));
        dayNumClick.setTextAlign(Paint.Align.CENTER);
        dayNumClick.setTextSize(f_h_3);
        dayNumClick.setTypeface(font_l);

        dayNumAther = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        dayNumAther.setColor(getResources().getColor(R.color.calendar_day_ather));
        dayNumAther.setTextAlign(Paint.Align.CENTER);
        dayNumAther.setTextSize(f_h_3);
        dayNumAther.setTypeface(font_l);


        initData();
    }

    private void initData() {
        // Page 6 is the current month because the first page is six months back. tab_dates needs
        // one entry per screen.
        setScreenCount(49);
        current_selection = 6;
        setCurrentScreen(current_selection,false);
        tab_dates = new int[49];
        calendar  = Calendar.getInstance();
        // selected_day starts as today's packed date, so today's cell carries the selected oval
        // when the view first shows.
        selected_day = (calendar.get(Calendar.YEAR)*100+calendar.get(Calendar.MONTH))*100+calendar.get(Calendar.DAY_OF_MONTH);
        calendar.add(Calendar.MONTH,-6);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        for (int i = 0; i < tab_dates.length; i++) {
            tab_dates[i] = year * 100 + month;
            month ++;
            // Rolls a zero-based month past 11 into the next year.
            if(month>11){
                month = 0;
                year++;
            }
        }
        setContent();
    }

    private int getCalendarSize(int i){
        calendar.set(tab_dates[i]/100,tab_dates[i]%100,1,0,0,0);
        int first_day = calendar.get(Calendar.DAY_OF_WEEK);
        int num_day = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Rows needed for a Sunday-first grid: there are first_day-1 leading blanks, so this
        // equals ceil((first_day-1+num_day)/7). For example, a 31-day month starting on Saturday
        // (7) gives 36/7+1 = 6 rows. The extra 1.5 rows cover the title and the weekday header,
        // matching where drawPage starts the grid.
        int rows=((first_day-2+num_day)/7)+1;
        return (int)((rows+1.5)*row_size);
    }

    private void resizeIfNeed(int i) {
        // Notifies whenever a listener is set, even if the height is unchanged, then remembers the
        // new height.
        int size = getCalendarSize(i);
        if(resize_listener!=null){
            resize_listener.resize(old_size,size);
        }
        old_size = size;
    }

    @Override
    protected void beforeDraw() {
        // drawPage appends one rectangle per current-month day, so clearing here keeps rectangles
        // from earlier passes out of hit-testing.
        tab_to_click.clear();
    }

    @Override
    protected void drawPage(Canvas canvas, int page, int left, int top, int right, int bottom) {
        float density_dpi = getResources().getDisplayMetrics().densityDpi;
        int year = tab_dates[page]/100;
        int month = tab_dates[page]%100;
        // A fresh Calendar per page makes today reflect the time of drawing. It also replaces the
        // field that getCalendarSize uses.
        calendar  = Calendar.getInstance();

        today = (calendar.get(Calendar.YEAR)*100+calendar.get(Calendar.MONTH))*100+calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(year,month,1,0,0,0);
        int first_day = calendar.get(Calendar.DAY_OF_WEEK);
        int num_day = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        String month_name_str = calendar.getDisplayName(Calendar.MONTH,Calendar.LONG,Locale.getDefault());
        Rect bounds = new Rect();
        monthName.getTextBounds(month_name_str,0,month_name_str.length(),bounds);

        float y = top+bounds.height();
        canvas.drawText(month_name_str+" "+year,(left+right)/2,y*1.2f,monthName);
        // Turns DAY_OF_WEEK into the day number shown in column 0: Sunday gives 1, Monday gives 0
        // and Saturday gives -5.
        first_day = -first_day+2;
        if(first_day>1)
            first_day-=7;
        // Day -1 resolves leniently into the previous month, so getActualMaximum then returns that
        // month's length.
        calendar.set(year,month,-1);
        int prev_num_days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        float top_line = top+row_size*13/10;
        float tab_remove =30;
        float cy = top_line+tab_remove/density_dpi;
        for (int j = 0; j < 7; j++) {
            float cx = left+(right-left)*(j*2+1)/14;
            canvas.drawText(day_names[j],cx,cy,dayName);
        }

        Map<Integer,Integer> tmp_map = null;
        int key = year*100+month;
        if(event_counter.containsKey(key)){
           tmp_map = event_counter.get(key);
        }
        cy = top+row_size/2;
        float tab_remove_lines = row_size;
        boolean one_more = true;
        for (int j = 0; j < 6; j++) {
            cy+=tab_remove_lines;
            float top_rec = tab_remove/density_dpi+cy;
            float bottom_rec = top_rec+row_size;
            for (int i = 0; i < 7; i++) {
                float left_rec = left+(right-left)*i/7;
                float right_rec = left+(right-left)*(i+1)/7;
                // Day number for column i of row j. Since the first_day value lies between -5 and
                // 1, the 1st lands in the first row.
                int day = j*7+first_day+i;
                // days of the neighbouring months are stored as negative numbers
                if(day<=0){
                    // For example, for a month starting on Wednesday after a 30-day month, column
                    // 0 holds day -2, which becomes -(30-2) = -28 and is drawn as 28.
                    day = -(prev_num_days+day);
                }
                if(day>num_day) {
                    // For example, day 33 of a 31-day month becomes -2.
                    day = -(day-num_day);
                }

                // A negative day cannot produce a valid packed date, so neighbouring days never
                // match clicked_day, selected_day or today.
                int date = (year*100+month)*100+day;
                if(one_more && day>0)
                    one_more = false;
                int count = 0;
                if(day>0 && tmp_map!=null && tmp_map.containsKey(day)){
                    count = tmp_map.get(day);
                }
                boolean isClocked = date == clicked_day;
                boolean isSelectd = date == selected_day;
                boolean isToday = date==today;
                drawNum( canvas, isClocked, isSelectd, isToday, count, day, left_rec, top_rec, right_rec, bottom_rec);
                // Only current-month days get tap rectangles; neighbouring days are drawn but
                // cannot be tapped.
                if(day>0 && day<=num_day){
                    tab_to_click.add(new ClickRect(date,new RectF(left_rec,top_rec,right_rec,bottom_rec)));
                }
            }
            if(one_more)
                break;
        }
    }

    /**
     * Layers the states in the order click, events, selection. Each oval covers the previous one
     * and each replaces the text paint, so the selection colours win; today adds a stroked ring on
     * top.
     */
    private void drawNum(Canvas canvas, boolean isClocked, boolean isSelected, boolean isToday, int count, int day, float left_rec, float top_rec, float right_rec, float bottom_rec) {
        float cx  = (left_rec+right_rec)/2;
        float cy  = (top_rec+bottom_rec)/2;
        TextPaint paint = dayNumber;

        if(isClocked){
            RectF rect = new RectF(cx,cy,cx,cy);
            rect.inset(-selectsize,-selectsize);
            canvas.drawOval(rect,dayNumClickBg);
            paint = dayNumClick;
        }
        if(count>0){
            RectF rect = new RectF(cx,cy,cx,cy);
            rect.inset(-ovalsize,-ovalsize);
            canvas.drawOval(rect,dayEventBg);
            paint = dayEvent;
        }
        if(isSelected){
            RectF rect = new RectF(cx,cy,cx,cy);
            rect.inset(-ovalsize,-ovalsize);
            canvas.drawOval(rect,dayNumSelBg);
            paint = dayNumSel;
        }

        if(isToday){
            RectF rect = new RectF(cx,cy,cx,cy);
            rect.inset(-selectsize,-selectsize);
            canvas.drawOval(rect,todayDay);
        }

        // Shifts the baseline down by a third of the text size to centre the digits on cy. abs
        // undoes the negative marking, and neighbouring days keep dayNumAther.
        canvas.drawText(Integer.toString(Math.abs(day)),cx,cy+dayNumAther.getTextSize()/3,day<0?dayNumAther:paint);
    }

    @Override
    protected void presed(float x, float y) {
        if(tab_to_click!=null)
        for (ClickRect rect : tab_to_click) {
            if(rect.isClick(x,y)){
                // The first containing rectangle wins.
                clicked_day = rect.getDay();
                invalidate();
                return;
            }
        }
    }

    @Override
    protected void clicked(float x, float y) {
        playSoundEffect(SoundEffectConstants.CLICK);
        // Packed dates are far above 100000, so this skips the -1 and 0 values that mean no day.
        // The month is passed 1-based, and selected_day changes only when a listener is set.
        if(clicked_day>100000 && day_listener!=null)
        {
            day_listener.selectedDay(clicked_day/10000,clicked_day/100%100+1,clicked_day%100);
            selected_day = clicked_day;
        }
        clicked_day = -1;
        invalidate();
        setContent();
    }

    @Override
    protected void relesed(float x, float y) {
        clicked_day = -1;
        invalidate();
    }

    @Override
    protected void selectedPage(int i) {
        current_selection = i;
        // Leaving a page clears the selection; setContent keeps the old description while
        // selected_day is -1.
        selected_day = -1;
        resizeIfNeed(i);
        if(month_listener!=null){
            // The month is reported 1-based.
            month_listener.selectedMonth(tab_dates[i]/100,tab_dates[i]%100+1);
        }
        setContent();
    }

    public static float convertPixelsToDp(float px,Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Divides px by dpi/160; for example, 100 px at 320 dpi is 50 dp.
        return px / (metrics.densityDpi / 160f);
    }

    private class ClickRect{
        private int day;
        private RectF tap_area;

        public ClickRect(int date, RectF area) {
            day = date;
            tap_area = area;
        }

        public boolean isClick(float x,float y){
            // The comparisons are strict, so a point exactly on the border between two cells hits
            // neither.
            return tap_area.left<x && tap_area.right>x
                    && tap_area.top < y && tap_area.bottom > y;
        }

        public int getDay(){
            return day;
        }
    }
}

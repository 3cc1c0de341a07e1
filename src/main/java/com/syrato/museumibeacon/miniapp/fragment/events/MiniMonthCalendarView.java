/*
 * Draws a swipeable month calendar on a horizontal pager of 49 pages, one month per page, starting
 * six months before the current month and opening on the current one. Months and days are packed
 * into ints (year*100 + zero-based month, then *100 + day), and drawPage, the touch handlers and
 * the listeners all decode them the same way. Each draw clears and refills the list of tap
 * rectangles, so presed can map a touch to the day drawn there. clicked then makes that pressed
 * day the selection and notifies OnSelectedDay. Event counts from setEventConter colour matching
 * days, and each page change reports the new month and the height its rows need.
 */
package com.syrato.museumibeacon.miniapp.fragment.events;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SoundEffectConstants;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.utils.AppLog;
import com.syrato.museumibeacon.widgets.DrawHorizontalPager;
import com.syrato.museumibeacon.widgets.TypefaceHelper;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class MiniMonthCalendarView extends DrawHorizontalPager {
	/**
	 * Index into tab_dates of the page last reported by selectedPage; getSize measures that month.
	 */
	private int current_selection;
	/**
	 * One entry per page, year*100 + zero-based month.
	 */
	private int[] tab_dates = null;
	private OnSelectedMonth month_listener;
	private OnSelectedDay day_listener;
	private OnResize resize_listener;
	private Calendar calendar = null;
	private TextPaint monthName, dayName, dayNumber, dayNumSel, dayNumAther, dayNumClick, dayEvent;
	private Paint todayDay, month_name, dayNumSelBg, dayNumClickBg, dayEventBg;
	/**
	 * row_size and col_size are pixel cell sizes set in init; old_size is the last height passed
	 * to OnResize.
	 */
	private int row_size = 0, col_size = 0, old_size = 0;
	/**
	 * Encoded dates as (year*100 + zero-based month)*100 + day; -1 means none.
	 */
	private int today = 0, clicked_day = 0, selected_day = 0;
	/**
	 * Half-widths in pixels of the highlight squares drawn by drawNum.
	 */
	private float ovalsize, selectsize, radius;
	String[] day_names;
	
 	/**
 	 * Tap targets for the cells drawn in the latest frame, each paired with its encoded date.
 	 */
 	private ArrayList<ClickRect> tab_to_click = new ArrayList<MiniMonthCalendarView.ClickRect>();
 	/**
 	 * Keyed by year*100 + zero-based month, mapping a day of the month to its event count.
 	 */
 	private Map<Integer, Map<Integer, Integer>> event_counter = new HashMap<Integer, Map<Integer,Integer>>();

	public MiniMonthCalendarView(Context context) {
		super(context);
		init();
	}

	public MiniMonthCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public MiniMonthCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Writes the accessibility description as day, localized month name and year. A negative
	 * selected_day, set on a page change, makes it return and leaves the previous description in
	 * place.
	 */
	private void setContent(){
		if(selected_day<0)
			return;
		String content = "";
		content += (selected_day%100) + " ";		
		// For (Y*100+2)*100+5 this yields day 5, month index 2 (the third name from getMonths) and
		// year Y.
		int month = (selected_day/100)%100 % 12;
		String[] mth = new DateFormatSymbols(Locale.getDefault()).getMonths();
		content += mth[month];
		content += " " + ((selected_day/100)/100);
		AppLog.i("event_counter", "setContent " + selected_day + " >>> " + month + " >>> " + content);
		setContentDescription(content);
	}

	public interface OnSelectedMonth{
		public void selectedMonth(int year, int month);
	}
	
	public interface OnSelectedDay{
		public void selectedDay(int year, int month, int day);
	}
	
	public interface OnResize{
		public void resize(int from, int to);
	}
	
	public void setOnSelectedMonth(OnSelectedMonth listener){
		this.month_listener = listener;
	}
	
	public void setOnSelectedDay(OnSelectedDay listener){
		day_listener = listener;
	}

	public void setOnResize(OnResize listener){
		resize_listener = listener;
	}
	
	/**
	 * Takes a one-based month and stores it under the same key drawPage builds, so year Y, month 3
	 * goes under Y*100+2. An existing map for that month is cleared and reused, so counts from an
	 * earlier call do not survive.
	 */
	public void setEventConter(int year, int month, int[] num){
		int key = (year * 100) + month - 1;
		AppLog.i("event_counter", "set " + key);
		Map<Integer, Integer> event_map = null;
		if(event_counter.containsKey(key)){
			event_map = event_counter.get(key);
			event_map.clear();
		}else{
			event_map = new HashMap<Integer, Integer>();
			event_counter.put(key, event_map);
		}
		// Index i is read back in drawPage as day-of-month i, so num[0] is never shown. Counts of
		// zero or less are left out, which drawPage treats as no events.
		for(int i=0; i<num.length; i++){
			if(num[i] > 0)
				event_map.put(i, num[i]);
		}
		postInvalidate();
		setContent();
	}
	
	/**
	 * Pixel height of the month on the current page, using the same row formula as OnResize.
	 */
	public int getSize(){
		return getCalendarSize(current_selection);
	}

	/**
	 * Expects a non-empty name; returns its first letter in upper case.
	 */
	private String dayName(String str){
		return str.substring(0, 1).toUpperCase(Locale.getDefault());
	}
	
	/**
	 * Builds the weekday initials in Sunday-first order, which is the column order drawPage uses.
	 * It then creates every paint and the cell sizes before initData sets up the pages.
	 */
	private void init(){
		String[] days = new DateFormatSymbols(Locale.getDefault()).getWeekdays();
		day_names = new String[]{
				dayName(days[Calendar.SUNDAY]),
				dayName(days[Calendar.MONDAY]),
				dayName(days[Calendar.TUESDAY]),
				dayName(days[Calendar.WEDNESDAY]),
				dayName(days[Calendar.THURSDAY]),
				dayName(days[Calendar.FRIDAY]),
				dayName(days[Calendar.SATURDAY])			
		};
        Typeface fontBold = TypefaceHelper.getTypeface(getContext(), getResources().getString(R.string.font_name_bold));
        Typeface fontReg  = TypefaceHelper.getTypeface(getContext(), getResources().getString(R.string.font_name_regular));
        TypefaceHelper.getTypeface(getContext(), getResources().getString(R.string.font_name_thin));
        
        float density = getResources().getDisplayMetrics().density;
        float sDensity = getResources().getDisplayMetrics().scaledDensity;
        // Cells are sized from the full screen width, not the view width. A 1080 px screen gives
        // col_size 154 and row_size 154*11/15 = 112.
        col_size = getResources().getDisplayMetrics().widthPixels / 7;
        row_size = col_size * 11 / 15;
        float title_text_size = 16 * sDensity;
        float base_text_size  = 14 * sDensity;
        // drawNum grows a zero-size rect by these values, so the today, event and selected squares
        // are 2*16 sp wide and the pressed square is 2*18 sp wide.
        ovalsize = title_text_size;
        selectsize = 18 * sDensity;
        radius = 3*sDensity;
        
        month_name = new Paint(Paint.ANTI_ALIAS_FLAG);
        month_name.setColor(getResources().getColor(R.color.mini_calendar_month_name));
		monthName = new TextPaint(month_name);
		monthName.setTextAlign(Align.CENTER);
		monthName.setTextSize(title_text_size);
		monthName.setTypeface(fontBold);
		
		// today's background is the selection colour at reduced alpha
		todayDay = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The mask keeps the RGB bits and limits alpha to 0x8f, so an opaque colour ends up about
		// 56% opaque.
		todayDay.setColor(getResources().getColor(R.color.mini_calendar_day_selected_bg) & 0x8fffffff);
		
		dayName = new TextPaint(month_name);
		dayName.setTextAlign(Align.CENTER);
		dayName.setTextSize(15 * sDensity);
		dayName.setTypeface(Typeface.DEFAULT_BOLD);
		// Only the last setTypeface call takes effect, so fontReg replaces DEFAULT_BOLD.
		dayName.setTypeface(fontReg);
		
		dayNumber = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		dayNumber.setColor(getResources().getColor(R.color.mini_calendar_day_number));
		dayNumber.setTextAlign(Align.CENTER);
		dayNumber.setTextSize(base_text_size);
		dayNumber.setTypeface(Typeface.DEFAULT_BOLD);
		dayNumber.setTypeface(fontBold);

        dayEventBg = new Paint(Paint.ANTI_ALIAS_FLAG);
        dayEventBg.setColor(getResources().getColor(R.color.mini_calendar_day_event_bg));

        dayEvent = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        dayEvent.setColor(getResources().getColor(R.color.mini_calendar_day_event));
        dayEvent.setTextAlign(Paint.Align.CENTER);
        dayEvent.setTextSize(base_text_size);
        dayEvent.setTypeface(Typeface.DEFAULT_BOLD);
        dayEvent.setTypeface(fontBold);
		
        dayNumSelBg = new Paint(Paint.ANTI_ALIAS_FLAG);
        dayNumSelBg.setColor(getResources().getColor(R.color.mini_calendar_day_selected_bg));

        dayNumSel = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        dayNumSel.setColor(getResources().getColor(R.color.mini_calendar_day_selected));
        dayNumSel.setTextAlign(Paint.Align.CENTER);
        dayNumSel.setTextSize(base_text_size);
        dayNumSel.setTypeface(fontBold);
        
        dayNumClickBg = new Paint(Paint.ANTI_ALIAS_FLAG);
        dayNumClickBg.setColor(getResources().getColor(R.color.mini_calendar_day_clicked_bg));

        dayNumClick = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        dayNumClick.setColor(getResources().getColor(R.color.mini_calendar_day_clicked));
        dayNumClick.setTextAlign(Paint.Align.CENTER);
        dayNumClick.setTextSize(base_text_size);
        dayNumClick.setTypeface(fontBold);
        
		dayNumAther = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		dayNumAther.setColor(getResources().getColor(R.color.mini_calendar_day_ather));
		dayNumAther.setTextAlign(Align.CENTER);
		dayNumAther.setTextSize(base_text_size);
		dayNumAther.setTypeface(fontBold);
		
		initData();
	}
	
	/**
	 * Page 6 is the current month because the table starts six months back, which leaves six pages
	 * behind it and 42 ahead.
	 */
	private void initData(){
		setScreenCount(48+1);
		current_selection = 6;
		setCurrentScreen(6, false);
		tab_dates = new int[48+1];
		calendar = Calendar.getInstance();
		// dates are encoded as (year * 100 + zero-based month) * 100 + day
		selected_day = (calendar.get(Calendar.YEAR) * 100 + calendar.get(Calendar.MONTH)) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
		calendar.add(Calendar.MONTH, -6);
		int y = calendar.get(Calendar.YEAR);
		int m = calendar.get(Calendar.MONTH);
		// Months roll over by hand. Starting at zero-based month 10, the entries run Y*100+10,
		// Y*100+11, then (Y+1)*100+0.
		for (int i = 0; i < tab_dates.length; i++) {
			tab_dates[i] = y*100 + m;
			m++;
			if(m > Calendar.DECEMBER){
				y++;
				m = Calendar.JANUARY;
			}
		}
		setContent();
	}

	/**
	 * Counts grid rows in a Sunday-first layout: DAY_OF_WEEK is 1 for Sunday, so DAY_OF_WEEK-1
	 * blank cells come before day 1. A 31-day month starting on Saturday gives (31+7-2)/7+1 = 6
	 * rows, and a 28-day month starting on Sunday gives 4. The integer division happens before the
	 * double conversion, and the extra 0.7 row covers the weekday header. This overwrites the date
	 * in the shared calendar field.
	 */
	private int getCalendarSize(int position){
		calendar.set(tab_dates[position] / 100, tab_dates[position] % 100, 1 , 0, 0, 0);
		double row = (calendar.getActualMaximum(Calendar.DAY_OF_MONTH) + calendar.get(Calendar.DAY_OF_WEEK) - 2) / 7 + 1;
		return (int)((row+0.7)*row_size);
	}
	
	/**
	 * Reports the previous and new heights even when they are equal. old_size starts at 0, so the
	 * first report starts from 0.
	 */
	private void resizeIfNeed(int position){
		int size = getCalendarSize(position);
		if(resize_listener != null){
			resize_listener.resize(old_size, size);
		}
		old_size = size;
	}
	
	@Override
	protected void selectedPage(int position) {		
        // Clearing selected_day removes the highlight after a swipe and makes setContent skip its
        // update. The listener receives a one-based month.
        current_selection = position;
        selected_day = -1;
		resizeIfNeed(position);
		if(month_listener != null){
			month_listener.selectedMonth(tab_dates[position] / 100, tab_dates[position] % 100 + 1);
		}
		setContent();

	}

	@Override
	protected void beforeDraw() {
		// Rebuilding the targets on every draw means presed only sees cells drawn in the latest
		// frame.
		tab_to_click.clear();
	}
	
	@Override
	protected void drawPage(Canvas canvas, int position, int left_screen, int top_screen,
			int right_screen, int bottom_screen) {
		// This holds densityDpi rather than the scale factor, so 30/density is a fraction of a
		// pixel, for example 0.0625 at 480 dpi.
		float density = getResources().getDisplayMetrics().densityDpi;
		int year = tab_dates[position] / 100;
		int month = tab_dates[position] % 100;
		// A fresh Calendar on every draw recomputes today, so the today highlight follows the
		// clock.
		calendar = Calendar.getInstance();
		today = (calendar.get(Calendar.YEAR) * 100 + calendar.get(Calendar.MONTH)) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
		calendar.set(year, month, 1, 0 , 0, 0);
		int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Number of the first grid cell, 2 - DAY_OF_WEEK. A month starting on Wednesday (4) begins
		// at -2, so cells -2, -1 and 0 belong to the previous month.
		int start_day = -calendar.get(Calendar.DAY_OF_WEEK)+2;
		if(start_day > 1)
			start_day -= 7;
		// With lenient fields, day -1 lands in the previous month, so getActualMaximum returns
		// that month's length for numbering the leading cells.
		calendar.set(year, month, -1);
		int prev_max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		
		// rysowanie nagłówków dni
		float name_h = top_screen + row_size * 5/10;
		for (int i = 0; i < 7; i++) {
			// Centre of column i, at (1+2i)/14 of the page width.
			float name_w = left_screen + ((right_screen - left_screen) * (1 + i*2) / 14);
			canvas.drawText(day_names[i], name_w, name_h, dayName);
		}
		
		// rysowanie preiwszej linii dni
		float base_y = top_screen - row_size/3;
		
		int y_m = (year * 100) + month;
		Map<Integer, Integer> event_map = null;
		if(event_counter.containsKey(y_m))
			event_map = event_counter.get(y_m);
		// At most six rows; the loop stops after the row that holds the month's last day.
		for(int line=0; line<6; line++){
			base_y += row_size;
			float base_y_top = base_y + 30 / density;
			float base_y_bot = base_y_top + row_size;
			boolean last_line = false;
			for (int day=0; day<7; day++) {
				float left = left_screen + (right_screen - left_screen)*day/7;
				float right = left_screen + (right_screen - left_screen)*(day+1)/7;
				// days of the previous and next month are stored as negative numbers
				int num = day + line * 7 + start_day;
				if(num <= 0)
					num = -(prev_max + num);
				if(num > max)
					num = -(num - max);
				// For a negative num this gives a day field between 69 and 99, so it never equals
				// clicked_day, selected_day or today.
				int _num = y_m * 100 + num;
				int events = 0;
				if(num > 0 && event_map != null && event_map.containsKey(num))
					events = event_map.get(num);
				drawNum(	canvas,		// canvas 
							_num==clicked_day, // clicked
							_num==selected_day,// selected
							_num == today,
							events,
							num,		//number to draw
							left, 
							base_y_top, 
							right,
							base_y_bot);	//position 
				// Only days of this month become tap targets.
				if(num > 0 && num <= max){
					tab_to_click.add(new ClickRect(_num, new RectF(left, base_y_top, right, base_y_bot)));
				}
				// Reassigned for every cell, so the last column decides. A row ends the loop when
				// it finishes in the next month or exactly on the last day.
				last_line = (num  < 0 || num + 1 > max);
			}
			if(last_line)
				break;
		}
	}

	/**
	 * Draws layered backgrounds and then the number. The pressed square goes first, then today or
	 * events, then the selection on top. The text paint follows the order selected, then event,
	 * then pressed, while today keeps the normal paint. Negative days always use the dimmed paint
	 * and get no background, because callers pass them no events and no matching date.
	 */
	private void drawNum(Canvas canvas, boolean clicked, final boolean selected, boolean data_today, int data_event, int day, float left, float top, float right, float bottom){
		float dx = (left + right) / 2;
		float dy = (top + bottom) / 2;
		TextPaint draw = dayNumber;
		
		if(clicked){
			RectF rect = new RectF(dx, dy, dx, dy);
			rect.inset(-(selectsize), -(selectsize));
			canvas.drawRoundRect(rect, radius, radius, dayNumClickBg);
			draw = dayNumClick;
		}
		
		if(data_today){
			RectF rect = new RectF(dx, dy, dx, dy);
			rect.inset(-(ovalsize), -(ovalsize));
			canvas.drawRoundRect(rect, radius, radius, todayDay);
		}else if(data_event > 0){
			RectF rect = new RectF(dx, dy, dx, dy);
			rect.inset(-(ovalsize), -(ovalsize));
			canvas.drawRoundRect(rect, radius, radius, dayEventBg);
			draw = dayEvent;
		}
		
		if(selected){
			RectF rect = new RectF(dx, dy, dx, dy);
			rect.inset(-(ovalsize), -(ovalsize));
			canvas.drawRoundRect(rect, radius, radius, dayNumSelBg);
			draw = dayNumSel;
		}
		
		// Moving the baseline down by a third of the text size roughly centres the digits on dy.
		canvas.drawText(Integer.toString(Math.abs(day)), dx, dy + dayNumAther.getTextSize() / 3, day < 0 ? dayNumAther : draw);
	}
	

	private class ClickRect{
		private int day;
		private RectF tapArea;
		
		public ClickRect(int day,RectF tapArea){
			this.day = day;
			this.tapArea = tapArea;
		}
		
		/**
		 * The comparisons are strict, so a touch exactly on a shared border matches neither cell.
		 */
		public boolean isClick(float x, float y){
			return tapArea.left < x && tapArea.right > x && tapArea.top < y && tapArea.bottom > y; 
		}
		
		public int getDay(){
			return day;
		}
	}
	
	@Override
	protected void presed(float x, float y) {
		if(tab_to_click == null)
			return;
		Iterator<ClickRect> it = tab_to_click.iterator();
		while (it.hasNext()) {
			ClickRect click = it.next();
			if(click.isClick(x, y)){
				clicked_day = click.getDay();
				invalidate();
				break;
			}
		}
	}
	

	@Override
	protected void clicked( float x, float y) {
        playSoundEffect(SoundEffectConstants.CLICK);
		// The > 100000 test skips -1 and the initial 0. Decoding (Y*100+2)*100+5 gives year Y,
		// month 3 and day 5. The selection changes only when a day listener is set.
		if(clicked_day > 100000 && day_listener != null){
			day_listener.selectedDay(clicked_day/10000, (clicked_day/100) % 100 +1, clicked_day % 100);
			selected_day = clicked_day;
		}
		// Reset so that a later clicked without a new press selects nothing.
		clicked_day = -1;
		invalidate();
		setContent();
	}

	@Override
	protected void relesed(float x, float y) {
		// Removes the pressed highlight without changing the selection.
		clicked_day = -1;
		invalidate();
	}


    /**
     * 160 dpi is the dp baseline, so 300 px at 480 dpi is 100 dp.
     */
    public static float convertPixelsToDp(float px, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return px / (metrics.densityDpi / 160f);
    }

}

/*
 * Presents a titled block of HTML in a WebView inside a dialog docked at the bottom of the screen,
 * optionally with a spinner of playable videos. The constructor sizes the window, wires the close
 * button and enables JavaScript and DOM storage. It then fills the spinner and finally passes the
 * HTML to HtmlHelper.addRegulatFonts. Selecting a spinner entry stores it in video and shows its
 * image, and tapping the video area hands that entry to playVideo. dismiss and onStop both pause
 * the WebView and drop the field, so whichever runs second leaves it alone.
 */
package com.syrato.museumibeacon.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.VideoActivity;
import com.syrato.museumibeacon.entities.AppVideoEntity;
import com.syrato.museumibeacon.utils.HtmlHelper;
import com.syrato.museumibeacon.widgets.ResImageView;
import com.syrato.museumibeacon.widgets.TypefaceHelper;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

import java.util.List;

public class TextDialog extends Dialog {

	/**
	 * Kept to start the video activities from playVideo.
	 */
	Activity activity;
	WebView webview;
	private List<AppVideoEntity> video_list;
    private AppVideoEntity video;

	/**
	 * Text-only form: no videos and no start HTML.
	 */
	public TextDialog(Activity _activity, String title, String html)
	{
		this(_activity, title, html, null, null);
	}

	public TextDialog(Activity _activity, String title, String html, List<AppVideoEntity> video_list)
	{
		this(_activity, title, html, video_list, null);
	}

	public TextDialog(Activity _activity, String title, String html, final List<AppVideoEntity> video_list, 
			String start_html)
	{
		super(_activity, R.style.full_screen_dialog);
		activity = _activity;

		 this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 this.video_list = video_list;

		 Resources resources = getContext().getResources();
		 // Looks up the system navigation bar height by resource name; when the platform defines
		 // none, the height stays 0.
		 int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
		 int navigationBarHeight = 0;
		 if (resourceId > 0) {
		     navigationBarHeight = resources.getDimensionPixelSize(resourceId);
		 }
		 
		 boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
		 boolean hasMenuKey = ViewConfiguration.get(getContext()).hasPermanentMenuKey();

		 
		 // A device with a hardware back key and no permanent menu key gets no added height.
		 if(hasBackKey && !hasMenuKey)
			 navigationBarHeight = 0;
		 
		 Display display =        _activity.getWindowManager().getDefaultDisplay();

		    Point size = new Point();
			display.getSize(size);

		int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;

		// 75dp in pixels, rounded to nearest by adding 0.5 before truncating; at density 3 that is
		// 225.
		int size75dp =  (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				75,
				getContext().getResources().getDisplayMetrics())+0.5f);
		this.setContentView(R.layout.dialog_text);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The window is the screen height minus 75dp plus the navigation bar height, and it sits
        // at the bottom, leaving a 75dp gap at the top. For example, 1920 - 225 + 144 gives 1839
        // pixels.
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
        		screenHeight - size75dp + navigationBarHeight);

        
		this.getWindow().getAttributes().windowAnimations = R.style.full_screen_dialog;

        this.getWindow().setGravity(Gravity.BOTTOM);
		((TextView)findViewById(R.id.title)).setText(title);

		findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		
		webview = (WebView)findViewById(R.id.webview);
		WebSettings ws = webview.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setDomStorageEnabled(true);
		
		// Touching outside the window cancels the dialog.
		setCanceledOnTouchOutside(true);
		
		View video_content = findViewById(R.id.video_content);
		final Spinner spinner = (Spinner)findViewById(R.id.spinner);
		final ResImageView image = (ResImageView)findViewById(R.id.image);

		// Until a spinner selection has been made, video is null and taps on the video area do
		// nothing.
		video_content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                if(video != null)
                    playVideo(video);
			}
		});
		
		// With videos, the spinner and video area are shown and start_html is ignored. Without
		// them, start_html, if given, is put in front of the HTML and both views are hidden.
		if(video_list != null && video_list.size() > 0){
			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			    @Override
			    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
			    	video   = video_list.get(position);
			    	image.setImageResource(video.getImage());
			    	image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			    }
			    @Override
			    public void onNothingSelected(AdapterView<?> adapterView) {
			    }
			});
			
			spinner.setAdapter(new CustomAdapter(getContext(), video_list));
			
			video_content.setVisibility(View.VISIBLE);
			spinner.setVisibility(View.VISIBLE);
		    
		}else{
		    if(start_html != null)
		    	html = start_html + html;
				video_content.setVisibility(View.GONE);
				spinner.setVisibility(View.GONE);
			
		}		
		
		HtmlHelper.addRegulatFonts(webview, html);
	}

    /**
     * A local video in the entity comes first: VideoActivity gets the whole entity as the extra
     * entity. Failing that, a YouTube id opens the standalone player with the app's google_id
     * string. An entity with neither does nothing.
     */
    protected void playVideo(AppVideoEntity video) {
        if(video != null){
            if(video.getVideo() != null && video.getVideo().length()>0){
                Intent intent = new Intent(getContext(), VideoActivity.class);
                intent.putExtra("entity", video);
                activity.startActivity(intent);
	          } else if(video.getYoutube_id() != null && video.getYoutube_id().length()>0){
                Intent intent = YouTubeStandalonePlayer.createVideoIntent(activity,
                        activity.getString(R.string.google_id),
                        video.getYoutube_id());
                activity.startActivity(intent);
	          }
	        }
    }

	@Override
	public void dismiss() {
		if(webview != null)
			webview.onPause();
		webview = null;
		super.dismiss();
	}
	
	@Override
	protected void onStop() {
		if(webview != null)
			webview.onPause();
		webview = null;
		super.onStop();
	}


	/**
	 * Backs the video spinner: getView draws the closed spinner, and getDropDownView draws each
	 * open row from video_spinner_cell with the video's name and image.
	 */
	private class CustomAdapter extends BaseAdapter {
		 
		private Context context;
		private List<AppVideoEntity> itemList;
		 
		public CustomAdapter(Context context, List<AppVideoEntity> itemList) {
			this.context = context;
			this.itemList = itemList;
		}
		 
		@Override
		public int getCount() {
			// A null list counts as empty.
			return itemList != null ? itemList.size() : 0;
		}
		 
		@Override
		public Object getItem(int pos) {
			return itemList.get(pos);
		}
		 
		@Override
		public long getItemId(int pos) {
			return itemList.get(pos).getId();
		}
		 
		// text view with a drop-down arrow showing the selected video's name
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TypefacedTextView tv;
			// A new text view is styled once, as 20sp dark text with 4dp padding. Recycled views
			// keep that styling, and only the text changes per position.
			if (convertView == null) {
				tv = new TypefacedTextView(context);
		        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		        tv.setTextColor(Color.rgb(0x10,0x10,0x10));
                tv.setTypefaceName(TypefaceHelper.TypefaceName.tf_regular);
                int pad =(int)(4 * context.getResources().getDisplayMetrics().density);
		        tv.setPadding(pad, 0, pad, 0);
                tv.setCompoundDrawablePadding(pad);
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrdown, 0);
			} else {
				tv = (TypefacedTextView) convertView;
			}
			tv.setText(itemList.get(position).getName());	
			return tv;
		}
		
		@Override
		public View getDropDownView(
				int position, View convertView,
				ViewGroup parent) 
		{
			// A row is inflated only when none is given to reuse.
			if(convertView == null)
				convertView = LayoutInflater.from(context)
						.inflate(R.layout.video_spinner_cell, parent, false);

			((TypefacedTextView)convertView.findViewById(R.id.name)).setText(itemList.get(position).getName());
			((ResImageView)convertView.findViewById(R.id.image)).setImageResource(itemList.get(position).getImage());
			return convertView;
		}
	}	

}

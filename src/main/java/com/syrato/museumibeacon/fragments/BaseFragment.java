/*
 * Base class for the app's pages. It wraps each subclass's content view in a shared frame with a
 * header, a title row, a right-hand button strip and a message area. Its helpers pass navigation,
 * hints, progress, video and AR requests to the hosting activity when that activity implements the
 * matching type. The first attach fills static word-substitution pairs from WSApp parameters,
 * which the replace_* methods then apply. An origin point passed in the arguments drives a
 * one-time scale-in enter animation. A survey broadcast receiver is registered while the page is
 * resumed and shows a bar dialog that can open SurveyFragment.
 */
package com.syrato.museumibeacon.fragments;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syrato.museumibeacon.ARActivity;
import com.syrato.museumibeacon.ItemViewActivity;
import com.syrato.museumibeacon.LocationActivity;
import com.syrato.museumibeacon.MainActivity;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.config.BranchConfig;
import com.syrato.museumibeacon.entities.AppVideoEntity;
import com.syrato.museumibeacon.entities.ItemEntity;
import com.syrato.museumibeacon.entities.ItemInfoEntity;
import com.syrato.museumibeacon.entities.TourItemEntity;
import com.syrato.museumibeacon.fragments.items.GalleryPhotoFragment;
import com.syrato.museumibeacon.fragments.survey.SurveyFragment;
import com.syrato.museumibeacon.interfaces.AppAddPage;
import com.syrato.museumibeacon.interfaces.AppBeacons;
import com.syrato.museumibeacon.interfaces.AppVideoPlayer;
import com.syrato.museumibeacon.interfaces.GetProgress;
import com.syrato.museumibeacon.utils.AppLog;
import com.syrato.museumibeacon.utils.EventLog;
import com.syrato.museumibeacon.widgets.BoxBaseLayout;
import com.syrato.museumibeacon.widgets.BoxNewMessage;
import com.syrato.museumibeacon.widgets.ProgressView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;
import com.syrato.museumibeacon.ws.WSApp;
import com.syrato.museumibeacon.ws.WSVuforiaAssets;

import java.util.List;

/**
 * Subclasses supply createContentView. They may change showHeader, showRowTitle, createBaseContent
 * or mFragmentTag before onCreateView runs, because that is where those values are read.
 */
public abstract class BaseFragment extends Fragment {
	
	/**
	 * init_title keeps the last title given to setTitle, so a title set before the views exist is
	 * applied when onCreateView calls setTitle(init_title). A non-null arg_title from the
	 * arguments always wins over it.
	 */
	private String init_title = "";
	private String arg_title = null;

    /**
     * The static substitution pairs are shared by every BaseFragment instance. src is the app's
     * resource word and dst the word from WSApp parameters; the _l fields hold their lowercase
     * forms. A pair is computed only while its dst field is null.
     */
    private static String src_items = null;
    private static String src_items_l = null;
    private static String dst_items = null;
    private static String dst_items_l = null;

    private static String src_item  = null;
    private static String src_item_l  = null;
    private static String dst_item  = null;
    private static String dst_item_l  = null;

    private static String src_section = null;
    private static String src_section_l = null;
    private static String dst_section = null;
    private static String dst_section_l = null;

    private static String src_sections  = null;
    private static String src_sections_l  = null;
    private static String dst_sections  = null;
    private static String dst_sections_l  = null;

    /**
     * The default tag 1000 differs from HomeBaseFragment.FRAGMENT_TAG, so hideTopBarIcon forces
     * the home button visible unless a subclass assigns the home tag.
     */
    protected int mFragmentTag = 1000;
	
	private TextView top_title;
	private TextView line_title;
	protected LinearLayout right_buttons;
	protected FrameLayout line_title_panel;
	protected LinearLayout messages_content;
	protected LinearLayout header_content;
	protected FrameLayout content;
	protected FrameLayout fragment_content;
	
	/**
	 * These flags are only read in onCreateView. When createBaseContent is false, the frame fields
	 * stay null and the message helpers return null, because they need messages_content or
	 * fragment_content.
	 */
	protected boolean showHeader = true;
	protected boolean showRowTitle = true;
	protected boolean createBaseContent = true;
	protected boolean miniapp = false;
	
	/**
	 * The receiver is created in onCreate, registered in onResume and unregistered in onPause, so
	 * it only reacts while the page is resumed.
	 */
	private BroadcastReceiver mBaseReceiver;

	/**
	 * This is the Activity overload of onAttach. It runs the four substitution setups, and each
	 * one is skipped once its dst field is non-null, so the work is normally done once per
	 * process.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Example: the resource word is "Items" and the parameter is "Works". This gives src
		// "Items", dst "Works", src_l "items" and dst_l "works", and replace_items turns "All
		// Items, 3 items" into "All Works, 3 works".
		if (dst_items == null){

	        dst_items = WSApp.getParametr("item_name_plural", "");
	        if (dst_items.length() > 0){
	            String main_itemS = activity.getString(R.string.items);
	            src_items = main_itemS;
	            src_items_l = main_itemS.toLowerCase();
	            dst_items_l = dst_items.toLowerCase();
	            // If the resource word is already all lowercase, its lowercase form equals it. The
	            // lowercase pair is then dropped, because the first replacement already covers
	            // that spelling.
	            if (src_items_l.contentEquals(src_items)) {
	                src_items_l = null;
	                dst_items_l = null;
	            }
	        } else {
	            // An empty parameter leaves both words null, so replace_items returns text
	            // unchanged. Because dst stays null, the parameter is asked for again on the next
	            // attach.
	            dst_items = src_items = null;
	        }

	    }

		if (dst_item == null){
	        
	    	dst_item = WSApp.getParametr("item_single", "");
	        if (dst_item.length() > 0){
	            String main_itemS = activity.getString(R.string.item);
	            src_item = main_itemS;
	            src_item_l = main_itemS.toLowerCase();
	            dst_item_l = dst_item.toLowerCase();

	            if (src_item_l.contentEquals(src_item)) {
	                src_item_l = null;
	                dst_item_l = null;
	            }
	        } else {
	            dst_item = src_item = null;
	        }

	    }

		if (dst_section == null){

	        // Unlike the item pairs, the section pairs pass the resource word as the default
	        // value. When the parameter is not set, dst equals src and the replacement changes
	        // nothing.
	        dst_section = WSApp.getParametr("section_name", getString(R.string.section));
	        if (dst_section.length() > 0){
	            String main_itemS = activity.getString(R.string.section);
	            src_section = main_itemS;
	            src_section_l = main_itemS.toLowerCase();
	            dst_section_l = dst_section.toLowerCase();

	            if (src_section_l.contentEquals(src_section)) {
	                dst_section_l = null;
	                src_section_l = null;
	            }
	        } else {
	            src_section = dst_section = null;
	        }
		}

		if (dst_sections == null){
        
			dst_sections = WSApp.getParametr("section_name_plural", getString(R.string.sections));
			if (dst_sections.length() > 0){
			    String main_itemS = activity.getString(R.string.sections);
			    src_sections = main_itemS;
			    src_sections_l = main_itemS.toLowerCase();
			    dst_sections_l = dst_sections.toLowerCase();

			    if (src_sections_l.contentEquals(src_sections)) {
			        src_sections_l = null;
			        dst_sections_l = null;
			    }
		    } else {
		    	src_sections = dst_sections = null;
		    }
	    }

	}
	
	/**
	 * Returns the title read from the "arg_title" argument in onCreate. It stays null until
	 * onCreate has run or when no such argument was given.
	 */
	public String getArgTitle(){
		return arg_title;
	}

    /**
     * The title is stored only in the arguments and is copied into arg_title in onCreate, so call
     * this before the fragment is created. It returns this, so it can be chained after a factory
     * call.
     */
    public BaseFragment setArgTitle(String title){
        if (getArguments() == null){
            setArguments(new Bundle());
        }
        getArguments().putString("arg_title", title);
        return this;
    }

	/**
	 * Like setArgTitle, the flag lives in the arguments and is read into miniapp in onCreate.
	 * onCreateView then hides the header and shows the back button in the title row.
	 */
	public void setMiniApp(boolean _miniapp){
		if (getArguments() != null){
			getArguments().putBoolean("miniapp", _miniapp);
		} else {
			Bundle args = new Bundle();
			args.putBoolean("miniapp", _miniapp);
			setArguments(args);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Log.w("FlowFrag", "onCreate " + getClass().getName());

        // The receiver is only registered for the survey action, but it still checks the action
        // before acting.
        mBaseReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if (intent.getAction().contentEquals("com.syrato.museumibeacon.SHOW_SURVEY_DIALOG")){
                    // A missing extra or an id of 0 selects the plural survey texts and opens
                    // SurveyFragment.newInstance(0). A positive id selects the texts for a single
                    // survey.
                    long survey_id = 0;
                    if (intent.getExtras() != null){
                        survey_id = intent.getExtras().getLong("survey_id", 0);
                    }
                    AppLog.i("SURVEY", "recive SignalShowSurveyDialog " + survey_id);

                    final long f_survey_id = survey_id;
                    // The dialog hides itself after 10 seconds. Its confirm button is labelled
                    // with R.string.show, and pressing it opens the survey page through addPage.
                    showBarDialogMessage(f_survey_id > 0 ? R.string.see_survey : R.string.see_surveys, f_survey_id > 0 ? R.string.see_survey_text : R.string.see_surveys_text, 10, R.string.show, new BoxBaseLayout.BarDialogMessageEvent(){
                        @Override
                        public void pushYes(){
                            addPage(SurveyFragment.newInstance(f_survey_id));
                        }
                    });

                }

            }
        };

		// the origin point is only read on a fresh start, not when restoring state
		if (getArguments() != null && savedInstanceState == null){
				
			// Only keys that are present override the -1 defaults. If only start_x is given,
			// start_y stays -1 and no scale animation plays.
			Bundle args = getArguments();

			if (args.containsKey("start_x")){
				start_x = args.getInt("start_x");
			}

			if (args.containsKey("start_y")){
				start_y = args.getInt("start_y");
			}

		}

		// Unlike the origin point, the title and miniapp flag are read again on every creation,
		// including when state is restored.
		if (getArguments() != null){

			Bundle args = getArguments();
			
			if (args.containsKey("arg_title")){
				arg_title = args.getString("arg_title");
			}
			
			if (args.containsKey("miniapp")){
				miniapp = args.getBoolean("miniapp");
			}

		}
		
	}
	

    @Override
	public void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		outState.putInt("onSaveInstanceState", 1);
	}

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    /**
     * When the page enters with an origin at or above 0 on both axes, it scales from 0 to full
     * size on both axes over 500 ms. The pivot animators hold the pivot at the origin point the
     * whole time. Any other case uses the super implementation.
     */
    @Override
	public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
		if (enter && start_x >= 0 && start_y >=0){
			AnimatorSet anim = new AnimatorSet();
			anim.playTogether(
					ObjectAnimator.ofFloat(null, "scaleX", 0.0f, 1.0f).setDuration(500),
		            ObjectAnimator.ofFloat(null, "pivotX", start_x, start_x),
					ObjectAnimator.ofFloat(null, "scaleY", 0.0f, 1.0f).setDuration(500),
		            ObjectAnimator.ofFloat(null, "pivotY", start_y, start_y)
		    );
			// The origin is reset after its first use, so the scale-in plays only once. A later
			// enter transition, such as a back-stack pop, falls back to the super result.
			start_x = -1;
			start_y = -1;
			return anim;
		}
        return super.onCreateAnimator(transit, enter, nextAnim);
	}

	/**
	 * The page's own view, which onCreateView puts in the base frame's content.
	 */
	public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	/**
	 * -1 means no origin. Values of 0 or more come from the "start_x" and "start_y" arguments,
	 * which addPage(dest, x, y) and addPageBottom write.
	 */
	private int start_x = -1;
	private int start_y = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View tmp_base_content = null;
		View base_content = null;

		// Without the base frame, the subclass view is returned as is. The pivot is set to the
		// origin point on that view.
		if (!createBaseContent){
			tmp_base_content = createContentView(inflater, content, savedInstanceState);
			if (start_x >= 0 && start_y >=0){
				tmp_base_content.setPivotX(start_x);
				tmp_base_content.setPivotY(start_y);
			}
			return tmp_base_content;
		}

		// fragment_content is the root of the shared frame. Its header, title row, content and
		// message areas are looked up from it.
		fragment_content = (FrameLayout) inflater.inflate(R.layout.base_fragment, container, false);
		header_content = (LinearLayout)fragment_content.findViewById(R.id.header_content);
		top_title = (TextView) header_content.findViewById(R.id.base_fragment_top_title);
		line_title_panel = (FrameLayout) fragment_content.findViewById(R.id.base_fragment_line_title_panel);
		line_title = (TextView) line_title_panel.findViewById(R.id.base_fragment_line_title);

		// Re-applies a title given before the views existed, now that top_title and line_title are
		// set.
		setTitle(init_title);

		// isTablet returns false in this class, so the phone branch picks the buttons inside the
		// title row unless a subclass overrides it.
		if (isTablet()){
			right_buttons = (LinearLayout) header_content.findViewById(R.id.right_buttons_tab);
		} else {
			right_buttons = (LinearLayout) line_title_panel.findViewById(R.id.right_buttons_tel);
		}

		// In mini-app mode the header and the head buttons are hidden, and the title row shows a
		// back button in their place.
		if (miniapp){
			fragment_content.findViewById(R.id.base_fragment_head_buttons).setVisibility(View.GONE);
			header_content.setVisibility(View.GONE);
			line_title_panel.findViewById(R.id.base_fragment_back).setVisibility(View.VISIBLE);
		} else {
			header_content.setVisibility(View.VISIBLE);
			line_title_panel.findViewById(R.id.base_fragment_back).setVisibility(View.GONE);
		}

		content = (FrameLayout)fragment_content.findViewById(R.id.content);
		// A null subclass view is allowed and leaves the content frame empty.
		base_content = createContentView(inflater, content, savedInstanceState);
		if (base_content != null){
			content.addView(base_content, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		}
		messages_content = (LinearLayout) fragment_content.findViewById(R.id.messages_content);

		// The icons are tinted first and then given their visibility. Both steps only run when the
		// header is shown.
		if (showHeader && header_content != null){
			initTopBarIcon(header_content);
			hideTopBarIcon(header_content);
		}

		// Without a header, the message area is padded by app_bar_top_padding. Messages then start
		// at the same height they would have with the bar shown.
		if (!showHeader){
			header_content.setVisibility(View.GONE);
			messages_content.setPadding(0, (int)getResources().getDimension(R.dimen.app_bar_top_padding), 0, 0);
		}

		// This runs after setTitle and overrides the title-row visibility it set: the row is
		// hidden on tablets or when showRowTitle is false.
		if (line_title_panel != null){
			line_title_panel.setVisibility(isTablet() || !showRowTitle ? View.GONE : View.VISIBLE);
		}

		// On restore, onCreate does not read the origin. The pivot is only applied here if the
		// fields still hold values of 0 or more.
		if (savedInstanceState != null){
			if (start_x >= 0 && start_y >=0) {
				fragment_content.setPivotX(start_x);
				fragment_content.setPivotY(start_y);
			}
		}

		return fragment_content;
	}
	
    @Override
    public void onResume() {
        super.onResume();
        
        // Each resume clears MainActivity.back_name. A subclass that calls setBackClass after
        // super.onResume keeps its own value.
        setBackClass(null);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.syrato.museumibeacon.SHOW_SURVEY_DIALOG");
        // This registration is paired with the unregisterReceiver call in onPause. Both rely on
        // getActivity() being non-null at these lifecycle points.
        getActivity().registerReceiver(mBaseReceiver, intentFilter );

        if (getActivity() != null && getActivity() instanceof MainActivity){
            ((MainActivity)getActivity()).refreshFragment(this);
        }
    }    
    
    @Override
    public void onPause() {
    	super.onPause();

        getActivity().unregisterReceiver(mBaseReceiver);
    }    
    
    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.w("FlowFrag", "onDestroy " + getClass().getName());
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
    
    /**
     * The default allows going back. Subclasses override it to block back navigation.
     */
    public boolean canBack(){
    	return true;
    }
    
    protected void setBackClass(Class backClass){
    	if (getActivity() instanceof MainActivity){
    		if (backClass == null){
    			((MainActivity)getActivity()).back_name = null;
    		} else {
    			((MainActivity)getActivity()).back_name = backClass.getName();
    		}
    	}
    }
    
    protected void setBackClassName(String backName){
    	if (getActivity() instanceof MainActivity){
    		((MainActivity)getActivity()).back_name = backName;
    	}
    }
    
    protected void hideIfOnWSApp(View content, int baseId, String paramName){
    	hideIfOnWSApp(content, baseId, WSApp.getBooleanParametr(paramName));
    }
    

	/**
	 * A null content view or a missing id is ignored. A false flag sets VISIBLE, so this can also
	 * show a view that the layout had hidden.
	 */
	protected void hideIfOnWSApp(View content, int baseId, boolean hide){
		if (content != null) {
			View baseView = content.findViewById(baseId);
			if (baseView != null) {
				baseView.setVisibility(hide ? View.GONE : View.VISIBLE);
			}
		}
    }
    
    /**
     * Views that are null or not ImageViews are skipped, so a missing id in initTopBarIcon does no
     * harm.
     */
    protected void setColorFilter(View baseView, int color){
    	if (baseView == null) return;
    	if (!(baseView instanceof ImageView)) return;
    	((ImageView) baseView).setColorFilter(color);
    }
    
    protected void initTopBarIcon(View content){
    	// A resource color of 0 skips all tinting, and the icons keep their own colors.
    	int top_bar_accent_color = getResources().getColor(R.color.def_base_top_accent);
    	
    	if (top_bar_accent_color == 0) return;
    	
    	setColorFilter(content.findViewById(R.id.base_fragment_back), top_bar_accent_color);
    	setColorFilter(content.findViewById(R.id.base_top_home), top_bar_accent_color);
    	setColorFilter(content.findViewById(R.id.base_top_map), top_bar_accent_color);
    	setColorFilter(content.findViewById(R.id.base_top_photo), top_bar_accent_color);
    	setColorFilter(content.findViewById(R.id.base_top_heart), top_bar_accent_color);
    	setColorFilter(content.findViewById(R.id.base_top_search), top_bar_accent_color);
    	setColorFilter(content.findViewById(R.id.base_top_scan), top_bar_accent_color);
    	
    }
    
    protected void hideTopBarIcon(View content){
    	// Only a home fragment (HomeBaseFragment.FRAGMENT_TAG) keeps the home button at its layout
    	// visibility. Every other tag, including the default 1000, forces it visible.
    	if (mFragmentTag != HomeBaseFragment.FRAGMENT_TAG){
    		View p = content.findViewById(R.id.base_top_home);
       		p.setVisibility(View.VISIBLE);
    	}
    	hideIfOnWSApp(content, R.id.base_top_map, "hide_maps");
    	// The photo button is hidden only when both the photo and the selfie filter parameters are
    	// true. If only one is set, it stays visible.
    	hideIfOnWSApp(content, R.id.base_top_photo, WSApp.getBooleanParametr("hide_photo_filters") && WSApp.getBooleanParametr("hide_selfie_filters"));
    	hideIfOnWSApp(content, R.id.base_top_heart, "hide_favorites");
    	hideIfOnWSApp(content, R.id.base_top_scan, "hide_scan_mode");
   		// Search is always visible, whatever the parameters.
   		content.findViewById(R.id.base_top_search).setVisibility(View.VISIBLE);
    }

    public int getFragmentTag(){
    	return mFragmentTag;
    }
    
	/**
	 * Example: arg_title is "Gallery" and setTitle("Items") is called. The page shows "Gallery",
	 * while init_title keeps "Items". On a phone the title goes into the title row and the header
	 * title is blanked. On a tablet the header title is used and the row is hidden.
	 */
	protected void setTitle(String title){
		init_title = title;

		if (isTablet()){

			if (top_title != null) {
				top_title.setText(arg_title != null ? arg_title : init_title);
			}

			if (line_title_panel != null) {
				line_title_panel.setVisibility(View.GONE);
			}

		} else {

			if (showRowTitle) {

                if (top_title != null) {
                    top_title.setText("");
                }

                if (line_title != null) {
                    line_title.setText(arg_title != null ? arg_title : init_title);
                }

                if (line_title_panel != null) {
                    line_title_panel.setVisibility(View.VISIBLE);
                }


            } else {

                if (top_title != null) {
                    top_title.setText("");
                }

                if (line_title_panel != null) {
                    line_title_panel.setVisibility(View.GONE);
                }

            }
		}
		
	}
	
	/**
	 * The short overloads fill in the defaults: tint R.color.def_btn_on_title, and description 0,
	 * which means no content description.
	 */
	protected ImageButton addImgButton(int id, View.OnClickListener listener){
		return addImgButton(id, listener, 0);
	}

	protected ImageButton addImgButton(int id, int tint, View.OnClickListener listener){
		return addImgButton(id, tint, listener, 0);
	}

	protected ImageButton addImgButton(int id, View.OnClickListener listener, int description){
		return addImgButton(id, R.color.def_btn_on_title, listener, description);
	}

	/**
	 * Returns null when detached. The horizontal padding is 6 dp, so at density 2.0 it is 12 px on
	 * each side.
	 */
	protected ImageButton addImgButton(int id, int tint, View.OnClickListener listener, int description){
		if (getActivity() == null) return null;

		int pad = (int) (6 * getResources().getDisplayMetrics().density);
		ImageButton r = new ImageButton(getActivity());
		r.setImageResource(id);
		r.setBackgroundColor(Color.TRANSPARENT);
		if (description > 0){
			r.setContentDescription(getString(description));
		}
		r.setOnClickListener(listener);
		r.setPadding(pad, 0, pad, 0);
		
		// The tint is only applied on phones and only for a non-zero color resource.
		if (!isTablet() && tint != 0){
			r.setColorFilter(getResources().getColor(tint));
		}

		// setButton clears the strip first, so each add replaces the previous button and at most
		// one button stays.
		setButton(r);

		return r;
	}

	/**
	 * Builds a text button with the TapBarTextButton style and the same 6 dp padding. Like
	 * addImgButton, it replaces whatever is in the strip.
	 */
	protected TypefacedTextView addTextButton(int id, View.OnClickListener listener){
		if (getActivity() == null) return null;

		int pad = (int) (6 * getResources().getDisplayMetrics().density);
		TypefacedTextView r = new TypefacedTextView(getActivity());

		r.setTextAppearance(R.style.TapBarTextButton);
		r.setText(id);
		r.setOnClickListener(listener);
		r.setPadding(pad, 0, pad, 0);
		r.setGravity(Gravity.CENTER);

		setButton(r);

		return r;
	}

	/**
	 * Before onCreateView, or when no base frame was built, right_buttons is null. The button is
	 * still returned but never shown.
	 */
	private void setButton(View view){
		if(right_buttons != null){
			right_buttons.removeAllViews();
			addButton(view);
		}
	}

	/**
	 * On phones the strip is measured without limits, and its width is set as both the left and
	 * right margin of the title. This keeps the title centred and clear of the buttons. Example: a
	 * strip 96 px wide gives margins of 96 px on each side.
	 */
	private void addButton(View view){
		right_buttons.addView(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		if(!isTablet()){
			right_buttons.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			int l = right_buttons.getMeasuredWidth();
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)line_title.getLayoutParams();
			params.leftMargin = l;
			params.rightMargin = l;
		}
	}

	protected void setTitle(int res){
		setTitle(getString(res));
	}

	/**
	 * The title comes from a WSApp parameter, with the given string resource as the default.
	 */
	protected void setTitleFromParams(String param, int def){
		setTitle(WSApp.getParametr(param, getString(def)));
	}

    /**
     * String.replace swaps every literal occurrence, even inside longer words. The capitalised
     * word is replaced before the lowercase one.
     */
    protected String replace_items(String text){
        if (src_items != null){
            text = text.replace(src_items, dst_items);
        }
        if (src_items_l != null){
            text = text.replace(src_items_l, dst_items_l);
        }
        return text;
    }

    protected String replace_item(String text){
        if (src_item != null){
            text = text.replace(src_item, dst_item);
        }
        if (src_item_l != null){
            text = text.replace(src_item_l, dst_item_l);
        }
        return text;
    }

    protected String replace_section(String text){
        if (src_section != null){
            text = text.replace(src_section, dst_section);
        }
        if (src_section_l != null){
            text = text.replace(src_section_l, dst_section_l);
        }
        return text;    }

    protected String replace_sections(String text){
        if (src_sections != null){
            text = text.replace(src_sections, dst_sections);
        }
        if (src_sections_l != null){
            text = text.replace(src_sections_l, dst_sections_l);
        }
        return text;
    }

    /**
     * Reads the parameters again on each call, with the resource words as defaults. It does not
     * use the cached static pairs.
     */
    protected String getItemTranslation(boolean itPlural){
        return itPlural ? WSApp.getParametr("item_name_plural", getString(R.string.items)) : WSApp.getParametr("item_single", getString(R.string.item));
    }

    /**
     * An overload of Fragment.getString: it looks up a WSApp parameter by key and falls back to
     * the given resource string.
     */
    protected String getString(String key, int def){
        return WSApp.getParametr(key, getString(def));
    }

    protected boolean isMainActivity(){
        return (getActivity() != null && getActivity() instanceof MainActivity);
    }

    protected MainActivity getMainActivity(){
        if (getActivity() != null && getActivity() instanceof MainActivity){
            return ((MainActivity)getActivity());
        }
        return null;
    }

	public void hideKeyBoard(){
		if (getActivity() != null && getActivity() instanceof  MainActivity){
			((MainActivity)getActivity()).hideKeyBoard();
		}
	}

	/**
	 * Returns false when the host does not implement AppBeacons. Callers then treat the user as
	 * outside the museum.
	 */
	public boolean onMuseum(){
		if (getActivity() != null && getActivity() instanceof  AppBeacons){
			return ((AppBeacons) getActivity()).isInMuseum();
		}
		return false;
	}

	/**
	 * A host that implements AppAddPage is preferred over ItemViewActivity. After the hand-off,
	 * this page's right-hand buttons are cleared. A null page does nothing.
	 */
	protected void addPage(BaseFragment page){
		if (page == null) return;
		if (getActivity() != null && getActivity() instanceof  AppAddPage){
			((AppAddPage) getActivity()).addPage(page);
		} else if (getActivity() != null && getActivity() instanceof  ItemViewActivity){
			((ItemViewActivity) getActivity()).addPage(page);
		}
		if(right_buttons != null && right_buttons.getChildCount() != 0) right_buttons.removeAllViews();
	}

    /**
     * Passes the page to the setPage of MainActivity or ItemViewActivity, then clears this page's
     * buttons in the same way as addPage.
     */
    protected void setPage(BaseFragment destFragment) {
		if (destFragment == null) return;
		if (getActivity() != null && getActivity() instanceof MainActivity){
			((MainActivity)getActivity()).setPage(destFragment);
		} else if (getActivity() != null && getActivity() instanceof ItemViewActivity){
			((ItemViewActivity)getActivity()).setPage(destFragment);
		}
		if(right_buttons != null && right_buttons.getChildCount() != 0) right_buttons.removeAllViews();
	}

	/**
	 * The origin point written into the destination's arguments is read in that page's onCreate.
	 * Its onCreateAnimator then returns the scale-in from (x, y) in place of the super result. A
	 * negative x or y turns the scale-in off. The commit is asynchronous.
	 */
	protected void addPage(BaseFragment destFragment, int x, int y){
		Bundle args = destFragment.getArguments() != null ? destFragment.getArguments() : new Bundle();
		args.putInt("start_x", x);
		args.putInt("start_y", y);
		destFragment.setArguments(args);

		FragmentManager fm = getActivity().getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.addToBackStack(GalleryPhotoFragment.class.getName());
		ft.setCustomAnimations(R.animator.slide_in_from_bottom, R.animator.slide_out_to_bottom, R.animator.slide_in_from_bottom, R.animator.slide_out_to_bottom);


		ft.add(R.id.content, destFragment).commit();
	}

	/**
	 * Apart from its animators, this matches addPage(dest, x, y). It uses the right and left slide
	 * animators, while addPage(dest, x, y) and addPageFromBottom use the bottom ones.
	 */
	protected void addPageBottom(BaseFragment destFragment, int x, int y){
		Bundle args = destFragment.getArguments() != null ? destFragment.getArguments() : new Bundle();
		args.putInt("start_x", x);
		args.putInt("start_y", y);
		destFragment.setArguments(args);

		FragmentManager fm = getActivity().getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.addToBackStack(GalleryPhotoFragment.class.getName());
		ft.setCustomAnimations(R.animator.slide_in_from_right, R.animator.slide_out_to_left, R.animator.slide_in_from_left, R.animator.slide_out_to_right);


		ft.add(R.id.content, destFragment).commit();
	}

    /**
     * Logs an ItemOpened event with the item id, then opens the page BranchConfig builds with the
     * flag false. addItemDetailWithoutPurchasePage passes true.
     */
    protected void addItemDetailPage(int itemId){

        EventLog.sendLog(getActivity(), EventLog.LogEventType.ItemOpened, EventLog.LogParamName.ItemId, itemId);
        addPage(BranchConfig.getItemPage(itemId, false));

    }

    protected void addItemDetailPage(ItemEntity it){

    	// An item marked for in-museum viewing is refused outside the museum: a warning is shown
    	// and no page or event log is produced.
    	if (!onMuseum() && it.isOnly_view_at_museum()){
			showWarningMessage(0, R.string.content_in_museum);
    		return;
		}

        addItemDetailPage(it.getId());
    }

    protected void addItemDetailPage(ItemInfoEntity it){

    	if (!onMuseum() && it.isOnly_view_at_museum()){
			showWarningMessage(0, R.string.content_in_museum);
    		return;
		}

        addItemDetailPage(it.getId());
    }


    protected void addItemDetailPage(TourItemEntity it){

    	if (!onMuseum() && it.isOnly_view_at_museum()){
			showWarningMessage(0, R.string.content_in_museum);
    		return;
		}

        addItemDetailPage(it.getItem_id());
    }

    protected void addItemDetailWithoutPurchasePage(ItemEntity it){

    	if (!onMuseum() && it.isOnly_view_at_museum()){
			showWarningMessage(0, R.string.content_in_museum);
    		return;
		}

        EventLog.sendLog(getActivity(), EventLog.LogEventType.ItemOpened, EventLog.LogParamName.ItemId, it.getId());

        addPage(BranchConfig.getItemPage(it.getId(), true));
    }

	/**
	 * Only a MainActivity host is used, through addPage(dest, false). With other hosts only the
	 * buttons are cleared.
	 */
	protected void replacePage(BaseFragment destFragment){
		if (destFragment == null) return;
		if (getMainActivity() != null){
	        getMainActivity().addPage(destFragment, false);
		}
		if(right_buttons != null && right_buttons.getChildCount() != 0) right_buttons.removeAllViews();
	}

	/**
	 * Unlike addPage(dest, x, y), this writes no origin into the arguments, so only the slide
	 * animators are set.
	 */
	protected void addPageFromBottom(BaseFragment destFragment){
		FragmentManager fm = getActivity().getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.addToBackStack(GalleryPhotoFragment.class.getName());
		ft.setCustomAnimations(R.animator.slide_in_from_bottom, R.animator.slide_out_to_bottom, R.animator.slide_in_from_bottom, R.animator.slide_out_to_bottom);


		ft.add(R.id.content, destFragment).commit();
	}
	
	/**
	 * Posts onBackPressed to the UI thread, so it can be called from background callbacks.
	 */
	protected void back(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getActivity().onBackPressed();
			}
		});
	}
	
	/**
	 * When detached the action is dropped without running. Activity.runOnUiThread runs it at once
	 * if already on the UI thread, and otherwise posts it.
	 */
	public final void runOnUiThread(Runnable action){
		if (getActivity() != null){
			getActivity().runOnUiThread(action);
		}
	}
	
	/**
	 * An empty hook for subclasses.
	 */
	public void error(){
		
	}

	/**
	 * Always false here. Every tablet branch in this class only applies in subclasses that
	 * override it.
	 */
	public boolean isTablet(){
        return false;
	}

	protected ProgressView  getProgress(){
		if (getActivity() != null && getActivity() instanceof GetProgress){
			return ((GetProgress) getActivity()).getProgress();
		}
		return null;
	}

	/**
	 * Both progress helpers post to the UI thread. They do nothing when the host has no
	 * GetProgress or returns a null view.
	 */
	protected void showProgress(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
		        ProgressView p = getProgress();
		        if (p != null){
		        	p.show();
		        }
			}
		});
	}

	protected void hideProgress(){
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
		        ProgressView p = getProgress();
		        if (p != null){
		            p.hide();
		        }
				
			}
		});
	}

    /**
     * Example: metrics of 1080x1920 give 1920 at rotation 0 or 180, and 1080 at rotation 90 or
     * 270. Taking max or min makes the result independent of which axis the metrics report. An
     * unknown rotation gives 0.
     */
    protected int getRotationAwareHeight(){
    	if (getActivity().getSystemService(Context.WINDOW_SERVICE) == null) return 0;

    	switch (((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation()){
    		case Surface.ROTATION_0:
    		case Surface.ROTATION_180:
    			return Math.max(getResources().getDisplayMetrics().heightPixels, getResources().getDisplayMetrics().widthPixels);
    		case Surface.ROTATION_90:
    		case Surface.ROTATION_270:
    			return Math.min(getResources().getDisplayMetrics().heightPixels, getResources().getDisplayMetrics().widthPixels);
    		default:
    			return 0;
    	}
    }

    /**
     * The mirror of getRotationAwareHeight. The same 1080x1920 metrics give 1080 upright and 1920
     * when rotated.
     */
    protected int getRotationAwareWidth(){
    	if (getActivity().getSystemService(Context.WINDOW_SERVICE) == null) return 0;

    	switch (((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation()){
    		case Surface.ROTATION_0:
    		case Surface.ROTATION_180:
    			return Math.min(getResources().getDisplayMetrics().heightPixels, getResources().getDisplayMetrics().widthPixels);
    		case Surface.ROTATION_90:
    		case Surface.ROTATION_270:
    			return Math.max(getResources().getDisplayMetrics().heightPixels, getResources().getDisplayMetrics().widthPixels);
    		default:
    			return 0;
    	}
    }
    
    /**
     * Based on rotation alone: only 90 and 270 count as landscape, so a device whose natural
     * orientation is landscape reports false at rotation 0.
     */
    protected boolean isLandscapeMode(){
    	if (getActivity() == null) return false;
    
    	return
           ((WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation() == Surface.ROTATION_270 ||
           ((WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation() == Surface.ROTATION_90
        ;
    
    }
    
    
    /**
     * The hint helpers go to MainActivity first and then ItemViewActivity. With any other host
     * they do nothing, and isHintShowed returns false.
     */
    public void cleanHintEntry(){
    	if (getActivity() != null && getActivity() instanceof MainActivity){
    		((MainActivity)getActivity()).cleanHintEntry();
    	} else if (getActivity() != null && getActivity() instanceof ItemViewActivity){
    		((ItemViewActivity)getActivity()).cleanHintEntry();
    	}
    }

    public boolean isHintShowed(String hint_id){

    	if (getActivity() != null && getActivity() instanceof MainActivity){
    		return ((MainActivity)getActivity()).isHintShowed(hint_id);
    	} else if (getActivity() != null && getActivity() instanceof ItemViewActivity){
    		return ((ItemViewActivity)getActivity()).isHintShowed(hint_id);
    	}

        return false;
    }


    public void setHintEntry(String hint_id, int x, int y, String text, int max_width, int max_lines){
    	if (getActivity() != null && getActivity() instanceof MainActivity){
    		((MainActivity)getActivity()).setHintEntry(hint_id, x, y, text, max_width, max_lines);
    	} else if (getActivity() != null && getActivity() instanceof ItemViewActivity){
    		((ItemViewActivity)getActivity()).setHintEntry(hint_id, x, y, text, max_width, max_lines);
    	}
    }

    /**
     * An invisible or gone view gets no hint. x is the view's horizontal center in window
     * coordinates. y is its top edge in window coordinates, or its
     * bottom edge when pos_bottom is set.
     */
    protected void addHintIfVisible(String hint_id, View view, int hint_text, float max_width, float max_lines, boolean pos_bottom){

    	if (view.getVisibility() != View.VISIBLE) return;

    	int y = 0;
    	int[] point = {0,0};
    	// Example: a view at window position (100, 400), 80 px wide and 40 px tall, gives x = 140
    	// and y = 400, or 440 with pos_bottom. The float limits are truncated to int.
    	view.getLocationInWindow(point);
    	y = point[1];

    	setHintEntry(hint_id, point[0] + view.getWidth()/2 , y + (pos_bottom ? view.getHeight() : 0), getString(hint_text), (int) max_width, (int) max_lines);

    }


	public void showHint(){
		if (getActivity() != null && getActivity() instanceof  MainActivity){
			((MainActivity)getActivity()).showHint();
		} else if (getActivity() != null && getActivity() instanceof ItemViewActivity){
			((ItemViewActivity)getActivity()).showHint();
		}
	}

    /**
     * AR counts as available only when the host is a LocationActivity that reports it.
     */
    public boolean arAvailable(){
        if (getActivity() != null && getActivity() instanceof LocationActivity){
			return ((LocationActivity)getActivity()).arAvailable();
		}
        return false;
    }


    /**
     * A vertical move from one y offset to another in pixels, lasting 600 ms and starting after
     * delay ms. It is returned without being started.
     */
    protected Animation setTranslateAnimation(int from, int to, int delay, Animation.AnimationListener listener){

        final Animation animation = new TranslateAnimation(
                0, 0,
                from, to);
        animation.setDuration(600);
        animation.setStartOffset(delay);

        if (listener != null)
            animation.setAnimationListener(listener);

        return animation;
    }

    /**
     * Looks in the same parent that showBoxBaseLayout uses and hides only the direct children that
     * are BoxNewMessage views.
     */
    protected void hideBarDialogMessage(){
        ViewGroup box_parent = messages_content != null ? messages_content : fragment_content;
        if (box_parent == null) return;
        for(int i=0; i<box_parent.getChildCount(); i++){
            View v = box_parent.getChildAt(i);
            if (v instanceof BoxNewMessage){
                ((BoxNewMessage)v).hide();
            }
        }
    }

    /**
     * The short overloads use a 7-second auto-hide and a "yes" label.
     */
    protected BoxNewMessage showBarDialogMessage(int title, int message){
        return showBarDialogMessage(title, message, 7, R.string.yes, null );
    }

    protected BoxNewMessage showBarDialogMessage(int title, int message, BoxBaseLayout.BarDialogMessageListener listener){
        return showBarDialogMessage(title, message, 7, R.string.yes, listener);
    }

    protected BoxNewMessage showBarDialogMessage(int title, int message, int hide_after_seconds, BoxBaseLayout.BarDialogMessageListener listener){
        return showBarDialogMessage(title, message, hide_after_seconds, R.string.yes, listener);
    }

    /**
     * A resource id of 0 or less becomes a null string, so that part of the box is left empty.
     */
    protected BoxNewMessage showBarDialogMessage(int title, int message, int hide_after_seconds, int yes_name, BoxBaseLayout.BarDialogMessageListener listener){
        return showBarDialogMessage(title >0 ? getString(title) : null, message > 0 ? getString(message) : null, hide_after_seconds, yes_name > 0 ? getString(yes_name) : null, listener);
    }

	protected BoxNewMessage showBarDialogMessage(int title, int message, int hide_after_seconds, int yes_name, int no_name, BoxBaseLayout.BarDialogMessageListener listener){
		return showBarDialogMessage(title >0 ? getString(title) : null, message > 0 ? getString(message) : null, hide_after_seconds, yes_name > 0 ? getString(yes_name) : null, no_name > 0 ? getString(no_name) : null, listener);
	}

	protected BoxNewMessage showBarDialogMessage(String title, String message, int hide_after_seconds, String yes_name, BoxBaseLayout.BarDialogMessageListener listener){
		return showBarDialogMessage(title, message, hide_after_seconds, yes_name, null, listener);
	}

	/**
	 * Returns null when neither message area exists, for example when no base frame was built or
	 * before onCreateView.
	 */
	protected BoxNewMessage showBarDialogMessage(String title, String message, int hide_after_seconds, String yes_name, String no_name, BoxBaseLayout.BarDialogMessageListener listener){

        if (messages_content == null && fragment_content == null) return null;

		BoxNewMessage b = new BoxNewMessage(getActivity(), BoxNewMessage.Type.MESSAGE_DIALOG, title,
				message,
				hide_after_seconds, yes_name, no_name, false, listener);

        showBoxBaseLayout(b);

        return b;
    }

	/**
	 * Same as the overload above, but it passes the warning flag to BoxNewMessage in place of
	 * false.
	 */
	protected BoxNewMessage showBarDialogMessage(String title, String message, int hide_after_seconds, String yes_name, String no_name, boolean warning, BoxBaseLayout.BarDialogMessageListener listener){

		if (messages_content == null && fragment_content == null) return null;

		BoxNewMessage b = new BoxNewMessage(getActivity(), BoxNewMessage.Type.MESSAGE_DIALOG, title,
				message,
				hide_after_seconds, yes_name, no_name, warning, listener);

		showBoxBaseLayout(b);

		return b;
	}

    /**
     * A warning box with no buttons that hides after 10 seconds.
     */
    protected BoxNewMessage showWarningMessage(int title, int message){
        return showWarningMessage(title > 0 ? getString(title) : null, message > 0 ? getString(message) : null, null);
    }

    protected BoxNewMessage showWarningMessage(String title, String message, BoxBaseLayout.BarDialogMessageListener listener){

        if (messages_content == null && fragment_content == null) return null;

        BoxNewMessage b = new BoxNewMessage(getActivity(), BoxNewMessage.Type.MESSAGE_WARNING, title, message,
                10, null, null, false, listener);

        showBoxBaseLayout(b);

        return b;
    }


	/**
	 * Error boxes also have no buttons. The two shorter overloads use a 10-second auto-hide.
	 */
	protected BoxNewMessage showErrorMessage(int title, int message){
		return showErrorMessage(title > 0 ? getString(title) : null, message > 0 ? getString(message) : null, null);
	}

	protected BoxNewMessage showErrorMessage(String title, String message, BoxBaseLayout.BarDialogMessageListener listener){
		return showErrorMessage(title, message, 10, listener);
	}

	protected BoxNewMessage showErrorMessage(String title, String message, int hide_after_seonds, BoxBaseLayout.BarDialogMessageListener listener){

		if (messages_content == null && fragment_content == null) return null;

		BoxNewMessage b = new BoxNewMessage(getActivity(), BoxNewMessage.Type.MESSAGE_ERROR, title, message,
				hide_after_seonds, null, null, false, listener);

		showBoxBaseLayout(b);

		return b;
	}

	/**
	 * Prefers the activity-wide messages_global container, which outlives page changes, with a
	 * 2-second auto-hide. Without it, the box goes to this page's message area.
	 */
	protected void showGlobalDialog(int type, String message, BoxBaseLayout.BarDialogMessageListener listener){
		BoxNewMessage b = new BoxNewMessage(getActivity(), type, null, message, 2, null, null, false, listener);
		FrameLayout global_box = ((FrameLayout)getActivity().findViewById(R.id.messages_global));
		if (global_box != null){
			b.showByInsideAnimation(global_box);
		} else {
			showBoxBaseLayout(b);
		}
	}


    /**
     * messages_content gets the outside animation, and the bare frame gets the inside animation as
     * a fallback. With neither area, nothing is shown.
     */
    protected void showBoxBaseLayout(BoxBaseLayout b){

        if (messages_content != null){
            b.showByOutsideAnimation(messages_content);
        } else {
            if (fragment_content != null){
				b.showByInsideAnimation(fragment_content);
			}
		}

    }


    protected void showWebView(String url){
        addPage(HtmlFragment.newInstance(url));
    }

	protected void showWebView(String title, String url){
		addPage(HtmlFragment.newInstance(title, url));
	}

    /**
     * For the resource-id overloads, an id of 0 or less becomes an empty string rather than null.
     */
    protected void showWebView(int title, String url){
		addPage(HtmlFragment.newInstance(title > 0 ? getString(title) : "", url));
	}

	protected void showWebView(int title, int url){
		addPage(HtmlFragment.newInstance(title > 0 ? getString(title) : "", url > 0 ? getString(url) : ""));
	}

	protected void showWebViewFromHtml(int title, String html){
		addPage(HtmlFragment.newInstanceFromHtml(title > 0 ? getString(title) : "", html));
	}

	protected void openCall(String phone){

        // ACTION_DIAL only opens the dialer with the number filled in; no call is placed. A device
        // without a dialer leaves the number unopened.
        try {
            startActivity(new Intent(
                    Intent.ACTION_DIAL,
                    Uri.parse("tel:" + phone)));
        } catch (ActivityNotFoundException e) {
            Log.w("BaseFragment", "No activity to dial " + phone, e);
        }
	}

	/**
	 * The message/rfc822 type narrows the chooser to apps that handle mail. The subject is fixed
	 * to "Contact".
	 */
	protected void sendEmail(String email){
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL  , new String[]{ email });
        intent.putExtra(Intent.EXTRA_SUBJECT, "Contact");
        startActivity(Intent.createChooser(intent, "Send Email"));
	}

	/**
	 * Unlike openCall, ActivityNotFoundException is not caught here and reaches the caller.
	 */
	protected void openIntent(String url){
		startActivity(new Intent(
				Intent.ACTION_VIEW,
				Uri.parse(url)));
	}

	public void showByAlpha(final View v){
		showByAlpha(v, null);
	}

    /**
     * A view that is already VISIBLE is left alone. Otherwise it is made visible and fades in over
     * 300 ms.
     */
    protected void showByAlpha(final View v, Animation.AnimationListener listener) {
        if (v.getVisibility() == View.VISIBLE) return;

        AlphaAnimation anim = new AlphaAnimation(0, 1);
        anim.setDuration(300);
        v.setVisibility(View.VISIBLE);
        v.startAnimation(anim);

        if (listener != null){
			anim.setAnimationListener(listener);
		}
    }

	protected void hideByAlpha(final View v){
		hideByAlpha(v, null);
	}

	/**
	 * The view is set to INVISIBLE before the 300 ms fade starts, so it keeps its layout space and
	 * stays invisible after the fade.
	 */
	protected void hideByAlpha(final View v, Animation.AnimationListener listener){
		if (v.getVisibility() != View.VISIBLE) return;
		AlphaAnimation anim = new AlphaAnimation(1, 0);
		anim.setDuration(300);
		v.setVisibility(View.INVISIBLE);
		v.startAnimation(anim);

		if (listener != null){
			anim.setAnimationListener(listener);
		}
	}

    /**
     * Timeline: the view fades in over 0 to 300 ms, fades out from 300 + startOffset, and becomes
     * GONE at the end. Example: startOffset 1000 fades out between 1300 and 1600 ms.
     */
    protected void showAndHide(final View v, long startOffset) {
        if (v.getVisibility() == View.VISIBLE) return;
        AnimationSet animation = new AnimationSet(true);
        AlphaAnimation show = new AlphaAnimation(0, 1);
        show.setDuration(300);

        animation.addAnimation(show);
        AlphaAnimation hide = new AlphaAnimation(1, 0);
        hide.setDuration(300);
        hide.setStartOffset(300 + startOffset);
        animation.addAnimation(hide);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        v.setVisibility(View.VISIBLE);
        v.startAnimation(animation);
    }

    /**
     * The slide helpers move the view by the full screen width or height over 400 ms. The show
     * helpers start off-screen and end in place.
     */
    protected void showFromLeft(View view){
        view.setVisibility(View.VISIBLE);
        TranslateAnimation anim = new TranslateAnimation(-getResources().getDisplayMetrics().widthPixels, 0, 0, 0);
        anim.setDuration(400);
        view.startAnimation(anim);
    }

	protected void showFromRight(View view){
		view.setVisibility(View.VISIBLE);
		TranslateAnimation anim = new TranslateAnimation(getResources().getDisplayMetrics().widthPixels, 0, 0, 0);
		anim.setDuration(400);
		view.startAnimation(anim);
	}

	protected void hideToLeft(View view){
		// The view is set to GONE before the slide starts. The hide helpers move it from its place
		// to one full screen width or height away.
		view.setVisibility(View.GONE);
		TranslateAnimation anim = new TranslateAnimation(0, -getResources().getDisplayMetrics().widthPixels, 0, 0);
		anim.setDuration(400);
		view.startAnimation(anim);
	}

	protected void hideToRight(View view){
		view.setVisibility(View.GONE);
		TranslateAnimation anim = new TranslateAnimation(0, getResources().getDisplayMetrics().widthPixels, 0, 0);
		anim.setDuration(400);
		view.startAnimation(anim);
	}

    protected void showFromBottom(View view){
        view.setVisibility(View.VISIBLE);
        TranslateAnimation anim = new TranslateAnimation(0, 0, getResources().getDisplayMetrics().heightPixels, 0);
        anim.setDuration(400);
        view.startAnimation(anim);
    }

	protected void hideToBottom(View view){
		view.setVisibility(View.GONE);
		TranslateAnimation anim = new TranslateAnimation(0, 0, 0, getResources().getDisplayMetrics().heightPixels);
		anim.setDuration(400);
		view.startAnimation(anim);
	}

	protected void playVideo(AppVideoEntity video){
		playVideo(video, 0);
	}

	/**
	 * Both playVideo forms only act when the host implements AppVideoPlayer.
	 */
	protected void playVideo(AppVideoEntity video, int index){
		if (getActivity() != null && getActivity() instanceof AppVideoPlayer){
			((AppVideoPlayer)getActivity()).playVideo(video, index);
		}
	}

	protected void playVideo(List<AppVideoEntity> videos, int index){
		if (getActivity() != null && getActivity() instanceof AppVideoPlayer){
			((AppVideoPlayer)getActivity()).playVideo(videos, index);
		}
	}

	/**
	 * The defaults are action 0, asset id -1 and geo id 0.
	 */
	public void loadAR(){
		loadAR(0, -1, 0);
	}

	public void loadAR(final int vuforia_branch_asset_id){
		loadAR(0, vuforia_branch_asset_id, 0);
	}

	public void loadAR(final int action, int vuforia_branch_asset_id, int geo_id){

		WSVuforiaAssets vuforiaAssets = new WSVuforiaAssets(getActivity());

		// When assets must be downloaded, only the download box is shown and the scene is not
		// loaded on this call.
		if (vuforiaAssets.mustDownload(vuforia_branch_asset_id)){
			showBoxBaseLayout(new DownloadArBox(getActivity()));
			return;
		}

		// The scene is only loaded when the host is an ARActivity.
		if (getActivity() != null && getActivity() instanceof ARActivity){
			((ARActivity)getActivity()).loadSceneARWithResult(action, vuforia_branch_asset_id, geo_id);
		}
	}

	/**
	 * An inner, non-static class, so download() can reach the fragment's activity and progress
	 * view through BaseFragment.this. The box hides itself after 12 seconds.
	 */
	class DownloadArBox extends BoxBaseLayout {

		DownloadArBox(Context context) {
			super(context, null);

			hide_after_seconds = 12;

			View ui = LayoutInflater.from(context).inflate(R.layout.download_ar_assets_dialog, this, true);

			ui.findViewById(R.id.yes_button).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					download();
				}
			});

			ui.findViewById(R.id.no_button).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					local_handler.sendEmptyMessage(2);
				}
			});

		}

		void download(){
			new WSVuforiaAssets(BaseFragment.this.getActivity()).async(BaseFragment.this.getProgress());
			local_handler.sendEmptyMessage(5);
		}

	}

	/**
	 * The added 0.5 makes an int cast round to the nearest pixel. Example: 10 dp at density 1.5 is
	 * 15.5, which casts to 15. Without display metrics a density of 1 is used, so 10 dp gives
	 * 10.5.
	 */
	protected float dpToPx(float dp){
		if (getResources() == null
				|| getResources().getDisplayMetrics() == null){
			return dp * 1F + 0.5f;
		}
		return dp * getResources().getDisplayMetrics().density + 0.5f;
	}

}

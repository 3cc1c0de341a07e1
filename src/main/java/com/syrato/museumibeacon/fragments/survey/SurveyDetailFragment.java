/*
 * Runs one survey: each question is a child fragment swapped into game_content, and a broadcast
 * tells this screen to move on. The current question index is kept in private preferences under
 * "last" plus the survey id, so showPage reads it again on every step instead of holding it in
 * memory. Once the index reaches the question count, showFinish totals the points, submits the
 * stored answers unless the survey was answered before, shows the result overlay and clears that
 * survey's progress keys. An intro overlay can be offered before the first question.
 */
package com.syrato.museumibeacon.fragments.survey;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.AppVideoEntity;
import com.syrato.museumibeacon.entities.SurveyDetailEntity;
import com.syrato.museumibeacon.entities.SurveyQuestionEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.widgets.BoxBaseLayout;
import com.syrato.museumibeacon.widgets.ResImageView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;
import com.syrato.museumibeacon.ws.WSAppPoints;
import com.syrato.museumibeacon.ws.WSSurveySet;

import org.json.JSONException;
import org.json.JSONObject;

public class SurveyDetailFragment extends BaseFragment {

	public static final String TAG = "SURVEY";

	/**
	 * Overlay that shows the points total; it stays hidden until showFinish fades it in, and a tap
	 * on it calls back().
	 */
	private View result;
	/**
	 * points is filled by sendAndCalcPoints; position is only ever loaded from preferences in
	 * showPage and is never advanced in this class.
	 */
	private int points, position = 0;
	View intro;

	private TypefacedTextView pointsLabel;
	private SurveyDetailEntity entity;
	private BroadcastReceiver mReceiver;

	/**
	 * Passes the entity through the fragment arguments so it survives recreation; onCreate reads
	 * it back under the same key.
	 */
	public static SurveyDetailFragment newInstance(final SurveyDetailEntity entity) {
		SurveyDetailFragment f = new SurveyDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("survey_entity_bundle_key", entity);
		f.setArguments(bundle);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Every later method reads entity, so this argument is required for the screen to work.
		if (getArguments() != null && getArguments().containsKey("survey_entity_bundle_key")) {
			// get entity
			entity = (SurveyDetailEntity) getArguments().getSerializable("survey_entity_bundle_key");
			setTitle(entity.getName());
		}
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_survey_detail, container, false);
		result = root.findViewById(R.id.result);
		intro = root.findViewById(R.id.intro);
		pointsLabel = root.findViewById(R.id.points);

		// The result overlay starts hidden; once shown, a tap on it leaves the screen.
		result.setVisibility(View.GONE);
		result.setOnClickListener(v -> back());
		createIntroContent();
		return root;
	}

	/**
	 * Fills the intro overlay from the entity but keeps it hidden; it appears only when the user
	 * accepts the offer raised in showPage, and the start button fades it out again.
	 */
	private void createIntroContent(){
		intro.setVisibility(View.GONE);

		ResImageView bgImage = intro.findViewById(R.id.intro_bg);
		TypefacedTextView contentText = intro.findViewById(R.id.intro_content);
		ResImageView videoImage = intro.findViewById(R.id.intro_video);

		// Without a full-size intro image the background view is removed rather than left blank.
		if(entity.getIntroImage() != null && entity.getIntroImage().getFull() != null){
			bgImage.setImageResource(entity.getIntroImage().getFull());
		}
		else
		{
			bgImage.setVisibility(View.GONE);
		}

		contentText.setText(Html.fromHtml(entity.getIntro_text()));

		// The whole video block is hidden when there is no video; otherwise its thumbnail starts
		// playback.
		if(AppVideoEntity.isEmpty(entity.getVideo())){
			intro.findViewById(R.id.intro_video_content).setVisibility(View.GONE);
		}
		else
		{
			videoImage.setImageResource(entity.getVideo().getImage());
			videoImage.setOnClickListener(v -> playVideo(entity.getVideo()));
		}

		intro.findViewById(R.id.start_survey).setOnClickListener(v -> hideByAlpha(intro));
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Created here but registered only in onResume, so NextPage broadcasts are handled only
		// while this screen is resumed.
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().contentEquals("com.syrato.museumibeacon.Survay.NextPage")) {
					nextPage();
				}
			}
		};

		// Only on first creation; after recreation the question fragment already held by the child
		// fragment manager is restored instead of being replaced.
		if (savedInstanceState == null) {
			showPage();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// register receiver
		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("com.syrato.museumibeacon.Survay.NextPage");
		// This registration and the unregister in onPause must stay paired, because
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered.
		getActivity().registerReceiver(mReceiver, mIntentFilter);
	}

	@Override
	public void onPause() {
		super.onPause();
		// unregister receiver
		getActivity().unregisterReceiver(mReceiver);
	}

	/**
	 * With 3 questions, if the field still holds 2 from the last showPage but the stored index is
	 * now 3, this calls showPage, which reloads 3 and reaches showFinish through its else branch.
	 * Nothing happens when entity or its question list is null.
	 */
	private void nextPage() {
		hideBarDialogMessage();
		Log.i(TAG, "nextPage  position " + position);

		if (entity != null && entity.getQuestions() != null) {
			final int size = entity.getQuestions().size();
			if (position < size) {
				showPage();
			} else {
				showFinish();
			}
		}
	}

	private void showPage() {
		// the last answered question position is stored per survey
		SharedPreferences preferences = getActivity().getSharedPreferences("SurvayTests", Context.MODE_PRIVATE);
		// Defaults to 0 when nothing is stored, so a new or reset survey starts at its first
		// question.
		position = preferences.getInt("last" + entity.getId(), 0);
		Log.i(TAG, "showPage position " + position);
		if (entity != null && entity.getQuestions() != null && position < entity.getQuestions().size()) {
			// add page
			if (position == 0) {
				if (entity.isAnswered_before()) {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showBarDialogMessage(R.string.replayed_survey, R.string.replayed_survey_text, 10, 0, null);
						}
					});

				} else if (entity.getIntro_text().length() > 0 || !AppVideoEntity.isEmpty(entity.getVideo())) {
					getActivity().runOnUiThread(() -> showBarDialogMessage(R.string.intro_available, R.string.intro_available_text, 10, R.string.show, new BoxBaseLayout.BarDialogMessageEvent() {

						@Override
						public void pushYes() {
							// show intro screen
							intro.bringToFront();
							showByAlpha(intro);
						}}));
				}
			}
			// Shows the question at the stored index; the replace in addChildPage swaps out the
			// previous question.
			addChildPage(SurveyQuestion.newInstance(entity, position));
		} else {
			showFinish();
		}
	}

	/**
	 * Points are the bonus plus each question's getPoints value: bonus 5 with questions worth 10
	 * and 20 gives 35.
	 */
	private void sendAndCalcPoints() {
		SharedPreferences preferences = getActivity().getSharedPreferences("SurvayTests", Context.MODE_PRIVATE);
		// Answers are read under "test" plus the id; when none are stored, an object holding only
		// the survey id is parsed instead.
		String sresult = preferences.getString("test" + entity.getId(), "{\"survayset_id\"=" + entity.getId() + "}");
		Log.i(TAG, "read " + sresult);

		if (entity != null && entity.getQuestions() != null) {
			points = entity.getBonus_points();
			for (SurveyQuestionEntity q : entity.getQuestions()) {
				points += q.getPoints();
			}
		}
		// send results
		JSONObject jobj = null;
		try {
			jobj = new JSONObject(sresult);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A parse failure leaves jobj null and nothing is sent.
		if(jobj != null) {
			Log.i(TAG, jobj.toString());
			if(!entity.isAnswered_before()) {
				new WSSurveySet(getActivity(), jobj).async();
				new WSAppPoints(getActivity()).async();
				}
		}
	}

	/**
	 * sendAndCalcPoints must run first: it fills points for the label and reads the answer key
	 * that the reset below deletes.
	 */
	private void showFinish() {
		sendAndCalcPoints();
		pointsLabel.setText("You got\n" + points + " points!");
		showByAlpha(result);
		result.bringToFront();
		// reset
	getActivity().getSharedPreferences("SurvayTests", Context.MODE_PRIVATE).edit()
				.putBoolean("done" + entity.getId(), true)
				.remove("last" + entity.getId())
				.remove("test" + entity.getId())
				.apply();
	}

	/**
	 * Replaces whatever is in game_content with a slide animation; commitAllowingStateLoss avoids
	 * the IllegalStateException that commit throws after state is saved, but such a transaction is
	 * not kept in the saved state.
	 */
	private void addChildPage(Fragment fragment) {
		if (fragment != null) {
			FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
			transaction.setCustomAnimations(R.animator.slide_in_from_right, R.animator.slide_out_to_left,
					R.animator.slide_in_from_left, R.animator.slide_out_to_right);
			transaction.replace(R.id.game_content, fragment).commitAllowingStateLoss();
		}
	}
}

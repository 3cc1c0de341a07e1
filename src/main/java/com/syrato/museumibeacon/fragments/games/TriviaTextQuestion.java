/*
 * Shows one trivia question with its answers in a list, optionally over a background image and
 * behind a countdown. onCreate counts the correct answers to choose single or multiple choice,
 * sizes the selection flags and stores the current position in the "TriviaTests" preferences.
 * createContentView builds the views and the adapter. A pick (single choice) or the check button
 * (multiple choice) sets show_result, stops the timer through answered and calls checkCorrect,
 * which saves the next position and sends the chosen answer ids through WSTriviaSet. The adapter
 * reads and writes the fragment's selected, show_result and has_background fields.
 */
package com.syrato.museumibeacon.fragments.games;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.PhotoEntity;
import com.syrato.museumibeacon.entities.ResourceEntity;
import com.syrato.museumibeacon.entities.TriviaAnswerEntity;
import com.syrato.museumibeacon.fragments.items.GalleryPhotoFragment;
import com.syrato.museumibeacon.widgets.ProgressLineView;
import com.syrato.museumibeacon.widgets.ResImageView;
import com.syrato.museumibeacon.widgets.ResOvalImageView;
import com.syrato.museumibeacon.widgets.TypefacedButton;
import com.syrato.museumibeacon.widgets.TypefacedTextView;
import com.syrato.museumibeacon.ws.WSTriviaSet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the progress listener so progress_line can report each countdown value to
 * progressListener.
 */
public class TriviaTextQuestion extends TriviaQuestionBase implements ProgressLineView.ProgressLineListener {

	private View questionContent;
	private TypefacedButton nextButton;
	/**
	 * Read from progress_line.getTime() in answered or endTime, and sent by checkCorrect only when
	 * it is greater than zero.
	 */
	private int time_answer;
	private ProgressLineView progress_line;
	private TextView time_progress;
	private View time_progress_content;
	private int text_with_bg;
	private int text_without_bg;
	/**
	 * has_background picks the text colors and the white or dark radio drawables. draw_test is
	 * true only when the question has at least one answer.
	 */
	private boolean has_background = false;
	private boolean draw_test = false;

	/**
	 * True when more than one answer is correct. For example, answers flagged correct, wrong,
	 * correct give a count of 2, so the check-button flow is used.
	 */
	private boolean multiple_answers = false;
	/**
	 * One flag per answer, indexed like question.getAnswers(). It is allocated only when draw_test
	 * is true.
	 */
	private boolean[] selected;
	/**
	 * Once true, rows lose their click listeners and showStatus draws result icons instead of
	 * radios.
	 */
	private boolean show_result = false;
	private TriviaTextAnswersListAdapter adapter;
	private TextView answer_points;

	public static TriviaTextQuestion newInstance(Bundle arguments) {
		TriviaTextQuestion f = new TriviaTextQuestion();
		f.setArguments(arguments);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			parseArgs(getArguments());
		}
		if ((question.getAnswers() != null) && (question.getAnswers().size() > 0)) {
			int correct_answers_count = 0;
			for (TriviaAnswerEntity a : question.getAnswers()) {
				if (a.isCorrect())
					correct_answers_count++;
			}
			multiple_answers = correct_answers_count > 1;
			selected = new boolean[question.getAnswers().size()];
			for (int i = 0; i < selected.length; i++) {
				selected[i] = false;
			}
			draw_test = true;
		} else {
			draw_test = false;
		}

		showRowTitle = false;

		SharedPreferences prefs = getActivity().getSharedPreferences("TriviaTests", Activity.MODE_PRIVATE);
		String last = "last" + triviaset_id;
		// Stores this question's position under "last" plus the set id. checkCorrect later
		// overwrites it with position + 1.
		prefs.edit().remove(last).putInt(last, trivia_position).apply();
		Log.i("TRIVIA", "set trivia position " + trivia_position);

	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Loaded before the adapter is created, because getView applies these colors to every row.
		text_with_bg = getResources().getColor(R.color.trivia_text_with_bg);
		text_without_bg = getResources().getColor(R.color.trivia_text_without_bg);
		View view = inflater.inflate(R.layout.fragment_trivia_text_question, container, false);
		ResImageView background = (ResImageView) view.findViewById(R.id.backgroundImage);
		progress_line = (ProgressLineView) view.findViewById(R.id.progress_line);
		answer_points = (TextView) view.findViewById(R.id.answer_points);
		time_progress = (TextView) view.findViewById(R.id.time_progress);
		time_progress_content = view.findViewById(R.id.time_progress_content);

		questionContent = view.findViewById(R.id.questionContent);
		nextButton = (TypefacedButton) questionContent.findViewById(R.id.nextTriviaQuestion);
		TypefacedTextView questionText = (TypefacedTextView) questionContent.findViewById(R.id.questionContainer);
		ListView answersList = (ListView) questionContent.findViewById(R.id.triviaTextAnswers);

		questionText.setText(question.getQuestion());

		if (draw_test) {
			adapter = new TriviaTextAnswersListAdapter(inflater, question.getAnswers());
			answersList.setAdapter(adapter);

			// Stays hidden until an answer is picked. In multiple mode it first reads "check
			// answers" and is relabelled after checking.
			nextButton.setVisibility(View.GONE);
			nextButton.setText(multiple_answers ? R.string.check_answers : (has_next ? R.string.next_question : R.string.finish));

		} else {
			answersList.setVisibility(View.GONE);
			nextButton.setVisibility(View.VISIBLE);
			nextButton.setText(has_next ? R.string.next_question : R.string.finish);
		}

		// In multiple mode, the first press reveals the results and scores the answer. Every later
		// press, and any press in single or no-answer mode, broadcasts the NextPage intent.
		nextButton.setOnClickListener(v -> {
			if ((draw_test && multiple_answers) && !show_result) {
				nextButton.setText(has_next ? R.string.next_question : R.string.finish);
				show_result = true;
				// Redraws the rows so showStatus shows ok or bad icons and getView drops the row
				// click listeners.
				adapter.notifyDataSetChanged();
				answered();
				checkCorrect();
			} else {
				getActivity().sendBroadcast(new Intent("com.syrato.museumibeacon.Game.NextPage"));
			}
		});

		if (ResourceEntity.isEmpty(question.getImage())) {
			has_background = false;
		} else {
			background.setImageResource(question.getImage());
			// Tapping the background fades the question panel out or back in, so the image can be
			// seen uncovered.
			background.setOnClickListener(v -> {
				if (questionContent.getVisibility() == View.VISIBLE)
					hideByAlpha(questionContent);
				else
					showByAlpha(questionContent);
			});
			has_background = true;
		}
		// Set only after has_background is known, since the color depends on it.
		questionText.setTextColor(has_background ? text_with_bg : text_without_bg);

		if (question.getTimer_countdown() > 0) {
			// With a timer, the answers stay hidden while the line fills over 4. They then fade in
			// and the line counts down from the question's countdown, reporting to
			// progressListener and calling endTime at the end.
			answersList.setVisibility(View.INVISIBLE);
			progress_line.increasing(4, () -> {
				showByAlpha(answersList);
				progress_line.decreasing(question.getTimer_countdown(), this, () -> endTime());
				time_progress_content.setVisibility(View.VISIBLE);
			});
		}

		return view;
	}

	/**
	 * An inner class, so getView and onClick share the fragment's selection state and the result
	 * flag directly.
	 */
	public class TriviaTextAnswersListAdapter extends BaseAdapter implements View.OnClickListener {

		private LayoutInflater inflater;
		private ArrayList<TriviaAnswerEntity> data;
		private int strokeColor;
		private float strokeWidth;

		public TriviaTextAnswersListAdapter(LayoutInflater inflater, ArrayList<TriviaAnswerEntity> data) {
			this.data = data;
			this.inflater = inflater;
			this.strokeColor = inflater.getContext().getResources().getColor(R.color.stroke_color);
			this.strokeWidth = inflater.getContext().getResources().getDimension(R.dimen.stroke_size);
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int i) {
			return data.get(i);
		}

		@Override
		public long getItemId(int i) {
			// The item id is simply the position, matching the Integer tags used in onClick.
			return i;
		}

		@Override
		public View getView(int position, View view, ViewGroup viewGroup) {
			View row = view;
			// Reuses a recycled row when the list supplies one and inflates a new one only
			// otherwise.
			if (row == null)
				row = inflater.inflate(R.layout.triviaquestion_text_answer_row, viewGroup, false);

			TriviaAnswerEntity item = data.get(position);

			TypefacedTextView answerText = (TypefacedTextView) row.findViewById(R.id.answerText);
			answerText.setText(item.getText());
			answerText.setTextColor(has_background ? text_with_bg : text_without_bg);

			ResOvalImageView answerImage = (ResOvalImageView) row.findViewById(R.id.answerImage);
			// Answers without an image hide the oval view. This matters for recycled rows that
			// showed an image before.
			if (ResourceEntity.isEmpty(item.getImage())) {
				answerImage.setVisibility(View.GONE);
			} else {
				answerImage.drawStroke(strokeColor, strokeWidth);
				answerImage.setImageResource(item.getImage());
				// The position tag lets onClick tell which answer's image opened the gallery.
				answerImage.setTag(position);
				answerImage.setOnClickListener(this);
				answerImage.setVisibility(View.VISIBLE);
			}
			// After results are shown, rows can no longer be toggled.
			if (show_result)
				row.setOnClickListener(null);
			else {
				row.setTag(position);
				row.setOnClickListener(this);
			}

			ImageView button = (ImageView) row.findViewById(R.id.button);
			showStatus(button, selected[position], item.isCorrect());

			return row;
		}

		/**
		 * Before results, draws a selected or unselected radio in the white variant on a
		 * background or the dark one otherwise. After results, every correct answer gets ok
		 * whether picked or not, a wrongly picked answer gets bad, and the rest stay plain radios.
		 */
		private void showStatus(ImageView v, boolean selected, boolean correct) {
			if (!show_result) {
				if (selected) {
					v.setImageResource(has_background ? R.drawable.sel_rad_w : R.drawable.sel_rad_d);
				} else {
					v.setImageResource(!has_background ? R.drawable.nonsel_rad_d : R.drawable.nonsel_rad_w);
				}
			} else {
				if (correct) {
					v.setImageResource(R.drawable.ok);
				} else if (selected) {
					v.setImageResource(R.drawable.bad);
				} else {
					v.setImageResource(!has_background ? R.drawable.nonsel_rad_d : R.drawable.nonsel_rad_w);
				}
			}
		}

		@Override
		public void onClick(View v) {
			// Ignores clicks without an Integer position tag.
			if (v.getTag() != null && v.getTag() instanceof Integer) {
				int position = (Integer) v.getTag();
				if (v.getId() == R.id.answerImage) {
					// Collects only the answers that have images. start_position maps the tapped
					// answer to its index in that shorter list. For example, if answers 0 and 2
					// have images, tapping answer 2 opens the gallery at 1.
					ArrayList<PhotoEntity> entities = new ArrayList<>();
					int start_position = 0;
					for (int i = 0; i < data.size(); i++) {
						if (!ResourceEntity.isEmpty(data.get(i).getImage())) {
							if (position == i) {
								start_position = entities.size();
							}
							TriviaAnswerEntity item = data.get(i);
							entities.add(new PhotoEntity(item.getImage(), item.getText(), ""));
						}
					}
					addPage(GalleryPhotoFragment.newInstanceWithPhotoEntites(entities, start_position));
				} else if (v.getId() == R.id.answerContent) {
					// Row clicks reach this branch when the row view has the answerContent id. The
					// tap toggles that answer's flag.
					selected[position] = !selected[position];
					if (multiple_answers) {
						// the check button is shown once at least one answer is selected
						boolean at_least_one = false;
						for (boolean b : selected) {
							at_least_one |= b;
						}
						nextButton.setVisibility(at_least_one ? View.VISIBLE : View.GONE);
					} else {
						// In single mode the first pick is final: the result is revealed, the
						// timer stopped and the answer scored at once.
						show_result = true;
						nextButton.setVisibility(View.VISIBLE);
						answered();
						checkCorrect();
					}
				}
				notifyDataSetChanged();
			}
		}
	}

	@Override
	public void progressListener(int value) {
		// May run off the UI thread, hence runOnUiThread. Positive values show the remaining
		// count, and zero or less hides the counter.
		if (value > 0)
			runOnUiThread(() -> time_progress.setText(String.valueOf(value)));
		else
			runOnUiThread(() -> time_progress_content.setVisibility(View.GONE));
	}

	/**
	 * Runs when the countdown finishes. It only hides the timer and records the time; show_result
	 * is left unchanged, so the answers can still be picked.
	 */
	void endTime() {
		progress_line.setVisibility(View.GONE);
		time_progress_content.setVisibility(View.GONE);
		time_answer = progress_line.getTime();
	}

	void answered() {
		// The time is read before stop() so the elapsed value is captured first.
		time_answer = progress_line.getTime();
		progress_line.stop();
		progress_line.setVisibility(View.GONE);
		time_progress_content.setVisibility(View.GONE);
	}

	private boolean isCorrect() {
		// Requires an exact match of picks and correct flags. For example, correct answers {0, 2}
		// with only {0} selected give false.
		boolean correct = true;
		for (int i = 0; i < selected.length; i++) {
			boolean flag = question.getAnswers().get(i).isCorrect();
			if ((flag && !selected[i]) || (!flag && selected[i])) {
				correct = false;
			}
		}
		return correct;
	}


	private void checkCorrect() {
		try {
			SharedPreferences prefs = getActivity().getSharedPreferences("TriviaTests", Activity.MODE_PRIVATE);

			String last = "last" + triviaset_id;
			String points = "points" + triviaset_id;

			// Builds {triviaset_id, all_answers: [{trivia_id, time_answer if positive, answers:
			// [selected ids]}]} for a single question.
			JSONArray answers_ids = new JSONArray();
			for (int i = 0; i < selected.length; i++) {
				if (selected[i]) {
					answers_ids.put(question.getAnswers().get(i).getId());
				}
			}
			JSONObject jQuestion = new JSONObject();
			jQuestion.put("trivia_id", question.getId());
			if (time_answer > 0)
				jQuestion.put("time_answer", time_answer);
			jQuestion.put("answers", answers_ids);
			JSONArray jArray = new JSONArray();
			jArray.put(jQuestion);
			JSONObject triviaset = new JSONObject();
			triviaset.put("triviaset_id", triviaset_id);
			triviaset.put("all_answers", jArray);

			// The next position is saved before the request is made, so it advances whatever the
			// request's outcome. A JSONException thrown earlier skips this save.
			prefs.edit().remove(last).putInt(last, trivia_position+1).apply();

			new WSTriviaSet(getActivity(), triviaset, (correct, add_points) -> {
				// Stores the returned add_points under the "points" key, then shows "+" and the
				// returned correct value on the UI thread.
				prefs.edit().remove(points).putInt(points, add_points).apply();
				runOnUiThread(() -> {
					answer_points.setText("+" + correct);
					answer_points.setVisibility(View.VISIBLE);
				});
			}).async();

		} catch (JSONException e) {
			// A JSON failure is only printed. No request is sent and the points label stays
			// hidden.
			e.printStackTrace();
		}
	}

}

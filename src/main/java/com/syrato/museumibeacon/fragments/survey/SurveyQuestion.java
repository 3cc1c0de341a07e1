/*
 * Shows one survey question as a page and stores the visitor's answer in the "SurvayTests" shared
 * preferences. newInstance packs the question and its place in the survey into arguments, onCreate
 * unpacks them and records this page as the last one reached, and createContentView builds either
 * a list of answer options or a comment box. The Next or Finish button appears only once there is
 * an answer, then saveAnswer appends a JSON entry for the survey set and a broadcast asks the host
 * to move on. The inner adapter shares the selection array and colour fields with the fragment.
 */
package com.syrato.museumibeacon.fragments.survey;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.PhotoEntity;
import com.syrato.museumibeacon.entities.ResourceEntity;
import com.syrato.museumibeacon.entities.SurveyAnswerEntity;
import com.syrato.museumibeacon.entities.SurveyDetailEntity;
import com.syrato.museumibeacon.entities.SurveyQuestionEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.fragments.items.GalleryPhotoFragment;
import com.syrato.museumibeacon.widgets.ResImageView;
import com.syrato.museumibeacon.widgets.ResOvalImageView;
import com.syrato.museumibeacon.widgets.TypefacedButton;
import com.syrato.museumibeacon.widgets.TypefacedEditText;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SurveyQuestion extends BaseFragment {

    protected long surveyset_id;
    protected boolean has_next;
    protected boolean answered_before;
    protected SurveyQuestionEntity question;
    protected int survey_position;
    protected int survey_count;

    private SurveyQuestionListAdapter adapter;
    private boolean has_background = false;

    private boolean comment_question = false;
    private boolean multiple_answers = false;
    private boolean show_result = false;

    private int text_with_bg;
    private int text_without_bg;

    private boolean draw_test;
    private TypefacedEditText comment;

    private boolean[] selected;
    private TypefacedButton nextButton;
    private View questionContent;

    /**
     * When detail is null, has no questions or position is out of range, the bundle stays empty.
     * With 3 questions and position 2, has_next is false, so the button later reads finish instead
     * of next_question.
     */
    public static SurveyQuestion newInstance(SurveyDetailEntity detail, int position) {
        SurveyQuestion pageFragment = new SurveyQuestion();
        Bundle bundle = new Bundle();
        if (detail != null && detail.getQuestions() != null &&
                position < detail.getQuestions().size()) {
            SurveyQuestionEntity entity = detail.getQuestions().get(position);
            boolean has_next = (position + 1) < detail.getQuestions().size();

            bundle.putSerializable("survey_question_entity_bundle_key", entity);
            bundle.putBoolean("answered_before", detail.isAnswered_before());
            bundle.putBoolean("has_next", has_next);
            bundle.putLong("surveyset_id", detail.getId());
            bundle.putInt("survey_position", position);
            bundle.putInt("survey_count", detail.getQuestions().size());
        }
        pageFragment.setArguments(bundle);
        return pageFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showHeader = false;

        // question is only set from the bundle filled by newInstance; everything below
        // dereferences it, so the fragment depends on being created through that method.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            question = (SurveyQuestionEntity) bundle.getSerializable("survey_question_entity_bundle_key");
            answered_before = bundle.getBoolean("answered_before", false);
            has_next = bundle.getBoolean("has_next", false);
            surveyset_id = bundle.getLong("surveyset_id");
            survey_position = bundle.getInt("survey_position");
            survey_count = bundle.getInt("survey_count");
        }

        multiple_answers = question.isMultiple_answers();
        comment_question = question.isComment();
        // selected is only allocated for choice questions with at least one answer; the adapter
        // and saveAnswer read it only when draw_test is true.
        if (!comment_question && question.getAnswers() != null &&
                question.getAnswers().size() > 0) {

            selected = new boolean[question.getAnswers().size()];
            for (int i = 0; i < selected.length; i++) selected[i] = false;
            draw_test = true;
        } else {
            draw_test = false;
        }

        // Records this page as the last one reached for the survey set; saveAnswer later moves it
        // one step past this page. The put still takes effect after remove, because an editor
        // applies its removals before its puts.
        SharedPreferences prefs =
                getActivity().getSharedPreferences("SurvayTests", Context.MODE_PRIVATE);

        String lastTestKey = "last" + surveyset_id;
        prefs.edit().remove(lastTestKey).putInt(lastTestKey, survey_position).apply();

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These colours must be loaded before the adapter is created, since getView reads them for
        // every row.
        text_with_bg = getResources().getColor(R.color.trivia_text_with_bg);
        text_without_bg = getResources().getColor(R.color.trivia_text_without_bg);

        View rootView =
                inflater.inflate(R.layout.fragment_survey_question, container, false);

        ResImageView backgroundImage = (ResImageView) rootView.findViewById(R.id.backgroundImage);
        questionContent = rootView.findViewById(R.id.questionContent);
        nextButton = (TypefacedButton) questionContent.findViewById(R.id.nextQuestion);

        TypefacedTextView questionContainer = (TypefacedTextView) questionContent.findViewById(R.id.questionContainer);
        ListView list = (ListView) questionContent.findViewById(R.id.listAnswers);
        comment = (TypefacedEditText) questionContent.findViewById(R.id.comment);

        questionContainer.setText(question.getQuestion());
        if (draw_test && !comment_question) {
            adapter = new SurveyQuestionListAdapter(inflater, question.getAnswers());
            list.setAdapter(adapter);
        } else {
            list.setVisibility(View.GONE);
        }

        // For comment questions the button's visibility follows the text: any typed character
        // shows it, and clearing the box hides it again.
        if (comment_question) {
            comment.setVisibility(View.VISIBLE);
            comment.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    nextButton.setVisibility(editable.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                }
            });
        } else
            comment.setVisibility(View.GONE);

        // Starts hidden so that nothing can be submitted until an answer is chosen or a comment
        // typed.
        nextButton.setVisibility(View.INVISIBLE);
        nextButton.setText(has_next ? R.string.next_question : R.string.finish);

        // The answer is saved before the broadcast, so whatever handles the next page already sees
        // the updated preferences in memory.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveAnswer();
                getActivity().sendBroadcast(new Intent("com.syrato.museumibeacon.Survay.NextPage"));
            }
        });

        // With a background image, tapping it toggles the question content to show more of the
        // picture, and lighter text colours and the icon variants chosen in showStatus are used.
        if (ResourceEntity.isEmpty(question.getImage())) {
            backgroundImage.setVisibility(View.GONE);
            has_background = false;
        } else {
            backgroundImage.setVisibility(View.VISIBLE);
            backgroundImage.setImageResource(question.getImage());
            backgroundImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (questionContent.getVisibility() == View.VISIBLE)
                        hideByAlpha(questionContent);
                    else
                        showByAlpha(questionContent);
                }
            });
            has_background = true;
        }
        questionContainer.setTextColor(has_background ? text_with_bg : text_without_bg);

        return rootView;
    }


    /**
     * Builds one entry holding the question id, the ids of the chosen answers and, for comment
     * questions, the comment text, then appends it to the all_answers array of the stored survey
     * object. Each press appends a new entry; earlier entries for the same question are not
     * replaced. If the stored object is marked done, nothing is written. A JSONException is only
     * printed, and the broadcast in the click handler is still sent.
     */
    private void saveAnswer() {

        try {
            SharedPreferences prefs =
                    getActivity().getSharedPreferences("SurvayTests", Context.MODE_PRIVATE);

            String surveyTestKey = "test" + surveyset_id;
            String lastTestKey = "last" + surveyset_id;
            // Without stored data the object starts with only survey_set_id, and all_answers is
            // added below on the first save.
            String testSurvey = prefs.getString(surveyTestKey, "{\"survey_set_id\"=" + surveyset_id + "}");

            JSONObject jsTest = new JSONObject(testSurvey);


            if (!jsTest.has("done") //если это не завершенный тест
                    || !jsTest.getBoolean("done")) {
                JSONArray answerArray = new JSONArray();

                if (draw_test) //добавляем все возможные выбранные варианты
                    for (int i = 0; i < selected.length; i++)
                        if (selected[i]) answerArray.put(question.getAnswers().get(i).getId());


                JSONObject answerResult = new JSONObject();
                answerResult.put("survey_id", question.getId());
                answerResult.put("answers", answerArray);
                if (comment_question) answerResult.put("comment", comment.getText().toString());

                JSONArray jsAllAnswerArray;
                if (!jsTest.has("all_answers")) {
                    jsAllAnswerArray = new JSONArray();
                    jsTest.put("all_answers", jsAllAnswerArray);
                } else
                    jsAllAnswerArray = jsTest.getJSONArray("all_answers");

                jsAllAnswerArray.put(answerResult);

                Log.i("SURVEY", "save " + jsTest.toString());

                // Writes the updated survey JSON and advances the last-page marker to
                // survey_position + 1 in one editor, so both change together.
                prefs.edit().
                        remove(surveyTestKey).
                        remove(lastTestKey).
                        putString(surveyTestKey, jsTest.toString()).
                        putInt(lastTestKey, survey_position + 1).
                        apply();

                Log.i("SURVEY", "set trivia position " + survey_position);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Renders each answer as a row with a radio-style icon, optional text image and click
     * handling, and reads and changes the fragment's selected array.
     */
    public class SurveyQuestionListAdapter extends BaseAdapter implements View.OnClickListener {

        private ArrayList<SurveyAnswerEntity> data;
        private LayoutInflater inflater;

        private int strokeColor;
        private float strokeWidth;


        public SurveyQuestionListAdapter(LayoutInflater inflater, ArrayList<SurveyAnswerEntity> list) {
            this.data = list;
            this.inflater = inflater;
            // Stroke colour and width are read once here and reused for every answer image
            // outline.
            strokeColor = inflater.getContext().getResources().getColor(R.color.stroke_color);
            strokeWidth = inflater.getContext().getResources().getDimension(R.dimen.stroke_size);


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
            // Rows have no stable ids; the position in the list serves as the id.
            return i;
        }

        /**
         * Reused row views are refilled completely, and visibility is set in both image branches,
         * so a recycled row never keeps a stale image or listener.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = inflater.inflate(R.layout.triviaquestion_text_answer_row,
                        viewGroup, false);
            }

            SurveyAnswerEntity item = data.get(i);

            TypefacedTextView answerText = (TypefacedTextView) view.findViewById(R.id.answerText);
            answerText.setText(item.getText());
            answerText.setTextColor(has_background ? text_with_bg : text_without_bg);

            ResOvalImageView answerImage = (ResOvalImageView) view.findViewById(R.id.answerImage);
            if (ResourceEntity.isEmpty(item.getImage())) {
                answerImage.setVisibility(View.GONE);
            } else {
                answerImage.drawStroke(strokeColor, strokeWidth);
                answerImage.setImageResource(item.getImage());
                // The position is stored as the tag on both the image and the row, and a single
                // onClick uses it to tell which answer was tapped.
                answerImage.setTag(i);
                answerImage.setOnClickListener(this);
                answerImage.setVisibility(View.VISIBLE);
            }

            view.setTag(i);
            view.setOnClickListener(this);

            // selected has one entry per answer, so i always indexes it within range.
            showStatus((ImageView) view.findViewById(R.id.button), selected[i]);

            return view;
        }

        /**
         * Picks one of four drawables: the selection state decides selected or not, and
         * has_background decides which of the two icon sets is used.
         */
        private void showStatus(ImageView imageView, boolean isOn) {
            if (isOn) {
                imageView.setImageResource(has_background ? R.drawable.sel_rad_w : R.drawable.sel_rad_d);
            } else {
                imageView.setImageResource(has_background ? R.drawable.nonsel_rad_w : R.drawable.nonsel_rad_d);
            }
        }

        /**
         * Both the answer image and the row route here; the view id decides between opening the
         * gallery and changing the selection.
         */
        @Override
        public void onClick(View view) {

            if (view.getTag() != null && view.getTag() instanceof Integer) {
                int idx = ((Integer) view.getTag()).intValue();
                if (view.getId() == R.id.answerImage) {
                    // open a gallery of all answer images, starting at the tapped one
                    ArrayList<PhotoEntity> photos = new ArrayList<PhotoEntity>();
                    // Only answers with images go into the gallery, so start is the tapped
                    // answer's index among those. For example, if answer 0 has no image and
                    // answers 1 and 2 do, tapping answer 2 gives photos [1,2] and start 1.
                    int start = 0;
                    for (int i = 0; i < data.size(); i++)
                        if (!ResourceEntity.isEmpty(data.get(i).getImage())) {
                            if (idx == i) start = photos.size();
                            SurveyAnswerEntity item = data.get(i);
                            photos.add(new PhotoEntity(item.getImage(), item.getText(), ""));
                        }

                    addPage(GalleryPhotoFragment.newInstanceWithPhotoEntites(photos, start));

                } else if (view.getId() == R.id.answerContent) {

                    // For single-choice questions all flags are cleared first, so the tapped
                    // answer ends up selected even if it already was, and exactly one stays on.
                    // With multiple answers the tap flips just that flag.
                    if (!multiple_answers && selected != null)
                        for (int i = 0; i < selected.length; i++) selected[i] = false;

                    selected[idx] = !selected[idx];

                    // Combines all flags with OR; with none left selected the button is hidden
                    // again, so an empty answer cannot be submitted.
                    boolean any_selected = false;
                    for (boolean sel : selected) any_selected |= sel;
                    nextButton.setVisibility(any_selected ? View.VISIBLE : View.GONE);
                }

                // Redraws the rows so each status icon matches the updated selected array.
                notifyDataSetChanged();

            }


        }
    }

}

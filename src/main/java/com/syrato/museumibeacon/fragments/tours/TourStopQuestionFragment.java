/*
 * Question page of a tour stop. It renders the HTML question, and a button slides the answer panel
 * up from the screen bottom. Tapping an answer selects it, and the next button stays disabled
 * until one is selected. Next opens the results page with the chosen index and whether that answer
 * is correct. The selection lives in the adapter, which is kept in a field and reattached when the
 * view is rebuilt for the same fragment instance, so a choice survives view recreation.
 */
package com.syrato.museumibeacon.fragments.tours;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.FragmentTourStopQuestionBinding;
import com.syrato.museumibeacon.databinding.TourStopAnswerBinding;
import com.syrato.museumibeacon.entities.TourStepAnswerEntity;
import com.syrato.museumibeacon.utils.HtmlHelper;

import java.util.ArrayList;

/**
 * Question page
 */


public class TourStopQuestionFragment extends TourStopBaseFragment {
    /**
     * Read from the "item" argument in onCreate; view setup and nextStep use it directly.
     */
    private TourItemPackage item;
    private FragmentTourStopQuestionBinding binding;
    private boolean answers_showed = false;

    /**
     * True when the item has non-empty question text or at least one answer.
     */
    public static boolean canShow(TourItemPackage item) {
        return (item.getItem().getTest_question() != null && item.getItem().getTest_question().length() > 0) ||
                (item.getItem().getAnswers() != null && item.getItem().getAnswers().size() > 0);
    }

    public static TourStopQuestionFragment newInstance(TourItemPackage item) {
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        TourStopQuestionFragment fragobj = new TourStopQuestionFragment();
        fragobj.setArguments(args);
        return fragobj;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null && getArguments().containsKey("item")) {
            item = (TourItemPackage) getArguments().getSerializable("item");
        }

        setTitle("Question");

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_tour_stop_question, container, false);

        // Question HTML is rendered only when present; otherwise the web view is left untouched.
        if (item.getItem().getTest_question() != null && item.getItem().getTest_question().length() > 0) {
            HtmlHelper.initVebView(binding.itemTourQuestionText);
            HtmlHelper.addWithColor(binding.itemTourQuestionText, item.getItem().getTest_question(), Color.BLACK);
        }

        if (item.getItem().getTest_question_button_text() != null && item.getItem().getTest_question_button_text().length() > 0)
            binding.solveProblem.setText(item.getItem().getTest_question_button_text());

        // With a null answer list no adapter is created, so adapter stays null and the next button
        // stays disabled.
        if (item.getItem().getAnswers() != null) {
            binding.answersList.setLayoutManager(new LinearLayoutManager(getActivity()));

            if (adapter != null) {
                binding.answersList.setAdapter(adapter);
            } else {
                binding.answersList.setAdapter(adapter = new AnswerAdapter(inflater, item.getItem().getAnswers()));
            }
        }

        binding.nextStep.setOnClickListener(c -> nextStep());
        binding.seeAgain.setOnClickListener(c -> seeAgain());
        binding.solveProblem.setOnClickListener(c -> solveProblem());

        // Sets the next button from any selection already held by a reused adapter.
        refreshNextStep();

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets TourStopOverviewFragment as the back target each time the page resumes.
        setBackClass(TourStopOverviewFragment.class);
    }

    private AnswerAdapter adapter;

    private void solveProblem() {
        int height = getResources().getDisplayMetrics().heightPixels;
        binding.answersContent.setVisibility(View.VISIBLE);
        // Starts one screen height below its place and slides to its final position over 500 ms.
        TranslateAnimation a = new TranslateAnimation(0, 0, height, 0);
        a.setDuration(500);
        binding.answersContent.startAnimation(a);
    }

    private void seeAgain() {
        int height = getResources().getDisplayMetrics().heightPixels;
        // Hidden at once, then animated one screen height downward over 500 ms.
        binding.answersContent.setVisibility(View.GONE);
        TranslateAnimation a = new TranslateAnimation(0, 0, 0, height);
        a.setDuration(500);
        binding.answersContent.startAnimation(a);
    }

    private void refreshNextStep() {
        // A selection of -1 means none: the button then asks for an answer, is disabled and dimmed
        // to 70% opacity.
        if (adapter != null && adapter.getSelected() >= 0) {
            binding.nextStep.setText(R.string.choose_this_answer);
            binding.nextStep.setEnabled(true);
            binding.nextStep.setAlpha(1.0f);
        } else {
            binding.nextStep.setText(R.string.select_answer);
            binding.nextStep.setEnabled(false);
            binding.nextStep.setAlpha(0.7f);
        }
    }

    /**
     * Reachable only through the enabled button, so selected is a valid index into the same
     * answers list the adapter shows.
     */
    private void nextStep() {
        int selected = adapter.getSelected();
        boolean correctly = item.getItem().getAnswers().get(selected).isCorrect();
        addPage(TourStopResultsFragment.newInstance(item, correctly, selected));
    }

    /**
     * Adapter for the answer list; tracks the selected answer.
     */
    class AnswerAdapter extends RecyclerView.Adapter<AnswerAdapter.ViewHolder> implements View.OnClickListener {
        private LayoutInflater inflater;
        private ArrayList<TourStepAnswerEntity> tab;
        /**
         * Index of the chosen answer, or -1 before any tap.
         */
        private int selected = -1;

        public int getSelected() {
            return selected;
        }

        /**
         * Swaps the list but keeps the selected index, so it then points at whatever answer sits
         * at that position.
         */
        public void refresh(ArrayList<TourStepAnswerEntity> tab) {
            this.tab = tab;
            notifyDataSetChanged();
        }

        @Override
        public void onClick(View view) {
            // Rows carry their index as an Integer tag set in bind; clicks without one are
            // ignored. Rebinding every row moves the check mark, and refreshNextStep enables the
            // button.
            if (view.getTag() != null && view.getTag() instanceof Integer) {
                selected = (int) view.getTag();
                notifyDataSetChanged();
                refreshNextStep();
            }
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TourStopAnswerBinding binding;

            ViewHolder(TourStopAnswerBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

            /**
             * The check icon is chosen by comparing this row's index with the adapter's selection,
             * so exactly the selected row shows as checked.
             */
            void bind(TourStepAnswerEntity item, int index) {
                if (selected == index) {
                    binding.checkIcon.setImageResource(R.drawable.tour_step_check);
                } else {
                    binding.checkIcon.setImageResource(R.drawable.tour_step_uncheck);
                }
                binding.name.setText(HtmlHelper.fromHtmlTrimed(item.getAnswer_text()));

                // The tag is reset on every bind because RecyclerView reuses row views for
                // different positions.
                binding.getRoot().setTag(Integer.valueOf(index));
                binding.getRoot().setOnClickListener(AnswerAdapter.this);
            }
        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows instead of failing.
            return tab != null ? tab.size() : 0;
        }

        public AnswerAdapter(LayoutInflater inflater, ArrayList<TourStepAnswerEntity> tab) {
            this.inflater = inflater;
            this.tab = tab;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new ViewHolder(DataBindingUtil.inflate(inflater,
                    R.layout.tour_stop_answer, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            viewHolder.bind(tab.get(i), i);
        }

    }
}

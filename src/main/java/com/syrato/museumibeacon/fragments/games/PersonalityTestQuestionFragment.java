/*
 * Shows the question at the shared test position and lets the user mark answers. The answer
 * adapter writes straight into test_entity.selected for that question, which is where
 * calculateResult later reads the marks. Choosing an answer needs at least one mark. It then
 * advances the shared position and pushes either another question page or the result page, so each
 * question gets its own page.
 */
package com.syrato.museumibeacon.fragments.games;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.FragmentPersonalityTestQuestionBinding;
import com.syrato.museumibeacon.databinding.PersonalTestAnswerBinding;
import com.syrato.museumibeacon.entities.TriviaAnswerEntity;
import com.syrato.museumibeacon.entities.TriviaQuestionEntity;

import java.util.ArrayList;

public class PersonalityTestQuestionFragment extends PersonalityTestBaseFragment {

    private FragmentPersonalityTestQuestionBinding binding;
    private QuestionList adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(test_entity.entity.getName());
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_personality_test_question, container, false);
        // Needs position to be a valid index, which nextQuestion sets before this page is added.
        TriviaQuestionEntity tab = test_entity.trivia.getTrivias().get(test_entity.position);
        binding.question.setText(tab.getQuestion());
        if(tab.getAnswers() != null){
            binding.list.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The adapter gets the question's own flag array, not a copy, so toggles land in the
            // shared test state.
            binding.list.setAdapter(adapter = new QuestionList(inflater, tab.getAnswers(), test_entity.selected[test_entity.position]));
        }
        binding.chooseThisAnswer.setOnClickListener((v)->choseThisAnswer());
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        setBackClass(PersonalityTestIntroFragment.class);
    }

    /**
     * Does nothing until at least one answer is marked. When the question has no answer list the
     * adapter is null, so the button never advances.
     */
    void choseThisAnswer(){
        if(adapter != null && adapter.isSelected()){
            if(test_entity.hasNextQuestion()){
                test_entity.nextQuestion();
                addPage(new PersonalityTestQuestionFragment());
            } else {
                addPage(new PersonalityTestResultFragment());
            }
        }
    }

    /**
     * Multi-select: each tap flips one answer's flag without clearing the others.
     */
    class QuestionList extends RecyclerView.Adapter<QuestionList.ViewHolder> implements View.OnClickListener{

        private LayoutInflater inflater;
        private ArrayList<TriviaAnswerEntity> tab;
        private boolean[] selected_tab;

        public QuestionList(LayoutInflater inflater, ArrayList<TriviaAnswerEntity> tab, boolean[] selected){
            this.tab = tab;
            this.inflater = inflater;
            this.selected_tab = selected;
        }

        /**
         * True when any flag is set; an empty array gives false.
         */
        public boolean isSelected(){
            boolean b = false;
            for(boolean bt : selected_tab)
                b = b || bt;
            return b;
        }

        @Override
        public void onClick(View v) {
            // The tag is the adapter position set in bind. After the flip, notifyDataSetChanged
            // redraws the selected state of every row.
            if(v.getTag() != null && v.getTag() instanceof Integer){
                selected_tab[((Integer)v.getTag()).intValue()] = !selected_tab[((Integer)v.getTag()).intValue()];
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            return tab != null ? tab.size() : 0;
        }

        @NonNull
        @Override
        public QuestionList.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(DataBindingUtil.inflate(inflater,R.layout.personal_test_answer,parent,false));
        }

        @Override
        public void onBindViewHolder(@NonNull QuestionList.ViewHolder holder, int position) {
            holder.bind(position, tab.get(position));
        }

        class ViewHolder extends RecyclerView.ViewHolder{

            PersonalTestAnswerBinding binding;

            public ViewHolder(PersonalTestAnswerBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
                // The listener is attached once per holder, and bind refreshes the tag, so a
                // recycled row toggles its current answer.
                binding.personalTestAnswerRow.setOnClickListener(QuestionList.this);
            }

            void bind(int position, TriviaAnswerEntity entity){
                // The row's selected state mirrors the shared flag for this answer.
                binding.personalTestAnswerRow.setSelected(selected_tab[position]);
                binding.name.setText(entity.getText());
                binding.personalTestAnswerRow.setTag(position);
            }

        }
    }
}

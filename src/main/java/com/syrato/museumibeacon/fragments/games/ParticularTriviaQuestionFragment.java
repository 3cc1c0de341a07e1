/*
 * Shows trivia questions one at a time in a text view, with a button that steps to the next
 * question and stops at the last one. It requests the trivia set list once the view exists. On
 * each resume it sets PersonalityTestIntroFragment as its back class.
 */
package com.syrato.museumibeacon.fragments.games;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.TriviaDetailEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.widgets.TypefacedButton;
import com.syrato.museumibeacon.widgets.TypefacedTextView;
import com.syrato.museumibeacon.ws.WSTriviaSet;

import java.util.ArrayList;

public class ParticularTriviaQuestionFragment extends BaseFragment implements WSTriviaSet.WSTriviaListListener, View.OnClickListener {

    TypefacedTextView questionContainer;
    TypefacedButton nextQuestionButton;
    TriviaDetailEntity triviaEntity;
    /**
     * Index into triviaEntity's question list; it starts at 0 and only grows.
     */
    private int current_question;

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View container_view = inflater.inflate(R.layout.particular_question_fragment, container, false);
        questionContainer = container_view.findViewById(R.id.questionContainer);
        nextQuestionButton = container_view.findViewById(R.id.nextTriviaQuestion);
        nextQuestionButton.setOnClickListener(this);
        return container_view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new WSTriviaSet(getActivity(), this).async(getProgress());
    }

    @Override
    public void onResume() {
        super.onResume();
        setBackClass(PersonalityTestIntroFragment.class);
    }

    @Override
    public void triviaListResponse(ArrayList<TriviaDetailEntity> triviaDetailEntities) {

    }

    private void question() {
        // Logs the question count, then shows the question at current_question.
        Log.i("Init was called:", Integer.toString(triviaEntity.getTrivias().size()));
        questionContainer.setText(triviaEntity.getTrivias().get(current_question).getQuestion());

    }

    @Override
    public void onClick(View v) {
        // Advances only while a later question exists, so at index size - 1 the tap does nothing.
        // Example: with 3 questions, taps move from 0 to 1 to 2 and then stop.
        if (v.getId() == R.id.nextTriviaQuestion && current_question < triviaEntity.getTrivias().size() - 1) {
            current_question++;
            question();
        }
    }
}

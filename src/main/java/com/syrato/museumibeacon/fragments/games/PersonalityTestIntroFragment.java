/*
 * Intro page of a personality test: it loads the game's trivia set into the shared test state,
 * shows the set's intro text and starts the test. The set is fetched only when the game's
 * trivia_set_id is above 0. The response stores the set and calls init to size the answer flags,
 * then renders the intro HTML on the main thread.
 */
package com.syrato.museumibeacon.fragments.games;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.FragmentPersonalityTestIntroBinding;
import com.syrato.museumibeacon.entities.TriviaDetailEntity;
import com.syrato.museumibeacon.utils.HtmlHelper;
import com.syrato.museumibeacon.ws.WSTriviaSet;

public class PersonalityTestIntroFragment extends PersonalityTestBaseFragment implements WSTriviaSet.WSTriviaSetListener {
    FragmentPersonalityTestIntroBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(test_entity.entity.getName());
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_personality_test_intro, container, false);
        binding.takeATest.setOnClickListener((v)->takeATest());
        if(test_entity.entity.getTrivia_set_id() > 0){
            new WSTriviaSet(getActivity(),test_entity.entity.getTrivia_set_id(),this).async(getProgress());
        }
        return binding.getRoot();
    }

    @Override
    public void triviaDetailResponse(TriviaDetailEntity triviaDetailEntity) {
        test_entity.trivia = triviaDetailEntity;
        test_entity.init();
        if(getActivity() != null)
            getActivity().runOnUiThread(()->{
                HtmlHelper.initVebView(binding.description);
                HtmlHelper.addWithColor(binding.description, test_entity.trivia.getIntro_text(), Color.BLACK);
            });
    }

    /**
     * Position starts at -1, so the first tap moves to question 0. Before the trivia set arrives,
     * or when it has no questions, hasNextQuestion is false and the result page opens instead.
     */
    void takeATest(){
        if(test_entity.hasNextQuestion()){
            test_entity.nextQuestion();
            addPage(new PersonalityTestQuestionFragment());
        } else {
            addPage(new PersonalityTestResultFragment());
        }
    }
}

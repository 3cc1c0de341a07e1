/*
 * Holds the state of one personality test in a static TestGameEntity that every personality-test
 * page shares. newInstance must run first: it replaces the shared state with a new game at
 * position -1 and returns the intro page. The intro stores the fetched trivia set and calls init.
 * Question pages then advance position and toggle flags in selected, and calculateResult turns
 * those flags into the winning personality.
 */
package com.syrato.museumibeacon.fragments.games;

import android.util.SparseArray;

import com.syrato.museumibeacon.entities.GameEntity;
import com.syrato.museumibeacon.entities.PersonalityEntity;
import com.syrato.museumibeacon.entities.PersonalityRankEmtity;
import com.syrato.museumibeacon.entities.TriviaAnswerEntity;
import com.syrato.museumibeacon.entities.TriviaDetailEntity;
import com.syrato.museumibeacon.entities.TriviaQuestionEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;

public abstract class PersonalityTestBaseFragment extends BaseFragment {
    /**
     * Static, so every page reads the same test; starting a new test discards the previous
     * answers.
     */
    protected static TestGameEntity test_entity;

    protected static class TestGameEntity {
        public GameEntity entity;
        public TriviaDetailEntity trivia;
        /**
         * One flag array per question, sized to that question's answers, or zero length when it
         * has none. init sets it, and it stays null if trivia or its question list is missing.
         */
        public boolean[][] selected;
        public int position;

        public void init(){
            if(trivia != null && trivia.getTrivias()!= null){
                selected = new boolean[trivia.getTrivias().size()][];
                for(int i=0;i<trivia.getTrivias().size();i++){
                    if(trivia.getTrivias().get(i).getAnswers() != null) {
                        selected[i] = new boolean[trivia.getTrivias().get(i).getAnswers().size()];
                    } else {
                        selected[i] = new boolean[0];
                    }
                }
            }
        }

        /**
         * Moves to the next question only if one exists and returns the resulting position.
         * Example: with 3 questions, -1 goes to 0, then 1, then 2, and further calls stay at 2.
         */
        public int nextQuestion(){
            if(hasNextQuestion()){
                position++;
            }
            return position;
        }

        public boolean hasNextQuestion(){
            return trivia != null && trivia.getTrivias() != null && position+1 < trivia.getTrivias().size();
        }

        public void resetQuestion(){
            position = -1;
        }

        /**
         * Adds up, per personality id, the ranks of every personality on every selected answer,
         * and keeps the first entity seen for each id. It then returns the id with the highest
         * total. Example: selections giving id 5 rank 2, id 2 rank 3 and id 5 rank 1 total 3 for
         * both ids; keys are scanned in ascending order and only a strictly larger total replaces
         * the leader, so id 2 wins. Returns null when no selected answer carries a personality.
         * init must have run, because selected is indexed per question.
         */
        public PersonalityEntity calculateResult(){
            SparseArray<Integer> personality = new SparseArray<>();
            SparseArray<PersonalityEntity> personality_entity = new SparseArray<>();
            if(trivia != null && trivia.getTrivias() != null && trivia.getTrivias().size() > 0) {
                for (int i = 0; i < trivia.getTrivias().size(); i++) {
                    TriviaQuestionEntity tab = trivia.getTrivias().get(i);
                    boolean[] selection = selected[i];
                    if(tab.getAnswers() != null) {
                        for (int t = 0; t < tab.getAnswers().size(); t++) {
                            if (selection[t]) {
                                // This answer was selected
                                TriviaAnswerEntity item = tab.getAnswers().get(t);
                                if (item.getPersonalities() != null && item.getPersonalities().size() > 0) {
                                    for (int p = 0; p < item.getPersonalities().size(); p++) {
                                        PersonalityRankEmtity rank = item.getPersonalities().get(p);
                                        int v = rank.getPersonality().getId();
                                        int r = rank.getRank();
                                        if (personality.indexOfKey(v) >= 0) {
                                            r += personality.get(v);
                                        }
                                        personality.put(v, r);
                                        if (personality_entity.indexOfKey(v) < 0) {
                                            personality_entity.put(v, rank.getPersonality());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Because both start at -1, only a total above -1 with an id of 0 or more can win.
            int maxRank = -1;
            int maxPersonality = -1;
            if(personality.size() > 0){
                for(int i=0;i < personality.size(); i++){
                    int id = personality.keyAt(i);
                    int r = personality.get(id);
                    if(maxRank < r){
                        maxRank = r;
                        maxPersonality = id;
                    }
                }
                if(maxPersonality >= 0 && personality_entity.indexOfKey(maxPersonality) >= 0){
                    return personality_entity.get(maxPersonality);
                }
            }
            return null;
        }

    }

    public static PersonalityTestBaseFragment newInstance(GameEntity game){
        test_entity = new TestGameEntity();
        test_entity.entity = game;
        test_entity.position = -1;
        return new PersonalityTestIntroFragment();
    }
}

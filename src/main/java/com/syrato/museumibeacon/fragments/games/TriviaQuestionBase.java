package com.syrato.museumibeacon.fragments.games;

import android.os.Bundle;

import com.syrato.museumibeacon.entities.TriviaDetailEntity;
import com.syrato.museumibeacon.entities.TriviaQuestionEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;

/**
 * Base abstract class for Trivia Question screen.
 */
public abstract class TriviaQuestionBase extends BaseFragment {
    /**
     * The Trivia question
     */
    protected TriviaQuestionEntity question;
    /**
     * Whether the trivia set has been answered before
     */
    protected boolean answered_before = false;
    /**
     * Indicates if there is a next trivia question to the answered one
     */
    protected boolean has_next = false;
    /**
     * Trivia series id
     */
    protected long triviaset_id = 0;
    /**
     * Position in the trivia questions
     */
    protected int trivia_position = 0;
    /**
     * Number of questions
     */
    protected int trivia_count = 0;

    public TriviaQuestionBase() {
        super();
        this.showHeader = false; // questions hide the header
    }

    /**
     * Returns the question screen for the given question
     *
     * @param item     trivia set
     * @param q_number question number
     * @return the question screen
     */
    public static BaseFragment getQuestionFragment(TriviaDetailEntity item, int q_number) {
        // faulty parameters
        if (item == null || item.getTrivias() == null || q_number >= item.getTrivias().size()) {
            // Callers get null for a null set, a null question list, or an index past the last
            // question.
            return null;
        }

        TriviaQuestionEntity tab = item.getTrivias().get(q_number);
        // This is false for the last question. With 5 questions, q_number 4 gives 5 < 5.
        boolean has_next = q_number + 1 < item.getTrivias().size();

        // These keys must match the ones read back in parseArgs.
        Bundle args = new Bundle();
        args.putSerializable("trivia_question_entity_bundle_key",
                tab);
        args.putBoolean("answered_before", item.isAnswered_before());
        args.putBoolean("has_next", has_next);
        args.putLong("triviaset_id", item.getId());
        args.putInt("trivia_position", q_number);
        args.putInt("trivia_count", item.getTrivias().size());

        // A null entry in the list also yields null.
        if (tab != null) {
            // Every type, unknown ones included, is shown with TriviaTextQuestion.
            switch (tab.getType()) {
                case 2:

                    return TriviaTextQuestion.newInstance(args);
                case 3:
                    return TriviaTextQuestion.newInstance(args);
                case 1:
                default:
                    return TriviaTextQuestion.newInstance(args);
            }
        }

        return null;
    }

    /**
     * Parses the arguments to initialize the class data (Question entity, whether the Quiz has already been taken and if there is a next question)
     * @param args arguments
     */
    protected void parseArgs(Bundle args) {
        this.question = (TriviaQuestionEntity) args.getSerializable("trivia_question_entity_bundle_key");
        this.answered_before = args.getBoolean("answered_before", false);
        this.has_next = args.getBoolean("has_next", false);
        // Missing keys fall back to 0, which matches the fields' initial values.
        this.triviaset_id = args.getLong("triviaset_id");
        this.trivia_position = args.getInt("trivia_position");
        this.trivia_count = args.getInt("trivia_count");
    }
}

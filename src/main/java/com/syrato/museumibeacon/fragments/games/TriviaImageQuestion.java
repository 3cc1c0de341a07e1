/*
 * Shows an image trivia question with a single button. onCreate reads the arguments through
 * parseArgs and sets the title, and the button either advances or finishes by broadcasting the
 * shared next-page action.
 */
package com.syrato.museumibeacon.fragments.games;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.syrato.museumibeacon.R;

public class TriviaImageQuestion extends TriviaQuestionBase {

    private Button nextQuestionButton;

    public static TriviaImageQuestion newInstance(Bundle args) {
        TriviaImageQuestion fragment = new TriviaImageQuestion();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            parseArgs(getArguments());
        }
        setTitle(R.string.trivia);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trivia_image_question, container, false);
        nextQuestionButton = (Button) view.findViewById(R.id.nextTriviaQuestion);
        // The label reads next question or finish depending on has_next, which parseArgs sets only
        // when arguments exist.
        nextQuestionButton.setText(has_next ? R.string.next_question : R.string.finish);

        nextQuestionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same action string as the drag-and-drop question, so either kind of
                // question advances through the same receiver.
                getActivity().sendBroadcast(new Intent("com.syrato.museumibeacon.Game.NextPage"));
            }
        });

        return view;
    }

}

/*
 * Shows a drag-and-drop trivia question. onCreate reads the arguments through parseArgs and sets
 * the title. createContentView inflates the layout, labels the button with has_next and broadcasts
 * a next-page intent when it is clicked. Two inner listeners carry the drag: a touch starts a drag
 * that carries the touched view as local state and hides it, and a drop either restores the view
 * on mainContainer or moves it into the LinearLayout it was dropped on.
 */
package com.syrato.museumibeacon.fragments.games;

import android.content.ClipData;
import android.content.Intent;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public class TriviaDragAndDropQuestionFragment extends TriviaQuestionBase {

    Button nextQuestionButton;
    TypefacedTextView questionContainer;

    public static TriviaDragAndDropQuestionFragment newInstance(Bundle args) {
        TriviaDragAndDropQuestionFragment fragment = new TriviaDragAndDropQuestionFragment();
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
        View view = inflater.inflate(R.layout.fragment_trivia_drag_and_drop_question, container, false);
        nextQuestionButton = (Button) view.findViewById(R.id.nextTriviaQuestion);
        // has_next comes from the inherited state that parseArgs fills. When there are no
        // arguments, it keeps its default.
        nextQuestionButton.setText(has_next ? R.string.next_question : R.string.finish);

        nextQuestionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Advancing is left to whatever receiver handles this action string. The fragment
                // itself does not change pages.
                getActivity().sendBroadcast(new Intent("com.syrato.museumibeacon.Game.NextPage"));
            }
        });

        questionContainer = (TypefacedTextView) view.findViewById(R.id.questionContainer);

        return view;
    }

    private final class MyTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // The clip data is empty because the dragged view travels as local state, not
                // through the clipboard data.
                ClipData data = ClipData.newPlainText("", "");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);

                // The view is passed as local state so the drop handler can move it. It is then
                // hidden so only the drag shadow shows.
                view.startDrag(data, shadowBuilder, view, 0);
                view.setVisibility(View.INVISIBLE);
                return true;
            } else {
                // Every action other than ACTION_DOWN goes unhandled.
                return false;
            }
        }
    }

    class MyDragListener implements View.OnDragListener {

        @Override
        public boolean onDrag(View v, DragEvent event) {
            if (event.getAction() == DragEvent.ACTION_DROP) {
                // mainContainer acts as the reject area. The view never left its parent, so making
                // it visible again puts it back where it was.
                if (v.getId() == R.id.mainContainer) {
                    Toast.makeText(getActivity(), "Try Again", Toast.LENGTH_LONG).show();
                    View view = (View) event.getLocalState();
                    view.setVisibility(View.VISIBLE);
                } else {
                    View view = (View) event.getLocalState();
                    // The view is detached from its current parent first, because addView throws
                    // IllegalStateException for a view that already has a parent.
                    ViewGroup owner = (ViewGroup) view.getParent();
                    owner.removeView(view);

                    // Any drop target other than mainContainer is assumed to be a LinearLayout.
                    LinearLayout container = (LinearLayout) v;
                    container.addView(view);
                    view.setVisibility(View.VISIBLE);
                }
            }
            // Returning true for every event, including ACTION_DRAG_STARTED, keeps this view
            // receiving the later drag events, the drop among them.
            return true;
        }
    }
}

/*
 * Hosts a PuzzleView for the PuzzleEntity passed in the arguments and acts as its result listener.
 * When the entity has a square image, it is used for the puzzle and the intro picture. An intro
 * panel with the instruction HTML slides up from the bottom, and its start button slides it away
 * again. Events are logged when the puzzle opens, when it is completed and when the view is
 * destroyed before completion. Result callbacks hand their work to the UI thread.
 */
package com.syrato.museumibeacon.fragments.games;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.PuzzleEntity;
import com.syrato.museumibeacon.entities.ResourceEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.utils.EventLog;
import com.syrato.museumibeacon.widgets.ResImageView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public class PuzzleGameFragment extends BaseFragment implements PuzzleView.PuzzleViewResult{

    private PuzzleEntity entity;
    private View intro_content;


    /**
     * Set by showCongratulations and read in onDestroyView to decide whether a left event is
     * logged.
     */
    private boolean completed = false;


    public static PuzzleGameFragment newInstance(PuzzleEntity entity) {
        PuzzleGameFragment fragment = new PuzzleGameFragment();
        Bundle args = new Bundle();
        // The entity travels as a Serializable under "puzzle_entity"; without arguments entity
        // stays null, and the later uses check for this.
        args.putSerializable("puzzle_entity", entity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            entity = (PuzzleEntity) getArguments().getSerializable("puzzle_entity");
        }

        showRowTitle = false;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_puzzle_game, container, false);


        PuzzleView puzzleView = (PuzzleView) view.findViewById(R.id.puzzle);
        puzzleView.setPuzzleViewResult(this);

        if (entity != null && entity.getImage() != null && !ResourceEntity.isEmpty(entity.getImage().getSquare())) {
            puzzleView.setImage(entity.getName(), entity.getImage().getSquare());
        }


        intro_content = view.findViewById(R.id.intro_content);

        boolean hasSquare = entity != null && entity.getImage() != null && ResourceEntity.notEmpty(entity.getImage().getSquare());
        // The intro is shown when there are instructions or a square picture to display.
        if (entity != null && (entity.getInstruction().length() > 0 || hasSquare)) {
            if (hasSquare) {
                ResImageView image = ((ResImageView) intro_content.findViewById(R.id.intro_image));
                image.setImageResource(entity.getImage().getSquare());
            }

            ((TypefacedTextView) intro_content.findViewById(R.id.intro_text)).setText(Html.fromHtml(entity.getInstruction()));
            showFromBottom(intro_content);
            intro_content.findViewById(R.id.start_puzzle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideToBottom(intro_content);
                }
            });
        }

        if (entity != null) {
            EventLog.sendLog(getActivity(), EventLog.LogEventType.PuzzleOpened, EventLog.LogParamName.PuzzleId, entity.getId());
        }

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // A completed puzzle has already logged PuzzleCompleted, so PuzzleLeft is only sent for
        // one that was abandoned.
        if (!completed && entity != null) {
            EventLog.sendLog(getActivity(), EventLog.LogEventType.PuzzleLeft, EventLog.LogParamName.PuzzleId, entity.getId());
        }
    }

    @Override
    public void stepCount(int step) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void showCongratulations() {

        // Set before posting, so onDestroyView sees the puzzle as completed even if the view goes
        // away before the posted work runs.
        completed = true;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Opens the congratulations page on the UI thread and logs the completion for this
                // puzzle id.
                addPageFromBottom(new PuzzleCongratulationFragment());
                EventLog.sendLog(getActivity(), EventLog.LogEventType.PuzzleCompleted, EventLog.LogParamName.PuzzleId, entity.getId());
            }
        });

    }
}

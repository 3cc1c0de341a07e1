/*
 * Shows the score text from a finished trivia set and offers the leaderboard when the set has one.
 * A tap anywhere else on the screen goes back. newInstance packs the result and the set as
 * arguments, and createContentView reads them into the views. A one-shot layout listener then
 * sizes the colored top band to reach the score.
 */
package com.syrato.museumibeacon.fragments.games;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.TriviaDetailEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public class TriviaResultFragment extends BaseFragment {
    private TriviaDetailEntity item;

    public static TriviaResultFragment newInstance(String result, TriviaDetailEntity item) {
        TriviaResultFragment fg = new TriviaResultFragment();
        Bundle args = new Bundle();
        args.putString("result", result);
        args.putSerializable("item", item);
        fg.setArguments(args);
        return fg;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared in onCreate, ahead of the content view being created.
        this.showHeader = false;
        this.showRowTitle = false;
    }

    @NonNull
    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_trivia_result, container, false);

        if (getArguments() != null) {
            if (getArguments().containsKey("result")) {
                ((TypefacedTextView) rootView.findViewById(R.id.points)).setText(getArguments().getString("result"));
            }
            if (getArguments().containsKey("item")) {
                item = (TriviaDetailEntity) getArguments().getSerializable("item");

                // With no leaderboard, the button is hidden with GONE rather than INVISIBLE, so it
                // takes no space in the layout.
                if (item.hasLeaderboard()) {
                    rootView.findViewById(R.id.leaderboard).setVisibility(View.VISIBLE);

                    // Opens TriviaLeaderboardFragment for the same set through addPage.
                    rootView.findViewById(R.id.leaderboard).setOnClickListener(l -> leaderboard());
                } else {
                    rootView.findViewById(R.id.leaderboard).setVisibility(View.GONE);
                }
            }
        }

        // A tap on any part of the screen that does not handle its own clicks leaves via back().
        rootView.setOnClickListener(l -> back());

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The height can only be known after layout, so it is read here. The band becomes
                // as tall as the points view's bottom edge within its parent, for example 480 px.
                view.findViewById(R.id.top_color).getLayoutParams().height = view.findViewById(R.id.points).getBottom();
                // requestLayout starts another layout pass, and removing the listener below keeps
                // that pass from resizing the band yet again.
                view.findViewById(R.id.top_color).requestLayout();

                // Ensure it is called only once
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    void leaderboard() {
        this.addPage(TriviaLeaderboardFragment.newInstance(item));
    }
}

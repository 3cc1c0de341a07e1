/*
 * Shows the puzzle congratulations layout with the base header turned off. Its restart button only
 * calls back(), leaving the next screen to the base fragment's navigation.
 */
package com.syrato.museumibeacon.fragments.games;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.fragments.BaseFragment;

public class PuzzleCongratulationFragment extends BaseFragment {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showHeader = false;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.puzzle_congratulations, container, false);

        view.findViewById(R.id.restart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restart does not start a new puzzle here; it only returns to the previous page.
                back();
            }
        });

        return view;
    }
}

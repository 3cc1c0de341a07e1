/*
 * Shows the user's total points from PointsHelper on a screen titled with the my_points string.
 */
package com.syrato.museumibeacon.fragments.infos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.utils.PointsHelper;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public class MyPointsFragment extends BaseFragment {

    public static MyPointsFragment newInstance() {
        return new MyPointsFragment();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_my_points, container, false);

        TypefacedTextView points = root.findViewById(R.id.points);
        // The total is turned into text once, when the view is built, and is not updated while the
        // screen stays open.
        points.setText(String.valueOf(PointsHelper.getAllPoints()));

        setTitle(R.string.my_points);
        return root;
    }
}

/*
 * Shows the end screen of a completed treasure hunt. The detail entity comes in through the
 * arguments and supplies the image. Tapping the button sends a SignalShowCoupon broadcast, which
 * TreasureHuntFlowFragment uses to switch its child page to the coupon page.
 */
package com.syrato.museumibeacon.fragments.explore.treasure_hunt;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.TreasureHuntFlowDetailEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.widgets.ResImageView;

public class TreasureHuntCongratulationFragment extends BaseFragment {

    /**
     * Stores the entity under the key "thf_detail_entity". onCreate reads it back with the same
     * key, which lets the framework recreate the fragment from its arguments.
     */
    public static TreasureHuntCongratulationFragment newInstance(TreasureHuntFlowDetailEntity treasureHuntFlowDetailEntity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("thf_detail_entity", treasureHuntFlowDetailEntity);

        TreasureHuntCongratulationFragment fragment = new TreasureHuntCongratulationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private ResImageView image;

    private TreasureHuntFlowDetailEntity entity;

    public TreasureHuntCongratulationFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showHeader = true;

        // Without the argument, entity stays null, and createContentView then fails when it calls
        // entity.getImage().
        if (getArguments() != null && getArguments().containsKey("thf_detail_entity")) {
            entity = (TreasureHuntFlowDetailEntity) getArguments().getSerializable("thf_detail_entity");
        }

        createBaseContent = false;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.treasure_hunt_congratulations, container, false);

        image = v.findViewById(R.id.image);
        // Depends on onCreate having unpacked the entity, and onCreate always runs before the view
        // is created.
        image.setImageResource(entity.getImage());

        v.findViewById(R.id.see_your_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TreasureHuntFlowFragment receives this broadcast only while it is resumed. It
                // either replaces this page with the coupon page or goes back if the hunt has no
                // award coupon.
                getActivity().sendBroadcast(new Intent(TreasureHuntFlowFragment.SignalShowCoupon));
            }
        });

        return v;
    }
}

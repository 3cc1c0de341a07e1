/*
 * Shows the treasure hunt intro text above the round picture of a hunt's detail entity, with a
 * start button that ends the intro. The entity goes in through the arguments set by newInstance,
 * is read back in onCreate, and its image fills the picture in createContentView. Start sends the
 * same SkipIntro broadcast as the skip button in TreasureHuntFlowIntro, so both intros finish
 * through one action.
 */
package com.syrato.museumibeacon.fragments.explore.treasure_hunt;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.TreasureHuntFlowDetailEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.widgets.ResOvalImageView;
import com.syrato.museumibeacon.ws.WSApp;

public class TreasureHuntImageIntro extends BaseFragment implements View.OnClickListener {

    /**
     * Detail entity from the "thf_detail_entity" argument; it is left null when onCreate skips the
     * read.
     */
    private TreasureHuntFlowDetailEntity mTreasureHuntFlowDetailsEntity;

    public static TreasureHuntImageIntro newInstance(TreasureHuntFlowDetailEntity treasureHuntFlowDetailEntity) {
        Bundle args = new Bundle();
        args.putSerializable("thf_detail_entity", treasureHuntFlowDetailEntity);
        TreasureHuntImageIntro f = new TreasureHuntImageIntro();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The entity is read only while the fragment has an activity and the key is present.
        if (getActivity() != null && getArguments().containsKey("thf_detail_entity")) {
            mTreasureHuntFlowDetailsEntity = (TreasureHuntFlowDetailEntity)
                    getArguments().getSerializable("thf_detail_entity");
        }
        createBaseContent = false;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.fragment_treasure_hunt_image_intro, container, false);
        // Same parameter key and bundled string as the video intro, so both intros show the same
        // text.
        String introText = WSApp.getParametr("treasure_hunt_intro", getString(R.string.treasure_hunt_intro_text));
        TextView tvIntro = (TextView) content.findViewById(R.id.intro_text);
        tvIntro.setText(Html.fromHtml(introText));

        ResOvalImageView ivPicture = (ResOvalImageView) content.findViewById(R.id.image);
        ivPicture.setImageResource(mTreasureHuntFlowDetailsEntity.getImage());
        // A 2 dp stroke in pixels, thinner than the 3 dp used on the video intro picture.
        ivPicture.drawStroke(0xff909090, 2 * getResources().getDisplayMetrics().density);

        content.findViewById(R.id.start).setOnClickListener(this);

        return content;
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();

        // Only the start button is registered, so any other id falls through with no action.
        switch (id) {
            case R.id.start:
                getActivity().sendBroadcast(new Intent("com.syrato.museumibeacon.TreasureHuntFlow.SkipIntro"));
                break;
        }
    }
}

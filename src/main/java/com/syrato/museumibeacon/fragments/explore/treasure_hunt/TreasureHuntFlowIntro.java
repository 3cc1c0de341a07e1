/*
 * Shows the treasure hunt introduction, with an HTML intro text and a round, stroked picture of
 * the intro video. newInstance stores the video entity in the arguments, and onCreate reads it
 * back. createContentView relies on that entity to set the picture, so the fragment should be
 * built through newInstance. Tapping the picture plays the video, and tapping skip broadcasts the
 * SkipIntro action, the same action the start button in TreasureHuntImageIntro sends.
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
import com.syrato.museumibeacon.entities.AppVideoEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.widgets.ResOvalImageView;
import com.syrato.museumibeacon.ws.WSApp;

public class TreasureHuntFlowIntro extends BaseFragment implements View.OnClickListener {

    /**
     * Video passed in through the arguments under "app_video_entity"; it stays null if the
     * fragment was made without them.
     */
    private AppVideoEntity entity;

    public static TreasureHuntFlowIntro newInstance(AppVideoEntity appVideoEntity) {
        Bundle args = new Bundle();
        args.putSerializable("app_video_entity", appVideoEntity);
        TreasureHuntFlowIntro f = new TreasureHuntFlowIntro();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null && getArguments().containsKey("app_video_entity")) {
            entity = (AppVideoEntity) getArguments().getSerializable("app_video_entity");
        }

        setTitle(R.string.treasure_hunt);

        createBaseContent = false;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View content = inflater.inflate(R.layout.fragment_treasure_hunt_flow_intro, container, false);
        // The intro text is looked up through WSApp under "treasure_hunt_intro", with the bundled
        // string resource passed as the second argument, and is then parsed as HTML markup.
        String introText = WSApp.getParametr("treasure_hunt_intro", getString(R.string.treasure_hunt_intro_text));
        TextView tvIntro = (TextView) content.findViewById(R.id.intro_text);
        tvIntro.setText(Html.fromHtml(introText));

        ResOvalImageView video_image = (ResOvalImageView) content.findViewById(R.id.video_image);
        // Stroke width is 3 dp converted to pixels, e.g. 6 px on a screen with density 2.0.
        video_image.drawStroke(0xff909090, 3 * getResources().getDisplayMetrics().density);
        video_image.setImageResource(entity.getImage());
        video_image.setOnClickListener(this);

        content.findViewById(R.id.skip).setOnClickListener(this);

        return content;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.skip:
                getActivity().sendBroadcast(new Intent("com.syrato.museumibeacon.TreasureHuntFlow.SkipIntro"));
                break;
            case R.id.video_image:
                playVideo(entity);
                break;
            default:
                break;
        }
    }
}

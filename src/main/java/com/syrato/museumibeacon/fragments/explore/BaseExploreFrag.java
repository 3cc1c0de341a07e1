/*
 * Base class for explore screens: it reads the section wording from server parameters when
 * created, adds icon buttons to the inherited title panel, and loads a section's intro videos. A
 * subclass calls showVideo with a section id, which requests that section's videos once per
 * distinct id unless SettingsManager blocks it, and appVideoResponse keeps only the intro videos
 * in video_list. Tapping the overview button opens a TextDialog that prefers detail and falls back
 * to section, so one of them must be set before that tap. video_list stays null until a video
 * response arrives.
 */
package com.syrato.museumibeacon.fragments.explore;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.dialogs.TextDialog;
import com.syrato.museumibeacon.entities.AppVideoEntity;
import com.syrato.museumibeacon.entities.SectionDetailEntity;
import com.syrato.museumibeacon.entities.SiteSectionEntity;
import com.syrato.museumibeacon.fragments.BaseAnimationFrag;
import com.syrato.museumibeacon.utils.SettingsManager;
import com.syrato.museumibeacon.widgets.TintableImageView;
import com.syrato.museumibeacon.ws.WSApp;
import com.syrato.museumibeacon.ws.WSAppVideo;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseExploreFrag extends BaseAnimationFrag implements WSAppVideo.WSAppVideoResponse, View.OnClickListener {
    /**
     * Holds the id of the last section whose videos were requested, starting at 0; because
     * showVideo skips a call whose id matches, a first call with id 0 sends no request.
     */
    private long section_id;
    protected SiteSectionEntity section;
    protected SectionDetailEntity detail;
    protected List<AppVideoEntity> video_list;

    protected String section_text;
    protected String sub_sections_single;
    protected String sub_sections_plural;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // section_text and sub_sections_single come from the same "section_name" parameter with
        // R.string.section as the default; only section_text is lowercased.
        section_text = WSApp.getParametr("section_name", getString(R.string.section)).toLowerCase();
        sub_sections_single = WSApp.getParametr("section_name", getString(R.string.section));
        sub_sections_plural = WSApp.getParametr("section_name_plural", getString(R.string.sections));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.overview) {
            if (detail != null) {
                // Only the detail branch passes the video iframe; the section branch uses the
                // four-argument dialog.
                new TextDialog(getActivity(), getString(R.string.overview), detail.getDescription(), video_list, detail.getVideo_iframe()).show();
            } else {
                new TextDialog(getActivity(), getString(R.string.overview), section.getDescription(), video_list).show();
            }
        }
    }

    /**
     * Puts a square info button of size top_title_button_size in the top-end corner of
     * line_title_panel, tinted def_main; its id is R.id.overview, which is the id onClick checks
     * when this fragment is the listener.
     */
    protected void addInformedButton(View.OnClickListener listener) {
        TintableImageView img = new TintableImageView(getActivity());
        img.setId(R.id.overview);
        img.setImageResource(R.drawable.info);
        img.setContentDescription(getString(R.string.overview));
        img.setColorFilter(ContextCompat.getColor(getActivity(), R.color.def_main));
        float d = getActivity().getResources().getDisplayMetrics().density;
        // Turns dp into pixels, truncating; at density 2.0 padd is 40 px and padd_right is 12 px,
        // so the icon sits toward the top-right of its square.
        int padd = (int) (20 * d);
        int padd_right = (int) (6 * d);
        img.setPadding(padd, padd_right, padd_right, padd);
        FrameLayout.LayoutParams fr_params = new FrameLayout.LayoutParams((int) getResources().getDimension(R.dimen.top_title_button_size), (int) getResources().getDimension(R.dimen.top_title_button_size));
        fr_params.gravity = Gravity.END | Gravity.TOP;
        line_title_panel.addView(img, fr_params);
        img.setOnClickListener(listener);
    }

    /**
     * Same corner and size as the info button, but the right margin is the button size minus the
     * 20 dp padding, which shifts it left to sit beside the info button. For example, with a 100
     * px button at density 2.0 the margin is 100 - 40 = 60 px. It is not tinted and is returned so
     * the caller can change it later.
     */
    protected TintableImageView addTutorialButton(View.OnClickListener listener) {
        TintableImageView img = new TintableImageView(getActivity());
        img.setId(R.id.tutorial_button);
        img.setImageResource(R.drawable.tutorial_button);
        img.setContentDescription(getString(R.string.tutorial));
        float d = getActivity().getResources().getDisplayMetrics().density;
        int padd = (int) (20 * d);
        int padd_right = (int) (6 * d);
        img.setPadding(padd, padd_right, padd_right, padd);
        FrameLayout.LayoutParams fr_params = new FrameLayout.LayoutParams((int) getResources().getDimension(R.dimen.top_title_button_size), (int) getResources().getDimension(R.dimen.top_title_button_size));
        fr_params.rightMargin = (int) getResources().getDimension(R.dimen.top_title_button_size) - padd;
        fr_params.gravity = Gravity.END | Gravity.TOP;
        line_title_panel.addView(img, fr_params);
        img.setOnClickListener(listener);
        return img;
    }

    protected void addGetDirectionsButton(View.OnClickListener listener) {
        TintableImageView img = new TintableImageView(getActivity());
        img.setId(R.id.get_directions_top_button);
        img.setImageResource(R.drawable.icon_get_directions_to);
        img.setContentDescription(getString(R.string.directions_to));
        img.setColorFilter(ContextCompat.getColor(getActivity(), R.color.def_main));
        float d = getActivity().getResources().getDisplayMetrics().density;
        int padd = (int) (20 * d);
        int padd_right = (int) (6 * d);
        // Padding is mirrored from the other buttons (6 dp left and top, 20 dp right and bottom)
        // because this button sits at the top-start corner.
        img.setPadding(padd_right, padd_right, padd, padd);
        FrameLayout.LayoutParams fr_params = new FrameLayout.LayoutParams((int) getResources().getDimension(R.dimen.top_title_button_size), (int) getResources().getDimension(R.dimen.top_title_button_size));
        fr_params.gravity = Gravity.START | Gravity.TOP;
        line_title_panel.addView(img, fr_params);
        img.setOnClickListener(listener);
    }


    /**
     * The id is recorded only after both checks pass, so a blocked section is checked again on
     * every call rather than being remembered as loaded.
     */
    protected void showVideo(String title, long section_id) {
        if (this.section_id == section_id) {
            return;
        }
        if (SettingsManager.isSectionVideoBlock(section_id)) {
            return;
        }
        this.section_id = section_id;
        new WSAppVideo(getActivity(), 0, section_id, 0, this).async(getProgress());
    }

    @Override
    public void appVideoResponse(List<AppVideoEntity> list) {
        // Builds a fresh list on each response, dropping every video not flagged as intro; a
        // response with no intro videos leaves an empty list, not null.
        video_list = new ArrayList<>();
        for (AppVideoEntity video : list) {
            if (video.isIntro_video()) {
                video_list.add(video);
            }
        }
    }


}

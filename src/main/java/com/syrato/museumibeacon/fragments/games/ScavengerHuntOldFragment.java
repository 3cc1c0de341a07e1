/*
 * Runs a scavenger hunt inside one fragment as five stacked screens (intro, current hint, found,
 * not found, result), cross-fading between them and tracking the visible one in last_visible. The
 * item list arrives asynchronously from WSScavenger, and items without hints are dropped. Progress
 * lives in two maps keyed by item id: hints_pos holds the hint index reached and points_map the
 * points earned once found. Both maps are handed to PointsHelper in onResume and onPause, and the
 * intro and result totals are recomputed from points_map. An item counts as found when
 * MainActivity.isItemNearMe reports it nearby while the player presses the check button.
 */
package com.syrato.museumibeacon.fragments.games;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrato.museumibeacon.MainActivity;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.HintEntity;
import com.syrato.museumibeacon.entities.ScavengerEntity;
import com.syrato.museumibeacon.fragments.explore.BaseExploreFrag;
import com.syrato.museumibeacon.utils.PointsHelper;
import com.syrato.museumibeacon.widgets.ResOvalImageView;
import com.syrato.museumibeacon.widgets.TypefacedButton;
import com.syrato.museumibeacon.widgets.TypefacedTextView;
import com.syrato.museumibeacon.ws.WSApp;
import com.syrato.museumibeacon.ws.WSScavenger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScavengerHuntOldFragment extends BaseExploreFrag implements
        View.OnClickListener,
        WSScavenger.ScavengerResponse {
    /**
     * Totals derived from scavenger and points_map by calkulatePoints or showResult;
     * initIntroScreen only reads them, so they must be recomputed before it runs.
     */
    int points = 0;
    int max_points = 0;
    int items = 0;
    int max_items = 0;


    private ArrayList<ScavengerEntity> scavenger;

    /**
     * Item id to the index of the hint the player last advanced to, so the hunt can resume on that
     * hint.
     */
    private HashMap<Integer, Integer> hints_pos = new HashMap<>();
    /**
     * Item id to the points awarded when it was found; presence of a key is what marks an item as
     * found.
     */
    private HashMap<Integer, Integer> points_map = new HashMap<>();

    public static ScavengerHuntOldFragment newInstance() {
        return new ScavengerHuntOldFragment();
    }


    private View v_intro;
    private View v_item;
    private View v_true;
    private View v_false;
    private View v_result;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The five screens are children of one layout; only the one in last_visible is meant to be
        // visible.
        View root = inflater.inflate(R.layout.fragment_scavenger_hunt_old, container, false);

        setTitle(R.string.scavenger_hunt);

        v_intro = root.findViewById(R.id.scavenger_hunt_intro);
        v_item = root.findViewById(R.id.scavenger_hunt_item);
        v_true = root.findViewById(R.id.scavenger_hunt_true);
        v_false = root.findViewById(R.id.scavenger_hunt_false);
        v_result = root.findViewById(R.id.scavenger_hunt_result);


        // The intro is the first visible screen, so the first transition fades it out.
        last_visible = v_intro;

        v_intro.findViewById(R.id.start_hunt).setOnClickListener(this);

        v_item.findViewById(R.id.check_item).setOnClickListener(this);
        v_item.findViewById(R.id.skip_item).setOnClickListener(this);

        v_true.findViewById(R.id.go_to_next_item).setOnClickListener(this);
        v_false.findViewById(R.id.go_to_next_hint).setOnClickListener(this);

        v_result.findViewById(R.id.reset_and_start).setOnClickListener(this);

        TypefacedTextView txt = (TypefacedTextView) v_item.findViewById(R.id.tab_on_chest_text);
        txt.setText(replace_item(getString(R.string.tab_on_chest_text)));

        txt = (TypefacedTextView) v_false.findViewById(R.id.sorry_hunt_text);
        txt.setText(replace_item(getString(R.string.sorry_hunt_text)));

        TypefacedButton btn = (TypefacedButton) v_item.findViewById(R.id.skip_item);
        btn.setText(replace_item(getString(R.string.skip_stop)));

        // Drawn before the list arrives, so totals show zero and the chest row is empty until
        // scavengerListResponse redraws it.
        initIntroScreen(v_intro);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The list is fetched after the view exists because the response redraws the intro through
        // getView().
        new WSScavenger(getActivity(), this).async(getProgress());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Progress maps go to PointsHelper here and again in onPause; totals are then rebuilt from
        // points_map before the intro is redrawn.
        PointsHelper.getScavengerHuntFragment(hints_pos, points_map);
        calkulatePoints();
        initIntroScreen(getView());
    }

    @Override
    public void onPause() {
        super.onPause();
        PointsHelper.setScavengerHuntFragment(hints_pos, points_map);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_hunt:
                startHant();
                break;
            case R.id.check_item:
                checkItem();
                break;
            case R.id.go_to_next_hint:
                nextHint();
                break;
            // Skipping and continuing after a find both just move on to the next unfound item.
            case R.id.skip_item:
                nextItem();
                break;
            case R.id.go_to_next_item:
                nextItem();
                break;
            case R.id.reset_and_start:
                resetAndStart();
                break;


        }
    }

    /**
     * Index into scavenger of the current item and index into its hint list of the current hint;
     * startHant and nextItem overwrite both before use.
     */
    int s_position = 0;
    int h_position = 1;

    private void checkItem() {

        ScavengerEntity item = scavenger.get(s_position);
        // Any host other than MainActivity counts as not in range and leads to the not-found
        // screen.
        final boolean isInRange = getActivity() != null && getActivity() instanceof MainActivity && ((MainActivity) getActivity()).isItemNearMe(item.getId());

        if (isInRange) {
            HintEntity hint = null;
            // The award is the points of the hint the player is currently on, not of the first
            // hint.
            if (item.getHints() != null && item.getHints().size() > h_position) {
                hint = item.getHints().get(h_position);
            }

            TextView tv = (TextView) v_true.findViewById(R.id.item_name);
            tv.setText(item.getName());

            tv = (TextView) v_true.findViewById(R.id.hint_num);
            // No hint count is shown when found on the first hint; at index 2 the text gets 3.
            if (h_position > 0) {
                tv.setText(getString(R.string.after_hints, h_position + 1));
            } else {
                tv.setText("");
            }

            tv = (TextView) v_true.findViewById(R.id.points_num);
            tv.setText(getString(R.string._points, hint.getPoints()));

            ResOvalImageView img = (ResOvalImageView) v_true.findViewById(R.id.image);
            img.setImageResource(item.getImage().getSquare());

            // The chest and image animation starts only after the found screen has finished fading
            // in.
            screenAnimation(last_visible, v_true, null, new Runnable() {
                @Override
                public void run() {
                    animationIfFindItem();
                }
            });


            // Adding the id marks the item found, so startHant and nextItem skip it and the result
            // screen counts it.
            points_map.put(item.getId(), hint.getPoints());
        } else {
            // Previews the following hint, clamped to the last one; with 3 hints and h_position 2,
            // hh becomes 3 and is clamped to 2, showing hint 3 of 3.
            int hh = h_position + 1;
            if (hh >= item.getHints().size()) hh = item.getHints().size() - 1;
            HintEntity hintEntity = item.getHints().get(hh);

            TextView tv = (TextView) v_false.findViewById(R.id.go_to_hint);
            tv.setText(getString(R.string.go_to_hint, hh + 1));

            tv = (TextView) v_false.findViewById(R.id.out_of_size);
            tv.setText(getString(R.string.out_of_, item.getHints().size()));

            tv = (TextView) v_false.findViewById(R.id.points_num);
            tv.setText(getString(R.string._points, hintEntity.getPoints()));

            screenAnimation(last_visible, v_false, null, null);
        }
    }

    private void resetAndStart() {
        // Clearing both maps forgets every find and every hint reached; startHant then begins with
        // the first item.
        h_position = 0;
        s_position = 0;
        points_map.clear();
        hints_pos.clear();

        startHant();
    }

    private void startHant() {
        // A list that has not arrived yet counts as empty, which goes straight to the result
        // screen.
        int size = scavenger != null ? scavenger.size() : 0;

        s_position = 0;

        // Scans from the start, so items skipped earlier are offered again.
        while (s_position < size && points_map.containsKey(scavenger.get(s_position).getId())) {
            s_position++;
        }

        if(s_position >= size) {
            showResult();
            return;
        }

        ScavengerEntity item = scavenger.get(s_position);
        h_position = 0;

        // Resumes on the hint reached earlier for this item, or its first hint.
        if(hints_pos.containsKey(item.getId())){
            h_position = hints_pos.get(item.getId());
        }

        itemHunt();
    }

    private void nextItem() {
        int size = scavenger != null ? scavenger.size() : 0;
        // Steps past the current item first; items before it are not revisited here, only by
        // startHant.
        s_position++;

        while (s_position < size && points_map.containsKey(scavenger.get(s_position).getId())) {
            s_position++;
        }

        if(s_position >= size) {
            showResult();
            return;
        }

        ScavengerEntity item = scavenger.get(s_position);

        h_position = 0;

        if(hints_pos.containsKey(item.getId())){
            h_position = hints_pos.get(item.getId());
        }

        itemHunt();
    }

    private void showResult() {
        max_items = 0;
        items = 0;
        max_points = 0;
        points = 0;
        LinearLayout chests = (LinearLayout) v_result.findViewById(R.id.chests);
        chests.removeAllViews();
        // Two density-independent pixels of padding per chest, e.g. 4 px at density 2.0.
        int padding = (int) (2 * getResources().getDisplayMetrics().density);

        if (scavenger != null) {
            for (ScavengerEntity entity : scavenger) {
                max_items++;

                if (entity.getHints() != null && entity.getHints().size() > 0) {
                    // An item's maximum is its first hint's points, matching calkulatePoints.
                    max_points += entity.getHints().get(0).getPoints();
                }

                ImageView chest = new ImageView(chests.getContext());
                // Builds the chest row and the found count and points in one pass.
                if (points_map.containsKey(entity.getId())) {
                    chest.setImageResource(R.drawable.count_chest_on);
                    items++;
                    points += points_map.get(entity.getId());
                } else {
                    chest.setImageResource(R.drawable.count_chest_off);
                }
                chest.setPadding(padding, padding, padding, padding);
                chests.addView(chest, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);


                if (entity.getHints() != null && entity.getHints().size() > 0) {
                    if(points_map.containsKey(entity.getId())){

                    }
                }
            }
        }

        TextView tv;
        tv = (TextView) v_result.findViewById(R.id.total_points);
        // Separate string for the singular form.
        if(points == 1){
            tv.setText(getString(R.string.one_point));
        }else{
            tv.setText(getString(R.string._points, points));
        }


        float p = 0;
        if(max_points > 0){
            // Percentage as a float, e.g. 30 of 120 points gives 25.0; stays 0 when there is no
            // maximum, avoiding a division by zero.
            p = 100 * ((float)points) / max_points;
        }
        tv = (TextView) v_result.findViewById(R.id.percentage_points);
        tv.setText(getString(R.string._percent_of_all, p));




        tv = (TextView) v_result.findViewById(R.id.discovered_item);
        if(items == 1){
            tv.setText(getString(R.string.one_item));
        }else{
            tv.setText(getString(R.string._items, items));
        }

        p = 0;
        if(max_items > 0){
            p = 100 * ((float)items) / max_items;
        }
        tv = (TextView) v_result.findViewById(R.id.percentage_items);
        tv.setText(getString(R.string._percent_of_all, p));


        tv = (TextView) v_result.findViewById(R.id.description);
        // The closing text is a server-side parameter rendered as HTML.
        tv.setText(Html.fromHtml(WSApp.getParametr("scavenger_hunt_congrats")));

        screenAnimation(last_visible, v_result, null, null);
    }

    private void nextHint() {
        ScavengerEntity item = scavenger.get(s_position);

        h_position++;
        // Stays on the last hint once reached, which matches the clamped preview hh shown on the
        // not-found screen.
        if(h_position >= item.getHints().size()){
            h_position--;
        }
        // Saved per item so a later startHant or nextItem resumes on this hint.
        hints_pos.put(item.getId(), h_position);

        itemHunt();
    }

    private void itemHunt() {
        // Content is filled in when the fade-out ends, so the old text is not seen during the
        // fade-in.
        screenAnimation(last_visible, v_item, new Runnable() {
            @Override
            public void run() {


                ScavengerEntity entity = scavenger.get(s_position);

                List<HintEntity> hints = entity.getHints();

                // Items from scavengerListResponse have at least one hint, so the zero branch
                // shows placeholders only for an empty hint list.
                int size = hints != null ? entity.getHints().size() : 0;


                if (size > 0) {
                    HintEntity hint = null;
                    // Guards an index beyond the list; the hint text and points are then left as
                    // they were.
                    if (entity.getHints() != null && entity.getHints().size() > 0 && entity.getHints().size() > h_position) {
                        hint = entity.getHints().get(h_position);
                    }

                    TextView tv = (TextView) v_item.findViewById(R.id.hint_num);
                    // Both numbers are shown one-based, e.g. hint index 0 of item index 2 reads as
                    // hint 1, item 3.
                    tv.setText(replace_item(getString(R.string.hint_item_, h_position + 1, s_position + 1)));

                    tv = (TextView) v_item.findViewById(R.id.hint_size);
                    tv.setText(getString(R.string.out_of_, size));

                    if (hint != null) {
                        tv = (TextView) v_item.findViewById(R.id.description);
                        tv.setText(Html.fromHtml(hint.getDescription()));


                        tv = (TextView) v_item.findViewById(R.id.hint_points);
                        tv.setText(getString(R.string._points, hint.getPoints()));
                    }
                } else {
                    TextView tv = (TextView) v_item.findViewById(R.id.hint_num);
                    tv.setText(getString(R.string.hint_, 0));

                    tv = (TextView) v_item.findViewById(R.id.hint_size);
                    tv.setText(getString(R.string.out_of_, 0));

                    tv = (TextView) v_item.findViewById(R.id.description);
                    tv.setText("");

                    tv = (TextView) v_item.findViewById(R.id.hint_points);
                    tv.setText(getString(R.string._points, 0));
                }
            }
        }, null);
    }

    private View last_visible;

    // Fades out the currently shown screen and fades in the given one.
    private void screenAnimation(final View last_visible, final View view, final Runnable end_first_animation, final Runnable end_second_animation) {
        // Both fades last 300 ms; the fade-in is offset by 300 ms so it starts as the fade-out
        // ends, 600 ms in total.
        final AlphaAnimation a1 = new AlphaAnimation(1, 0);
        a1.setDuration(300);

        if (end_first_animation != null) {
            a1.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Callbacks are skipped once the fragment is detached from its activity.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(end_first_animation);
                    }
                }
            });
        }

        AlphaAnimation a2 = new AlphaAnimation(0, 1);
        a2.setDuration(300);
        a2.setStartOffset(300);

        if (end_second_animation != null) {
            a2.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    if (getActivity() != null) {
                        getActivity().runOnUiThread(end_second_animation);
                    }
                }
            });
        }

        // Visibility switches at once; the animations only change how the swap looks.
        if (last_visible != view) {
            last_visible.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);

            last_visible.startAnimation(a1);
            view.startAnimation(a2);
        } else {
            // Re-entering the same screen fades it out and back in on one view using both
            // animations.
            AnimationSet set = new AnimationSet(false);
            set.addAnimation(a1);
            set.addAnimation(a2);
            view.startAnimation(set);
        }

        // Recorded so the next call fades out this screen.
        this.last_visible = view;
    }

    private void animationIfFindItem() {


        View img = v_true.findViewById(R.id.image);

        View ch_cl = v_true.findViewById(R.id.chest_open);
        View ch_opened = v_true.findViewById(R.id.chest_opened);

        // The opened chest fades in over 900 ms while the closed one fades out from 400 ms to 900
        // ms.
        AlphaAnimation an = new AlphaAnimation(0, 1);
        an.setDuration(900);
        ch_opened.startAnimation(an);
        // Visibility is set after starting each animation so the end state stays once the
        // animation is over.
        ch_opened.setVisibility(View.VISIBLE);

        AlphaAnimation an2 = new AlphaAnimation(1, 0);
        an2.setDuration(500);
        an2.setStartOffset(400);
        ch_cl.startAnimation(an2);
        ch_cl.setVisibility(View.INVISIBLE);

        // The item image starts 200 dp below its place, e.g. 400 px at density 2.0.
        float YOFFSET = 200 * getResources().getDisplayMetrics().density;

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(0, 0, YOFFSET, 0));
        // Scales from nothing to full size about the bottom-centre of the image while rising, over
        // 900 ms after a 300 ms delay.
        set.addAnimation(new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 1f));
        set.setDuration(900);
        set.setStartOffset(300);

        img.startAnimation(set);

        img.setVisibility(View.VISIBLE);
    }

    /**
     * Takes either the whole fragment view or the intro screen, since lookups search all
     * descendants.
     */
    private void initIntroScreen(View root) {

        TextView tv = (TextView) root.findViewById(R.id.total_points);

        if(points == 1){
            tv.setText(getString(R.string.one_point));
        }else{
            tv.setText(getString(R.string._points, points));
        }

        tv = (TextView) root.findViewById(R.id.out_of_points);
        tv.setText(getString(R.string.out_of_points, max_points));

        tv = (TextView) root.findViewById(R.id.discovered_item);
        if(items == 1){
            tv.setText(getString(R.string.one_item));
        }else{
            tv.setText(getString(R.string._items, items));
        }
        tv = (TextView) root.findViewById(R.id.out_of_items);
        tv.setText(getString(R.string.out_of_items, max_items));

        tv = (TextView) root.findViewById(R.id.instruction);
        // The instruction text is a server-side parameter rendered as HTML.
        tv.setText(Html.fromHtml(WSApp.getParametr("scavenger_hunt_intro")));

        LinearLayout chests = (LinearLayout) root.findViewById(R.id.chests);
        chests.removeAllViews();
        int padding = (int) (2 * getResources().getDisplayMetrics().density);

        if (scavenger != null) {
            for (ScavengerEntity entity : scavenger) {
                ImageView chest = new ImageView(chests.getContext());
                // One chest per item, lit when the item has an entry in points_map.
                if (points_map.containsKey(entity.getId())) {
                    chest.setImageResource(R.drawable.count_chest_on);
                } else {
                    chest.setImageResource(R.drawable.count_chest_off);
                }
                chest.setPadding(padding, padding, padding, padding);
                chests.addView(chest, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    private void calkulatePoints(){
        max_items = 0;
        items = 0;
        max_points = 0;
        points = 0;

        if (scavenger != null) {
            for (ScavengerEntity entity : scavenger) {
                max_items++;
                // Reads the first hint directly, relying on scavengerListResponse having removed
                // items without hints.
                max_points += entity.getHints().get(0).getPoints();

                if (points_map.containsKey(entity.getId())) {
                    items++;
                    points += points_map.get(entity.getId());
                }
            }
        }
    }

    @Override
    public void scavengerListResponse(ArrayList<ScavengerEntity> scavenger) {

        // Keeps only items with a non-empty hint list, which the hint lookups elsewhere depend on.
        this.scavenger = new ArrayList<>();
        for(ScavengerEntity e : scavenger){
            if(e.getHints() != null && e.getHints().size() > 0){
                this.scavenger.add(e);
            }
        }

        calkulatePoints();

        // The intro is redrawn on the UI thread, since views may only be changed there.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initIntroScreen(getView());
            }
        });
    }
}

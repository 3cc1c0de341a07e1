package com.syrato.museumibeacon.fragments.games;

import android.os.Bundle;
import android.util.SparseArray;
import android.widget.TextView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.ScavengerHuntUserResult;
import com.syrato.museumibeacon.entities.ScavengerHuntsEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.utils.ScavengerHuntHelper;
import com.syrato.museumibeacon.ws.WSScavengerHuntsResult;

import java.io.File;
import java.util.Locale;

/**
 * Step play shared by the scavenger hunt pages. The hunt, the user's results, the points and the
 * stop and hint being played travel from page to page in the arguments. A stop is played hint by
 * hint; a stop without a result is still to be played, in the hunt's stop order. In one-step mode
 * (a stop picked from the list) play goes back to the list after the stop.
 */
public abstract class ScavengerHuntGameBase extends BaseFragment {

    private static final String ARG_ENTITY = "entity";
    private static final String ARG_STOP_ID = "stop_id";
    private static final String ARG_HINT = "hint";
    private static final String ARG_RESULT = "result";
    private static final String ARG_POINTS = "points";
    private static final String ARG_ONE_STEP = "one_step";

    protected ScavengerHuntsEntity entity;
    protected ScavengerHuntUserResult result;
    /**
     * The user's step results by stop id.
     */
    protected SparseArray<ScavengerHuntUserResult.StepResult> result_map = new SparseArray<>();
    protected int points = 0;
    protected int max_points = 0;
    protected ScavengerHuntsEntity.StopEntity stop;
    protected ScavengerHuntsEntity.HintEntity hint;
    protected int hint_pos = 0;
    protected int hint_count = 0;
    protected boolean one_step = false;

    /**
     * Arguments that play the hunt's stop stopId from its hint at position hint.
     */
    public static Bundle newBundle(ScavengerHuntsEntity entity, int stopId, int hint) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_ENTITY, entity);
        bundle.putInt(ARG_STOP_ID, stopId);
        bundle.putInt(ARG_HINT, hint);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args == null || !args.containsKey(ARG_ENTITY)) return;
        entity = (ScavengerHuntsEntity) args.getSerializable(ARG_ENTITY);
        setResult((ScavengerHuntUserResult) args.getSerializable(ARG_RESULT));
        points = args.getInt(ARG_POINTS, points);
        one_step = args.getBoolean(ARG_ONE_STEP, false);
        calcMaxPoints();
        stop = findStop(args.getInt(ARG_STOP_ID, -1));
        if (stop != null && stop.getHints() != null) {
            hint_count = stop.getHints().size();
            hint_pos = args.getInt(ARG_HINT, 0);
            if (hint_pos < hint_count) hint = stop.getHints().get(hint_pos);
        }
    }

    private void setResult(ScavengerHuntUserResult userResult) {
        result = userResult;
        result_map = new SparseArray<>();
        if (result != null && result.getStop_results() != null) {
            for (ScavengerHuntUserResult.StepResult stepResult : result.getStop_results()) {
                result_map.put(stepResult.getScavenger_hunt_stop_id(), stepResult);
            }
        }
    }

    private ScavengerHuntsEntity.StopEntity findStop(int id) {
        if (entity != null && entity.getStops() != null) {
            for (ScavengerHuntsEntity.StopEntity s : entity.getStops()) {
                if (s.getId() == id) return s;
            }
        }
        return null;
    }

    /**
     * The arguments of the page that goes on from this one: the hunt, the results, the points,
     * and the stop and hint being played.
     */
    protected Bundle getBundle() {
        Bundle bundle = newBundle(entity, stop != null ? stop.getId() : -1, hint_pos);
        bundle.putSerializable(ARG_RESULT, result);
        bundle.putInt(ARG_POINTS, points);
        bundle.putBoolean(ARG_ONE_STEP, one_step);
        return bundle;
    }

    /**
     * The arguments of the result page of a played stop, which reads the stop under "stop".
     */
    protected Bundle getBundleForResult(ScavengerHuntsEntity.StopEntity resultStop) {
        Bundle bundle = getBundle();
        bundle.putInt(ARG_STOP_ID, resultStop.getId());
        bundle.putInt(ARG_HINT, ScavengerHuntHelper.getSkippedHunt(resultStop.getId()));
        bundle.putSerializable("stop", resultStop);
        return bundle;
    }

    /**
     * The most the hunt can give: the first (highest) hint of every stop.
     */
    protected void calcMaxPoints() {
        max_points = 0;
        if (entity != null && entity.getStops() != null) {
            for (ScavengerHuntsEntity.StopEntity s : entity.getStops()) {
                if (s.getHints() != null && s.getHints().size() > 0) {
                    max_points += s.getHints().get(0).getPoints();
                }
            }
        }
    }

    protected String getPoints() {
        return String.format(Locale.getDefault(), "%d / %d %s", points, max_points, getString(R.string.points));
    }

    protected void setHuntInfo(TextView title, TextView pointsView) {
        if (entity != null) title.setText(entity.getName());
        pointsView.setText(getPoints());
    }

    /**
     * The first stop after the one being played (after none on the intro page) that has no
     * result yet, or null.
     */
    private ScavengerHuntsEntity.StopEntity nextStop() {
        if (entity == null || entity.getStops() == null) return null;
        boolean after = stop == null;
        for (ScavengerHuntsEntity.StopEntity s : entity.getStops()) {
            if (after && result_map.indexOfKey(s.getId()) < 0) return s;
            if (s == stop) after = true;
        }
        return null;
    }

    protected boolean hasNextItem() {
        return nextStop() != null;
    }

    protected boolean hasNextHint() {
        return stop != null && hint_pos + 1 < hint_count;
    }

    /**
     * True when a result waits for verification.
     */
    protected boolean isPending() {
        for (int i = 0; i < result_map.size(); i++) {
            if (result_map.valueAt(i).isWaiting()) return true;
        }
        return false;
    }

    /**
     * True when every stop of the hunt has a result.
     */
    protected boolean isFinished() {
        return entity != null && entity.getStops() != null && !hasOpenStop(null);
    }

    private boolean hasOpenStop(ScavengerHuntsEntity.StopEntity except) {
        if (entity == null || entity.getStops() == null) return false;
        for (ScavengerHuntsEntity.StopEntity s : entity.getStops()) {
            if (s != except && result_map.indexOfKey(s.getId()) < 0) return true;
        }
        return false;
    }

    protected void startFirstItem() {
        ScavengerHuntsEntity.StopEntity first = nextStop();
        if (first != null) play(first.getId(), ScavengerHuntHelper.getSkippedHunt(first.getId()), false);
    }

    /**
     * Plays only the stop stopId, then goes back to the list.
     */
    protected void showStep(int stopId) {
        play(stopId, ScavengerHuntHelper.getSkippedHunt(stopId), true);
    }

    protected void startNextStep() {
        ScavengerHuntsEntity.StopEntity next = nextStop();
        if (next == null || one_step) {
            back();
        } else {
            play(next.getId(), ScavengerHuntHelper.getSkippedHunt(next.getId()), one_step);
        }
    }

    /**
     * Plays the next hint of the same stop, and remembers it for the stop.
     */
    protected void nextHint() {
        ScavengerHuntHelper.setSkippedHunt(stop.getId(), hint_pos + 1);
        play(stop.getId(), hint_pos + 1, one_step);
    }

    private void play(int stopId, int hintPos, boolean oneStep) {
        ScavengerHuntGameFragment fragment = ScavengerHuntGameFragment.newInstance(entity, stopId, hintPos);
        fragment.getArguments().putSerializable(ARG_RESULT, result);
        fragment.getArguments().putInt(ARG_POINTS, points);
        fragment.getArguments().putBoolean(ARG_ONE_STEP, oneStep);
        runOnUiThread(() -> addPage(fragment));
    }

    /**
     * The result of the stop and hint being played, without a proof (a skipped stop).
     */
    protected WSScavengerHuntsResult.ResultInfo generateInfo() {
        WSScavengerHuntsResult.ResultInfo info = ScavengerHuntHelper.generateInfo(entity.getId());
        info.scavenger_hunt_stop_id = stop.getId();
        if (hint != null) info.scavenger_hunt_hint_id = hint.getId();
        // The last stop to play ends the hunt: in a chain, which starts at the first open stop,
        // the last open one; a stop played alone from the list, when no other stop is open.
        if (one_step ? !hasOpenStop(stop) : !hasNextItem()) info.scavenger_hunt_end_date = System.currentTimeMillis();
        return info;
    }

    protected WSScavengerHuntsResult.ResultInfo generateInfo(String textProof) {
        WSScavengerHuntsResult.ResultInfo info = generateInfo();
        info.text_proof = textProof;
        return info;
    }

    protected WSScavengerHuntsResult.ResultInfo generateInfo(File photoProof) {
        WSScavengerHuntsResult.ResultInfo info = generateInfo();
        info.photo_proof = photoProof;
        return info;
    }

    protected WSScavengerHuntsResult.ResultInfo generateInfo(boolean locationProof) {
        WSScavengerHuntsResult.ResultInfo info = generateInfo();
        info.location_proof = locationProof;
        return info;
    }
}

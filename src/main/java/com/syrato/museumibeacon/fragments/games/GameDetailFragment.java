/*
 * Runs a trivia game: an optional intro page, then question pages one at a time, then a result
 * page, each placed into the R.id.content child container. The trivia set is fetched through
 * WSTriviaSet, and the response arrives in triviaDetailResponse. Progress lives in the
 * "TriviaTests" shared preferences under keys ending with the trivia set ID: "last", "done",
 * "test" and "points". Child pages move forward by broadcasting the NextPage action. The receiver
 * registered in onResume turns each broadcast into a nextPage call, and it is unregistered in
 * onPause, so broadcasts sent while paused are not handled. The position field selects the page:
 * negative means the intro, 0 and up index the question list, and the end of the list or beyond
 * shows the result.
 */
package com.syrato.museumibeacon.fragments.games;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.GameEntity;
import com.syrato.museumibeacon.entities.TriviaDetailEntity;
import com.syrato.museumibeacon.entities.TriviaQuestionEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.utils.EventLog;
import com.syrato.museumibeacon.ws.WSAppPoints;
import com.syrato.museumibeacon.ws.WSTriviaSet;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameDetailFragment extends BaseFragment implements WSTriviaSet.WSTriviaSetListener {

    private GameEntity entity;
    private TriviaDetailEntity trivia_detail = null;
    /**
     * Page index: -1 stands for the intro, otherwise it indexes the trivia question list.
     */
    private int position = -1;
    private BroadcastReceiver mReceiver;
    private int max_points;
    private int points;
    private long trivia_id = -1;
    /**
     * True when the game has no intro pages, so no intro is added and questions start once the
     * trivia set arrives.
     */
    private boolean run_trivia = false;
    /**
     * Set only by newInstanceForTrivia, where there is no game entity and no intro.
     */
    private boolean trivia_onlu = false;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment GameDetailFragment.
     */
    public static GameDetailFragment newInstance(GameEntity entity) {
        GameDetailFragment fragment = new GameDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("game_entity", entity);
        fragment.setArguments(args);
        return fragment;
    }

    public static GameDetailFragment newInstanceForTrivia(long trivia_id) {
        GameDetailFragment fragment = new GameDetailFragment();
        Bundle args = new Bundle();
        // The long is boxed and stored as a Serializable; getLong in onCreate still reads it
        // because the stored object is a Long.
        args.putSerializable("trivia_id", trivia_id);
        fragment.setArguments(args);
        return fragment;
    }

    public GameDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if (getArguments().containsKey("game_entity")) {
                entity = (GameEntity) getArguments().getSerializable("game_entity");
                trivia_id = entity.getTrivia_set_id();
                // Example: intro_pages is null or has size 0, so run_trivia is true; showPage then
                // skips the intro and questions start from triviaDetailResponse.
                run_trivia = entity.getIntro_pages() == null || entity.getIntro_pages().size() == 0;
                if (entity.getTrivia_set_id() > 0) {
                    if (trivia_detail == null || trivia_detail.getId() != entity.getTrivia_set_id())
                        trivia_id = entity.getTrivia_set_id();
                }

                setTitle(entity.getName());
            }
            // Trivia-only instances start at position 0 instead of -1, so showPage never chooses
            // the intro for them.
            if (getArguments().containsKey("trivia_id")) {
                trivia_id = getArguments().getLong("trivia_id");
                position = 0;
                trivia_onlu = true;
                setTitle(R.string.trivia);
            }
        }
        showRowTitle = false;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_detail, container, false);
        // The open event is logged only when a positive trivia set ID is known.
        if (trivia_id > 0) {
            EventLog.sendLog(getActivity(), EventLog.LogEventType.TriviaOpened, EventLog.LogParamName.TriviaSetId, trivia_id);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The receiver is only created here; it is registered in onResume.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().contentEquals("com.syrato.museumibeacon.Game.NextPage")) {
                    nextPage();
                }
            }
        };
        // The trivia set is requested only if it is not already loaded, and the result arrives
        // asynchronously in triviaDetailResponse.
        if (trivia_detail == null) {
            new WSTriviaSet(getActivity(), trivia_id, this).async(getProgress());
        }
        // On first creation of a game with an intro, position is still -1, so this adds the intro
        // page. Trivia-only instances wait for the network response instead, and the call is
        // skipped when savedInstanceState is non-null.
        if (savedInstanceState == null && !trivia_onlu) {
            showPage();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.syrato.museumibeacon.Game.NextPage");
        getActivity().registerReceiver(mReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(mReceiver);
    }

    @Override
    public void triviaDetailResponse(TriviaDetailEntity trivia_detail) {
        this.trivia_detail = trivia_detail;
        if (run_trivia || trivia_onlu) {
            SharedPreferences sp = getActivity().getSharedPreferences("TriviaTests", Context.MODE_PRIVATE);
            position = sp.getInt("last" + this.trivia_detail.getId(), 0);
            Log.i("TRIVIA", "run_trivia position " + position);
            showPage();
        }
    }

    /**
     * Handles each NextPage broadcast. A set already marked done goes straight to the result.
     * Otherwise, a negative position (leaving the intro) resumes from the saved position, and any
     * other position advances by one. Example: with 5 questions at position 4, position becomes 5,
     * which is not below len, so showFinish runs.
     */
    private void nextPage() {
        this.hideBarDialogMessage();
        Log.i("nextPage", "position " + position);
        SharedPreferences sp = getActivity().getSharedPreferences("TriviaTests", Context.MODE_PRIVATE);
        if (trivia_detail != null && sp.getBoolean("done" + this.trivia_detail.getId(), false)) {
            showFinish();
            return;
        }
        // If the trivia set has not loaded yet, nothing happens here and position is left
        // unchanged.
        if (trivia_detail != null && trivia_detail.getTrivias() != null) {
            int len = trivia_detail.getTrivias().size();
            if (position < 0) {
                position = sp.getInt("last" + trivia_detail.getId(), 0);
                Log.i("TRIVIA", "run_trivia position " + position);
            } else {
                position++;
            }
            if (position < len) {
                showPage();
            } else {
                showFinish();
            }
        }
    }

    /**
     * Chooses the page from position: negative shows the intro unless run_trivia is set, a valid
     * index shows that question, and everything else goes to showFinish.
     */
    private void showPage() {
        Log.i("showPage", "position " + position);
        if (position < 0) {
            if (!run_trivia)
                setChildPage(GameIntroFragment.newInstance(entity));
        } else if (trivia_detail != null && trivia_detail.getTrivias() != null &&
                position < trivia_detail.getTrivias().size()) {
            setChildPage(TriviaQuestionBase.getQuestionFragment(trivia_detail, position));
        } else {
            showFinish();
        }
    }

    private void sendAndCalcPoints() {
        SharedPreferences sp = getActivity().getSharedPreferences("TriviaTests", Context.MODE_PRIVATE);
        // When no answers are stored, the default is an object holding only the set ID, with no
        // all_answers, so no answer counts as correct.
        String test = sp.getString("test" + trivia_detail.getId(), "{\"triviaset_id\"=" + trivia_detail.getId() + "}");
        Log.i("TRIVIA", "read " + test);
        JSONObject o = null;
        try {
            o = new JSONObject(test);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (o != null) {
            Set<Integer> correct_anwers = new HashSet<>();
            if (o.has("all_answers")) {
                JSONObject a_answer;
                try {
                    // Collects the trivia IDs of answers whose correct value is above zero; a
                    // malformed entry ends the loop, keeping the IDs gathered so far.
                    JSONArray aa = o.getJSONArray("all_answers");
                    for (int i = 0; i < aa.length(); i++) {
                        a_answer = aa.getJSONObject(i);
                        if (a_answer.has("correct") && a_answer.getInt("correct") > 0) {
                            correct_anwers.add(a_answer.getInt("trivia_id"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            //Подсчитываем вычисленные очки
            if (trivia_detail != null && trivia_detail.getTrivias() != null) {
                // Adds each question's points to max_points, and to points when its ID was
                // answered correctly. Example: questions worth 2 and 3 with only the first correct
                // add 5 to max_points and 2 to points.
                for (TriviaQuestionEntity tt : trivia_detail.getTrivias()) {
                    max_points += tt.getPoints();
                    if (correct_anwers.contains(tt.getId())) {
                        points += tt.getPoints();
                    }
                }
            }
            new WSAppPoints(getActivity()).async();
        }
    }

    private void showFinish() {
        sendAndCalcPoints();
        SharedPreferences sp = getActivity().getSharedPreferences("TriviaTests", Context.MODE_PRIVATE);
        // The score shown comes from the "points"+id preference, defaulting to 0.
        int points_ = sp.getInt("points" + trivia_detail.getId(), 0);
        // Once the set is marked done, every later nextPage call comes straight back here.
        sp.edit().putBoolean("done" + trivia_detail.getId(), true).apply();
        addChildPage(TriviaResultFragment.newInstance(String.valueOf(points_), trivia_detail));
    }

    /**
     * Replaces the current child page with slide animations. commitAllowingStateLoss lets the
     * change go through even after state has been saved, for example when a response arrives late,
     * but such a change is not kept in the saved state.
     */
    private void setChildPage(Fragment childPage) {
        if (childPage != null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.animator.slide_in_from_right, R.animator.slide_out_to_left, R.animator.slide_in_from_left, R.animator.slide_out_to_right);
            ft.replace(R.id.content, childPage).commitAllowingStateLoss();
        }
    }

    /**
     * Adds the result page on top of the current child page, using the feed_in and feed_out
     * animations, instead of replacing it.
     */
    private void addChildPage(Fragment childPage) {
        if (childPage != null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.animator.feed_in, R.animator.feed_out, R.animator.feed_in, R.animator.feed_out);
            ft.add(R.id.content, childPage).commitAllowingStateLoss();
        }
    }


}

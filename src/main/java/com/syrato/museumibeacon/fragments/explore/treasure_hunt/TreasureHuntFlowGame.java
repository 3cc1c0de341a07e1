/*
 * Runs a six-piece treasure-hunt puzzle in which piece index i belongs to the i-th item of the
 * flow detail entity, and a piece is unlocked by being near that item and then answering its
 * multiple-choice question. Broadcasts drive the flow: VISIBLE_ITEMS makes checkItems open the
 * first unfound piece whose item is nearby, touching a hidden piece broadcasts ShowHint, and
 * HideHint or FindOnHint from the hint dialog either resyncs the board or opens the matching
 * piece. The puzzleShowed listener callback slides up the find_item panel, the answer list feeds
 * checkCorrect, and a correct answer is stored in PointsHelper. The isPaused flag and the founded
 * array are shared state that stop checkItems from opening another piece while one is being
 * handled.
 */
package com.syrato.museumibeacon.fragments.explore.treasure_hunt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syrato.museumibeacon.MainActivity;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.TreasureHuntFlowDetailEntity;
import com.syrato.museumibeacon.entities.TreasureHuntItemEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.utils.PointsHelper;
import com.syrato.museumibeacon.widgets.ResImageView;
import com.syrato.museumibeacon.widgets.TypefacedButton;
import com.syrato.museumibeacon.widgets.TypefacedTextView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.Set;

public class TreasureHuntFlowGame extends BaseFragment implements TreasureHuntPuzzleView.PuzzleViewListener, View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Flow definition read from the fragment arguments; its items list supplies one item per
     * puzzle piece.
     */
    private TreasureHuntFlowDetailEntity entity;
    /**
     * Overlay panel holding the item card, the question and the answer list; it is added hidden to
     * fragment_content and slid in or out as a piece is handled.
     */
    private View find_item;
    private TreasureHuntPuzzleView puzzle_view;
    private View questrion_view;
    private TypefacedButton check_button;
    private ResImageView item_image;
    private TypefacedTextView item_name;
    private TypefacedTextView question;
    private TreasureHuntItemEntity selected_item;
    /**
     * Index of the piece being answered, so a correct answer can set founded at that index.
     */
    private int selected_pos;
    private AnswerListAdapter adapter;
    /**
     * ARGB text colours set in onCreateView and used by the adapter for unticked or ungraded,
     * correctly ticked and wrongly ticked answers.
     */
    private int correct;
    private int wrong;
    private int normal;
    /**
     * One flag per answer of selected_item, true when ticked; recreated with the answer count in
     * puzzleShowed, and indexed by list position in onItemClick and the adapter.
     */
    private boolean[] tabChecked;
    /**
     * After the first press of the check button this is true only when every tick matches its
     * answer's correctness; while true, answers cannot be toggled and the next press records the
     * find.
     */
    private boolean isCorrect;
    private Handler handler;
    /**
     * Set once answers are graded so the adapter colours ticked answers as right or wrong; cleared
     * again 1200 ms after a wrong grade.
     */
    private boolean checkedCorrect;
    private BroadcastReceiver mReceiver;
    /**
     * True while a question or a hint is open; checkItems does nothing then, so a nearby item
     * cannot open a second piece.
     */
    private boolean isPaused = false;
    private TypefacedTextView treasures_count;
    /**
     * Kept in a field because Picasso holds targets only weakly, and so onDestroyView can cancel
     * the load.
     */
    private Target loadTarget;
    /**
     * Per-piece found state, 1 found and 0 not, synced from PointsHelper in refreshPuzzle and set
     * directly on a correct answer; indexes beyond the item count stay 0 and are skipped by the
     * size checks.
     */
    private int[] founded = {0, 0, 0, 0, 0, 0};

    /**
     * The entity travels as a Serializable argument so it survives fragment recreation; onCreate
     * reads it back under the same key.
     */
    public static TreasureHuntFlowGame newInstance(TreasureHuntFlowDetailEntity entity) {
        Bundle args = new Bundle();
        args.putSerializable("thf_detail_entity", entity);
        TreasureHuntFlowGame fragment = new TreasureHuntFlowGame();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey("thf_detail_entity")) {
            entity = (TreasureHuntFlowDetailEntity) getArguments().getSerializable("thf_detail_entity");
        }
        setTitle(R.string.treasure_hunt);
        showHeader = false;
        showRowTitle = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The find-item overlay is inflated on its own and added hidden to fragment_content, so it
        // sits above the puzzle until puzzleShowed makes it visible.
        find_item = inflater.inflate(R.layout.fragment_treasure_hunt_flow_find_item, container, false);
        item_name = (TypefacedTextView) find_item.findViewById(R.id.item_name);
        item_image = (ResImageView) find_item.findViewById(R.id.image);
        questrion_view = find_item.findViewById(R.id.questrion_view);
        question = (TypefacedTextView) find_item.findViewById(R.id.question);
        ListView list = (ListView) find_item.findViewById(R.id.list);
        check_button = (TypefacedButton) find_item.findViewById(R.id.check_button);
        adapter = new AnswerListAdapter(inflater);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        normal = 0xffffffff;
        correct = 0xff619d54;
        wrong = 0xffaf2020;
        // Both the check button and solve_the_puzzle go to onClick, which tells them apart by view
        // id.
        check_button.setOnClickListener(this);
        find_item.findViewById(R.id.solve_the_puzzle).setOnClickListener(this);
        // Handler for the main thread, used by checkCorrect to post list refreshes and the delayed
        // reset after a wrong answer.
        handler = new Handler();
        find_item.setVisibility(View.GONE);
        fragment_content.addView(find_item);
        TextView items_text = (TextView) view.findViewById(R.id.items_text);
        items_text.setText(replace_items(items_text.getText().toString()));
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancelling first stops a late bitmap callback from calling setImage and initPuzzle on a
        // puzzle view that is about to be released.
        if (loadTarget != null) {
            Picasso.get().cancelRequest(loadTarget);
        }
        if (puzzle_view != null) {
            puzzle_view.release();
        }
        super.onDestroyView();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_treasure_hunt_flow_game, container, false);
        puzzle_view = (TreasureHuntPuzzleView) view.findViewById(R.id.puzzle_view);
        puzzle_view.setPuzzleTouchListener(this);
        treasures_count = (TypefacedTextView)view.findViewById(R.id.treasures_count);

        // Shows 0 of 6 until the image load ends and refreshPuzzle sets the real count.
        puzzleCounted(0, 6);
        int w = getResources().getDisplayMetrics().widthPixels / 2;
        // The progress indicator stays until one of the Picasso callbacks or the no-image branch
        // hides it.
        showProgress();
        loadTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                hideProgress();
                puzzle_view.setImage(bitmap);
                initPuzzle();
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                Log.e("Picasso", "onBitmapFailed");
                hideProgress();
                initPuzzle();
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                Log.e("Picasso", "onPrepareLoad");
            }
        };
        // An absent or empty URL skips loading and starts the puzzle at once.
        if (entity.getImage() != null && entity.getImage().getUrl() != null && entity.getImage().getUrl().length() > 0) {
            // NO_CACHE makes Picasso skip its memory cache for this bitmap.
            Picasso.get().load(entity.getImage().getUrl()).memoryPolicy(MemoryPolicy.NO_CACHE).into(loadTarget);
        } else {
            hideProgress();
            initPuzzle();
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The receiver is built once per view here but is registered only between onResume and
        // onPause.
        mReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().contentEquals("com.syrato.museumibeacon.VISIBLE_ITEMS")) {
                    checkItems();
                } else if (intent.getAction().contentEquals("com.syrato.museumibeacon.TreasureHuntFlow.HideHint")) {
                    // HideHint arrives when the hint dialog closes without a find: the board is
                    // resynced from PointsHelper and checkItems is allowed again.
                    refreshPuzzle();
                    setPaused(false);
                } else if (intent.getAction().contentEquals("com.syrato.museumibeacon.TreasureHuntFlow.FindOnHint")) {
                    // FindOnHint carries the id of the item found while the hint was open; the
                    // lowest unfound piece with that id is opened and checks stay paused. Example:
                    // id 42 matching items.get(3) while founded[3] is 0 calls showPuzzle(3) and
                    // returns.
                    long item_id = intent.getIntExtra("item_id", 0);
                    if (item_id > 0) {
                        for (int i = 0; i < 6; i++) {
                            if (founded[i] < 1 && entity.getItems().size() > i) {
                                if (item_id == entity.getItems().get(i).getItem_id()) {
                                    setPaused(true);
                                    puzzle_view.showPuzzle(i);
                                    return;
                                }
                            }
                        }
                    }
                    // A zero id, or one with no unfound matching piece, ends in the same resync
                    // and unpause as HideHint.
                    refreshPuzzle();
                    setPaused(false);
                }
            }
        };
    }

    /**
     * Runs once the image load ends either way; animToSmall is called before the found states are
     * applied.
     */
    private void initPuzzle() {
        puzzle_view.animToSmall();
        refreshPuzzle();
    }

    /**
     * Rebuilds founded and each piece's shown state from PointsHelper for at most six pieces, then
     * updates the counter from the view's opened-piece count.
     */
    private void refreshPuzzle() {
        for (int i = 0; i < 6; i++) {
            if (i < entity.getItems().size()) {
                if (PointsHelper.foundedTreasureHuntFlowItem(entity.getItems().get(i).getItem_id())) {
                    puzzle_view.setAsFounded(i);
                    founded[i] = 1;
                } else {
                    puzzle_view.setAsHide(i);
                    founded[i] = 0;
                }
            }
        }
        puzzleCounted(puzzle_view.getOpenedPuzzleCount(), 6);
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.syrato.museumibeacon.VISIBLE_ITEMS");
        intentFilter.addAction("com.syrato.museumibeacon.TreasureHuntFlow.HideHint");
        intentFilter.addAction("com.syrato.museumibeacon.TreasureHuntFlow.FindOnHint");
        // Registers all three actions; onPause unregisters the same receiver, so no events arrive
        // while the fragment is not resumed.
        getActivity().registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
            getActivity().unregisterReceiver(mReceiver);
    }

    private void setPaused(boolean b) {
        isPaused = b;
    }

    /**
     * Opens at most one piece per call: the lowest index whose item is unfound and in
     * MainActivity's nearby set. It does nothing while paused, while the puzzle view animates, or
     * when the host is not a MainActivity. Example: nearby ids {7, 9}, item ids [5, 9, 7], founded
     * [1, 0, 0] opens index 1, even though 7 is nearby too.
     */
    private void checkItems() {
        if (isPaused || puzzle_view.isAnimationInProgress())
            return;
        Set<Integer> itemsNearMe = null;
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            itemsNearMe = ((MainActivity) getActivity()).getItemsNearMe();
        }
        if (itemsNearMe != null) {
            for (int i = 0; i < 6; i++) {
                if (founded[i] < 1 && entity.getItems().size() > i) {
                    if (itemsNearMe.contains(entity.getItems().get(i).getItem_id())) {
                        setPaused(true);
                        puzzle_view.showPuzzle(i);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Time of the last accepted touch or puzzleShowed; both methods share it, so either one
     * arriving within 300 ms of the other is dropped. Example: a touch at 1000 ms and puzzleShowed
     * at 1200 ms gives 200 < 300, so puzzleShowed returns.
     */
    long lastTouch = 0;
    @Override
    public void puzzleTouched(int position) {
        if(System.currentTimeMillis() - lastTouch < 300){
            return;
        }
        lastTouch = System.currentTimeMillis();
        // Touching a hidden piece asks for its hint by broadcast and pauses item checks until
        // HideHint or FindOnHint arrives.
        if (!puzzle_view.isFounded(position)) {
            getActivity().sendBroadcast(new Intent("com.syrato.museumibeacon.TreasureHuntFlow.ShowHint").putExtra("position", position));
            setPaused(true);
        }

        puzzleCounted(puzzle_view.getOpenedPuzzleCount(), 6);
    }

    @Override
    public void puzzleCounted(int opened, int count) {
        // Posted to the UI thread because the puzzle view can also call this listener method; the
        // total shown is always 6.
        getActivity().runOnUiThread(() -> {
            treasures_count.setText(opened + " of 6");
        });
    }

    @Override
    public void puzzleShowed(int pos, int counter, int max) {
        if(System.currentTimeMillis() - lastTouch < 300){
            return;
        }
        lastTouch = System.currentTimeMillis();
        ArrayList<TreasureHuntItemEntity> items = entity.getItems();
        selected_pos = pos;
        selected_item = items.get(pos);
        getActivity().runOnUiThread(() -> {
            // A fresh flag array sized to this item's answers drops earlier ticks and matches the
            // adapter's row count.
            tabChecked = new boolean[selected_item.getAnswers().size()];
            isCorrect = false;
            checkedCorrect = false;
            item_name.setText(selected_item.getItem_name());
            item_image.setImageResource(selected_item.getItem_image().getFull());
            item_image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            question.setText(selected_item.getQuestion_text());
            adapter.notifyDataSetChanged();

            questrion_view.setVisibility(View.GONE);
            find_item.setVisibility(View.VISIBLE);

            // Starts one screen height below its place and slides up into it over 400 ms.
            TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, getResources().getDisplayMetrics().heightPixels , 0.0f);
            animation.setDuration(400);
            find_item.startAnimation(animation);
        });
    }


    @Override
    public void imageShowed() {
        // Broadcasts ShowCong when the puzzle view reports its image shown.
        getActivity().sendBroadcast(new Intent("com.syrato.museumibeacon.TreasureHuntFlow.ShowCong"));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.check_button) {
            checkCorrect();
        } else if (id == R.id.solve_the_puzzle) {
            // Slides the question panel in from the right edge and locks the check button until
            // onItemClick counts enough ticks.
            questrion_view.setVisibility(View.VISIBLE);
            TranslateAnimation animation = new TranslateAnimation(getResources().getDisplayMetrics().widthPixels, 0.0f, 0.0f, 0.0f);
            animation.setDuration(400);
            questrion_view.startAnimation(animation);
            check_button.setText(R.string.check_answers);
            check_button.setEnabled(false);
            check_button.setAlpha(0.3f);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!isCorrect)
            tabChecked[position] = !tabChecked[position];
        adapter.notifyDataSetChanged();
        int count = 0;
        for (int i = 0; i < tabChecked.length; i++)
            if (tabChecked[i])
                ++count;
        // This local correct hides the colour field of the same name inside this method.
        int correct = 0;
        for (TreasureHuntItemEntity.Answer answer : selected_item.getAnswers()) {
            if (answer.isCorrect())
                ++correct;
        }
        check_button.setEnabled(count >= correct);
        check_button.setAlpha(count >= correct ? 1 : 0.3f);
    }

    /**
     * Two-press handler: the first press, with isCorrect false, grades the answers; the second
     * press, reachable only after a correct grade, records the find.
     */
    private void checkCorrect() {
        if (!isCorrect) {
            isCorrect = true;
            // The grade is correct only when every answer's tick equals its correct flag, so
            // missing a correct answer or ticking a wrong one fails. Example: flags [true, false,
            // true] with ticks [true, true, true] fails at index 1.
            for (int i = 0; i < tabChecked.length; i++) {
                isCorrect = isCorrect && (tabChecked[i] == selected_item.getAnswers().get(i).isCorrect());
            }
            // Switches the adapter to the coloured right/wrong display; the refresh and the button
            // text change are posted to the handler.
            checkedCorrect = true;
            handler.post(() -> {
                if (isCorrect) {
                    check_button.setText(R.string.find_next);
                }
                adapter.notifyDataSetChanged();
            });

            if (!isCorrect) {
                // Wrong grade: shake the panel, vibrate 500 ms, disable checking, and after 1200
                // ms clear all ticks and the coloured display so the question can be tried again.
                Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
                find_item.startAnimation(shake); // starts animation
                Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                // VibrationEffect exists only from API level 26, so older devices use the plain
                // duration overload.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    v.vibrate(500);
                } else {
                    v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                }
                check_button.setEnabled(false);
                check_button.setAlpha(0.3f);
                handler.postDelayed(() -> {
                    for (int i = 0; i < tabChecked.length; i++) {
                        tabChecked[i] = false;
                    }
                    checkedCorrect = false;
                    adapter.notifyDataSetChanged();
                }, 1200);
            }
        } else {
            //correct
            PointsHelper.addTreasureHuntFlowItem(selected_item.getItem_id());
            // Second press: the item is stored in PointsHelper, its piece marked found and checks
            // unpaused before the panel slides down out of view.
            founded[selected_pos] = 1;
            setPaused(false);
            find_item.setVisibility(View.GONE);

            TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, getResources().getDisplayMetrics().heightPixels);
            animation.setDuration(400);
            find_item.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // When the slide ends, a fully solved puzzle shows everything; otherwise
                    // checkItems looks for the next nearby item straight away.
                    if (puzzle_view.isCorrect()) {
                        puzzle_view.showAll();
                    } else {
                        checkItems();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    /**
     * Rows come from selected_item's answers, so the list is empty until puzzleShowed sets an
     * item.
     */
    class AnswerListAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public AnswerListAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public int getCount() {
            return selected_item != null && selected_item.getAnswers() != null ? selected_item.getAnswers().size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return selected_item.getAnswers().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so each branch below sets both the icon and the text colour.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.treasure_hunt_flow_find_item_row, parent, false);
            }

            TreasureHuntItemEntity.Answer answer = selected_item.getAnswers().get(position);
            TypefacedTextView text = (TypefacedTextView) convertView.findViewById(R.id.text);
            ImageView image = (ImageView) convertView.findViewById(R.id.image);

            text.setText(answer.getText());
            // Before grading a ticked row shows the ok icon; after grading a ticked row shows the
            // ok or wrong icon and colour by its correctness, and unticked rows stay plain.
            if (checkedCorrect) {
                if (tabChecked[position]) {
                    image.setImageResource(answer.isCorrect() ? R.drawable.oktt : R.drawable.wrongtt);
                    text.setTextColor(answer.isCorrect() ? correct : wrong);
                } else {
                    image.setImageResource(R.drawable.emptytt);
                    text.setTextColor(normal);
                }
            } else {
                image.setImageResource(tabChecked[position] ? R.drawable.oktt : R.drawable.emptytt);
                text.setTextColor(normal);
            }

            return convertView;
        }
    }
}

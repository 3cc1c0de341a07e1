/*
 * Lists games, trivia sets and puzzles together and opens the right page for a tapped row.
 * Creating the view and each pull-to-refresh send three independent requests. Each response stores
 * its own list in a field and posts a main-thread rebuild of GamesAdapter, which merges the three
 * fields into rows and tags each row view with its entity. A tap reads that tag: a game first
 * fetches its details and then opens the page chosen by newGameInstance, a puzzle opens directly,
 * and a trivia set goes through optional username and password steps before its detail page opens.
 */
package com.syrato.museumibeacon.fragments.games;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.FragmentGamesBinding;
import com.syrato.museumibeacon.databinding.GameItemCellBinding;
import com.syrato.museumibeacon.dialogs.GamePassword;
import com.syrato.museumibeacon.dialogs.GameUserName;
import com.syrato.museumibeacon.entities.GameEntity;
import com.syrato.museumibeacon.entities.PuzzleEntity;
import com.syrato.museumibeacon.entities.TriviaDetailEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.fragments.explore.treasure_hunt.TreasureHuntFlowFragment;
import com.syrato.museumibeacon.utils.ScavengerHuntHelper;
import com.syrato.museumibeacon.ws.WSCheckUsername;
import com.syrato.museumibeacon.ws.WSGames;
import com.syrato.museumibeacon.ws.WSPuzzle;
import com.syrato.museumibeacon.ws.WSTriviaSet;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows games, trivia sets and puzzles in one list. Each list comes from its own request, and any
 * response rebuilds the rows. A tap is routed by the type of the row's tag.
 */
public class GamesFragment extends BaseFragment implements View.OnClickListener, WSGames.WSGamesListResponse, WSGames.WSGamesDetailsResponse, WSPuzzle.WSPuzzleListResponse, WSTriviaSet.WSTriviaListListener, AdapterView.OnItemClickListener{

    private FragmentGamesBinding mainBinding;
    private GamesAdapter mAdapter;
    private ArrayList<GameEntity> game_data;
    private ArrayList<PuzzleEntity> puzzle_data;
    private ArrayList<TriviaDetailEntity> trivia_data;
    /**
     * Time of the last games-list response in epoch milliseconds; it is 0 until then, so the first
     * pull-to-refresh always refetches.
     */
    private long last_updated = 0;

    public static BaseFragment newInstance(){
        return new GamesFragment();
    }

    /**
     * Picks the page for a game by its numeric type, and any type other than 1 to 5 gives null.
     * Type 4 is handed to GameExtFactory with the type passed along.
     */
    public static BaseFragment newGameInstance(GameEntity game){
        switch (game.getType()){
            case 5:
                return PersonalityTestBaseFragment.newInstance(game);
            case 4:
                return GameExtFactory.newInstance(4,game);
            case 3:
                return GameDetailFragment.newInstance(game);
            case 2:
                return ScavengerHuntOldFragment.newInstance();
            case 1:
                return TreasureHuntFlowFragment.newInstance();
            default:
                return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.games);
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mainBinding = FragmentGamesBinding.inflate(inflater,container,false);
        mainBinding.refreshContent.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(mainBinding != null) {
                    // Refetches only when the clock is past the last games response; otherwise the
                    // spinner is stopped here, because no response will arrive to stop it.
                    if (System.currentTimeMillis() > last_updated) {
                        // The three requests run independently, so rows reappear as each list
                        // arrives, in any order.
                        new WSGames(getActivity(), GamesFragment.this).async(getProgress());
                        new WSPuzzle(getActivity(), GamesFragment.this).async(getProgress());
                        new WSTriviaSet(getActivity(), GamesFragment.this).async(getProgress());
                    } else {
                        mainBinding.refreshContent.setRefreshing(false);
                    }
                }
            }
        });
        mAdapter = new GamesAdapter();
        mainBinding.list.setAdapter(mAdapter);
        mainBinding.list.setOnItemClickListener(this);
        return mainBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState){
        super.onViewCreated(view,savedInstanceState);
        // Initial load: the same three requests as pull-to-refresh, without the time check.
        new WSGames(getActivity(),this).async(getProgress());
        new WSPuzzle(getActivity(),this).async(getProgress());
        new WSTriviaSet(getActivity(),this).async(getProgress());
    }

    @Override
    public void gamesListResponse(ArrayList<GameEntity> games) {
        // A fresh list replaces the old one and keeps only games that GameExtFactory.canShow
        // accepts, so other games never reach the adapter.
        game_data = new ArrayList<>();
        for(GameEntity g : games)
            if(GameExtFactory.canShow(g))
                game_data.add(g);
        last_updated = System.currentTimeMillis();
        // The UI work is posted to the main thread, and the binding is checked again inside the
        // task; nothing is posted when there is no activity.
        if(getActivity() != null)
            getActivity().runOnUiThread(()->{
                if(mainBinding != null) {
                    mainBinding.refreshContent.setRefreshing(false);
                    refresh();
                }
            });
    }

    @Override
    public void puzzleListResponse(ArrayList<PuzzleEntity> puzzles) {
        // A null response still gives an empty, non-null list, which counts as arrived for the
        // empty-state check in GamesAdapter.refresh.
        puzzle_data = new ArrayList<>();
        if(puzzles != null)
            puzzle_data.addAll(puzzles);
        if(getActivity() != null)
            getActivity().runOnUiThread(()->{
                if(mainBinding != null) {
                    mainBinding.refreshContent.setRefreshing(false);
                    refresh();
                }
            });
    }

    @Override
    public void triviaListResponse(ArrayList<TriviaDetailEntity> list) {
        // The list is stored as given, null included; the adapter skips a null or empty trivia
        // list. Only the games and puzzle responses stop the refresh spinner.
        trivia_data = list;
        if(getActivity() != null)
            getActivity().runOnUiThread(()->{
                if(mainBinding != null)
                    refresh();
            });
    }

    @Override
    public void onClick(View v) {
        // Routes by the tag that getView set. A game only fetches its details here, and its page
        // opens in gamesDetailsResponse.
        if(v.getTag() != null && v.getTag() instanceof GameEntity){
            GameEntity g = (GameEntity) v.getTag();
            new WSGames(getActivity(),g.getId(),this).async(getProgress());
        }
        if(v.getTag() != null && v.getTag() instanceof PuzzleEntity){
            addPage(PuzzleGameFragment.newInstance((PuzzleEntity)v.getTag()));
        }
        if(v.getTag() != null && v.getTag() instanceof TriviaDetailEntity){
            startTriviaLeaderboard((TriviaDetailEntity)v.getTag());
        }
    }

    /**
     * Requires a username for trivia sets that have a leaderboard. A stored name is checked with
     * WSCheckUsername, and the flow goes on unless the reply is "not_allowed_username"; a null
     * reply also goes on. With no stored name, the GameUserName dialog asks for one: an empty or
     * null entry stops the flow, and a non-empty one is saved before moving on. Sets without a
     * leaderboard go straight to the password step.
     */
    void startTriviaLeaderboard(TriviaDetailEntity entity){
        if(entity.hasLeaderboard()){
            String username = ScavengerHuntHelper.getUserName();
            if(username.length() > 0){
                new WSCheckUsername(getActivity(), username, (t, payload) -> {
                    if(t == null || !"not_allowed_username".contentEquals(t)){
                        runOnUiThread(()->{
                            startTriviaPassword(entity);
                        });
                    }
                }).async(getProgress());
            } else {
                GameUserName gameUserName = new GameUserName(getActivity(),(o)-> {
                    if(o != null && o.length() > 0) {
                        ScavengerHuntHelper.setUserName(o);
                        runOnUiThread(()-> {
                            startTriviaPassword(entity);
                        });
                    }
                });
                gameUserName.show();
            }
        } else
            startTriviaPassword(entity);
    }

    /**
     * Opens the trivia detail page, asking for the set's password first when the set has a
     * non-empty one. If the password saved under this set id equals the set's password, the dialog
     * is skipped. Otherwise the entry confirmed in the dialog is saved, so later taps skip the
     * dialog.
     */
    void startTriviaPassword(TriviaDetailEntity entity){
        if(entity.getPassword() != null && entity.getPassword().length() > 0){
            String password = ScavengerHuntHelper.getTriviaPassword(entity.getId());
            if(password != null && entity.getPassword().contentEquals(password))
                addPage(GameDetailFragment.newInstanceForTrivia(entity.getId()));
            else {
                GamePassword gamePassword = new GamePassword(getActivity(), entity.getPassword(), (b,s)->{
                    if(b){
                        ScavengerHuntHelper.setTriviaPassword(entity.getId(), s);
                        runOnUiThread(()-> addPage(GameDetailFragment.newInstanceForTrivia(entity.getId())));
                    }
                });
                gamePassword.show();
            }
        } else
            addPage(GameDetailFragment.newInstanceForTrivia(entity.getId()));
    }

    /**
     * Second step of a game tap: newGameInstance picks the page from the details reply, and the
     * page is added on the main thread.
     */
    @Override
    public void gamesDetailsResponse(GameEntity game) {
        if(getActivity() != null)
            getActivity().runOnUiThread(()-> addPage(newGameInstance(game)));
    }

    /**
     * Shows the no-games label only when GamesAdapter.refresh reports that games and puzzles have
     * arrived and there is no row.
     */
    private void refresh(){
        if(mainBinding != null && mAdapter != null)
            mainBinding.noGames.setVisibility(mAdapter.refresh() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row view carries its entity as its tag, so a list tap reuses the onClick routing.
        onClick(view);
    }

    /**
     * Adapter over a mixed list of GameEntity, TriviaDetailEntity and PuzzleEntity rows, built
     * from the fragment's three data fields.
     */
    public class GamesAdapter extends BaseAdapter {
        List<Object> mData;

        /**
         * Rebuilds the rows with games first, then trivia sets, then puzzles. Returns true only when
         * the games and puzzles have arrived and there is no row.
         */
        public boolean refresh() {
            if (mData == null) mData = new ArrayList<>();
            else mData.clear();
            if (game_data != null && game_data.size() > 0)
                mData.addAll(game_data);
            if (trivia_data != null && trivia_data.size() > 0)
                mData.addAll(trivia_data);
            if (puzzle_data != null && puzzle_data.size() > 0)
                mData.addAll(puzzle_data);
            notifyDataSetChanged();
            return game_data != null && puzzle_data != null && mData.size() == 0;
        }

        @Override
        public int getCount() {
            return mData != null ? mData.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // A position at or past the end gives null instead of throwing.
            if(getCount() > position && mData != null){
                return mData.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Every row has id 0, because taps are routed by the row's tag, not by id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView brings its binding back; otherwise a new cell is inflated.
            GameItemCellBinding binding = DataBindingUtil.getBinding(convertView);
            Object object = getItem(position);
            if (binding == null) {
                binding = GameItemCellBinding.inflate(LayoutInflater.from(getActivity()), parent, false);
            }
            // Cancels any pending load and clears the image, so a recycled cell does not show the
            // previous row's picture when the new row has none or its load is slow.
            Picasso.get().cancelRequest(binding.image);
            binding.image.setImageDrawable(null);
            if (object instanceof GameEntity) {
                GameEntity g = ((GameEntity)object);
                if(g.getImage() != null && g.getImage().getUrl() != null) {
                    // NO_CACHE skips Picasso's memory-cache lookup, so each bind loads the image
                    // afresh instead of reading it from memory.
                    Picasso.get().load(g.getImage().getUrl()).memoryPolicy(MemoryPolicy.NO_CACHE).into(binding.image);
                }
                binding.titleLabel.setText(g.getName());
            }
            else if(object instanceof PuzzleEntity){
                PuzzleEntity p = ((PuzzleEntity)object);
                // Puzzles use their square image; trivia sets below use their full intro image.
                if(p.getImage() != null && p.getImage().getSquare() != null && p.getImage().getSquare().getUrl() != null) {
                    Picasso.get().load(p.getImage().getSquare().getUrl()).memoryPolicy(MemoryPolicy.NO_CACHE).into(binding.image);
                }
                binding.titleLabel.setText(((PuzzleEntity)object).getName());
            }
            else if(object instanceof TriviaDetailEntity) {
                TriviaDetailEntity triviaDetailEntity = (TriviaDetailEntity)object;
                if (triviaDetailEntity.getIntroImage() != null && triviaDetailEntity.getIntroImage().getFull() != null && triviaDetailEntity.getIntroImage().getFull().getUrl() != null)
                    Picasso.get().load(triviaDetailEntity.getIntroImage().getFull().getUrl()).memoryPolicy(MemoryPolicy.NO_CACHE).into(binding.image);
                binding.titleLabel.setText(((TriviaDetailEntity) object).getName());
            }
            // onClick and onItemClick route on this tag.
            binding.getRoot().setTag(object);
            binding.executePendingBindings();
            return binding.getRoot();
        }

        void showLeaderBoard (TriviaDetailEntity trivia){
            addPage(TriviaLeaderboardFragment.newInstance(trivia));
        }
    }
}

/*
 * Shows the leaderboard for one trivia set and the current device's rank in it. The set arrives as
 * a serialized argument from newInstance and onCreate restores it. createContentView then titles
 * the screen and attaches an empty adapter, and onViewCreated starts the leaderboard web request
 * with this fragment as the callback. When the response arrives, triviaLeaderboardResponse hands
 * the list to the adapter and scans it for the entry whose device id matches the one read at view
 * creation.
 */
package com.syrato.museumibeacon.fragments.games;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.databinding.FragmentTriviaLeaderboardIntroBinding;
import com.syrato.museumibeacon.databinding.TriviaLeaderboardRowBinding;
import com.syrato.museumibeacon.entities.TriviaDetailEntity;
import com.syrato.museumibeacon.entities.TriviaLeaderboardEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.ws.WSBase;
import com.syrato.museumibeacon.ws.WSTriviaLeaderboard;

import java.util.ArrayList;

public class TriviaLeaderboardFragment extends BaseFragment implements WSTriviaLeaderboard.TriviaLeaderboardResponse {
    private TriviaDetailEntity item;
    private FragmentTriviaLeaderboardIntroBinding binding;
    private LeaderboardAdapter adapter;

    /**
     * Read in createContentView and compared against each leaderboard entry's device id to find
     * this user's row.
     */
    private String device_id;

    public static TriviaLeaderboardFragment newInstance(TriviaDetailEntity item) {
        TriviaLeaderboardFragment fg = new TriviaLeaderboardFragment();
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        fg.setArguments(args);
        return fg;
    }

    public TriviaLeaderboardFragment() {
        // Set in the constructor so the flag is already cleared before any lifecycle method of the
        // base fragment runs.
        this.showRowTitle = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            if (getArguments().containsKey("item")) {
                item = (TriviaDetailEntity) getArguments().getSerializable("item");
            }
        }
    }

    @NonNull
    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentTriviaLeaderboardIntroBinding.inflate(inflater, container, false);

        device_id = WSBase.getUniqueID(getActivity());

        // item comes from onCreate, which the fragment lifecycle always runs before this method.
        binding.introTitle.setText(item.getName());

        binding.leaderboard.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new LeaderboardAdapter();
        binding.leaderboard.setAdapter(adapter);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request needs the set id from item and reports back to triviaLeaderboardResponse.
        // The adapter it will refresh already exists, because createContentView runs before this
        // callback.
        new WSTriviaLeaderboard(getActivity(), item.getId(), this).async(getProgress());
    }

    class LeaderboardAdapter extends RecyclerView.Adapter<LeaderboardAdapter.ViewHolder> {
        /**
         * Starts empty so the list shows no rows until the response arrives; refresh later swaps
         * in the response list itself.
         */
        private ArrayList<TriviaLeaderboardEntity> tab = new ArrayList<>();

        public LeaderboardAdapter() {

        }

        public void refresh(ArrayList<TriviaLeaderboardEntity> tab) {
            this.tab = tab;
            this.notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // A null list passed to refresh yields zero rows instead of failing.
            return tab != null ? tab.size() : 0;
        }

        @NonNull
        @Override
        public LeaderboardAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(TriviaLeaderboardRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Ranks are 1-based, so the row at index 0 shows 1.
            holder.bind(position + 1, this.tab.get(position));
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TriviaLeaderboardRowBinding binding;

            ViewHolder(TriviaLeaderboardRowBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

            void bind(int position, TriviaLeaderboardEntity item) {
                binding.position.setText(String.valueOf(position));
                binding.name.setText(item.getUsername());
                binding.points.setText(String.valueOf(item.getPoints()));
            }
        }
    }

    @Override
    public void triviaLeaderboardResponse(ArrayList<TriviaLeaderboardEntity> tab) {
        // Skips the update when the fragment is no longer attached, since there is then no
        // activity to post to.
        if (getActivity() != null) {
            // The callback may run off the main thread, so the adapter and view changes are posted
            // to the UI thread.
            getActivity().runOnUiThread(() -> {
                adapter.refresh(tab);

                // Stops at the first entry with this device's id, and its index gives the rank: a
                // match at index 2 shows "#3". With no match, the rank text stays as it was.
                for (int i = 0; i < tab.size(); i++) {
                    TriviaLeaderboardEntity item = tab.get(i);
                    if (device_id.contentEquals(item.getDevice_id())) {
                        binding.resultRank.setText("Your current rank IS #" + (i + 1));
                        break;
                    }
                }
            });
        }
    }
}

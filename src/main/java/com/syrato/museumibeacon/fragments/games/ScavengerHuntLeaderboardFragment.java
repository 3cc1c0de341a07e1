/*
 * Shows the scavenger hunt leaderboard and the player's rank in it. createContentView builds the
 * layout, records this device's id and the hunt's uuid from ScavengerHuntHelper, attaches a
 * LeaderboardAdapter and shows the current points. onViewCreated and the refresh button added in
 * hideTopBarIcon each start a WSScavengerHuntsLeaderboard request with this fragment as the
 * callback. The response replaces the adapter's rows on the UI thread, then writes the rank of the
 * first row that matches both the device id and the uuid. The adapter draws unverified entries in
 * light gray.
 */
package com.syrato.museumibeacon.fragments.games;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.FragmentScavengerLeaderboardIntroBinding;
import com.syrato.museumibeacon.databinding.ScavengerHuntLeaderboardRowBinding;
import com.syrato.museumibeacon.entities.ScavengerHuntsLeaderboardEntity;
import com.syrato.museumibeacon.utils.ScavengerHuntHelper;
import com.syrato.museumibeacon.ws.WSBase;
import com.syrato.museumibeacon.ws.WSScavengerHuntsLeaderboard;

import java.util.ArrayList;

public class ScavengerHuntLeaderboardFragment extends ScavengerHuntGameBase implements WSScavengerHuntsLeaderboard.ScavengerHuntsLeaderboardResponse {

    private LeaderboardAdapter adapter;

    private FragmentScavengerLeaderboardIntroBinding binding;

    /**
     * Compared with each row's device id to find the player's own entries; it is set in
     * createContentView, before any request is started.
     */
    private String device_id;

    public static ScavengerHuntLeaderboardFragment newInstance(Bundle args) {
        ScavengerHuntLeaderboardFragment fragment = new ScavengerHuntLeaderboardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public ScavengerHuntLeaderboardFragment() {
        this.showRowTitle = false;
    }


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentScavengerLeaderboardIntroBinding.inflate(inflater, container, false);

        device_id = WSBase.getUniqueID(getActivity());

        binding.introTitle.setText(entity.getName());

        binding.introTitle.setText(entity.getName());

        // The rank line is written only when this value is non-empty and matches a row's uuid,
        // ignoring case.
        uuid = ScavengerHuntHelper.getUUID(entity.getId());

        binding.leaderboard.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new LeaderboardAdapter();
        binding.leaderboard.setAdapter(adapter);

        binding.resultPoints.setText(getPoints());

        return binding.getRoot();
    }

    private String uuid;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // The request starts only after the view exists, because the response writes to the
        // adapter and binding that createContentView creates.
        new WSScavengerHuntsLeaderboard(getActivity(), entity.getId(), ScavengerHuntLeaderboardFragment.this).async(getProgress());
    }

    /**
     * Sends the same request as onViewCreated; each response replaces the whole list rather than
     * adding to it.
     */
    void refresh() {
        new WSScavengerHuntsLeaderboard(getActivity(), entity.getId(), ScavengerHuntLeaderboardFragment.this).async(getProgress());
    }

    @Override
    protected void hideTopBarIcon(View view) {
        super.hideTopBarIcon(view);

        hide(view, R.id.base_top_home);
        hide(view, R.id.base_top_map);
        hide(view, R.id.base_top_photo);
        hide(view, R.id.base_top_heart);
        hide(view, R.id.base_top_search);
        hide(view, R.id.base_top_scan);

        // Only a ViewGroup can take the extra button. The 6dp side padding is converted to pixels,
        // so at density 2.0 p is 12 px.
        if(view instanceof ViewGroup) {
            float scale = getResources().getDisplayMetrics().density;
            int p = (int)(6f * scale);
            ImageButton img = new ImageButton(getActivity());
            img.setImageResource(R.drawable.top_refresh);
            img.setBackgroundColor(Color.TRANSPARENT);
            img.setContentDescription(getString(R.string.refresh));
            img.setOnClickListener(v -> refresh());
            img.setPadding(p, 0, p, 0);
            ((ViewGroup) view).addView(img, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Ids that are not present under parent are skipped, so layouts without some top-bar icons
     * still work.
     */
    void hide(View parent, int res) {
        View item = parent.findViewById(res);
        if(item != null) {
            item.setVisibility(View.GONE);
        }
    }

    @Override
    public void scavengerHuntsLeaderboardResponse(ArrayList<ScavengerHuntsLeaderboardEntity> data) {
        // The response is dropped while the fragment has no activity; otherwise the adapter and
        // view updates are run on the UI thread, whatever thread delivers the callback.
        if(getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                adapter.refresh(data);

                // The rank is the list index plus one, so a match at index 2 shows "#3". The
                // return keeps the first match, and if no row matches, the earlier rank text is
                // left as it was.
                for (int i = 0; i < data.size(); i++) {
                    ScavengerHuntsLeaderboardEntity e = data.get(i);

                    if (device_id.contentEquals(e.getDevice_id())) {
                        if (uuid != null && uuid.length() > 0 && uuid.equalsIgnoreCase(e.getUuid())) {
                            binding.resultRank.setText("Your current rank IS #" + (i + 1));
                            return;
                        }
                    }
                }
            });
        }
    }


    /**
     * Holds the list passed to refresh as its rows and displays each row's position plus one as
     * its rank.
     */
    class LeaderboardAdapter extends RecyclerView.Adapter<LeaderboardAdapter.ViewHolder> {

        /**
         * c_activ and c_my are both black, so the player's own verified rows look the same as
         * everyone else's; only unverified rows get a different colour.
         */
        private int c_activ;
        private int c_my;
        private int c_to_verify;


        private ArrayList<ScavengerHuntsLeaderboardEntity> tab = new ArrayList<>();

        public LeaderboardAdapter() {
            c_activ = ContextCompat.getColor(getActivity(), R.color.black);
            c_my = ContextCompat.getColor(getActivity(), R.color.black);
            c_to_verify = ContextCompat.getColor(getActivity(), R.color.light_gray);
        }

        /**
         * The adapter keeps the given list itself, not a copy. A null list gives a count of zero,
         * and notifyDataSetChanged rebinds every visible row.
         */
        public void refresh(ArrayList<ScavengerHuntsLeaderboardEntity> tab) {
            this.tab = tab;

            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return tab != null ? tab.size() : 0;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(ScavengerHuntLeaderboardRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.bind(position + 1, tab.get(position));
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private ScavengerHuntLeaderboardRowBinding binding;

            ViewHolder(ScavengerHuntLeaderboardRowBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

            /**
             * position is the 1-based rank. The verification check comes first, so an unverified
             * row belonging to this device is still shown gray.
             */
            void bind(int position, ScavengerHuntsLeaderboardEntity item) {
                binding.position.setText(String.valueOf(position));

                binding.name.setText(item.getUsername());
                binding.points.setText(String.valueOf(item.getPoints()));
                binding.steps.setText(item.getStops());

                if(!item.isIs_verified()) {
                    binding.name.setTextColor(c_to_verify);
                } else if(device_id.contentEquals(item.getDevice_id())) {
                    binding.name.setTextColor(c_my);
                } else {
                    binding.name.setTextColor(c_activ);
                }
            }
        }
    }
}

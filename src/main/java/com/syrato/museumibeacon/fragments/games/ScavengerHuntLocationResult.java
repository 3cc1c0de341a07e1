/*
 * Shows the outcome of one hunt stop: whether the player found the item of the current hint,
 * judged by the stop's proof type. founded() checks a nearby item through MainActivity for
 * "location", or GPS distance against the stop's radius for "geo_location". On success the hint's
 * points are added to the inherited points, the item panel is shown, and a successful result is
 * sent with WSScavengerHuntsResult. A miss sends a failed result only when no hint is left. The
 * main button then leads to the next hint, the next item, or back to the list.
 */
package com.syrato.museumibeacon.fragments.games;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrato.museumibeacon.MainActivity;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.FragmentScavengerHuntsLocationBinding;
import com.syrato.museumibeacon.entities.ResourceEntity;
import com.syrato.museumibeacon.widgets.ProgressDrawable;
import com.syrato.museumibeacon.ws.WSScavengerHuntsResult;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

public class ScavengerHuntLocationResult extends ScavengerHuntGameBase {

    private FragmentScavengerHuntsLocationBinding binding;

    public static ScavengerHuntLocationResult newInstance(Bundle args) {
        ScavengerHuntLocationResult fragment = new ScavengerHuntLocationResult();
        fragment.setArguments(args);
        return fragment;
    }

    public ScavengerHuntLocationResult() {
        this.showRowTitle = false;
    }

    private boolean has_next_hint;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentScavengerHuntsLocationBinding.inflate(inflater, container, false);

        setHuntInfo(binding.title, binding.huntPoints);

        has_next_hint = hasNextHint();

        // Computed once per view creation; points grows by the hint's points here, not in
        // founded().
        founded = founded();

        // The found and not-found panels set here are reset and set again further down, after the
        // buttons are chosen.
        if(hint != null && hint.getItem() != null) {
            if(founded) {
                points += hint.getPoints();
                binding.huntPoints.setText(getPoints());

                binding.itemFounded.setVisibility(View.VISIBLE);
                binding.itemNotFounded.setVisibility(View.GONE);

                binding.localPoints.setText(String.valueOf(hint.getPoints()));
            } else {
                binding.huntPoints.setText(getPoints());

                binding.itemFounded.setVisibility(View.GONE);
                binding.itemNotFounded.setVisibility(View.VISIBLE);

                binding.localPoints.setText("0");
            }

            if(hint.getItem() != null) {
                binding.itemTitle.setText(hint.getItem().getName());

                if(!ResourceEntity.isEmpty(hint.getItem().getImage())) {
                    float scale = getResources().getDisplayMetrics().density;
                    ProgressDrawable cd = new ProgressDrawable((int) (150f * scale));
                    Picasso.get().load(hint.getItem().getImage().getUrl()).placeholder(cd)
                            .memoryPolicy(MemoryPolicy.NO_CACHE).into(binding.itemImage);
                }
            }
        }

        // Routing example: a found item with hints still left skips this branch. It then goes back
        // in one-step mode, starts the next step if another item exists, or finishes the hunt.
        if(has_next_hint && !founded) {
            binding.skipItem.setText(R.string.go_to_next_hint);
            binding.goToNext.setOnClickListener(v -> nextHint());
            binding.goToNext.setText(R.string.go_to_next_hint);
        } else {
            if (one_step) {
                binding.skipItem.setVisibility(View.GONE);
                binding.goToNext.setOnClickListener(v -> back());
                binding.goToNext.setText(R.string.go_back_to_list);
            } else {
                if (hasNextItem()) {
                    binding.skipItem.setText(R.string.go_to_next_item);
                    binding.goToNext.setOnClickListener(v -> startNextStep());
                    binding.goToNext.setText(R.string.go_to_next_item);
                } else {
                    binding.skipItem.setText(R.string.finish_hunt);
                    binding.goToNext.setOnClickListener(v -> back());
                    binding.goToNext.setText(R.string.finish_hunt);
                }
            }
        }

        // Defaults to the not-found panel. A result is sent only when the item was found or no
        // hint remains, so a miss with hints left sends nothing.
        binding.itemFounded.setVisibility(View.GONE);
        binding.itemNotFounded.setVisibility(View.VISIBLE);
        if(hint != null && hint.getItem() != null) {
            if (founded) {
                binding.itemFounded.setVisibility(View.VISIBLE);
                binding.itemNotFounded.setVisibility(View.GONE);

                new WSScavengerHuntsResult(getActivity(), generateInfo(true), null).async(getProgress());

                showGlobalDialog(R.color.color_correct, getString(R.string.you_got_it).toUpperCase(), null);
            } else if (!has_next_hint) {
                new WSScavengerHuntsResult(getActivity(), generateInfo(false), null).async(getProgress());
                showGlobalDialog(R.color.color_wrong, getString(R.string.incorrect_i).toUpperCase(), null);
            }
        }

        return binding.getRoot();
    }

    private boolean founded = false;

    @Override
    public void onResume() {
        super.onResume();

        // Set on every resume so that back navigation from this screen leads to the hunt intro.
        setBackClass(ScavengerHuntIntroFragment.class);
    }

    /**
     * Returns false for any other proof type, when the activity is not a MainActivity, or when the
     * hint or its item is missing.
     */
    boolean founded() {
        switch (stop.getProof()) {
            case "location":
                if(getActivity() != null && getActivity() instanceof MainActivity && hint != null && hint.getItem() != null) {
                    return getMainActivity().isItemNearMe(hint.getItem().getId());
                }
                break;
            case "geo_location":
                if(getActivity() != null && getActivity() instanceof MainActivity && hint != null && hint.getItem() != null) {
                    Location location = getMainActivity().getUserLocation();
                    // distanceBetween writes the distance in metres to distance[0]. With a radius
                    // of 0.5 the limit is 804.672 m, so a player 700 m away counts as found.
                    float distance[] = new float[1];
                    Location.distanceBetween(location.getLatitude(), location.getLongitude(), hint.getItem().getLat(), hint.getItem().getLon(), distance);
                    // radius in miles, distance in metres
                    return distance[0] < stop.getGeo_radius() * 1609.344;
                }
                break;
        }

        return false;
    }

}

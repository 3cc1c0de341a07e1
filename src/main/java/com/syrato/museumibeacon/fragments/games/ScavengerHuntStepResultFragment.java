/*
 * Shows the outcome of one scavenger hunt stop. onCreate reads the stop from the arguments.
 * createContentView then calls setHint to pick the current hint, fills the hunt header and shows
 * the single proof panel that matches the stop's proof type, plus the hint heading and
 * description. It works through fields inherited from ScavengerHuntGameBase (hint, hint_pos,
 * hint_count, result_map, showRowTitle), so setHint has to run before anything reads hint or
 * hint_pos.
 */
package com.syrato.museumibeacon.fragments.games;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.ScavengerHuntUserResult;
import com.syrato.museumibeacon.databinding.FragmentScavengerHuntStopResultBinding;
import com.syrato.museumibeacon.entities.ScavengerHuntsEntity;
import com.syrato.museumibeacon.utils.HtmlHelper;
import com.syrato.museumibeacon.utils.ScavengerHuntHelper;
import com.syrato.museumibeacon.widgets.ProgressDrawable;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.Locale;

public class ScavengerHuntStepResultFragment extends ScavengerHuntGameBase
{
    private FragmentScavengerHuntStopResultBinding binding;
    /**
     * Stays null when the arguments lack a "stop" entry, and createContentView then skips the
     * proof panels and the hint heading.
     */
    private ScavengerHuntsEntity.StopEntity stop=null;

    public static ScavengerHuntStepResultFragment newInstance(Bundle args) {
        ScavengerHuntStepResultFragment fragment = new ScavengerHuntStepResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public ScavengerHuntStepResultFragment() {
        // Set in the constructor, so the inherited flag already holds before any lifecycle method
        // runs.
        showRowTitle=false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stop travels as a Serializable under the key "stop". Storing any other type under
        // that key makes this cast throw ClassCastException.
        if ((getArguments()!=null)&&(getArguments().containsKey("stop"))) {
            stop= (ScavengerHuntsEntity.StopEntity) getArguments().getSerializable("stop");
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding=FragmentScavengerHuntStopResultBinding.inflate(inflater,container,false);

        // Must run before the hint checks below. When stop or its hint list is null, hint keeps
        // whatever value it already had.
        setHint();
        setHuntInfo(binding.title,binding.introPoints);

        // With no hint, the points, proof panels and hint text all keep their layout defaults.
        if (hint!=null) {

            binding.hintPoints.setText(String.format(Locale.getDefault(), "%d %s", hint.getPoints(), getString(R.string.points)));

            if (stop!=null) {

                // Null when result_map has no entry for this stop's id. The location and
                // geo_location cases treat null the same as a wrong answer.
                final ScavengerHuntUserResult.StepResult result=result_map.get(stop.getId());

                // A switch on the proof string. A value matching none of the four cases leaves
                // every proof panel at its layout visibility.
                switch (stop.getProof()) {
                    case "text":
                        binding.proofGeoLocation.setVisibility(View.GONE);
                        binding.proofLocation.setVisibility(View.GONE);
                        binding.proofPhoto.setVisibility(View.GONE);
                        binding.proofText.setVisibility(View.VISIBLE);
                        binding.proofTextField.setText(hint.getUser_text_proof());
                        break;
                    case "photo":
                        binding.proofGeoLocation.setVisibility(View.GONE);
                        binding.proofLocation.setVisibility(View.GONE);
                        binding.proofPhoto.setVisibility(View.VISIBLE);
                        binding.proofText.setVisibility(View.GONE);
                        // Without a photo proof or a URL, the thumbnail stays empty and only the
                        // photo panel is made visible.
                        if ((hint.getUser_photo_proof()!=null)&&(hint.getUser_photo_proof().getUrl()!=null)) {
                            // The placeholder size is 80 density-independent pixels converted to
                            // pixels. For example, a density of 2.0 gives 160.
                            ProgressDrawable progress = new ProgressDrawable((int)(getResources().getDisplayMetrics().density*80f));
                            // NO_CACHE skips the memory-cache lookup, so a photo replaced under
                            // the same URL is fetched again rather than reused from memory.
                            Picasso.get().load(hint.getUser_photo_proof().getUrl())
                                    .placeholder(progress)
                                    .memoryPolicy(MemoryPolicy.NO_CACHE).into(binding.proofPhotoThumb);
                        }
                        break;
                    case "location":
                        binding.proofGeoLocation.setVisibility(View.GONE);
                        binding.proofLocation.setVisibility(View.VISIBLE);
                        binding.proofPhoto.setVisibility(View.GONE);
                        binding.proofText.setVisibility(View.GONE);
                        // The image depends only on isAnswerCorrect. A missing result shows the
                        // not-found image.
                        if ((result!=null)&&(result.isAnswerCorrect())) {
                            binding.proofLocation.setImageResource(R.drawable.scav_location);
                        } else {
                            binding.proofLocation.setImageResource(R.drawable.scavenger_hunt_not_found_location);
                        }
                        break;
                    case "geo_location":
                        binding.proofGeoLocation.setVisibility(View.VISIBLE);
                        binding.proofLocation.setVisibility(View.GONE);
                        binding.proofPhoto.setVisibility(View.GONE);
                        binding.proofText.setVisibility(View.GONE);
                        // The tick or x image, and its outline background, are chosen by the same
                        // correctness test as the location case.
                        if ((result!=null)&&(result.isAnswerCorrect())) {
                            binding.mask.setImageResource(R.drawable.scav_tick);
                            binding.mask.setBackgroundResource(R.drawable.scav_outlinetick);
                        } else {
                            binding.mask.setImageResource(R.drawable.scav_x);
                            binding.mask.setBackgroundResource(R.drawable.scav_xoutline);
                        }
                        break;
                }


                if (hint!=null) {
                    // hint_pos is zero-based, so hint_pos 0 with hint_count 3 shows the numbers 1
                    // and 3.
                    binding.hintName.setText(String.format(Locale.getDefault(),"%s %d %s %d",getString(R.string.hint),hint_pos+1,getString(R.string.of),hint_count));
                    // The WebView is set up before the HTML is added, and the description is drawn
                    // in white.
                    HtmlHelper.initVebView(binding.hintDescription);
                    HtmlHelper.addWithColor(binding.hintDescription,hint.getDescription(),Color.WHITE);
                }

            }
        }

        return  binding.getRoot();
    }

    /**
     * Looks up the hint index for this stop's id through ScavengerHuntHelper and stores both the
     * index and the hint. The index must lie inside the hint list, or get throws
     * IndexOutOfBoundsException. hint_count is not set here.
     */
    void setHint() {
        if ((stop!=null)&&(stop.getHints()!=null)) {
            hint_pos=ScavengerHuntHelper.getSkippedHunt(stop.getId());
            hint=stop.getHints().get(hint_pos);
        }
    }
}

/*
 * Shows a tour step that gives directions to the next stop. newInstance stores the step entity and
 * position in the fragment arguments, and onCreate reads them back. onCreateView then fills the
 * title, an optional transition-audio panel, optional HTML text about the next item, and an
 * optional map with its overlay. Finally it hands the audio widgets to the base class, whose timer
 * and player-state callbacks update them.
 */
package com.syrato.museumibeacon.miniapp.fragment.tours;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.MiniTourStepDirectionFragmentBinding;
import com.syrato.museumibeacon.entities.TourItemEntity;
import com.syrato.museumibeacon.utils.HtmlHelper;

public class MiniDirectionStop extends MiniStopsBase {

	private TourItemEntity step;

	/**
	 * The arguments Bundle lets the system recreate the fragment with the same step. The "step"
	 * and "pos" keys must match the ones read in onCreate.
	 */
	public static MiniDirectionStop newInstance(TourItemEntity entity, int pos) {
		Bundle b = new Bundle();
		b.putSerializable("step", entity);
		b.putInt("pos", pos);

		MiniDirectionStop f = new MiniDirectionStop();
		f.setArguments(b);

		return f;
	}

	private int position;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			Bundle b = getArguments();
			step = (TourItemEntity) b.getSerializable("step");
			position = b.getInt("pos", 0);
		}
	}

	private MiniTourStepDirectionFragmentBinding binding;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		binding = DataBindingUtil.inflate(inflater,
				R.layout.mini_tour_step_direction_fragment, container, false);

		// If there is no step, the inflated layout keeps its default content and only the audio
		// widget references below are wired.
		if (step != null) {

			binding.itemTitle.setText(HtmlHelper.fromHtml(step.getItem().getName()));

			if (step.getTransition_audio() != null) {
				binding.audioPanel.setVisibility(View.VISIBLE);
				// This only configures the player. The audio is loaded on the first tap of the
				// play button, through playOrPause.
				initPlayer(step.getTransition_audio(), step.getItem_id(), step.getId());
				binding.audioPlay.setOnClickListener(v -> playOrPause());
			} else {
				binding.audioPanel.setVisibility(View.GONE);
			}

			if (step.getText_next_item() != null
					&& step.getText_next_item().length() > 0) {

				HtmlHelper.initVebView(binding.followText);
				HtmlHelper.addWithColor(
					binding.followText, step.getText_next_item(), Color.BLACK);

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					binding.followText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				}

				binding.followText.setVisibility(View.VISIBLE);
				// Resets the web view to its top after the next-item text is added.
				binding.followText.scrollTo(0, 0);
			}

			// The map is shown only when the tour map has a non-empty URL. The overlay is applied
			// only on top of a shown map and needs its own non-empty URL.
			if (step.getTour_map() != null
					&& step.getTour_map().getUrl().length() > 0) {
				binding.introMap.setImageResource(step.getTour_map());
				if (step.getTour_overlay() != null
						&& step.getTour_overlay().getUrl().length() > 0)
					binding.introMap.setImageMap(step.getTour_overlay());

			} else {
				binding.introMap.setVisibility(View.GONE);
			}
		}
	
		// These run even when step is null, so the base class always gets the binding's audio
		// widgets before the view is returned.
		audioLength = binding.audioLength;
		audioTime = binding.audioTime;
		audioPlay = binding.audioPlay;
		audioLoading = binding.audioLoading;
		audioProgress = binding.audioProgress;

		
		return binding.getRoot();
	}
}

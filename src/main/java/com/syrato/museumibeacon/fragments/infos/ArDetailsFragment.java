/*
 * Shows the instructions screen for augmented reality and starts the AR session through loadAR
 * from BasePurchaseFregment. newInstance packs an optional AREntity, item name and item id into
 * arguments, and onCreate unpacks them. createContentView then shows either the entity's server
 * instruction image and HTML text, or bundled resources looked up by name at runtime. On devices
 * without a camera it hides the start button. onPause and onResume pause and restart the looping
 * video, but only when the video branch created one.
 */
package com.syrato.museumibeacon.fragments.infos;

import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.AREntity;
import com.syrato.museumibeacon.entities.ResourceEntity;
import com.syrato.museumibeacon.fragments.BasePurchaseFregment;
import com.syrato.museumibeacon.utils.HtmlHelper;
import com.syrato.museumibeacon.widgets.PlayGifView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

public class ArDetailsFragment extends BasePurchaseFregment implements View.OnClickListener {


	/**
	 * Item id and name come only from the three-argument newInstance; otherwise they stay 0 and
	 * null.
	 */
	private long item_id;
	private String item_name;
	private AREntity entity;
	/**
	 * Only one of these three views is set, depending on the resource branch taken in
	 * createContentView; the others stay null.
	 */
	private VideoView videoView;
	private ImageView imageView;
	private PlayGifView image_full;

	/**
	 * Leaves the entity null, so the bundled-resource branch is used and the start button calls
	 * loadAR with no scene.
	 */
	public static ArDetailsFragment newInstance() {
		return new ArDetailsFragment();
	}

	public static ArDetailsFragment newInstance(AREntity entity) {
		Bundle arguments = new Bundle();
		arguments.putSerializable("ar_entity", entity);
		ArDetailsFragment detailsFragment = new ArDetailsFragment();
		detailsFragment.setArguments(arguments);
		return detailsFragment;
	}

	public static ArDetailsFragment newInstance(AREntity entity, String item_name, long item_id) {
		Bundle arguments = new Bundle();
		arguments.putSerializable("ar_entity", entity);
		arguments.putLong("item_id", item_id);
		arguments.putString("item_name", item_name);
		ArDetailsFragment detailsFragment = new ArDetailsFragment();
		detailsFragment.setArguments(arguments);
		return detailsFragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			Bundle arguments = getArguments();
			if (arguments.containsKey("ar_entity")) {
				entity = (AREntity) arguments.getSerializable("ar_entity");
			}
			if (arguments.containsKey("item_id")) {
				item_id = arguments.getLong("item_id");
			}

			if (arguments.containsKey("item_name")) {
				item_name = arguments.getString("item_name");
			}
		}
		setTitleFromParams("augmented_reality_name", R.string.augmented_reality);
		showRowTitle = false;
	}

	@Nullable
	@Override
	public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_ar_details, container, false);

		final TextView arTitle = view.findViewById(R.id.ar_title);
		setArTitle(arTitle);

		// Server instructions are used only when an entity exists and ResourceEntity.isEmpty
		// reports that its instruction image is present.
		if (entity == null || ResourceEntity.isEmpty(entity.getInstruction_image())) {
			String packName = inflater.getContext().getPackageName();

			// getIdentifier returns 0 when no resource has that name, so the checks below try the
			// raw ar_full animation first, then the raw ar_instruction video, and finally the
			// ar_image drawable.
			int id_full = inflater.getContext().getResources().getIdentifier("ar_full", "raw", packName);
			int id_instruction = inflater.getContext().getResources().getIdentifier("ar_instruction", "raw", packName);
			if (id_full > 0) {
				image_full = view.findViewById(R.id.image_full);
				image_full.setCenterCrop(true);
				image_full.setRawResource(id_full);
				image_full.setVisibility(View.VISIBLE);
			} else if (id_instruction > 0) {
				// An android.resource URI built from the package name and the resource id lets
				// VideoView play the bundled raw file.
				Uri mainUri = Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + id_instruction);
				videoView = view.findViewById(R.id.video_view);
				videoView.setVisibility(View.VISIBLE);
				videoView.setVideoURI(mainUri);
				videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mediaPlayer) {
						// Looping is set when the player is prepared, so the instruction video
						// repeats for as long as the screen is open.
						mediaPlayer.setLooping(true);
					}
				});
				videoView.requestFocus();
				videoView.start();
			} else {
				imageView = view.findViewById(R.id.image_view);
				imageView.setVisibility(View.VISIBLE);
				final int id_image = inflater.getContext().getResources().getIdentifier("ar_image", "drawable", packName);
				// If no ar_image drawable exists, the image view stays visible but empty.
				if (id_image > 0)
					imageView.setImageResource(id_image);
			}
		} else {
			// The AR title is hidden whenever the server instruction block is shown instead.
			arTitle.setVisibility(View.GONE);
			view.findViewById(R.id.instruction).setVisibility(View.VISIBLE);
			ImageView instruction_image = (ImageView) view.findViewById(R.id.instruction_image);
			WebView instruction_text = (WebView) view.findViewById(R.id.instruction_text);
			Picasso.get().load(entity.getInstruction_image().getUrl()).memoryPolicy(MemoryPolicy.NO_CACHE).into(instruction_image);
			HtmlHelper.initVebView(instruction_text);
			HtmlHelper.addWithColor(instruction_text, entity.getInstruction_text(), 18, -1);
			instruction_text.setVisibility(View.VISIBLE);
		}
		// AR needs a camera, so on devices without one the message is shown and the start button
		// is removed, which means onClick can never fire.
		if (!getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
			showBarDialogMessage(R.string.app_name, R.string.ar_need_camera, 20, 0, null);
			// no camera: AR cannot be started
			view.findViewById(R.id.startButton).setVisibility(View.GONE);
		} else {
			view.findViewById(R.id.startButton).setOnClickListener(this);
		}
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		// videoView is non-null only in the video branch, so the image branches skip this.
		if (videoView != null)
			videoView.pause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restarts the video that onPause paused; the isPlaying check leaves a video that is
		// already running alone.
		if (videoView != null && !videoView.isPlaying())
			videoView.start();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.startButton) {
			// A positive scene number from the entity opens that scene; otherwise loadAR is called
			// without one.
			if (entity != null && entity.getScene_number() > 0) {
				loadAR(entity.getScene_number());
			} else
				loadAR();
		}
	}


	public static void setArTitle(final TextView textView) {
	}
}

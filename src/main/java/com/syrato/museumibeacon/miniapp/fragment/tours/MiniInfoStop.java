/*
 * Shows a tour step that presents one item: its title, HTML description, an image loaded with
 * Picasso, an audio player, and buttons for video, photos, map, sharing and favoriting. It can
 * also show a horizontal list of the item's children. Most buttons route through the hosting
 * activity as AppAddPage or AppVideoPlayer, so their handlers do nothing when the activity does
 * not implement that interface. Favorite state is cached in a field that is refreshed from
 * WSSendFavoriteItem.isFavorite, both at view creation and after each asynchronous toggle.
 */
package com.syrato.museumibeacon.miniapp.fragment.tours;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.MiniTourStepInfoFragmentBinding;
import com.syrato.museumibeacon.dialogs.MapDialog;
import com.syrato.museumibeacon.entities.PhotoEntity;
import com.syrato.museumibeacon.entities.TourItemEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.fragments.ShareFragment;
import com.syrato.museumibeacon.fragments.items.PhotosGreedoGalleryFragment;
import com.syrato.museumibeacon.interfaces.AppAddPage;
import com.syrato.museumibeacon.interfaces.AppVideoPlayer;
import com.syrato.museumibeacon.miniapp.adapters.ItemListHorizontalAdapter;
import com.syrato.museumibeacon.miniapp.fragment.MiniItemDetailFragment;
import com.syrato.museumibeacon.utils.HtmlHelper;
import com.syrato.museumibeacon.ws.WSSendFavoriteItem;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MiniInfoStop extends MiniStopsBase {

	private TourItemEntity step;

	/**
	 * The "step" and "pos" keys must match the ones read back in onCreate.
	 */
	public static MiniInfoStop newInstance(TourItemEntity entity, int pos) {
		Bundle b = new Bundle();
		b.putSerializable("step", entity);
		b.putInt("pos", pos);

		MiniInfoStop f = new MiniInfoStop();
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

	/**
	 * Holds the result of the last checkFavorite. changeFavorite uses it to decide whether to
	 * remove or add the favorite.
	 */
	private boolean favorite;

	private MiniTourStepInfoFragmentBinding binding;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		binding = DataBindingUtil.inflate(inflater,
				R.layout.mini_tour_step_info_fragment, container, false);

		if (step != null) {

			binding.itemTitle.setText(HtmlHelper.fromHtml(step.getItem().getName()));

			HtmlHelper.addWithColor(binding.webContent,
					step.getItem().getDescription(), Color.BLACK);
			
			binding.webContent.scrollTo(0, 0);
			
			if(step.getItem().getImage() != null && step.getItem().getImage()
					.getFull() != null && step.getItem().getImage().getFull().getUrl() != null) {
				// MemoryPolicy.NO_CACHE skips looking this request up in Picasso's memory cache.
				Picasso.get().load(step.getItem().getImage().getFull().getUrl())
						.memoryPolicy(MemoryPolicy.NO_CACHE)
						.into(binding.image);
			}

			// The step's own audio takes precedence over the item's audio. In both branches the
			// panel is opened only when it is currently GONE, because showHiseAudio toggles rather
			// than just showing.
			if (step.getAudio() != null) {
				binding.audioBtn.setVisibility(View.VISIBLE);
				binding.audioBtn.setOnClickListener(v -> showHiseAudio());

				initPlayer(step.getAudio(), step.getItem_id(), step.getId());
				binding.audioPlay.setOnClickListener(v -> playOrPause());

				if (binding.audioPanel.getVisibility() == View.GONE)
					showHiseAudio();
			} else {
				if (step.getItem() != null
						&& step.getItem().getAudioEntity() != null) {
					binding.audioBtn.setVisibility(View.VISIBLE);
					binding.audioBtn.setOnClickListener(v -> showHiseAudio());
					initPlayer(step.getItem().getAudioEntity(), step.getItem_id(), step.getId());
					binding.audioPlay.setOnClickListener(v -> playOrPause());

					if (binding.audioPanel.getVisibility() == View.GONE)
						showHiseAudio();
				} else {
					binding.audioBtn.setVisibility(View.GONE);
				}
			}

			// The video button is hidden explicitly. The photo, map and share buttons below are
			// only ever made visible, so otherwise they keep the layout's default visibility.
			if (step.getItem().getVideos() != null
					&& step.getItem().getVideos().size() > 0) {
				binding.videoBtn.setVisibility(View.VISIBLE);
				binding.videoBtn.setOnClickListener(v -> openVideo());
			} else {
				binding.videoBtn.setVisibility(View.GONE);
			}

			if (step.getItem().getPhotos() != null
					&& step.getItem().getPhotos().size() > 0) {
				binding.photoButton.setVisibility(View.VISIBLE);
				binding.photoButton.setOnClickListener(v -> openPhotos());
			}

			// Requires a site section and a positive sum of the map coordinates. For example, x=0
			// and y=12 shows the button, while 0 and 0 does not.
			if (step.getItem().getSiteSectionEntity() != null
					&& (step.getItem().getMap_x_dimension()
							+ step.getItem().getMap_y_dimension() > 0)) {
				binding.mapButton.setVisibility(View.VISIBLE);
				binding.mapButton.setOnClickListener(v -> openMap());
			}

			if (step.getItem() != null && step.getItem().getImage() != null) {
				binding.shareButton.setVisibility(View.VISIBLE);
				binding.shareButton.setOnClickListener(v -> share());
			}

			if (step.getItem() != null && step.getItem().getChildren() != null
					&& step.getItem().getChildren().size() > 0) {

				binding.wantToLearnMore.setLayoutManager(
					new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

				// Tapping a child item pushes a MiniItemDetailFragment for it through addPage.
				binding.wantToLearnMore
						.setAdapter(new ItemListHorizontalAdapter(
								getActivity().getLayoutInflater(), step
										.getItem().getChildren(), item ->
											addPage(MiniItemDetailFragment
													.newInstance(item))));
				binding.wantToLearnMoreContent.setVisibility(View.VISIBLE);

			}

			binding.favoriteButton.setOnClickListener(v -> changeFavorite());
			// Sets the initial heart icon from the stored favorite state.
			checkFavorite();
		}
		
		audioLength = binding.audioLength;
		audioTime = binding.audioTime;
		audioPlay = binding.audioPlay;
		audioLoading = binding.audioLoading;
		audioProgress = binding.audioProgress;
		
		return binding.getRoot();
	}

	/**
	 * Silently drops the page when it is null, or when the fragment is detached or its activity is
	 * not an AppAddPage.
	 */
	protected void addPage(BaseFragment f) {
		if (f != null && getActivity() != null
				&& getActivity() instanceof AppAddPage) {
			((AppAddPage) getActivity()).addPage(f);
		}
	}

	/**
	 * Also serves as the completion callback of WSSendFavoriteItem. runOnUiThread makes sure the
	 * field and icon are updated on the main thread whichever thread calls it.
	 */
	void checkFavorite() {
		if (getActivity() != null)
			getActivity().runOnUiThread(() -> {

				favorite = WSSendFavoriteItem.isFavorite(step.getItem().getId());
				binding.favoriteButton.setImageResource(favorite ?
					R.drawable.item_heart : R.drawable.item_heart_outline);

			});
	}

	/**
	 * Sends the opposite of the cached state: false removes the favorite, true adds it. The icon
	 * changes only after the request calls back into checkFavorite.
	 */
	void changeFavorite() {

		if (favorite)
			new WSSendFavoriteItem(getActivity(), false, step.getItem().getId(),
					(b, m, json) -> checkFavorite()).async();
		else
			new WSSendFavoriteItem(getActivity(), true, step.getItem().getId(),
					(b, m, json) -> checkFavorite()).async();

	}

	/**
	 * Toggles the audio panel. When hiding, it slides the panel from its place to 300 px down;
	 * when showing, it slides up from 300 px below. Both animations last 600 ms, and visibility is
	 * set before the animation starts.
	 */
	void showHiseAudio() {
		if (binding.audioPanel.getVisibility() == View.VISIBLE) {
			binding.audioPanel.setVisibility(View.GONE);
			TranslateAnimation hideAnimation = new TranslateAnimation(0.0f,
					0.0f, 0.0f, 300.0f);
			hideAnimation.setDuration(600);
			binding.audioPanel.startAnimation(hideAnimation);
		} else {
			binding.audioPanel.setVisibility(View.VISIBLE);
			TranslateAnimation showAnimation = new TranslateAnimation(0.0f,
					0.0f, 300.0f, 0.0f);
			showAnimation.setDuration(600);
			binding.audioPanel.startAnimation(showAnimation);

		}
	}

	/**
	 * Passes the item's video list and the step's item_id to the activity's player.
	 */
	void openVideo() {
		if (step.getItem().getVideos() != null && getActivity() != null
				&& getActivity() instanceof AppVideoPlayer) {
			((AppVideoPlayer) getActivity()).playVideo(step.getItem()
					.getVideos(), step.getItem_id());
		}

	}

	/**
	 * The gallery lists the item's photos followed by its main image, which is labelled with the
	 * item name. For example, 3 photos plus an image gives 4 entries.
	 */
	void openPhotos() {
		if (getActivity() instanceof AppAddPage) {

			ArrayList<PhotoEntity> photos = new ArrayList<>();
			if (step.getItem() != null) {
				if (step.getItem().getPhotos() != null)
					photos.addAll(step.getItem().getPhotos());
				if (step.getItem().getImage() != null)
					photos.add(new PhotoEntity(step.getItem().getImage(), step
							.getItem().getName(), ""));
			}

			((AppAddPage) getActivity()).addPage(PhotosGreedoGalleryFragment
					.newInstance(photos));
		}
	}

	/**
	 * Shows the item's site section and map coordinates in a dialog owned by this fragment's child
	 * fragment manager.
	 */
	void openMap() {
		MapDialog d = new MapDialog(step.getItem().getSiteSectionEntity(), step
				.getItem().getMap_x_dimension(), step
				.getItem().getMap_y_dimension());
		d.show(getChildFragmentManager(), "Map-Dialog");
	}

	/**
	 * Shares the item's id, name, description and full-size image, but only when the host is an
	 * AppAddPage and the item has an image.
	 */
	void share() {
		if (getActivity() instanceof AppAddPage && step.getItem() != null
				&& step.getItem().getImage() != null) {
			((AppAddPage) getActivity()).addPage(ShareFragment.newInstanceItem(
					step.getItem().getId(), step.getItem().getName(), step
							.getItem().getDescription(), step.getItem()
							.getImage().getFull()));
		}
	}
}

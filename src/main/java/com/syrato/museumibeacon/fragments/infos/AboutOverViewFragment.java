/*
 * Shows an about page: the entity's HTML overview goes into a web view and its optional photo goes
 * into a parallax header above the museum name. newInstance stores the entity as a Serializable
 * argument and onCreate reads it back. createContentView then uses that entity, so the fragment
 * must be created through newInstance with a non-null entity. initPhoto runs once the binding
 * exists, and it collapses the header when the entity has no photo URL.
 */
package com.syrato.museumibeacon.fragments.infos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.FragmentAboutOverviewBinding;
import com.syrato.museumibeacon.entities.AboutEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.utils.HtmlHelper;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

public class AboutOverViewFragment extends BaseFragment {

	private FragmentAboutOverviewBinding binding;
	/**
	 * Bundle key shared by newInstance and onCreate, so the value is written and read under the
	 * same name.
	 */
	private static final String KEY_ABOUT_ENTITY = "about_entity_overview";
	private AboutEntity entity;

	public static AboutOverViewFragment newInstance(AboutEntity entity) {
		Bundle args = new Bundle();
		args.putSerializable(KEY_ABOUT_ENTITY, entity);
		AboutOverViewFragment fragment = new AboutOverViewFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this argument the entity stays null, and createContentView would then fail when
		// it reads the overview.
		if (getArguments() != null && getArguments().containsKey(KEY_ABOUT_ENTITY))
			entity = (AboutEntity) getArguments().getSerializable(KEY_ABOUT_ENTITY);

		setTitle(R.string.about);
	}

	@Override
	public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		binding = FragmentAboutOverviewBinding.inflate(inflater, container, false);

		HtmlHelper.initVebView(binding.overview);
		HtmlHelper.addTeamColor(binding.overview, entity.getOverview());

		// The photo scrolls as the parallax image and the name moves with it, so both must be
		// registered before the photo loads.
		binding.parallexTourDetails.setImageViewToParallax(binding.museumImage);
		binding.parallexTourDetails.addViewToParallax(binding.museumName);

		initPhoto();

		return binding.getRoot();
	}

	private void initPhoto() {
		if (binding != null && entity != null) {
			if (entity.getPhoto_1() != null && entity.getPhoto_1().getFull() != null && entity.getPhoto_1().getFull().getUrl() != null) {
				// NO_CACHE makes Picasso skip the memory cache for this load. Once the bitmap
				// arrives, refreshBounds lets the parallax container recompute its limits from the
				// real image size.
				Picasso.get().load(entity.getPhoto_1().getFull().getUrl()).memoryPolicy(MemoryPolicy.NO_CACHE).into(binding.museumImage, new Callback() {
					@Override public void onSuccess() {
						binding.parallexTourDetails.refreshBounds();
					}

					@Override
					public void onError(Exception e) {

					}
				});
			} else if (binding.parallaxView.getLayoutParams() != null) {
				// With no usable photo URL the header area is given zero height rather than
				// showing an empty image.
				binding.parallaxView.getLayoutParams().height = 0;
			}
		}
	}
}

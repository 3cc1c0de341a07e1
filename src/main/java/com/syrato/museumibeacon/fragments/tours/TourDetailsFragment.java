/*
 * Shows one tour's description page, with its title, first image, HTML description, starting
 * location with a map overlay, duration, cost, item count and up to five upcoming dates, and
 * launches the tour screen that matches the tour's ui_type. The static factory can skip this page
 * and return that tour screen directly when the tour hides its description. onViewCreated reads
 * the stored favorite state and requests upcoming times. Both web-service callbacks switch to the
 * UI thread before touching views. favorite_id is shared by the favorite button click and the
 * favorite callback, where a positive value means favorited. Starting a tour must first pass
 * canStartTour, which uses block_start to ignore taps while its warning dialog is open.
 */
package com.syrato.museumibeacon.fragments.tours;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.FragmentTourDetailsBinding;
import com.syrato.museumibeacon.dialogs.TutorialDialog;
import com.syrato.museumibeacon.entities.TourEntity;
import com.syrato.museumibeacon.entities.TourGuideEntity;
import com.syrato.museumibeacon.entities.TourTimeEntity;
import com.syrato.museumibeacon.entities.TutorialEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.fragments.BasePurchaseFregment;
import com.syrato.museumibeacon.utils.DateHelper;
import com.syrato.museumibeacon.utils.EventLog;
import com.syrato.museumibeacon.utils.HtmlHelper;
import com.syrato.museumibeacon.utils.SettingsManager;
import com.syrato.museumibeacon.widgets.BoxBaseLayout;
import com.syrato.museumibeacon.ws.WSApp;
import com.syrato.museumibeacon.ws.WSSendFavoriteTour;
import com.syrato.museumibeacon.ws.WSTourTime;
import com.syrato.museumibeacon.ws.WSTutorial;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TourDetailsFragment extends BasePurchaseFregment implements View.OnClickListener,
        WSTourTime.WSTourTimeResponse, WSSendFavoriteTour.WSFavoriteResponse {

    private FragmentTourDetailsBinding binding;

    private TourEntity entity;
    private TourGuideEntity tour_guide;
    /**
     * True only while the "not at museum" dialog is open; each of the dialog's four outcomes
     * resets it, so taps on start in between are ignored.
     */
    private boolean block_start = false;

    /**
     * Positive means the tour is currently a favorite; favoriteResult sets it to -1 after a
     * removal.
     */
    private long favorite_id;

    public static BaseFragment newInstance(TourEntity entity) {
        return newInstance(entity, null);
    }

    public static BaseFragment newInstance(TourEntity entity, TourGuideEntity guide) {
        // The "instruction_showed" flag is reset whichever fragment this factory returns.
        SettingsManager.setBoolParametr("instruction_showed", false);

        // When the description is hidden no details page is built, and the guide reaches only the
        // q&a tour screen.
        if (!entity.isHide_description_page()) {
            Bundle args = new Bundle();
            args.putSerializable("Tour_entity", entity);
            if (guide != null) {
                args.putSerializable("tour_guide_entity", guide);
            }

            TourDetailsFragment fragment = new TourDetailsFragment();
            fragment.setArguments(args);

            return fragment;
        } else {
            // skip the description page and open the tour directly
            switch (entity.getUi_type() != null ? entity.getUi_type() : "") {

                case "item-geo-map-directions-item":
                    return TourItemIGeoDirectionsFragment.newInstance(entity);

                case "item-directions-item-tour":
                    return TourItemIDirectionsFragment.newInstance(entity);

                case "q&a-tour":
                    return TourStopsFragment.newInstance(entity, guide);

                case "item-item-tour":
                default:
                    return TourItemItemFragment.newInstance(entity);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            Bundle args = getArguments();
            entity = (TourEntity) args.getSerializable("Tour_entity");
            // The guide is optional; without it tour_guide stays null and startTour passes null on
            // to TourStopsFragment.
            if (args.containsKey("tour_guide_entity")) {
                tour_guide = (TourGuideEntity) args.getSerializable("tour_guide_entity");
            }
        }

        // The server parameter "tours_name" overrides the title, with the string resource as
        // fallback.
        setTitle(WSApp.getParametr("tours_name", getString(R.string.tour)));
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tour_details, container, false);

        binding.tourTitle.setText(entity.getName());
        if (binding.tourImage != null) {
            if (entity.getImages() != null &&
                    entity.getImages().size() > 0 &&
                    entity.getImages().get(0).getUrl() != null) {

                // MemoryPolicy.NO_CACHE makes Picasso skip its memory cache lookup, so the image
                // is fetched again each time the view is built.
                Picasso.get().load(entity.getImages().get(0).getUrl())
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .into(binding.tourImage);
            } else {
                // With no usable image URL the image area is shrunk to half its height, for
                // example 400 px becomes 200 px.
                if (binding.tourImage.getLayoutParams() != null) {
                    binding.tourImage.getLayoutParams().height = binding.tourImage.getLayoutParams().height / 2;
                }
            }
        }
        binding.startTourButton.setOnClickListener(this);

        // Start is offered when the tour has items or is self-guided; otherwise the button is
        // removed from layout.
        if ((entity.getTourItemEntities() != null && entity.getTourItemEntities().size() > 0) ||
                entity.isSelf_guides()
        ) {
            binding.startTourButton.setVisibility(View.VISIBLE);
        } else {
            binding.startTourButton.setVisibility(View.GONE);
        }

        int tour_items_count = entity.getTour_items_count();
        // The count panel shows only for self-guided tours with a positive count; the plural label
        // is used for any count but 1, so 3 gives plural and 1 gives singular.
        if (entity.isSelf_guides() && tour_items_count > 0) {
            binding.tourItemsNumber.setText(String.valueOf(tour_items_count));
            binding.tourItems.setText(getItemTranslation(tour_items_count != 1));
            binding.tourItemsPanel.setVisibility(View.VISIBLE);
        } else {
            binding.tourItemsPanel.setVisibility(View.GONE);
        }

        if (binding.tourDetails != null) {
            HtmlHelper.initVebView(binding.tourDetails);
            HtmlHelper.addTeamColor(binding.tourDetails, entity.getDescription());
        }

        // Location text needs both a non-empty location and a site section, because the overlay
        // uses the section's map image with a marker at the starting x/y point. The location and
        // close-map listeners are attached only here, so the map can't be opened otherwise.
        if (entity.getLocation().length() > 0 && entity.getSiteSectionEntity() != null) {
            binding.locationText.setText(getString(R.string.starting_location) + ": " + entity.getLocation());
            binding.locationText.setVisibility(View.VISIBLE);
            binding.locationText.setOnClickListener(this);
            binding.closeMap.setOnClickListener(this);

            binding.mapContainer.clear();
            binding.mapContainer.setImageResource(entity.getSiteSectionEntity().getMap_image());
            binding.mapContainer.addItemPosition(entity.getStarting_x_point(), entity.getStarting_y_point());
        }

        // Duration and cost appear only when non-empty; otherwise their views keep the visibility
        // set in the layout.
        if (entity.getDuration().length() > 0) {
            binding.durationText.setText(getString(R.string.duration) + " " + entity.getDuration());
            binding.durationText.setVisibility(View.VISIBLE);
        }

        if (entity.getCost().length() > 0) {
            binding.costText.setText(getString(R.string.cost) + " " + entity.getCost());
            binding.costText.setVisibility(View.VISIBLE);
        }

        // Scrolling moves the image and parallaxView at parallax speed and changes the alpha of
        // the description layer.
        binding.parallaxTourDetails.setImageViewToParallax(binding.tourImage);
        binding.parallaxTourDetails.setAlphaChangingLayer(binding.tourDetails);
        binding.parallaxTourDetails.addViewToParallax(binding.parallaxView);

        binding.favoriteButton.setOnClickListener(this);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Favorite state is looked up by tour id before any network call, so the heart icon is
        // right at once.
        favorite_id = WSSendFavoriteTour.getFavorite(entity.getId());
        binding.favoriteButton.setImageResource((favorite_id > 0) ?
                R.drawable.item_heart : R.drawable.item_heart_outline);

        // The tutorial button is added only if tutorials exist for the tour page; the list is read
        // again at click time and ignored if empty.
        if (WSTutorial.hasTutorial(TutorialEntity.AppPageType.tour)) {
            addImgButton(R.drawable.tutorial_button, 0, v -> {
                ArrayList<TutorialEntity> tabtut = WSTutorial.getTutorial(TutorialEntity.AppPageType.tour);
                if (tabtut != null && tabtut.size() > 0) {
                    TutorialDialog.create(tabtut).show(getFragmentManager(), "Tutorial-Dialog");
                }
            }, 0);
        }

        // get upcoming dates
        new WSTourTime(getActivity(), entity.getId(), WSTourTime.UPCOMNING, this).async();
    }

    @Override
    public void tourTimeResponse(ArrayList<TourTimeEntity> tab) {
        // A null or empty reply leaves the upcoming text as the layout defines it; getActivity()
        // is null once the fragment is detached.
        if (tab != null && tab.size() > 0) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {

                    StringBuilder sb = new StringBuilder();
                    // One date takes the singular heading, more than one the plural.
                    if (tab.size() == 1) {
                        sb.append(getString(R.string.upcoming_tour));
                    } else {
                        sb.append(getString(R.string.upcoming_tours));
                    }

                    // Only the first five times are listed, each on its own indented line; seven
                    // entries give lines for indexes 0 to 4.
                    for (int i = 0; i < tab.size() && i < 5; i++) {
                        TourTimeEntity time = tab.get(i);
                        sb.append("\n   ");
                        sb.append(DateHelper.getWeekMonthDay(time.getStart_date()));
                        sb.append(" at ");
                        sb.append(DateHelper.getTimeStr(time.getStart_date()));
                    }

                    binding.upcomingText.setText(sb.toString());
                    binding.upcomingText.setVisibility(View.VISIBLE);
                });
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The description view is hidden while paused and shown again in onResume.
        binding.tourDetails.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.tourDetails.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_map:
                hideByAlpha(binding.mapLayout);
                break;

            case R.id.location_text:
                binding.mapLayout.bringToFront();
                showByAlpha(binding.mapLayout);
                break;

            case R.id.start_tour_button:
                startTour();
                break;

            case R.id.favorite_button:
                // The button toggles: an existing favorite sends a removal (false), otherwise an
                // add (true); the new state comes back through favoriteResult.
                if (favorite_id > 0) {
                    new WSSendFavoriteTour(getActivity(), false,
                            entity.getId(), this).async(getProgress());
                } else {
                    new WSSendFavoriteTour(getActivity(), true,
                            entity.getId(), this).async(getProgress());
                }
                break;
        }
    }

    /**
     * Uses the same ui_type mapping as newInstance, checking canStartTour in each branch before
     * the target fragment is built.
     */
    private void startTour() {

        switch (entity.getUi_type() != null ? entity.getUi_type() : "") {

            case "item-geo-map-directions-item":
                if (canStartTour()) {
                    startTour(TourItemIGeoDirectionsFragment
                            .newInstance(entity));
                }
                break;

            case "q&a-tour":
                if (canStartTour()) {
                    startTour(TourStopsFragment
                            .newInstance(entity, tour_guide));
                }
                break;

            case "item-directions-item-tour":
                if (canStartTour()) {
                    startTour(TourItemIDirectionsFragment
                            .newInstance(entity));
                }
                break;

            case "item-item-tour":
            default:
                if (canStartTour()) {
                    startTour(TourItemItemFragment
                            .newInstance(entity));
                }
                break;
        }
    }

    private void startTour(BaseFragment fragment) {
        // Opens the tour page, then logs a TourOpen event with the tour id.
        addPage(fragment);
        EventLog.sendLog(getActivity(), EventLog.LogEventType.TourOpen,
                EventLog.LogParamName.TourId, entity.getId());
    }

    private boolean canStartTour() {
        // Start is refused when showPurchaseDialog(true) returns true or the warning dialog is
        // already open.
        if (!showPurchaseDialog(true) && !block_start) {
            // Nearby tours can start only when onMuseum() is true; otherwise the warning dialog
            // opens and block_start stays set until it closes.
            if (entity.isNearby_tour()) {
                if (!onMuseum()) {
                    block_start = true;
                    showBarDialogMessage(0, R.string.tours_not_at_museum,
                            25, R.string.ok, new BoxBaseLayout.BarDialogMessageEvent() {
                                @Override
                                public void pushYes() {
                                    block_start = false;
                                }

                                @Override
                                public void pushNo() {
                                    block_start = false;
                                }

                                @Override
                                public void dismiss() {
                                    block_start = false;
                                }

                                @Override
                                public void canceled() {
                                    block_start = false;
                                }
                            });
                    return false;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        }

        return false;
    }

    @Override
    public void favoriteResult(boolean success, long id, boolean favorite) {

        if (getActivity() != null) {
            // The id is stored before the UI post; when favorite is false it becomes -1 whatever
            // id is passed.
            if (favorite) {
                favorite_id = id;
            } else {
                favorite_id = -1;
            }

            getActivity().runOnUiThread(() -> {
                // The binding is checked because the view may already be gone when the post runs.
                if (binding != null && binding.favoriteButton != null) {
                    binding.favoriteButton.setImageResource((favorite_id > 0) ?
                            R.drawable.item_heart : R.drawable.item_heart_outline);
                }
            });
        }
    }
}

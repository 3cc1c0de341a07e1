/*
 * Maps Android layout resource IDs and view tags to the data binding classes of this module's 131
 * layouts, for the androidx data binding library to call. getDataBinder turns a layout resource ID
 * into a small local number through INTERNAL_LAYOUT_ID_LOOKUP and requires the root view to carry
 * a tag. It then picks one of three switch methods by that number's block of 50, and there it
 * checks the tag string before constructing the matching BindingImpl. getLayoutId works the other
 * way, from a tag string to a resource ID, through InnerLayoutIdLookup, and convertBrIdToString
 * turns a binding variable number into its name through InnerBrLookup. For each layout, the
 * constant, the lookup entry, the switch case, the tag literal and the reverse-map key must all
 * agree.
 */
package com.syrato.museumibeacon;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.databinding.AcceptTearmsDialogBindingImpl;
import com.syrato.museumibeacon.databinding.ActivityMainBindingImpl;
import com.syrato.museumibeacon.databinding.ActivityMiniAppBindingImpl;
import com.syrato.museumibeacon.databinding.ArListRowBindingImpl;
import com.syrato.museumibeacon.databinding.CatalogRowBindingImpl;
import com.syrato.museumibeacon.databinding.DialogDonateBindingImpl;
import com.syrato.museumibeacon.databinding.DialogKeypadBindingImpl;
import com.syrato.museumibeacon.databinding.DialogMapBindingImpl;
import com.syrato.museumibeacon.databinding.DialogTutorialBindingImpl;
import com.syrato.museumibeacon.databinding.DialogTutorialCellBindingImpl;
import com.syrato.museumibeacon.databinding.DineGiftsItemCellBindingImpl;
import com.syrato.museumibeacon.databinding.ExploreItemCellBindingImpl;
import com.syrato.museumibeacon.databinding.FavoriteGridCellBindingImpl;
import com.syrato.museumibeacon.databinding.FeedbackDialogBindingImpl;
import com.syrato.museumibeacon.databinding.FeedbackInfoDialogBindingImpl;
import com.syrato.museumibeacon.databinding.FeedbackListCellBindingImpl;
import com.syrato.museumibeacon.databinding.FragmentAboutBindingImpl;
import com.syrato.museumibeacon.databinding.FragmentAboutGettingHereBindingImpl;
import com.syrato.museumibeacon.databinding.FragmentAboutOverviewBindingImpl;
import com.syrato.museumibeacon.databinding.FragmentAnnouncementsBindingImpl;
import com.syrato.museumibeacon.databinding.FragmentAugmentedRealityBindingImpl;
import com.syrato.museumibeacon.databinding.FragmentBlackbaudAltruMembershipCardBindingImpl;
import com.syrato.museumibeacon.databinding.FragmentBlackbaudAltruMembershipLoginBindingImpl;
import com.syrato.museumibeacon.databinding.FragmentDineGiftsBindingImpl;
import com.syrato.museumibeacon.databinding.FragmentEventTimeDetailsBindingImpl;
import com.syrato.museumibeacon.databinding.FragmentEventsBindingImpl;
import com.syrato.museumibeacon.databinding.FragmentExhibitsBindingImpl;
import com.syrato.museumibeacon.databinding.FragmentExploreBindingImpl;
import com.syrato.museumibeacon.databinding.FragmentFavoritiesToursBindingImpl;
import com.syrato.museumibeacon.databinding.FragmentGamesBindingImpl;
import com.syrato.museumibeacon.databinding.FragmentInfoBindingImpl;
import com.syrato.museumibeacon.databinding.FragmentInformedBindingImpl;
import com.syrato.museumibeacon.databinding.FragmentItemDetailsBindingImpl;
import com.syrato.museumibeacon.databinding.FragmentMoreBindingImpl;
import com.syrato.museumibeacon.databinding.FragmentNearbyTabItemsBindingImpl;
import com.syrato.museumibeacon.databinding.FragmentNearbyTabSectionsBindingImpl;
import com.syrato.museumibeacon.databinding.FragmentNearbyTabToursBindingImpl;
import com.syrato.museumibeacon.databinding.FragmentOpenHoursBindingImpl;
import com.syrato.museumibeacon.databinding.FragmentPersonalityTestIntroBindingImpl;
import com.syrato.museumibeacon.databinding.FragmentPersonalityTestQuestionBindingImpl;
import com.syrato.museumibeacon.databinding.FragmentPersonalityTestResultBindingImpl;
import com.syrato.museumibeacon.databinding.FragmentScavengerHuntStopResultBindingImpl;
import com.syrato.museumibeacon.databinding.FragmentScavengerHuntsGameBindingImpl;
import com.syrato.museumibeacon.databinding.FragmentScavengerHuntsIntroBindingImpl;
import com.syrato.museumibeacon.databinding.FragmentScavengerHuntsListBindingImpl;
import com.syrato.museumibeacon.databinding.FragmentScavengerHuntsLocationBindingImpl;
import com.syrato.museumibeacon.databinding.FragmentScavengerLeaderboardIntroBindingImpl;
import com.syrato.museumibeacon.databinding.FragmentShareBindingImpl;
import com.syrato.museumibeacon.databinding.FragmentStaffProfileBindingImpl;
import com.syrato.museumibeacon.databinding.FragmentStaffpickDetailsBindingImpl;
import com.syrato.museumibeacon.databinding.FragmentTodaysBindingImpl;
import com.syrato.museumibeacon.databinding.FragmentTourBindingImpl;
import com.syrato.museumibeacon.databinding.FragmentTourDetailsBindingImpl;
import com.syrato.museumibeacon.databinding.FragmentTourGuideBindingImpl;
import com.syrato.museumibeacon.databinding.FragmentTourStopDirectionsBindingImpl;
import com.syrato.museumibeacon.databinding.FragmentTourStopLearnBindingImpl;
import com.syrato.museumibeacon.databinding.FragmentTourStopOverviewBindingImpl;
import com.syrato.museumibeacon.databinding.FragmentTourStopQuestionBindingImpl;
import com.syrato.museumibeacon.databinding.FragmentTourStopResultBindingImpl;
import com.syrato.museumibeacon.databinding.FragmentTourStopsBindingImpl;
import com.syrato.museumibeacon.databinding.FragmentToursBindingImpl;
import com.syrato.museumibeacon.databinding.FragmentTriviaLeaderboardIntroBindingImpl;
import com.syrato.museumibeacon.databinding.FragmentVideoBindingImpl;
import com.syrato.museumibeacon.databinding.FragmentWhatsNearbyTabsBindingImpl;
import com.syrato.museumibeacon.databinding.GameItemCellBindingImpl;
import com.syrato.museumibeacon.databinding.HomeBookmarksRowBindingImpl;
import com.syrato.museumibeacon.databinding.InfoRowBindingImpl;
import com.syrato.museumibeacon.databinding.InformedItemCellBindingImpl;
import com.syrato.museumibeacon.databinding.ItemDetailsHorizontalListviewBindingImpl;
import com.syrato.museumibeacon.databinding.ItemDetailsItemCellBindingImpl;
import com.syrato.museumibeacon.databinding.ItemDetailsListviewHeaderrowBindingImpl;
import com.syrato.museumibeacon.databinding.ItemGridListCelBindingImpl;
import com.syrato.museumibeacon.databinding.ItemListCellBindingImpl;
import com.syrato.museumibeacon.databinding.ItemStaffPicksBindingImpl;
import com.syrato.museumibeacon.databinding.MenuRowBindingImpl;
import com.syrato.museumibeacon.databinding.MiniCatalogFragmentBindingImpl;
import com.syrato.museumibeacon.databinding.MiniCategoryItemRowBindingImpl;
import com.syrato.museumibeacon.databinding.MiniDetailsHeaderRowBindingImpl;
import com.syrato.museumibeacon.databinding.MiniDetailsHorizontalListviewBindingImpl;
import com.syrato.museumibeacon.databinding.MiniDetailsItemCellBindingImpl;
import com.syrato.museumibeacon.databinding.MiniEventDetailFragmentBindingImpl;
import com.syrato.museumibeacon.databinding.MiniEventsFragmentBindingImpl;
import com.syrato.museumibeacon.databinding.MiniHomePageFragmentBindingImpl;
import com.syrato.museumibeacon.databinding.MiniHtmlFragmentBindingImpl;
import com.syrato.museumibeacon.databinding.MiniItemCellBindingImpl;
import com.syrato.museumibeacon.databinding.MiniItemDetailFragmentBindingImpl;
import com.syrato.museumibeacon.databinding.MiniMapFragmentBindingImpl;
import com.syrato.museumibeacon.databinding.MiniMoreFragmentBindingImpl;
import com.syrato.museumibeacon.databinding.MiniNewsDetailFragmentBindingImpl;
import com.syrato.museumibeacon.databinding.MiniNewsRowBindingImpl;
import com.syrato.museumibeacon.databinding.MiniSectionFragmentBindingImpl;
import com.syrato.museumibeacon.databinding.MiniSectionOnMapRowBindingImpl;
import com.syrato.museumibeacon.databinding.MiniSectionViewAllRowBindingImpl;
import com.syrato.museumibeacon.databinding.MiniTourDetailFragmentBindingImpl;
import com.syrato.museumibeacon.databinding.MiniTourDetailHeaderRowBindingImpl;
import com.syrato.museumibeacon.databinding.MiniTourDetailStopRowBindingImpl;
import com.syrato.museumibeacon.databinding.MiniTourMapFragmentBindingImpl;
import com.syrato.museumibeacon.databinding.MiniTourMapSectionsCellBindingImpl;
import com.syrato.museumibeacon.databinding.MiniTourRowBindingImpl;
import com.syrato.museumibeacon.databinding.MiniTourStepDirectionFragmentBindingImpl;
import com.syrato.museumibeacon.databinding.MiniTourStepFragmentBindingImpl;
import com.syrato.museumibeacon.databinding.MiniTourStepInfoFragmentBindingImpl;
import com.syrato.museumibeacon.databinding.MiniToursFragmentBindingImpl;
import com.syrato.museumibeacon.databinding.MiniappMoreCellBindingImpl;
import com.syrato.museumibeacon.databinding.MoreCellBindingImpl;
import com.syrato.museumibeacon.databinding.NearbyItemCellBindingImpl;
import com.syrato.museumibeacon.databinding.NearbySectionCellBindingImpl;
import com.syrato.museumibeacon.databinding.NewsItemCellBindingImpl;
import com.syrato.museumibeacon.databinding.OnViewItemCellBindingImpl;
import com.syrato.museumibeacon.databinding.OpenHourRowBindingImpl;
import com.syrato.museumibeacon.databinding.PersonalTestAnswerBindingImpl;
import com.syrato.museumibeacon.databinding.ScavengerHuntLeaderboardRowBindingImpl;
import com.syrato.museumibeacon.databinding.ScavengerHuntRowBindingImpl;
import com.syrato.museumibeacon.databinding.ScavengerHuntStepRowBindingImpl;
import com.syrato.museumibeacon.databinding.SectionsHeadBindingImpl;
import com.syrato.museumibeacon.databinding.SectionsMapPathRowBindingImpl;
import com.syrato.museumibeacon.databinding.SectionsRowBindingImpl;
import com.syrato.museumibeacon.databinding.StuffpickRowBindingImpl;
import com.syrato.museumibeacon.databinding.TourDetailDirectionRowBindingImpl;
import com.syrato.museumibeacon.databinding.TourDetailGeoDirectionRowBindingImpl;
import com.syrato.museumibeacon.databinding.TourDetailIteminfoRowBindingImpl;
import com.syrato.museumibeacon.databinding.TourDetailRowHeaderBindingImpl;
import com.syrato.museumibeacon.databinding.TourDetailTransitionRowBindingImpl;
import com.syrato.museumibeacon.databinding.TourGuideCellBindingImpl;
import com.syrato.museumibeacon.databinding.TourStopAnswerBindingImpl;
import com.syrato.museumibeacon.databinding.TourStopsCellBindingImpl;
import com.syrato.museumibeacon.databinding.ToursItemCellBindingImpl;
import com.syrato.museumibeacon.databinding.TriviaLeaderboardRowBindingImpl;
import com.syrato.museumibeacon.databinding.VideoCellBindingImpl;
import com.syrato.museumibeacon.databinding.VideoRowBindingImpl;
import com.syrato.museumibeacon.databinding.ZoomInCellBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Unknown inputs never throw here. An unregistered resource ID gives null from getDataBinder, an
 * unregistered tag gives 0 from getLayoutId, and an unregistered variable number gives null from
 * convertBrIdToString. The exceptions thrown explicitly in this class are only for views of a
 * registered layout whose tag is missing or names another layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers run from 1 to 131 in the order the layouts are registered in the static block
   * below, not in the order the constants are declared here. 0 is never assigned, because
   * getDataBinder treats a lookup result of 0 as a layout that is not registered.
   */
  private static final int LAYOUT_ACCEPTTEARMSDIALOG = 1;

  private static final int LAYOUT_ACTIVITYMAIN = 2;

  private static final int LAYOUT_ACTIVITYMINIAPP = 3;

  private static final int LAYOUT_ARLISTROW = 4;

  private static final int LAYOUT_CATALOGROW = 5;

  private static final int LAYOUT_DIALOGDONATE = 6;

  private static final int LAYOUT_DIALOGKEYPAD = 7;

  private static final int LAYOUT_DIALOGMAP = 8;

  private static final int LAYOUT_DIALOGTUTORIAL = 9;

  private static final int LAYOUT_DIALOGTUTORIALCELL = 10;

  private static final int LAYOUT_DINEGIFTSITEMCELL = 11;

  private static final int LAYOUT_EXPLOREITEMCELL = 12;

  private static final int LAYOUT_FAVORITEGRIDCELL = 13;

  private static final int LAYOUT_FEEDBACKDIALOG = 14;

  private static final int LAYOUT_FEEDBACKINFODIALOG = 15;

  private static final int LAYOUT_FEEDBACKLISTCELL = 16;

  private static final int LAYOUT_FRAGMENTABOUT = 17;

  private static final int LAYOUT_FRAGMENTABOUTGETTINGHERE = 18;

  private static final int LAYOUT_FRAGMENTABOUTOVERVIEW = 19;

  private static final int LAYOUT_FRAGMENTANNOUNCEMENTS = 20;

  private static final int LAYOUT_FRAGMENTAUGMENTEDREALITY = 21;

  private static final int LAYOUT_FRAGMENTBLACKBAUDALTRUMEMBERSHIPCARD = 22;

  private static final int LAYOUT_FRAGMENTBLACKBAUDALTRUMEMBERSHIPLOGIN = 23;

  private static final int LAYOUT_FRAGMENTDINEGIFTS = 24;

  /**
   * Declared before LAYOUT_FRAGMENTEVENTTIMEDETAILS yet numbered one higher. The numbers follow
   * the layout file names as listed in the static block, and fragment_event_time_details sorts
   * ahead of fragment_events because the underscore (character code 95) comes before 's' (115).
   * The constant names drop the underscores, so they sort the other way.
   */
  private static final int LAYOUT_FRAGMENTEVENTS = 26;

  /**
   * The switch cases use these constants by name, so changing a value here moves the case along
   * with it. Renumbering becomes a problem only if a value crosses a multiple of 50: getDataBinder
   * would then route the number to a different switch method that has no case for it, and the call
   * would end in null.
   */
  private static final int LAYOUT_FRAGMENTEVENTTIMEDETAILS = 25;

  private static final int LAYOUT_FRAGMENTEXHIBITS = 27;

  private static final int LAYOUT_FRAGMENTEXPLORE = 28;

  private static final int LAYOUT_FRAGMENTFAVORITIESTOURS = 29;

  private static final int LAYOUT_FRAGMENTGAMES = 30;

  private static final int LAYOUT_FRAGMENTINFO = 31;

  private static final int LAYOUT_FRAGMENTINFORMED = 32;

  private static final int LAYOUT_FRAGMENTITEMDETAILS = 33;

  private static final int LAYOUT_FRAGMENTMORE = 34;

  private static final int LAYOUT_FRAGMENTNEARBYTABITEMS = 35;

  private static final int LAYOUT_FRAGMENTNEARBYTABSECTIONS = 36;

  private static final int LAYOUT_FRAGMENTNEARBYTABTOURS = 37;

  private static final int LAYOUT_FRAGMENTOPENHOURS = 38;

  private static final int LAYOUT_FRAGMENTPERSONALITYTESTINTRO = 39;

  private static final int LAYOUT_FRAGMENTPERSONALITYTESTQUESTION = 40;

  private static final int LAYOUT_FRAGMENTPERSONALITYTESTRESULT = 41;

  /**
   * Numbered 43, not 42. fragment_scavenger_hunt_stop_result, declared further down, takes 42
   * because its name compares '_' against the 's' of hunts, and '_' is smaller.
   */
  private static final int LAYOUT_FRAGMENTSCAVENGERHUNTSGAME = 43;

  private static final int LAYOUT_FRAGMENTSCAVENGERHUNTSINTRO = 44;

  private static final int LAYOUT_FRAGMENTSCAVENGERHUNTSLIST = 45;

  private static final int LAYOUT_FRAGMENTSCAVENGERHUNTSLOCATION = 46;

  /**
   * Numbered 42 although it is declared after 43 to 47. This keeps the run of numbers free of
   * gaps, which matters because the three switch methods are chosen purely by dividing these
   * numbers.
   */
  private static final int LAYOUT_FRAGMENTSCAVENGERHUNTSTOPRESULT = 42;

  private static final int LAYOUT_FRAGMENTSCAVENGERLEADERBOARDINTRO = 47;

  private static final int LAYOUT_FRAGMENTSHARE = 48;

  /**
   * 50 is the last number of the first block: (50 − 1) / 50 = 0, so it goes to
   * internalGetViewDataBinding0, where it is the final case. fragment_staff_profile, declared
   * below, holds 49 because staff_ sorts before staffp.
   */
  private static final int LAYOUT_FRAGMENTSTAFFPICKDETAILS = 50;

  private static final int LAYOUT_FRAGMENTSTAFFPROFILE = 49;

  /**
   * 51 opens the second block: (51 − 1) / 50 = 1 routes it to internalGetViewDataBinding1, where
   * it is the first case.
   */
  private static final int LAYOUT_FRAGMENTTODAYS = 51;

  private static final int LAYOUT_FRAGMENTTOUR = 52;

  private static final int LAYOUT_FRAGMENTTOURDETAILS = 53;

  private static final int LAYOUT_FRAGMENTTOURGUIDE = 54;

  /**
   * Numbered 61, after the six fragment_tour_stop_* layouts at 55 to 60, because tour_ sorts
   * before tours in the file names. Without underscores the constant names list it first.
   */
  private static final int LAYOUT_FRAGMENTTOURS = 61;

  private static final int LAYOUT_FRAGMENTTOURSTOPDIRECTIONS = 55;

  private static final int LAYOUT_FRAGMENTTOURSTOPLEARN = 56;

  private static final int LAYOUT_FRAGMENTTOURSTOPOVERVIEW = 57;

  private static final int LAYOUT_FRAGMENTTOURSTOPQUESTION = 58;

  private static final int LAYOUT_FRAGMENTTOURSTOPRESULT = 59;

  private static final int LAYOUT_FRAGMENTTOURSTOPS = 60;

  private static final int LAYOUT_FRAGMENTTRIVIALEADERBOARDINTRO = 62;

  private static final int LAYOUT_FRAGMENTVIDEO = 63;

  private static final int LAYOUT_FRAGMENTWHATSNEARBYTABS = 64;

  private static final int LAYOUT_GAMEITEMCELL = 65;

  private static final int LAYOUT_HOMEBOOKMARKSROW = 66;

  private static final int LAYOUT_INFORMEDITEMCELL = 68;

  /**
   * info_row takes 67, ahead of informed_item_cell at 68, since '_' precedes 'r' when the file
   * names are compared character by character.
   */
  private static final int LAYOUT_INFOROW = 67;

  private static final int LAYOUT_ITEMDETAILSHORIZONTALLISTVIEW = 69;

  private static final int LAYOUT_ITEMDETAILSITEMCELL = 70;

  private static final int LAYOUT_ITEMDETAILSLISTVIEWHEADERROW = 71;

  private static final int LAYOUT_ITEMGRIDLISTCEL = 72;

  private static final int LAYOUT_ITEMLISTCELL = 73;

  private static final int LAYOUT_ITEMSTAFFPICKS = 74;

  private static final int LAYOUT_MENUROW = 75;

  /**
   * 104 places it after every mini_ layout (76 to 103). The file name miniapp_more_cell compares
   * 'a' against the '_' of mini_, and '_' is smaller, so all mini_ names come first. Its number
   * gives (104 − 1) / 50 = 2, which means it is handled by the third switch method.
   */
  private static final int LAYOUT_MINIAPPMORECELL = 104;

  /**
   * 76 starts the run of 28 mini_ layouts that ends at 103. That run is numbered by file name,
   * which is why the constant declared just above, though alphabetically first among the mini
   * names, holds 104.
   */
  private static final int LAYOUT_MINICATALOGFRAGMENT = 76;

  private static final int LAYOUT_MINICATEGORYITEMROW = 77;

  private static final int LAYOUT_MINIDETAILSHEADERROW = 78;

  private static final int LAYOUT_MINIDETAILSHORIZONTALLISTVIEW = 79;

  private static final int LAYOUT_MINIDETAILSITEMCELL = 80;

  private static final int LAYOUT_MINIEVENTDETAILFRAGMENT = 81;

  private static final int LAYOUT_MINIEVENTSFRAGMENT = 82;

  private static final int LAYOUT_MINIHOMEPAGEFRAGMENT = 83;

  private static final int LAYOUT_MINIHTMLFRAGMENT = 84;

  private static final int LAYOUT_MINIITEMCELL = 85;

  private static final int LAYOUT_MINIITEMDETAILFRAGMENT = 86;

  private static final int LAYOUT_MINIMAPFRAGMENT = 87;

  private static final int LAYOUT_MINIMOREFRAGMENT = 88;

  private static final int LAYOUT_MININEWSDETAILFRAGMENT = 89;

  private static final int LAYOUT_MININEWSROW = 90;

  private static final int LAYOUT_MINISECTIONFRAGMENT = 91;

  private static final int LAYOUT_MINISECTIONONMAPROW = 92;

  private static final int LAYOUT_MINISECTIONVIEWALLROW = 93;

  private static final int LAYOUT_MINITOURDETAILFRAGMENT = 94;

  private static final int LAYOUT_MINITOURDETAILHEADERROW = 95;

  private static final int LAYOUT_MINITOURDETAILSTOPROW = 96;

  private static final int LAYOUT_MINITOURMAPFRAGMENT = 97;

  private static final int LAYOUT_MINITOURMAPSECTIONSCELL = 98;

  private static final int LAYOUT_MINITOURROW = 99;

  /**
   * 103 follows the three mini_tour_step_* layouts at 100 to 102, again because tour_ sorts before
   * tours.
   */
  private static final int LAYOUT_MINITOURSFRAGMENT = 103;

  private static final int LAYOUT_MINITOURSTEPDIRECTIONFRAGMENT = 100;

  /**
   * 101 is the first number of the third block: (101 − 1) / 50 = 2. Its neighbour
   * mini_tour_step_direction_fragment at 100 stays in the second block, so layouts with related
   * names can end up in different switch methods.
   */
  private static final int LAYOUT_MINITOURSTEPFRAGMENT = 101;

  private static final int LAYOUT_MINITOURSTEPINFOFRAGMENT = 102;

  private static final int LAYOUT_MORECELL = 105;

  private static final int LAYOUT_NEARBYITEMCELL = 106;

  private static final int LAYOUT_NEARBYSECTIONCELL = 107;

  private static final int LAYOUT_NEWSITEMCELL = 108;

  private static final int LAYOUT_ONVIEWITEMCELL = 109;

  private static final int LAYOUT_OPENHOURROW = 110;

  private static final int LAYOUT_PERSONALTESTANSWER = 111;

  private static final int LAYOUT_SCAVENGERHUNTLEADERBOARDROW = 112;

  private static final int LAYOUT_SCAVENGERHUNTROW = 113;

  private static final int LAYOUT_SCAVENGERHUNTSTEPROW = 114;

  private static final int LAYOUT_SECTIONSHEAD = 115;

  private static final int LAYOUT_SECTIONSMAPPATHROW = 116;

  private static final int LAYOUT_SECTIONSROW = 117;

  private static final int LAYOUT_STUFFPICKROW = 118;

  private static final int LAYOUT_TOURDETAILDIRECTIONROW = 119;

  private static final int LAYOUT_TOURDETAILGEODIRECTIONROW = 120;

  private static final int LAYOUT_TOURDETAILITEMINFOROW = 121;

  private static final int LAYOUT_TOURDETAILROWHEADER = 122;

  private static final int LAYOUT_TOURDETAILTRANSITIONROW = 123;

  private static final int LAYOUT_TOURGUIDECELL = 124;

  /**
   * Numbered 127, after tour_stop_answer at 125 and tour_stops_cell at 126, even though its
   * constant is declared before both.
   */
  private static final int LAYOUT_TOURSITEMCELL = 127;

  private static final int LAYOUT_TOURSTOPANSWER = 125;

  private static final int LAYOUT_TOURSTOPSCELL = 126;

  private static final int LAYOUT_TRIVIALEADERBOARDROW = 128;

  private static final int LAYOUT_VIDEOCELL = 129;

  private static final int LAYOUT_VIDEOROW = 130;

  /**
   * 131 is the highest number. (131 − 1) / 50 = 2 keeps it in the third block, which could take
   * numbers up to 150 before the division yields 3, a value getDataBinder has no branch for.
   */
  private static final int LAYOUT_ZOOMINCELL = 131;

  /**
   * Keyed by layout resource ID and valued by local number. The capacity of 131 equals the number
   * of puts below, so the array does not need to grow while the static block runs.
   * SparseIntArray.get returns 0 for a key that was never put, and getDataBinder relies on that to
   * recognise layouts that are not registered here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(131);

  static {
    // Filled once when the class is initialised, before any method can run. The entries are added
    // in file-name order, and their values climb 1, 2, 3 up to 131 in that same order.
    // SparseIntArray keeps its keys sorted itself, so the order of the puts matters only for
    // reading the numbering, not for lookups.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.accept_tearms_dialog, LAYOUT_ACCEPTTEARMSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mini_app, LAYOUT_ACTIVITYMINIAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ar_list_row, LAYOUT_ARLISTROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.catalog_row, LAYOUT_CATALOGROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_donate, LAYOUT_DIALOGDONATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_keypad, LAYOUT_DIALOGKEYPAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_map, LAYOUT_DIALOGMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_tutorial, LAYOUT_DIALOGTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_tutorial_cell, LAYOUT_DIALOGTUTORIALCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dine_gifts_item_cell, LAYOUT_DINEGIFTSITEMCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explore_item_cell, LAYOUT_EXPLOREITEMCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.favorite_grid_cell, LAYOUT_FAVORITEGRIDCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feedback_dialog, LAYOUT_FEEDBACKDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feedback_info_dialog, LAYOUT_FEEDBACKINFODIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feedback_list_cell, LAYOUT_FEEDBACKLISTCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about, LAYOUT_FRAGMENTABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about_getting_here, LAYOUT_FRAGMENTABOUTGETTINGHERE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about_overview, LAYOUT_FRAGMENTABOUTOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_announcements, LAYOUT_FRAGMENTANNOUNCEMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_augmented_reality, LAYOUT_FRAGMENTAUGMENTEDREALITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_blackbaud_altru_membership_card, LAYOUT_FRAGMENTBLACKBAUDALTRUMEMBERSHIPCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_blackbaud_altru_membership_login, LAYOUT_FRAGMENTBLACKBAUDALTRUMEMBERSHIPLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dine_gifts, LAYOUT_FRAGMENTDINEGIFTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_event_time_details, LAYOUT_FRAGMENTEVENTTIMEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_events, LAYOUT_FRAGMENTEVENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_exhibits, LAYOUT_FRAGMENTEXHIBITS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_explore, LAYOUT_FRAGMENTEXPLORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_favorities_tours, LAYOUT_FRAGMENTFAVORITIESTOURS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_games, LAYOUT_FRAGMENTGAMES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_info, LAYOUT_FRAGMENTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_informed, LAYOUT_FRAGMENTINFORMED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_item_details, LAYOUT_FRAGMENTITEMDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_more, LAYOUT_FRAGMENTMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_nearby_tab_items, LAYOUT_FRAGMENTNEARBYTABITEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_nearby_tab_sections, LAYOUT_FRAGMENTNEARBYTABSECTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_nearby_tab_tours, LAYOUT_FRAGMENTNEARBYTABTOURS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_open_hours, LAYOUT_FRAGMENTOPENHOURS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_personality_test_intro, LAYOUT_FRAGMENTPERSONALITYTESTINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_personality_test_question, LAYOUT_FRAGMENTPERSONALITYTESTQUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_personality_test_result, LAYOUT_FRAGMENTPERSONALITYTESTRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scavenger_hunt_stop_result, LAYOUT_FRAGMENTSCAVENGERHUNTSTOPRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scavenger_hunts_game, LAYOUT_FRAGMENTSCAVENGERHUNTSGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scavenger_hunts_intro, LAYOUT_FRAGMENTSCAVENGERHUNTSINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scavenger_hunts_list, LAYOUT_FRAGMENTSCAVENGERHUNTSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scavenger_hunts_location, LAYOUT_FRAGMENTSCAVENGERHUNTSLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scavenger_leaderboard_intro, LAYOUT_FRAGMENTSCAVENGERLEADERBOARDINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_share, LAYOUT_FRAGMENTSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_staff_profile, LAYOUT_FRAGMENTSTAFFPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_staffpick_details, LAYOUT_FRAGMENTSTAFFPICKDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_todays, LAYOUT_FRAGMENTTODAYS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tour, LAYOUT_FRAGMENTTOUR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tour_details, LAYOUT_FRAGMENTTOURDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tour_guide, LAYOUT_FRAGMENTTOURGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tour_stop_directions, LAYOUT_FRAGMENTTOURSTOPDIRECTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tour_stop_learn, LAYOUT_FRAGMENTTOURSTOPLEARN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tour_stop_overview, LAYOUT_FRAGMENTTOURSTOPOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tour_stop_question, LAYOUT_FRAGMENTTOURSTOPQUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tour_stop_result, LAYOUT_FRAGMENTTOURSTOPRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tour_stops, LAYOUT_FRAGMENTTOURSTOPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tours, LAYOUT_FRAGMENTTOURS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trivia_leaderboard_intro, LAYOUT_FRAGMENTTRIVIALEADERBOARDINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video, LAYOUT_FRAGMENTVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_whats_nearby_tabs, LAYOUT_FRAGMENTWHATSNEARBYTABS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_item_cell, LAYOUT_GAMEITEMCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_bookmarks_row, LAYOUT_HOMEBOOKMARKSROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.info_row, LAYOUT_INFOROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.informed_item_cell, LAYOUT_INFORMEDITEMCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_details_horizontal_listview, LAYOUT_ITEMDETAILSHORIZONTALLISTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_details_item_cell, LAYOUT_ITEMDETAILSITEMCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_details_listview_headerrow, LAYOUT_ITEMDETAILSLISTVIEWHEADERROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_grid_list_cel, LAYOUT_ITEMGRIDLISTCEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_cell, LAYOUT_ITEMLISTCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_staff_picks, LAYOUT_ITEMSTAFFPICKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.menu_row, LAYOUT_MENUROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mini_catalog_fragment, LAYOUT_MINICATALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mini_category_item_row, LAYOUT_MINICATEGORYITEMROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mini_details_header_row, LAYOUT_MINIDETAILSHEADERROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mini_details_horizontal_listview, LAYOUT_MINIDETAILSHORIZONTALLISTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mini_details_item_cell, LAYOUT_MINIDETAILSITEMCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mini_event_detail_fragment, LAYOUT_MINIEVENTDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mini_events_fragment, LAYOUT_MINIEVENTSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mini_home_page_fragment, LAYOUT_MINIHOMEPAGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mini_html_fragment, LAYOUT_MINIHTMLFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mini_item_cell, LAYOUT_MINIITEMCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mini_item_detail_fragment, LAYOUT_MINIITEMDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mini_map_fragment, LAYOUT_MINIMAPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mini_more_fragment, LAYOUT_MINIMOREFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mini_news_detail_fragment, LAYOUT_MININEWSDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mini_news_row, LAYOUT_MININEWSROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mini_section_fragment, LAYOUT_MINISECTIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mini_section_on_map_row, LAYOUT_MINISECTIONONMAPROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mini_section_view_all_row, LAYOUT_MINISECTIONVIEWALLROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mini_tour_detail_fragment, LAYOUT_MINITOURDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mini_tour_detail_header_row, LAYOUT_MINITOURDETAILHEADERROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mini_tour_detail_stop_row, LAYOUT_MINITOURDETAILSTOPROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mini_tour_map_fragment, LAYOUT_MINITOURMAPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mini_tour_map_sections_cell, LAYOUT_MINITOURMAPSECTIONSCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mini_tour_row, LAYOUT_MINITOURROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mini_tour_step_direction_fragment, LAYOUT_MINITOURSTEPDIRECTIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mini_tour_step_fragment, LAYOUT_MINITOURSTEPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mini_tour_step_info_fragment, LAYOUT_MINITOURSTEPINFOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mini_tours_fragment, LAYOUT_MINITOURSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.miniapp_more_cell, LAYOUT_MINIAPPMORECELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.more_cell, LAYOUT_MORECELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nearby_item_cell, LAYOUT_NEARBYITEMCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nearby_section_cell, LAYOUT_NEARBYSECTIONCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.news_item_cell, LAYOUT_NEWSITEMCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.on_view_item_cell, LAYOUT_ONVIEWITEMCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.open_hour_row, LAYOUT_OPENHOURROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_test_answer, LAYOUT_PERSONALTESTANSWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scavenger_hunt_leaderboard_row, LAYOUT_SCAVENGERHUNTLEADERBOARDROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scavenger_hunt_row, LAYOUT_SCAVENGERHUNTROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scavenger_hunt_step_row, LAYOUT_SCAVENGERHUNTSTEPROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sections_head, LAYOUT_SECTIONSHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sections_map_path_row, LAYOUT_SECTIONSMAPPATHROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sections_row, LAYOUT_SECTIONSROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stuffpick_row, LAYOUT_STUFFPICKROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tour_detail_direction_row, LAYOUT_TOURDETAILDIRECTIONROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tour_detail_geo_direction_row, LAYOUT_TOURDETAILGEODIRECTIONROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tour_detail_iteminfo_row, LAYOUT_TOURDETAILITEMINFOROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tour_detail_row_header, LAYOUT_TOURDETAILROWHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tour_detail_transition_row, LAYOUT_TOURDETAILTRANSITIONROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tour_guide_cell, LAYOUT_TOURGUIDECELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tour_stop_answer, LAYOUT_TOURSTOPANSWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tour_stops_cell, LAYOUT_TOURSTOPSCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tours_item_cell, LAYOUT_TOURSITEMCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trivia_leaderboard_row, LAYOUT_TRIVIALEADERBOARDROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_cell, LAYOUT_VIDEOCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_row, LAYOUT_VIDEOROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zoom_in_cell, LAYOUT_ZOOMINCELL);
  }

  /**
   * Handles local numbers 1 to 50. Each case compares the view's tag with the one string its
   * layout is expected to carry, "layout/" plus the file name plus "_0". Only on an exact match
   * does it build that layout's binding from the component and the root view. Any other tag throws
   * IllegalArgumentException naming the layout and quoting the tag received. equals is called on
   * the literal, so a null tag would simply fail the match, though getDataBinder rejects null
   * first.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // The cases appear in numeric order, so fragment_event_time_details (25) comes before
    // fragment_events (26) here, even though their constants are declared the other way round.
    switch(internalId) {
      // Example: the resource ID of accept_tearms_dialog looks up to 1, and (1 − 1) / 50 = 0
      // selects this method. This case matches, and a tag of "layout/accept_tearms_dialog_0"
      // yields a new AcceptTearmsDialogBindingImpl.
      case  LAYOUT_ACCEPTTEARMSDIALOG: {
        if ("layout/accept_tearms_dialog_0".equals(tag)) {
          // The constructor receives the component exactly as it was passed into getDataBinder,
          // plus the root view whose tag was just matched; this method adds nothing of its own.
          return new AcceptTearmsDialogBindingImpl(component, view);
        }
        // Reached when the number matched a case but the tag did not, meaning the requested layout
        // and the view's own tag disagree. The call fails here instead of building a binding for a
        // view whose tag names another layout.
        throw new IllegalArgumentException("The tag for accept_tearms_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAIN: {
        // Number 2. Activity layouts share this method with dialogs, rows and cells, because the
        // grouping depends only on the number, not on what kind of screen the layout is.
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMINIAPP: {
        if ("layout/activity_mini_app_0".equals(tag)) {
          return new ActivityMiniAppBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mini_app is invalid. Received: " + tag);
      }
      case  LAYOUT_ARLISTROW: {
        if ("layout/ar_list_row_0".equals(tag)) {
          return new ArListRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ar_list_row is invalid. Received: " + tag);
      }
      case  LAYOUT_CATALOGROW: {
        if ("layout/catalog_row_0".equals(tag)) {
          return new CatalogRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for catalog_row is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGDONATE: {
        if ("layout/dialog_donate_0".equals(tag)) {
          return new DialogDonateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_donate is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGKEYPAD: {
        if ("layout/dialog_keypad_0".equals(tag)) {
          return new DialogKeypadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_keypad is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGMAP: {
        if ("layout/dialog_map_0".equals(tag)) {
          return new DialogMapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_map is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGTUTORIAL: {
        if ("layout/dialog_tutorial_0".equals(tag)) {
          return new DialogTutorialBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_tutorial is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGTUTORIALCELL: {
        if ("layout/dialog_tutorial_cell_0".equals(tag)) {
          return new DialogTutorialCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_tutorial_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_DINEGIFTSITEMCELL: {
        if ("layout/dine_gifts_item_cell_0".equals(tag)) {
          return new DineGiftsItemCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dine_gifts_item_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_EXPLOREITEMCELL: {
        if ("layout/explore_item_cell_0".equals(tag)) {
          return new ExploreItemCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for explore_item_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_FAVORITEGRIDCELL: {
        if ("layout/favorite_grid_cell_0".equals(tag)) {
          return new FavoriteGridCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for favorite_grid_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_FEEDBACKDIALOG: {
        if ("layout/feedback_dialog_0".equals(tag)) {
          return new FeedbackDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for feedback_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FEEDBACKINFODIALOG: {
        if ("layout/feedback_info_dialog_0".equals(tag)) {
          return new FeedbackInfoDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for feedback_info_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FEEDBACKLISTCELL: {
        if ("layout/feedback_list_cell_0".equals(tag)) {
          return new FeedbackListCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for feedback_list_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTABOUT: {
        if ("layout/fragment_about_0".equals(tag)) {
          return new FragmentAboutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTABOUTGETTINGHERE: {
        if ("layout/fragment_about_getting_here_0".equals(tag)) {
          return new FragmentAboutGettingHereBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_about_getting_here is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTABOUTOVERVIEW: {
        if ("layout/fragment_about_overview_0".equals(tag)) {
          return new FragmentAboutOverviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_about_overview is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTANNOUNCEMENTS: {
        if ("layout/fragment_announcements_0".equals(tag)) {
          return new FragmentAnnouncementsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_announcements is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAUGMENTEDREALITY: {
        if ("layout/fragment_augmented_reality_0".equals(tag)) {
          return new FragmentAugmentedRealityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_augmented_reality is invalid. Received: " + tag);
      }
      // The choice of constructor rests on the tag string alone. Renaming the layout file would
      // change the R.layout field, this tag literal, the error text, the static-block entry and
      // the reverse-map key, all of which must stay in step for the binding to be found.
      case  LAYOUT_FRAGMENTBLACKBAUDALTRUMEMBERSHIPCARD: {
        if ("layout/fragment_blackbaud_altru_membership_card_0".equals(tag)) {
          return new FragmentBlackbaudAltruMembershipCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_blackbaud_altru_membership_card is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBLACKBAUDALTRUMEMBERSHIPLOGIN: {
        if ("layout/fragment_blackbaud_altru_membership_login_0".equals(tag)) {
          return new FragmentBlackbaudAltruMembershipLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_blackbaud_altru_membership_login is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDINEGIFTS: {
        if ("layout/fragment_dine_gifts_0".equals(tag)) {
          return new FragmentDineGiftsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dine_gifts is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEVENTTIMEDETAILS: {
        if ("layout/fragment_event_time_details_0".equals(tag)) {
          return new FragmentEventTimeDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_event_time_details is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEVENTS: {
        if ("layout/fragment_events_0".equals(tag)) {
          return new FragmentEventsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_events is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEXHIBITS: {
        if ("layout/fragment_exhibits_0".equals(tag)) {
          return new FragmentExhibitsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_exhibits is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEXPLORE: {
        if ("layout/fragment_explore_0".equals(tag)) {
          return new FragmentExploreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_explore is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFAVORITIESTOURS: {
        if ("layout/fragment_favorities_tours_0".equals(tag)) {
          return new FragmentFavoritiesToursBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_favorities_tours is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGAMES: {
        if ("layout/fragment_games_0".equals(tag)) {
          return new FragmentGamesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_games is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINFO: {
        if ("layout/fragment_info_0".equals(tag)) {
          return new FragmentInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_info is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINFORMED: {
        if ("layout/fragment_informed_0".equals(tag)) {
          return new FragmentInformedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_informed is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTITEMDETAILS: {
        if ("layout/fragment_item_details_0".equals(tag)) {
          return new FragmentItemDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_item_details is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMORE: {
        if ("layout/fragment_more_0".equals(tag)) {
          return new FragmentMoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_more is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNEARBYTABITEMS: {
        if ("layout/fragment_nearby_tab_items_0".equals(tag)) {
          return new FragmentNearbyTabItemsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_nearby_tab_items is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNEARBYTABSECTIONS: {
        if ("layout/fragment_nearby_tab_sections_0".equals(tag)) {
          return new FragmentNearbyTabSectionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_nearby_tab_sections is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNEARBYTABTOURS: {
        if ("layout/fragment_nearby_tab_tours_0".equals(tag)) {
          return new FragmentNearbyTabToursBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_nearby_tab_tours is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOPENHOURS: {
        if ("layout/fragment_open_hours_0".equals(tag)) {
          return new FragmentOpenHoursBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_open_hours is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPERSONALITYTESTINTRO: {
        if ("layout/fragment_personality_test_intro_0".equals(tag)) {
          return new FragmentPersonalityTestIntroBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_personality_test_intro is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPERSONALITYTESTQUESTION: {
        if ("layout/fragment_personality_test_question_0".equals(tag)) {
          return new FragmentPersonalityTestQuestionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_personality_test_question is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPERSONALITYTESTRESULT: {
        if ("layout/fragment_personality_test_result_0".equals(tag)) {
          return new FragmentPersonalityTestResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_personality_test_result is invalid. Received: " + tag);
      }
      // The textual order of the cases has no effect on which one runs. A switch jumps straight to
      // the label equal to internalId, so this case for 42 could sit anywhere in the method.
      case  LAYOUT_FRAGMENTSCAVENGERHUNTSTOPRESULT: {
        if ("layout/fragment_scavenger_hunt_stop_result_0".equals(tag)) {
          return new FragmentScavengerHuntStopResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_scavenger_hunt_stop_result is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSCAVENGERHUNTSGAME: {
        if ("layout/fragment_scavenger_hunts_game_0".equals(tag)) {
          return new FragmentScavengerHuntsGameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_scavenger_hunts_game is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSCAVENGERHUNTSINTRO: {
        if ("layout/fragment_scavenger_hunts_intro_0".equals(tag)) {
          return new FragmentScavengerHuntsIntroBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_scavenger_hunts_intro is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSCAVENGERHUNTSLIST: {
        if ("layout/fragment_scavenger_hunts_list_0".equals(tag)) {
          return new FragmentScavengerHuntsListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_scavenger_hunts_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSCAVENGERHUNTSLOCATION: {
        if ("layout/fragment_scavenger_hunts_location_0".equals(tag)) {
          return new FragmentScavengerHuntsLocationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_scavenger_hunts_location is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSCAVENGERLEADERBOARDINTRO: {
        if ("layout/fragment_scavenger_leaderboard_intro_0".equals(tag)) {
          return new FragmentScavengerLeaderboardIntroBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_scavenger_leaderboard_intro is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSHARE: {
        if ("layout/fragment_share_0".equals(tag)) {
          return new FragmentShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_share is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTAFFPROFILE: {
        if ("layout/fragment_staff_profile_0".equals(tag)) {
          return new FragmentStaffProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_staff_profile is invalid. Received: " + tag);
      }
      // Last case of this method, number 50. Numbers above 50 never arrive here from
      // getDataBinder, because the division sends them to the later methods.
      case  LAYOUT_FRAGMENTSTAFFPICKDETAILS: {
        if ("layout/fragment_staffpick_details_0".equals(tag)) {
          return new FragmentStaffpickDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_staffpick_details is invalid. Received: " + tag);
      }
    }
    // Reached only if internalId matches no case above. Every number from 1 to 50 has a case, so a
    // call routed here by getDataBinder never ends on this line; a direct call with a number
    // outside that range would.
    return null;
  }

  /**
   * Handles 51 to 100, the second block. It covers 25 of the 28 mini_ layouts; the remaining
   * three, numbered 101 to 103, sit in internalGetViewDataBinding2. Each case follows the same
   * rule of one exact tag, one binding class, otherwise IllegalArgumentException.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Example: fragment_todays is 51, so (51 − 1) / 50 = 1 lands here, and the tag must read
      // "layout/fragment_todays_0". If the view instead carried the tag of fragment_tour, this
      // case would still be chosen and would throw. The number, not the tag, picks the case, so
      // the call never moves on to case 52.
      case  LAYOUT_FRAGMENTTODAYS: {
        if ("layout/fragment_todays_0".equals(tag)) {
          return new FragmentTodaysBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_todays is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTOUR: {
        if ("layout/fragment_tour_0".equals(tag)) {
          return new FragmentTourBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tour is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTOURDETAILS: {
        if ("layout/fragment_tour_details_0".equals(tag)) {
          return new FragmentTourDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tour_details is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTOURGUIDE: {
        if ("layout/fragment_tour_guide_0".equals(tag)) {
          return new FragmentTourGuideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tour_guide is invalid. Received: " + tag);
      }
      // The six fragment_tour_stop_* cases, 55 to 60, each accept only their own tag. A view from
      // one tour-stop layout cannot be bound with another's class even though their names share a
      // prefix.
      case  LAYOUT_FRAGMENTTOURSTOPDIRECTIONS: {
        if ("layout/fragment_tour_stop_directions_0".equals(tag)) {
          return new FragmentTourStopDirectionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tour_stop_directions is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTOURSTOPLEARN: {
        if ("layout/fragment_tour_stop_learn_0".equals(tag)) {
          return new FragmentTourStopLearnBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tour_stop_learn is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTOURSTOPOVERVIEW: {
        if ("layout/fragment_tour_stop_overview_0".equals(tag)) {
          return new FragmentTourStopOverviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tour_stop_overview is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTOURSTOPQUESTION: {
        if ("layout/fragment_tour_stop_question_0".equals(tag)) {
          return new FragmentTourStopQuestionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tour_stop_question is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTOURSTOPRESULT: {
        if ("layout/fragment_tour_stop_result_0".equals(tag)) {
          return new FragmentTourStopResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tour_stop_result is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTOURSTOPS: {
        if ("layout/fragment_tour_stops_0".equals(tag)) {
          return new FragmentTourStopsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tour_stops is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTOURS: {
        if ("layout/fragment_tours_0".equals(tag)) {
          return new FragmentToursBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tours is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTRIVIALEADERBOARDINTRO: {
        if ("layout/fragment_trivia_leaderboard_intro_0".equals(tag)) {
          return new FragmentTriviaLeaderboardIntroBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_trivia_leaderboard_intro is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVIDEO: {
        if ("layout/fragment_video_0".equals(tag)) {
          return new FragmentVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWHATSNEARBYTABS: {
        if ("layout/fragment_whats_nearby_tabs_0".equals(tag)) {
          return new FragmentWhatsNearbyTabsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_whats_nearby_tabs is invalid. Received: " + tag);
      }
      case  LAYOUT_GAMEITEMCELL: {
        if ("layout/game_item_cell_0".equals(tag)) {
          return new GameItemCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for game_item_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEBOOKMARKSROW: {
        if ("layout/home_bookmarks_row_0".equals(tag)) {
          return new HomeBookmarksRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_bookmarks_row is invalid. Received: " + tag);
      }
      case  LAYOUT_INFOROW: {
        if ("layout/info_row_0".equals(tag)) {
          return new InfoRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for info_row is invalid. Received: " + tag);
      }
      case  LAYOUT_INFORMEDITEMCELL: {
        if ("layout/informed_item_cell_0".equals(tag)) {
          return new InformedItemCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for informed_item_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDETAILSHORIZONTALLISTVIEW: {
        // item_details_horizontal_listview (69) and mini_details_horizontal_listview (79) have
        // separate cases and separate binding classes. The item_ or mini_ prefix in the tag
        // decides which constructor accepts a view.
        if ("layout/item_details_horizontal_listview_0".equals(tag)) {
          return new ItemDetailsHorizontalListviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_details_horizontal_listview is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDETAILSITEMCELL: {
        if ("layout/item_details_item_cell_0".equals(tag)) {
          return new ItemDetailsItemCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_details_item_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDETAILSLISTVIEWHEADERROW: {
        if ("layout/item_details_listview_headerrow_0".equals(tag)) {
          return new ItemDetailsListviewHeaderrowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_details_listview_headerrow is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGRIDLISTCEL: {
        if ("layout/item_grid_list_cel_0".equals(tag)) {
          return new ItemGridListCelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_grid_list_cel is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLISTCELL: {
        if ("layout/item_list_cell_0".equals(tag)) {
          return new ItemListCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_list_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSTAFFPICKS: {
        if ("layout/item_staff_picks_0".equals(tag)) {
          return new ItemStaffPicksBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_staff_picks is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUROW: {
        if ("layout/menu_row_0".equals(tag)) {
          return new MenuRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for menu_row is invalid. Received: " + tag);
      }
      case  LAYOUT_MINICATALOGFRAGMENT: {
        if ("layout/mini_catalog_fragment_0".equals(tag)) {
          return new MiniCatalogFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mini_catalog_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MINICATEGORYITEMROW: {
        if ("layout/mini_category_item_row_0".equals(tag)) {
          return new MiniCategoryItemRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mini_category_item_row is invalid. Received: " + tag);
      }
      case  LAYOUT_MINIDETAILSHEADERROW: {
        if ("layout/mini_details_header_row_0".equals(tag)) {
          return new MiniDetailsHeaderRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mini_details_header_row is invalid. Received: " + tag);
      }
      case  LAYOUT_MINIDETAILSHORIZONTALLISTVIEW: {
        if ("layout/mini_details_horizontal_listview_0".equals(tag)) {
          return new MiniDetailsHorizontalListviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mini_details_horizontal_listview is invalid. Received: " + tag);
      }
      case  LAYOUT_MINIDETAILSITEMCELL: {
        if ("layout/mini_details_item_cell_0".equals(tag)) {
          return new MiniDetailsItemCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mini_details_item_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_MINIEVENTDETAILFRAGMENT: {
        if ("layout/mini_event_detail_fragment_0".equals(tag)) {
          return new MiniEventDetailFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mini_event_detail_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MINIEVENTSFRAGMENT: {
        if ("layout/mini_events_fragment_0".equals(tag)) {
          return new MiniEventsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mini_events_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MINIHOMEPAGEFRAGMENT: {
        if ("layout/mini_home_page_fragment_0".equals(tag)) {
          return new MiniHomePageFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mini_home_page_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MINIHTMLFRAGMENT: {
        if ("layout/mini_html_fragment_0".equals(tag)) {
          return new MiniHtmlFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mini_html_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MINIITEMCELL: {
        if ("layout/mini_item_cell_0".equals(tag)) {
          return new MiniItemCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mini_item_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_MINIITEMDETAILFRAGMENT: {
        if ("layout/mini_item_detail_fragment_0".equals(tag)) {
          return new MiniItemDetailFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mini_item_detail_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MINIMAPFRAGMENT: {
        if ("layout/mini_map_fragment_0".equals(tag)) {
          return new MiniMapFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mini_map_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MINIMOREFRAGMENT: {
        if ("layout/mini_more_fragment_0".equals(tag)) {
          return new MiniMoreFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mini_more_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MININEWSDETAILFRAGMENT: {
        if ("layout/mini_news_detail_fragment_0".equals(tag)) {
          return new MiniNewsDetailFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mini_news_detail_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MININEWSROW: {
        if ("layout/mini_news_row_0".equals(tag)) {
          return new MiniNewsRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mini_news_row is invalid. Received: " + tag);
      }
      case  LAYOUT_MINISECTIONFRAGMENT: {
        if ("layout/mini_section_fragment_0".equals(tag)) {
          return new MiniSectionFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mini_section_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MINISECTIONONMAPROW: {
        if ("layout/mini_section_on_map_row_0".equals(tag)) {
          return new MiniSectionOnMapRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mini_section_on_map_row is invalid. Received: " + tag);
      }
      case  LAYOUT_MINISECTIONVIEWALLROW: {
        if ("layout/mini_section_view_all_row_0".equals(tag)) {
          return new MiniSectionViewAllRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mini_section_view_all_row is invalid. Received: " + tag);
      }
      case  LAYOUT_MINITOURDETAILFRAGMENT: {
        if ("layout/mini_tour_detail_fragment_0".equals(tag)) {
          return new MiniTourDetailFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mini_tour_detail_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MINITOURDETAILHEADERROW: {
        if ("layout/mini_tour_detail_header_row_0".equals(tag)) {
          return new MiniTourDetailHeaderRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mini_tour_detail_header_row is invalid. Received: " + tag);
      }
      case  LAYOUT_MINITOURDETAILSTOPROW: {
        if ("layout/mini_tour_detail_stop_row_0".equals(tag)) {
          return new MiniTourDetailStopRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mini_tour_detail_stop_row is invalid. Received: " + tag);
      }
      case  LAYOUT_MINITOURMAPFRAGMENT: {
        if ("layout/mini_tour_map_fragment_0".equals(tag)) {
          return new MiniTourMapFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mini_tour_map_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MINITOURMAPSECTIONSCELL: {
        if ("layout/mini_tour_map_sections_cell_0".equals(tag)) {
          return new MiniTourMapSectionsCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mini_tour_map_sections_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_MINITOURROW: {
        if ("layout/mini_tour_row_0".equals(tag)) {
          return new MiniTourRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mini_tour_row is invalid. Received: " + tag);
      }
      // Case 100 is the last number this method can receive, since 101 gives (101 − 1) / 50 = 2.
      // mini_tour_step_fragment, which follows it by name, is therefore handled in
      // internalGetViewDataBinding2.
      case  LAYOUT_MINITOURSTEPDIRECTIONFRAGMENT: {
        if ("layout/mini_tour_step_direction_fragment_0".equals(tag)) {
          return new MiniTourStepDirectionFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mini_tour_step_direction_fragment is invalid. Received: " + tag);
      }
    }
    // Every number from 51 to 100 has a case above, so getDataBinder never reaches this null. A
    // direct call with a number outside that range would.
    return null;
  }

  /**
   * Handles numbers 101 to 131, the last 31 layouts. The division in getDataBinder would also
   * route 132 to 150 here, but such numbers have no case and would end on the null below. A number
   * of 151 or more gives a quotient of 3, which getDataBinder has no branch for.
   */
  private final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // If the caller asked for mini_tour_step_fragment but the view is tagged
      // "layout/mini_tour_step_info_fragment_0", the number 101 still selects this case. equals
      // then fails, and the exception message shows the tag received, which makes the mismatch
      // visible.
      case  LAYOUT_MINITOURSTEPFRAGMENT: {
        if ("layout/mini_tour_step_fragment_0".equals(tag)) {
          return new MiniTourStepFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mini_tour_step_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MINITOURSTEPINFOFRAGMENT: {
        if ("layout/mini_tour_step_info_fragment_0".equals(tag)) {
          return new MiniTourStepInfoFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mini_tour_step_info_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MINITOURSFRAGMENT: {
        if ("layout/mini_tours_fragment_0".equals(tag)) {
          return new MiniToursFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mini_tours_fragment is invalid. Received: " + tag);
      }
      // miniapp_more_cell (104) sits between mini_tours_fragment (103) and more_cell (105). Its
      // tag differs from more_cell's only by the miniapp_ prefix, and the exact string match keeps
      // MiniappMoreCellBindingImpl and MoreCellBindingImpl apart.
      case  LAYOUT_MINIAPPMORECELL: {
        if ("layout/miniapp_more_cell_0".equals(tag)) {
          return new MiniappMoreCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for miniapp_more_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_MORECELL: {
        if ("layout/more_cell_0".equals(tag)) {
          return new MoreCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for more_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_NEARBYITEMCELL: {
        if ("layout/nearby_item_cell_0".equals(tag)) {
          return new NearbyItemCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nearby_item_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_NEARBYSECTIONCELL: {
        if ("layout/nearby_section_cell_0".equals(tag)) {
          return new NearbySectionCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nearby_section_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWSITEMCELL: {
        if ("layout/news_item_cell_0".equals(tag)) {
          return new NewsItemCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for news_item_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_ONVIEWITEMCELL: {
        if ("layout/on_view_item_cell_0".equals(tag)) {
          return new OnViewItemCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for on_view_item_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_OPENHOURROW: {
        if ("layout/open_hour_row_0".equals(tag)) {
          return new OpenHourRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for open_hour_row is invalid. Received: " + tag);
      }
      case  LAYOUT_PERSONALTESTANSWER: {
        if ("layout/personal_test_answer_0".equals(tag)) {
          return new PersonalTestAnswerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for personal_test_answer is invalid. Received: " + tag);
      }
      case  LAYOUT_SCAVENGERHUNTLEADERBOARDROW: {
        if ("layout/scavenger_hunt_leaderboard_row_0".equals(tag)) {
          return new ScavengerHuntLeaderboardRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for scavenger_hunt_leaderboard_row is invalid. Received: " + tag);
      }
      case  LAYOUT_SCAVENGERHUNTROW: {
        if ("layout/scavenger_hunt_row_0".equals(tag)) {
          return new ScavengerHuntRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for scavenger_hunt_row is invalid. Received: " + tag);
      }
      case  LAYOUT_SCAVENGERHUNTSTEPROW: {
        if ("layout/scavenger_hunt_step_row_0".equals(tag)) {
          return new ScavengerHuntStepRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for scavenger_hunt_step_row is invalid. Received: " + tag);
      }
      case  LAYOUT_SECTIONSHEAD: {
        if ("layout/sections_head_0".equals(tag)) {
          return new SectionsHeadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sections_head is invalid. Received: " + tag);
      }
      case  LAYOUT_SECTIONSMAPPATHROW: {
        if ("layout/sections_map_path_row_0".equals(tag)) {
          return new SectionsMapPathRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sections_map_path_row is invalid. Received: " + tag);
      }
      case  LAYOUT_SECTIONSROW: {
        if ("layout/sections_row_0".equals(tag)) {
          return new SectionsRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sections_row is invalid. Received: " + tag);
      }
      case  LAYOUT_STUFFPICKROW: {
        if ("layout/stuffpick_row_0".equals(tag)) {
          return new StuffpickRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for stuffpick_row is invalid. Received: " + tag);
      }
      case  LAYOUT_TOURDETAILDIRECTIONROW: {
        if ("layout/tour_detail_direction_row_0".equals(tag)) {
          return new TourDetailDirectionRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tour_detail_direction_row is invalid. Received: " + tag);
      }
      case  LAYOUT_TOURDETAILGEODIRECTIONROW: {
        if ("layout/tour_detail_geo_direction_row_0".equals(tag)) {
          return new TourDetailGeoDirectionRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tour_detail_geo_direction_row is invalid. Received: " + tag);
      }
      case  LAYOUT_TOURDETAILITEMINFOROW: {
        if ("layout/tour_detail_iteminfo_row_0".equals(tag)) {
          return new TourDetailIteminfoRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tour_detail_iteminfo_row is invalid. Received: " + tag);
      }
      case  LAYOUT_TOURDETAILROWHEADER: {
        if ("layout/tour_detail_row_header_0".equals(tag)) {
          return new TourDetailRowHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tour_detail_row_header is invalid. Received: " + tag);
      }
      case  LAYOUT_TOURDETAILTRANSITIONROW: {
        if ("layout/tour_detail_transition_row_0".equals(tag)) {
          return new TourDetailTransitionRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tour_detail_transition_row is invalid. Received: " + tag);
      }
      case  LAYOUT_TOURGUIDECELL: {
        if ("layout/tour_guide_cell_0".equals(tag)) {
          return new TourGuideCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tour_guide_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_TOURSTOPANSWER: {
        if ("layout/tour_stop_answer_0".equals(tag)) {
          return new TourStopAnswerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tour_stop_answer is invalid. Received: " + tag);
      }
      case  LAYOUT_TOURSTOPSCELL: {
        if ("layout/tour_stops_cell_0".equals(tag)) {
          return new TourStopsCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tour_stops_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_TOURSITEMCELL: {
        if ("layout/tours_item_cell_0".equals(tag)) {
          return new ToursItemCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tours_item_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_TRIVIALEADERBOARDROW: {
        if ("layout/trivia_leaderboard_row_0".equals(tag)) {
          return new TriviaLeaderboardRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for trivia_leaderboard_row is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOCELL: {
        if ("layout/video_cell_0".equals(tag)) {
          return new VideoCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for video_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOROW: {
        if ("layout/video_row_0".equals(tag)) {
          return new VideoRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for video_row is invalid. Received: " + tag);
      }
      // Last case, number 131, the highest value stored in INTERNAL_LAYOUT_ID_LOOKUP.
      case  LAYOUT_ZOOMINCELL: {
        if ("layout/zoom_in_cell_0".equals(tag)) {
          return new ZoomInCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for zoom_in_cell is invalid. Received: " + tag);
      }
    }
    // Not reached from getDataBinder with the current numbers, because each of 101 to 131 has a
    // case above. Only a number this method has no case for would end here.
    return null;
  }

  /**
   * Entry point for a single root view: the caller passes the layout's resource ID. The method
   * returns a new binding attached to that view, or null if the resource ID is not one of the 131
   * registered layouts. It throws if the view's tag is missing or names a different layout. The
   * work is a map lookup, a division to pick the switch method and one string comparison. Nothing
   * is cached, so each successful call builds a fresh binding object.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key that was never put, so a resource ID that is not
    // registered here becomes 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive numbers go on. 0 skips to the null at the end, so an unregistered layout
    // passes without an exception and the caller can look elsewhere.
    if(localizedLayoutId > 0) {
      // The tag is read once and handed on, so the switch method compares the same object that was
      // just checked for null.
      final Object tag = view.getTag();
      // A missing tag is rejected before dispatch with a plain RuntimeException. This is separate
      // from the IllegalArgumentException thrown later for a tag that is present but belongs to
      // another layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are split into groups of 50 to keep each lookup method small
      switch((localizedLayoutId - 1) / 50) {
        // Integer division on the number minus one: 1 gives 0 / 50 = 0 and 50 gives 49 / 50 = 0,
        // so this case covers 1 to 50. Subtracting one is what keeps 50 in this block, since 50 /
        // 50 on its own would be 1.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // 51 gives 50 / 50 = 1 and 100 gives 99 / 50 = 1, so this branch covers 51 to 100.
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        // 101 gives 100 / 50 = 2 and 131 gives 130 / 50 = 2. A quotient of 3 or more has no case,
        // so any number above 150 would fall through to the null below.
        case 2: {
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for unregistered resource IDs. It would also be reached for a quotient outside 0 to
    // 2, which the current numbers 1 to 131 never produce.
    return null;
  }

  /**
   * Overload taking an array of views for one layout. For a registered layout it requires only
   * that views[0] carries a tag. On every path that does not throw it returns null, so none of the
   * 131 layouts here gets a binding through this method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before the lookup. This also keeps the views[0] read below
    // from indexing into an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view overload, where 0 means the layout is not registered.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, with the same message as the single-view overload.
      // The other entries in the array are not read.
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Works in the reverse direction, from a tag such as "layout/fragment_tour_0" to its R.layout
   * resource ID, by exact key in InnerLayoutIdLookup. The result is 0 for a null tag, 0 for a tag
   * that is not registered, and the resource ID otherwise, so a caller only needs to test for 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returns before the map is touched. A lookup with a null key would also miss, since no null
    // key is ever put.
    if (tag == null) {
      return 0;
    }
    // The map stores boxed Integer values, and get returns null for a missing key. The next line
    // turns that null into 0 instead of letting auto-unboxing throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable number into its name through InnerBrLookup. Numbers 0 to 20 are
   * registered.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // No check follows. SparseArray.get returns null for an unregistered number, and that null is
    // passed straight back instead of raising an exception.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on each call holding one freshly constructed mapper from the library's
   * baseAdapters package. That mapper is handed to the data binding library alongside this one, so
   * a lookup that this class answers with null or 0 can still be resolved there.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single element added on the next line.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the names of binding variables keyed by number. The names after "_all" at 0 are in
   * alphabetical order. Because the table lives in its own nested class, Java builds it only when
   * convertBrIdToString first uses it, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 21 equals the number of entries added below, 0 through 20.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(21);

    static {
      // "_all" is the only name starting with an underscore, and '_' (95) sorts before 'a' (97).
      // That is why it takes 0, ahead of the alphabetical list from "about" at 1 to "video" at 20.
      sKeys.put(0, "_all");
      sKeys.put(1, "about");
      sKeys.put(2, "catalog");
      sKeys.put(3, "email");
      sKeys.put(4, "info");
      sKeys.put(5, "item");
      sKeys.put(6, "itemlabel");
      sKeys.put(7, "listener");
      sKeys.put(8, "menu");
      sKeys.put(9, "message");
      sKeys.put(10, "name");
      sKeys.put(11, "pos");
      sKeys.put(12, "positive");
      sKeys.put(13, "presenter");
      sKeys.put(14, "profile");
      sKeys.put(15, "share");
      sKeys.put(16, "site");
      sKeys.put(17, "staff");
      sKeys.put(18, "text");
      sKeys.put(19, "tour");
      sKeys.put(20, "video");
    }
  }

  /**
   * Maps each tag string to its layout resource ID for getLayoutId, the inverse of the tag checks
   * in the switch methods. It holds the same 131 layouts as INTERNAL_LAYOUT_ID_LOOKUP. Like
   * InnerBrLookup, it is built only when first used.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds the requested capacity of 131 up to a table of 256 buckets, the next power of
     * two. With the default load factor of 0.75 the resize threshold is 192, so the 131 puts below
     * never cause a resize after the table is first allocated.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(131);

    static {
      // Every key follows the pattern "layout/" plus the file name plus "_0", the same literal
      // that this layout's switch case compares against. A tag accepted by getDataBinder therefore
      // also resolves here to the resource ID that getDataBinder was called with.
      sKeys.put("layout/accept_tearms_dialog_0", R.layout.accept_tearms_dialog);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_mini_app_0", R.layout.activity_mini_app);
      sKeys.put("layout/ar_list_row_0", R.layout.ar_list_row);
      sKeys.put("layout/catalog_row_0", R.layout.catalog_row);
      sKeys.put("layout/dialog_donate_0", R.layout.dialog_donate);
      sKeys.put("layout/dialog_keypad_0", R.layout.dialog_keypad);
      sKeys.put("layout/dialog_map_0", R.layout.dialog_map);
      sKeys.put("layout/dialog_tutorial_0", R.layout.dialog_tutorial);
      sKeys.put("layout/dialog_tutorial_cell_0", R.layout.dialog_tutorial_cell);
      sKeys.put("layout/dine_gifts_item_cell_0", R.layout.dine_gifts_item_cell);
      sKeys.put("layout/explore_item_cell_0", R.layout.explore_item_cell);
      sKeys.put("layout/favorite_grid_cell_0", R.layout.favorite_grid_cell);
      sKeys.put("layout/feedback_dialog_0", R.layout.feedback_dialog);
      sKeys.put("layout/feedback_info_dialog_0", R.layout.feedback_info_dialog);
      sKeys.put("layout/feedback_list_cell_0", R.layout.feedback_list_cell);
      sKeys.put("layout/fragment_about_0", R.layout.fragment_about);
      sKeys.put("layout/fragment_about_getting_here_0", R.layout.fragment_about_getting_here);
      sKeys.put("layout/fragment_about_overview_0", R.layout.fragment_about_overview);
      sKeys.put("layout/fragment_announcements_0", R.layout.fragment_announcements);
      sKeys.put("layout/fragment_augmented_reality_0", R.layout.fragment_augmented_reality);
      sKeys.put("layout/fragment_blackbaud_altru_membership_card_0", R.layout.fragment_blackbaud_altru_membership_card);
      sKeys.put("layout/fragment_blackbaud_altru_membership_login_0", R.layout.fragment_blackbaud_altru_membership_login);
      sKeys.put("layout/fragment_dine_gifts_0", R.layout.fragment_dine_gifts);
      sKeys.put("layout/fragment_event_time_details_0", R.layout.fragment_event_time_details);
      sKeys.put("layout/fragment_events_0", R.layout.fragment_events);
      sKeys.put("layout/fragment_exhibits_0", R.layout.fragment_exhibits);
      sKeys.put("layout/fragment_explore_0", R.layout.fragment_explore);
      sKeys.put("layout/fragment_favorities_tours_0", R.layout.fragment_favorities_tours);
      sKeys.put("layout/fragment_games_0", R.layout.fragment_games);
      sKeys.put("layout/fragment_info_0", R.layout.fragment_info);
      sKeys.put("layout/fragment_informed_0", R.layout.fragment_informed);
      sKeys.put("layout/fragment_item_details_0", R.layout.fragment_item_details);
      sKeys.put("layout/fragment_more_0", R.layout.fragment_more);
      sKeys.put("layout/fragment_nearby_tab_items_0", R.layout.fragment_nearby_tab_items);
      sKeys.put("layout/fragment_nearby_tab_sections_0", R.layout.fragment_nearby_tab_sections);
      sKeys.put("layout/fragment_nearby_tab_tours_0", R.layout.fragment_nearby_tab_tours);
      sKeys.put("layout/fragment_open_hours_0", R.layout.fragment_open_hours);
      sKeys.put("layout/fragment_personality_test_intro_0", R.layout.fragment_personality_test_intro);
      sKeys.put("layout/fragment_personality_test_question_0", R.layout.fragment_personality_test_question);
      sKeys.put("layout/fragment_personality_test_result_0", R.layout.fragment_personality_test_result);
      sKeys.put("layout/fragment_scavenger_hunt_stop_result_0", R.layout.fragment_scavenger_hunt_stop_result);
      sKeys.put("layout/fragment_scavenger_hunts_game_0", R.layout.fragment_scavenger_hunts_game);
      sKeys.put("layout/fragment_scavenger_hunts_intro_0", R.layout.fragment_scavenger_hunts_intro);
      sKeys.put("layout/fragment_scavenger_hunts_list_0", R.layout.fragment_scavenger_hunts_list);
      sKeys.put("layout/fragment_scavenger_hunts_location_0", R.layout.fragment_scavenger_hunts_location);
      sKeys.put("layout/fragment_scavenger_leaderboard_intro_0", R.layout.fragment_scavenger_leaderboard_intro);
      sKeys.put("layout/fragment_share_0", R.layout.fragment_share);
      sKeys.put("layout/fragment_staff_profile_0", R.layout.fragment_staff_profile);
      sKeys.put("layout/fragment_staffpick_details_0", R.layout.fragment_staffpick_details);
      sKeys.put("layout/fragment_todays_0", R.layout.fragment_todays);
      sKeys.put("layout/fragment_tour_0", R.layout.fragment_tour);
      sKeys.put("layout/fragment_tour_details_0", R.layout.fragment_tour_details);
      sKeys.put("layout/fragment_tour_guide_0", R.layout.fragment_tour_guide);
      sKeys.put("layout/fragment_tour_stop_directions_0", R.layout.fragment_tour_stop_directions);
      sKeys.put("layout/fragment_tour_stop_learn_0", R.layout.fragment_tour_stop_learn);
      sKeys.put("layout/fragment_tour_stop_overview_0", R.layout.fragment_tour_stop_overview);
      sKeys.put("layout/fragment_tour_stop_question_0", R.layout.fragment_tour_stop_question);
      sKeys.put("layout/fragment_tour_stop_result_0", R.layout.fragment_tour_stop_result);
      sKeys.put("layout/fragment_tour_stops_0", R.layout.fragment_tour_stops);
      sKeys.put("layout/fragment_tours_0", R.layout.fragment_tours);
      sKeys.put("layout/fragment_trivia_leaderboard_intro_0", R.layout.fragment_trivia_leaderboard_intro);
      sKeys.put("layout/fragment_video_0", R.layout.fragment_video);
      sKeys.put("layout/fragment_whats_nearby_tabs_0", R.layout.fragment_whats_nearby_tabs);
      sKeys.put("layout/game_item_cell_0", R.layout.game_item_cell);
      sKeys.put("layout/home_bookmarks_row_0", R.layout.home_bookmarks_row);
      sKeys.put("layout/info_row_0", R.layout.info_row);
      sKeys.put("layout/informed_item_cell_0", R.layout.informed_item_cell);
      sKeys.put("layout/item_details_horizontal_listview_0", R.layout.item_details_horizontal_listview);
      sKeys.put("layout/item_details_item_cell_0", R.layout.item_details_item_cell);
      sKeys.put("layout/item_details_listview_headerrow_0", R.layout.item_details_listview_headerrow);
      sKeys.put("layout/item_grid_list_cel_0", R.layout.item_grid_list_cel);
      sKeys.put("layout/item_list_cell_0", R.layout.item_list_cell);
      sKeys.put("layout/item_staff_picks_0", R.layout.item_staff_picks);
      sKeys.put("layout/menu_row_0", R.layout.menu_row);
      sKeys.put("layout/mini_catalog_fragment_0", R.layout.mini_catalog_fragment);
      sKeys.put("layout/mini_category_item_row_0", R.layout.mini_category_item_row);
      sKeys.put("layout/mini_details_header_row_0", R.layout.mini_details_header_row);
      sKeys.put("layout/mini_details_horizontal_listview_0", R.layout.mini_details_horizontal_listview);
      sKeys.put("layout/mini_details_item_cell_0", R.layout.mini_details_item_cell);
      sKeys.put("layout/mini_event_detail_fragment_0", R.layout.mini_event_detail_fragment);
      sKeys.put("layout/mini_events_fragment_0", R.layout.mini_events_fragment);
      sKeys.put("layout/mini_home_page_fragment_0", R.layout.mini_home_page_fragment);
      sKeys.put("layout/mini_html_fragment_0", R.layout.mini_html_fragment);
      sKeys.put("layout/mini_item_cell_0", R.layout.mini_item_cell);
      sKeys.put("layout/mini_item_detail_fragment_0", R.layout.mini_item_detail_fragment);
      sKeys.put("layout/mini_map_fragment_0", R.layout.mini_map_fragment);
      sKeys.put("layout/mini_more_fragment_0", R.layout.mini_more_fragment);
      sKeys.put("layout/mini_news_detail_fragment_0", R.layout.mini_news_detail_fragment);
      sKeys.put("layout/mini_news_row_0", R.layout.mini_news_row);
      sKeys.put("layout/mini_section_fragment_0", R.layout.mini_section_fragment);
      sKeys.put("layout/mini_section_on_map_row_0", R.layout.mini_section_on_map_row);
      sKeys.put("layout/mini_section_view_all_row_0", R.layout.mini_section_view_all_row);
      sKeys.put("layout/mini_tour_detail_fragment_0", R.layout.mini_tour_detail_fragment);
      sKeys.put("layout/mini_tour_detail_header_row_0", R.layout.mini_tour_detail_header_row);
      sKeys.put("layout/mini_tour_detail_stop_row_0", R.layout.mini_tour_detail_stop_row);
      sKeys.put("layout/mini_tour_map_fragment_0", R.layout.mini_tour_map_fragment);
      sKeys.put("layout/mini_tour_map_sections_cell_0", R.layout.mini_tour_map_sections_cell);
      sKeys.put("layout/mini_tour_row_0", R.layout.mini_tour_row);
      sKeys.put("layout/mini_tour_step_direction_fragment_0", R.layout.mini_tour_step_direction_fragment);
      sKeys.put("layout/mini_tour_step_fragment_0", R.layout.mini_tour_step_fragment);
      sKeys.put("layout/mini_tour_step_info_fragment_0", R.layout.mini_tour_step_info_fragment);
      sKeys.put("layout/mini_tours_fragment_0", R.layout.mini_tours_fragment);
      sKeys.put("layout/miniapp_more_cell_0", R.layout.miniapp_more_cell);
      sKeys.put("layout/more_cell_0", R.layout.more_cell);
      sKeys.put("layout/nearby_item_cell_0", R.layout.nearby_item_cell);
      sKeys.put("layout/nearby_section_cell_0", R.layout.nearby_section_cell);
      sKeys.put("layout/news_item_cell_0", R.layout.news_item_cell);
      sKeys.put("layout/on_view_item_cell_0", R.layout.on_view_item_cell);
      sKeys.put("layout/open_hour_row_0", R.layout.open_hour_row);
      sKeys.put("layout/personal_test_answer_0", R.layout.personal_test_answer);
      sKeys.put("layout/scavenger_hunt_leaderboard_row_0", R.layout.scavenger_hunt_leaderboard_row);
      sKeys.put("layout/scavenger_hunt_row_0", R.layout.scavenger_hunt_row);
      sKeys.put("layout/scavenger_hunt_step_row_0", R.layout.scavenger_hunt_step_row);
      sKeys.put("layout/sections_head_0", R.layout.sections_head);
      sKeys.put("layout/sections_map_path_row_0", R.layout.sections_map_path_row);
      sKeys.put("layout/sections_row_0", R.layout.sections_row);
      sKeys.put("layout/stuffpick_row_0", R.layout.stuffpick_row);
      sKeys.put("layout/tour_detail_direction_row_0", R.layout.tour_detail_direction_row);
      sKeys.put("layout/tour_detail_geo_direction_row_0", R.layout.tour_detail_geo_direction_row);
      sKeys.put("layout/tour_detail_iteminfo_row_0", R.layout.tour_detail_iteminfo_row);
      sKeys.put("layout/tour_detail_row_header_0", R.layout.tour_detail_row_header);
      sKeys.put("layout/tour_detail_transition_row_0", R.layout.tour_detail_transition_row);
      sKeys.put("layout/tour_guide_cell_0", R.layout.tour_guide_cell);
      sKeys.put("layout/tour_stop_answer_0", R.layout.tour_stop_answer);
      sKeys.put("layout/tour_stops_cell_0", R.layout.tour_stops_cell);
      sKeys.put("layout/tours_item_cell_0", R.layout.tours_item_cell);
      sKeys.put("layout/trivia_leaderboard_row_0", R.layout.trivia_leaderboard_row);
      sKeys.put("layout/video_cell_0", R.layout.video_cell);
      sKeys.put("layout/video_row_0", R.layout.video_row);
      sKeys.put("layout/zoom_in_cell_0", R.layout.zoom_in_cell);
    }
  }
}

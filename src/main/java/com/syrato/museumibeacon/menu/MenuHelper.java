/*
 * Builds the lists of MenuObject items shown in the main menu. A list comes either from
 * server-supplied MainMenuEntity records or from the built-in def_menu order, filtered by WSApp
 * parameters and local state. Both builders turn a menu view id into an icon through getResource.
 * The default builder and the "more" button also get an uppercase title through getMenuText, where
 * some titles can be replaced by server parameters. hideThisOption decides which default entries
 * appear, and hideMenuOptions is a separate filter for server lists that drops the coupon and
 * points features when the user has none.
 */
package com.syrato.museumibeacon.menu;

import android.content.Context;
import android.content.res.Resources;

import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.MainMenuEntity;
import com.syrato.museumibeacon.entities.ResourceEntity;
import com.syrato.museumibeacon.menu.elements.MenuObject;
import com.syrato.museumibeacon.utils.CouponHelper;
import com.syrato.museumibeacon.utils.PointsHelper;
import com.syrato.museumibeacon.utils.SettingsManager;
import com.syrato.museumibeacon.ws.WSApp;

import java.util.ArrayList;
import java.util.List;

public class MenuHelper {

    /**
     * Twelve menu view ids. Unlike def_menu, this list includes the photo filter and selfie filter
     * entries.
     */
    private static final int[] gateway = {R.id.l_menu_about,
            R.id.l_menu_todays,
            R.id.l_menu_forum,
            R.id.l_menu_section,
            R.id.l_menu_annoucements,
            R.id.l_menu_info,
            R.id.l_menu_treasurehunt,
            R.id.l_menu_augmented_r,
            R.id.l_menu_photo_filter,
            R.id.l_menu_selfie_filter,
            R.id.l_menu_feedback,
            R.id.l_menu_settings};
    /**
     * Order of the default menu built by getMenuObjects(Context, int). An entry is shown only if
     * it passes hideThisOption and the video, panorama and calendar checks in that method, so
     * adding an id here also needs cases in getResource and getMenuText, or it gets a transparent
     * icon and an empty title.
     */
    private static final int[] def_menu = {
            R.id.l_menu_section,
            R.id.l_menu_nearby,
            R.id.l_menu_tours,
            R.id.l_menu_collections,
            R.id.l_menu_fav,
            R.id.l_menu_about,
            R.id.l_menu_hours,
            R.id.l_menu_explore,
            R.id.l_menu_video,
            R.id.l_menu_panorama,
            R.id.l_menu_augmented_r,
            R.id.l_menu_exhibits,
            R.id.l_menu_treasurehunt,
            R.id.l_menu_scavengerhunt,
            R.id.l_menu_games,
            R.id.l_menu_cam,
            R.id.l_menu_weather,
            R.id.l_menu_todays,
            R.id.l_menu_calendar,
            R.id.l_menu_web_calendar,
            R.id.l_menu_info,
            R.id.l_menu_annoucements,
            R.id.l_menu_forum,
            R.id.l_menu_staff_picks,
            R.id.l_menu_dining,
            R.id.l_menu_gifts,
            R.id.l_menu_membership,
            R.id.l_menu_find_my_car,
            R.id.l_menu_donate,
            R.id.l_menu_store,
            R.id.l_menu_buy_tickets,
            R.id.l_menu_coupon,
            R.id.l_menu_sponsors,
            R.id.l_menu_points,
            R.id.l_menu_feedback,
            R.id.l_menu_settings};

    /**
     * Passes a background colour of 0, so every item uses the menu_bg_color_btn drawable rather
     * than a solid colour.
     */
    public static List<MenuObject> getMenuObjects(Context context) {
        return getMenuObjects(context, 0);
    }

    /**
     * Builds the menu from server entries in their given order. A non-zero bgColor gives every
     * item that solid background, and 0 falls back to the drawable. Icons come from the entry's
     * own URL when present, otherwise from the local drawable mapped from its feature key. Titles
     * are the entry's menu names as given, not uppercased like getMenuText output.
     */
    public static List<MenuObject> getMenuObjects(Context context, ArrayList<MainMenuEntity> menus, int bgColor) {
        Resources res = context.getResources();
        List<MenuObject> menuObjects = new ArrayList<>();

        // Holds the style shared by all items, so it must be fully configured before the loop
        // passes it to each new MenuObject.
        MenuObject baseObject = new MenuObject();
        baseObject.setMenuTextAppearanceStyle(R.style.MenuStyle);
        if(bgColor != 0)
            baseObject.setBgColor(bgColor);
        else
            baseObject.setBgResource(R.drawable.menu_bg_color_btn);
        // getColor returns a resource identifier, not a colour, and 0 when no colour named
        // menu_img_bg_color exists. The bgColor parameter is reused here as the image background
        // colour, which is safe only because its caller-supplied value was already applied above.
        int resId = getColor(context, "menu_img_bg_color");
        if (resId > 0) {
            bgColor = res.getColor(resId);
        } else {
            bgColor = 0;
        }
        // A resolved colour whose value is 0 (fully transparent) is treated the same as a missing
        // resource, and no image background is set.
        if (bgColor != 0)
            baseObject.setImgBgColor(bgColor);

        baseObject.setDividerColor(res.getColor(R.color.menu_btn_divider));
        baseObject.setTintColor(res.getColor(R.color.menu_icon));

        // Records whether any entry was a "more" marker, so that at most one "more" button is
        // appended however many such entries arrive.
        boolean needMore = false;

        for (MainMenuEntity mainMenuEntity : menus) {
            // "More" markers are not turned into items in place. They only set the flag, so the
            // "more" button always ends up last.
            if (mainMenuEntity.isMoreMenu()) {
                needMore = true;
                continue;
            }
            // An unknown feature key yields id 0. getResource then returns a transparent colour
            // resource, so the item has an id of 0 and no visible local icon.
            int id = getIdFromFeature(mainMenuEntity.getFeature());
            MenuObject object = new MenuObject(baseObject);
            object.setId(id);
            // For example, a "dining" entry with an empty icon gets id l_menu_dining and the local
            // l_menu_dine drawable, while the same entry with an icon keeps only its URL.
            if (ResourceEntity.isEmpty(mainMenuEntity.getIcon())) {
                object.setResource(getResource(context, id));
            } else
                object.setUrl(mainMenuEntity.getIcon().getUrl());
            // Unlike the default menu, the title is not passed through getMenuText, so server
            // names keep their own case.
            object.setTitle(mainMenuEntity.getMenuName());
            menuObjects.add(object);
        }
        // The "more" button takes its icon and uppercase title from setButton, like a default
        // entry, and does not use anything from the entity.
        if (needMore) {
            MenuObject object = new MenuObject(baseObject);
            object.setId(R.id.l_menu_more);
            setButton(context, object, R.id.l_menu_more);
            menuObjects.add(object);
        }
        return menuObjects;
    }

    /**
     * Builds the default menu from def_menu. Each id is checked in turn: hideThisOption, then the
     * video and panorama flags, then the calendar URL rule. Surviving ids get a fresh MenuObject
     * with the shared style, background, divider and tint, in def_menu order.
     */
    public static List<MenuObject> getMenuObjects(Context context, int bgColor) {
        List<MenuObject> menuObjects = new ArrayList<>();
        // Read once before the loop. Its presence decides which calendar entries survive.
        String calendar_url = WSApp.getParametr("calendar_url");
        int tintColor = context.getResources().getColor(R.color.menu_icon);
        context.getResources().getColor(R.color.menu_btn_background);
        int menu_divider = context.getResources().getColor(R.color.menu_btn_divider);
        // Same lookup as in the other builder. Only a resource that exists and holds a non-zero
        // colour sets an image background.
        int color = getColor(context, "menu_img_bg_color");
        if (color > 0)
            color = context.getResources().getColor(color);
        else
            color = 0;

        for (int id : def_menu) {
            // Hidden options are dropped before any other check, so a "hide_*" flag wins over
            // every feature flag below.
            if (hideThisOption(id)) {
                continue;
            }

            // Video and panorama appear only when their "supports_*" parameters are true, so a
            // missing parameter keeps them out unless getBooleanParametr reports true.
            if (id == R.id.l_menu_video && !WSApp.getBooleanParametr("supports_video"))
                continue;

            if (id == R.id.l_menu_panorama && !WSApp.getBooleanParametr("supports_360_panorama_photos"))
                continue;

            // Null or empty both count as no calendar URL.
            boolean hasCalendarUrl = calendar_url != null && calendar_url.length() > 0;

            // With a non-empty calendar_url, the web calendar replaces both local calendar
            // entries. Without one, only today's activities and the event calendar can appear. In
            // both cases the two kinds never show together.
            if (hasCalendarUrl && (id == R.id.l_menu_todays || id == R.id.l_menu_calendar))
                continue;

            if (!hasCalendarUrl && id == R.id.l_menu_web_calendar)
                continue;

            // Step counter is skipped here even when hideThisOption would allow it.
            if (id == R.id.l_menu_step_counter)
                continue;
            // Each item is built from scratch rather than from a shared base object, so every
            // style setter below must run for each item.
            MenuObject menuObject = new MenuObject();
            menuObject.setMenuTextAppearanceStyle(R.style.MenuStyle);
            setButton(context, menuObject, id);
            if(bgColor != 0)
                menuObject.setBgColor(bgColor);
            else
                menuObject.setBgResource(R.drawable.menu_bg_color_btn);
            if (color != 0)
                menuObject.setImgBgColor(color);
            // Divider, id and tint are set after setButton. setButton only sets the icon and
            // title, so this order has no effect on them.
            menuObject.setDividerColor(menu_divider);
            menuObject.setId(id);
            menuObject.setTintColor(tintColor);
            menuObjects.add(menuObject);
        }

        return menuObjects;
    }

    /**
     * Returns a new filtered list and leaves the argument as it was. A null list is returned as
     * null, and an empty list gives an empty list.
     */
    public static ArrayList<MainMenuEntity> hideMenuOptions(ArrayList<MainMenuEntity> mainMenuList) {
        if (mainMenuList == null)
            return mainMenuList;

        ArrayList<MainMenuEntity> list = new ArrayList<>();

        for (MainMenuEntity mainMenu : mainMenuList) {
            // Switching on a null feature string throws NullPointerException, so every entry must
            // have a feature.
            switch (mainMenu.getFeature()) {
                // continue here skips to the next entry in the for loop, whereas break only leaves
                // the switch and lets the entry be added.
                case "coupons":
                    if (CouponHelper.getMyCouponsCount() <= 0)
                        continue;
                    break;
                case "my-points":
                    if (PointsHelper.getAllPoints() <= 0)
                        continue;
                    break;
            }
            list.add(mainMenu);
        }

        return list;
    }

    /**
     * Returns true when a default-menu id should not be shown. The first stage maps some ids to a
     * "hide_*" boolean parameter, and any true value hides the entry. The second stage applies
     * availability rules such as a required URL, a positive count or an enabling flag. An entry
     * must pass both stages. For example, hours is hidden when hide_hours is true or when
     * has_opening_hours is false.
     */
    private static boolean hideThisOption(final int id) {
        // Stays null for ids with no "hide_*" parameter, so those ids skip the first stage.
        String param = null;
        switch (id) {
            case R.id.l_menu_dine_gifts:
                param = "hide_dine_gift";
                break;
            case R.id.l_menu_about:
                param = "hide_about";
                break;
            case R.id.l_menu_augmented_r:
                param = "hide_augmented_reality";
                break;
            case R.id.l_menu_collections:
                param = "hide_collections";
                break;
            case R.id.l_menu_hours:
                param = "hide_hours";
                break;
            case R.id.l_menu_exhibits:
                param = "hide_exhibits";
                break;
            case R.id.l_menu_tours:
                param = "hide_tours";
                break;
            case R.id.l_menu_fav:
                param = "hide_favorites";
                break;
            case R.id.l_menu_calendar:
                param = "hide_event_calendar";
                break;
            case R.id.l_menu_todays:
                param = "hide_today_activities";
                break;
            case R.id.l_menu_info:
                param = "hide_info";
                break;
            case R.id.l_menu_annoucements:
                param = "hide_announcements";
                break;
            case R.id.l_menu_forum:
                param = "hide_forum";
                break;
            case R.id.l_menu_find_my_car:
                param = "hide_find_my_car";
                break;
            case R.id.l_menu_explore:
                param = "hide_explore";
                break;
            case R.id.l_menu_games:
                param = "hide_games";
                break;
            case R.id.l_menu_member_login:
                param = "hide_member_login";
                break;
            case R.id.l_menu_sponsors:
                param = "hide_sponsors";
                break;
            case R.id.l_menu_dining:
                param = "hide_dine";
                break;
            case R.id.l_menu_gifts:
                param = "hide_gifts";
                break;
            case R.id.l_menu_nearby:
                param = "hide_nearby";
                break;
            case R.id.l_menu_step_counter:
                param = "hide_step_counter";
                break;

        }

        // A true flag returns at once. Otherwise the second stage still runs.
        if (param != null) {
            if (WSApp.getBooleanParametr(param))
                return true;
        }

        // Ids without a case here are shown, unless the first stage already hid them.
        switch (id) {
            case R.id.l_menu_hours:
                if (!WSApp.getBooleanParametr("has_opening_hours"))
                    return true;
                break;
            case R.id.l_menu_coupon:
                if (CouponHelper.getMyCouponsCount() <= 0)
                    return true;
                break;
            case R.id.l_menu_store:
                // An empty store URL hides the entry. donation_url, membership_url and
                // buy_tickets_url follow the same rule below.
                if (WSApp.getParametr("store_url").length() == 0)
                    return true;
                break;
            case R.id.l_menu_donate:
                if (WSApp.getParametr("donation_url").length() == 0)
                    return true;
                break;
            case R.id.l_menu_membership:
                if (WSApp.getParametr("membership_url").length() == 0)
                    return true;
                break;
            case R.id.l_menu_buy_tickets:
                if (WSApp.getParametr("buy_tickets_url").length() == 0)
                    return true;
                break;
            case R.id.l_menu_survey:
                if (SettingsManager.emptySurweySaved())
                    return true;
                break;
            case R.id.l_menu_member_login:
                // The member login entry shows only while membership is not active.
                if (MuseumApp.isMembershipActive())
                    return true;
                break;
            case R.id.l_menu_cam:
                if (WSApp.getCamArray().size() <= 0)
                    return true;
                break;
            case R.id.l_menu_weather:
                // Uses an empty-string default, so a missing weather URL hides the entry the same
                // way an empty one does.
                if (WSApp.getParametr("weather_url", "").equals(""))
                    return true;
                break;
            // Points need both a positive balance and scavenger_hunt enabled. Either check alone
            // hides the entry.
            case R.id.l_menu_points:
                if (PointsHelper.getAllPoints() <= 0)
                    return true;
                if (!WSApp.getBooleanParametr("scavenger_hunt", false))
                    return true;
                break;
            // Treasure and scavenger hunts are opt-in. A missing flag defaults to false and hides
            // them, unlike the photo and selfie filters, which are opt-out and show unless their
            // hide flag is true.
            case R.id.l_menu_treasurehunt:
                if (!WSApp.getBooleanParametr("show_treasure_hunt", false))
                    return true;
                break;
            case R.id.l_menu_scavengerhunt:
                if (!WSApp.getBooleanParametr("scavenger_hunt", false))
                    return true;
                break;
            case R.id.l_menu_photo_filter:
                if (WSApp.getBooleanParametr("hide_photo_filters", false)) {
                    return true;
                }
                break;
            case R.id.l_menu_selfie_filter:
                if (WSApp.getBooleanParametr("hide_selfie_filters", false)) {
                    return true;
                }
                break;
            default:
                break;
        }

        return false;
    }

    /**
     * Maps a server feature key to a menu view id, so the server list can reuse the local icons
     * and handlers. Several keys differ from the id names, such as "level" for sections,
     * "my-gallery" for favourites, "virtual-reality" for panorama and "member" for membership. A
     * null key throws NullPointerException from the string switch.
     */
    public static int getIdFromFeature(String feature) {
        switch (feature) {
            case "level":
                return R.id.l_menu_section;
            case "explore":
                return R.id.l_menu_explore;
            case "dining":
                return R.id.l_menu_dining;
            case "tours":
                return R.id.l_menu_tours;
            case "collections":
                return R.id.l_menu_collections;
            case "cameras":
                return R.id.l_menu_cam;
            case "calendar":
                return R.id.l_menu_calendar;
            case "today-activities":
                return R.id.l_menu_todays;
            case "nearby":
                return R.id.l_menu_nearby;
            case "find-my-car":
                return R.id.l_menu_find_my_car;
            case "weather":
                return R.id.l_menu_weather;
            case "my-gallery":
                return R.id.l_menu_fav;
            case "store":
                return R.id.l_menu_store;
            case "buy-tickets":
                return R.id.l_menu_buy_tickets;
            case "donate":
                return R.id.l_menu_donate;
            case "forum":
                return R.id.l_menu_forum;
            case "games":
                return R.id.l_menu_games;
            case "hours":
                return R.id.l_menu_hours;
            case "about":
                return R.id.l_menu_about;
            case "virtual-reality":
                return R.id.l_menu_panorama;
            case "videos":
                return R.id.l_menu_video;
            case "gifts":
                return R.id.l_menu_gifts;
            case "coupons":
                return R.id.l_menu_coupon;
            case "feedback":
                return R.id.l_menu_feedback;
            case "zoom-in":
                return R.id.l_menu_zoom_in;
            case "surveys":
                return R.id.l_menu_survey;
            case "settings":
                return R.id.l_menu_settings;
            case "infos":
                return R.id.l_menu_info;
            case "my-points":
                return R.id.l_menu_points;
            case "more":
                return R.id.l_menu_more;
            case "member":
                return R.id.l_menu_membership;
            case "exhibitions":
                return R.id.l_menu_exhibits;
            case "announcements":
                return R.id.l_menu_annoucements;
            case "treasure-hunt":
                return R.id.l_menu_treasurehunt;
            case "scavenger-hunt":
                return R.id.l_menu_scavengerhunt;
            case "augmented-reality":
                return R.id.l_menu_augmented_r;
            case "staff-picks":
                return R.id.l_menu_staff_picks;
            case "sponsors":
                return R.id.l_menu_sponsors;
            case "step-counter":
                return R.id.l_menu_step_counter;
        }
        // Unknown keys give 0. The server-list builder then adds the item with that id rather than
        // dropping it.
        return 0;
    }

    /**
     * Gives an item its local icon and its resolved, uppercased title. Background and colours are
     * left to the caller.
     */
    private static void setButton(Context context, MenuObject object, int id) {
        object.setResource(getResource(context, id));
        setText(context, object, id);
    }

    /**
     * Returns the drawable for a menu view id. Some ids share an icon: the event calendar and web
     * calendar, collections and wildlife, and settings and export. Callers always receive a
     * non-zero resource unless a filter drawable looked up by name is missing.
     */
    public static int getResource(Context context, int id) {
        switch (id) {
            case R.id.l_menu_section:
                return R.drawable.l_menu_section;
            case R.id.l_menu_nearby:
                return R.drawable.l_menu_nearby;
            case R.id.l_menu_dining:
                return R.drawable.l_menu_dine;
            case R.id.l_menu_tours:
                return R.drawable.l_menu_tours;
            case R.id.l_menu_collections:
                return R.drawable.l_menu_categories;
            case R.id.l_menu_cam:
                return R.drawable.l_menu_cam;
            case R.id.l_menu_calendar:
                return R.drawable.l_menu_cal;
            case R.id.l_menu_web_calendar:
                return R.drawable.l_menu_cal;
            case R.id.l_menu_store:
                return R.drawable.l_menu_shop;
            case R.id.l_menu_membership:
                return R.drawable.l_menu_membership;
            case R.id.l_menu_member_login:
                return R.drawable.l_menu_login;
            case R.id.l_menu_close:
                return R.drawable.l_menu_x;
            case R.id.l_menu_wildlife:
                return R.drawable.l_menu_categories;
            case R.id.l_menu_weather:
                return R.drawable.l_menu_wea;
            case R.id.l_menu_find_my_car:
                return R.drawable.l_menu_car;
            case R.id.l_menu_explore:
                return R.drawable.l_menu_explore;
            case R.id.l_menu_games:
                return R.drawable.l_menu_games;
            case R.id.l_menu_todays:
                return R.drawable.l_menu_todays;
            case R.id.l_menu_hours:
                return R.drawable.l_menu_hours;
            case R.id.l_menu_about:
                return R.drawable.l_menu_about;
            case R.id.l_menu_panorama:
                return R.drawable.l_menu_360photo;
            case R.id.l_menu_gifts:
                return R.drawable.l_menu_gifts;
            case R.id.l_menu_coupon:
                return R.drawable.l_menu_coupons;
            case R.id.l_menu_feedback:
                return R.drawable.l_menu_feedback;
            case R.id.l_menu_zoom_in:
                return R.drawable.l_menu_zoom;
            case R.id.l_menu_survey:
                return R.drawable.l_menu_survey;
            case R.id.l_menu_info:
                return R.drawable.l_menu_info;
            case R.id.l_menu_exhibits:
                return R.drawable.l_menu_exhibits;
            case R.id.l_menu_annoucements:
                return R.drawable.l_menu_ann;
            case R.id.l_menu_forum:
                return R.drawable.l_menu_forum;
            case R.id.l_menu_fav:
                return R.drawable.l_menu_fav;
            case R.id.l_menu_donate:
                return R.drawable.l_menu_donate;
            case R.id.l_menu_buy_tickets:
                return R.drawable.l_menu_tickets;
            case R.id.l_menu_video:
                return R.drawable.l_menu_video;
            case R.id.l_menu_treasurehunt:
                return R.drawable.l_menu_treasure;
            case R.id.l_menu_scavengerhunt:
                return R.drawable.l_menu_scav;
            case R.id.l_menu_more:
                return R.drawable.l_menu_more;
            case R.id.l_menu_augmented_r:
                return R.drawable.l_menu_ar;
            case R.id.l_menu_dine_gifts:
                return R.drawable.l_menu_dg;
            case R.id.l_menu_staff_picks:
                return R.drawable.l_menu_staff;
            case R.id.l_menu_sponsors:
                return R.drawable.l_menu_sponsor;
            case R.id.l_menu_points:
                return R.drawable.l_menu_points;
            case R.id.l_menu_settings:
                return R.drawable.l_menu_settings;
            case R.id.l_menu_export:
                return R.drawable.l_menu_settings;
            case R.id.l_menu_photo_filter:
                // Filter icons are found by name at runtime, so this returns 0 when the package
                // has no drawable with that name.
                return getDrawable(context, "l_menu_photofilter");
            case R.id.l_menu_selfie_filter:
                return getDrawable(context, "l_menu_selfie");
            case R.id.l_menu_step_counter:
                return R.drawable.l_menu_steps;

        }
        // Fallback for unmapped ids, including 0 from an unknown feature key: a transparent colour
        // resource used as the icon.
        return android.R.color.transparent;
    }

    /**
     * Overwrites any title already set on the object.
     */
    public static void setText(Context context, MenuObject object, int id) {
        object.setTitle(getMenuText(context, id));
    }

    /**
     * Returns the uppercased title for a menu view id. Entries with a parameter name can be
     * renamed by WSApp parameters, and the others use the local string. Unmapped ids return an
     * empty string.
     */
    public static String getMenuText(Context context, int id) {
        switch (id) {
            case R.id.l_menu_section:
                return getText(context, "level_name_plural", R.string.sections);
            case R.id.l_menu_nearby:
                return getText(context, R.string.whats_nearby);
            case R.id.l_menu_dining:
                return getText(context, "dining_name", R.string.dining);
            case R.id.l_menu_tours:
                return getText(context, "tours_name_plural", R.string.tours);
            case R.id.l_menu_collections:
                return getText(context, "category_name", R.string.collection);
            case R.id.l_menu_cam:
                return getText(context, "cams_name", R.string.cams);
            case R.id.l_menu_calendar:
            case R.id.l_menu_web_calendar:
                return getText(context, R.string.calendar);
            case R.id.l_menu_store:
                return getText(context, "store_name", R.string.store_name);
            // The title depends on a locally stored card id. A non-empty membership_card_id shows
            // the membership card label, and a null or empty one shows the "become a member" text,
            // which the server may rename.
            case R.id.l_menu_membership: {
                String id_card = SettingsManager.getParametr("membership_card_id");
                if (id_card != null && id_card.length() > 0) {
                    return getText(context, R.string.membership_card);
                } else {
                    return getText(context, "become_member_name", R.string.become_a_member);
                }
            }
            case R.id.l_menu_member_login:
                return getText(context, R.string.member_login);
            case R.id.l_menu_close:
                return getText(context, R.string.close);
            case R.id.l_menu_wildlife:
                return getText(context, R.string.wildlife);
            case R.id.l_menu_weather:
                return getText(context, R.string.weather);
            case R.id.l_menu_find_my_car:
                return getText(context, R.string.find_my_car);
            case R.id.l_menu_explore:
                return getText(context, "explore_name", R.string.explore);
            case R.id.l_menu_games:
                return getText(context, R.string.games);
            case R.id.l_menu_todays:
                return getText(context, "today_activities", R.string.todays_activities);
            case R.id.l_menu_hours:
                return getText(context, R.string.hours);
            case R.id.l_menu_about:
                return getText(context, R.string.about);
            case R.id.l_menu_panorama:
                return getText(context, "virtual_reality_name", R.string.virtual_reality);
            case R.id.l_menu_gifts:
                return getText(context, "gifts_name", R.string.gifts);
            case R.id.l_menu_coupon:
                return getText(context, R.string.coupons);
            case R.id.l_menu_feedback:
                return getText(context, R.string.feedback);
            case R.id.l_menu_survey:
                return getText(context, R.string.survey);
            case R.id.l_menu_info:
                return getText(context, "info_name", R.string.info);
            case R.id.l_menu_exhibits:
                return getText(context, "exhibits_name", R.string.on_view);
            case R.id.l_menu_annoucements:
                return getText(context, R.string.annoucements);
            case R.id.l_menu_forum:
                return getText(context, R.string.forum);
            case R.id.l_menu_fav:
                return getText(context, "favorites_name", R.string.my_favorites);
            case R.id.l_menu_donate:
                return getText(context, R.string.donate);
            case R.id.l_menu_buy_tickets:
                return getText(context, R.string.buy_tickets);
            case R.id.l_menu_video:
                return getText(context, R.string.video);
            case R.id.l_menu_treasurehunt:
                return getText(context, "treasure_hunt_name", R.string.treasure_hunt);
            case R.id.l_menu_scavengerhunt:
                return getText(context, "scavenger_hunt_name", R.string.scavenger_hunt);
            case R.id.l_menu_augmented_r:
                return getText(context, "augmented_reality_name", R.string.augmented_reality);
            case R.id.l_menu_more:
                return getText(context, R.string.more);
            case R.id.l_menu_dine_gifts:
                return getText(context, "dine_gift_name", R.string.dine_and_gifts);
            case R.id.l_menu_staff_picks:
                return getText(context, "staff_pick_name", R.string.staff_picks);
            case R.id.l_menu_points:
                return getText(context, R.string.my_points);
            case R.id.l_menu_sponsors:
                return getText(context, R.string.sponsors);
            case R.id.l_menu_export:
                // Fixed literal, not taken from resources and not uppercased, unlike every other
                // title.
                return "Export database";
            case R.id.l_menu_settings:
                return getText(context, R.string.settings);
            case R.id.l_menu_photo_filter:
                return getText(context, R.string.photo_stickers);
            case R.id.l_menu_selfie_filter:
                return getText(context, R.string.selfie_filters);
            case R.id.l_menu_step_counter:
                return getText(context, R.string.step_counter);

        }
        return "";
    }

    /**
     * Resolves a drawable by name in this app's package. getIdentifier returns 0 when no such
     * resource exists.
     */
    private static int getDrawable(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * Returns a colour resource identifier, or 0 when none exists. Callers must check for a
     * positive value before resolving it with Resources.getColor.
     */
    private static int getColor(Context context, String name) {
        return context.getResources().getIdentifier(name, "color", context.getPackageName());
    }

    /**
     * Uppercases with the device's default locale, so the same string can uppercase differently
     * across locales.
     */
    private static String getText(Context context, int id) {
        return context.getResources().getString(id).toUpperCase();
    }

    /**
     * The local string, already uppercased, is passed as the fallback to WSApp.getParametr. The
     * result is then trimmed and uppercased again, so a server value of " Dine " becomes "DINE".
     */
    private static String getText(Context context, String param, int id) {
        String defaultString = context.getResources().getString(id).toUpperCase();
        return WSApp.getParametr(param, defaultString).trim().toUpperCase();
    }
}

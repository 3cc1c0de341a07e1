/*
 * Builds the "more" menu as a list of features, in a fixed order, and turns a tap on any row into
 * a web page, dialog, download page or sub-fragment. getMoreManu turns the feature keys into
 * MainMenuEntity rows and skips those whose app parameters are missing or that a flag hides.
 * MoreAdapter binds each row and tags its view with the entity and a feature-derived view id.
 * onClick reads both the tag and the id to dispatch, so bind must set them before any tap. The two
 * web-service callbacks fire one request per returned entity, with no listener from this fragment.
 */
package com.syrato.museumibeacon.miniapp.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.ARActivity;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.config.BranchConfig;
import com.syrato.museumibeacon.databinding.MiniMoreFragmentBinding;
import com.syrato.museumibeacon.databinding.MiniappMoreCellBinding;
import com.syrato.museumibeacon.dialogs.DonateDialog;
import com.syrato.museumibeacon.entities.ItemEntity;
import com.syrato.museumibeacon.entities.MainMenuEntity;
import com.syrato.museumibeacon.entities.ResourceEntity;
import com.syrato.museumibeacon.entities.SiteSectionEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.fragments.DownloadFragment;
import com.syrato.museumibeacon.fragments.SettingsFragment;
import com.syrato.museumibeacon.fragments.infos.AboutFragment;
import com.syrato.museumibeacon.fragments.infos.InfoFragment;
import com.syrato.museumibeacon.fragments.infos.OpenHoursFragment;
import com.syrato.museumibeacon.fragments.infos.favorities.MyFavoritiesFragment;
import com.syrato.museumibeacon.menu.MenuHelper;
import com.syrato.museumibeacon.utils.HtmlHelper;
import com.syrato.museumibeacon.utils.SettingsManager;
import com.syrato.museumibeacon.ws.WSApp;
import com.syrato.museumibeacon.ws.WSItems;
import com.syrato.museumibeacon.ws.WSSiteSection;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MiniMoreFragment extends BaseFragment implements View.OnClickListener,
        WSItems.WSItemListResponse, WSSiteSection.WSSiteSectionResponse {

    /**
     * Feature keys in display order. The same strings drive the switch statements in getMoreManu,
     * onClick and the row binding, so adding a key means adding a case to each of them.
     */
    private static final String[] menu_order = new String[]{
      "about", "hours", "my-gallery", "donate", "member", "infos", "settings", "store", "tickets", "priv", "terms", "offline"
    };

    MiniMoreFragmentBinding binding;
    boolean downloading = false;

    public MiniMoreFragment() {
        super();
    }

    public static MiniMoreFragment newInstance(){
        return new MiniMoreFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showHeader = false;
        showRowTitle = false;

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.mini_more_fragment, parent, false);

        // The menu is built once per view creation, so app parameters that change later only show
        // up the next time the view is built.
        binding.list.setAdapter(new MoreAdapter(inflater, getMoreManu()));
        binding.list.setLayoutManager(new LinearLayoutManager(getActivity()));

        // A small HTML snippet: the version, then the build code on a second, smaller line.
        // fromHtml later turns the tags into styled text.
        String bbuild = "v.4.0.1" + "<br /><small>" + "code:" + "514" + "</small>";
        // A library version line is only added when the host activity is the AR activity and
        // reports a non-empty version; otherwise the text keeps two lines.
        if (getActivity() instanceof ARActivity) {
            String vuforiaVersion = ((ARActivity) getActivity()).getVuforiaVersion();
            if (vuforiaVersion != null && vuforiaVersion.length() > 0) {
                bbuild += "<br /><small>(" +  vuforiaVersion + ")</small>";
            }
        }

        binding.version.setText(HtmlHelper.fromHtml(bbuild));

        return binding.getRoot();
    }

    /**
     * Turns menu_order into rows by giving each key a label and dropping hidden ones. With every
     * URL parameter present and hide_info false, all 12 keys appear; with no "store_url", the
     * store row is dropped and 11 remain.
     */
    ArrayList<MainMenuEntity> getMoreManu(){

        String name;

        ArrayList<MainMenuEntity> tab = new ArrayList<>();
        for(String feature : menu_order){

            // name and hide are reset for every key, so a key with no case in the switch still
            // gets a row, with an empty name.
            boolean hide = false;
            name = "";

            switch (feature){
                case "about": {
                    name = getString(R.string.about);
                    break;
                }
                case "hours": {
                    name = getString(R.string.hours);
                    break;
                }
                case "my-gallery": {
                    // Server parameters can override the label; the bundled string resource is
                    // used as the fallback.
                    name = WSApp.getParametr("favorites_name", getString(R.string.my_favorites));
                    break;
                }
                case "settings": {
                    name = getString(R.string.settings);
                    break;
                }
                case "store":
                    name = WSApp.getParametr("store_name", getString(R.string.store_name));
                    // Rows that open an external URL are only shown when the app parameters hold
                    // that URL.
                    hide = !WSApp.hasParametr("store_url");
                    break;
                case "tickets":
                    name = getString(R.string.buy_tickets);
                    hide = !WSApp.hasParametr("buy_tickets_url");
                    break;
                case "priv":
                    name = getString(R.string.privacy_policy);
                    break;
                case "terms":
                    name = getString(R.string.terms_of_use);
                    break;
                case "offline":
                    name = getString(R.string.offline);
                    break;
                case "donate":
                    name = WSApp.getParametr("donation_name", getString(R.string.donate));
                    hide = !WSApp.hasParametr("donation_url");
                    break;
                case "member":
                    name = getString(R.string.membership);
                    hide = !WSApp.hasParametr("membership_url");
                    break;
                case "infos":
                    name = WSApp.getParametr("info_name", getString(R.string.info));
                    // Unlike the URL checks, the info row is hidden by an explicit boolean flag
                    // rather than by a missing parameter.
                    hide = WSApp.getBooleanParametr("hide_info");
                    break;

            }
            if(!hide){

                tab.add(new MainMenuEntity(feature, name));
            }
        }
        return tab;
    }

    @Override
    public void onClick(View view) {
        // The tag is the MainMenuEntity that MoreAdapter's bind stored on the row, so clicks on
        // views without that tag are ignored.
        if(view.getTag() != null && view.getTag() instanceof MainMenuEntity){
            MainMenuEntity mm = (MainMenuEntity) view.getTag();

            // Dispatches on the feature key. Keys without their own case fall to
            // getFragmentForMenu, which works from the view id that bind derived from the same
            // key.
            switch (mm.getFeature()){

                case "priv":
                    showPrivacyPolicy();
                    break;
                case "terms":
                    showTermsOfUse();
                    break;
                case "tickets": {
                    showWebView(R.string.buy_tickets, WSApp.getParametr("buy_tickets_url"));
                    break;
                }
                case "offline": {
                    addPage(DownloadFragment.newInstance(true));
                    break;
                }
                case "store":
                    showWebView(R.string.store_name, WSApp.getParametr("store_url"));
                    break;
                case "donate": {
                    DonateDialog donate = new DonateDialog();
                    donate.show(getChildFragmentManager(), "Donate-Dialog");
                    break;
                }
                // About, hours, my-gallery, member, infos and settings reach this branch, and the
                // fragment returned for them is pushed with addPage.
                default:
                    addPage(getFragmentForMenu(view.getId(), mm.getName()));
            }
        }
    }

    void showPrivacyPolicy(){
        // Picks the privacy page bundled in assets for the chosen language. Any language without
        // its own case, for example "nl", gets the English file.
        switch (SettingsManager.getLanguage()){
            case "de":
                showWebView(R.string.privacy_policy, "file:///android_asset/privacy_de.html");
                break;
            case "fr":
                showWebView(R.string.privacy_policy, "file:///android_asset/privacy_fr.html");
                break;
            case "it":
                showWebView(R.string.privacy_policy, "file:///android_asset/privacy_it.html");
                break;
            case "es":
                showWebView(R.string.privacy_policy, "file:///android_asset/privacy_es.html");
                break;
            case "zh":
                showWebView(R.string.privacy_policy, "file:///android_asset/privacy_zh.html");
                break;
            case "ru":
                showWebView(R.string.privacy_policy, "file:///android_asset/privacy_ru.html");
                break;
            case "pt":
                showWebView(R.string.privacy_policy, "file:///android_asset/privacy_pt.html");
                break;
            case "ja":
                showWebView(R.string.privacy_policy, "file:///android_asset/privacy_ja.html");
                break;
            default:
                showWebView(R.string.privacy_policy, "file:///android_asset/privacy_en.html");
                break;
        }
    }

    void showTermsOfUse(){
        // Same language mapping as showPrivacyPolicy, using the terms-of-use assets instead.
        switch (SettingsManager.getLanguage()){
            case "de":
                showWebView(R.string.terms_of_use, "file:///android_asset/tc_de.html");
                break;
            case "fr":
                showWebView(R.string.terms_of_use, "file:///android_asset/tc_fr.html");
                break;
            case "it":
                showWebView(R.string.terms_of_use, "file:///android_asset/tc_it.html");
                break;
            case "es":
                showWebView(R.string.terms_of_use, "file:///android_asset/tc_es.html");
                break;
            case "zh":
                showWebView(R.string.terms_of_use, "file:///android_asset/tc_zh.html");
                break;
            case "ru":
                showWebView(R.string.terms_of_use, "file:///android_asset/tc_ru.html");
                break;
            case "pt":
                showWebView(R.string.terms_of_use, "file:///android_asset/tc_pt.html");
                break;
            case "ja":
                showWebView(R.string.terms_of_use, "file:///android_asset/tc_ja.html");
                break;
            default:
                showWebView(R.string.terms_of_use, "file:///android_asset/tc_en.html");
                break;
        }
    }

    @Override
    public void itemListResponse(List<ItemEntity> list) {
        // Starts one detail request per returned item and passes null as the listener, so no
        // result comes back to this fragment.
        for(ItemEntity itemEntity : list){

            new WSItems(getActivity(), itemEntity.getId(), null).async(getProgress());
        }
    }

    @Override
    public void siteSectionResponse(ArrayList<SiteSectionEntity> list) {
        for(SiteSectionEntity sse : list){
            // One single-section request is started per returned section. The cast on null selects
            // the overload that takes a single-section listener.
            new WSSiteSection(getActivity(), sse.getId(), (WSSiteSection.WSSingleSectionResponse)null).async(getProgress());
        }
    }

    private BaseFragment getFragmentForMenu(int id, String menuName){
        BaseFragment fragment = null;

        // A branch-specific fragment for this id, if one is configured, takes priority; the
        // built-in switch below only runs when it returns null.
        fragment = BranchConfig.menuExtras(id);
        if (fragment == null) {
            switch (id){
                case R.id.l_menu_about: {
                    fragment = AboutFragment.newInstance();
                    break;
                }
                case R.id.l_menu_hours: {
                    fragment = OpenHoursFragment.newInstance();
                    break;
                }
                // The donation and membership cases open their URLs directly and leave fragment
                // null, so the returned value is null for these ids.
                case R.id.l_menu_donate: {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(WSApp.getParametr("donation_url"))));
                    break;
                }
                case R.id.l_menu_fav: {
                    fragment = MyFavoritiesFragment.newInstance();
                    break;
                }
                case R.id.l_menu_info: {
                    fragment = InfoFragment.newInstance();
                    break;
                }
                case R.id.l_menu_settings: {
                    fragment = SettingsFragment.newInstance();
                    break;
                }
                case R.id.l_menu_membership: {
                    showWebView(WSApp.getParametr("membership_url"));
                    break;
                }
            }
        }
        // The menu label, including a server-supplied override, becomes the new page's title; an
        // empty label leaves the fragment's own title in place.
        if(fragment != null && menuName != null && menuName.length() > 0){
            fragment.setArgTitle(menuName);
        }
        return fragment;
    }
    class MoreAdapter extends RecyclerView.Adapter<MoreAdapter.ViewHolder>{

        private LayoutInflater inflater;
        private ArrayList<MainMenuEntity> tab;

        public MoreAdapter(LayoutInflater inflater, ArrayList<MainMenuEntity> tab){
            this.inflater = inflater;
            this.tab = tab;
        }

        @Override
        public int getItemCount() {
            return tab != null ? tab.size() : 0;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            return new ViewHolder(MiniappMoreCellBinding.inflate(inflater, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.bind(tab.get(position));
        }

        class ViewHolder extends RecyclerView.ViewHolder{

            private MiniappMoreCellBinding binding;

            ViewHolder(MiniappMoreCellBinding binding){
                super(binding.getRoot());
                this.binding = binding;
                // Every row forwards taps to the fragment's onClick, which tells rows apart by the
                // tag and id set in bind.
                binding.getRoot().setOnClickListener(MiniMoreFragment.this);
            }

            void bind(MainMenuEntity mm){

                // Holders are recycled, so the previous row's pending image load is cancelled and
                // its old image cleared; otherwise a late load could land on this row.
                Picasso.get().cancelRequest(binding.iconImg);
                binding.iconImg.setImageDrawable(null);
                // An icon supplied by the server takes precedence and is loaded from its URL, with
                // a transparent placeholder while it downloads.
                if(!ResourceEntity.isEmpty(mm.getIcon())){
                    Picasso.get().load(mm.getIcon().getUrl()).placeholder(R.drawable.transparent).into(binding.iconImg);
                }
                else {

                    // Without a server icon, each feature key gets its bundled drawable. An
                    // unknown key leaves the image empty, since it was cleared above.
                    switch (mm.getFeature()){
                        case "about":
                            binding.iconImg.setImageResource(R.drawable.miniapp_about);
                            break;
                        case "hours":
                            binding.iconImg.setImageResource(R.drawable.miniapp_hours);
                            break;
                        case "my-gallery":
                            binding.iconImg.setImageResource(R.drawable.miniapp_fav);
                            break;
                        case "settings":
                            binding.iconImg.setImageResource(R.drawable.miniapp_sett);
                            break;
                        case "store":
                            binding.iconImg.setImageResource(R.drawable.miniapp_shop);
                            break;
                        case "tickets":
                            binding.iconImg.setImageResource(R.drawable.miniapp_ticket);
                            break;
                        case "priv":
                            binding.iconImg.setImageResource(R.drawable.miniapp_priv);
                            break;
                        case "terms":
                            binding.iconImg.setImageResource(R.drawable.miniapp_terms);
                            break;
                        case "offline":
                            binding.iconImg.setImageResource(R.drawable.miniapp_offline);
                            break;
                        case "donate":
                            binding.iconImg.setImageResource(R.drawable.miniapp_don);
                            break;
                        case "infos":
                            binding.iconImg.setImageResource(R.drawable.miniapp_faq);
                            break;
                        case "member":
                            binding.iconImg.setImageResource(R.drawable.miniapp_member);
                            break;

                    }
                }
                binding.title.setText(mm.getButtonName());
                // onClick reads this tag to find the entity, so it must be set on every bind for
                // recycled rows to dispatch correctly.
                binding.getRoot().setTag(mm);
                // The view id is derived from the feature key and is what getFragmentForMenu
                // switches on for features without their own case in onClick.
                binding.getRoot().setId(MenuHelper.getIdFromFeature(mm.getFeature()));
            }
        }
    }

}

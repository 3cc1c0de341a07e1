/*
 * Builds the settings screen and saves each choice through SettingsManager as soon as the user
 * changes it. createContentView loads the language arrays and wires the nearby-sensitivity slider,
 * the version label and the action rows. onViewCreated then fills the language and font-size
 * spinners, so the arrays and the visible-language list must be loaded before the adapters are
 * built. Language and font-size changes recreate the host activity when it supports that, while
 * the slider pushes its value straight to a MainActivity host. Two inner adapters map spinner rows
 * to label arrays, and DownloadBox asks for confirmation before a download service starts.
 */
package com.syrato.museumibeacon.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syrato.museumibeacon.ARActivity;
import com.syrato.museumibeacon.AudioDownloader;
import com.syrato.museumibeacon.BaseActivity;
import com.syrato.museumibeacon.MainActivity;
import com.syrato.museumibeacon.PermisionsActivity;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.VuforiaTargetsDownloader;
import com.syrato.museumibeacon.utils.HtmlHelper;
import com.syrato.museumibeacon.utils.SettingsManager;
import com.syrato.museumibeacon.widgets.BoxBaseLayout;
import com.syrato.museumibeacon.widgets.switchbutton.SwitchButton;
import com.syrato.museumibeacon.ws.WSApp;

/**
 * Settings page fragment; it handles the clicks of its five action rows itself through onClick.
 */
public class SettingsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Language codes from R.array.lang_name; their order is the master index that the
     * lang_select_* arrays and the LanguageAdapter ids refer to.
     */
    private String[] lang_id;

    /**
     * One array of language names per UI language. setViewInfo reads them with lang_id indices, so
     * each must list the languages in lang_id order.
     */
    private String[] lang_select_en;
    private String[] lang_select_es;
    private String[] lang_select_fr;
    private String[] lang_select_ja;
    private String[] lang_select_zh;
    private String[] lang_select_de;
    private String[] lang_select_it;
    private String[] lang_select_pt;
    private String[] lang_select_ru;

    /**
     * Codes from WSApp.getLanguages() that limit which languages get a row; null or empty means
     * every entry is offered.
     */
    private String[] visible_lang_id;

    private TextView nearby_sensitivity;
    private SeekBar nearby_sensitivity_bar;

    private Spinner language;
    private SwitchButton showSectionSwitch;
    private Spinner font_size;


    /**
     * Takes no arguments; all state is read from SettingsManager when the view is built.
     */
    public static final SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.settings);
    }

    @Override
    public View createContentView(LayoutInflater inflater,
                                  ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        // Must be read before any LanguageAdapter is built, because its constructor filters rows
        // by this list.
        visible_lang_id = WSApp.getLanguages();

        // onViewCreated and the adapters read these arrays without null checks, so this method has
        // to run first; they are reloaded on each view creation.
        lang_id = getResources().getStringArray(R.array.lang_name);
        lang_select_en = getResources().getStringArray(R.array.lang_select_en);
        lang_select_es = getResources().getStringArray(R.array.lang_select_es);
        lang_select_fr = getResources().getStringArray(R.array.lang_select_fr);
        lang_select_de = getResources().getStringArray(R.array.lang_select_de);
        lang_select_it = getResources().getStringArray(R.array.lang_select_it);
        lang_select_ja = getResources().getStringArray(R.array.lang_select_ja);
        lang_select_zh = getResources().getStringArray(R.array.lang_select_zh);
        lang_select_ru = getResources().getStringArray(R.array.lang_select_ru);
        lang_select_pt = getResources().getStringArray(R.array.lang_select_pt);

        language = rootView.findViewById(R.id.language);
        showSectionSwitch = rootView.findViewById(R.id.show_section_switch);
        font_size = rootView.findViewById(R.id.font_size);
        nearby_sensitivity = rootView.findViewById(R.id.nearby_sensitivity);
        nearby_sensitivity_bar = rootView.findViewById(R.id.nearby_sensitivity_bar);

        // When the flag hides the slider, any stored sensitivity is overwritten with the default,
        // so hiding the control also undoes an earlier user choice.
        boolean hide_nearby_sensitivity = WSApp.getBooleanParametr("hide_nearby_sensitivity");
        if(hide_nearby_sensitivity) {
            nearby_sensitivity.setVisibility(View.GONE);
            nearby_sensitivity_bar.setVisibility(View.GONE);
            SettingsManager.setNearbySensitivity(SettingsManager.getDefaulNearbySensitivity());
        } else {
            // Five steps, 0 to 4, mapped to sensitivities 0.5 to 1.5 in quarter steps by value =
            // (progress + 2) / 4.
            nearby_sensitivity_bar.setMax(4);
            float distance_to_near = SettingsManager.getNearbySensitivity();
            // Inverse mapping: 1.0 gives 1.0 * 4 - 2 = 2. The added 0.001 keeps a product that
            // lands just under a whole number from truncating one step low. Progress is set before
            // the listener is attached, so this restore does not save anything back.
            nearby_sensitivity_bar.setProgress((int)((distance_to_near * 4 - 2) + 0.001));
            nearby_sensitivity.setText(getString(R.string.nearby_sensitivity) + "  " + distance_to_near);
            nearby_sensitivity_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Example: progress 3 gives (3 + 2) / 4 = 1.25, which is shown, stored and,
                    // for a MainActivity host, applied at once.
                    float pos_in_float = (float) (progress + 2) / (float) 4.0;
                    nearby_sensitivity.setText(getString(R.string.nearby_sensitivity) + "  " + pos_in_float);

                    SettingsManager.setNearbySensitivity(pos_in_float);
                    if (getActivity() != null && getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).setNearbySensitivity(pos_in_float);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }

        // HTML text; the small tags shrink the build code line, and HtmlHelper.fromHtml renders
        // them below.
        String version_s = "v.4.0.1" + "<br /><small>code:514</small>";
        // Only an ARActivity host can report a Vuforia version, and a null or empty result adds
        // nothing.
        if (getActivity() instanceof ARActivity) {
            String vuforiaVersion = ((ARActivity) getActivity()).getVuforiaVersion();
            if (vuforiaVersion != null && vuforiaVersion.length() > 0) {
                version_s += "<br /><small>(" + vuforiaVersion + ")</small>";
            }
        }
        ((TextView) rootView.findViewById(R.id.version)).setText(HtmlHelper.fromHtml(version_s));

        // All five rows share the fragment's onClick, which dispatches by view id.
        rootView.findViewById(R.id.show_permissions).setOnClickListener(this);
        rootView.findViewById(R.id.privacy_policy).setOnClickListener(this);
        rootView.findViewById(R.id.terms_of_use).setOnClickListener(this);
        rootView.findViewById(R.id.download_ar_assets).setOnClickListener(this);
        rootView.findViewById(R.id.download_audio).setOnClickListener(this);

        // Restored before the change listener is attached in onViewCreated, so setting it here
        // does not trigger a save.
        showSectionSwitch.setChecked(SettingsManager.getShowSectionSwitch());

        // Holding the version label for 3 seconds turns on the beacon log
        rootView.findViewById(R.id.version).setOnTouchListener(new View.OnTouchListener() {
            // Press start time in milliseconds; 0 means no press is pending or the log was already
            // enabled for this press.
            long then = 0;
            // Runs 3 seconds after a press while the finger is still down; resetting then to 0
            // stops the ACTION_UP branch from enabling the log a second time.
            final Runnable enableLog = () -> {
                if (then > 0 && getActivity() != null) {
                    SettingsManager.setBoolParametr("show_beacons_log", true);
                    getActivity().sendBroadcast(new Intent("com.syrato.museumibeacon.UPDATE_BEACONS"));
                    then = 0;
                }
            };

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true on ACTION_DOWN is what lets the view receive the later UP and
                // CANCEL events; a pending runnable from an earlier press is removed first so only
                // one is queued.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    then = System.currentTimeMillis();
                    rootView.removeCallbacks(enableLog);
                    rootView.postDelayed(enableLog, 3000);
                    return true;
                }
                // ACTION_UP covers a release after more than 3 seconds when the delayed runnable
                // has not run yet; a shorter press just clears the start time.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    rootView.removeCallbacks(enableLog);
                    Log.i("Time", "Time " + (System.currentTimeMillis() - then));
                    if (then > 0) {
                        if (System.currentTimeMillis() - then > 3000) {
                            SettingsManager.setBoolParametr("show_beacons_log", true);
                            getActivity().sendBroadcast(new Intent("com.syrato.museumibeacon.UPDATE_BEACONS"));
                            return true;
                        } else {
                            then = 0;
                        }
                    }
                }
                // A cancelled gesture, such as a parent taking over the touch, drops both the
                // pending runnable and the start time.
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    rootView.removeCallbacks(enableLog);
                    then = 0;
                }
                return false;
            }
        });

        return rootView;
    }

    /**
     * Spinner position last acted on; onItemSelected skips a callback for this same position. It
     * starts as the index of the stored language in lang_id.
     */
    private int init_pos;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reset on each view creation; the loop keeps the last matching index and leaves 0 when
        // the stored code is not in lang_id.
        init_pos = 0;
        String curr_lang = SettingsManager.getLanguage();

        for (int i = 0; i < lang_id.length; ++i) {
            if (lang_id[i].contentEquals(curr_lang)) {
                init_pos = i;
            }
        }

        // The first column is written in the current UI language. Every listed language but
        // English adds the English name as a second line, while English, and any code not listed,
        // shows English names alone.
        switch (curr_lang) {
            default:
                language.setAdapter(new LanguageAdapter(getActivity().getLayoutInflater(), lang_select_en, null));
                break;
            case "es":
                language.setAdapter(new LanguageAdapter(getActivity().getLayoutInflater(), lang_select_es, lang_select_en));
                break;
            case "fr":
                language.setAdapter(new LanguageAdapter(getActivity().getLayoutInflater(), lang_select_fr, lang_select_en));
                break;
            case "de":
                language.setAdapter(new LanguageAdapter(getActivity().getLayoutInflater(), lang_select_de, lang_select_en));
                break;
            case "it":
                language.setAdapter(new LanguageAdapter(getActivity().getLayoutInflater(), lang_select_it, lang_select_en));
                break;
            case "ja":
                language.setAdapter(new LanguageAdapter(getActivity().getLayoutInflater(), lang_select_ja, lang_select_en));
                break;
            case "zh":
                language.setAdapter(new LanguageAdapter(getActivity().getLayoutInflater(), lang_select_zh, lang_select_en));
                break;
            case "ru":
                language.setAdapter(new LanguageAdapter(getActivity().getLayoutInflater(), lang_select_ru, lang_select_en));
                break;
            case "pt":
                language.setAdapter(new LanguageAdapter(getActivity().getLayoutInflater(), lang_select_pt, lang_select_en));
                break;
        }

        // getPosition finds the row whose lang_id entry equals the stored code and falls back to
        // row 0 when that language is hidden or unknown.
        language.setSelection(((LanguageAdapter) language.getAdapter()).getPosition(curr_lang));

        language.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long l) {
                // Two guards keep the screen from recreating in a loop: the position check skips a
                // repeat of the last handled row, and the checks below skip a language that is
                // already stored.
                if (pos != init_pos) {
                    init_pos = pos;
                    String selected_lang;
                    if (pos > 0) {
                        // getItem returns the lang_id index rather than the row, because a
                        // filtered list reorders rows; row 2 may hold index 5, for example.
                        Integer curr_select = (Integer) language.getAdapter().getItem(pos);
                        selected_lang = lang_id[curr_select];
                        if (selected_lang.contentEquals(SettingsManager.getLanguage()))
                            return;
                        SettingsManager.setLanguage(selected_lang);
                    } else {
                        // Row 0 stores an empty language code, and returns early when the stored
                        // code is already empty.
                        if (SettingsManager.getLanguage().length() == 0) {
                            return;
                        }
                        SettingsManager.setLanguage("");
                    }
                    // Recreating the activity reloads its resources in the new language; hosts
                    // that are not a BaseActivity are not recreated.
                    if (getActivity() instanceof BaseActivity) {
                        ((BaseActivity) getActivity()).recreateActivity();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Label order must match the percent mapping used in both directions below: 0 small, 1
        // normal, 2 big, 3 enormous.
        String[] tab = new String[]{getString(R.string.small), getString(R.string.normal), getString(R.string.big), getString(R.string.enormous)};

        font_size.setAdapter(new FontSizeAdapter(getActivity().getLayoutInflater(), tab));
        // Stored percent to row: above 120 gives 3, 101 to 120 gives 2, below 100 gives 0, exactly
        // 100 gives 1. The values written back, 86, 100, 114 and 127, each map back to their own
        // row.
        int currentScal = SettingsManager.getFontScaleInPercent();

        if (currentScal > 100) {
            if (currentScal > 120) {
                font_size.setSelection(3);
            } else {
                font_size.setSelection(2);
            }
        } else {
            if (currentScal < 100) {
                font_size.setSelection(0);
            } else {
                font_size.setSelection(1);
            }
        }

        font_size.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                int savedScal = SettingsManager.getFontScaleInPercent();
                int currentScal;
                // Reads the spinner's current position, which equals pos in this callback.
                switch (font_size.getSelectedItemPosition()) {
                    case 1:
                        currentScal = 100;
                        break;
                    case 2:
                        currentScal = 114;
                        break;
                    case 3:
                        currentScal = 127;
                        break;
                    default:
                        currentScal = 86;
                        break;
                }
                // Only a real change is saved, so the callback the spinner fires for the restored
                // row does not recreate the activity when the stored value is one of the four
                // table values. A stored value such as 110 shows row 2 and is rewritten to 114 on
                // that first callback, which recreates a MainActivity host.
                if (currentScal != savedScal) {
                    SettingsManager.setFontScaleInPercent(currentScal);
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).recreateActivity();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Saves the switch state on each toggle without recreating the activity.
        showSectionSwitch.setOnCheckedChangeListener((compoundButton, b) -> SettingsManager.setShowSectionSwitch(showSectionSwitch.isChecked()));
    }

    /**
     * Spinner adapter whose rows hold lang_id indices: ids[row] picks the entry to show, so hidden
     * languages get no row.
     */
    public class LanguageAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        private String[] first_tab;
        private String[] second_tab;
        private int[] ids;

        public LanguageAdapter(LayoutInflater inflater, String[] first_tab, String[] second_tab) {
            this.inflater = inflater;
            this.first_tab = first_tab;
            this.second_tab = second_tab;

            // Without a visible list every language is offered, one row per first_tab entry in
            // array order.
            if (visible_lang_id == null || visible_lang_id.length <= 0) {
                ids = new int[first_tab.length];
                for (int i = 0; i < first_tab.length; i++) {
                    ids[i] = i;
                }
            } else {
                // With a list, rows 0 and 1 map to the first two lang_id entries, then one row per
                // visible code. Example: visible codes fr and de, with fr at lang_id index 4 and
                // de at 3, give ids {0, 1, 4, 3}.
                ids = new int[visible_lang_id.length + 2];
                ids[0] = 0;
                ids[1] = 1;
                for (int i = 0; i < visible_lang_id.length; i++) {
                    for (int j = 0; j < lang_id.length; j++) {
                        if (visible_lang_id[i].contentEquals(lang_id[j])) {
                            ids[i + 2] = j;
                            // Setting j past the end stops the inner search at the first match. A
                            // code missing from lang_id leaves its slot at 0, so that row shows
                            // the first entry.
                            j = lang_id.length;
                        }
                    }
                }
            }
        }

        @Override
        public int getCount() {
            return ids.length;
        }

        /**
         * Maps a language code to a row by scanning ids; the first matching row wins and 0 is
         * returned when none matches. The parameter shadows the field, hence the qualified
         * SettingsFragment.this.lang_id.
         */
        public int getPosition(String lang_id) {
            for (int i = 0; i < ids.length; ++i) {
                if (SettingsFragment.this.lang_id[ids[i]].contentEquals(lang_id)) {
                    return i;
                }
            }
            return 0;
        }

        /**
         * Returns the lang_id index boxed as an Integer; onItemSelected casts it back.
         */
        @Override
        public Object getItem(int position) {
            return ids[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * The closed spinner uses settings_row and the open list uses settings_list_row; both go
         * through setViewInfo, so each layout needs name and e_name views.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row;
            if (convertView == null) {
                row = inflater.inflate(R.layout.settings_row, parent, false);
            } else {
                row = convertView;
            }

            setViewInfo(row, ids[position]);

            return row;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View row;
            if (convertView == null) {
                row = inflater.inflate(R.layout.settings_list_row, parent, false);
            } else {
                row = convertView;
            }

            setViewInfo(row, ids[position]);

            return row;
        }

        /**
         * position here is a lang_id index, not a row. The e_name line is shown only when an
         * English array was passed, and its visibility is set on every bind because rows are
         * reused.
         */
        void setViewInfo(View holder, int position) {
            TextView tv = holder.findViewById(R.id.name);
            TextView e_tv = holder.findViewById(R.id.e_name);
            tv.setText(first_tab[position]);
            if (second_tab != null) {
                e_tv.setVisibility(View.VISIBLE);
                e_tv.setText(second_tab[position]);
            } else {
                e_tv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Plain adapter for the font-size labels; the row position doubles as the item id and the
     * English subtitle view is hidden on every bind.
     */
    public class FontSizeAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        private String[] names;

        public FontSizeAdapter(LayoutInflater inflater, String[] names) {
            this.inflater = inflater;
            this.names = names;
        }

        @Override
        public int getCount() {
            return names.length;
        }

        @Override
        public Object getItem(int position) {
            return names[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row;
            if (convertView == null) {
                row = inflater.inflate(R.layout.settings_row, parent, false);
            } else {
                row = convertView;
            }

            setViewInfo(row, names[position]);

            return row;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View row;
            if (convertView == null) {
                row = inflater.inflate(R.layout.settings_list_row, parent, false);
            } else {
                row = convertView;
            }

            setViewInfo(row, names[position]);

            return row;
        }

        void setViewInfo(View holder, String name) {
            TextView tv = holder.findViewById(R.id.name);
            tv.setText(name);
            holder.findViewById(R.id.e_name).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by id for the five rows registered in createContentView; any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.privacy_policy:
                showPrivacyPolicy();
                break;
            case R.id.terms_of_use:
                showTermsOfUse();
                break;
            case R.id.show_permissions:
                // The permissions screen opens only when the host implements PermisionsActivity;
                // other hosts ignore the click.
                if (getActivity() instanceof PermisionsActivity) {
                    ((PermisionsActivity) getActivity()).showPermision();
                }
                break;
            case R.id.download_ar_assets:
                downloadArAssets();
                break;
            case R.id.download_audio:
                downloadAudio();
                break;
        }
    }

    /**
     * Opens the bundled privacy page for the stored language; any code not listed falls back to
     * the English file.
     */
    void showPrivacyPolicy() {
        String currentLang = SettingsManager.getLanguage();
        switch (currentLang) {
            default:
                showWebView(R.string.privacy_policy, "file:///android_asset/privacy_en.html");
                break;
            case "de":
                showWebView(R.string.privacy_policy, "file:///android_asset/privacy_de.html");
                break;
            case "es":
                showWebView(R.string.privacy_policy, "file:///android_asset/privacy_es.html");
                break;
            case "fr":
                showWebView(R.string.privacy_policy, "file:///android_asset/privacy_fr.html");
                break;
            case "it":
                showWebView(R.string.privacy_policy, "file:///android_asset/privacy_it.html");
                break;
            case "ja":
                showWebView(R.string.privacy_policy, "file:///android_asset/privacy_ja.html");
                break;
            case "pt":
                showWebView(R.string.privacy_policy, "file:///android_asset/privacy_pt.html");
                break;
            case "ru":
                showWebView(R.string.privacy_policy, "file:///android_asset/privacy_ru.html");
                break;
            case "zh":
                showWebView(R.string.privacy_policy, "file:///android_asset/privacy_zh.html");
                break;
        }
    }

    /**
     * Same language-to-asset mapping as showPrivacyPolicy, applied to the terms pages.
     */
    void showTermsOfUse() {
        String currentLang = SettingsManager.getLanguage();
        switch (currentLang) {
            default:
                showWebView(R.string.terms_of_use, "file:///android_asset/tc_en.html");
                break;
            case "de":
                showWebView(R.string.terms_of_use, "file:///android_asset/tc_de.html");
                break;
            case "es":
                showWebView(R.string.terms_of_use, "file:///android_asset/tc_es.html");
                break;
            case "fr":
                showWebView(R.string.terms_of_use, "file:///android_asset/tc_fr.html");
                break;
            case "it":
                showWebView(R.string.terms_of_use, "file:///android_asset/tc_it.html");
                break;
            case "ja":
                showWebView(R.string.terms_of_use, "file:///android_asset/tc_ja.html");
                break;
            case "pt":
                showWebView(R.string.terms_of_use, "file:///android_asset/tc_pt.html");
                break;
            case "ru":
                showWebView(R.string.terms_of_use, "file:///android_asset/tc_ru.html");
                break;
            case "zh":
                showWebView(R.string.terms_of_use, "file:///android_asset/tc_zh.html");
                break;
        }
    }

    /**
     * Nothing downloads until the user confirms in the box; this variant starts
     * VuforiaTargetsDownloader with the download_all action.
     */
    void downloadArAssets() {
        showBoxBaseLayout(new DownloadBox(getActivity(), R.string.download_ar_assets_info) {
            @Override
            void download() {
                // ContextCompat picks startForegroundService on Android 8 and later and
                // startService before that; getActivity() is read at click time, after the box was
                // shown.
                ContextCompat.startForegroundService(SettingsFragment.this.getActivity(), new Intent(SettingsFragment.this.getActivity().getApplicationContext(), VuforiaTargetsDownloader.class).setAction("download_all"));
            }
        });
    }

    /**
     * Audio variant: starts AudioDownloader with no action set on the intent.
     */
    void downloadAudio() {
        showBoxBaseLayout(new DownloadBox(getActivity(), R.string.download_audio_info) {
            @Override
            void download() {
                ContextCompat.startForegroundService(SettingsFragment.this.getActivity(), new Intent(SettingsFragment.this.getActivity().getApplicationContext(), AudioDownloader.class));
            }
        });
    }

    /**
     * Confirmation box built on BoxBaseLayout; subclasses supply download(), which runs only when
     * the yes button is pressed.
     */
    abstract class DownloadBox extends BoxBaseLayout {
        DownloadBox(Context context, int message) {
            super(context, null);
            hide_after_seconds = 12;
            // With attachToRoot true, inflate returns this layout itself, so box lookups search
            // the inflated children.
            View box = LayoutInflater.from(context).inflate(R.layout.download_ar_assets_dialog, this, true);

            // The shared dialog layout's title is hidden and its message replaced, so one layout
            // serves both download kinds.
            box.findViewById(R.id.title).setVisibility(View.GONE);
            ((TextView)box.findViewById(R.id.message)).setText(message);

            // Yes runs download() first and then sends message 5 to the inherited handler; no
            // sends message 2 without downloading.
            box.findViewById(R.id.yes_button).setOnClickListener(v -> {
                download();
                local_handler.sendEmptyMessage(5);
            });
            box.findViewById(R.id.no_button).setOnClickListener(v -> {
                local_handler.sendEmptyMessage(2);
            });
        }

        abstract void download();
    }
}

/*
 * Shows the user a screen for downloading offline museum content and starting or cancelling that
 * download. A background task scans every section, tour, item, news, event and info record for
 * image and audio resources whose local file is missing. It sorts them into three lists:
 * suggested, optional images and optional audio. Three switches pick which lists count, and
 * calculateSize totals the picked bytes into the header text. start hands the picked entries to
 * the bound ContentDownloader service, which reports progress and completion back through the
 * listener methods. An optional delete button wipes the offline folder and runs the scan again.
 */
package com.syrato.museumibeacon.fragments;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.syrato.museumibeacon.BaseSplashActivity;
import com.syrato.museumibeacon.ContentDownloader;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.AudioEntity;
import com.syrato.museumibeacon.entities.EventEntity;
import com.syrato.museumibeacon.entities.InfoEntity;
import com.syrato.museumibeacon.entities.ItemDetailEntity;
import com.syrato.museumibeacon.entities.NewsEntity;
import com.syrato.museumibeacon.entities.PhotoEntity;
import com.syrato.museumibeacon.entities.ResourceEntity;
import com.syrato.museumibeacon.entities.SectionDetailEntity;
import com.syrato.museumibeacon.entities.SquareImageEntity;
import com.syrato.museumibeacon.entities.TourEntity;
import com.syrato.museumibeacon.entities.TourItemEntity;
import com.syrato.museumibeacon.utils.DownloadUtils;
import com.syrato.museumibeacon.utils.FileHelper;
import com.syrato.museumibeacon.widgets.switchbutton.SwitchButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadFragment extends BaseFragment implements ContentDownloader.ProgressListener {

    /**
     * Set only while the service is connected; start falls back to a static launcher when this is
     * null.
     */
    private ContentDownloader mDownloaderService;
    private boolean mBound = false;
    private boolean mCanceled = false;
    private boolean mFinished = false;
    /**
     * Lets analyzeDownloadContent run its scan once and return the cached mAnalyzeResult on later
     * calls, until DeleteAsync resets it.
     */
    private boolean mAnalyzed = false;
    private boolean mAnalyzeResult = false;
    private boolean mShowDeleteContent = false;

    /**
     * Holds entries picked as suggested, whether image or audio; the two lists below hold only
     * entries not picked as suggested.
     */
    private ArrayList<ContentDownloader.DownloadIndex> suggested_to_download = new ArrayList<>();
    private ArrayList<ContentDownloader.DownloadIndex> images_to_download = new ArrayList<>();
    private ArrayList<ContentDownloader.DownloadIndex> audio_to_download = new ArrayList<>();

    private ProgressBar loadingbar;
    private TextView loading_text;
    private View loading_icon;
    private TextView loading_full_text;
    private TextView suggested_text;
    private TextView all_audio_text;
    private TextView all_images_text;
    private SwitchButton suggested_content_switch;
    private SwitchButton all_audio_content_switch;
    private SwitchButton all_images_content_switch;
    private View download_content;

    public static DownloadFragment newInstance() {
        return new DownloadFragment();
    }

    /**
     * The flag is stored in the arguments bundle, so it survives the fragment being recreated, and
     * onCreate reads it back.
     */
    public static DownloadFragment newInstance(boolean showDeleteContent) {
        Bundle args = new Bundle();
        args.putBoolean("show_delete_content", showDeleteContent);

        DownloadFragment fragment = new DownloadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public DownloadFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showHeader = false;
        showRowTitle = false;

        // Without the argument, the delete button stays hidden.
        if (getArguments() != null && getArguments().containsKey("show_delete_content"))
            mShowDeleteContent = getArguments().getBoolean("show_delete_content");
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated with no parent; the returned view is what the base class receives
        // as the content.
        download_content = getLayoutInflater().inflate(R.layout.dialog_download_content, null, false);
        download_content.findViewById(R.id.download_start).setOnClickListener(view -> start());
        download_content.findViewById(R.id.download_cancel).setOnClickListener(view -> cancel());
        download_content.findViewById(R.id.delete_content).setOnClickListener(view -> new DeleteAsync().execute());
        loadingbar = (ProgressBar) download_content.findViewById(R.id.loadingbar);
        loading_text = (TextView) download_content.findViewById(R.id.loading_text);
        loading_icon = download_content.findViewById(R.id.loading_icon);
        loading_full_text = (TextView) download_content.findViewById(R.id.loading_full_text);
        suggested_text = (TextView) download_content.findViewById(R.id.suggested_text);
        all_audio_text = (TextView) download_content.findViewById(R.id.all_audio_text);
        all_images_text = (TextView) download_content.findViewById(R.id.all_images_text);
        suggested_content_switch = (SwitchButton) download_content.findViewById(R.id.suggested_content_switch);
        all_audio_content_switch = (SwitchButton) download_content.findViewById(R.id.all_audio_content_switch);
        all_images_content_switch = (SwitchButton) download_content.findViewById(R.id.all_images_content_switch);

        // Suggested content starts selected and the two optional groups start off; no listener is
        // attached yet, so this does not trigger a recompute.
        suggested_content_switch.setChecked(true);

        suggested_content_switch.setOnCheckedChangeListener((v, isChecked) -> {
            calculateSize();
        });

        all_audio_content_switch.setOnCheckedChangeListener((v, isChecked) -> {
            calculateSize();
        });

        all_images_content_switch.setOnCheckedChangeListener((v, isChecked) -> {
            calculateSize();
        });

        // A maximum of 1000 gives tenth-of-a-percent steps; downloadProgress scales to the same
        // range.
        loadingbar.setMax(1000);
        loadingbar.setProgress(0);
        loading_text.setText("0%");
        download_content.findViewById(R.id.delete_content).setVisibility(mShowDeleteContent ? View.VISIBLE : View.GONE);
        // The first call usually runs before any scan, so the lists are empty and the total shows
        // zero bytes until the scan task finishes.
        calculateSize();

        return download_content;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // If the view is rebuilt after a finished scan, the lists are still held in fields, so
        // only the totals are redrawn.
        if (mAnalyzed) {
            calculateSize();
        } else
            new AnaliseAsync().execute();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Bind to ContentDownloader
        Intent intent = new Intent(getActivity(), ContentDownloader.class);
        // Binding here and unbinding in onStop keeps the connection tied to the visible lifetime.
        // BIND_AUTO_CREATE creates the service if it is not already running.
        getActivity().bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unbind from the service
        getActivity().unbindService(connection);
        mBound = false;
    }

    //Content downloader Service Connection
    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Bound to ContentDownloader, cast the IBinder and get the service instance
            ContentDownloader.ContentDownloaderBinder binder = (ContentDownloader.ContentDownloaderBinder) service;
            mDownloaderService = binder.getService();
            // Registers this fragment for progress and finish callbacks, which may arrive off the
            // main thread, hence the runOnUiThread calls in the callbacks.
            binder.setProgressListener(DownloadFragment.this);
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // After a disconnect, start no longer uses the service instance and launches the
            // download through ContentDownloader.startDownloading.
            mBound = false;
            mDownloaderService = null;
        }
    };

    @Override
    public void downloadProgress(long dl, long total) {
        runOnUiThread(() -> {
            // The math is done in long before the cast, and total must be nonzero. For example, dl
            // 2500 and total 10000 give 1000*2500/10000 = 250, so the bar is at 250 of 1000 and
            // the text reads 25%.
            int percent = (int) (1000 * dl / total);
            loadingbar.setProgress(percent);
            loading_text.setText(String.valueOf(percent / 10) + "%");
        });
    }

    @Override
    public void downloadFinished() {
        // Completion leaves the screen the same way cancel does: a splash host is asked to drop
        // the download screen, and any other host goes back.
        mFinished = true;
        runOnUiThread(() -> {
            if (getActivity() instanceof BaseSplashActivity)
                ((BaseSplashActivity) getActivity()).cancelDownloadContent();
            else
                back();
        });

    }


    /**
     * Runs on a background thread from the async tasks. The context resolves local file paths, and
     * the result is true when at least one missing file was found.
     */
    public boolean analyzeDownloadContent(Context context) {

        if (mAnalyzed)
            return mAnalyzeResult;

        boolean result = false;

        // Section list and map images, and each tour's own images, always go to the suggested
        // list.
        List<SectionDetailEntity> sectionDetails = SectionDetailEntity.read("");
        for (SectionDetailEntity sectionDetail : sectionDetails) {
            addImageToDownload(context, sectionDetail.getList_page_image(), true);
            addImageToDownload(context, sectionDetail.getMap_image(), true);
        }

        List<TourEntity> tours = TourEntity.read("");
        for (TourEntity tour : tours) {
            addImageToDownload(context, tour.getImage(), true);
            addImageToDownload(context, tour.getIntro_full_image(), true);
            // Each tour's per-stop media goes to the suggested list only when that tour asks for a
            // manual content download; otherwise it goes to the optional image or audio list.
            boolean tourSuggested = tour.isPrompt_manual_download_content();
            if (tour.getTourItemEntities() != null) {
                for (TourItemEntity tourItem : tour.getTourItemEntities()) {
                    addAudioToDownload(context, tourItem.getAudio(), tourSuggested);
                    addAudioToDownload(context, tourItem.getInstruction_audio(), tourSuggested);
                    addAudioToDownload(context, tourItem.getTransition_audio(), tourSuggested);
                    addImageToDownload(context, tourItem.getInstruction_image(), tourSuggested);
                    addImageToDownload(context, tourItem.getTour_map(), tourSuggested);
                    addImageToDownload(context, tourItem.getTour_overlay(), tourSuggested);
                    // These repeat two calls made above; the URL check in addAudioToDownload makes
                    // the second call add nothing.
                    addAudioToDownload(context, tourItem.getInstruction_audio(), tourSuggested);
                    addAudioToDownload(context, tourItem.getTransition_audio(), tourSuggested);
                    if (tourItem.getItem() != null) {
                        addImageToDownload(context, tourItem.getItem().getImage(), tourSuggested);
                        for (PhotoEntity photo : tourItem.getItem().getPhotos()) {
                            addImageToDownload(context, photo.getImage(), tourSuggested);
                            addImageToDownload(context, photo.getResImage(), tourSuggested);
                        }
                        addAudioToDownload(context, tourItem.getItem().getAudioEntity(), tourSuggested);
                    }
                }
            }
        }

        List<ItemDetailEntity> items = ItemDetailEntity.read("");
        for (ItemDetailEntity item : items) {
            // An item's main image is always suggested, but its photos and audio follow the item's
            // own download flag.
            boolean itemSuggested = item.isDownload_initial_data();
            addImageToDownload(context, item.getImage(), true);
            for (PhotoEntity photo : item.getPhotos()) {
                addImageToDownload(context, photo.getImage(), itemSuggested);
                addImageToDownload(context, photo.getResImage(), itemSuggested);
            }
            addAudioToDownload(context, item.getAudioEntity(), itemSuggested);
        }

        List<NewsEntity> news = NewsEntity.read("");
        for (NewsEntity news_item : news) {
            addImageToDownload(context, news_item.getDefault_image(), true);
        }

        List<EventEntity> events = EventEntity.read("");
        for (EventEntity event : events) {
            // An event's default image is suggested; its gallery images, like every info image
            // below, go to the optional image list.
            addImageToDownload(context, event.getDefault_image(), true);
            for (ResourceEntity image : event.getImages())
                addImageToDownload(context, image, false);
        }

        List<InfoEntity> infos = InfoEntity.read("");
        for (InfoEntity info :infos) {
            //all info banners images
            addImageToDownload(context, info.getBanner_image(), false);
            addImageToDownload(context, info.getDetails_photo(), false);
            addImageToDownload(context, info.getIcon(), false);
        }

        mAnalyzed = true;
        // Counts files left to fetch, not bytes. If every referenced file is already on disk, all
        // three lists stay empty and this is false.
        result=(suggested_to_download.size() +images_to_download.size()+audio_to_download.size())>0;

        mAnalyzeResult=result;
        return result;
    }

    //Recalculate acording to selected toggles
    void calculateSize() {
        //all files size
        long size_suggested = 0;
        long size_images = 0;
        long size_audios = 0;

        for (ContentDownloader.DownloadIndex download : suggested_to_download)
            size_suggested += download.getSize();
        for (ContentDownloader.DownloadIndex download : images_to_download)
            size_images += download.getSize();
        for (ContentDownloader.DownloadIndex download : audio_to_download)
            size_audios += download.getSize();

        //selected files size
        long size = 0;
        if (suggested_content_switch.isChecked())
            size += size_suggested;
        if (all_images_content_switch.isChecked())
            size += size_images;
        if (all_audio_content_switch.isChecked())
            size += size_audios;

        //Translations
        String download_top_text = getString(R.string.download_top_text).replace("@", DownloadUtils.showSize(size));
        String suggested_content = getString(R.string.suggested_content);
        String all_audio_content = getString(R.string.all_audio_content);
        String all_images_content = getString(R.string.all_images_content);

        // calculateSize is also called from onPostExecute and from switch listeners, so the view
        // updates are posted to the UI thread.
        runOnUiThread(()->{
            //set translations
            loading_full_text.setText(download_top_text);
            suggested_text.setText(suggested_content);
            all_audio_text.setText(all_audio_content);
            all_images_text.setText(all_images_content);
        });
    }

    //Add imagefile resource in download files
    void addImageToDownload(Context context, ResourceEntity resource, boolean suggested) {
        // Empty resources add nothing. Neither does a URL already queued among the suggested or
        // optional images, nor a file that already exists at its local path.
        if (!ResourceEntity.isEmpty(resource)) {
            //search in images
            for (ContentDownloader.DownloadIndex download : images_to_download) {
                if (resource.getUrl().contentEquals(download.getUrl()))
                    return;
            }
            for (ContentDownloader.DownloadIndex download : suggested_to_download) {
                if (resource.getUrl().contentEquals(download.getUrl()))
                    return;
            }

            // The destination path is derived from the URL; an existing file is taken as already
            // downloaded and skipped.
            File source = resource.getPathFromUrl(context);
            if (source.exists())
                return;

            // Each entry records URL, destination file and the size stated by the resource.
            // calculateSize sums these stated sizes, not the sizes measured on the server.
            if (suggested)
                suggested_to_download.add(new ContentDownloader.DownloadIndex(resource.getUrl(), source, resource.getSize_bytes()));
            else
                images_to_download.add(new ContentDownloader.DownloadIndex(resource.getUrl(), source, resource.getSize_bytes()));
        }
    }

    /**
     * Expands a square image into its square and full versions, so each one is checked and queued
     * on its own.
     */
    void addImageToDownload(Context context, SquareImageEntity image, boolean suggested) {
        if (image != null) {
            addImageToDownload(context, image.getSquare(), suggested);
            addImageToDownload(context, image.getFull(), suggested);
        }
    }

    //Add audiofile resource in download files
    void addAudioToDownload(Context context, AudioEntity resource, boolean suggested) {
        if (resource != null) {
            if (resource.getAudio() != null) {
                //search in audio
                for (ContentDownloader.DownloadIndex download : audio_to_download) {
                    if (resource.getAudio().contentEquals(download.getUrl()))
                        return;
                }
                for (ContentDownloader.DownloadIndex download : suggested_to_download) {
                    if (resource.getAudio().contentEquals(download.getUrl()))
                        return;
                }

                File source = resource.getPathFromUrl(context);
                if (source.exists())
                    return;

                if (suggested)
                    suggested_to_download.add(new ContentDownloader.DownloadIndex(resource.getAudio(), source, resource.getSize_bytes()));
                else
                    audio_to_download.add(new ContentDownloader.DownloadIndex(resource.getAudio(), source, resource.getSize_bytes()));
            }
        }
    }

    //Start downloading
    void start() {
        // Builds the download list from the lists whose switch is on, in order: suggested first,
        // then images, then audio.
        ArrayList<ContentDownloader.DownloadIndex> downloads = new ArrayList<>();

        if (suggested_content_switch.isChecked())
            for (ContentDownloader.DownloadIndex download : suggested_to_download)
                downloads.add(download);
        if (all_images_content_switch.isChecked())
            for (ContentDownloader.DownloadIndex download : images_to_download)
                downloads.add(download);
        if (all_audio_content_switch.isChecked())
            for (ContentDownloader.DownloadIndex download : audio_to_download)
                downloads.add(download);

        // Nothing is sent when every selected list is empty, including when all selected files are
        // already on disk; the user gets a toast instead.
        if (downloads.size() > 0) {
            runOnUiThread(()->{
                //remove the icon
                loading_icon.setVisibility(View.GONE);
                loading_text.setVisibility(View.VISIBLE);
            });
            // With a live binding, the contents are set on the service before it is started as a
            // foreground service, so it has its work list when it starts. Without one, the static
            // helper receives the list directly.
            if (mDownloaderService != null) {
                mDownloaderService.setDownloadContents(downloads);
                ContextCompat.startForegroundService(getActivity(), new Intent(getActivity().getApplicationContext(), ContentDownloader.class));
            } else
                ContentDownloader.startDownloading(getActivity(), downloads);
        } else Toast.makeText(getActivity(), R.string.no_content_to_download, Toast.LENGTH_SHORT).show();
    }

    void cancel() {
        // Only sets the flag; it does not tell the service to stop downloads already handed over.
        mCanceled = true;
        if (getActivity() instanceof BaseSplashActivity)
            ((BaseSplashActivity) getActivity()).cancelDownloadContent();
        else back();
    }

    /**
     * Removes all offline files and then rescans, so every resource becomes missing again and the
     * totals reflect a full download.
     */
    public class DeleteAsync extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            File offline_dir = FileHelper.getDownloadPath(getActivity(), "offline");
            // Logs how many entries the offline folder holds before deletion.
            Log.e("DeleteAsync", "defore count:" + offline_dir.list().length);
            offline_dir.delete();
            FileHelper.deleteRecursive(offline_dir);

            // Resetting the flag and clearing the lists before the rescan is required; otherwise
            // analyzeDownloadContent would return the cached result, and the URL checks would skip
            // entries still held in the lists.
            mAnalyzed = false;
            suggested_to_download.clear();
            images_to_download.clear();
            audio_to_download.clear();
            analyzeDownloadContent(getActivity());

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The task can finish after the fragment has left the screen, so the views are touched
            // only while it is visible.
            if (isVisible())
                calculateSize();
            if (isVisible())
                hideProgress();
        }
    }

    /**
     * Runs the first scan off the main thread behind the progress indicator, then shows the
     * totals. The indicator is hidden only if the fragment is still visible.
     */
    public class AnaliseAsync extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            analyzeDownloadContent(getActivity());

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (isVisible())
                calculateSize();
            if (isVisible())
                hideProgress();
        }
    }
}

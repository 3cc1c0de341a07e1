/*
 * Shows one tour's detail screen: a header row with image, title, cost, duration, starting
 * location, description and a download control, then one row per stop. The tour passed in the
 * arguments supplies the header image and title. The fuller detail comes from local storage in
 * offline mode, or from a WSTours request whose callback fills the list. Once the detail is known,
 * analizeDownload collects every referenced media file not yet on disk into to_download and totals
 * its size, which drives the header's download button. The fragment binds to the ContentDownloader
 * service between onStart and onStop, receives its progress callbacks and re-binds only the header
 * row to show them.
 */
package com.syrato.museumibeacon.miniapp.fragment.tours;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.ContentDownloader;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.MiniTourDetailFragmentBinding;
import com.syrato.museumibeacon.databinding.MiniTourDetailHeaderRowBinding;
import com.syrato.museumibeacon.databinding.MiniTourDetailStopRowBinding;
import com.syrato.museumibeacon.entities.AudioEntity;
import com.syrato.museumibeacon.entities.PhotoEntity;
import com.syrato.museumibeacon.entities.ResourceEntity;
import com.syrato.museumibeacon.entities.SquareImageEntity;
import com.syrato.museumibeacon.entities.TourEntity;
import com.syrato.museumibeacon.entities.TourItemEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.utils.DownloadUtils;
import com.syrato.museumibeacon.utils.HtmlHelper;
import com.syrato.museumibeacon.utils.StringUtils;
import com.syrato.museumibeacon.ws.WSBase;
import com.syrato.museumibeacon.ws.WSSendFavoriteItem;
import com.syrato.museumibeacon.ws.WSTours;

import java.io.File;
import java.util.ArrayList;

public class MiniTourDetailFragment extends BaseFragment implements WSTours.WSTourDetailsResponse,ContentDownloader.ProgressListener {

    /**
     * Key under which newInstance stores the tour and onCreate reads it back.
     */
    private static final String BUNDLE_TOUR_KEY = "Tour_entity";
    private MiniTourDetailFragmentBinding binding;
    private TourEntity entity;
    /**
     * Full tour detail, null until loaded; the header binding and analizeDownload read cost,
     * duration and media references from it.
     */
    private TourEntity detail;
    private StopAdapter adapter;
    /**
     * Files still missing on disk, rebuilt from scratch by each analizeDownload call;
     * addToDownload needs it non-null before it runs.
     */
    private ArrayList<ContentDownloader.DownloadIndex> to_download;
    /**
     * Sum in bytes of the sizes reported for the queued files; zero means nothing to fetch, and
     * also makes downloadProgress and downloadFinished do nothing.
     */
    private long download_size=0;
    private ContentDownloader mDownloaderService;
    private boolean mBound = false;
    /**
     * Header display state read by HeaderHolder.bind: mCanDownload shows the download controls,
     * mDownloading swaps the icon for the progress indicator, and mProgress is the label text.
     */
    private boolean mCanDownload=false;
    private boolean mDownloading=false;
    private String mProgress="";
    /**
     * The tour travels in the argument bundle, which the framework keeps when it recreates the
     * fragment.
     */
    public static MiniTourDetailFragment newInstance(TourEntity tourEntity) {
        Bundle args=new Bundle();
        args.putSerializable(BUNDLE_TOUR_KEY, tourEntity);
        MiniTourDetailFragment fragment = new MiniTourDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            entity=(TourEntity) getArguments().getSerializable(BUNDLE_TOUR_KEY);
        }
        showHeader=false;
        showRowTitle=false;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,R.layout.mini_tour_detail_fragment, container, false);
        binding.back.setOnClickListener(v -> back());
        binding.list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new StopAdapter();
        binding.list.setAdapter(adapter);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Offline, the detail is read locally and analysed at once; online, a request starts only
        // while no detail is held, and tourDetailsResponse later does the same list refresh and
        // analysis.
        if(WSBase.isOfflineMode()) {
            detail=TourEntity.readDetail(entity.getId());
            adapter.refresh(detail.getTourItemEntities());
            analizeDownload();
        } else {
            if(detail==null) {
                new WSTours(getActivity(),entity.getId(),this).async(getProgress());
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Binding in onStart and unbinding in onStop keeps the connection, and so the progress
        // listener, alive only while the fragment is started; BIND_AUTO_CREATE creates the service
        // if it is not running.
        Intent intent = new Intent(getActivity(), ContentDownloader.class);
        getActivity().bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        super.onStop();
        getActivity().unbindService(connection);
        // Cleared here as well because unbinding does not trigger onServiceDisconnected, which
        // Android calls only when a bound service is lost unexpectedly.
        mBound = false;
    }

    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {

            // The cast expects the binder returned by ContentDownloader itself; registering the
            // fragment as listener routes downloadProgress and downloadFinished here.
            ContentDownloader.ContentDownloaderBinder binder = (ContentDownloader.ContentDownloaderBinder) service;
            mDownloaderService = binder.getService();
            binder.setProgressListener(MiniTourDetailFragment.this);
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            mBound = false;
            mDownloaderService = null;
        }


    };


    @Override
    public void tourDetailsResponse(TourEntity tourEntity) {
        // The list refresh goes through runOnUiThread so the adapter changes on the UI thread
        // whichever thread delivers this callback.
        this.detail=tourEntity;
        runOnUiThread(() -> adapter.refresh(detail.getTourItemEntities()));
        analizeDownload();
    }

    /**
     * Queues one file and returns the bytes it adds to the total; returns 0 when url or file is
     * null, when the url is already queued, or when the file already exists. Example: a 1500-byte
     * photo url used by two stops yields 1500 the first time and 0 the second, so it is counted
     * once.
     */
    int addToDownload(String url,File f,int size) {
        if(url!=null&&f!=null) {
            // Duplicates are matched by url, not by local path.
            for (ContentDownloader.DownloadIndex index : to_download) {
                if(url.contentEquals(index.getUrl())) {
                    return 0;
                }
            }
            if(f.exists()) {
                return 0;
            }
            to_download.add(new ContentDownloader.DownloadIndex(url,f,size));
            return (size);
        } else {
            return 0;
        }
    }
    /**
     * The null checks in these overloads let analizeDownload pass optional fields straight
     * through; the local path is derived from the url.
     */
    int addToDownload(ResourceEntity resource) {
        if(resource==null) {
            return 0;
        }
        return addToDownload(resource.getUrl(),resource.getPathFromUrl(getActivity()),resource.getSize_bytes());
    }

    int addToDownload(AudioEntity audio) {
        if(audio==null) {
            return 0;
        }
        return addToDownload(audio.getAudio(),audio.getPathFromUrl(getActivity()),audio.getSize_bytes());
    }

    /**
     * Sums both sizes; e.g. square of 20000 bytes already on disk and full of 80000 missing gives
     * 80000.
     */
    int addToDownload(SquareImageEntity image) {
        if(image==null) {
            return 0;
        }
        int total=0;
        total+=addToDownload(image.getSquare());
        total+=addToDownload(image.getFull());
        return total;
    }


    /**
     * Walks every media reference of the tour and its stops, rebuilds the queue and total, enables
     * the download button only for a positive total, formats the label and re-binds just the
     * header at position 0. Example: three missing files of 1000, 2000 and 4000 bytes give a total
     * of 7000.
     */
    void analizeDownload() {
        // Reset so that repeated calls count each file once instead of adding to the previous
        // total.
        to_download=new ArrayList<>();
        download_size=0;
        download_size+=addToDownload(detail.getImage());
        download_size+=addToDownload(detail.getIntro_full_image());
        if(detail.getTourItemEntities()!=null) {
            for(TourItemEntity tourItemEntity : detail.getTourItemEntities()) {
                download_size+=addToDownload(tourItemEntity.getInstruction_image());
                download_size+=addToDownload(tourItemEntity.getTour_map());
                download_size+=addToDownload(tourItemEntity.getTour_overlay());
                download_size+=addToDownload(tourItemEntity.getAudio());
                download_size+=addToDownload(tourItemEntity.getInstruction_audio());
                download_size+=addToDownload(tourItemEntity.getTransition_audio());
                // A stop without an item contributes only its own images and audio.
                if(tourItemEntity.getItem()!=null) {
                    download_size+=addToDownload(tourItemEntity.getItem().getImage());
                    for(PhotoEntity photoEntity : tourItemEntity.getItem().getPhotos()) {
                        download_size+=addToDownload(photoEntity.getImage());
                        download_size+=addToDownload(photoEntity.getResImage());
                    }
                    download_size+=addToDownload(tourItemEntity.getItem().getAudioEntity());
                }
            }
        }
        // Missing files whose reported size is 0 add nothing, so a tour with only such files shows
        // no download button.
        mCanDownload=download_size>0;
        mProgress=getString(R.string.download)+" "+DownloadUtils.showSize(download_size);
        runOnUiThread(() -> adapter.refresh(0));

    }

    /**
     * The flag is set and the header redrawn first, so the progress indicator shows before the
     * service starts. With a bound service the queue is handed over directly and the service is
     * started in the foreground; otherwise the static helper receives the queue.
     */
    void download() {
        mDownloading=true;
        runOnUiThread(() -> adapter.refresh(0));
        if(mDownloaderService!=null) {
            mDownloaderService.setDownloadContents(to_download);
            Intent intent = new Intent(getActivity().getApplicationContext(), ContentDownloader.class);
            ContextCompat.startForegroundService(getActivity(), intent);
        } else {
            ContentDownloader.startDownloading(getActivity(),to_download);
        }
    }

    /**
     * Passes the loaded detail, whose stops the map fragment scans for site sections.
     */
    void findOnMap() {
        runOnUiThread(() -> addPage(MiniTourMapFragment.newInstance(detail)));
    }

    @Override
    public void downloadProgress(long current, long total) {
        if(download_size>0) {
            // Label shows the bytes still to fetch; e.g. total 5000 and current 2000 show the size
            // of 3000.
            mProgress = getString(R.string.download) + " " + DownloadUtils.showSize(total - current);
            runOnUiThread(() -> adapter.refresh(0));
        }
    }

    @Override
    public void downloadFinished() {
        // With mCanDownload cleared, the header bound again hides the download button and label.
        if(download_size>0) {
            mCanDownload = false;
            runOnUiThread(() -> adapter.refresh(0));
        }
    }

    /**
     * Row 0 is the header and rows 1..n are the stops; tab keeps a null placeholder in slot 0 so
     * positions match the list.
     */
    class StopAdapter extends RecyclerView.Adapter<StopAdapter.BaseHolder> {

        private ArrayList<TourItemEntity> tab;
        /**
         * Re-binds a single row; callers pass 0 to redraw the header after download state changes.
         */
        public void refresh(int position) {
            notifyItemChanged(position);
        }
        /**
         * Rebuilds the rows as the null header slot followed by the stops, setting each stop's
         * favorite flag from its item id, so every stop here needs a non-null item.
         */
        public void refresh(ArrayList<TourItemEntity> tourItemEntities) {
            tab=new ArrayList<>();
            tab.add(null);
            for (TourItemEntity tourItemEntity:tourItemEntities) {
                tab.add(tourItemEntity);
                tourItemEntity.setFavorite(WSSendFavoriteItem.isFavorite(tourItemEntity.getItem().getId()));
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return tab!=null?tab.size():0;
        }

        @Override
        public int getItemViewType(int position) {
            // A null entry (the header slot) or a position past the end maps to 0, the header
            // type; any stop maps to 1, matching the codes onCreateViewHolder checks.
            return tab!=null&&position<tab.size()&&tab.get(position)!=null?1:0;
        }

        @NonNull
        @Override
        public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if(viewType==0) {
                return new HeaderHolder(MiniTourDetailHeaderRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            }
            return new StopHolder(MiniTourDetailStopRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
            // Stops are numbered by adapter position, so the first stop, at position 1, is passed
            // "1".
            if(holder instanceof StopAdapter.StopHolder) {
                ((StopHolder) holder).bind(String.valueOf(position),tab.get(position));
            } else if(holder instanceof StopAdapter.HeaderHolder) {
                ((HeaderHolder) holder).bind();
            }
        }

        class BaseHolder extends RecyclerView.ViewHolder{
            public BaseHolder(@NonNull View itemView) {
                super(itemView);
            }
        }

        class HeaderHolder extends BaseHolder{
            MiniTourDetailHeaderRowBinding binding;
            /**
             * Listeners are attached once per holder and call fragment methods that read the
             * current state at click time.
             */
            public HeaderHolder(MiniTourDetailHeaderRowBinding binding) {
                super(binding.getRoot());
                this.binding=binding;
                binding.start.setOnClickListener(v -> start());
                binding.downloadBtn.setOnClickListener(v -> download());
                binding.mapButton.setOnClickListener(v -> findOnMap());

            }
            void bind() {
                // Image and title come from the argument tour rather than the loaded detail; the
                // intro image wins when it is not empty.
                if(!ResourceEntity.isEmpty(entity.getIntro_full_image())) {
                    binding.image.setImageResource(entity.getIntro_full_image());

                } else {
                    binding.image.setImageResource(entity.getImage());
                }
                binding.title.setText(entity.getName());
                // While downloading, the icon gives way to the progress indicator, and the text
                // holds the total or remaining size from mProgress.
                if(mCanDownload) {
                    binding.downloadBtn.setVisibility(View.VISIBLE);
                    binding.downloadLabel.setVisibility(View.VISIBLE);
                    binding.downloadIcon.setVisibility(mDownloading?View.GONE:View.VISIBLE);
                    binding.downloadProgress.setVisibility(mDownloading?View.VISIBLE:View.GONE);
                    binding.downloadText.setText(mProgress);

                } else {
                    binding.downloadBtn.setVisibility(View.GONE);
                    binding.downloadLabel.setVisibility(View.GONE);
                }
                // The info block shows when at least one of cost, duration, location or
                // description is non-empty; each field is hidden on its own when empty.
                boolean showTourInfo=false;
                if(StringUtils.isEmpty(detail.getCost())) {
                    binding.tourCost.setVisibility(View.GONE);
                    binding.tourCostIcon.setVisibility(View.GONE);
                } else {
                    showTourInfo = true;
                    binding.tourCost.setText(detail.getCost());
                    binding.tourCost.setVisibility(View.VISIBLE);
                    binding.tourCostIcon.setVisibility(View.VISIBLE);
                }
                if(StringUtils.isEmpty(detail.getDuration())) {
                    binding.tourDuration.setVisibility(View.GONE);
                    binding.tourDurationIcon.setVisibility(View.GONE);
                } else {
                    showTourInfo=true;
                    binding.tourDuration.setText(detail.getDuration());
                    binding.tourDuration.setVisibility(View.VISIBLE);
                    binding.tourDurationIcon.setVisibility(View.VISIBLE);
                }
                if(StringUtils.isEmpty(detail.getLocation())) {
                    binding.startingLocation.setVisibility(View.GONE);

                } else {
                    showTourInfo=true;
                    // Prefixes the location with the localized label, giving "label: location".
                    String loc=String.format("%s: %s",getString(R.string.starting_location),detail.getLocation());
                    binding.startingLocation.setText(loc);
                    binding.startingLocation.setVisibility(View.VISIBLE);
                }
                if(StringUtils.isEmpty(detail.getDescription())) {
                    binding.description.setVisibility(View.GONE);
                } else {
                    showTourInfo=true;
                    binding.description.setText(HtmlHelper.fromHtml(detail.getDescription()));
                    binding.description.setVisibility(View.VISIBLE);

                }
                binding.tourInfo.setVisibility(showTourInfo?View.VISIBLE:View.GONE);
            }
        }

        class StopHolder extends BaseHolder {
            MiniTourDetailStopRowBinding binding;

            public StopHolder(MiniTourDetailStopRowBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
                // The stop is read from the view tag set in bind, so a recycled holder opens
                // whichever stop it currently shows.
                binding.getRoot().setOnClickListener(v -> {
                    if (v != null && v.getTag() != null && (v.getTag() instanceof TourItemEntity)) {
                        TourItemEntity tourItemEntity = (TourItemEntity) v.getTag();
                        runOnUiThread(() -> addPage(MiniTourStepsFragment.newInstance(detail,tourItemEntity.getId())));
                    }
                });
            }

            /**
             * Re-reads the stop's favorite flag on the UI thread and redraws the whole list.
             */
            void checkFavorite(TourItemEntity entity) {
                runOnUiThread(() -> {
                    entity.setFavorite(WSSendFavoriteItem.isFavorite(entity.getItem().getId()));
                    notifyDataSetChanged();
                });
            }

            void bind(String number, TourItemEntity tourItemEntity) {
                // Reads the item's square image, so the stop's item and its image must be
                // non-null.
                binding.image.setImageResource(tourItemEntity.getItem().getImage().getSquare());
                binding.titleLabel.setText(HtmlHelper.fromHtml(tourItemEntity.getItem().getName()));
                binding.infoLabel.setVisibility(View.GONE);
                binding.getRoot().setTag(tourItemEntity);
            }
        }
    }
    /**
     * Does nothing until the detail has loaded; opens the steps from the start, unlike a stop row,
     * which passes its stop id.
     */
    void start() {
        if(detail!=null) {
            addPage(MiniTourStepsFragment.newInstance(detail));
        }
    }

}

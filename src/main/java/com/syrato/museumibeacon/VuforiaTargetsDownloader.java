/*
 * A started foreground service that fetches the list of AR targets from a web service, works out
 * which target files and videos are not yet on local storage, and downloads them one at a time
 * while updating a progress notification. Control passes through a message handler on its own
 * background thread: runCommand either requests the target list, whose response posts message 1,
 * or posts 1 directly. Message 1 builds the URL queue and posts 2 or -1, 2 starts a Download, and
 * its completion posts 3, which dequeues the URL and starts the next. The target list and its
 * refresh deadline are static, so they outlive a single service instance in the same process.
 */
package com.syrato.museumibeacon;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.syrato.museumibeacon.entities.VuforiaArFileEntity;
import com.syrato.museumibeacon.entities.VuforiaTargetsEntity;
import com.syrato.museumibeacon.ws.WSVuforiaTargets;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class VuforiaTargetsDownloader extends Service implements WSVuforiaTargets.WSVuforiaTargetsResponse {
    /**
     * Suffix for partially written files; removeTempFiles deletes any file in the download folder
     * ending with it before each scan.
     */
    private static final String download_ext = ".tmp_downloading";
    private static final String TAG = "VuforiaTargets";

    /**
     * Intent actions read by runCommand; any other non-empty action falls through to the start-up
     * preload mode.
     */
    public static final String download_all = "download_all";
    public static final String download_beacon = "download_beacon";
    private String channelId;
    private String channelName;

    /**
     * Last target list returned by the web service, shared by every instance and replaced on each
     * response; the downloaded flags set on its entries make later scans skip those targets.
     */
    private static ArrayList<VuforiaTargetsEntity> targets;

    /**
     * Epoch milliseconds after which the list is fetched again; starting at 0 means the first
     * command of a process always fetches.
     */
    private static long targets_download_refresh = 0;
    /**
     * URLs still to fetch in this run; the head is downloaded next and removed by value when its
     * task ends.
     */
    private ArrayList<String> to_download = null;
    /**
     * Set only by a download_beacon intent that carries the extra, and never cleared, so a later
     * beacon run without the extra reuses it.
     */
    private int[] beacon_ids = null;
    /**
     * 0 means nothing chosen, 1 start-up preload, 10 selected beacons, 100 everything;
     * findToDownload branches on these values.
     */
    private int download_type = 0;
    private volatile Looper mServiceLooper;
    private volatile ServiceHandler mServiceHandler;
    /**
     * Set by runCommand and download, cleared by stop and onDestroy; while set, new commands are
     * queued for retry instead of starting a second run.
     */
    private volatile boolean downloading = false;

    /**
     * position is the 1-based number of the file being fetched and count the queue size at scan
     * time; both feed the notification text.
     */
    private int position = -1;
    private int count = 0;


    public void onCreate() {
        super.onCreate();
        // Handler messages run on this thread, so scanning and queue handling stay off the main
        // thread.
        HandlerThread thread = new HandlerThread("VuforiaTargetsDownloader");
        thread.start();

        mServiceLooper = thread.getLooper();
        mServiceHandler = new ServiceHandler(mServiceLooper);
        Log.i(TAG, "onCreate ");


        channelId = this.getString(R.string.default_notification_channel_id);
        channelName = this.getString(R.string.museum_name);

        // Notification channels exist only from API 26, so older versions post straight to the
        // builder's channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_LOW;

            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName,
                    importance);
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        Notification noti =
                new NotificationCompat.Builder(this, channelId)
                        .setContentTitle("")
                        .setContentText("")
                        .setPriority(Notification.PRIORITY_DEFAULT)
                        .setSmallIcon(R.drawable.notification)
                        .setAutoCancel(true)
                        .build();
        // Foreground notification with id 110 and empty text; progress is shown separately under
        // id 125, which stop cancels.
        this.startForeground(110, noti);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        throw new UnsupportedOperationException("Not yet implemented");
    }


    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand " + intent);
        runCommand(intent);
        // Not sticky: if the process is killed, the system does not restart the service with a
        // null intent.
        return START_NOT_STICKY;

    }

    /**
     * Synchronized because it runs from onStartCommand on the main thread and from message 110 on
     * the handler thread, and it tests and sets downloading.
     */
    private synchronized void runCommand(Intent intent) {
        if (!downloading) {
            downloading = true;

            download_type = 0;
            // A null or empty action and an unknown action both select type 1; download_beacon
            // without the beacon_ids extra leaves type 0.
            if (intent.getAction() != null && intent.getAction().length() > 0) {
                switch (intent.getAction()) {
                    case download_all:
                        download_type = 100;
                        Log.i(TAG, "onStartCommand : Download All");
                        break;
                    case download_beacon:
                        if (intent.hasExtra("beacon_ids")) {
                            beacon_ids = intent.getIntArrayExtra("beacon_ids");
                            Log.i(TAG, "onStartCommand : Download for beacon " + beacon_ids);
                            download_type = 10;
                        }
                        break;
                    default:
                        download_type = 1;
                        Log.i(TAG, "onStartCommand : Download At Start");
                }
            } else {
                download_type = 1;
                Log.i(TAG, "onStartCommand : Download At Start");
            }

            // Fetch when no list is cached, when the refresh deadline has passed (even for type
            // 0), or when everything was requested. Otherwise a non-zero type rescans the cached
            // list, and type 0 stops. Example: cached list, deadline ahead, type 10 gives message
            // 1 with no network call.
            if ((targets == null && download_type > 0) || targets_download_refresh < System.currentTimeMillis() || download_type == 100) {
                new WSVuforiaTargets(this, this).async();

            } else if (download_type > 0) {
                mServiceHandler.sendEmptyMessage(1);
            } else {
                stop();
            }
        } else {
            // Busy: the same intent is re-posted as message 110 every 1.5 s with repeat counting
            // down from 5, so it is tried at most five more times before being dropped.
            int repeat = intent.getIntExtra("repeat", 5);
            if (repeat > 0) {
                intent.putExtra("repeat", repeat - 1);
                mServiceHandler.sendMessageDelayed(mServiceHandler.obtainMessage(110, intent), 1500);
            }
        }
    }

    public void onDestroy() {
        super.onDestroy();

        // Quitting the looper ends the handler thread; messages still queued, including pending
        // retries, are discarded.
        mServiceLooper.quit();
        downloading = false;
        Log.i(TAG, "onDestroy");
    }

    synchronized void stop() {
        downloading = false;
        // A queued retry keeps the service alive so the retried command can start a new run once
        // downloading is false.
        if (mServiceHandler.hasMessages(110)) {
            return;
        }
        stopForeground(true);
        stopSelf();
        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        manager.cancel(125);
    }


    @Override
    public void vuforiaTargetsResponse(ArrayList<VuforiaTargetsEntity> results) {
        Log.i(TAG, "vuforiaTargetsResponse");
        // Called when the web request completes; message 1 then scans the new list on the handler
        // thread.
        VuforiaTargetsDownloader.targets = results;
        mServiceHandler.sendEmptyMessage(1);
        // The cached list stays fresh for two minutes, 2 × 60000 = 120000 ms.
        targets_download_refresh = System.currentTimeMillis() + 2 * 60000;
    }


    void showNotification(int current, int max) {
        // A progress of -1 shows only the counter text without a bar.
        showNotification(current, max, -1);
    }

    void showNotification(int current, int max, int progress) {
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.notification)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText("Downloading AR ..." + current + "/" + max)
                        .setPriority(Notification.PRIORITY_DEFAULT)
                        .setAutoCancel(true);
        if (progress >= 0) {
            // Bar maximum is 100, so progress is a percentage.
            builder.setProgress(100, progress, false);
        }
        Notification notification = builder.build();


        NotificationManagerCompat mNotificationManager =
                NotificationManagerCompat.from(this);
        // Reusing id 125 replaces the previous progress notification instead of stacking new ones.
        mNotificationManager.notify(125, notification);
    }

    private void removeTempFiles() {
        File dir = getDownloadPath(this);

        // listFiles returns null when the directory cannot be read, hence the null check.
        File[] list = dir.listFiles(f -> f.getName().endsWith(download_ext));
        if (list != null && list.length > 0) {
            for (File f : list) {
                f.delete();
            }
        }
    }

    private boolean canScan() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Only an active Wi-Fi connection counts; no active network gives false.
        return activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The parameter shadows the field. True when any of the target's beacon ids equals any
     * requested id; for example beacons [3, 7] against requested [7] matches. Each Integer is
     * unboxed for the comparison.
     */
    private boolean isInBeacons(ArrayList<Integer> beacon_ids) {
        if (beacon_ids != null && this.beacon_ids != null && beacon_ids.size() > 0) {
            for (int i = 0; i < beacon_ids.size(); i++) {
                for (int j = 0; j < this.beacon_ids.length; j++) {
                    if (beacon_ids.get(i) == this.beacon_ids[j]) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Rebuilds the queue from scratch each run; targets already flagged downloaded are skipped.
     */
    private void findToDownload() {
        removeTempFiles();
        to_download = new ArrayList<>();
        boolean wifi = canScan();
        if (targets != null) {
            for (VuforiaTargetsEntity target : targets) {
                if (!target.isDownloaded()) {
                    // Type 100 takes every target, type 10 only those sharing a beacon, and any
                    // other type takes preload targets, requiring Wi-Fi when the target asks for
                    // it.
                    if (download_type == 100) {
                        findToDownload(target);
                    } else if (download_type == 10) {
                        if (isInBeacons(target.getBeacons())) {
                            findToDownload(target);
                            Log.i(TAG, "findToDownload added for beacon " + target.getTarget_name());
                        }
                    } else if (target.isPreload_ar() && (!target.isPreload_ar_only_via_wifi() || wifi)) {
                        findToDownload(target);
                    }

                }
            }
        }
        // The total is fixed here so progress reads position out of this count even as the queue
        // shrinks.
        count = to_download.size();
        if (count > 0) {
            mServiceHandler.sendEmptyMessage(2);
        } else {
            mServiceHandler.sendEmptyMessage(-1);
        }

    }

    /**
     * Queues the main file and each video of the chosen version whose local copy is missing or
     * empty. The target is flagged downloaded only when nothing was queued, so a partly fetched
     * target is scanned again next time. A target with no eligible version is left unflagged and
     * queues nothing.
     */
    private void findToDownload(VuforiaTargetsEntity target) {
        VuforiaArFileEntity file = getLastFileVersion(target);
        if (file == null) {
            return;
        }
        boolean downloaded = true;


        if (!isFileExist(this, getPathFromUrl(this, file.getUrl()))) {
            to_download.add(file.getUrl());
            downloaded = false;
        }

        if (file.getVideo_urls() != null) {
            for (String url : file.getVideo_urls()) {
                if (!isFileExist(this, getPathFromUrl(this, url))) {
                    to_download.add(url);
                    downloaded = false;
                }
            }
        }


        target.setDownloaded(downloaded);
    }


    /**
     * Runs for failed downloads too, since Download returns the URL either way, so a failed file
     * is not retried within the same run.
     */
    void downloaded(String url) {
        to_download.remove(url);
        download();
    }

    /**
     * Re-asserts downloading because it is called from message 2 after runCommand has returned.
     */
    void download() {
        downloading = true;
        if (to_download != null && to_download.size() > 0) {
            String url = to_download.get(0);
            // Example: count 5 with 5 left gives 1; with 2 left gives 4.
            position = count - to_download.size() + 1;

            Log.i(TAG, "Downloading  " + position + " / " + count);
            showNotification(position, count);

            // Only one task is in flight at a time, because the next starts only when message 3
            // arrives.
            new Download().execute(url, getPathFromUrl(this, url));
        } else {
            mServiceHandler.sendEmptyMessage(-1);
        }
    }


    /**
     * Packs up to three dot-separated parts as major × 10000 + minor × 100 + patch; "4.0.1" gives
     * 40001 and "2.10" gives 21000. A part that fails to parse counts as 0 and parts after the
     * third are ignored.
     */
    int version2Int(String version) {
        String[] ver = version.split("\\.");
        int iv = 0;
        if (ver.length > 0) {
            int i = 0;
            try {
                i = Integer.parseInt(ver[0]);
            } catch (Exception ex) {
            }

            iv += i * 10000;
        }
        if (ver.length > 1) {
            int i = 0;
            try {
                i = Integer.parseInt(ver[1]);
            } catch (Exception ex) {
            }
            iv += i * 100;
        }
        if (ver.length > 2) {
            int i = 0;
            try {
                i = Integer.parseInt(ver[2]);
            } catch (Exception ex) {
            }
            iv += i;
        }
        return iv;

    }

    private VuforiaArFileEntity getLastFileVersion(VuforiaTargetsEntity target) {
        VuforiaArFileEntity ar = null;
        // Files built for a version above 4.0.1 are ignored; among the rest the highest wins, and
        // on a tie the earlier file stays chosen.
        int max_ver = version2Int("4.0.1");
        int max = -1;
        if (target != null) {
            if (target.getAr_files() != null && target.getAr_files().size() > 0) {
                for (VuforiaArFileEntity at : target.getAr_files()) {
                    int ii = version2Int(at.getApp_version());
                    if (ii <= max_ver && max < ii) {
                        max = ii;
                        ar = at;
                    }
                }
            }
        }


        return ar;
    }


    private boolean downloadTarget(VuforiaTargetsEntity target) {
        boolean downloading = true;
        VuforiaArFileEntity file = getLastFileVersion(target);
        if (file == null) {
            target.setDownloaded(true);
            downloading = false;
            mServiceHandler.sendEmptyMessage(2);
            return downloading;
        }
        String path = getPathFromUrl(this, file.getUrl());
        if (!isFileExist(this, path)) {
            Log.i(TAG, "Downloading " + target.getTarget_name() + " (" + file.getApp_version() + ")  id:" + target.getId() + " file id:" + file.getId());
            new Download().execute(file.getUrl(), path, String.valueOf(target.getId()));
        } else {
            Log.i(TAG, "Checked " + target.getTarget_name() + " (" + file.getApp_version() + ")  id:" + target.getId() + " file id:" + file.getId());

            if (file.getVideo_urls() != null) {
                for (String video_url : file.getVideo_urls()) {
                    String video_name = "";
                    if (video_url.contains("/")) {
                        video_name = video_url.substring(video_url.lastIndexOf("/"));
                    }
                    String video_path = getPathFromUrl(this, video_url);

                    if (!isFileExist(this, video_path)) {
                        Log.i(TAG, "Downloading " + target.getTarget_name() + " : " + video_name + " (" + file.getApp_version() + ")  id:" + target.getId() + " file id:" + file.getId());
                        new Download().execute(video_url, video_path, String.valueOf(target.getId()));
                        return true;
                    } else {
                        Log.i(TAG, "Checked " + target.getTarget_name() + " : " + video_name + " (" + file.getApp_version() + ")  id:" + target.getId() + " file id:" + file.getId());
                    }
                }

            }
            target.setDownloaded(true);
            downloading = false;
        }
        return downloading;
    }

    /**
     * Uses the app's external files directory when storage is mounted, otherwise internal storage,
     * and creates a unity subfolder in it on demand.
     */
    public static File getDownloadPath(Context context) {

        File file_path;

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            file_path = context.getExternalFilesDir(null);
        } else {
            file_path = context.getFilesDir();
        }

        if (!file_path.exists()) {
            file_path.mkdirs();
        }

        File unity = new File(file_path, "unity");


        if (!unity.exists()) {
            unity.mkdirs();
        }

        return unity;

    }


    public static String getPathFromUrl(Context context, String url) {
        // The file name depends only on the URL, so the same URL always maps to the same local
        // path across runs.
        return getDownloadPath(context) + File.separator + hashSum(url);
    }


    public static boolean isFileExist(Context context, String path) {
        File f = new File(path);
        // A zero-length file counts as absent and is queued again.
        return f.exists() && f.length() > 0;
    }

    /**
     * A file's name is the hex digest of its URL followed by everything from the last '.' of the
     * URL's final path segment.
     * If MD5 is unavailable it falls back to SHA-1, then to the URL text from its last '/'.
     */
    public static String hashSum(String url) {
        String ext = "";
        // The extension is kept only when the last dot comes after the last slash: "…/clip.mp4"
        // keeps ".mp4", while "…/v1.2/file" keeps nothing.
        if (url.lastIndexOf(".") > url.lastIndexOf("/")) {
            ext = url.substring(url.lastIndexOf("."));
        }
        try {


            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(url.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++)
                hexString.append(Integer.toHexString(0xFF & messageDigest[i]));
            return hexString.toString() + ext;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA-1");
                digest.update(url.getBytes());
                byte messageDigest[] = digest.digest();

                // Create Hex String
                StringBuffer hexString = new StringBuffer();
                for (int i = 0; i < messageDigest.length; i++)
                    hexString.append(Integer.toHexString(0xFF & messageDigest[i]));
                return hexString.toString() + ext;
            } catch (NoSuchAlgorithmException alg) {
                alg.printStackTrace();
                return url.substring(url.lastIndexOf("/"));
            }

        }
    }

    class Download extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... f_url) {
            // Expects the URL then the target path; a third argument is ignored.
            if (f_url.length > 1) {
                String url = f_url[0];
                String path = f_url[1];
                // Data goes to path + download_ext and is renamed only when its length equals
                // Content-Length, or when no length is reported. A partial file of known length
                // therefore never takes the final name that isFileExist checks, and
                // removeTempFiles clears leftovers at the next scan.
                String tmp_path = path + download_ext;


                try {
                    URL myUrl = new URL(url);
                    URLConnection conection = myUrl.openConnection();
                    conection.connect();
                    // getting file length
                    int lenghtOfFile = conection.getContentLength();
                    // input stream to read file
                    InputStream input = conection.getInputStream();
                    // Output stream to write file
                    OutputStream output;
                    try {
                        output = new FileOutputStream(tmp_path);
                    } catch (Exception e) {
                        input.close();
                        throw e;
                    }

                    Log.i(TAG, "prepare to copy \nfrom: " + url + "\n to :" + tmp_path);

                    int count;
                    int total = 0;
                    long progress_sent = 0;
                    long progress_start = System.currentTimeMillis();

                    try {
                        byte data[] = new byte[1024];


                        while ((count = input.read(data)) > 0) {
                            output.write(data, 0, count);
                            total += count;
                            // report progress at most once per second
                            if (lenghtOfFile > 0 && progress_sent + 1000 < System.currentTimeMillis()) {
                                // The long multiply keeps total × 100 from overflowing int on
                                // large files; 512000 of 2048000 bytes gives 25. The percentage
                                // travels as arg1 of message 100.
                                mServiceHandler.sendMessage(mServiceHandler.obtainMessage(100, (int) (total * 100L / lenghtOfFile), 0));
                                progress_sent = System.currentTimeMillis();
                            }
                        }


                    } finally {

                        input.close();
                        output.close();

                    }

                    Log.i(TAG, "file copied - size: " + total + "/" + lenghtOfFile + "  time: " + (System.currentTimeMillis() - progress_start) / 1000f);
                    File temp_file = new File(tmp_path);
                    if (temp_file.exists() && (lenghtOfFile < 0 || temp_file.length() == lenghtOfFile)) {
                        temp_file.renameTo(new File(path));
                        Log.i(TAG, "rename to: " + path);
                    } else {
                        // A size mismatch deletes the partial file, so isFileExist still reports
                        // it missing and the next scan queues it again.
                        temp_file.delete();
                    }
                } catch (Exception e) {
                    // Errors are only logged; the URL is still returned so the queue moves on.
                    e.printStackTrace();

                }
                return url;
            }
            return null;
        }


        protected void onPostExecute(String url) {
            super.onPostExecute(url);
            // onPostExecute runs on the main thread, so the result is handed back to the handler
            // thread, where the queue is changed.
            mServiceHandler.sendMessage(mServiceHandler.obtainMessage(3, url));
        }
    }


    /**
     * Dispatches the run's steps: 1 scan, 2 start next download, 3 finished URL, 100 progress
     * percentage, 110 retry a deferred intent, -1 stop.
     */
    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Log.i(TAG, "onHandleType " + msg.what);
            switch (msg.what) {
                case 1:
                    findToDownload();
                    break;
                case 2:
                    download();
                    break;
                case 3:
                    downloaded(msg.obj.toString());
                    break;
                case 100:
                    showNotification(position, count, msg.arg1);
                    break;
                case 110:
                    // Only an intent payload is retried; runCommand then re-checks whether a run
                    // is still in progress.
                    if (msg.obj instanceof Intent) {
                        runCommand((Intent) msg.obj);
                    }
                    break;
                case -1:
                    stop();

            }
        }
    }
}

/*
 * Service that fetches the audio list from WSAudio and downloads each listed audio file not yet on
 * disk, one at a time, showing progress in a notification. Control runs as messages on a private
 * handler thread: audioResponse posts 1, findToDownload builds the pending URL list and posts 2,
 * download starts a Download task for the last pending URL, and the task's completion posts 3 so
 * downloaded drops that URL and calls download again. An empty list posts -1 to stop. Files are
 * named by a hash of their URL, written under a temporary suffix and renamed when complete. The
 * to_download, count and position fields are shared between these steps.
 */
package com.syrato.museumibeacon;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import com.syrato.museumibeacon.entities.AudioEntity;
import com.syrato.museumibeacon.ws.WSAudio;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class AudioDownloader extends Service implements WSAudio.WSAudioResponse {
    /**
     * Suffix for partial files; removeTempFiles deletes any file ending with it before each scan.
     */
    private static final String download_ext = ".tmp_downloading";
    private List<AudioEntity> audios = null;

    private static final String TAG = "AudioDownloader";

    private String channelId;
    private String channelName;
    /**
     * Guards onStartCommand so repeated starts do not request the list again while a run is
     * active.
     */
    private boolean downloading = false;
    /**
     * Number of files pending at scan time; stays fixed for the run so position can count up
     * against it.
     */
    private int count = 0;
    /**
     * 1-based index of the file in progress, used in the notification text.
     */
    private int position;

    /**
     * Written on the main thread in onCreate and read from other threads, hence volatile.
     */
    private volatile Looper mServiceLooper;
    private volatile ServiceHandler mServiceHandler;
    /**
     * URLs still to fetch; download takes from the end and downloaded removes the finished one.
     */
    private ArrayList<String> to_download;

    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Codes: 1 scan, 2 start next, 3 one finished with its URL in obj, 100 progress with
            // percent or -1 in arg1, -1 stop.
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
                    Log.i(TAG, "progress " + msg.arg1 + "/100");
                    showNotification(position, count, msg.arg1);
                    break;
                case -1:
                    stop();
            }

        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        HandlerThread thread = new HandlerThread("AudioDownloader");
        thread.start();

        mServiceLooper = thread.getLooper();
        mServiceHandler = new ServiceHandler(mServiceLooper);
        Log.i(TAG, "onCreate ");

        channelId = getString(R.string.default_notification_channel_id);
        channelName = getString(R.string.museum_name);

        // Notification channels exist only from API 26, so earlier versions skip this block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
            // Configure the notification channel.
            mChannel.setLightColor(Color.BLUE);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(mChannel);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand " + intent);
        // Only the first start of a run requests the list; WSAudio answers through audioResponse.
        if (!downloading) {
            WSAudio audio = new WSAudio(this, this);
            audio.async();
            downloading = true;
        }
        Notification notification = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.notification)
                .setContentTitle("")
                .setContentText("")
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true).build();

        // The empty notification is shown and at once removed by stopForeground(true); the service
        // itself keeps running.
        startForeground(110, notification);

        stopForeground(true);

        // If the process is killed the system does not restart the service, so the list is fetched
        // again only on a later start.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the handler thread; messages still queued are dropped.
        mServiceLooper.quit();
        downloading = false;
        Log.i(TAG, "onDestroy");
    }

    /**
     * Reached through message -1; it also cancels notification 123, the id showNotification posts
     * progress under.
     */
    void stop() {
        downloading = false;
        stopForeground(true);

        stopSelf();
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        notificationManager.cancel(123);
    }

    @Override
    public void audioResponse(List<AudioEntity> audios) {
        // Called by WSAudio; the list is handed to the handler thread rather than processed on the
        // caller's thread.
        this.audios = audios;
        mServiceHandler.sendEmptyMessage(1);

    }

    private void removeTempFiles() {
        File[] temp = getDownloadPath(this).listFiles(
                new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        return pathname.getName().endsWith(download_ext);
                    }
                });
        // listFiles returns null if the directory cannot be read, hence the check.
        if (temp != null && temp.length > 0)
            for (File f : temp) {
                f.delete();
            }

    }

    void findToDownload() {
        removeTempFiles();
        to_download = new ArrayList<>();

        if (audios != null)
            for (AudioEntity e : audios)
                if (e != null && e.getAudio() != null) {
                    String audio = e.getAudio();
                    // Files already present with content are skipped, so a rerun only fetches what
                    // is missing or empty.
                    if (!isFileExist(getPathFromUrl(this, audio))) {
                        to_download.add(audio);
                    }
                }
        count = to_download.size();
        if (count > 0)
            mServiceHandler.sendEmptyMessage(2);
        else
            mServiceHandler.sendEmptyMessage(-1);
    }

    void download() {
        downloading = true;

        if (to_download != null && to_download.size() > 0) {
            // Takes the last pending URL; e.g. with count 3 and 2 left, position is 3 - 2 + 1 = 2.
            String current = to_download.get(to_download.size() - 1);
            position = count - to_download.size() + 1;
            Log.i(TAG, "Downloading  " + position + " / " + count);
            showNotification(position, count);
            // The task runs off the handler thread; its result comes back as message 3.
            new Download().execute(current, getPathFromUrl(this, current));
        } else {
            mServiceHandler.sendEmptyMessage(-1);
        }
    }

    void downloaded(String url)
    {
        // The URL is removed whether or not its file was kept, so it is not tried again in this
        // run.
        to_download.remove(url);
        download();
    }

    class Download extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // Expects the URL and the target path; with fewer params nothing is done and null is
            // returned.
            if (params.length > 1) {
                String url = params[0];
                String file_name = params[1];
                String tmp_name = file_name + download_ext;
                try {
                    URL u = new URL(url);
                    URLConnection connection = u.openConnection();
                    connection.connect();
                    // -1 when the server sends no Content-Length.
                    final int size = connection.getContentLength();

                    // input stream to read file
                    InputStream inputStream = connection.getInputStream();

                    // Output stream to write file
                    OutputStream outStream;
                    try {
                        outStream = new FileOutputStream(tmp_name);
                    } catch (Exception e) {
                        // Closes the input stream if the temp file cannot be opened, then rethrows
                        // to the outer catch.
                        inputStream.close();
                        throw e;
                    }

                    Log.i(TAG, "prepare to copy \nfrom: "+url+"\n to :"+tmp_name);

                    byte buffer[] = new byte[1024];
                    int readed = 0;
                    int copied = 0;

                    long last_update = 0;
                    long t = System.currentTimeMillis();
                    try {
                        while ((readed = inputStream.read(buffer)) > 0) {
                            outStream.write(buffer, 0, readed);
                            copied += readed;
                            // Progress is posted at most about once a second so the handler is not
                            // flooded.
                            if(last_update+1000 < System.currentTimeMillis()) {
                                // The long cast keeps copied * 100 from overflowing int; e.g.
                                // 512000 of 2048000 bytes gives 25, and an unknown size gives -1,
                                // which shows no bar.
                                int p = size > 0 ? (int) ((long) copied * 100 / size) : -1;
                                mServiceHandler.sendMessage(mServiceHandler.obtainMessage(100, p, 0));
                                last_update = System.currentTimeMillis();
                            }
                        }
                    } finally {
                        inputStream.close();
                        outStream.close();
                    }
                    Log.i(TAG, "file copied - size: " + copied+"/"+size+"  time: "+((System.currentTimeMillis()-t)/1000f));
                    File f = new File(tmp_name);
                    // Kept if the byte count equals Content-Length, or if none was sent; otherwise
                    // it is deleted and retried next run.
                    if (f.exists() && (size < 0 || f.length() == size)) {
                        f.renameTo(new File(file_name));
                        Log.i(TAG, "rename to: " + file_name);
                    } else {
                        f.delete();
                    }

                    // Final 100% update, sent whether the file was kept or deleted.
                    mServiceHandler.sendMessage(mServiceHandler.obtainMessage(100, 100, 0));


                } catch (Exception e) {
                    // Errors are only logged; the URL is still returned so the chain moves on to
                    // the next file.
                    e.printStackTrace();
                }
                return url;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs on the main thread; posting message 3 moves the bookkeeping back to the handler
            // thread.
            mServiceHandler.sendMessage(mServiceHandler.obtainMessage(3, s));
        }
    }

    /**
     * Uses external app storage when mounted, else internal storage, with an audios subfolder
     * created on demand; every path lookup calls it.
     */
    public static File getDownloadPath(Context context) {
        File path;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            path = context.getExternalFilesDir(null);
        } else {
            path = context.getFilesDir();
        }

        if (!path.exists())
            path.mkdirs();

        path = new File(path, "audios");
        if (!path.exists())
            path.mkdirs();

        return path;
    }

    /**
     * The target file is named by the hash of the URL, so the same URL always maps to the same
     * file.
     */
    public static String getPathFromUrl(Context context, String url) {
        return getDownloadPath(context) + File.separator + hashSum(url);
    }

    public static boolean isFileExist(String download_path) {
        File f = new File(download_path);
        // Zero-length files count as absent.
        if (f.exists() && f.length() > 0) {
            return true;
        }
        return false;
    }

    public static String hashSum(String input) {
        String hashtext = "";
        try {
            // MD5 of the URL's default-charset bytes in hex; each byte is printed without zero
            // padding, so 0x0a becomes "a" and names can be shorter than 32 characters.
            MessageDigest m = MessageDigest.getInstance("MD5");
            m.update(input.getBytes());
            byte[] digest = m.digest();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                sb.append(Integer.toHexString(digest[i] & 0xFF));
            }
            hashtext = "" + sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
               // SHA-1 is tried if MD5 is unavailable, and failing that the URL from its last
               // slash onward is used.
               try {
            MessageDigest m = MessageDigest.getInstance("SHA-1");
            m.update(input.getBytes());
            byte[] digest = m.digest();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                sb.append(Integer.toHexString(digest[i] & 0xFF));
            }
            hashtext = "" + sb.toString();
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
               hashtext = input.substring(input.lastIndexOf("/"));
        }    }
        return hashtext;
    }

    void showNotification(int position, int count) {
        // Passes -1 so no progress bar is shown.
        showNotification(position, count, -1);
    }

    void showNotification(int position, int count, int progress) {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.notification)
                .setContentText("Downloading audio..." + position + "/" + count)

                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true);
        // A negative progress, as for an unknown length, shows only the text.
        if (progress >= 0)
            builder.setProgress(100, progress, false);

        Notification notification = builder.build();
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // The shared id 123 lets each update replace the previous notification and lets stop
        // cancel it.
        notificationManager.notify(123, notification);
    }
}

/*
 * Downloads the image URLs given in the "image_list" extra into the "images" paths from
 * FileHelper.getPathFromUrl. Each start replaces the pending list. Messages on a private
 * HandlerThread drive the work: 2 starts pending URLs, and -1 stops the service once nothing is
 * pending or in flight. Each OkHttp callback writes the whole body to a temporary file, renames it
 * onto the target, releases the URL's slot and posts 2. The Download AsyncTask is a second way to
 * fetch a file: it posts percent progress as message 100 and its result as message 3, which
 * releases the slot.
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
import android.os.Binder;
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

import com.syrato.museumibeacon.utils.FileHelper;
import com.syrato.museumibeacon.ws.WSBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ImageDownloader extends Service {

    private final static String TAG = "ImageDownloader";
    private static final String download_ext = ".tmp_img";
    /**
     * Shared counter giving log ids to both OkResponse and Download.
     */
    private static int download_count = 0;
    private final IBinder binder = new DownloaderBinder();
    private volatile Looper mServiceLooper;
    private volatile ServiceHandler mServiceHandler;
    /**
     * URLs in flight. Removal uses String equals, so a URL listed twice frees one slot per call.
     */
    private ArrayList<String> downloading = new ArrayList<>();
    private int count = 0;
    private int position;
    private ArrayList<String> to_download;
    private String channelId;
    private String channelName;

    public ImageDownloader() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        HandlerThread thread = new HandlerThread(TAG);
        thread.start();
        mServiceLooper = thread.getLooper();
        mServiceHandler = new ServiceHandler(mServiceLooper);
        Log.i(TAG, "onCreate ");
        channelId = getString(R.string.default_notification_channel_id);
        channelName = getString(R.string.museum_name);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
            mChannel.setLightColor(Color.BLUE);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(mChannel);
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand " + intent);

        if (intent.hasExtra("image_list")) {
            // Replaces the pending list, so pending URLs from an earlier start are dropped;
            // requests already in flight go on.
            to_download = new ArrayList<>(intent.getStringArrayListExtra("image_list"));
            if(to_download.size() > 0) {
                // startForeground is called only for a non-empty list, and the foreground state is
                // dropped straight after. Progress later reuses id 155.
                startForeground(155, new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.notification)
                        .setContentTitle("")
                        .setContentText("")
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setAutoCancel(true)
                        .build());

                stopForeground(true);
                // Example: a list of 6 URLs sets count to 6, and the notifications read 1/6 to 6/6
                // as each starts.
                count = to_download.size();
                removeTempFiles();
                mServiceHandler.sendEmptyMessage(2);
            }
        }

        return Service.START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mServiceLooper.quit();
        Log.i(TAG, "onDestroy");
    }

    void stop() {
        // Leaves the foreground state, stops the service and removes notification 155.
        stopForeground(true);
        stopSelf();
        NotificationManagerCompat.from(this).cancel(155);
    }

    private void removeTempFiles() {
        // Scans the same "audios" folder as getDownloadPath for files ending in the temp suffix.
        File[] temp = getDownloadPath(this).listFiles(pathname -> pathname.getName().endsWith(download_ext));
        if (temp != null && temp.length > 0) {
            for (File f : temp) {
                f.delete();
            }
        }

    }

    void findToDownload() {

    }

    /**
     * Takes URLs from the end of the list and starts at least one per call, going on while fewer
     * than ten are in flight. With nothing pending and nothing in flight it posts -1, which stops
     * the service. There is no listener to notify.
     */
    synchronized void download() {
        if (to_download != null && to_download.size() > 0)
            do {
                String url = to_download.get(to_download.size() - 1);
                to_download.remove(to_download.size() - 1);
                downloading.add(url);
                position = count - to_download.size();
                Log.i(TAG, "Downloading  " + position + " / " + count);
                showNotification(position, count);
                WSBase.createClient(url.startsWith("https")).newCall(new Request.Builder().url(url).build())
                        .enqueue(new OkResponse(url, FileHelper.getPathFromUrl(this, url, "images")));

            }
            while (to_download.size() > 0 && downloading.size() < 10);
        else if (downloading.size() < 1)
            mServiceHandler.sendEmptyMessage(-1);
    }

    /**
     * Called once per URL from every callback outcome, and by message 3 after a Download task.
     */
    synchronized void downloaded(String s) {
        downloading.remove(s);
        mServiceHandler.sendEmptyMessage(2);
    }


    public static File getDownloadPath(Context context) {
        File file;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            file = context.getExternalFilesDir(null);
        } else {
            file = context.getFilesDir();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(file, "audios");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * The file name is hashSum of id, under the "audios" folder.
     */
    public static String getPathFromUrl(Context context, String id) {
        return getDownloadPath(context) + File.separator + hashSum(id);
    }

    public static boolean isFileExist(String path) {
        File file = new File(path);
        return file.exists() && file.length() > 0;
    }

    /**
     * Hex digest: MD5, else SHA-1, else the part from the last "/". Bytes are not zero-padded, so
     * lengths vary.
     */
    public static String hashSum(String id) {
        try {
            MessageDigest m = MessageDigest.getInstance("MD5");
            m.update(id.getBytes());
            byte[] bs = m.digest();
            StringBuffer h = new StringBuffer();
            for (int i = 0; i < bs.length; i++) {
                h.append(Integer.toHexString(0xFF & bs[i]));
            }
            return h.toString() + "";
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();

        }
        try {
            MessageDigest m = MessageDigest.getInstance("SHA-1");
            m.update(id.getBytes());
            byte[] bs = m.digest();
            StringBuffer h = new StringBuffer();
            for (int i = 0; i < bs.length; i++) {
                h.append(Integer.toHexString(0xFF & bs[i]));
            }
            return h.toString() + "";
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return id.substring(id.lastIndexOf("/"));
    }

    void showNotification(int n, int max) {
        showNotification(n, max, -1);
    }

    /**
     * Here the bar maximum is 100, so pos is a percent, matching what message 100 carries.
     */
    void showNotification(int n, int max, int pos) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.notification)
                .setContentText("Downloading images..." + n + "/" + max)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true);
        if (pos >= 0)
            builder.setProgress(100, pos, false);

        Notification notification = builder.build();
        NotificationManagerCompat.from(this).notify(155, notification);
    }

    public class DownloaderBinder extends Binder {
        public ImageDownloader getService() {
            return ImageDownloader.this;
        }

    }

    /**
     * Unlike ContentDownloader's callback, this one holds the whole body in memory with bytes()
     * and writes it in one call.
     */
    class OkResponse implements okhttp3.Callback {
        int id = 0;
        File temp;
        File path;
        String url;

        public OkResponse(String url, File path) {
            this.id = ++download_count;
            this.path = path;
            this.url = url;
            this.temp = new File(path.getAbsoluteFile() + download_ext);
            Log.i(TAG, "[" + this.id + "] prepare to copy from : " + url + "  to :" + temp.getAbsolutePath());
        }


        @Override
        public void onFailure(Call call, IOException e) {
            downloaded(url);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {

            // The finally block runs for success, non-2xx replies and write failures alike, so the
            // body is closed and the slot released in every case.
            try {
                if (response.isSuccessful()) {
                    FileOutputStream output = new FileOutputStream(temp);
                    try {
                        output.write(response.body().bytes());
                    } finally {
                        output.close();
                    }
                    if (temp.exists()) {
                        Log.i(TAG, "[" + this.id + "] file copied - size: " + temp.length() + "  to: " + path.getAbsolutePath());
                        // The slot is released below once the response has been handled.
                        temp.renameTo(path);
                    }
                }
            } finally {
                response.close();
                downloaded(url);
            }
        }
    }
    /**
     * params[0] is the URL and params[1] the target path; with fewer than two it returns null.
     */
    class Download extends AsyncTask<String, String, String> {
        final int id;

        public Download() {
            id = ++download_count;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.i(TAG, "[" + this.id + "] start");
        }

        @Override
        protected String doInBackground(String... params) {
            if (params.length > 1) {
                String url = params[0];
                String path = params[1];
                String temp = path + download_ext;
                try {
                    URL url1 = new URL(url);
                    URLConnection conn = url1.openConnection();
                    conn.connect();
                    // Used both as the percent divisor and to check that the file is complete.
                    int lenghtOfFile = conn.getContentLength();


                    InputStream input = conn.getInputStream();
                    OutputStream output;
                    try {
                        output = new FileOutputStream(temp);
                    } catch (Exception e) {
                        input.close();
                        throw e;
                    }
                    Log.i(TAG, "[" + this.id + "] prepare to copy \nfrom: " + url + "\n to :" + temp);
                    byte data[] = new byte[1024];
                    int total = 0;
                    long time_report = 0;
                    long time = System.currentTimeMillis();

                    int count;
                    try {
                        while ((count = input.read(data)) > 0) {
                            output.write(data, 0, count);
                            total += count;
                            // Posts progress at most about once per second. Example: 512,000 of
                            // 2,048,000 bytes gives percent 25.
                            if (time_report + 1000 < System.currentTimeMillis()) {
                                int percent = total * 100 / lenghtOfFile;
                                mServiceHandler.sendMessage(
                                        mServiceHandler.obtainMessage(100, percent, 0));
                                time_report = System.currentTimeMillis();


                            }
                        }
                    } finally {
                        input.close();
                        output.close();
                    }

                    Log.i(TAG, "[" + this.id + "] file copied - size: " + total + "/" + lenghtOfFile + "  time: " + ((float) (System.currentTimeMillis() - time) / 1000));
                    File download = new File(temp);
                    // A file is kept only when its length equals the reported length; otherwise
                    // the partial file is deleted.
                    if (download.exists() && download.length() == lenghtOfFile) {
                        download.renameTo(new File(path));
                        Log.i(TAG, "[" + this.id + "] rename to: " + path);
                    } else {
                        download.delete();
                    }

                    mServiceHandler.sendMessage(
                            mServiceHandler.obtainMessage(100, 100, 0));
                    // The URL is returned on success and on error, so onPostExecute can release
                    // its slot.
                    return url;
                } catch (Exception e) {
                    e.printStackTrace();
                    return url;
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(String url) {
            super.onPostExecute(url);
            // onPostExecute runs on the main thread; message 3 hands the release back to the
            // service's handler thread.
            mServiceHandler.sendMessage(
                    mServiceHandler.obtainMessage(3, url));
        }

    }

    /**
     * Codes: -1 stops, 100 logs and redraws the bar, 3 releases a URL, 1 calls findToDownload, and
     * 2 starts pending URLs.
     */
    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case -1:
                    stop();

                    break;
                case 100: {
                    Log.i(TAG, "progress " + msg.arg1 + "/100");
                    // Redraws using the last started position and the percent carried in arg1.
                    showNotification(position, count, msg.arg1);

                }
                break;
                case 3: { // just after download to update downloading list
                    downloaded(msg.obj.toString());
                }
                break;
                case 1:
                    findToDownload();
                    break;
                case 2:
                    download();
                    break;

                default:

            }

        }
    }

}

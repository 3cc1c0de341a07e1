/*
 * Downloads a batch of entries, each a URL, a target file and a declared size, into files, and
 * reports combined byte progress to a bound ProgressListener and to notification 155.
 * startDownloading packs the entries as strings into the start Intent; onStartCommand parses them
 * back and either joins them to a running batch or starts a new one. The work runs as messages on
 * a private HandlerThread: 1 sizes the batch, 2 starts pending entries, and 10 reports the end and
 * stops the service. Each OkHttp callback writes a temporary sibling file and renames it onto the
 * target. It then releases its slot and posts 2, so the next entry starts or the end is detected.
 */
package com.syrato.museumibeacon;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import androidx.core.content.ContextCompat;

import com.syrato.museumibeacon.ws.WSBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ContentDownloader extends Service {

    /**
     * Also names the HandlerThread that runs every queued message.
     */
    private final static String TAG = "ImageDownloader";
    /**
     * Suffix of partly written files; removeTempFiles deletes every file in the download folder
     * that ends with it before a new batch starts.
     */
    private static final String download_ext = ".tmp_img";
    private static int download_count = 0;
    private final IBinder binder = new ContentDownloaderBinder();
    private volatile Looper mServiceLooper;
    private volatile ServiceHandler mServiceHandler;
    /**
     * Entries whose requests are enqueued and whose callbacks have not yet called downloaded.
     */
    private ArrayList<DownloadIndex> downloading = new ArrayList<>();
    /**
     * Number of entries in the current batch, shown as the denominator of "n/count".
     */
    private int count = 0;
    /**
     * One-based number of the entry started most recently; for example, with count 5 and 4 still
     * pending it is 1.
     */
    private int position;
    /**
     * Pending entries; download takes them from the end, so they start in reverse order.
     */
    private ArrayList<DownloadIndex> to_download;
    private String channelId;
    private String channelName;
    /**
     * Time of the last progress push, which limits addDownloading to one push per 50 ms.
     */
    private long last_send = 0;
    /**
     * Sum of declared sizes in the batch; it is the divisor in showProgress.
     */
    private long full_size = 0;
    /**
     * Bytes credited for finished entries, and bytes read so far by responses still streaming.
     */
    private long downloaded_size, downloading_size;
    /**
     * Set through the binder and cleared in onUnbind; it is read under the service's monitor.
     */
    private ProgressListener listener;

    public ContentDownloader() {

    }

    /**
     * The extra holds only strings, so each entry is flattened with toIntent to "url#path#size".
     * Because the service is started as a foreground service, onStartCommand must call
     * startForeground.
     */
    public static void startDownloading(Context context, ArrayList<DownloadIndex> download_images) {
        ArrayList<String> strList = new ArrayList<>();
        for (DownloadIndex i : download_images) {
            strList.add(i.toIntent());
        }
        Intent intent = new Intent(context.getApplicationContext(), ContentDownloader.class).putStringArrayListExtra("download_list", strList);
        ContextCompat.startForegroundService(context, intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Message handling, including download() and the final stop, runs on this thread rather
        // than the main thread.
        HandlerThread thread = new HandlerThread(TAG);
        thread.start();
        mServiceLooper = thread.getLooper();
        mServiceHandler = new ContentDownloader.ServiceHandler(mServiceLooper);
        Log.i(TAG, "onCreate ");
        channelId = getString(R.string.default_notification_channel_id);
        channelName = getString(R.string.museum_name);

        // On API 26 and later a notification needs a channel, and every builder here uses
        // channelId.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
            mChannel.setLightColor(Color.BLUE);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(mChannel);
        }

    }

    /**
     * The queue becomes a separate list, but its entries are shared with the caller. While a batch
     * is queued or in flight, the entries join it instead: its queue, its count and its size.
     */
    public synchronized void setDownloadContents(ArrayList<DownloadIndex> data) {
        // A batch is active while entries are pending or in flight. Only in that case are count
        // and full_size raised here; for a new batch, onStartCommand and calculateDownload set
        // them.
        if (to_download != null && (to_download.size() > 0 || downloading.size() > 0)) {
            to_download.addAll(data);
            count += data.size();
            for (DownloadIndex d : data) {
                full_size += d.size;
            }
            return;
        }
        to_download = new ArrayList<>(data);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        Log.i(TAG, "onStartCommand ");
        if (intent.hasExtra("download_list")) {
            ArrayList<DownloadIndex> list = new ArrayList<>();
            for (String s : intent.getStringArrayListExtra("download_list")){
                list.add(DownloadIndex.parse(s));
            }
            setDownloadContents(list);
        }

        // startForeground is called on every start to meet the foreground-start contract.
        // stopForeground(true) then drops the foreground state and its notification, and progress
        // is posted later under the same id 155.
        startForeground(155, new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.notification)
                .setContentTitle("")
                .setContentText("")
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .build());

        stopForeground(true);

        // With downloads in flight, the new entries have joined their batch, which goes on.
        if (to_download.size() > 0 && downloading.size() == 0) {
            // Example: a fresh start with 4 entries sets count to 4, deletes leftover temp files
            // and posts 1, which sizes the batch and then posts 2.
            count = to_download.size();
            removeTempFiles();
            mServiceHandler.sendEmptyMessage(1);
        }

        return Service.START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Later progress goes only to the notification until a new listener is set.
        listener = null;
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the handler thread; any messages still queued are not handled.
        mServiceLooper.quit();
        Log.i(TAG, "onDestroy");
    }

    void stop() {
        // Removes the progress notification before the service stops.
        NotificationManagerCompat.from(this).cancel(155);
        stopForeground(true);
        stopSelf();
    }

    private void removeTempFiles() {
        // listFiles returns null when the folder cannot be listed, hence the check below.
        File[] temp = getDownloadPath(this).listFiles(pathname -> pathname.getName().endsWith(download_ext));
        if (temp != null && temp.length > 0) {
            for (File f : temp) {
                f.delete();
            }
        }

    }

    /**
     * Resets all three counters and sums the declared sizes. It pushes a zero-progress update,
     * then posts 2 to start the first entries.
     */
    void calculateDownload() {
        full_size = downloaded_size = downloading_size = 0;
        for (DownloadIndex d : to_download) {
            full_size += d.size;
        }
        addDownloaded(0);
        mServiceHandler.sendEmptyMessage(2);
    }

    /**
     * size may be negative: finished or failed responses use this to withdraw bytes they reported
     * earlier. Pushes are skipped if the last one was under 50 ms ago.
     */
    synchronized void addDownloading(long size) {
        downloading_size += size;
        if(System.currentTimeMillis() - last_send > 50){
            showProgress();
            last_send = System.currentTimeMillis();
        }

    }

    /**
     * Unlike addDownloading, this always pushes, so the update that credits a finished entry is
     * not skipped.
     */
    synchronized void addDownloaded(long size) {
        downloaded_size += size;
        showProgress();
        last_send = System.currentTimeMillis();
    }

    synchronized void showProgress() {
        if (listener != null) {
            listener.downloadProgress(downloading_size + downloaded_size, full_size);
        }
        // Progress is scaled to 0..10000 to match the bar maximum in showNotification; for
        // example, 2,500 of 10,000 bytes gives 2500. The 10000L keeps the product in long
        // arithmetic.
        showNotification(position, count, (int) (10000L * (downloading_size + downloaded_size)/full_size));
    }

    /**
     * Runs on the handler thread while callbacks may call the other synchronized methods from
     * OkHttp threads. Each call starts at least one pending entry, if there is one, and keeps
     * going while fewer than ten are in flight. With none pending and none in flight it posts 10.
     */
    synchronized void download() {
        if (to_download != null && to_download.size() > 0)
            do {
                DownloadIndex index = to_download.get(to_download.size() - 1);
                to_download.remove(to_download.size() - 1);
                downloading.add(index);
                Log.i(TAG, "<"+index.id+"> start downloading");
                position = count - to_download.size();
                Log.i(TAG, "Downloading  " + position + " / " + count);

                showNotification(position, count, (int) (10000L * (downloading_size + downloaded_size)/full_size));

                // enqueue returns at once; the OkResponse callback runs later on an OkHttp thread.
                WSBase.createClient(index.url.startsWith("https")).newCall(new Request.Builder().url(index.url).build())
                        .enqueue(new ContentDownloader.OkResponse(index));
            }
            while (to_download.size() > 0 && downloading.size() < 10);
        else if (downloading.size() < 1)
            mServiceHandler.sendEmptyMessage(10);
    }

    /**
     * Called once per entry whatever the outcome. DownloadIndex keeps Object's equals, so the
     * exact instance is removed.
     */
    synchronized void downloaded(DownloadIndex s) {
        downloading.remove(s);
        Log.i(TAG,"<"+s.id+">  downloading finished");
        mServiceHandler.sendEmptyMessage(2);
    }

    /**
     * Uses the app's external files folder when storage is mounted, otherwise internal storage.
     * Either way it returns an "audios" subfolder, creating it if needed.
     */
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
     * The file name is hashSum of id, so the same id always maps to the same path.
     */
    public static String getPathFromUrl(Context context, String id) {
        return getDownloadPath(context) + File.separator + hashSum(id);
    }

    public static boolean isFileExist(String path) {
        File file = new File(path);
        return file.exists() && file.length() > 0;
    }

    /**
     * Hex digest of id: MD5, else SHA-1, else the part of id from its last "/". Bytes are not
     * zero-padded; for example, byte 0x0A adds "a", so lengths vary.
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
     * A pos below 0 shows no bar. Otherwise pos is on a 0..10000 scale, and each call replaces
     * notification 155.
     */
    void showNotification(int n, int max, int pos) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.notification)
                .setContentText("Downloading files..." + n + "/" + max)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true);
        if (pos >= 0)
            builder.setProgress(10000, pos, false);

        Notification notification = builder.build();
        NotificationManagerCompat.from(this).notify(155, notification);
    }

    /**
     * downloadProgress gets bytes so far and the batch total. downloadFinished is called when a
     * batch ends and the service is about to stop.
     */
    public interface ProgressListener {
        public void downloadProgress(long progress, long max);

        public void downloadFinished();
    }

    public static class DownloadIndex {
        /**
         * Shared across instances and starting at 0 in each process; ids are used only in log
         * lines.
         */
        static int _id = 0;
        int id;
        private String url;
        private File path;
        private long size;

        public DownloadIndex() {
            id = ++_id;
        }

        public DownloadIndex(String url, File path, long size) {
            id = ++_id;
            this.url = url;
            this.path = path;
            this.size = size;
        }

        public String getUrl() {
            return url;
        }

        public File getPath() {
            return path;
        }

        public long getSize() {
            return size;
        }

        /**
         * Splits on "#" and uses the first three parts. It returns null for fewer than three parts
         * or a size that is not a number.
         */
        public static DownloadIndex parse(String path){
            String[] p = path.split("#");
            if(p.length >= 3)
                try {
                    return new DownloadIndex(p[0], new File(p[1]), Long.parseLong(p[2]));
                }catch (Exception e){
                    return null;
                }
            return null;
        }
        /**
         * Produces the "url#absolutePath#size" form that parse reads.
         */
        public String toIntent(){
            return url+"#"+path.getAbsolutePath()+"#"+size;
        }
    }
    public class ContentDownloaderBinder extends Binder {
        public ContentDownloader getService() {
            return ContentDownloader.this;
        }
        /**
         * The listener is cleared again when the client unbinds.
         */
        public void setProgressListener(ProgressListener l){
            listener = l;
        }

    }

    /**
     * One instance per request. size counts bytes read; last_send is its own count of bytes
     * already passed to addDownloading, separate from the service's timestamp.
     */
    class OkResponse implements okhttp3.Callback {
        int id = 0;
        File temp;
        DownloadIndex download;
        long size;
        long max;
        long last_send = 0;


        public OkResponse(DownloadIndex download) {
            this.id = download.id;
            this.download = download;
            this.max = download.size;
            // The temp file sits next to the target, so the later rename stays within one folder.
            this.temp = new File(download.path.getAbsoluteFile() + download_ext);
            Log.i(TAG, "<"+this.id+"> prepare to copy from : " + download.url + "  to :" + temp.getAbsolutePath());
        }


        @Override
        public void onFailure(Call call, IOException e) {
            // No bytes were reported, so only the slot is released.
            downloaded(download);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {

            // For a non-2xx reply nothing is written; the body is closed and the slot released.
            if (!response.isSuccessful()) {
                response.close();
                downloaded(download);
                return;
            }
            // contentLength is -1 when unknown; when known, this value, not the declared size, is
            // what gets added to the downloaded total, otherwise the bytes read are.
            max = response.body().contentLength();
            // Each chunk reports only its own bytes as size - last_send. Example: reads of 8192,
            // 8192 and 300 report those amounts, 16684 in total.
            FileOutputStream output = new FileOutputStream(temp);
            InputStream input = response.body().byteStream();
            try {
                byte[] data = new byte[1024 * 8];
                int count;
                while ((count = input.read(data)) > 0) {
                    output.write(data, 0, count);
                    size += count;
                    addDownloading(size - last_send);
                    last_send = size;

                }
            } catch (IOException e) {
                // Withdraws the streamed bytes and releases the slot before rethrowing, so the
                // batch still moves on.
                addDownloading(-last_send);
                downloaded(download);
                throw e;
            }finally {
                input.close();
                output.close();
            }
            // Moves this entry from in-flight bytes to finished bytes. Example: a declared size of
            // 10,000 with a Content-Length of 9,000 credits 9,000, and an unknown length credits
            // the bytes read.
            addDownloading(-last_send);
            addDownloaded(max < 0 ? size : max);
            if (temp.exists()) {
                Log.i(TAG, "<"+this.id+"> file copied - size: " + temp.length() + "  to: " + download.path.getAbsolutePath());
                temp.renameTo(download.path);
            }
            downloaded(download);
        }
    }

    /**
     * Codes: -1 stops, 100 logs, 1 sizes a new batch, 2 starts pending entries, and 10 ends the
     * batch.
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
                case 100:
                    Log.i(TAG, "progress " + msg.arg1 + "/100");
                    break;
                case 1: //first start
                    calculateDownload();
                    break;
                case 2:
                    download();
                    break;

                case 10:
                    // Each download that ends together with the last one posted a finish: one is told.
                    mServiceHandler.removeMessages(10);
                    if(listener != null)
                        listener.downloadFinished();
                    stop();
                    break;
                default:

            }

        }
    }

}

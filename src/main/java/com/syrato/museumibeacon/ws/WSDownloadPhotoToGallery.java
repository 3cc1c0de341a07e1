package com.syrato.museumibeacon.ws;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.syrato.museumibeacon.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * A background task that downloads an image from the specified url into the
 * gallery (DCIM) folder and registers it with the media scanner.
 */
public class WSDownloadPhotoToGallery extends
		AsyncTask<Void, Void, File> {
	
	public interface ImageDownloadedToGalleryListener {
		/**
		 * Called after the image has been loaded.
		 * 
		 * @param image
		 *            loaded image
		 */
		public void onImageDownloaded(File image);

	}
	
	/**
	 * SD_CARD stays null until initSDCardState has resolved PATH, so it serves as the flag that
	 * PATH is set; both are shared by every instance.
	 */
	public static String SD_CARD = null;
	public static File PATH = null;
	
	/** URL to download the image from */
	private String url;
	/** Activity used to resolve the target folder and to report on the UI thread */
	private Activity context;
	/** Listener for the download results */
	private ImageDownloadedToGalleryListener listener;
	/** Progress bar shown while the image is loading */
	private View progress;
	private String header_name;

	/**
	 * Creates a new image loading task.
	 * 
	 * @param context
	 *            Activity used to resolve the target folder and to report on the UI thread
	 * @param url
	 *            Url to download the image from
	 * @param header_name
	 *            Suffix of the gallery folder name
	 * @param progress
	 *            Progress view shown while loading, may be null
	 * @param listener
	 *            Listener for the download results
	 */
	public WSDownloadPhotoToGallery(Activity context, String url, String header_name, View progress,
			ImageDownloadedToGalleryListener listener) {
		super();
		this.context = context;
		this.url = url;
		this.header_name = header_name;
		this.progress = progress;
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Show the progress bar while loading the image
		if (progress != null) {
			progress.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Downloads the image, retrying up to four times.
	 * 
	 * @return the saved file, or null if every attempt failed
	 */
	@Override
	protected File doInBackground(final Void... p) {

		// A null or empty url returns null at once, without making any of the download attempts.
		if (url == null || url.length() == 0) {
			return null;
		}

		boolean success;
		File f = null;
		// Up to four attempts. An attempt fails when downloadFileToGallery returns null or throws,
		// and the first non-null file is returned.
		for (int i = 0; i < 4; i++) {
			try {
				success = true;
				try {
					f = downloadFileToGallery(context, url, true);
					if (f == null) {
						success = false;
					}
				} catch (final Exception e) {
					e.printStackTrace();
					success = false;
				}
				if (success) {
					return f;
				}
			} catch (final Exception e) {
				return null;
			}
		}
		return null;
	}

	/**
	 * Lets the media scanner index the saved file, then hides the progress
	 * view and notifies the listener on the UI thread.
	 */
	@Override
	protected void onPostExecute(final File image) {
		super.onPostExecute(image);
		// When every attempt failed, nothing is scanned, the progress view stays visible and the
		// listener is not called.
		if (context != null && image != null) {
			// The listener is called only after the scan completes, so the file is already indexed
			// by the gallery; runOnUiThread moves the view and listener work onto the UI thread.
			MediaScannerConnection.scanFile(context, new String[] { image.getPath() }, null, new MediaScannerConnection.OnScanCompletedListener() {

				@Override
				public void onScanCompleted(String path, Uri uri) {
					if (WSDownloadPhotoToGallery.this.context != null) {
						WSDownloadPhotoToGallery.this.context.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// Hide the progress bar
								if (progress != null) {
									progress.setVisibility(View.GONE);
								}
								// Notify the listener
								if (listener != null) {
									listener.onImageDownloaded(image);
								}
							}
						});
					}
				}
			});
			
		}

	
	}

	/**
	 * Downloads a file into the app's folder in the public DCIM directory.
	 * 
	 * @param context The Context used to resolve the app name.
	 * @param urlStr URL of the file to download.
	 * @param deleteOldFile whether an already existing file is downloaded again.
	 * @return the saved file, or null if the download failed.
	 */
	private File downloadFileToGallery(Context context, String urlStr, boolean deleteOldFile) {
		File dest = null;
		boolean isSuccess = false; 
		try
		{
			File galleryRoot = Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_DCIM);
			String fileName = getFileName(urlStr);
			// The folder is the app name plus header_name, e.g. app name "Museum" and header
			// "Hall" give DCIM/Museum_Hall.
			File imagesFolder = createDir(context, context.getString(R.string.app_name) + "_" + header_name,
					galleryRoot);
			dest = new File(imagesFolder, fileName);
			// doInBackground always passes true, so an existing file is downloaded again and
			// overwritten.
			if (dest.exists() && !deleteOldFile)
			{
				return dest;
			}

			downloadFileFromUrl(urlStr, dest);
			isSuccess = true;
		}
		catch(MalformedURLException mue)
		{
			Log.e("IO","Error", mue);
		}
		catch(FileNotFoundException fnfe)
		{
			Log.e("IO","Error at downloading/saving resource", fnfe);
		}
		catch(IOException ioe)
		{
			Log.e("IO","Error at downloading/saving resource", ioe);
		}
		catch(NullPointerException npe)
		{
			Log.e("IO","Error at downloading/saving resource", npe);
		}
		catch(Exception e)
		{
			Log.e("IO","Unknown Error", e);
		}
		
		// Every exception above is only logged, so callers see null instead.
		if (!isSuccess)
		{
			return null;
		}
		
		return dest;
	}
	
	public static String getFileName(String urlStr)
	{

		try {
			return new URL(urlStr).getPath().replaceAll("[/\\'\";:%?&=]", "_");
		} catch (MalformedURLException e) {
			// Not a valid URL: sanitize the raw string instead
		}
		return urlStr.replaceAll("[/\\'\";:%?&=]", "_");
		
	}

	/**
	 * A null root puts the directory under PATH, which is resolved once on first use. The
	 * directory is returned whether or not mkdirs succeeded.
	 */
	public static File createDir(final Context ctx, final String name, final File root) {
		File dir;
		if (root != null) {
			dir = new File(root, name);
		} else {
			if (SD_CARD == null) {
				initSDCardState(ctx);
			}
			dir = new File(PATH, name);
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}
	
	/**
	 * Resolves the app's files directory on the external storage if it is
	 * mounted, otherwise in the internal storage.
	 */
	private static synchronized void initSDCardState(final Context ctx) {
		if (SD_CARD != null) {
			return;
		}

		final String state = Environment.getExternalStorageState();
		// Mounted storage gives <external>/Android/data/<package>/files; otherwise the path is the
		// app's internal files directory plus a "files" subfolder.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			// we can read and write the media
			PATH = Environment.getExternalStorageDirectory();
			PATH = WSDownloadPhotoToGallery.createDir(ctx, "Android", PATH);
			PATH = WSDownloadPhotoToGallery.createDir(ctx, "data", PATH);
			PATH = WSDownloadPhotoToGallery.createDir(ctx, ctx.getPackageName(), PATH);
			PATH = WSDownloadPhotoToGallery.createDir(ctx, "files", PATH);
			SD_CARD = state;
		} else {
			PATH = Environment.getRootDirectory();
			PATH = ctx.getFilesDir();
			PATH = WSDownloadPhotoToGallery.createDir(ctx, "files", PATH);
			SD_CARD = "root_filesystem";
		}
	}
	
	
	
	/**
	 * Download file from Internet
	 * @param fileURL URL , e.g., "http://www.google.com/image.png"
	 * @param dest destination path, e.g. "/temp/image.png"
	 * @throws IOException
	 */
	public static void downloadFileFromUrl(String fileURL, File dest) throws IOException
	{
        // An existing dest is truncated. The file is copied in 1 KB chunks until read returns -1
        // at end of stream.
        URL url = new URL(fileURL);
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        try
        {
        c.setRequestMethod("GET");
        c.connect();
        InputStream in = c.getInputStream();
        if (in != null)
        {
        	try
        	{
        	FileOutputStream fop = new FileOutputStream(dest);
        	try
        	{
        	byte[] buffer = new byte[1024];
        	int length;
        	while ((length=in.read(buffer)) > 0)
        	{
        		fop.write(buffer, 0, length);
        	}
        	}
        	finally
        	{
        	//close the output stream
        	fop.close();
        	}
        	}
        	finally
        	{
        		in.close();
        	}
        }
        }
        finally
        {
        	c.disconnect();
        }
	}
}

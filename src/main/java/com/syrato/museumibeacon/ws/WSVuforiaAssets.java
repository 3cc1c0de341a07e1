/*
 * Keeps the AR asset files listed in the vuforia_assets string-array resource downloaded into app
 * storage. The array holds triples of scene ids, download URL and output path. mustDownload
 * reports whether any file of one scene is missing or stale, and async runs doInBackground to
 * fetch every stale file. A file is current when it exists and the preference keyed by its path
 * hash holds the hash of its URL, so changing a URL in the resource forces a new download.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.syrato.museumibeacon.config.AppConfig;
import com.syrato.museumibeacon.utils.SettingsManager;
import com.syrato.museumibeacon.widgets.ProgressView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class WSVuforiaAssets extends AsyncTask<Void, Void, Void> {

	public interface WSVuforiaAssetsResponse {
		public void vuforiaAssetsResponse(boolean goodResponse);
	}

	private WSVuforiaAssetsResponse listListener;
	private ProgressView progress= null;
	private Context context;
	// triples: scene ids, download url, output path
	private String[] vuforia_assets;

	public WSVuforiaAssets(Context context, WSVuforiaAssetsResponse listListener) {
		super();
		this.listListener = listListener;
		this.context = context;
		// getIdentifier returns 0 when no such array exists, which leaves vuforia_assets null;
		// mustDownload and async then do nothing.
		int vuforia_assetsID = context.getResources().getIdentifier("vuforia_assets", "array", context.getPackageName());
		if(vuforia_assetsID > 0) {
			vuforia_assets = context.getResources().getStringArray(vuforia_assetsID);

		}

	}

	public WSVuforiaAssets(Context context) {
		this(context, null);
	}

	public boolean mustDownload(int sceneID){
		boolean goToDownload = false;
		try {
			if(vuforia_assets != null && vuforia_assets.length > 1) {
				// "mounted" is the value of Environment.MEDIA_MOUNTED, and without it the files go
				// to internal storage. doInBackground picks the directory the same way, so both
				// compute the same paths.
				File path = "mounted".equals(Environment.getExternalStorageState()) ? context.getExternalFilesDir(null): context.getFilesDir();
				// Steps three entries at a time; a trailing incomplete triple is skipped because
				// i+2 must still be an index.
				for(int i=0; i+2<vuforia_assets.length; i+=3) {
					Set<Integer> scene = parseScenes(vuforia_assets[i]);
					if(scene.contains(sceneID) ) {
						int versionHash = vuforia_assets[i+1].hashCode();
						// The third entry is appended as text, so it needs a leading separator,
						// e.g. "/ar/x.dat" gives <dir>/ar/x.dat.
						String outputFilePath = path + vuforia_assets[i + 2];
						String preferenceKey = "download" + outputFilePath.hashCode();
						File file = new File(outputFilePath);
						// Several triples can share a scene, and one stale file among them is
						// enough to return true.
						if(!file.exists() || SettingsManager.getIntParametr(preferenceKey, 0) != versionHash) {
							goToDownload = true;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return goToDownload;
	}
	/**
	 * Splits on commas and drops tokens that are not plain integers, so "3,5,x" yields {3,5} and
	 * "3, 5" yields only {3}, since " 5" fails to parse.
	 */
	Set<Integer> parseScenes(String scene_ids) {
		Set<Integer> result = new HashSet<Integer>();
		if(scene_ids != null && scene_ids.length() > 0) {
			for(String it : scene_ids.split(",")) {
				try {
					result.add(Integer.parseInt(it));
				} catch (Exception e) {

				}
			}
		}
		return result;
	}

	public void async() {
		async(null);
	}

	public void async(ProgressView mProgress) {
		this.progress = mProgress;

		if(vuforia_assets != null && vuforia_assets.length > 1) {
			// An AsyncTask runs only once, so each download pass needs a new instance.
			execute();
		}

	}

	@Override
	protected void onPreExecute() {
		if(progress != null) {
			progress.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onPostExecute(Void result) {
		if(progress != null) {
			progress.setVisibility(View.GONE);
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		for(int i=0; i+2<vuforia_assets.length; i+=3) {
			String url = vuforia_assets[i+1];
			int versionHash = url.hashCode();
			try {
				File path = "mounted".equals(Environment.getExternalStorageState()) ? context.getExternalFilesDir(null): context.getFilesDir();
				String outputFilePath = path + vuforia_assets[i + 2];
				String preferenceKey = "download" + outputFilePath.hashCode();
				File file = new File(outputFilePath);
				File folder = file.getParentFile();
				// Creates the missing parent folders, without which FileOutputStream cannot create
				// the file.
				if(!folder.exists()) {
					folder.mkdirs();
				}
				boolean goToDownload = !file.exists() || SettingsManager.getIntParametr(preferenceKey, 0) != versionHash;
				if(goToDownload) {
					// A link given as a path is on the web service's host.
					InputStream input = (new URL(new URL(AppConfig.wsBase), url)).openStream();
					OutputStream output = null;
					Log.i("WSVuforiaAssets", "file copied \nfrom: " + url + "\n to :" + outputFilePath);
					try {
						output = new FileOutputStream(outputFilePath);
						byte[] buffer = new byte[1024];
						int size;
						while ((size = input.read(buffer)) > 0) {
							output.write(buffer, 0, size);
						}
						// The URL hash is stored only after the whole stream is copied, so a copy
						// that throws leaves the old stored value in place.
						SettingsManager.setIntParametr(preferenceKey, versionHash);
						Log.i("WSVuforiaAssets", "file copied \nfrom: " + url + "\n to :" + outputFilePath);
					} finally {
						input.close();
						if(output != null) {
							output.close();
						}
					}
				} else {
					Log.i("WSVuforiaAssets", "file exist \nfrom: " + url + "\n to :" + outputFilePath);
				}
			} catch (Exception e) {
				// Each triple has its own try, so one failed download does not stop the rest.
				e.printStackTrace();
			}
		}
		return null;
	}

	private InputStream urlToInputStream(URL url, Map<String, String> args) {
		HttpURLConnection con = null;
		try {
			con = (HttpURLConnection) url.openConnection();
			con.setConnectTimeout(15000);
			con.setReadTimeout(15000);
			if (args != null) {
				for (Map.Entry<String, String> e : args.entrySet()) {
					con.setRequestProperty(e.getKey(), e.getValue());
				}
			}
			con.connect();
			int responseCode = con.getResponseCode();
			if (responseCode < 400 && responseCode > 299) {
				// follow redirect, resolving relative locations against the current host
				String newUrl = con.getHeaderField("Location");
				try {
					URL newURL = new URL(newUrl);
					return urlToInputStream(newURL, args);
				} catch (MalformedURLException ex) {
					URL newURL = new URL(url.getProtocol() + "://" + url.getHost() + newUrl);
					return urlToInputStream(newURL, args);
				}
			}
			return con.getInputStream();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

}

/*
 * Runs one or more WSBase requests one after another on an AsyncTask background thread, showing an
 * optional progress view while they run. If a request's update() throws, the exception is logged
 * and that request's deserializeError() is called on the background thread. The loop then
 * continues with the next request. execute() records the first request's context before starting,
 * and the no-internet dialog relies on it.
 */
package com.syrato.museumibeacon.ws;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.net.InetAddress;

public class WSAsync extends AsyncTask<Void, Void, Void> {
	
	/**
	 * Filled from the varargs, and null entries are skipped in the loop.
	 */
	WSBase[] ws = null;
	View progress = null;

    public WSAsync(View progress, WSBase... webservices){
		ws = webservices;
		this.progress = progress;
	}
	
	public WSAsync(WSBase... webservices){
		ws = webservices;
	}

	@Override
	protected void onPreExecute() {;
        // onPreExecute and onPostExecute run on the UI thread, so the progress view can be changed
        // here.
        if(progress!=null)progress.setVisibility(View.VISIBLE);
	}
	@Override
	protected void onPostExecute(Void result) {
        if(progress!=null)progress.setVisibility(View.GONE);
	}
	@Override
	protected Void doInBackground(Void... params) {
		if(ws != null){
			for(WSBase w: ws){
				if(w != null){
					try{
						w.update();	
					} catch(Exception e){
						e.printStackTrace();
						// This call runs on the worker thread, so listeners reached through it
						// must not touch views directly.
						w.deserializeError();
					}
				}
			}
		}
		return null;
	}

    private void noInternetMessage() {
        // The dialog is posted to the main looper because it must be built on the UI thread. It
        // uses the mContext captured in execute().
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            public void run() {
                new AlertDialog.Builder(mContext)
                        .setMessage("Seems we are having problems updating your app. Please be sure you are connected to the internet and ty again.")
                        .setTitle("Data temporarily unavailable")
                        .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int which) {
                                for (WSBase w : ws) {
                                    if (ws != null) {
                                        w.deserializeError();
                                    }
                                }
                            }
                        }).show();
            }
        });
    }

    /**
     * Only set by execute(), so it stays null if the task is started any other way.
     */
    Context mContext = null;

	public void execute(){
        if (ws.length > 0 && ws[0] != null) {
            this.mContext = ws[0].getContext();
        }

        super.execute();
	}

    private boolean isInternetAvailable(){
        try{
            InetAddress addr = InetAddress.getByName("apps.museumservice.example");
            return !addr.equals("");
        }catch (Exception e) {
            return false;
        }
    }

}

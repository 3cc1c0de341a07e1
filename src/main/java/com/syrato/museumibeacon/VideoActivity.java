/*
 * Plays a video full screen from a serializable "entity" extra, with a progress view shown over
 * the player until it is prepared. When playback is ready, it logs the item video's length in
 * seconds and raises the music stream volume; onDestroy sets the volume back to the level read in
 * onCreate. Completion, errors, the back key and the controller's done button all call sendEndLog,
 * which logs the share watched at most once. onPause and onResume keep the playback position, and
 * that position is also kept in the instance state.
 */
package com.syrato.museumibeacon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.syrato.museumibeacon.entities.AppVideoEntity;
import com.syrato.museumibeacon.utils.EventLog;
import com.syrato.museumibeacon.widgets.ProgressView;

public class VideoActivity extends Activity
{
	private VideoView videStoryView = null;
	private VideoController mediaController = null;
	private ProgressView progress = null;
	private long video_id;
    /**
     * Set once the end log is sent, because several exit paths call sendEndLog.
     */
    private boolean sended_logs = false;
    private long item_id;
    /**
     * Playback position in milliseconds, restored by onResume.
     */
    private int stopPosition = 0;
    private AudioManager mAudioManager;
    private int mVolume = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
		FrameLayout frame = new FrameLayout(this);
		frame.setBackgroundColor(Color.BLACK);
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Music stream volume before playback, read before the prepared listener changes it.
        mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		videStoryView = new VideoView(this);
		videStoryView.setOnPreparedListener((MediaPlayer mediaPlayer) -> {
            if (progress != null)
                progress.setVisibility(View.GONE);
            // getDuration is in milliseconds, so 90500 ms is logged as 90.5 seconds.
            EventLog.sendItemVideo(this, item_id, video_id, mediaPlayer.getDuration()/1000.0f);
            mediaPlayer.setVolume(1.0f, 1.0f);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 100, 0);
        });
		// Returning true marks the error as handled, so the completion listener is not also
		// called.
		videStoryView.setOnErrorListener((MediaPlayer mediaPlayer, int i, int i1) -> {
                if (progress != null)
                    progress.setVisibility(View.GONE);
                if (videStoryView.isPlaying())
                    videStoryView.stopPlayback();
                sendEndLog();
                finish();
                return true;
        });
        videStoryView.setOnCompletionListener((MediaPlayer mediaPlayer)->{
            sendEndLog();
            finish();
        });

		// VideoController adds its done button inside setAnchorView, so the anchor must be set
		// before the controller is attached.
		mediaController = new VideoController(this);
		mediaController.setAnchorView(videStoryView);
		videStoryView.setMediaController(mediaController);

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		frame.addView(videStoryView, lp);

		// Added after the video view, so it is drawn on top of it until the prepared or error
		// listener hides it.
		progress = new ProgressView(this);
		lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		frame.addView(progress, lp);

        setContentView(frame);

		Intent intent = getIntent();
		if (intent.getExtras() != null && intent.getExtras().containsKey("entity"))
		{
			AppVideoEntity video = (AppVideoEntity) intent.getExtras().getSerializable("entity");
            video_id = video.getId();
			if (video != null)
			{
                videStoryView.setVideoURI(Uri.parse(video.getVideo()));
                // Playback starts once the player finishes preparing the URI.
                videStoryView.start();
            }
		}

        if (intent.getExtras() != null && intent.getExtras().containsKey("item_id"))
            item_id = intent.getExtras().getInt("item_id", -1);
    }

    private void sendEndLog()
    {
      if (!sended_logs && videStoryView != null)
      {
          try
          {
              // For example, a position of 30000 ms in a 120000 ms video logs 25.0 percent. If
              // this throws, the flag stays false, so a later exit path can try again.
              float percent = videStoryView.getCurrentPosition()*100.0f/videStoryView.getDuration();
              EventLog.sendAppVideoDuration(this, video_id, percent);
              sended_logs = true;
          }
          catch (Exception ignored){}
      }
    }

    @Override
    public void onPause()
    {
        Log.d("VideoActivity", "onPause called");
        super.onPause();
        // Saved before pausing, so onResume can seek back to this point.
        stopPosition = videStoryView.getCurrentPosition();
        videStoryView.pause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        Log.d("VideoActivity", "onResume called");
		// Also runs right after onCreate; at that point stopPosition is 0 unless it was restored
		// from saved state.
		videStoryView.seekTo(stopPosition);
		videStoryView.start();
    }

	@Override
	protected void onDestroy()
	{
		// Puts back the music volume read in onCreate.
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mVolume, 0);
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// A position of 0 is not saved, so the restored value is only written when it is positive.
		if(stopPosition > 0)
			outState.putInt("stopPosition", stopPosition);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		// Runs before onResume, so the seekTo there uses the restored position.
		if(savedInstanceState != null && savedInstanceState.containsKey("stopPosition"))
			stopPosition = savedInstanceState.getInt("stopPosition");
	}

    @Override
    public void onBackPressed()
    {
        // Logged before super, because the superclass call finishes the activity.
        sendEndLog();
        super.onBackPressed();
    }

    /**
     * Media controller that adds a done button, which logs the end of viewing and closes the
     * activity.
     */
    public class VideoController extends MediaController
	{
		Button button = null;

		public VideoController(Context context)
		{
			super(context);
		}

		@Override
		public void setAnchorView(View view)
		{
			super.setAnchorView(view);
			button = new Button(getContext());
			button.setBackgroundResource(R.drawable.video_done);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.RIGHT;

			// Margin and padding of 1% of the screen width, for example 10 px on a screen 1080 px
			// wide.
			int padding = getResources().getDisplayMetrics().widthPixels/100;
			params.setMargins(padding, padding, padding, padding);
			button.setPadding(padding, padding, padding, padding);

			// Added to the controller's own frame with right gravity, so it shows and hides
			// together with the controller.
			addView(button, params);

			button.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
                    sendEndLog();
					VideoActivity.this.finish();
				}
			});
		}
	}
}

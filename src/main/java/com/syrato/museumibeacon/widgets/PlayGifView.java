/*
 * Shows either an animated GIF or a still image: GIF sources are decoded into a Movie on a
 * background AsyncTask, and other URLs are handed to Picasso. When a decode finishes, the task
 * requests layout, where onLayout computes a scale and offset that fit or crop the movie around
 * the view's center. onDraw then picks the frame from elapsed uptime, draws it through that
 * transform and schedules the next redraw, so the animation keeps looping while a Movie is set.
 * The isGif flag decides whether onDraw draws the movie or falls back to the ImageView drawing.
 */
package com.syrato.museumibeacon.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.squareup.picasso.Picasso;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PlayGifView extends AppCompatImageView {


    /**
     * Decides by the last three characters only, ignoring case, so "a.GIF" counts but "a.gif?x=1"
     * does not; null or empty gives false.
     */
    public static boolean isURLGif(String url){
        if (url == null || url.isEmpty()){
            return false;
        }

        return url.substring(url.length() - 3).equalsIgnoreCase("gif");
    }

    private static final int DEFAULT_MOVIEW_DURATION = 1000;

    private int mMovieResourceId;
    private Movie mMovie;

    private boolean isGif = false;

    private boolean mCenterCrop = false;

    private long mMovieStart = 0;
    private int mCurrentAnimationTime = 0;
    float scale = 1;
    float tx = 0;
    float ty = 0;

    public PlayGifView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Movie drawing needs a software layer
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * The new rule only takes effect in onLayout, so layout is requested to recompute the scale
     * and offsets.
     */
    public void setCenterCrop(boolean mCenterCrop) {
        this.mCenterCrop = mCenterCrop;
        requestLayout();
    }

    public void setRawResource(int movieResourceId){
        // isGif is set before decoding, so while no Movie is loaded yet, onDraw draws nothing
        // rather than the ImageView content.
        isGif = true;
        mMovieResourceId = movieResourceId;
        new LoadGifTask().execute(movieResourceId);
    }

    public void setFromURL(String url){
        if (url == null || url.isEmpty()){
            return;
        }

        // A non-GIF URL clears isGif, so onDraw falls back to the ImageView drawing that Picasso
        // fills in.
        isGif = isURLGif(url);
        if (isGif){
            new DownloadGifTask().execute(url);
        }else {
            Picasso.get().load(url).into(this);
        }
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Crop takes the larger axis ratio so the movie covers the view, and fit takes the smaller
        // so it fits inside; the offsets center the scaled movie. Example: a 200x100 view and a
        // 100x100 movie give sx 2 and sy 1; fit uses scale 1, tx 50, ty 0; crop uses scale 2, tx
        // 0, ty -50.
        if(mMovie != null) {
            float sx = getWidth() / (float)mMovie.width();
            float sy = getHeight() / (float)mMovie.height();

            if(mCenterCrop) {
                scale = Math.max(sx, sy);
            } else {
                scale = Math.min(sx, sy);
            }

            tx = (getWidth() - mMovie.width() * scale) / 2f;
            ty = (getHeight() - mMovie.height() * scale) / 2f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isGif){
            super.onDraw(canvas);
            return;
        }

        if (mMovie != null) {
            updateAnimtionTime();
            drawGif(canvas);
            // Schedules the next frame about 20 ms later, which keeps the loop running for as long
            // as a movie is shown.
            postInvalidateDelayed(20);
        }
    }

    private void updateAnimtionTime() {
        long now = SystemClock.uptimeMillis();

        // The first drawn frame fixes the start time, so playback begins at time zero when drawing
        // first happens, not when decoding ends.
        if (mMovieStart == 0) {
            mMovieStart = now;
        }

        int duration = mMovie.duration();
        // A zero duration would make the modulo below divide by zero, so such movies loop over one
        // second instead.
        if (duration == 0) {
            duration = DEFAULT_MOVIEW_DURATION;
        }

        // Wraps elapsed time into the movie length: with a duration of 1500 and 3200 ms elapsed,
        // the frame time is 200.
        mCurrentAnimationTime = (int) ((now - mMovieStart) % duration);
    }

    private void drawGif(Canvas canvas) {
        // Translating before scaling keeps the offsets in view pixels, and save/restore keeps the
        // transform from carrying into later drawing.
        canvas.save();
        canvas.translate(tx, ty);
        canvas.scale(scale, scale);
        mMovie.setTime(mCurrentAnimationTime);
        mMovie.draw(canvas, 0, 0);
        canvas.restore();


    }

    private class LoadGifTask extends AsyncTask<Integer, Void, Void>{

        @Override
        protected Void doInBackground(Integer... args) {
            int movieResourceId = args[0];
            // Non-positive ids are skipped, leaving mMovie unchanged; decode errors are only
            // logged.
            if (movieResourceId > 0) {
                try (InputStream resourceStream = getResources()
                        .openRawResource(movieResourceId)) {
                    mMovie = Movie.decodeStream(resourceStream);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Layout must run so that onLayout computes the scale and offsets for the new movie
            // before it is drawn.
            requestLayout();
            postInvalidate();
        }
    }

    private class DownloadGifTask extends AsyncTask<String, Void, Void>{

        @Override
        protected Void doInBackground(String... args) {
            String urlString = args[0];
            if (urlString == null || urlString.isEmpty())
                return null;

            HttpURLConnection client = null;
            try {
                URL url = new URL(urlString);
                client = (HttpURLConnection) url
                        .openConnection();


                // The stream and the connection are closed in finally blocks even when decoding
                // fails; any error is logged and leaves mMovie as it was.
                InputStream stream = client.getInputStream();
                if (stream != null) {
                    try {
                        mMovie = Movie.decodeStream(stream);
                    } finally {
                        stream.close();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                if (client != null) {
                    client.disconnect();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            invalidate();
            requestLayout();
        }
    }
}

/*
 * Wraps an ImageView in a FrameLayout, with an optional tinted overlay and a ProgressView spinner
 * stacked above it, and loads images either directly or through Picasso. The ResourceEntity
 * overloads load from a local file when one exists at the resource's path and otherwise from its
 * URL, showing the spinner until Picasso reports success or error. loadedImageId remembers the
 * resource last requested, so asking again for the same id does nothing; clear and the int,
 * Drawable, Uri and Bitmap setters reset it to -1. Most image changes are posted to a Handler
 * rather than applied at once.
 */
package com.syrato.museumibeacon.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.ResourceEntity;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

public class ResImageView extends FrameLayout {

    protected ImageView image;
    protected View      progress;
    protected View      gradient;
    /**
     * Bound to the looper of the thread that runs the constructor; image changes and spinner
     * hiding run there.
     */
    private Handler     helper      = null;
    /**
     * Picasso instance while a request is in flight and null otherwise; clear tests it.
     */
    private Picasso     loadre      = null;

    private boolean bGradient = false;

    /**
     * Id of the resource last requested; -1 when there is none or after a failed load, so a failed
     * image can be requested again.
     */
    private int loadedImageId = -1;

    /**
     * Error image passed to Picasso, used only when greater than 0.
     */
    private int defaulResource = -1;

    public ResImageView(Context context) {
        this( context, null, 0 );
    }

    public ResImageView(Context context, AttributeSet attrs) {
        this( context, attrs, 0 );
    }

    public ResImageView(Context context, AttributeSet attrs, int defStyle) {
        super( context, attrs, defStyle );
        // resGradient is read before init, because init decides from it whether to add the
        // overlay.
        TypedArray styles = getContext().obtainStyledAttributes( attrs, R.styleable.ResImageView );
        bGradient = styles.getBoolean( R.styleable.ResImageView_resGradient, bGradient );
        styles.recycle();
        init( attrs );
    }

    private void init(AttributeSet attrs) {
        helper = new Handler();
        // The inner ImageView receives the same attributes, so image attributes set in XML apply
        // to it.
        image = new ImageView( getContext(), attrs );
        addView( image, new FrameLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER ) );

        if( bGradient ) {
            gradient = new View( getContext() );
            Drawable shape = new GradientDrawable();
            ((GradientDrawable) shape).setShape( GradientDrawable.RECTANGLE );
            ((GradientDrawable) shape).setColor( getResources().getColor( R.color.def_image_filter ) );
            gradient.setBackgroundDrawable( shape );
            addView( gradient, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT );
        }

        progress = new ProgressView( getContext() );
        progress.setVisibility( GONE );
        addView( progress, new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER ) );
    }

    public void clear() {
        loadedImageId = -1;
        if (loadre != null){
            // After cancelRequest no callback arrives for the old request, so the spinner is
            // hidden here instead.
            loadre.cancelRequest( image );
            loadre = null;
            hideProgress();
        }
        // Posted, so it runs after any image change already queued on the handler.
        helper.post( () -> image.setImageResource( android.R.color.transparent ) );
    }

    public void setScaleType(ImageView.ScaleType scaleType){
        image.setScaleType( scaleType );
    }

    public void setDefaulResource(int defaulResource) {
        this.defaulResource = defaulResource;
    }

    public void setImageResource(final int defaulResource) {
        loadedImageId = -1;
        helper.post( () -> image.setImageResource( defaulResource ) );
    }

    public void setImageDrawable(final Drawable drawable) {
        loadedImageId = -1;
        helper.post( () -> image.setImageDrawable( drawable ) );
    }

    public void setImageUri(final Uri defaultUri) {
        loadedImageId = -1;
        helper.post( () -> image.setImageURI( defaultUri ) );
    }

    public void setImageBitmap(final Bitmap bitmap) {
        loadedImageId = -1;
        // The scale type changes at once, but the bitmap is posted.
        image.setScaleType( ImageView.ScaleType.CENTER_CROP );
        helper.post( () -> image.setImageBitmap( bitmap ) );
    }

    public void setImageResource(final String url) {
        setImageResource( ResourceEntity.generatr( url ) );
    }

    public void setImageResource(ResourceEntity resource, String local_url) {
        // local_url is ignored; the entity's own path is used instead.
        setImageResource( resource );
    }

    public void setImageResource(ResourceEntity resource) {
        setImageResource( resource, 0, 0 );
    }

    public void setImageResource(ResourceEntity resource, int size) {
        setImageResource( resource, size, 0 );
    }

    public void setImageResource(ResourceEntity resource, int width, int height) {
        if (resource != null && resource.getUrl() != null) {
            // The same id is not requested again while loadedImageId still holds it.
            if( loadedImageId == resource.getId() ){
                return;
            }
            // Cancels any in-flight request into this ImageView before starting a new one.
            if (loadre != null){
                loadre.cancelRequest( image );
            }
            progress.setVisibility( VISIBLE );
            image.setScaleType( ImageView.ScaleType.CENTER_CROP );
            loadedImageId = resource.getId();
            loadre = Picasso.get();
            RequestCreator request;
            File localFile = resource.getPathFromUrl( getContext() );
            // Local file loads neither read nor write Picasso's memory cache; URL loads skip the
            // read but still store the result.
            if( localFile.exists() ){
                request = loadre.load( localFile );
                request.memoryPolicy( MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE );
            } else {
                request = loadre.load( resource.getUrl() );
                request.memoryPolicy( MemoryPolicy.NO_CACHE );
            }
            // Picasso keeps the aspect ratio when one dimension is 0, so a size of 300 becomes
            // resize(300, 0).
            if( width > 0 || height > 0 ){
                request.resize( width, height );
            }
            if( defaulResource > 0 ) {
                request.error( defaulResource );
            }
            request.into( image, new Callback() {
                @Override
                public void onSuccess() {
                    hideProgress();
                    loadre = null;
                }

                @Override
                public void onError(Exception e) {
                    hideProgress();
                    // Resetting the id lets the same resource be requested again after an error.
                    loadedImageId = -1;
                    loadre = null;
                }
            } );
        }
    }

    private void showProgress() {
        helper.post( new Runnable() {
            @Override
            public void run() {
                progress.setVisibility( VISIBLE );
            }
        } );
    }

    private void hideProgress() {
        helper.post( new Runnable() {
            @Override
            public void run() {
                progress.setVisibility( GONE );
            }
        } );
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw( canvas );
    }
}

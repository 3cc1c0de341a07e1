/*
 * ImageView that loads ResourceEntity images with Picasso, reading a local file when one exists
 * and the entity URL otherwise. The direct setters that take a resource id, URI or bitmap cancel
 * any pending Picasso request, reset loadedImageId and post the change to a Handler, so the newest
 * call wins. loadedImageId lets a repeated request for the same entity id be skipped. An optional
 * external Callback receives Picasso's success or error.
 */
package com.syrato.museumibeacon.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.ResourceEntity;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

public class NResImageView  extends AppCompatImageView {

    private Handler helper=null;
    private Picasso loader=null;

    private GradientDrawable foreground=null;
    private Callback external_callback=null;

    private boolean bGradient=false;
    /**
     * Id of the entity being loaded or shown, or -1 when the image came from another source or the
     * last load failed.
     */
    private int loadedImageId=-1;
    /**
     * Picasso error drawable; it is applied only when positive.
     */
    private int defaulResource=-1;

    public NResImageView(Context context) {
        super(context, null, 0);
        init(null);
    }

    public NResImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init(attrs);
    }

    public NResImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }


    private void init(AttributeSet attrs) {
        // All image changes are posted through this Handler rather than applied at once.
        helper=new Handler();
        if(attrs!=null) {
            // The resGradient attribute turns on creating a rectangular foreground filled with the
            // def_image_filter color.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ResImageView);
            bGradient = a.getBoolean(R.styleable.ResImageView_resGradient, bGradient);
            a.recycle();

           if(bGradient){
               foreground=new GradientDrawable();
               foreground.setShape(GradientDrawable.RECTANGLE);
               foreground.setColor(getResources().getColor(R.color.def_image_filter));
           }

        }
    }



    public void clear(){
        loadedImageId=-1;
        if(loader!=null) loader.cancelRequest(this);
        // Resetting loadedImageId lets the same entity be loaded again after clearing.
        helper.post(()->super.setImageResource(android.R.color.transparent));
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        super.setScaleType(scaleType);
    }

    public void setDefaulResource(int defaulResource) {
        this.defaulResource = defaulResource;
    }

    @Override
   public void setImageResource(int resId) {
        loadedImageId=-1;
        if(loader!=null) loader.cancelRequest(this);
        helper.post(()->super.setImageResource(resId));
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Every drawable set on this view is applied later, through the handler.
        helper.post(()->super.setImageDrawable(drawable));
    }

    public void setImageUri(Uri uri){
        loadedImageId=-1;
        if(loader!=null) loader.cancelRequest(this);
        helper.post(()->super.setImageURI(uri));
    }

    public void setImageBitmap(Bitmap bitmap){
        loadedImageId=-1;
        // Bitmaps are always shown center-cropped.
        setScaleType(ScaleType.CENTER_CROP);
        if(loader!=null) loader.cancelRequest(this);
        helper.post(()->super.setImageBitmap(bitmap));
    }

    public void setImageResource(String imageUrl){
        setImageResource(ResourceEntity.generatr(imageUrl));
    }
    public void setImageResource(ResourceEntity res,String droidFlag){
        setImageResource(res);
    }
    public void setImageResource(ResourceEntity res){
        setImageResource(res,0,0);
    }
    /**
     * The callback stays stored for all later loads until it is replaced here; the other overloads
     * keep the previous one.
     */
    public void setImageResource(ResourceEntity res, Callback callback){
        external_callback=callback;
        setImageResource(res,0,0);
    }


    public void setImageResource(ResourceEntity res,int size){
        setImageResource(res,size,0);
    }

    public void setImageResource(ResourceEntity res, int w,int h) {
        if (res == null || res.getUrl() == null) return;
        // The entity id matches the current or pending load, so nothing is restarted.
        if(loadedImageId==res.getId()){
            return;
        }

        if(loader!=null){
            loader.cancelRequest(this);
        }

            setScaleType(ScaleType.CENTER_CROP);

            loadedImageId = res.getId();
            loader = Picasso.get();
            File file=res.getPathFromUrl(getContext());
            RequestCreator req=null;
            // Local files are neither read from nor written to Picasso's memory cache; URL loads
            // skip the cache read but may still be stored.
            if(file.exists()){
                // local file: skip the memory cache entirely
                req=loader.load(file);
                req.memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE);
            }else {
                req=loader.load(res.getUrl());
                req.memoryPolicy(MemoryPolicy.NO_CACHE);
            }



           // Before layout the width is 0, so the progress placeholder falls back to 150dp.
           int width= getWidth()>0?getWidth():(int) (getResources().getDisplayMetrics().density*150);

            req.placeholder(new ProgressDrawable(width));

            // Resizing happens only when a size was asked for; the single-size overload passes h
            // as 0.
            if(w>0 || h>0)
                 req.resize(w,h);

            if(defaulResource>0)
                req.error(defaulResource);

            req.into(this,new Callback() {
                @Override
                public void onSuccess() {
                    loader=null;
                    if(external_callback!=null)  external_callback.onSuccess();
                }

                @Override
                public void onError(Exception e) {
                    loader=null;
                    // Cleared so that a retry of the same entity is not skipped.
                    loadedImageId=-1;
                    if(external_callback!=null) external_callback.onError(e);
                }
            });


    }

}

package com.syrato.museumibeacon.utils.binding;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.squareup.picasso.Picasso;
import com.syrato.museumibeacon.entities.ResourceEntity;
import com.syrato.museumibeacon.widgets.ResImageView;
import com.syrato.museumibeacon.widgets.ResOvalImageView;
import com.syrato.museumibeacon.widgets.ResRoundRectImageView;

import java.io.File;

/**
 * Image binding adapters. The app's image views load a ResourceEntity through Picasso themselves
 * (a local copy first); a plain ImageView is loaded here through Picasso. A placeholder is shown
 * while there is no image to load.
 */
public class ImageAdapter {

    @BindingAdapter({"url", "placeholder"})
    public void setUrl(ResImageView view, ResourceEntity url, Drawable placeholder) {
        if (ResourceEntity.isEmpty(url)) {
            view.setImageDrawable(placeholder);
        } else {
            view.setImageResource(url);
        }
    }

    @BindingAdapter({"url", "placeholder"})
    public void setUrl(ResOvalImageView view, ResourceEntity url, Drawable placeholder) {
        if (ResourceEntity.isEmpty(url)) {
            view.setImageDrawable(placeholder);
        } else {
            view.setImageResource(url);
        }
    }

    @BindingAdapter({"url", "placeholder"})
    public void setUrl(ResRoundRectImageView view, ResourceEntity url, Drawable placeholder) {
        if (ResourceEntity.isEmpty(url)) {
            view.setImageDrawable(placeholder);
        } else {
            view.setImageResource(url);
        }
    }

    /**
     * Rounds the corners by the given radius (px) and loads the image; a null one is not loaded.
     */
    @BindingAdapter({"url", "corner"})
    public void setUrl(ResRoundRectImageView view, ResourceEntity url, float corner) {
        view.setCorner((int) corner);
        if (ResourceEntity.notEmpty(url)) {
            view.setImageResource(url);
        }
    }

    /**
     * Shows a picture by its Uri (a photo taken or picked on the device); a null one is not shown.
     */
    @BindingAdapter("url")
    public void setUrl(ResRoundRectImageView view, Uri url) {
        if (url != null) {
            view.setImageUri(url);
        }
    }

    @BindingAdapter("url")
    public void setUrl(ImageView view, ResourceEntity url) {
        Picasso.get().cancelRequest(view);
        if (ResourceEntity.isEmpty(url)) {
            view.setImageDrawable(null);
        } else {
            File localFile = url.getPathFromUrl(view.getContext());
            if (localFile.exists()) {
                Picasso.get().load(localFile).into(view);
            } else {
                Picasso.get().load(url.getUrl()).into(view);
            }
        }
    }

    /**
     * A drawable resource id; 0 clears the image.
     */
    @BindingAdapter("src")
    public void setSrc(ImageView view, int src) {
        view.setImageResource(src);
    }

    @BindingAdapter({"strokeColor", "strokeWidth"})
    public void setStroke(ResOvalImageView view, int color, float width) {
        view.drawStroke(color, width);
    }

    @BindingAdapter("scale")
    public void setSale(ResImageView view, ImageView.ScaleType scaleType) {
        view.setScaleType(scaleType);
    }
}

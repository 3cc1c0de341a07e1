/*
 * Shows a beacon notification as a full-size overlay inside a given parent view and handles its
 * single result button. showNotification picks a subclass by the notification's type: 1, 2 or 3,
 * and any other type shows nothing. The shown subclass constructors inflate their own layout, fill
 * the protected view fields and then call show(), which adds the view and marks the notification
 * viewed. The button's label and its click action are chosen from the same button-type string, and
 * every action path ends in close(), which fades the view out and removes it from its parent.
 */
package com.syrato.museumibeacon.widgets.beacon_notification;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.BeaconNotificationEntity;
import com.syrato.museumibeacon.entities.ResourceEntity;
import com.syrato.museumibeacon.utils.BeaconNotificationHelper;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

public class BeaconNotificationBase extends LinearLayout {

    protected BeaconNotificationEntity notification;
    protected ViewGroup parent;

    /**
     * The new object is not stored; in the shown subclasses, constructing it is already enough to
     * add it to parent.
     */
    public static void showNotification(ViewGroup parent, BeaconNotificationEntity notification){
        switch(notification.getType()){
            case 1:
                new BeaconNotificationBanner(parent,notification);
                break;
            case 2:
                new BeaconNotificationInter(parent,notification);
                break;
            case 3:
                new BeaconNotificationVideo(parent,notification);
                break;
        }
    }

    /**
     * Only stores the entity and the parent; nothing enters the view tree until a subclass calls
     * show().
     */
    public BeaconNotificationBase(ViewGroup parent, BeaconNotificationEntity notification) {
        super(parent.getContext());
        this.notification = notification;
        this.parent = parent;
    }

    /**
     * Each view is optional: when a subclass leaves a field null, that part is skipped. The image
     * loads only when the entity's image resource passes ResourceEntity.notEmpty, and Picasso's
     * NO_CACHE memory policy skips the memory-cache lookup on every load.
     */
    void initInfo(){
        if(name != null) name.setText(notification.getName());
        if(text != null) text.setText(notification.getNotification_text());
        if(image != null){
            if( ResourceEntity.notEmpty(notification.getImage()) ){
                Picasso.get()
                        .load(notification.getImage().getUrl())
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .into(image);
            }
        }
    }

    /**
     * Unlike initInfo, this needs result_button to be set already. The label here and the action
     * in resultClick switch on the same strings; "ok" gets its own label but, like any unknown
     * type, its click only closes.
     */
    void initResultButton(){
        switch(notification.getButton_type()){
            case "ok":
                result_button.setText(R.string.ok);
                break;
            case "go-to-item":
                result_button.setText(R.string.go_to_item);
                break;
            case "go-to-url":
                result_button.setText(R.string.go_to_url);
                break;
            case "go-to-augmented-reality":
                result_button.setText(R.string.go_to_augmented_reality);
                break;
            default:
                result_button.setText(R.string.close);
                break;
        }
        result_button.setOnClickListener(v -> resultClick());
    }

    protected TextView name;
    protected TextView text;
    protected ImageView image;
    protected Button result_button;

    /**
     * Adds this view at MATCH_PARENT in both directions, fades it in from transparent, and records
     * the notification's id as viewed now.
     */
    void show(){
        parent.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        startAnimation(new AlphaAnimation(0,1));
        BeaconNotificationHelper.setViewedNow(notification.getId());
    }

    /**
     * Removal waits for the fade-out to end, and the current parent is read at that point rather
     * than the parent field, so a view already removed elsewhere is left alone.
     */
    void close(){
        AlphaAnimation ga = new AlphaAnimation(1,0);
        ga.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                if( getParent() != null && getParent() instanceof ViewGroup) ((ViewGroup)getParent()).removeView(BeaconNotificationBase.this);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        startAnimation(ga);
    }

    void resultClick(){
        switch (notification.getButton_type()){
            case "go-to-url":
                openUrl();
                break;
            case "go-to-item":
                openItem();
                break;
            case "go-to-augmented-reality":
                openAR();
                break;
            default:
                close();
                break;
        }
    }

    /**
     * Each open method sends an app-wide broadcast for a receiver to act on, then closes this
     * notification.
     */
    void openUrl(){
        getContext().sendBroadcast(new Intent("com.syrato.museumibeacon.SHOW_URL").putExtra("url", notification.getUrl()));
        close();
    }

    void openItem(){
        getContext().sendBroadcast(new Intent("com.syrato.museumibeacon.OPEN_PAGE").putExtra("type","item").putExtra("id", notification.getItem_id()));
        close();
    }

    void openAR(){
        getContext().sendBroadcast(new Intent("com.syrato.museumibeacon.OPEN_PAGE").putExtra("type","load_ar"));
        close();
    }

    /**
     * The view is closed before the broadcast is sent. A local video takes precedence over a
     * YouTube id; if both are null, the intent carries only type "video".
     */
    void playVideo(){
        close();
        Intent pv = new Intent("com.syrato.museumibeacon.OPEN_PAGE").putExtra("type","video");
        if(notification.getVideo() != null) pv.putExtra("video",notification.getVideo());
        else if(notification.getYoutube_id() != null) pv.putExtra("youtube_id",notification.getYoutube_id());
        getContext().sendBroadcast(pv);
    }

}

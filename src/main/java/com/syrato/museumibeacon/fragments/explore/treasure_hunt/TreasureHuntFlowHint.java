/*
 * Shows one treasure-hunt item's hint in a dialog: location text, a map with its overlay, and a
 * blurred hint photo. While resumed it listens for VISIBLE_ITEMS and, once the item's id is in
 * MainActivity's nearby set, sets founded, swaps in the unblurred photo and shows a found-it
 * message. When paused it reports the outcome by broadcast, FindOnHint with the item id if found
 * and HideHint otherwise, which TreasureHuntFlowGame uses to open the piece or resume its own
 * checks.
 */
package com.syrato.museumibeacon.fragments.explore.treasure_hunt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.syrato.museumibeacon.MainActivity;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.dialogs.MessageBox;
import com.syrato.museumibeacon.entities.ResourceEntity;
import com.syrato.museumibeacon.entities.TreasureHuntItemEntity;
import com.syrato.museumibeacon.utils.GraphUtils;
import com.syrato.museumibeacon.widgets.ImageMapView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.Set;

public class TreasureHuntFlowHint extends DialogFragment implements View.OnClickListener {

    private ImageView image;
    /**
     * Unblurred photo kept for the reveal in showFoundedIt; stays null if there is no photo or it
     * failed to load.
     */
    private Bitmap srcBitmap;
    private TreasureHuntItemEntity entity;
    /**
     * Set once the item is found; blocks further checks and picks which broadcast onPause sends.
     */
    private boolean founded = false;
    private Handler handler;
    /**
     * Held in a field because Picasso keeps targets only weakly.
     */
    private Target target;
    private BroadcastReceiver mReceiver;

    static TreasureHuntFlowHint newInstance(TreasureHuntItemEntity entity) {
        Bundle args = new Bundle();
        args.putSerializable("treasure_hunt_item_entity", entity);
        TreasureHuntFlowHint treasureHuntFlowHint = new TreasureHuntFlowHint();
        treasureHuntFlowHint.setArguments(args);
        return treasureHuntFlowHint;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is drawn with the app theme instead of a dialog theme.
        setStyle(STYLE_NORMAL, R.style.AppTheme);
        if (getArguments() != null && getArguments().containsKey("treasure_hunt_item_entity")) {
            entity = (TreasureHuntItemEntity) getArguments().getSerializable("treasure_hunt_item_entity");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_treasure_hunt_flow_hint, container, false);
        handler = new Handler(Looper.getMainLooper());
        image = (ImageView) view.findViewById(R.id.image);
        view.findViewById(R.id.base_fragment_back).setOnClickListener(this);
        ImageMapView item_map = (ImageMapView) view.findViewById(R.id.item_map);
        TypefacedTextView location_text = (TypefacedTextView) view.findViewById(R.id.location_text);
        image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        location_text.setText(entity.getLocation_text());
        item_map.setImageResource(entity.getMap());
        item_map.setImageMap(entity.getOverlay());
        return view;
    }

    private void markFounded(View view) {

        founded = true;
        showFoundedIt();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The photo is loaded only for a non-empty resource; otherwise the image stays blank.
        if (!ResourceEntity.isEmpty(entity.getHint_photo())) {
            target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // The load can finish after the dialog has been detached, so the callback
                    // returns without touching the activity.
                    if (getActivity() == null) {
                        return;
                    }
                    srcBitmap = bitmap;
                    // The blurred copy is displayed while the original is kept in srcBitmap for
                    // the reveal.
                    Bitmap blurred = GraphUtils.fastblur(getActivity(), bitmap, 22);
                    getActivity().runOnUiThread(() -> {
                        if (image != null && blurred != null && getActivity() != null) {
                            image.setImageBitmap(blurred);
                        }
                    });

                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };
            Picasso.get().load(entity.getHint_photo().getUrl()).memoryPolicy(MemoryPolicy.NO_CACHE).into(target);
        }
        mReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().contentEquals("com.syrato.museumibeacon.VISIBLE_ITEMS")) {
                    checkItems();
                }
            }
        };
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window animations are set here because the dialog's window exists by onStart.
        getDialog().getWindow().setWindowAnimations(R.style.dialog_slide_animation_from_right);
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.syrato.museumibeacon.VISIBLE_ITEMS");
        getActivity().registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering first means no check runs after the result is reported; the result
        // broadcast goes out on every pause, not only when the dialog is dismissed.
        getActivity().unregisterReceiver(mReceiver);
        if (founded) {
            getActivity().sendBroadcast(new Intent("com.syrato.museumibeacon.TreasureHuntFlow.FindOnHint").putExtra("item_id", entity.getItem_id()));
        } else {
            getActivity().sendBroadcast(new Intent("com.syrato.museumibeacon.TreasureHuntFlow.HideHint"));
        }
    }

    /**
     * Does nothing once found, so the message shows at most once, and needs a MainActivity host to
     * read the nearby set.
     */
    private void checkItems() {
        if (founded)
            return;
        Set<Integer> itemsNearMe = null;
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            itemsNearMe = ((MainActivity) getActivity()).getItemsNearMe();
        }
        if (itemsNearMe != null) {
            if (itemsNearMe.contains(entity.getItem_id())) {
                founded = true;
                showFoundedIt();
            }
        }
    }

    private void showFoundedIt() {
        // Posted to the main-looper handler; srcBitmap replaces the blurred image, clearing it
        // when srcBitmap is null.
        handler.post(() -> {
            image.setImageBitmap(srcBitmap);
            new MessageBox(getActivity(), 0, R.string.you_found_it, null).show();
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.base_fragment_back) {
            // Dismissing pauses the dialog, and onPause then sends the result broadcast.
            dismiss();
        }
    }
}

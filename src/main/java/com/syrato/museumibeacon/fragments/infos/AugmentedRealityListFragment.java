/*
 * Shows a vertical list of AR entries taken from WSApp.getArSDKs(), keeping only those flagged for
 * display on the list page, behind an intro view that slides off screen when the next-screen
 * button is tapped. Each row's info and start buttons carry their AREntity as the view tag and
 * send clicks to the fragment's onClick. That handler either opens ArDetailsFragment for the entry
 * or launches AR with the entry's scene number. A raw resource named ar_full, when the package has
 * one, is played as a full-screen GIF in the intro.
 */
package com.syrato.museumibeacon.fragments.infos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.ArListRowBinding;
import com.syrato.museumibeacon.entities.AREntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.widgets.PlayGifView;
import com.syrato.museumibeacon.ws.WSApp;

import java.util.ArrayList;
import java.util.List;

public class AugmentedRealityListFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView list;
    private ItemsAdapter adapter;
    private boolean mute_dialog_showed = false;
    private PlayGifView image_full;
    /**
     * Resource id looked up by name when the view is created; it is 0 when no such resource
     * exists, and then image_full stays null.
     */
    private int image_full_resource;

    /**
     * Overlay that covers the list until it is slid away, after which it is set to GONE.
     */
    View intro_view;

    public static AugmentedRealityListFragment newInstance() {
        return new AugmentedRealityListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.items);
        showRowTitle = false;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ar_list, container, false);
        // The adapter filters the shared AR list once, at construction, so the rows reflect the
        // list as it was when this view was built.
        adapter = new ItemsAdapter(WSApp.getArSDKs());
        list = v.findViewById(R.id.item_list);
        list.setLayoutManager(new LinearLayoutManager(list.getContext(), LinearLayoutManager.VERTICAL, false));
        list.setAdapter(adapter);
        String line_title = getArgTitle();
        // Falls back to the items string when the argument title is null or empty.
        if (line_title == null || line_title.length() < 1) {
            line_title = getResources().getString(R.string.items);
        }
        TextView tv = v.findViewById(R.id.line_title);
        tv.setText(line_title);

        intro_view = v.findViewById(R.id.intro_view);

        // getIdentifier returns 0 when no raw resource named ar_full exists, so the full-screen
        // GIF is set up only when one is packaged.
        image_full_resource = inflater.getContext().getResources().getIdentifier("ar_full", "raw", inflater.getContext().getPackageName());
        if(image_full_resource>0){
            image_full = v.findViewById(R.id.image_full);
            image_full.setCenterCrop(true);
            image_full.setRawResource(image_full_resource);
        }
        v.findViewById(R.id.next_screen).setOnClickListener(v12 -> {
            // Slides the intro left by the full screen width in pixels; on a 1080-pixel-wide
            // display it moves from x 0 to x -1080 over 400 ms.
            TranslateAnimation animation = new TranslateAnimation(0.0f, -getResources().getDisplayMetrics().widthPixels,
                    0.0f, 0.0f);
            animation.setDuration(400);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // A view animation only moves what is drawn, so the intro is set to GONE at
                    // the end to stop it covering the list and taking its touches.
                    intro_view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            intro_view.startAnimation(animation);
        });
        // Passes this layout's ar_title view to ArDetailsFragment through its static setter.
        ArDetailsFragment.setArTitle(v.findViewById(R.id.ar_title));
        return v;
    }


    @Override
    public void onClick(View v) {
        // Both buttons of every row share this handler; the view id picks the action and the
        // AREntity tag picks the entry.
        switch (v.getId()) {
            case R.id.start_ar:
                if (v.getTag() != null && v.getTag() instanceof AREntity) {
                    AREntity entity = (AREntity) v.getTag();
                    // A scene number above zero launches that scene; zero, a negative number or a
                    // missing tag falls back to loadAR with no argument.
                    if (entity.getScene_number() > 0) {
                        loadAR(entity.getScene_number());
                    } else {
                        loadAR();
                    }
                } else {
                    loadAR();
                }
                break;
            case R.id.info:
                if (v.getTag() != null && v.getTag() instanceof AREntity) {
                    // A click whose tag is not an AREntity is ignored.
                    addPage(ArDetailsFragment.newInstance((AREntity) v.getTag()));
                }
                break;
        }
    }

    public class ItemsAdapter extends RecyclerView.Adapter<ItemsAdapter.ViewHolder> {
        private List<AREntity> data = new ArrayList<>();

        /**
         * Keeps the entries whose isDisplay_on_ar_list_page is true, in their source order; an
         * empty source gives an empty list.
         */
        public ItemsAdapter(ArrayList<AREntity> areEntities) {
            for (AREntity entity : areEntities){
                if(entity.isDisplay_on_ar_list_page()){
                    data.add(entity);
                }
            }
        }

        @Override
        public int getItemCount() {
            return data != null ? data.size() : 0;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new ViewHolder(ArListRowBinding.inflate(inflater, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.bind(data.get(position));
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private ArListRowBinding binding;

            public ViewHolder(ArListRowBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

            /**
             * Every bind overwrites the tags, so a recycled holder always points at the entry it
             * now shows.
             */
            public void bind(AREntity entity) {
                setView(binding.info, entity);
                setView(binding.startAr, entity);
                binding.title.setText(entity.getName());
                binding.image.setImageResource(entity.getInstruction_image());
            }

            void setView(View view, AREntity entity) {
                view.setTag(entity);
                // Sends the click to the enclosing fragment's onClick, where the view id tells
                // info apart from start_ar.
                view.setOnClickListener(AugmentedRealityListFragment.this::onClick);
            }
        }
    }

}

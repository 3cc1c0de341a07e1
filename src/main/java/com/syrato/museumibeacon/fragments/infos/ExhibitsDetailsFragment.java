/*
 * Shows one exhibit's detail screen: a parallax header image and title, an HTML description in a
 * WebView, and a horizontal strip listing either the exhibit's sections or its items. The fragment
 * is built from a full ExhibitsEntity or from just an id. onViewCreated requests the detail
 * through WSExhibits unless a detail is already held, and exhibitDetailResponse fills the views on
 * the UI thread. The detail and the section_selected flag are shared by that callback and the two
 * radio-button listeners, which switch ItemAdapter between its two lists. ItemAdapter holds at
 * most one of those lists at a time.
 */
package com.syrato.museumibeacon.fragments.infos;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.InformedItemCellBinding;
import com.syrato.museumibeacon.effect.ParallaxScrollView;
import com.syrato.museumibeacon.effect.PicassoCallback;
import com.syrato.museumibeacon.entities.ExhibitsDetailEntity;
import com.syrato.museumibeacon.entities.ExhibitsEntity;
import com.syrato.museumibeacon.entities.ItemEntity;
import com.syrato.museumibeacon.entities.SiteSectionEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.fragments.explore.MapModeFragment;
import com.syrato.museumibeacon.utils.HtmlHelper;
import com.syrato.museumibeacon.utils.LocalWebViewClient;
import com.syrato.museumibeacon.widgets.TypefacedTextView;
import com.syrato.museumibeacon.ws.WSApp;
import com.syrato.museumibeacon.ws.WSExhibits;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ExhibitsDetailsFragment extends BaseFragment implements WSExhibits.WSExhibitDetailResponse {

    /**
     * Used for the request only when no entity was passed; stays 0 if neither argument was given.
     */
    private long exhibit_id;
    private ExhibitsEntity exhibit;
    /**
     * Null until the first response arrives. It is kept on the fragment, so a recreated view can
     * be filled again without a new request.
     */
    private ExhibitsDetailEntity detail;
    private ImageView imageView;
    private TypefacedTextView exhibitTitle;
    private WebView webView;
    private ParallaxScrollView scrollView;
    private View items_and_sections;
    private RadioButton sections_option;
    private RadioButton items_option;
    private RecyclerView item_list;
    private ItemAdapter itemAdapter;

    /**
     * Starts true, so sections win when both lists exist. It remembers the user's choice so a
     * later rebind shows the same list.
     */
    private boolean section_selected = true;

    /**
     * With only an id, exhibit stays null, so the title and header image are filled from the
     * detail response instead.
     */
    public static ExhibitsDetailsFragment newInstance(long id){
        Bundle args = new Bundle();
        args.putLong("ExhibitsEntityId",id);
        ExhibitsDetailsFragment fragment = new ExhibitsDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With a full entity, the title and header image can be shown at once, before the detail
     * arrives.
     */
    public static ExhibitsDetailsFragment newInstance(ExhibitsEntity exhibitsEntity){
        Bundle args = new Bundle();
        args.putSerializable("ExhibitsEntity",exhibitsEntity);
        ExhibitsDetailsFragment fragment = new ExhibitsDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            Bundle args = getArguments();
            if (args.containsKey("ExhibitsEntity")) {
                exhibit = (ExhibitsEntity) args.getSerializable("ExhibitsEntity");
            }
            if(args.containsKey("ExhibitsEntityId")) {
                exhibit_id = args.getLong("ExhibitsEntityId");
            }
        }

        setTitle(WSApp.getParametr("exhibits_name",getString(R.string.exhibition)));
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_exhibit_details, container, false);
        scrollView = (ParallaxScrollView) v.findViewById(R.id.parallexNewsDetails);
        imageView = (ImageView) v.findViewById(R.id.exhibitImage);
        exhibitTitle = (TypefacedTextView) v.findViewById(R.id.exhibit_title);
        if(exhibit != null){
            exhibitTitle.setText(exhibit.getName());
        }
        item_list = (RecyclerView) v.findViewById(R.id.item_list);
        // Horizontal and not reversed, so the first item or section sits at the left.
        item_list.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL,false));
        item_list.setAdapter(itemAdapter = new ItemAdapter(inflater));

        items_and_sections = v.findViewById(R.id.items_and_sections);
        sections_option = (RadioButton) v.findViewById(R.id.sections_option);
        items_option = (RadioButton) v.findViewById(R.id.items_option);

        sections_option.setText(replace_sections(getString(R.string.sections)));

        scrollView.setImageViewToParallax(imageView);

        // Only the entity path loads the header here, with a PicassoCallback tied to the scroll
        // view. The id path loads it later in exhibitDetailResponse.
        if(exhibit != null && exhibit.getPage_image() != null &&exhibit.getPage_image().getUrl() != null) {
            Picasso
                    .get()
                    .load(exhibit.getPage_image().getUrl())
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .into(imageView, new PicassoCallback(scrollView));
        }
        webView = (WebView) v.findViewById(R.id.exhibitDetailsWebView);
        webView.setScrollContainer(false);
        webView.setWebViewClient(new LocalWebViewClient());
        scrollView.setAlphaChangingLayer(exhibitTitle);
        scrollView.addViewToParallax(exhibitTitle);

        // Keeps the WebView from taking focus away from the surrounding scroll view.
        webView.setFocusable(false);
        webView.setFocusableInTouchMode(false);

        // A tap on an empty list is ignored, so the strip never switches to a list with nothing in
        // it; the flag is updated only when the switch happens.
        sections_option.setOnClickListener(v1 -> {
            if(detail.getSections().size() != 0) {
                section_selected = true;
                itemAdapter.setSections(detail.getSections());
            }
        });

        items_option.setOnClickListener(v1 -> {
            if(detail.getItems().size() != 0) {
                section_selected = false;
                itemAdapter.setItems(detail.getItems());
            }
        });

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // If a detail is already held when the view is recreated, it is bound again without
        // another request.
        if (detail != null){
            exhibitDetailResponse(detail);
        }else{
            // The entity's id takes precedence over the stored exhibit_id.
            new WSExhibits(getActivity(), (exhibit != null ) ? exhibit.getId() : exhibit_id, this).async(getProgress());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The WebView is hidden while paused and shown again in onResume.
        webView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void exhibitDetailResponse(final ExhibitsDetailEntity detail) {
        // Stored before the activity check, so a later onViewCreated can reuse it even if the
        // fragment is detached now.
        this.detail = detail;
        if(getActivity() != null && this.detail != null) {
            // View work is posted to the UI thread because the callback is not assumed to run
            // there.
            getActivity().runOnUiThread(() -> {
                // Only the id-built fragment takes its title and image from the detail. This load
                // has no parallax callback, unlike the one in createContentView.
                if (exhibit == null) {
                    exhibitTitle.setText(this.detail.getName());
                    if (this.detail.getPage_image() != null && this.detail.getPage_image().getUrl() != null) {
                        Picasso
                                .get()
                                .load(this.detail.getPage_image().getUrl())
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .into(imageView);
                    }
                }
                if (this.detail.getDescription() != null) {
                    HtmlHelper.addTeamColor(webView, this.detail.getDescription());
                }

                // Four cases. Both lists non-empty: restore the last choice and check its radio
                // button. Only sections: hide the items option. Only items: hide the sections
                // option and check items. Neither: hide the whole strip. For example, 3 items and
                // 0 sections take the third branch.
                if(this.detail.getItems().size() != 0 && this.detail.getSections().size() != 0){
                    if(section_selected) {
                        itemAdapter.setSections(this.detail.getSections());
                        sections_option.setChecked(true);
                    }else{
                        itemAdapter.setItems(this.detail.getItems());
                        items_option.setChecked(true);
                    }
                    items_and_sections.setVisibility(View.VISIBLE);
                }else if(this.detail.getSections().size() != 0){
                    itemAdapter.setSections(this.detail.getSections());
                    items_option.setVisibility(View.GONE);
                    items_and_sections.setVisibility(View.VISIBLE);
                }else if(this.detail.getItems().size() != 0){
                    sections_option.setVisibility(View.GONE);
                    items_option.setChecked(true);
                    itemAdapter.setItems(this.detail.getItems());
                    items_and_sections.setVisibility(View.VISIBLE);
                }else{
                    items_and_sections.setVisibility(View.GONE);
                }

                // Asks for a new layout after visibility and content changed.
                if(getView() != null) {
                    getView().requestLayout();
                }
            });
        }
    }

    /**
     * Binds either ItemEntity or SiteSectionEntity cells into the same cell layout. Setting one
     * list clears the other, so getItemCount and onBindViewHolder always agree on which list is
     * live.
     */
    class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemHolder>{
        private List<ItemEntity> items;
        private List<SiteSectionEntity> sections;
        private LayoutInflater inflater;
        private int width;

        public ItemAdapter(LayoutInflater inflater){
            this.inflater = inflater;
            // A fixed pixel width, read once and forced onto every cell in onBindViewHolder.
            this.width = getResources().getDimensionPixelSize(R.dimen.item_size);
        }

        public void setItems(List<ItemEntity> items) {
            this.items = items;
            this.sections = null;

            notifyDataSetChanged();
        }

        public void setSections(List<SiteSectionEntity> sections) {
            this.items = null;
            this.sections = sections;

            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Items are checked first; because the setters null the other list, at most one branch
            // can apply.
            if(items != null){
                return items.size();
            }
            if(sections != null){
                return sections.size();
            }
            return 0;
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemHolder(InformedItemCellBinding.inflate(inflater, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            // Overrides the inflated cell width on every bind, including recycled cells.
            holder.binding.getRoot().getLayoutParams().width = this.width;
            if(items != null) {
                holder.bind(items.get(position), position);
            } else if(sections != null){
                holder.bind(sections.get(position), position);
            }
        }

        class ItemHolder extends RecyclerView.ViewHolder{
            InformedItemCellBinding binding;

            public ItemHolder(@NonNull InformedItemCellBinding binding) {
                super(binding.getRoot());

                this.binding = binding;
            }

            void bind(ItemEntity item,int i){
                binding.num.setVisibility(View.VISIBLE);
                binding.numS.setVisibility(View.GONE);
                // Items are numbered from 1: position 0 shows "1".
                binding.num.setText(Integer.toString(i+1));
                binding.name.setText(item.getName());
                binding.imageItem.setImageResource(item.getImage().getSquare());
                binding.arIcon.setVisibility((item.isHas_ar_sdks()) ? View.VISIBLE : View.GONE);
                binding.itemCell.setTag(item);
                // The click handler reads the entity back from the tag rather than capturing it,
                // so a recycled cell always opens the entity it was last bound to.
                binding.itemCell.setOnClickListener(v -> addItemDetailPage((ItemEntity)v.getTag()));
            }

            void bind(SiteSectionEntity section, int i){
                binding.num.setVisibility(View.GONE);
                binding.numS.setVisibility(View.VISIBLE);
                // Sections are lettered from 'A' (char 65): position 0 shows "A", position 2 shows
                // "C".
                binding.numS.setText(String.valueOf((char) (65 + i)));
                binding.name.setText(section.getName());
                binding.imageItem.setImageResource(section.getImage());
                binding.arIcon.setVisibility(View.GONE);
                binding.itemCell.setTag(section);
                binding.itemCell.setOnClickListener(v -> addPage(MapModeFragment.newInstance((SiteSectionEntity) v.getTag())));
                try {
                    // Looks up the pin colour by name at runtime. A result of 0 means it is not
                    // defined, and the badge background is left as is. Any exception is swallowed.
                    int resid = getResources().getIdentifier("on_map_section_pin", "color", binding.numS.getContext().getPackageName());
                    if (resid > 0) {
                        int color =  getResources().getColor(resid);
                        // SRC_ATOP tints only the background's drawn pixels, keeping its shape.
                        binding.numS.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }
}

/*
 * Shows a fullscreen dialog with a three-column grid of site sections, lettered A, B, C and so on
 * in order, from which the user picks one. newInstance packs a section detail and a
 * location-available flag into the arguments, onCreate reads them back, and onCreateView builds
 * the grid with the inner adapter, which reads both through the outer fragment's fields. When
 * location is available the grid lists the wayfinding-enabled children of that detail and a tap
 * reports selectedSiteSectionEntity. Otherwise it lists every section read with wayfinding
 * enabled, retitles the dialog and reports selectedSiteSectionAsCurrentLocation. A tap dismisses
 * the dialog in every case, and the callback has to be set with setCallback after creation because
 * it is not kept in the arguments.
 */
package com.syrato.museumibeacon.fragments.explore.get_directions_dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.InformedItemCellBinding;
import com.syrato.museumibeacon.entities.SectionDetailEntity;
import com.syrato.museumibeacon.entities.SiteSectionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A fullscreen dialog to display get directions options.
 * <p>
 * use the {@link GetDirectionsDialogFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class GetDirectionsDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Bundle key under which newInstance stores the location-available flag and onCreate reads it
     * back.
     */
    private static final String ASK_FOR_DESTINATION = "ShowSubsection_Bundle_Key";

    /**
     * Section whose children fill the grid when location is available; it stays null if the
     * arguments lack it.
     */
    private SectionDetailEntity mDetails;

    /**
     * Chooses both the grid's source list and which callback method a tap calls; it stays false
     * when the argument is missing, which selects the all-sections list.
     */
    private boolean isLocationAvailable;


    private RecyclerView mRecyclerView;

    /**
     * Receiver of the selection; it is held only in memory, so it is null after the fragment is
     * recreated from its arguments.
     */
    private GetDirectionsDialogFragmentCallback mCallback;

    public GetDirectionsDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment GetDirectionsDialogFragment.
     */
    public static GetDirectionsDialogFragment newInstance(SectionDetailEntity pDetails, boolean pIsLocationAvailable) {
        // Values go into the arguments bundle rather than into fields so they survive the system
        // recreating the fragment through the empty constructor.
        GetDirectionsDialogFragment fragment = new GetDirectionsDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("SectionDetailEntity_KEY", pDetails);
        args.putBoolean(ASK_FOR_DESTINATION, pIsLocationAvailable);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each value is read only if its key is present, so a missing key leaves the field at its
        // default (null detail, false flag).
        if (getArguments() != null) {
            if (getArguments().containsKey("SectionDetailEntity_KEY")) {
                mDetails = (SectionDetailEntity) getArguments().getSerializable("SectionDetailEntity_KEY");
            }

            if (getArguments().containsKey(ASK_FOR_DESTINATION)) {
                isLocationAvailable = getArguments().getBoolean(ASK_FOR_DESTINATION);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.dialog_fragment_get_directions, container, false);
        mRecyclerView = root.findViewById(R.id.recycler_view);
        // Three columns, matching the adapter's cell width of one third of the measured list
        // width.
        mRecyclerView.setLayoutManager(new GridLayoutManager(root.getContext(), 3));
        mRecyclerView.setAdapter(new GetDirectionsDialogAdapter(root.getContext(), mRecyclerView));

        root.findViewById(R.id.close_button).setOnClickListener(this);

        // Without location the selection is reported as the current location, so the title is
        // replaced; with location the layout's own title stays.
        if (!isLocationAvailable) {
            ((TextView)root.findViewById(R.id.dialog_title)).setText(getText(R.string.dialog_title_get_directions_to_no_location));
        }

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // MATCH_PARENT in both directions plus a transparent window background lets the
            // inflated layout cover the whole screen instead of sitting in the default dialog
            // frame.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.close_button) {
            dismiss();
        }
    }

    public GetDirectionsDialogFragment setCallback(GetDirectionsDialogFragmentCallback pCallback) {
        this.mCallback = pCallback;
        return this;
    }

    /**
     * Adapter that sizes square cells to a third of the list width and takes its rows from
     * mDetails or from all wayfinding-enabled sections, depending on isLocationAvailable.
     */
    public class GetDirectionsDialogAdapter extends RecyclerView.Adapter<GetDirectionsDialogAdapter.ItemHolder> {
        private LayoutInflater inflater;
        private Context context;

        private int width;

        private ArrayList<SiteSectionEntity> allSections;

        public GetDirectionsDialogAdapter(Context pContext, RecyclerView recyclerView) {
            this.inflater = LayoutInflater.from(pContext);
            this.context = pContext;

            // Loaded once here even when location is available and this list is never shown; the
            // string is the filter passed to read.
            allSections = SiteSectionEntity.read("wayfinding_enabled = 1");

            // The width is unknown until the RecyclerView is laid out, so a one-shot layout
            // listener measures it, removes itself so later layouts don't rerun it, and triggers a
            // rebind. Example: a measured width of 1080 px gives 360 px square cells.
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    width = recyclerView.getMeasuredWidth() / 3;
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reports zero rows until the width has been measured, so no cell is bound at zero
            // size; a null list also yields zero.
            return width == 0 || getDataList() == null ? 0 : getDataList().size();
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
            return new ItemHolder(InformedItemCellBinding.inflate(inflater, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            // Width and height both get the third-of-width value, which makes each cell square.
            holder.binding.getRoot().getLayoutParams().width = width;
            holder.binding.getRoot().getLayoutParams().height = width;

            holder.bind(getDataList().get(position), position);
        }

        /**
         * With location, it builds a fresh list on every call by filtering mDetails' children on
         * their wayfinding flag, so getItemCount and onBindViewHolder each rebuild it. A missing
         * detail or child list gives an empty list. Without location, it returns the list loaded
         * in the constructor.
         */
        private List<SiteSectionEntity> getDataList() {
            if (isLocationAvailable) {
                ArrayList<SiteSectionEntity> items = new ArrayList<>();
                if (mDetails != null && mDetails.getChildren() != null) {
                    for (SiteSectionEntity section : mDetails.getChildren()) {
                        if (section.isWayfinding_enabled()) {
                            items.add(section);
                        }
                    }
                }
                return items;
            } else {
                return allSections;
            }
        }

        class ItemHolder extends RecyclerView.ViewHolder {
            InformedItemCellBinding binding;

            public ItemHolder(InformedItemCellBinding pB) {
                super(pB.getRoot());
                this.binding = pB;
            }

            void bind(final SiteSectionEntity item, int position) {
                // Hides the unused parts of the cell layout, leaving only the letter badge, name
                // and image.
                binding.linearLayout.setVisibility(View.GONE);
                binding.num.setVisibility(View.GONE);
                binding.numS.setVisibility(View.VISIBLE);

                // Adds 65 to the position to get an uppercase letter by character code: position 0
                // shows A, and position 2 shows C.
                binding.numS.setText(String.valueOf((char) (position + 65)));
                binding.name.setText(item.getName());
                binding.imageItem.setImageResource(item.getImage());

                binding.arIcon.setVisibility(View.GONE);

                binding.itemCell.setTag(item);
                // The tap handler picks the callback method from isLocationAvailable, then
                // dismisses the dialog whether or not a callback was set.
                binding.itemCell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCallback == null) {
                            // Not restored after recreation; nothing to notify.
                        } else if (isLocationAvailable) {
                            mCallback.selectedSiteSectionEntity(item);
                        } else {
                            mCallback.selectedSiteSectionAsCurrentLocation(item);
                        }
                        dismiss();
                    }
                });

                // Set the section color
                try {
                    // Looks the pin colour up by name. getIdentifier returns 0 when no such colour
                    // exists, and that case is skipped; any other failure is caught, so the badge
                    // keeps its default background.
                    int resId = context.getResources().getIdentifier("on_map_section_pin", "color", binding.numS.getContext().getPackageName());
                    if (resId > 0) {
                        int pinColor = context.getResources().getColor(resId);
                        binding.numS.getBackground().setColorFilter(pinColor, PorterDuff.Mode.SRC_ATOP);
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Implemented by the host to receive the tapped section; at most one of the two methods is
     * called per tap, chosen by the location flag.
     */
    public interface GetDirectionsDialogFragmentCallback {
        void selectedSiteSectionAsCurrentLocation(SiteSectionEntity pEntity);

        void selectedSiteSectionEntity(SiteSectionEntity pEntity);
    }
}

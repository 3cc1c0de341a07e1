/*
 * Lists tours in a RecyclerView and opens a tour's detail page when its row is tapped. The list
 * comes from the entities field if it was already loaded, from TourEntity.read in offline mode, or
 * otherwise from an async WSTours request whose answer arrives in tourListResponse. Every source
 * ends in TourAdapter.refresh, which replaces the adapter's list and redraws all rows.
 */
package com.syrato.museumibeacon.miniapp.fragment.tours;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.MiniTourRowBinding;
import com.syrato.museumibeacon.databinding.MiniToursFragmentBinding;
import com.syrato.museumibeacon.entities.TourEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.ws.WSBase;
import com.syrato.museumibeacon.ws.WSTours;

import java.util.ArrayList;

public class MiniToursFragment extends BaseFragment implements WSTours.WSToursListResponse {

    private MiniToursFragmentBinding binding;
    private TourAdapter adapter;
    /**
     * Kept beyond the view, so a recreated view shows the list again without a new request.
     */
    private ArrayList<TourEntity> entities;

    public static MiniToursFragment newInstance() {
        return new MiniToursFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showHeader = false;
        showRowTitle = false;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.mini_tours_fragment, container, false);
        binding.list.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.list.setAdapter(adapter = new TourAdapter());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (entities != null) {
            adapter.refresh(entities);
        } else {
            if (WSBase.isOfflineMode()) {
                entities = TourEntity.read("");
                adapter.refresh(entities);
            } else {
                // This fragment is passed as the response listener, so the result comes back
                // through tourListResponse.
                new WSTours(getActivity(), this).async(getProgress());
            }
        }
    }

    @Override
    public void tourListResponse(ArrayList<TourEntity> tours) {
        // The list is stored first so a later view can reuse it, and the adapter update is handed
        // to runOnUiThread.
        this.entities = tours;
        runOnUiThread(() -> adapter.refresh(tours));
    }

    class TourAdapter extends RecyclerView.Adapter<TourAdapter.TourHolder> {

        /**
         * Null until refresh is called, which getItemCount treats as an empty list.
         */
        ArrayList<TourEntity> tab = null;

        void refresh(ArrayList<TourEntity> tab) {
            this.tab = tab;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return tab != null ? tab.size() : 0;
        }

        @NonNull
        @Override
        public TourHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TourHolder(MiniTourRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TourHolder holder, int position) {
            holder.bind(tab.get(position));
        }

        class TourHolder extends RecyclerView.ViewHolder {
            MiniTourRowBinding binding;

            public TourHolder(MiniTourRowBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

            void bind(TourEntity entity) {
                binding.title.setText(entity.getName());
                // The subtitle depends on whether the tour is self-guided.
                binding.desc.setText(entity.isSelf_guides() ? R.string.self_guided : R.string.guided);
                binding.image.setImageResource(entity.getImage());
                // Set on every bind because holders are recycled, and the listener must capture
                // the entity now shown in that row.
                itemView.setOnClickListener(v -> addPage(MiniTourDetailFragment.newInstance(entity)));
            }
        }
    }
}

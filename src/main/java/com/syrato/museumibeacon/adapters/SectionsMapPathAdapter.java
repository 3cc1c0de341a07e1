/*
 * Shows a horizontal strip of section maps for a path. The constructor installs a horizontal
 * layout manager and attaches itself to the given RecyclerView, so creating the adapter is enough
 * to display it. Each entry in tab is a section id that SiteSectionEntity.read resolves on every
 * bind. Every row shares one click listener, and the resolved section is put in the view's tag so
 * the listener can tell rows apart.
 */
package com.syrato.museumibeacon.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.databinding.SectionsMapPathRowBinding;
import com.syrato.museumibeacon.entities.PathEntity;
import com.syrato.museumibeacon.entities.SiteSectionEntity;

import java.util.ArrayList;

public class SectionsMapPathAdapter extends RecyclerView.Adapter<SectionsMapPathAdapter.ViewHolder> {

    private ArrayList<Integer> tab;
    private PathEntity path;
    private View.OnClickListener listener;

    public SectionsMapPathAdapter(RecyclerView recycler, ArrayList<Integer> tab, PathEntity path, View.OnClickListener listener) {
        this.tab = tab;
        this.path = path;
        this.listener = listener;

        recycler.setLayoutManager(new LinearLayoutManager(recycler.getContext(), RecyclerView.HORIZONTAL, false));
        recycler.setAdapter(this);
    }

    @Override
    public int getItemCount() {
        return tab != null ? tab.size() : 0;
    }

    /**
     * Resolves the id again on each call rather than caching the entity.
     */
    public SiteSectionEntity getItem(int pos) {
        return SiteSectionEntity.read(tab.get(pos));
    }

    @NonNull
    @Override
    public SectionsMapPathAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        SectionsMapPathRowBinding binding = SectionsMapPathRowBinding.inflate(inflater, parent, false);

        return new SectionsMapPathAdapter.ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull SectionsMapPathAdapter.ViewHolder holder, int position) {
        holder.bind(SiteSectionEntity.read(tab.get(position)));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private SectionsMapPathRowBinding binding;

        public ViewHolder(SectionsMapPathRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(SiteSectionEntity site) {
            // When the lookup yields null the recycled row keeps its previous image and name, but
            // the listener is still set and the tag becomes null.
            if (site != null) {
                binding.map.setImageResource(site.getMap_image());
                // The map view receives the whole path plus this section's id.
                binding.map.setMuseumMap(path, site.getId());
                binding.name.setText(site.getName());
            }
            binding.sectionsMapPathRow.setOnClickListener(listener);
            binding.sectionsMapPathRow.setTag(site);
        }

    }
}

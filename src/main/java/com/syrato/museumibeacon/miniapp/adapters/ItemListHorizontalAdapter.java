/*
 * Binds a list of item entities to RecyclerView cells built from one data-binding layout. Each
 * bound cell shows the item's square image, its name and a 1-based number. A tap on a cell hands
 * that cell's entity to the listener given to the constructor.
 */
package com.syrato.museumibeacon.miniapp.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.MiniDetailsItemCellBinding;
import com.syrato.museumibeacon.entities.ItemInfoEntity;

import java.util.List;

public class ItemListHorizontalAdapter extends RecyclerView.Adapter <ItemListHorizontalAdapter.ViewHolder> {

    /**
     * Local callback that receives the tapped entity rather than a view.
     */
    public interface OnItemClickListener {
        void onClick(ItemInfoEntity entity);
    }

    private OnItemClickListener onClick;
    private LayoutInflater mLayoutInflater;
    /**
     * May be null, in which case getItemCount reports zero and onBindViewHolder is never asked to
     * read it.
     */
    private List<ItemInfoEntity> tab;

    @Override
    public int getItemCount() {
        return tab != null ? tab.size() : 0;
    }

    public ItemListHorizontalAdapter(LayoutInflater mLayoutInflater, List<ItemInfoEntity> tab, OnItemClickListener onClick) {
        this.mLayoutInflater = mLayoutInflater;
        this.tab = tab;
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        MiniDetailsItemCellBinding binding = DataBindingUtil.inflate(mLayoutInflater, R.layout.mini_details_item_cell, viewGroup, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ItemInfoEntity entity = tab.get(position);
        // numbering shown to the user starts at 1
        holder.bind(entity, position + 1);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        MiniDetailsItemCellBinding binding;

        public ViewHolder(@NonNull MiniDetailsItemCellBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(ItemInfoEntity itemInfo, int pos) {
            // getImage() must be non-null, because its square resource id is read directly.
            binding.imageItem.setImageResource(itemInfo.getImage().getSquare());
            binding.name.setText(itemInfo.getName());

            binding.num.setVisibility(View.VISIBLE);
            // pos already includes the +1, so position 0 shows "1" and position 2 shows "3".
            binding.num.setText(String.valueOf(pos));

            // The listener is replaced on every bind, so a recycled holder reports the entity it
            // shows now and not an earlier one. onClick must be non-null or the tap throws.
            itemView.setOnClickListener(view -> {
                onClick.onClick(itemInfo);
            });
        }
    }
}

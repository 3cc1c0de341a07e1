/*
 * "More" screen that shows the extra menu entries from WSApp.getMoreManu() in a three-column grid.
 * Each cell shows a remote icon if the entry has one, otherwise a bundled icon looked up from its
 * feature, plus its menu name. bind stores the entry as the cell's tag and the feature's icon id
 * as the cell's view id. A tap on a cell reaches onClick, which passes that id and the entry's
 * name to MainActivity.onMenuClick.
 */
package com.syrato.museumibeacon.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.MainActivity;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.FragmentMoreBinding;
import com.syrato.museumibeacon.databinding.MoreCellBinding;
import com.syrato.museumibeacon.entities.MainMenuEntity;
import com.syrato.museumibeacon.entities.ResourceEntity;
import com.syrato.museumibeacon.menu.MenuHelper;
import com.syrato.museumibeacon.ws.WSApp;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MoreFragment extends BaseFragment implements View.OnClickListener {

    public static MoreFragment newInstance() {
        return new MoreFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.more);

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        FragmentMoreBinding binding = FragmentMoreBinding.inflate(inflater, container, false);

        binding.list.setAdapter(new MoreAdapter(inflater, WSApp.getMoreManu()));
        binding.list.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        // The tag is set in bind; a view without a MainMenuEntity tag is reported with a null
        // name.
        if (v.getTag() != null && v.getTag() instanceof MainMenuEntity) {
            MainMenuEntity entity = (MainMenuEntity) v.getTag();
            ((MainActivity) getActivity()).onMenuClick(v.getId(), entity.getName());
        } else {
            ((MainActivity) getActivity()).onMenuClick(v.getId(), null);
        }
    }

    class MoreAdapter extends RecyclerView.Adapter<MoreAdapter.ViewHolder> {
        private LayoutInflater inflater;
        private ArrayList<MainMenuEntity> tab;
        private int size = 0;

        public MoreAdapter(LayoutInflater inflater, ArrayList<MainMenuEntity> tab) {
            this.inflater = inflater;
            this.tab = tab;

            // Each cell is 31% of the screen width wide. Example: 1080 px * 0.31 = 334.8,
            // truncated to 334. Three such cells fill 93% of the width and leave the rest for
            // spacing.
            this.size = (int) (inflater.getContext().getResources().getDisplayMetrics().widthPixels * 0.31);
        }

        @Override
        public int getItemCount() {
            // A null menu list shows an empty grid.
            return tab != null ? tab.size() : 0;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new ViewHolder(MoreCellBinding.inflate(inflater, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.bind(tab.get(position));
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private MoreCellBinding binding;

            ViewHolder(MoreCellBinding binding) {
                super(binding.getRoot());
                this.binding = binding;

                binding.content.getLayoutParams().width = size;
                // The click listener is attached once per holder, not on every bind.
                binding.getRoot().setOnClickListener(MoreFragment.this);
            }

            void bind(MainMenuEntity entity) {

                int iconId = MenuHelper.getIdFromFeature(entity.getFeature());

                // Holders are recycled, so a pending Picasso load is cancelled and the old image
                // cleared; otherwise an earlier load could land in the reused cell.
                Picasso.get().cancelRequest(binding.iconImg);
                binding.iconImg.setImageDrawable(null);
                // A remote icon takes priority; the bundled icon is used only when iconId is
                // positive and a matching resource exists.
                if (!ResourceEntity.isEmpty(entity.getIcon())) {
                    Picasso.get()
                            .load(entity.getIcon().getUrl())
                            .placeholder(R.drawable.transparent)
                            .into(binding.iconImg);
                } else if (iconId > 0) {
                    int resId = MenuHelper.getResource(inflater.getContext(), iconId);
                    if (resId > 0) {
                        binding.iconImg.setImageResource(resId);
                    }
                }

                binding.title.setText(entity.getMenuName());

                binding.getRoot().setTag(entity);
                // The view id carries the feature's icon id, which onClick forwards as the menu
                // id.
                binding.getRoot().setId(iconId);
            }

        }

    }
}

/*
 * Supplies menu rows to a list view from MainMenuEntity items. Each row's view id comes from the
 * item's feature through MenuHelper, and the entity itself is stored as the view tag, so click
 * handlers can read both from the row. The icon is loaded from a URL when the entity has one, and
 * otherwise from a local resource chosen by that same id.
 */
package com.syrato.museumibeacon.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;

import com.syrato.museumibeacon.databinding.MenuRowBinding;
import com.syrato.museumibeacon.entities.MainMenuEntity;
import com.syrato.museumibeacon.entities.ResourceEntity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends BaseAdapter {

    List<MainMenuEntity> data;
    LayoutInflater inflater;

    public MenuAdapter(ArrayList<MainMenuEntity> data, LayoutInflater inflater) {
        this.data = data;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public MainMenuEntity getItem(int position) {
        // A position past the end gives null rather than throwing.
        return data != null && data.size() > position ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        MainMenuEntity menuObject = getItem(position);
        return menuObject != null ? MenuHelper.getIdFromFeature(menuObject.getFeature()) : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuRowBinding binding = DataBindingUtil.getBinding(convertView);
        if (binding == null) binding = MenuRowBinding.inflate(inflater, parent, false);

        MainMenuEntity menuObject = getItem(position);

        int id = MenuHelper.getIdFromFeature(menuObject.getFeature());
        // Cancelling any pending Picasso load keeps an earlier row's image from landing in this
        // reused view after the new icon is set.
        Picasso.get().cancelRequest(binding.icon);
        if(!ResourceEntity.isEmpty(menuObject.getIcon())) {
            Picasso.get().load(menuObject.getIcon().getUrl()).into(binding.icon);
        }else{
            binding.icon.setImageResource(MenuHelper.getResource(parent.getContext(), id));
        }
        binding.name.setText(menuObject.getMenuName());

        binding.getRoot().setId(id);
        binding.getRoot().setTag(menuObject);
        binding.executePendingBindings();
        return binding.getRoot();
    }
}

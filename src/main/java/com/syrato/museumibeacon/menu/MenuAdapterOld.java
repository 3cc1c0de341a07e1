/*
 * Supplies menu rows from MenuObject items, binding each item to its row and setting the title in
 * capitals and the row's view id from the item's id. The icon content and its background are each
 * taken from the first source the item sets, in a fixed priority order, with transparent as the
 * fallback.
 */
package com.syrato.museumibeacon.menu;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;

import com.syrato.museumibeacon.databinding.MenuRowBinding;
import com.syrato.museumibeacon.menu.elements.MenuObject;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MenuAdapterOld extends BaseAdapter {

    List<MenuObject> data;
    LayoutInflater inflater;

    public MenuAdapterOld(List<MenuObject> data, LayoutInflater inflater) {
        this.data = data;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public MenuObject getItem(int position) {
        return data != null && data.size() > position ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        MenuObject t = getItem(position);
        return t != null ? t.getId() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuRowBinding binding = DataBindingUtil.getBinding(convertView);
        if (binding == null) binding = MenuRowBinding.inflate(inflater, parent, false);

        MenuObject t = getItem(position);
        binding.setMenu(t);
        if (t != null) binding.icon.setScaleType(t.getScaleType());
        // Icon priority is colour, resource, bitmap, drawable, then URL. A colour or resource of
        // zero counts as unset, so a colour value of 0 (fully transparent black) falls through to
        // the next source.
        if (t == null) {
            binding.icon.setImageResource(android.R.color.transparent);
        } else if (t.getColor() != 0) {
            //Colors
            binding.icon.setImageDrawable(new ColorDrawable(t.getColor()));
        } else if (t.getResource() != 0) {
            //Resource
            binding.icon.setImageResource(t.getResource());
        } else if (t.getBitmap() != null) {
            binding.icon.setImageBitmap(t.getBitmap());
        } else if (t.getDrawable() != null) {
            binding.icon.setImageDrawable(t.getDrawable());
        } else if (t.getUrl() != null) {
            // Clearing the icon first keeps a recycled row from showing its previous image while
            // Picasso loads the URL.
            binding.icon.setImageResource(android.R.color.transparent);
            Picasso.get().load(t.getUrl()).into(binding.icon);
        } else {
            binding.icon.setImageResource(android.R.color.transparent);
        }

        if (t != null) {
            // Background priority differs from the icon's: colour, drawable, then resource. When
            // none is set the background is reset to transparent, so a recycled row loses its old
            // background.
            if (t.getImgBgColor() != 0) {
                binding.icon.setBackgroundColor(t.getImgBgColor());
            } else if (t.getImgBgDrawable() != null) {
                binding.icon.setBackground(t.getImgBgDrawable());
            } else if (t.getImgBgResource() != 0) {
                binding.icon.setBackgroundResource(t.getImgBgResource());
            } else {
                binding.icon.setBackgroundColor(Color.TRANSPARENT);
            }
        }
        if (t != null) {
            binding.name.setText(t.getTitle());
            binding.name.setAllCaps(true);
        }

        // When the item is null, the row's id is left unchanged.
        if (t != null) binding.getRoot().setId(t.getId());
        binding.executePendingBindings();
        return binding.getRoot();
    }
}

/*
 * Adapts a list of site sections to a list view with two row kinds: entries with a negative id
 * become non-clickable header rows showing only the name, and the rest become section rows. A
 * section row's text size and height depend on whether it has a parent, and its padding depends on
 * whether it is grouped with its neighbours. Rows reuse recycled views through their data binding,
 * and refresh swaps in a new list.
 */
package com.syrato.museumibeacon.adapters;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.SectionsHeadBinding;
import com.syrato.museumibeacon.databinding.SectionsRowBinding;
import com.syrato.museumibeacon.entities.SiteSectionEntity;

import java.util.List;

public class SectionsListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<SiteSectionEntity> data;
    private int big_padding;
    private int small_padding;

    public SectionsListAdapter(LayoutInflater inflater, List<SiteSectionEntity> data) {
        this.inflater = inflater;
        this.data = data;
        // Converts dp to pixels: at density 2.0 this gives 10 for big_padding and 4 for
        // small_padding, and the int cast truncates fractions.
        big_padding = (int) (5 * inflater.getContext().getResources().getDisplayMetrics().density);
        small_padding = (int) (2 * inflater.getContext().getResources().getDisplayMetrics().density);
    }

    public void refresh(List<SiteSectionEntity> data) {
        // Compared before the list is replaced: if either list is null or the size differs,
        // observers are told to invalidate rather than just rebind.
        boolean same = data != null && this.data != null && this.data.size() == data.size();
        this.data = data;
        if (same) {
            notifyDataSetChanged();
        } else {
            notifyDataSetInvalidated();
        }
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks header rows; together with the count of 2 this makes the list hand back
        // only a recycled view of the same kind, so getBinding below finds the matching binding
        // class.
        return data.get(position).getId() >= 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isEnabled(int position) {
        return data.get(position).getId() >= 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SiteSectionEntity site = data.get(position);
        if (site.getId() < 0) {
            // Reuses the binding attached to the recycled view and inflates a new one only when
            // none is found.
            SectionsHeadBinding binding = DataBindingUtil.getBinding(convertView);
            if (binding == null) {
                binding = SectionsHeadBinding.inflate(inflater, parent, false);
            }

            binding.setText(site.getName());

            return binding.getRoot();
        } else {
            SectionsRowBinding binding = DataBindingUtil.getBinding(convertView);
            if (binding == null) {
                binding = SectionsRowBinding.inflate(inflater, parent, false);
            }

            // A positive parent id selects the smaller subsection dimensions for both text size
            // and row height.
            binding.infoTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.getResources().getDimensionPixelSize(site.getParentId() > 0 ? R.dimen.site_subsection_name : R.dimen.site_section_name));
            binding.sectionRow.getLayoutParams().height = parent.getResources().getDimensionPixelSize(site.getParentId() > 0 ? R.dimen.subcataog_row_height : R.dimen.cataog_row_height);
            // Rows grouped with a neighbour drop the extra gap on that side: at density 2.0 a row
            // grouped on both sides gets 4px top and bottom, and an isolated row gets 14px.
            binding.getRoot().setPadding(big_padding, small_padding + (site.group_prev ? 0 : big_padding), big_padding,  small_padding + (site.group_next ? 0 : big_padding));
            binding.setSite(site);

            return binding.getRoot();
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item across refresh.
        return position;
    }

}

/*
 * Lists exhibits in a ListView with pull-to-refresh and opens a detail page when one is tapped.
 * onViewCreated starts the first WSExhibits request and a pull starts a forced one; both answer
 * through exhibitsListResponse or error, which lead into refreshList. exh_data is shared with
 * OnViewAdapter, which reads it directly instead of keeping its own copy.
 */
package com.syrato.museumibeacon.fragments.infos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.FragmentExhibitsBinding;
import com.syrato.museumibeacon.databinding.OnViewItemCellBinding;
import com.syrato.museumibeacon.entities.ExhibitsEntity;
import com.syrato.museumibeacon.entities.NewsEntity;
import com.syrato.museumibeacon.entities.SiteSectionEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.fragments.explore.MapModeFragment;
import com.syrato.museumibeacon.ws.WSApp;
import com.syrato.museumibeacon.ws.WSExhibits;

import java.util.List;

public class ExhibitsFragment extends BaseFragment implements WSExhibits.WSExhibitsListResponse, View.OnClickListener {


    /**
     * Null until the first response; the adapter reports 0 rows meanwhile.
     */
    private List<ExhibitsEntity> exh_data;
    private OnViewAdapter mAdapter;

    private FragmentExhibitsBinding binding;

    public static ExhibitsFragment newInstance(){
        return new ExhibitsFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleFromParams("exhibits_name",R.string.on_view);
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = FragmentExhibitsBinding.inflate(inflater, container, false);
        // A forced refresh reuses this fragment as the callback. Unlike the first load, no
        // progress is passed to async.
        binding.refresh.setOnRefreshListener(
                () -> new WSExhibits(getActivity(), ExhibitsFragment.this)
                        .setForceRefresh()
                        .async()
        );

        mAdapter = new OnViewAdapter();
        binding.list.setAdapter(mAdapter);

        // Every occurrence of the lowercased exhibits string in not_exhibits_text is replaced with
        // the server's name for exhibits. replaceAll treats the first argument as a regex, and
        // matching is case-sensitive, so capitalised occurrences stay.
        String exhibits = getString(R.string.exhibits).toLowerCase();
        String notExhibitsText = getString(R.string.not_exhibits_text);

        String param = WSApp.getParametr("exhibits_name","");

        // An empty parameter leaves the text unchanged.
        if(param.length() > 0){
            notExhibitsText = notExhibitsText.replaceAll(exhibits,param);
        }

        binding.notExhibits.setText(notExhibitsText);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        new WSExhibits(getActivity(),this).async(getProgress());
    }

    @Override
    public void exhibitsListResponse(List<ExhibitsEntity> response) {
        exh_data = response;
        refreshList();
    }

    @Override
    public void error() {
        refreshList();
    }

    private void refreshList() {
        // Nothing is done when detached. A null response only stops the spinner; a failed
        // request stops it and leaves the list as it was.
        if(getActivity() != null) {

            getActivity().runOnUiThread(() -> {
                binding.refresh.setRefreshing(false);
                if (exh_data == null) return;
                mAdapter.refresh();
                // An empty list shows the "no exhibits" text; any row hides it.
                binding.notExhibits.setVisibility(exh_data.size() > 0 ? View.GONE : View.VISIBLE);
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the type of the tapped view's tag: an exhibit opens its detail page, a
        // site section opens the map mode page.
        if (v.getTag() != null && v.getTag() instanceof ExhibitsEntity) {
            addPage(ExhibitsDetailsFragment.newInstance((ExhibitsEntity) v.getTag()));
        } else if (v.getTag() != null && v.getTag() instanceof SiteSectionEntity) {
            addPage(MapModeFragment.newInstance((SiteSectionEntity) v.getTag()));
        }
    }



    private class OnViewAdapter extends BaseAdapter{

        public void refresh(){
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return (exh_data != null) ? exh_data.size() : 0;
        }

        @Override
        public NewsEntity getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Reuses the binding of a recycled row. It is null when no view is passed or the view
            // has no binding, and then a new row is inflated.
            OnViewItemCellBinding v = DataBindingUtil.getBinding(view);

            if(v == null){
                v = OnViewItemCellBinding.inflate(LayoutInflater.from(getActivity()),parent,false);
            }

            ExhibitsEntity exhibit = exh_data.get(position);
            // The banner image is set only when the exhibit has one.
            if(exhibit.getBanner_image() != null)
                v.image.setImageResource(exhibit.getBanner_image());
            v.titleLabel.setText(exhibit.getName());

            v.getRoot().setTag(exhibit);
            // Row taps go to the fragment's onClick, which reads the exhibit back from the tag.
            v.getRoot().setOnClickListener(ExhibitsFragment.this);

            // Applies pending binding changes now, before the row is returned to the list.
            v.executePendingBindings();

            return v.getRoot();
        }
    }
}

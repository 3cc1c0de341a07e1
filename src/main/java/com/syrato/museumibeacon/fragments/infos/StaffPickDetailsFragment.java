/*
 * Shows one staff pick passed in as a serialized argument: a data-bound header with a parallax
 * image, and a horizontal strip of the pick's items. A tap on either header image opens the staff
 * member's profile page. A tap on an item opens its detail page through a presenter set on each
 * row binding. The strip is configured only when the pick has at least one item, and each row sets
 * its item's favorite flag from WSSendFavoriteItem before binding.
 */
package com.syrato.museumibeacon.fragments.infos;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.FragmentStaffpickDetailsBinding;
import com.syrato.museumibeacon.databinding.ItemStaffPicksBinding;
import com.syrato.museumibeacon.effect.DividerItemDecoration;
import com.syrato.museumibeacon.entities.ItemEntity;
import com.syrato.museumibeacon.entities.StaffPickEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.ws.WSSendFavoriteItem;

public class StaffPickDetailsFragment extends BaseFragment implements  View.OnClickListener{

    /**
     * Read from the arguments in onCreate; createContentView calls entity.getItems() without a
     * null check, so it relies on newInstance having supplied an entity.
     */
    private StaffPickEntity entity;



    public static StaffPickDetailsFragment newInstance(StaffPickEntity entity) {
        Bundle args = new Bundle();
        // This key must match the one read back in onCreate.
        args.putSerializable("StaffPickEntity", entity);
        StaffPickDetailsFragment fragment = new StaffPickDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            entity = (StaffPickEntity) getArguments().getSerializable("StaffPickEntity");
        }

        setTitleFromParams("staff_pick_name", R.string.staff_picks);

    }



    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentStaffpickDetailsBinding binding = FragmentStaffpickDetailsBinding.inflate(inflater, container, false);
        binding.setStaff(entity);
        // Registers this fragment as the layout's presenter; onClick then filters by view id.
        binding.setPresenter(this);

        // Ties the header image and the fading layer to the parallax container.
        binding.parallexStaffPickDetails.setImageViewToParallax(binding.staffPickDetailsImage);
        binding.parallexStaffPickDetails.setAlphaChangingLayer(binding.staffPickAplpha);
        // With no items the recycler gets no layout manager or adapter, so the strip stays empty.
        if(entity.getItems()!=null && entity.getItems().size()>0) {
            binding.itemList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

            binding.itemList.setAdapter(new ImagePageAdapter());
            binding.itemList.addItemDecoration(new DividerItemDecoration(getResources().getDimension(R.dimen.list_divider), true));
        }
        return binding.getRoot();
    }



    @Override
    public void onClick(View view) {
        // Only the two header images react; any other view id reaching here is ignored.
        if (view.getId() == R.id.staffPickDetailsImage || view.getId() == R.id.staffPickDetailsCircledImage) {
            addPage(StaffProfileFragment.newInstance(entity.getProfile()));
        }
    }

    public interface ImagePagerPresenter{
        void onItemClick(ItemEntity item);
        void onFavoriteClick(ItemEntity item);
    }

    private class ImagePageAdapter extends RecyclerView.Adapter<ImagePageAdapter.ImageViewHolder> {



        @Override
        public ImagePageAdapter.ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            return new ImageViewHolder(ItemStaffPicksBinding.inflate(inflater, parent, false));
        }

        @Override
        public void onBindViewHolder(ImagePageAdapter.ImageViewHolder holder, int position) {
            // The label is 1-based, so the item at position 0 is shown as "1".
            holder.bind(getItem(position), position+1);
        }

        @Override
        public int getItemCount() {
            // A missing entity or item list counts as zero rows.
            return entity!=null&&entity.getItems()!=null?entity.getItems().size():0;
        }

        private ItemEntity getItem(int i) {
            // An out-of-range index returns null instead of throwing, and bind accepts a null
            // item.
            return entity!=null&&entity.getItems()!=null&&entity.getItems().size()>i?entity.getItems().get(i):null;
        }


        public class ImageViewHolder extends RecyclerView.ViewHolder{

            private ItemStaffPicksBinding binding;

            public ImageViewHolder(ItemStaffPicksBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
                // Each holder gets its own presenter, and an item tap opens the item's detail page
                // without purchase.
                binding.setPresenter(new ImagePagerPresenter() {
                    @Override
                    public void onItemClick(ItemEntity item) {
                        addItemDetailWithoutPurchasePage(item);
                    }

                    @Override
                    public void onFavoriteClick(ItemEntity item) {

                    }
                });
            }


            public void bind(ItemEntity item, int pos) {

                if(binding!=null) {
                    // The favorite flag is set on every bind, not just once when the list is
                    // built.
                    if (item != null)
                        item.setFavorite(WSSendFavoriteItem.isFavorite(item.getId()));
                    binding.setItem(item);
                    binding.setPos(String.valueOf(pos));


                    // Pending bindings run at once, so the row holds this position's item before
                    // the image is set below.
                    binding.executePendingBindings();

                    // The square image is set only when the item, its image and the square value
                    // are all non-null.
                    if(item!=null&&item.getImage()!=null&&item.getImage().getSquare()!=null)
                        binding.staffPicksItemImage.setImageResource(item.getImage().getSquare());
                }
            }


        }

    }
}

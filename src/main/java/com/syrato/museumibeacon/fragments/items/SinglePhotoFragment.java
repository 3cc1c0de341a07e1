/*
 * Shows one photo in a ResourceZoomImageView that is created in code instead of inflated from a
 * layout. It accepts either a ResourceEntity, whose url is loaded directly, or a PhotoEntity.
 * onCreate reads whichever key the factory used, and the ResourceEntity key wins if both are
 * present. The image is loaded with Picasso without using its memory cache; with no url the view
 * stays empty.
 */
package com.syrato.museumibeacon.fragments.items;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syrato.museumibeacon.entities.PhotoEntity;
import com.syrato.museumibeacon.entities.ResourceEntity;
import com.syrato.museumibeacon.widgets.ResourceZoomImageView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

public class SinglePhotoFragment extends Fragment implements View.OnClickListener {
    private ResourceZoomImageView imageContainer;
    private ResourceEntity imageResource;
    private PhotoEntity photoEntity;

    public static SinglePhotoFragment newInstance(ResourceEntity resource) {
        SinglePhotoFragment fragment = new SinglePhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ResourceEntity", resource);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static SinglePhotoFragment newInstance(PhotoEntity resource) {
        SinglePhotoFragment fragment = new SinglePhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("photo_entity", resource);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // Only one of the two fields is ever filled, checked in this order.
        if (bundle != null && bundle.containsKey("ResourceEntity")) {
            imageResource = (ResourceEntity) bundle.getSerializable("ResourceEntity");
        } else if (bundle != null && bundle.containsKey("photo_entity")) {
            photoEntity = (PhotoEntity) bundle.getSerializable("photo_entity");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.i("MEMORY","SinglePhotoFragment  onCreateView");
        // A fresh zoom view is built on every onCreateView, so nothing is kept from an earlier
        // view.
        imageContainer = new ResourceZoomImageView(getActivity());
        String url = null;
        if (imageResource != null) {
            url = imageResource.getUrl();
        } else if (photoEntity != null) {
            // This order is the reverse of the gallery's: the full image wins over getResImage,
            // which is used when there is no full image.
            if (photoEntity.getImage() != null && photoEntity.getImage().getFull() != null)
                url = photoEntity.getImage().getFull().getUrl();
            else if (photoEntity.getResImage() != null)
                url = photoEntity.getResImage().getUrl();
        }


        // NO_CACHE makes Picasso skip its memory cache for both lookup and storage, so each new
        // view fetches or decodes the image again.
        if (url != null)
            Picasso.get()
                    .load(url)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .into(imageContainer);

        return imageContainer;
    }

    @Override
    public void onDestroyView() {
        // The entity references stay until onDestroy, so a view created again later shows the
        // same photo.
        imageContainer = null;
        Log.i("MEMORY","SinglePhotoFragment  onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Dropping the entities here, after the view is gone, ends the fragment's hold on the
        // photo data.
        imageResource = null;
        photoEntity = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
    }

}

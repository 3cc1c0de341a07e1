package com.syrato.museumibeacon.fragments.infos;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.FragmentAboutGettingHereBinding;
import com.syrato.museumibeacon.entities.AboutEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.utils.LocalWebViewClient;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AboutGettingHereFragment extends BaseFragment implements
        View.OnClickListener {
    private FragmentAboutGettingHereBinding binding;
    private AboutEntity entity;

    public static AboutGettingHereFragment newInstance(AboutEntity entity) {
        Bundle args = new Bundle();
        // Passing the entity through arguments keeps it across fragment recreation. AboutEntity
        // must therefore be Serializable.
        args.putSerializable("entity", entity);
        AboutGettingHereFragment fragment = new AboutGettingHereFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public AboutGettingHereFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Arguments are set only by newInstance, so creating this fragment another way fails here.
        entity = (AboutEntity) getArguments().getSerializable("entity");
        if (entity != null)
            setTitle(entity.getMuseum_name());
        else
            setTitle(R.string.about);
        // Maps are initialised before the MapView in the layout is used.
        MapsInitializer.initialize(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // MapView needs each lifecycle call forwarded by hand. binding is null until
        // createContentView runs.
        if (binding != null) {
            binding.aboutGettingMap.onDestroy();
        }
        binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (binding != null) {
            binding.aboutGettingMap.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (binding != null) {
            binding.aboutGettingMap.onResume();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (binding != null) {
            binding.aboutGettingMap.onLowMemory();
        }
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAboutGettingHereBinding.inflate(inflater, container, false);
        // MapView.onCreate must get the saved state before any other call on it.
        binding.aboutGettingMap.onCreate(savedInstanceState);
        binding.textContainer.setWebViewClient(new LocalWebViewClient());
        if (entity != null) {
            binding.setAbout(entity);
            binding.address.setText(entity.getAddress() + " " + entity.getCity() + " " + entity.getState() + " "
                    + entity.getZip() + " " + entity.getCountry());
        }
        binding.setPresenter(this);
        // Geocoding starts while the view is created and runs off the UI thread.
        setPinToMap();
        return binding.getRoot();
    }

    private void setPinToMap() {
        if (binding == null || entity == null) {
            return;
        }
        final Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());

        // Formatted as "address, city, country zip". Only the first match is requested.
        String addressStr = entity.getAddress() + ", " + entity.getCity() + ", " + entity.getCountry() + " " + entity.getZip();

        // The lookup may go to the network, so it runs on its own thread. What it finds is shown
        // on the UI thread, while the page still has its view.
        final Activity activity = getActivity();
        new Thread(() -> {
            List<Address> found = null;
            try {
                found = geocoder.getFromLocationName(addressStr, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            final List<Address> list = found;
            activity.runOnUiThread(() -> {
                if (binding == null) {
                    return;
                }
                // With no geocoding result, or when the lookup fails, the map is hidden rather
                // than left centred on an empty spot.
                if (list == null || list.size() == 0) {
                    binding.aboutGettingMap.setVisibility(View.GONE);
                    return;
                }
                final LatLng latLng = new LatLng(list.get(0).getLatitude(), list.get(0).getLongitude());

                binding.aboutGettingMap.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap map) {
                        MarkerOptions options = new MarkerOptions();
                        options.position(latLng);
                        // Clearing first leaves exactly one pin. Zoom 18 shows street level.
                        map.clear();
                        map.addMarker(options);
                        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng,
                                18));
                    }
                });
            });
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.find_address:
                openMap();
                break;
        }
    }

    private void openMap() {
        // Without the museum's details there is no address to search for.
        if (entity == null) {
            return;
        }
        // geo:0,0 with q= asks the map app to search the query text instead of opening fixed
        // coordinates. The text is encoded, so characters such as '#' or '&' stay part of it.
        String geoUri = "geo:0,0?q=" + Uri.encode(entity.getCountry() + ", " + entity.getCity() + ", " + entity.getAddress());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(geoUri));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No map app on this device; the address stays on the page.
        }
    }
}

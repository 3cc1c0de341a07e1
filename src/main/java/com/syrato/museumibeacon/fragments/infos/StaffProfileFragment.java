/*
 * Shows a staff profile. It first binds the profile passed in as an argument, then requests the
 * full profile by id through WSStaffProfile and rebinds when staffProfileResponse delivers it. The
 * header image is tied to a parallax container with a fading layer. The binding is kept in a field
 * so the callback can reach the views once they exist.
 */
package com.syrato.museumibeacon.fragments.infos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.FragmentStaffProfileBinding;
import com.syrato.museumibeacon.entities.ProfileEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.ws.WSStaffProfile;

public class StaffProfileFragment extends BaseFragment implements WSStaffProfile.WSStaffProfileResponse {

    /**
     * Starts as the argument entity and is replaced by the fetched profile.
     */
    private ProfileEntity entity;

    /**
     * Kept so that staffProfileResponse can update the views after they are built.
     */
    private FragmentStaffProfileBinding binding;


    public static StaffProfileFragment newInstance(ProfileEntity entity) {
        Bundle args = new Bundle();
        args.putSerializable("ProfileEntity", entity);
        StaffProfileFragment fragment = new StaffProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            entity = (ProfileEntity) getArguments().getSerializable("ProfileEntity");
        }

        setTitle(R.string.staff_picks);

    }


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentStaffProfileBinding.inflate(inflater, container, false);
        binding.setProfile(entity);
        binding.parallexStaffPickDetails.addViewToParallax(binding.staffPickDetailsImage);
        binding.parallexStaffPickDetails.setAlphaChangingLayer(binding.staffPickAplpha);


        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without an argument entity there is no id to request, so nothing is fetched and the view
        // stays unbound.
        if (entity != null)
            new WSStaffProfile(getActivity(), entity.getId(), this).async(getProgress());
    }


    @Override
    public void staffProfileResponse(ProfileEntity entity) {
        // Stored before the activity check, so a view built later binds the fetched profile.
        this.entity = entity;
        if(getActivity()!=null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // binding is null if the response arrives before createContentView has run;
                    // notifyChange then refreshes every bound expression.
                    if (binding != null) {
                        binding.setProfile(StaffProfileFragment.this.entity);
                        binding.notifyChange();
                    }
                }
            });

    }

}

/*
 * Shows the coupon awarded for finishing a treasure hunt and records it as saved. newInstance
 * packs the coupon and an optional award name, and onCreate unpacks them. The view shows the award
 * name when one is present, otherwise the coupon's own name, together with the coupon image.
 * onViewCreated marks the coupon saved and passes it to CouponHelper. The button broadcasts
 * SignalShowCoupons so TreasureHuntFlowFragment opens the coupon list.
 */
package com.syrato.museumibeacon.fragments.explore.treasure_hunt;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.CouponEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.utils.CouponHelper;
import com.syrato.museumibeacon.widgets.ResImageView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public class TreasureHuntFlowCoupon extends BaseFragment {

    public static TreasureHuntFlowCoupon newInstance(CouponEntity entity, String award_name) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("coupon_entity", entity);
        // Null or empty names are left out of the bundle. onCreate then finds no key, and the page
        // falls back to the coupon's own name.
        if (award_name != null && award_name.length() > 0)
            bundle.putString("award_name", award_name);

        TreasureHuntFlowCoupon fragment = new TreasureHuntFlowCoupon();
        fragment.setArguments(bundle);
        return fragment;
    }

    private CouponEntity entity;
    private String award_name;

    private TypefacedTextView coupon_name;
    private ResImageView coupon_image;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // award_name is read only when a coupon is present. Without a coupon both fields stay
        // null, and createContentView fails on entity.
        if (getArguments() != null && getArguments().containsKey("coupon_entity")) {
            entity = (CouponEntity) getArguments().getSerializable("coupon_entity");
            if (getArguments().containsKey("award_name"))
                award_name = getArguments().getString("award_name");
        }

        showHeader = false;
        setTitle(R.string.treasure_hunt);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_treasure_hunt_flow_coupon, container, false);

        coupon_name = v.findViewById(R.id.coupon_name);
        coupon_image = v.findViewById(R.id.coupon_image);

        // Repeats the emptiness check, because award_name is null whenever the key was absent.
        if (award_name != null && award_name.length() > 0)
            coupon_name.setText(award_name);
        else
            coupon_name.setText(entity.getName());

        coupon_image.setImageResource(entity.getImage());
        coupon_image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        v.findViewById(R.id.go_to_my_coupons).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().sendBroadcast(new Intent(TreasureHuntFlowFragment.SignalShowCoupons));
            }
        });
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after createContentView, each time the view is created, so the save call repeats if
        // the view is rebuilt.
        entity.setSaved(true);
        CouponHelper.saveCoupon(getActivity(), entity, null);
    }
}

/*
 * Hosts the treasure hunt pages as child fragments in R.id.treasure_hunt_content and switches
 * between them in response to broadcasts. If no detail entity is supplied, it requests data from
 * WSTreasureHuntFlow. A single hunt in the list leads to a detail request; any other count
 * replaces this page with a list page. Once the detail is known, initMainScreen works out whether
 * the hunt is completed and shows an intro while introWasShowed is false, otherwise the game or
 * the congratulations page. The receiver exists from onViewCreated, but it is registered only
 * between onResume and onPause.
 */
package com.syrato.museumibeacon.fragments.explore.treasure_hunt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.AppVideoEntity;
import com.syrato.museumibeacon.entities.TreasureHuntFlowDetailEntity;
import com.syrato.museumibeacon.entities.TreasureHuntFlowEntity;
import com.syrato.museumibeacon.entities.TreasureHuntItemEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.fragments.infos.CouponFragment;
import com.syrato.museumibeacon.utils.PointsHelper;
import com.syrato.museumibeacon.ws.WSTreasureHuntFlow;

import java.util.ArrayList;

public class TreasureHuntFlowFragment extends BaseFragment implements WSTreasureHuntFlow.WSTreasureHuntFlowResponse {

    public static final String SignalSkipIntro = "com.syrato.museumibeacon.TreasureHuntFlow.SkipIntro";
    public static final String SignalShowHint = "com.syrato.museumibeacon.TreasureHuntFlow.ShowHint";
    public static final String SignalShowCong = "com.syrato.museumibeacon.TreasureHuntFlow.ShowCong";
    public static final String SignalHideHint = "com.syrato.museumibeacon.TreasureHuntFlow.HideHint";
    public static final String SignalFindOnHint = "com.syrato.museumibeacon.TreasureHuntFlow.FindOnHint";
    public static final String SignalShowCoupon = "com.syrato.museumibeacon.TreasureHuntFlow.ShowCoupon";
    public static final String SignalShowCoupons = "com.syrato.museumibeacon.TreasureHuntFlow.ShowCoupons";
    public static final String SignalBackPage = "com.syrato.museumibeacon.TreasureHuntFlow.BackPage";

    public static TreasureHuntFlowFragment newInstance() {
        return new TreasureHuntFlowFragment();
    }

    /**
     * A null entity leaves the key absent, so onCreate keeps entity null and createContentView
     * fetches the data from the service.
     */
    public static TreasureHuntFlowFragment newInstance(TreasureHuntFlowDetailEntity treasureHuntFlowDetailEntity) {
        Bundle bundle = new Bundle();
        if (treasureHuntFlowDetailEntity != null)
            bundle.putSerializable("thf_detail_entity", treasureHuntFlowDetailEntity);

        TreasureHuntFlowFragment fragment = new TreasureHuntFlowFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private BroadcastReceiver mReceiver;

    private TreasureHuntFlowDetailEntity entity;
    private boolean introWasShowed = false;

    public TreasureHuntFlowFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null && getArguments().containsKey("thf_detail_entity")) {
            entity = (TreasureHuntFlowDetailEntity) getArguments().getSerializable("thf_detail_entity");
        }

        showRowTitle = false;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_treasure_hunt_flow, container, false);

        // The result of the async request arrives in treasureHuntListResponse or
        // treasureHuntDetailResponse, each with this fragment as the callback.
        if (entity != null) {
            initMainScreen();
        }
        else
            new WSTreasureHuntFlow(getActivity(), this).async(getProgress());

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created here but registered in onResume. onViewCreated runs before onResume, so
        // mReceiver is set by the time it is registered.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each intent carries one action, so at most one of these independent checks
                // matches.
                if (intent.getAction().contentEquals(TreasureHuntFlowFragment.SignalSkipIntro)) {
                    // Uses the isCompleted value from the most recent initMainScreen call.
                    if (isCompleted == false)
                        setChildPage(TreasureHuntFlowGame.newInstance(entity));
                    else
                        setChildPage(TreasureHuntCongratulationFragment.newInstance(entity));
                }
                if (intent.getAction().contentEquals(TreasureHuntFlowFragment.SignalShowHint)) {
                    // A missing "position" extra gives -1, which is ignored, as is an index past
                    // the item list. The hint dialog goes to the parent fragment manager, not the
                    // child one.
                    int position = intent.getIntExtra("position", -1);
                    if (position >= 0 && entity.getItems() != null && position < entity.getItems().size())
                        TreasureHuntFlowHint.newInstance(entity.getItems().get(position)).show(getFragmentManager().beginTransaction(), "dialog");
                }
                if (intent.getAction().contentEquals(TreasureHuntFlowFragment.SignalShowCong)) {
                    setChildPage(TreasureHuntCongratulationFragment.newInstance(entity));
                }
                if (intent.getAction().contentEquals(TreasureHuntFlowFragment.SignalShowCoupon)) {
                    // If the hunt has no award coupon, back() leaves the flow instead of opening a
                    // coupon page.
                    if (entity.getAward_coupon() != null)
                        setChildPage(TreasureHuntFlowCoupon.newInstance(entity.getAward_coupon(), entity.getAward_name()));
                    else
                        back();
                }
                if (intent.getAction().contentEquals(TreasureHuntFlowFragment.SignalShowCoupons)) {
                    // Opens the coupon list with BaseFragment's addPage rather than inside the
                    // treasure_hunt_content container.
                    addPage(CouponFragment.newInstance());
                }
                if (intent.getAction().contentEquals(TreasureHuntFlowFragment.SignalBackPage)) {
                    // Only addChildPage pushes back stack entries; setChildPage does not. With an
                    // empty stack, popBackStackImmediate does nothing and returns false.
                    backChildPage();
                }
            }
        };
    }

    /**
     * Package-private and read by the receiver. It is true only when every checked item is found.
     */
    boolean isCompleted = false;

    private void initMainScreen() {
        isCompleted = true;
        if (entity.getItems() != null) {
            // Only the first six items are checked. A null or empty item list leaves isCompleted
            // true. For example, with 8 items where the first six are found, the hunt counts as
            // completed.
            for (int i = 0; i < 6 && i < entity.getItems().size() ; i++) {
                long item_id = entity.getItems().get(i).getItem_id();
                // Short-circuit && stops the PointsHelper lookups after the first item that was
                // not found.
                isCompleted = isCompleted && PointsHelper.foundedTreasureHuntFlowItem(item_id);
            }
        }

        if (introWasShowed == false) {
            // Uses the image intro when the hunt has no usable video, otherwise the video intro.
            if (AppVideoEntity.isEmpty(entity.getApp_video()))
                setChildPage(TreasureHuntImageIntro.newInstance(entity));
            else
                setChildPage(TreasureHuntFlowIntro.newInstance(entity.getApp_video()));
        } else {
            if (isCompleted == false)
                setChildPage(TreasureHuntFlowGame.newInstance(entity));
            else
                setChildPage(TreasureHuntCongratulationFragment.newInstance(entity));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // создаем фильтр для BroadcastReceiver
        IntentFilter intFilt = new IntentFilter();
        // SignalHideHint and SignalFindOnHint are not added here, so this receiver never gets
        // them. The registration below uses RECEIVER_NOT_EXPORTED, so only broadcasts from within
        // this app reach the receiver.
        intFilt.addAction(TreasureHuntFlowFragment.SignalSkipIntro);
        intFilt.addAction(TreasureHuntFlowFragment.SignalShowHint);
        intFilt.addAction(TreasureHuntFlowFragment.SignalShowCong);
        intFilt.addAction(TreasureHuntFlowFragment.SignalShowCoupon);
        intFilt.addAction(TreasureHuntFlowFragment.SignalShowCoupons);
        intFilt.addAction(TreasureHuntFlowFragment.SignalBackPage);
        // регистрируем (включаем) BroadcastReceiver
        ContextCompat.registerReceiver(getActivity(), mReceiver, intFilt, ContextCompat.RECEIVER_NOT_EXPORTED);

    }

    @Override
    public void onPause() {
        super.onPause();

        // Broadcasts sent while the fragment is paused are not delivered, so page switches happen
        // only while it is resumed.
        getActivity().unregisterReceiver(mReceiver);
    }


    @Override
    public void treasureHuntListResponse(ArrayList<TreasureHuntFlowEntity> list) {
        // Exactly one hunt: its details are fetched with this same callback, and the progress
        // indicator stays up. Zero or several hunts: progress is hidden, this page is left, and
        // the list page is opened.
        if (list.size() == 1) {
            new WSTreasureHuntFlow(getActivity(), list.get(0).getId(), this).async(getProgress());
        }
        else {
            hideProgress();

            back();
            addPage(TreasureHuntListFragment.newInstance(list));
        }
    }

    @Override
    public void treasureHuntDetailResponse(TreasureHuntFlowDetailEntity result) {
        // May be called off the UI thread, so only the field is set here and initMainScreen is
        // posted to the UI thread. The call is skipped if the fragment is no longer attached.
        this.entity = result;

        if (getActivity() != null)
            getActivity().runOnUiThread(() -> initMainScreen());
    }

    private void setChildPage(Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction t = getChildFragmentManager().beginTransaction();
            // The four animators are enter, exit, pop-enter and pop-exit.
            t.setCustomAnimations(R.animator.slide_in_from_right, R.animator.slide_out_to_left, R.animator.slide_in_from_left, R.animator.slide_out_to_right);
            // commitAllowingStateLoss lets the switch go ahead even after the state has been
            // saved, for example when a service callback arrives late. Such a transaction may be
            // missing after the fragment is restored.
            t.replace(R.id.treasure_hunt_content, fragment).commitAllowingStateLoss();
        }
    }

    private void addChildPage(Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction t = getChildFragmentManager().beginTransaction();
            // Named after the fragment class, so each child added this way creates one entry that
            // backChildPage pops.
            t.addToBackStack(fragment.getClass().getName());
            t.setCustomAnimations(R.animator.slide_in_from_right, R.animator.slide_out_to_left, R.animator.slide_in_from_left, R.animator.slide_out_to_right);
            t.add(R.id.treasure_hunt_content, fragment).commitAllowingStateLoss();
        }
    }

    private void backChildPage() {
        getChildFragmentManager().popBackStackImmediate();
    }

}

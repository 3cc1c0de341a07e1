/*
 * Shows the user's saved coupons in a pull-to-refresh list and opens a dialog for a tapped coupon.
 * The view is built first, then onViewCreated and every swipe start a WSCoupon request with this
 * fragment as its callback. couponResponse keeps only the saved coupons. On the UI thread it
 * replaces data, builds a new animated adapter and shows or hides the empty-state view. Item
 * clicks index into that same data list, so a click position always matches the list last drawn.
 */
package com.syrato.museumibeacon.fragments.infos;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.dialogs.CouponShowDialog;
import com.syrato.museumibeacon.entities.CouponEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.utils.DateHelper;
import com.syrato.museumibeacon.widgets.NoContentView;
import com.syrato.museumibeacon.widgets.ResOvalImageView;
import com.syrato.museumibeacon.ws.WSCoupon;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment itself is the listener for list taps, swipe refresh and the coupon request result.
 */
public class CouponFragment extends BaseFragment implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, WSCoupon.WSCouponResponse {

    public static CouponFragment newInstance() { return new CouponFragment(); }

    private SwipeRefreshLayout refresh;
    private ListView list;
    private NoContentView noCouponsText;

    /**
     * Holds the saved coupons last shown. It stays null until the first response is drawn, and is
     * replaced only on the UI thread.
     */
    private ArrayList<CouponEntity> data;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.your_coupons);
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon, container, false);
        list = view.findViewById(R.id.list);
        noCouponsText = view.findViewById(R.id.noCoupons);
        list.setOnItemClickListener(this);
        refresh = view.findViewById(R.id.refresh);
        refresh.setOnRefreshListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Loads once when the view exists, showing the progress indicator from getProgress while
        // the request runs.
        new WSCoupon(getActivity(), this).async(getProgress());
    }

    @Override
    public void onRefresh() {
        // The refresh spinner keeps turning until showCouponList stops it when the response is
        // handled.
        new WSCoupon(getActivity(), this).async(getProgress());
    }

    @Override
    public void couponResponse(ArrayList<CouponEntity> entities) {
        showCouponList(entities);
    }

    /**
     * Filters on isSaved before posting, so only saved coupons reach the list. For example, 5
     * coupons with 2 saved show 2 rows.
     */
    private void showCouponList(final ArrayList<CouponEntity> entities) {
        final ArrayList<CouponEntity> saved = new ArrayList<>();
        for(CouponEntity coupon : entities) {
            if (coupon.isSaved()) saved.add(coupon);
        }
        // If the fragment is detached, nothing is drawn and data is left as it was.
        if (getActivity() != null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Assigned inside the runnable, together with the new adapter, so onItemClick
                    // never sees a list that differs from the rows on screen.
                    data = saved;
                    refresh.setRefreshing(false);
                    CouponListAdapter adapter = new CouponListAdapter(getActivity().getLayoutInflater(), data);
                    // The animation wrapper is given the ListView before it becomes the list's
                    // adapter.
                    SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapter);
                    animationAdapter.setAbsListView(list);
                    list.setAdapter(animationAdapter);
                    // Visibility is switched only when it actually has to change: an empty result
                    // shows the no-content view, and a non-empty one hides it.
                    if(data.size()==0 && noCouponsText.getVisibility()==View.GONE){
                        noCouponsText.setVisibility(View.VISIBLE);
                    }else if(data.size()>0 && noCouponsText.getVisibility()==View.VISIBLE){
                        noCouponsText.setVisibility(View.GONE);
                    }
                }
            });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes data directly, because the adapter was built from that exact list.
        new CouponShowDialog(getActivity(), data.get(position), null, this).show();
    }

    /**
     * A plain list adapter over a fixed list. A null list counts as zero rows.
     */
    public class CouponListAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<CouponEntity> data;

        public CouponListAdapter(LayoutInflater inflater, List<CouponEntity> data) {
            this.inflater = inflater;
            this.data = data;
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
        public long getItemId(int position) {
            // The row id is just the position.
            return position;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated and its views are looked up only when there is no recycled
            // view. The holder kept in the tag then skips later findViewById calls.
            if(convertView == null){
                convertView = inflater.inflate(R.layout.coupon_row, parent, false);
                RowHolder newHolder = new RowHolder();
                newHolder.imageView = convertView.findViewById(R.id.image);
                newHolder.name = convertView.findViewById(R.id.infoTitle);
                newHolder.description = convertView.findViewById(R.id.infoDescription);
                newHolder.expires = convertView.findViewById(R.id.expires);
                convertView.setTag(newHolder);
            }

            RowHolder holder = (RowHolder) convertView.getTag();

            holder.name.setText(data.get(position).getName());
            // The description is HTML and is rendered as styled text.
            holder.description.setText(Html.fromHtml(data.get(position).getDescription()));
            holder.imageView.setImageResource(data.get(position).getImage());
            // The start date is formatted by DateHelper.getMidDate and shown after a hard-coded
            // English prefix, which is why the i18n lint warning is suppressed.
            holder.expires.setText("Active in " + DateHelper.getMidDate(data.get(position).getStart_date()));

            return convertView;
        }

        private class RowHolder {
            ResOvalImageView imageView;
            TextView name;
            TextView description;
            TextView expires;
        }
    }
}

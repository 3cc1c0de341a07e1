/*
 * Shows a saved coupon full screen with its code, validity and actions, without changing its saved
 * or viewed flags. The constructor alone builds the view: it fills in the image, name, description
 * and uuid, chooses an expiry line, and wires the image, redeem, website and close buttons.
 * Tapping the image broadcasts an OPEN_PAGE intent for a linked AR item or game. Redeem asks for
 * confirmation through MessageDialog before marking the coupon used and saving it through
 * CouponHelper.
 */
package com.syrato.museumibeacon.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.CouponEntity;
import com.syrato.museumibeacon.utils.CouponHelper;
import com.syrato.museumibeacon.utils.DateHelper;
import com.syrato.museumibeacon.widgets.ResImageView;
import com.syrato.museumibeacon.ws.WSCoupon;

public class CouponShowDialog extends Dialog {

    /**
     * Codes given to CloseCouponDialog.closed. The handlers here report only close_result_none or
     * close_result_used.
     */
    public static final int close_result_none = 1;
    public static final int close_result_save = 2;
    public static final int close_result_redeem = 3;
    public static final int close_result_used = 4;

    public interface CloseCouponDialog {
        void closed(int result);
    }


    public CouponShowDialog(@NonNull final Context context, final CouponEntity coupon,  final CloseCouponDialog listener, final WSCoupon.WSCouponResponse ws_listener) {
        super(context, R.style.normal_screen_dialog_witg_gradient);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_show_coupon);


        // full screen
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // set size
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        getWindow().getAttributes().windowAnimations = R.style.normal_screen_dialog_witg_gradient; //style id

        ResImageView img_view = findViewById(R.id.image);
        img_view.setImageResource(coupon.getImage());
        img_view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);


        TextView dialog_name = findViewById(R.id.coupon_name);
        dialog_name.setText(coupon.getName());

        TextView dialog_description = findViewById(R.id.coupon_description);
        dialog_description.setText(coupon.getDescription());

        TextView uuid = findViewById(R.id.uuid);
        uuid.setText(coupon.getUuid());
        TextView expires = findViewById(R.id.expires);
        // There are three cases. A coupon that is not active yet shows its date window in red and
        // hides redeem. An active coupon with a positive day limit shows its expiry date in black.
        // Otherwise the expiry line is hidden.
        if (coupon.isFuture()) {
            expires.setText("Active in " + DateHelper.getMidDate(coupon.getStart_date()) + "\nExpires " + DateHelper.getMidDate(coupon.getEnd_date()));
            expires.setTextColor(0xFFFF0000);
            findViewById(R.id.redeem).setVisibility(View.GONE);
        } else {
            if (coupon.getDays_expired() > 0) {
                // The days are multiplied as long values because 30 days is 2,592,000,000 ms, more
                // than the int maximum of 2,147,483,647. With 7 days, 604,800,000 ms is added to
                // the save time.
                long expired_date = coupon.getSave_date() + (long)coupon.getDays_expired() * 24 * 3600 * 1000L;
                expires.setText("Expires " + DateHelper.getMidDate(expired_date));
                expires.setTextColor(0xFF000000);
            } else {
                expires.setVisibility(View.GONE);
            }

        }

        // An image tap does nothing unless the coupon links to an AR item or a game. When both ids
        // are positive, both broadcasts are sent, AR first.
        findViewById(R.id.image).setOnClickListener(v -> {
            if( coupon.getAr_sdk_id() > 0 ) {
                // The receiver reads "type" to choose the page and "id" to pick the item. The
                // broadcast is sent through the context passed to the constructor.
                Intent intent = new Intent("com.syrato.museumibeacon.OPEN_PAGE");
                intent.putExtra("type", "ar") ;
                intent.putExtra("id", coupon.getAr_sdk_id()) ;
                context.sendBroadcast(intent);
                dismiss();
            }
            if( coupon.getGame_id() > 0 ) {
                Intent intent = new Intent("com.syrato.museumibeacon.OPEN_PAGE");
                intent.putExtra("type", "game") ;
                intent.putExtra("id", coupon.getGame_id()) ;
                context.sendBroadcast(intent);
                dismiss();
            }
        }) ;

        findViewById(R.id.redeem).setOnClickListener(view -> {
            // Dismissing first means a no answer does not bring this dialog back. It only reports
            // close_result_none, and only if a listener was given.
            dismiss();
            new MessageDialog(getContext(), getContext().getString(R.string.are_you_sure_mark_as_use), new MessageDialog.CloseMessageDialog() {
                @Override
                public void closeMessageDialog(int result) {
                    if (result == MessageDialog.BUTTON_YES) {
                        coupon.setUsed(true);
                        CouponHelper.saveCoupon(context, coupon, ws_listener);
                        if (listener != null)
                            listener.closed(close_result_used);
                    } else if (listener != null) {
                        listener.closed(close_result_none);
                    }
                }
            }).show();
        });

        // The website button shows only when the coupon has a non-empty URL, and it opens the URL
        // in a WebSiteDialog.
        if (coupon.getUrl() != null && coupon.getUrl().length() > 0) {
            findViewById(R.id.go_to_website).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebSiteDialog dlg = new WebSiteDialog(getContext(), coupon.getUrl(), null);
                    dlg.show();
                }

            });
            findViewById(R.id.go_to_website).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.go_to_website).setVisibility(View.GONE);
        }


        // The listener, if any, is told close_result_none before the dialog is dismissed.
        findViewById(R.id.close).setOnClickListener(v -> {
            if (listener != null) listener.closed(close_result_none);
            dismiss();
        });
    }

}

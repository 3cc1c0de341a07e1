/*
 * Presents a coupon full screen right after it is found, and records it as saved and viewed as
 * soon as the dialog is built. All setup happens in the four-argument constructor, which the
 * shorter constructors call with null listeners. The redeem button hands off to a confirmation
 * MessageDialog, which marks the coupon used and saves it, while the close button reports
 * close_result_none. Every save goes through CouponHelper.saveCoupon with the optional web-service
 * callback.
 */
package com.syrato.museumibeacon.dialogs;

import android.app.Dialog;
import android.content.Context;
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

public class CouponFindDialog extends Dialog {

    /**
     * Result codes passed to CloseCouponDialog.closed. Within this class only close_result_none
     * and close_result_used are reported.
     */
    public static final int close_result_none = 1;
    public static final int close_result_save = 2;
    public static final int close_result_redeem = 3;
    public static final int close_result_used = 4;

    public interface CloseCouponDialog {
        void closed(int result);
    }


    public CouponFindDialog(@NonNull Context context, final CouponEntity coupon) {
      this(context, coupon, null, null);
    }
    public CouponFindDialog(@NonNull Context context, final CouponEntity coupon, CloseCouponDialog listener) {
        this(context, coupon, listener, null);
    }

    /**
     * Both listeners may be null. A null listener skips the close callbacks, and ws_listener is
     * passed unchanged to every save.
     */
    public CouponFindDialog(@NonNull Context context, final CouponEntity coupon,  final CloseCouponDialog listener, final WSCoupon.WSCouponResponse ws_listener) {
        super(context, R.style.normal_screen_dialog_witg_gradient);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_find_coupon);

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

        findViewById(R.id.redeem).setOnClickListener(view -> {
            // This dialog is dismissed before the confirmation opens, so answering no does not
            // bring the coupon back. It only reports close_result_none.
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

        // The website button appears only for a non-null, non-empty URL. Otherwise it is set to
        // GONE, which also removes it from the layout.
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

        TextView expires = findViewById(R.id.expires);
        // A coupon that is not active yet shows its start and end dates in red and hides redeem,
        // so it cannot be marked used before it starts.
        if (coupon.isFuture()) {
            expires.setText("Active in " + DateHelper.getMidDate(coupon.getStart_date()) + "\nExpires " + DateHelper.getMidDate(coupon.getEnd_date()));
            expires.setTextColor(0xFFFF0000);
            findViewById(R.id.redeem).setVisibility(View.GONE);
        } else {
            expires.setVisibility(View.GONE);
        }

        // This runs on every construction, so reopening a found coupon saves it again. If the
        // coupon was never viewed, the block below saves it a second time with viewed set as well.
        coupon.setSaved(true);
        CouponHelper.saveCoupon(context, coupon, ws_listener); //save coupon right now;

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is notified before the dialog goes away.
                if (listener != null)
                    listener.closed(close_result_none);
                CouponFindDialog.this.dismiss();
            }
        });

        if (!coupon.isViewed()) {
            coupon.setViewed(true);
            CouponHelper.saveCoupon(context, coupon, ws_listener);
        }
    }

}

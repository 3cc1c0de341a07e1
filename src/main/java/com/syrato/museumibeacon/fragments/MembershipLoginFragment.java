/*
 * Membership login form with four text fields that are checked locally before a WSMembershipLogin
 * request is sent. Invalid input shakes the login button and sends nothing. The response callback
 * runs on the UI thread and either goes back or shows a failure message. onViewCreated also sizes
 * the header image so it keeps its drawable's aspect ratio.
 */
package com.syrato.museumibeacon.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.utils.AppUtils;
import com.syrato.museumibeacon.widgets.TypefacedButton;
import com.syrato.museumibeacon.widgets.TypefacedEditText;
import com.syrato.museumibeacon.ws.WSMembershipLogin;

public class MembershipLoginFragment extends BaseFragment implements WSMembershipLogin.WSMembershipLoginResponse {

    public static MembershipLoginFragment newInstance() {
        return new MembershipLoginFragment();
    }

    private ImageView top_image;
    TypefacedEditText first_name, last_name, email, code;
    TypefacedButton login;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_membership_login, container, false);

        top_image = (ImageView) view.findViewById(R.id.top_image);

        first_name = (TypefacedEditText) view.findViewById(R.id.first_name);
        last_name = (TypefacedEditText) view.findViewById(R.id.last_name);
        email = (TypefacedEditText) view.findViewById(R.id.email);
        code = (TypefacedEditText) view.findViewById(R.id.code);


        login = (TypefacedButton) view.findViewById(R.id.login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });



        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Height is scaled from width by the drawable's intrinsic ratio. Example: width 1080 and
        // an 800x400 drawable give 1080 * 400 / 800 = 540. A layout width of 0 or below, as with
        // match_parent or wrap_content, falls back to the screen width.
        if (top_image.getDrawable() != null) {

            Drawable drawable = top_image.getDrawable();

            int w = top_image.getLayoutParams().width;
            if (w <= 0) {
                w = getResources().getDisplayMetrics().widthPixels;
            }

            int h = w * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();

            top_image.getLayoutParams().height = h;
        }
    }



    private void login() {
        // All four fields must be non-empty and the email must pass AppUtils.isValidEmail.
        if (first_name.getText().length() == 0 || last_name.getText().length() == 0 || email.getText().length() == 0 || code.getText().length() == 0 || !AppUtils.isValidEmail(email.getText().toString())) {
            // shake the button to signal invalid input
            int px = (int) (8.0f * getResources().getDisplayMetrics().density);

            TranslateAnimation anim = new TranslateAnimation(0, px, 0, 0);
            anim.setDuration(1000);
            // CycleInterpolator(5) gives five back-and-forth swings within the 1000 ms.
            anim.setInterpolator(new CycleInterpolator(5));
            login.startAnimation(anim);
            return;
        }



        WSMembershipLogin req = new WSMembershipLogin(getActivity(), first_name.getText().toString(), last_name.getText().toString(), email.getText().toString(), code.getText().toString(), MembershipLoginFragment.this);
        // The progress view is handed to the request.
        req.async(getProgress());
    }

    @Override
    public void membershipLoginResponse(final boolean correct) {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (correct) {
                    back();

                } else {
                    showBarDialogMessage(R.string.failed, R.string.sorry_this_request_);
                }


            }
        });
    }
}

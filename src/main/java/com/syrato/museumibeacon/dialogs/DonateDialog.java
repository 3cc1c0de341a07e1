/*
 * Shows a donation prompt as a DialogFragment over a blurred copy of the screen behind it. A
 * data-bound presenter gives the layout two actions: open the donation URL from the WSApp
 * parameters in a browser, or just dismiss. When the dialog is created, an AsyncTask captures the
 * activity's main content on the UI thread and blurs that image in the background. It then sets
 * the result as the background image once done.
 */
package com.syrato.museumibeacon.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.DialogDonateBinding;
import com.syrato.museumibeacon.utils.GraphUtils;
import com.syrato.museumibeacon.ws.WSApp;

public class DonateDialog extends DialogFragment {

    /**
     * Set in onCreateView. The blur task checks it for null, so the image is set only once the
     * view has been inflated.
     */
    private DialogDonateBinding binding;

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A transparent window background lets the blurred image in the layout act as the
        // backdrop.
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(
                        android.R.color.transparent
                );
            }
        }
        // Started here so that capture begins as soon as the dialog is built. The result reaches
        // the view later, on the UI thread.
        new AsyncBlur().execute();
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run in onCreate, before the dialog is created, for this theme to apply
        // to it.
        setStyle(STYLE_NO_TITLE, R.style.Theme_BlurredPopUp);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogDonateBinding.inflate(inflater);
        DonatePresenter presenter = new DonatePresenter() {
            @Override
            public void onPositive() {
                // The URL comes from the "donation_url" parameter, and the dialog is dismissed
                // after the browser activity is started.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(WSApp.getParametr("donation_url")));
                startActivity(browserIntent);
                dismiss();
            }

            @Override
            public void onNegative() {
                dismiss();
            }
        };
        binding.setPresenter(presenter);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public interface DonatePresenter {
        void onPositive();
        void onNegative();
    }


    private class AsyncBlur extends AsyncTask<Void, Void, Void> {
        /**
         * bg holds the raw screenshot from onPreExecute. blurbg holds the blurred copy and stays
         * null when no screenshot was taken.
         */
        Bitmap bg;
        Bitmap blurbg;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The screen is drawn on the UI thread, which owns the views. When the fragment is
            // detached, getActivity() is null, no screenshot is taken and the background stays
            // unset.
            if (getActivity() != null)
                bg = GraphUtils.takeScreenShot(getActivity(), getActivity().findViewById(R.id.main_content));
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // This runs off the UI thread, so the blur does not hold up drawing.
            if (bg != null) blurbg = GraphUtils.fastblur(getActivity(), bg, 22);

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // Without a blurred bitmap, the background image stays as the layout defines it.
            if (binding != null && blurbg != null) {

                binding.blurBg.setImageBitmap(blurbg);



            }
        }
    }
}

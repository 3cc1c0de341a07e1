/*
 * Shows the personality result taken from the shared test entity: its image, name, congratulation
 * text and description, plus buttons for a video, a selfie, sharing and closing. The result is
 * read in createContentView and the questions are reset in onViewCreated, so the reset must not
 * run before the result is calculated. Adding a selfie opens a photo-frame page with a fresh PNG
 * path, and onResume loads that file into the selfie image on return. Sharing draws the top of the
 * content, with a brand logo briefly shown, into a PNG under the app's files directory and passes
 * its FileProvider URI with the congratulation text to a share page.
 */
package com.syrato.museumibeacon.fragments.games;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.FragmentPersonalityTestResultBinding;
import com.syrato.museumibeacon.entities.PersonalityEntity;
import com.syrato.museumibeacon.fragments.ShareFragment;
import com.syrato.museumibeacon.fragments.photo_frame.PhotoFrame2Fragment;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PersonalityTestResultFragment extends PersonalityTestBaseFragment {

    private FragmentPersonalityTestResultBinding binding;
    private PersonalityEntity personality;
    /**
     * Stays null until addSelfie picks a path for the photo-frame page to write to; onResume only
     * loads it once it is set.
     */
    private File selfe_image = null;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showRowTitle = false;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_personality_test_result, container, false);

        // Calculated again each time the view is built, so it reflects the answers given before
        // the reset in onViewCreated.
        personality = test_entity.calculateResult();

        binding.imageResult.setImageResource(personality.getImage());
        binding.imageResult.setScaleType(ImageView.ScaleType.CENTER_INSIDE);


        binding.resultTitle.setText(personality.getName());
        binding.resultInfo.setText(personality.getCongrats_text());
        binding.resultDescription.setText(personality.getDescription());

        // The video button stays only when the result has an app video; GONE removes it from the
        // layout so it takes no space.
        if (personality.getApp_video() != null) {
            binding.showVideo.setOnClickListener(v -> {
                playVideo(personality.getApp_video());
            });
        }else {
            binding.showVideo.setVisibility(View.GONE);
        }

        binding.addSelfie.setOnClickListener(v -> {
           addSelfie();
        });

        binding.share.setOnClickListener(v -> {
            share();
        });


        binding.close.setOnClickListener(v -> {
            back();
        });

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        test_entity.resetQuestion();
    }



    @Override
    public void onResume() {
        super.onResume();

        // Set only after addSelfie, so on return from the frame page the saved selfie is shown;
        // back navigation is then pointed at the intro page.
        if (selfe_image != null)
            Picasso.get().load(selfe_image).into(binding.imageSelfe);
        setBackClass(PersonalityTestIntroFragment.class);
    }




    public void addSelfie() {
        // Same images directory under internal storage that getLocalBitmapUri uses; it is created
        // when missing.
        File image_path = new File(getActivity().getFilesDir(), "images");
        if (!image_path.exists())
            image_path.mkdirs();

        // The millisecond timestamp gives each call a new name, such as selfe_image_<millis>.png,
        // so an earlier selfie is not overwritten.
        selfe_image = new File(image_path, "selfe_image_" + System.currentTimeMillis() + ".png");


        addPage(PhotoFrame2Fragment.newInstance(selfe_image.getAbsolutePath()));
    }


    public void share() {

        // Scrolls to the top so the captured region starts at the first row of the content.
        binding.scrollConten.scrollTo(0,0);

        binding.brandLogo.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the description's space, so nothing above it moves, and
        // the logo drawn there does not overlap its text.
        binding.resultDescription.setVisibility(View.INVISIBLE);


        // The capture happens right away, before any normal layout pass, so the newly visible logo
        // is measured and placed by hand.
        binding.brandLogo.forceLayout();
        binding.brandLogo.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        int yOfLogo = binding.resultInfo.getBottom();

        // place the logo below the result info, inset by a fifth of the screen width on each side
        int KOEF = 5;
        int LEFT = getResources().getDisplayMetrics().widthPixels / KOEF;
        int RIGHT = getResources().getDisplayMetrics().widthPixels - LEFT;

        // With a 1080 px wide screen, LEFT is 216 and RIGHT is 864, so the logo spans 216 to 864
        // and is 216 px tall, just below the result info.
        binding.brandLogo.layout(LEFT, yOfLogo,  RIGHT,  yOfLogo + (getResources().getDisplayMetrics().widthPixels / KOEF));

        // The logo's bottom is relative to its parent, so the scroll container's top is added to
        // get the crop height in the content's coordinates.
        int y = binding.brandLogo.getBottom() +  binding.scrollConten.getTop();

        binding.personalityTestResultContent.setDrawingCacheEnabled(true);
        binding.personalityTestResultContent.buildDrawingCache();
        Bitmap bm = binding.personalityTestResultContent.getDrawingCache();


        // Keeps the full width and only the rows from the top down to the logo's bottom.
        Bitmap btResult = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), y);

        binding.personalityTestResultContent.destroyDrawingCache();

        // Restores the on-screen layout once the bitmap has been taken.
        binding.brandLogo.setVisibility(View.GONE);
        binding.resultDescription.setVisibility(View.VISIBLE);


        addPage(ShareFragment.newInstance(getLocalBitmapUri(btResult), personality.getCongrats_text()));
    }


    /**
     * Writes the bitmap as a PNG to a timestamped file in the images directory and returns a
     * content URI with the package name plus ".fileprovider" as authority. PNG is lossless, so the
     * quality value 90 has no effect. On an IOException the trace is printed and null is returned.
     */
    private Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        try {
            File file =  new File(getActivity().getFilesDir(), "images");

            if (!file.exists()) {
                file.mkdirs();
            }

            file = new File(file, "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri =  FileProvider.getUriForFile(getActivity(),  getActivity().getPackageName()+".fileprovider",file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }
}

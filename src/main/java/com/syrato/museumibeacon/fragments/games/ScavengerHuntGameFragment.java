/*
 * Shows one stop of a scavenger hunt, collects the proof that stop asks for and sends it through
 * WSScavengerHuntsResult. The stop's proof type picks which proof panel and action label appear.
 * The action button then either opens ScavengerHuntLocationResult, sends the typed answer, or runs
 * the camera flow. That flow runs in order: permission check, temp file creation, camera intent,
 * then result processing. The file path chosen before the camera starts is kept in fields until
 * the result arrives, and takenPictureFile being non-null switches the button from taking a photo
 * to sending it. A server reply shows a dialog for photo and text proofs, then either goes back or
 * advances to the next step.
 */
package com.syrato.museumibeacon.fragments.games;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.FragmentScavengerHuntsGameBinding;
import com.syrato.museumibeacon.entities.ScavengerHuntsEntity;
import com.syrato.museumibeacon.utils.HtmlHelper;
import com.syrato.museumibeacon.ws.WSScavengerHuntsResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Locale;

public class ScavengerHuntGameFragment extends ScavengerHuntGameBase implements WSScavengerHuntsResult.WSScavengerHuntsResultResponse {

    /**
     * Same as the three-argument factory with hint 0.
     */
    public static ScavengerHuntGameFragment newInstance(ScavengerHuntsEntity entity, int stop) {
        return ScavengerHuntGameFragment.newInstance(entity, stop, 0);
    }

    public static ScavengerHuntGameFragment newInstance(ScavengerHuntsEntity entity, int stop, int hint) {
        ScavengerHuntGameFragment fragment = new ScavengerHuntGameFragment();
        fragment.setArguments(newBundle(entity, stop, hint));
        return fragment;
    }

    /**
     * The base class reads showRowTitle, so it is set here before any view is created.
     */
    public ScavengerHuntGameFragment() {
        showRowTitle = false;
    }

    /**
     * Set in createContentView; every click handler and the photo result code read views through
     * it.
     */
    private FragmentScavengerHuntsGameBinding binding;
    private final static int REQUEST_IMAGE_CAPTURE = 10851;
    private final static int REQUEST_PERMISION = 10856;
    /**
     * Absolute path of the file handed to the camera app, set in takePictureIntent before the
     * camera starts; takePictureResult reads the full-size image back from it.
     */
    private String takenPicturePath = null;
    /**
     * Content Uri for that same file, given to the camera app as EXTRA_OUTPUT.
     */
    private Uri takenPicture = null;
    /**
     * Stays null until a photo has been processed and saved; operation() uses it to decide between
     * capturing and sending.
     */
    private File takenPictureFile = null;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentScavengerHuntsGameBinding.inflate(inflater, container, false);

        setHuntInfo(binding.title, binding.introPoints);

        if (stop != null) {
            // Exactly one of the four proof panels is made visible and the action label is set to
            // match it. A proof value outside these four leaves the layout defaults untouched.
            switch (stop.getProof()) {
                case "location":
                    binding.proofGeoLocation.setVisibility(View.GONE);
                    binding.proofLocation.setVisibility(View.VISIBLE);
                    binding.proofPhoto.setVisibility(View.GONE);
                    binding.proofText.setVisibility(View.GONE);
                    binding.operation.setText(R.string.im_next_to_the_item);
                    break;
                case "photo":
                    binding.proofGeoLocation.setVisibility(View.GONE);
                    binding.proofLocation.setVisibility(View.GONE);
                    binding.proofPhoto.setVisibility(View.VISIBLE);
                    binding.proofText.setVisibility(View.GONE);
                    binding.operation.setText(R.string.take_proof_photo);
                    break;
                case "text":
                    binding.proofGeoLocation.setVisibility(View.GONE);
                    binding.proofLocation.setVisibility(View.GONE);
                    binding.proofPhoto.setVisibility(View.GONE);
                    binding.proofText.setVisibility(View.VISIBLE);
                    binding.operation.setText(R.string.send_text_proof);
                    break;
                case "geo_location":
                    binding.proofGeoLocation.setVisibility(View.VISIBLE);
                    binding.proofLocation.setVisibility(View.GONE);
                    binding.proofPhoto.setVisibility(View.GONE);
                    binding.proofText.setVisibility(View.GONE);
                    binding.operation.setText(R.string.im_next_to_the_item);
                    break;
            }

            if (hint != null) {
                if (stop == null || stop.getHints().size() < 2) {
                    binding.hintName.setText("");
                } else {
                    // Shows a one-based position, so hint_pos 0 with hint_count 3 gives the
                    // numbers 1 and 3. The counter is left blank when the stop has fewer than two
                    // hints.
                    binding.hintName.setText(String.format(Locale.getDefault(), "%s %d %s %d", getString(R.string.hint), hint_pos + 1, getString(R.string.of), hint_count));
                }
                binding.hintPoints.setText(String.format(Locale.getDefault(), "%d %s", hint.getPoints(), getString(R.string.points)));
                // The web view is initialised before the hint's HTML is added in white.
                HtmlHelper.initVebView(binding.hintDescription);
                HtmlHelper.addWithColor(binding.hintDescription, hint.getDescription(), Color.WHITE);
            }
        }
        // Three modes. While another hint exists, the button moves to it. In a one-step hunt the
        // button is hidden. Otherwise it reports the stop as failed and moves on.
        if (hasNextHint()) {
            binding.skipItem.setText(R.string.skip_hint);
            binding.skipItem.setOnClickListener(v -> nextHint());
        } else if (one_step) {
            binding.skipItem.setVisibility(View.GONE);
        } else {
            binding.skipItem.setText(R.string.skip_stop);
            binding.skipItem.setOnClickListener(v -> sendIncorrectAndNextStep());
        }

        binding.operation.setOnClickListener(v -> operation());

        // Tapping the thumbnail always starts a new capture, even after a photo has been taken, so
        // the user can retake it.
        binding.proofPhotoThumb.setOnClickListener(v -> takePicture());

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the setting also applies again after returning from the camera
        // or another page.
        setBackClass(ScavengerHuntIntroFragment.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_IMAGE_CAPTURE:
                if (resultCode == Activity.RESULT_OK) {
                    takePictureResult(data);
                }
                break;
            case REQUEST_PERMISION:
                // The camera permission is read again here rather than taken from grantResults, so
                // a denied request does nothing.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED) {
                    takePictureIntent();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The camera permission's answer goes on where onActivityResult handles REQUEST_PERMISION.
        onActivityResult(requestCode, Activity.RESULT_OK, null);
    }

    @Override
    public void scavengerHuntsResultResponse(boolean success, boolean correct, boolean pending) {
        // If the request failed, no dialog is shown and the fragment does not navigate, so the
        // user stays on this stop.
        if (!success)
            return;
        // Only a correct text answer adds the hint's points at this point. Photo proofs only show
        // a pending dialog.
        if ("text".contentEquals(stop.getProof()) && correct)
            points += hint.getPoints();
        // The dialog is posted to the UI thread because this callback may arrive off it.
        // Navigation below does not wait for the dialog.
        runOnUiThread(() -> {
            switch (stop.getProof()) {
                case "photo":
                    showGlobalDialog(R.color.color_pending, getString(R.string.pending_verification).toUpperCase(), null);
                    break;
                case "text":
                    if (correct)
                        showGlobalDialog(R.color.color_correct, getString(R.string.you_got_it).toUpperCase(), null);
                    else
                        showGlobalDialog(R.color.color_wrong, getString(R.string.incorrect_i).toUpperCase(), null);
                    break;
            }
        });
        if (one_step) {
            back();
        } else {
            startNextStep();
        }
    }

    void sendIncorrectAndNextStep() {
        // The callback ignores success and correctness and always advances, so the stop is skipped
        // even if the report fails. generateInfo() is called here with no proof argument.
        WSScavengerHuntsResult ws = new WSScavengerHuntsResult(getActivity(), generateInfo(), (success, correct, pending) -> startNextStep());
        ws.async(getProgress());
    }

    void operation() {
        switch (stop.getProof()) {
            case "location":
            case "geo_location":
                addPage(ScavengerHuntLocationResult.newInstance(getBundle()));
                break;
            case "photo":
                // The first press captures a photo. Once takenPictureFile holds a processed image,
                // the same button sends it.
                if (takenPictureFile == null) {
                    takePicture();
                } else {
                    sendPicture();
                }
                break;
            case "text":
                sendText();
                break;
        }
    }

    void sendText() {
        // An empty field sends nothing and plays the shake animation instead.
        if (binding.proofTextField.getText().length() > 0) {
            WSScavengerHuntsResult ws = new WSScavengerHuntsResult(getActivity(), generateInfo(binding.proofTextField.getText().toString()), this);
            ws.async(getProgress());
        } else {
            // shake the underline to show the empty answer
            float pixels = 10 * getResources().getDisplayMetrics().density;
            final TranslateAnimation moveLeftToRight = new TranslateAnimation(-pixels, pixels, 0, 0);
            moveLeftToRight.setDuration(50);
            moveLeftToRight.setRepeatMode(Animation.REVERSE);
            // Ten repeats in reverse mode play the 50 ms slide 11 times, about 550 ms of
            // back-and-forth between -10 dp and +10 dp.
            moveLeftToRight.setRepeatCount(10);
            binding.proofTextUnderline.startAnimation(moveLeftToRight);
        }
    }

    void sendPicture() {
        WSScavengerHuntsResult ws = new WSScavengerHuntsResult(getActivity(), generateInfo(takenPictureFile), this);
        ws.async(getProgress());
    }

    private void takePicture() {
        // Below API 23 the camera permission is granted at install time, so the intent is started
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISION);
            } else {
                takePictureIntent();
            }
        } else {
            takePictureIntent();
        }
    }

    // tries several storage locations until a writable temp file can be created
    private File getFilePath() {
        try {
            File path = new File(getActivity().getFilesDir(), "images");
            if (!path.exists())
                path.mkdirs();
            File image = File.createTempFile("default_image", ".jpg", path);
            if (image.canWrite()) {
                return image;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            File path = new File(getActivity().getExternalCacheDir(), "images");
            if (!path.exists())
                path.mkdirs();
            File image = File.createTempFile("default_image", ".jpg", path);
            if (image.canWrite()) {
                return image;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            File dir1 = new File("/sdcard/Android/data");
            File dir2 = new File(dir1, getActivity().getPackageName());
            File dir3 = new File(dir2, "files");
            if (!dir3.exists())
                dir3.mkdirs();
            File path = new File(dir3, "images");
            if (!path.exists())
                path.mkdirs();
            File image = File.createTempFile("default_image", ".jpg", path);
            if (image.canWrite()) {
                return image;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            File image = File.createTempFile("default_image", ".jpg", getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES));
            if (image.canWrite()) {
                return image;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private void takePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no camera activity can handle the intent, nothing happens and no state changes.
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            try {
                File path = getFilePath();
                // Without a writable file the intent still starts, but with no EXTRA_OUTPUT. The
                // result then comes back through the thumbnail branch of takePictureResult.
                if (path != null && path.canWrite()) {
                    takenPicturePath = path.getAbsolutePath();
                    // The authority string must match the FileProvider authority the app declares,
                    // otherwise getUriForFile throws and the camera is not started.
                    takenPicture = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", path);
                    List<ResolveInfo> resInfoList = getActivity().getPackageManager().queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    // Read and write access to the content Uri is granted to every activity that
                    // can handle the capture intent, so whichever camera app the user picks can
                    // write the image.
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        getActivity().grantUriPermission(packageName, takenPicture, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, takenPicture);
                }
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void takePictureResult(Intent data) {
        if (data != null) {
            Bundle extras = data.getExtras();
            // Camera apps may return only a small thumbnail in the "data" extra. In that case the
            // thumbnail is saved to a new file, which becomes takenPictureFile.
            if (extras != null && extras.containsKey("data")) {
                Bitmap bitmap = (Bitmap) extras.get("data");
                // Cleared first, so if the thumbnail cannot be saved no file from an earlier
                // capture is sent. The thumbnail is still displayed in that case.
                takenPictureFile = null;
                try {
                    File thumbFile = getFilePath();
                    OutputStream os = new FileOutputStream(thumbFile);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
                        os.flush();
                    } finally {
                        os.close();
                    }
                    takenPictureFile = thumbFile;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                binding.proofPhotoThumb.setImageBitmap(bitmap);
                binding.retakePhoto.setVisibility(View.GONE);
                Log.e("takePictureResult", bitmap.getWidth() + "x" + bitmap.getHeight());
                binding.operation.setText(R.string.send_photo_proof);
                return;
            }
        }

        // Nothing was handed to the camera, so there is no full-size file to read.
        if (takenPicturePath == null)
            return;
        File file = new File(takenPicturePath);
        if (file.exists()) {
            int width = 1000;
            BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
            // This first decode reads only the image dimensions into outWidth and outHeight. It
            // allocates no pixels, and the returned bitmap is not used.
            factoryOptions.inJustDecodeBounds = true;
            Bitmap bitmap = BitmapFactory.decodeFile(takenPicturePath, factoryOptions);

            // downsample so the longer side is roughly 1000 px
            int imageWidth = factoryOptions.outWidth;
            int imageHeight = factoryOptions.outHeight;
            // Integer division gives the sample size; for example, 4000x3000 gives max(4, 3) = 4
            // and decodes at about 1000x750. Images under 1000 px give 0, which BitmapFactory
            // treats like 1, so they are decoded at full size.
            int scaleFactor = Math.max(imageWidth / width, imageHeight / width);
            factoryOptions.inJustDecodeBounds = false;
            factoryOptions.inSampleSize = scaleFactor;
            factoryOptions.inPurgeable = true;

            bitmap = BitmapFactory.decodeFile(takenPicturePath, factoryOptions);

            try {
                ExifInterface ei = new ExifInterface(takenPicturePath);
                // The EXIF tag is read from the original file before it is overwritten below.
                // Mirrored and undefined orientations leave the angle at 0 and the bitmap as
                // decoded.
                int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                int angle = 0;
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        angle = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        angle = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        angle = 270;
                        break;
                }
                if (angle != 0) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(angle);
                    // Builds a rotated copy so the saved JPEG no longer depends on the EXIF tag.
                    // The filter flag smooths the result.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The downsampled, rotated image overwrites the camera's file at quality 90. If
                // the write fails, takenPictureFile is reset and the thumbnail and button stay
                // unchanged, so the next press captures again.
                takenPictureFile = new File(takenPicturePath);
                OutputStream os = new FileOutputStream(takenPictureFile);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
                    os.flush();
                } finally {
                    os.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                takenPictureFile = null;
                return;
            }

            Log.e("takePictureResult", bitmap.getWidth() + "x" + bitmap.getHeight());

            // After a successful save, the preview and the send label let the next operation()
            // call upload this file.
            binding.proofPhotoThumb.setImageBitmap(bitmap);
            binding.retakePhoto.setVisibility(View.GONE);
            binding.operation.setText(R.string.send_photo_proof);
        }
    }
}

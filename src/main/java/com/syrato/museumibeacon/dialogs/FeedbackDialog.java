/*
 * Shows a feedback form as a dialog fragment where the user picks a positive or negative mood,
 * fills in name, email and message, can attach images, and sends it all through WSFeedback. Text
 * changes keep the send button enabled only while all three fields are non-empty. A send click
 * checks the email, shows a progress animation and locks the dialog until feedbackResult reports
 * back. Images come from a system picker, which on M and later needs a read-storage permission
 * first; each returned URI is resolved through MediaStore to a file path, scaled down, rotated and
 * saved as a PNG in the app's files directory. The shared files list feeds both the horizontal
 * thumbnail adapter and the send request.
 */
package com.syrato.museumibeacon.dialogs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.vr.cardboard.ThreadUtils;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.FeedbackDialogBinding;
import com.syrato.museumibeacon.databinding.FeedbackListCellBinding;
import com.syrato.museumibeacon.utils.FeedbackPresenter;
import com.syrato.museumibeacon.widgets.ProgressDrawable;
import com.syrato.museumibeacon.ws.WSFeedback;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;

public class FeedbackDialog  extends DialogFragment implements TextWatcher, FeedbackPresenter, WSFeedback.WSFeedbackResponse {

    /**
     * Request code that ties the storage permission request in choosePhotoDialog to
     * onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_READ_EXTERNAL_STORAGE = 1233;
    /**
     * Request code for the picker started in startActivityForImagePicker; onActivityResult handles
     * only results carrying this code and passes others to the superclass.
     */
    private static int IMAGES_REQUEST = 45623;

    private FeedbackDialogBinding binding;
    /**
     * Attachments in pick order: appended by onActivityResult, shrunk by the remove button, read
     * directly by the thumbnail adapter and handed to WSFeedback on send.
     */
    private ArrayList<File> files = new ArrayList<>();
    private ScreenshootsList filesAdapter;
    /**
     * Counter for resized image names: getFileFromUri increments it before each write, so names
     * run feedback1.png, feedback2.png and so on, starting again at 1 for each new dialog
     * instance.
     */
    private int img_count = 0;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so the view binding is not held after destruction; the mood handlers,
        // onSendButtonClick and feedbackResult check binding for null before touching views.
        binding = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FeedbackDialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog d = super.onCreateDialog(savedInstanceState);

        if (d != null && d.getWindow() != null) {
            // Transparent window background, so only the layout's own drawn background shows
            // around the content.
            d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        return d;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FeedbackDialogBinding.inflate(inflater, container, false);
        binding.setPositive(true);
        binding.setPresenter(this);
        // Send starts disabled and faded to 0.2 alpha, the same state onTextChanged computes for
        // empty fields; the dialog is the text watcher for all three fields.
        binding.sendButton.setEnabled(false);
        binding.feedbackDialogName.addTextChangedListener(this);
        binding.feedbackDialogEmail.addTextChangedListener(this);
        binding.feedbackDialogMessage.addTextChangedListener(this);
        // Thumbnails scroll horizontally, and the adapter reads the shared files list with no copy
        // of its own.
        binding.imageList.setLayoutManager(new LinearLayoutManager(FeedbackDialog.this.getActivity(), LinearLayoutManager.HORIZONTAL, false));
        binding.imageList.setAdapter(filesAdapter = new ScreenshootsList());
        binding.sendButton.setAlpha(0.2f);

        return binding.getRoot();
    }

    @Override
    public void onSendButtonClick(String name, String email, String message, boolean is_positive) {
        // An empty or malformed email shows a toast and returns here, so no request is sent and
        // the dialog stays cancelable.
        if(TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()){
            Toast.makeText(getActivity(), R.string.email_incorect, Toast.LENGTH_SHORT).show();
            return;
        }
        if(binding != null) {
            // The progress drawable is sized to the current width of the dialog content.
            ProgressDrawable drawable = new ProgressDrawable(binding.dialogContent.getWidth());
            binding.progressView.setImageDrawable(drawable);
            drawable.start();
            binding.progressView.setVisibility(View.VISIBLE);
        }

        // The mood flag is sent as 1 for positive and 0 for negative; the dialog cannot be
        // cancelled again until feedbackResult calls setCancelable(true).
        new WSFeedback(getActivity(), email, message, name, is_positive ? 1 : 0, files, this).async();
        setCancelable(false);
    }

    @Override
    public void onCancelButtonClick() {
        dismiss();
    }

    @Override
    public void onSmileButtonClick() {
        if(binding != null) {
            binding.setPositive(true);
            // Both buttons are notified so the selected state moves from one to the other.
            binding.notifyPropertyChanged(R.id.feedback_dialog_smile_button);
            binding.notifyPropertyChanged(R.id.feedback_dialog_sad_button);
        }
    }

    @Override
    public void onSadButtonClick() {
        if(binding != null) {
            binding.setPositive(false);
            binding.notifyPropertyChanged(R.id.feedback_dialog_smile_button);
            binding.notifyPropertyChanged(R.id.feedback_dialog_sad_button);
        }
    }

    @Override
    public void onAddImagesClick() {
        choosePhotoDialog();
    }

    @Override
    public void afterTextChanged(Editable s) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // True only when name, email and message each have at least one character; the email
        // format is checked later, at send time.
        final boolean enabled = binding.feedbackDialogName.getText().length() > 0 && binding.feedbackDialogEmail.getText().length() > 0 && binding.feedbackDialogMessage.getText().length() > 0;
        binding.sendButton.setEnabled(enabled);
        binding.sendButton.setAlpha(enabled ? 1.0f : 0.2f);
    }

    @Override
    public void feedbackResult(final boolean success, final String message) {
        // The result may arrive off the main thread, so UI work is posted to the activity; when
        // the fragment is no longer attached, nothing is updated.
        if(getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setCancelable(true);
                    if (binding != null) {
                        binding.progressView.setVisibility(View.GONE);
                    }
                    // Success closes this dialog and shows an OK info dialog. Failure keeps it
                    // open and shows an error dialog with the server message, or a generic text
                    // when the message is null or empty; closing that error dialog also dismisses
                    // this one.
                    if (success) {
                        dismiss();
                        new FeedbackInfoDialog(getActivity(), FeedbackInfoDialog.OK_TYPE, getString(R.string.send_feedback_successfully), null).show();
                    } else if (message != null && message.length() > 0) {
                        new FeedbackInfoDialog(getActivity(), FeedbackInfoDialog.ERROR_TYPE, message, new FeedbackInfoDialog.CloseInfoDialogListener() {
                            @Override
                            public void onCloseButton() {
                                dismiss();
                            }

                            @Override
                            public void onRetryButton() {}
                        }).show();
                    } else {
                        new FeedbackInfoDialog(getActivity(), FeedbackInfoDialog.ERROR_TYPE, getString(R.string.send_feedback_error), new FeedbackInfoDialog.CloseInfoDialogListener() {
                            @Override
                            public void onCloseButton() {
                                dismiss();
                            }

                            @Override
                            public void onRetryButton() {}
                        }).show();
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == IMAGES_REQUEST) {

            // A single pick arrives as getData, while a multi-select allowed by
            // EXTRA_ALLOW_MULTIPLE arrives as ClipData instead; URIs that resolve to no file path
            // are skipped.
            if(data.getData() != null) {
                File f = getFileFromUri(getActivity(), data.getData());
                if(f != null){
                    files.add(f);
                    refreshList();
                }

            } else if(data.getClipData() != null) {
                ClipData mClipData = data.getClipData();
                ArrayList<Uri> mArrayUri = new ArrayList();

                for (int i = 0; i < mClipData.getItemCount(); i++) {

                    ClipData.Item item = mClipData.getItemAt(i);
                    mArrayUri.add(item.getUri());
                }

                for(int i = 0; i < mArrayUri.size(); i++) {
                    File f = getFileFromUri(getActivity(), mArrayUri.get(i));
                    if(f != null){
                        files.add(f);
                        refreshList();
                    }

                }
            }

        } else
            super.onActivityResult(requestCode, resultCode, data);
    }

    void refreshList(){
        // Posted to the UI thread; the list view is hidden once no attachments remain.
        ThreadUtils.runOnUiThread(()-> {
            filesAdapter.notifyDataSetChanged();
            binding.imageList.setVisibility(files.size() > 0 ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty grantResults array, as when the request is interrupted, is ignored; the picker
        // opens only if every requested permission was granted.
        if (requestCode == PERMISSION_REQUEST_READ_EXTERNAL_STORAGE && grantResults.length > 0) {
            boolean result = true;
            for (int r : grantResults) {
                result = result && r == PackageManager.PERMISSION_GRANTED;
            }

            if (result)
                startActivityForImagePicker();
        }
    }

    /**
     * Resolves a picked content URI first to a MediaStore file path and its stored orientation,
     * then to a scaled-down, rotated PNG copy. Returns null when no path is found, and the
     * original file when decoding yields nothing or any step throws.
     */
    public File getFileFromUri(Context context, Uri uri){
        String newUri = null;
        int orientation = 0;
        Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null );
        if (cursor != null ) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                String id = null;
                // On KitKat and later, the first column of the first row is taken as a document
                // id, and the text after its last colon becomes the MediaStore row id: image:42
                // gives 42, and an id with no colon is kept whole.
                if (cursor.moveToFirst() && cursor.getColumnCount() > 0) {
                    String docId = cursor.getString(0);
                    if (docId != null)
                        id = docId.substring(docId.lastIndexOf(":") + 1);
                }
                cursor.close();
                cursor = null;
                if (id != null) {
                    String wsel = MediaStore.Images.Media._ID + " = ? ";
                    // Queries the external images table again by that id to reach the DATA and
                    // ORIENTATION columns; below KitKat those columns are read from the first
                    // cursor directly.
                    cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, wsel ,new String [] {id}, null );
                }
            }

            if (cursor != null && cursor.moveToFirst()) {
                int dataIndex = cursor.getColumnIndex( MediaStore.Images.Media.DATA );
                int orientationIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION);
                // Either column may be absent, in which case the path stays null or the
                // orientation stays 0.
                if (dataIndex >= 0)
                    newUri = cursor.getString(dataIndex);
                if (orientationIndex >= 0)
                    orientation = cursor.getInt(orientationIndex);
            }
            if (cursor != null)
                cursor.close();
        }

        if(newUri != null){
            try {
                File inputFile = new File(newUri);
                BitmapFactory.Options optionsDecode = new BitmapFactory.Options();
                optionsDecode.inJustDecodeBounds = true;
                // Decoded so that both sides come out at most about 800 pixels; the two-argument
                // decodeSampledBitmapFromFile shows the sampling.
                Bitmap bitmap = decodeSampledBitmapFromFile(inputFile.getAbsolutePath(), 800);
                if (bitmap == null) {
                    return new File(newUri);
                }

                if(orientation != 0) {
                    Matrix matrix = new Matrix();
                    // The stored orientation in degrees, such as 90, is applied so the copy is
                    // upright; createBitmap returns a new rotated bitmap.
                    matrix.postRotate(orientation);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }

                img_count++;
                File resizedFile = new File(getActivity().getFilesDir(), "feedback" + img_count + ".png");
                // A file left under the same name, for example by an earlier dialog instance, is
                // deleted before writing.
                if (resizedFile.exists()) {
                    resizedFile.delete();
                }
                FileOutputStream fos = new FileOutputStream(resizedFile);

                // PNG is lossless, so the quality value has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 70, fos);
                fos.flush();
                fos.close();

                return resizedFile;
            }catch (Exception e){
                // Any failure while decoding, rotating or writing falls back to sending the
                // original file.
                return new File(newUri);
            }
        }

        return null;
    }

    /**
     * Adapter over the outer files list; it keeps no copy, so every change to files must be
     * followed by a notify call.
     */
    class ScreenshootsList extends RecyclerView.Adapter<ScreenshootsList.ScreenshootsViewHolder>{

        class ScreenshootsViewHolder extends RecyclerView.ViewHolder{

            private FeedbackListCellBinding binding;

            public ScreenshootsViewHolder(@NonNull FeedbackListCellBinding binding) {
                super(binding.getRoot());

                this.binding = binding;
                // The remove button carries its File in the view tag, set in bind; files.remove
                // matches it by equals and takes out the first equal entry.
                binding.remove.setOnClickListener(v->{
                    if(v.getTag() != null && v.getTag() instanceof File) {

                        files.remove(v.getTag());
                        notifyDataSetChanged();
                        refreshList();
                    }
                });
            }

            void bind(File f){
                // Decodes the whole file on each bind, with no sampling.
                binding.image.setImageBitmap(BitmapFactory.decodeFile(f.getAbsolutePath()));
                binding.remove.setTag(f);
            }
        }

        @Override
        public int getItemCount() {
            return files != null ? files.size() :0;
        }

        @NonNull
        @Override
        public ScreenshootsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ScreenshootsViewHolder(FeedbackListCellBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ScreenshootsViewHolder holder, int position) {
            holder.bind(files.get(position));
        }
    }

    private void choosePhotoDialog() {

        // Runtime permissions exist only from M on, so earlier releases open the picker directly.
        // When the permission is missing, the picker opens later from onRequestPermissionsResult.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

            HashSet<String> permissions = new HashSet<>();

            // check for read permission
            if (getActivity().checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);

            if (permissions.size() > 0)
                requestPermissions(permissions.toArray(new String[permissions.size()]), PERMISSION_REQUEST_READ_EXTERNAL_STORAGE);
            else
                startActivityForImagePicker();

        } else {

            startActivityForImagePicker();
        }

    }

    private void startActivityForImagePicker() {

        Intent i = new Intent();
        i.setType("image/*");
        i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        i.setAction(Intent.ACTION_GET_CONTENT);
        // Wrapped in a chooser titled Select images; results return to onActivityResult under
        // IMAGES_REQUEST.
        startActivityForResult(Intent.createChooser(i, "Select images"), IMAGES_REQUEST);
    }

    /**
     * Writes a PNG copy of the image at path, scaled to fit 400 by 800, under outputFileName in
     * the app's files directory, replacing any existing file. If decoding returns null, the
     * compress call throws and the original file is returned.
     */
    private File compressFile(String path, String outputFileName) {

        try {
            File inputFile = new File(path);
            BitmapFactory.Options optionsDecode = new BitmapFactory.Options();
            optionsDecode.inJustDecodeBounds = true;
            Bitmap bitmap = decodeSampledBitmapFromFile(inputFile.getAbsolutePath(), 400, 800);

            File resizedFile = new File(getActivity().getFilesDir(), outputFileName);
            if (resizedFile.exists())
                resizedFile.delete();

            FileOutputStream fos = new FileOutputStream(resizedFile);

            bitmap.compress(Bitmap.CompressFormat.PNG, 40, fos);
            fos.flush();
            fos.close();

            return resizedFile;
        } catch (Exception e) {
            return new File(path);
        }
    }

    /**
     * A bounds-only decode reads the size without allocating pixels, then a second decode applies
     * the sample size. Height sets the factor first, and width overrides it if still too wide: for
     * a 3000x4000 image with 400x800, 4000/800 gives 5, then 3000/5=600 exceeds 400, so round(7.5)
     * gives 8, about 375x500. RGB_565 uses half the memory per pixel of ARGB_8888.
     */
    private Bitmap decodeSampledBitmapFromFile(String pathName, int reqWidth, int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);

        // Calculate inSampleSize
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;

        options.inPreferredConfig = Bitmap.Config.RGB_565;

        int inSampleSize = 1;

        if (imageHeight > reqHeight) {
            inSampleSize = Math.round((float) imageHeight / (float) reqHeight);
        }

        if((imageWidth / inSampleSize) > reqWidth)
            inSampleSize = Math.round((float) imageWidth / (float) reqWidth);

        options.inSampleSize = inSampleSize;

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathName, options);
    }

    /**
     * Same scheme, but with reqWidth bounding both sides: a 3000x4000 image with 800 gives
     * round(4000/800)=5, and 3000/5=600 fits within 800, so it decodes at about 600x800. An
     * unreadable file makes the final decode return null.
     */
    private Bitmap decodeSampledBitmapFromFile(String pathName, int reqWidth) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);

        // Calculate inSampleSize
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;

        options.inPreferredConfig = Bitmap.Config.RGB_565;

        int inSampleSize = 1;

        if (imageHeight > reqWidth) {
            inSampleSize = Math.round((float) imageHeight / (float) reqWidth);
        }

        if((imageWidth / inSampleSize) > reqWidth)
            inSampleSize = Math.round((float) imageWidth / (float) reqWidth);

        options.inSampleSize = inSampleSize;

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathName, options);
    }
}

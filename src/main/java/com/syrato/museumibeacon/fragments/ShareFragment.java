/*
 * Shows a share screen for a museum item, an event or a local photo, and sends its image and
 * description out through email apps, the Facebook share dialog, a fixed third-party app package
 * or the device gallery. The factory methods pack arguments that onCreate unpacks into fields. For
 * a remote resource, onViewCreated downloads the image with Picasso, writes it to a PNG under app
 * files and stores its FileProvider Uri in mShareUri, which every share path then reads. A
 * four-button menu opens and closes with sequenced animations, and blockOnClick ignores share taps
 * while one runs. Runtime permission requests park state in fields and resume in
 * onRequestPermissionsResult.
 */
package com.syrato.museumibeacon.fragments;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.FragmentShareBinding;
import com.syrato.museumibeacon.dialogs.ChoosePhotoDialog;
import com.syrato.museumibeacon.entities.ResourceEntity;
import com.syrato.museumibeacon.utils.EventLog;
import com.syrato.museumibeacon.utils.HtmlHelper;
import com.syrato.museumibeacon.utils.binding.SharePresenter;
import com.syrato.museumibeacon.ws.WSApp;
import com.syrato.museumibeacon.ws.WSDownloadPhotoToGallery;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class ShareFragment extends BaseFragment implements View.OnClickListener, ChoosePhotoDialog.ChooseDialogListener, SharePresenter {

  /**
   * Created in createContentView; the menu methods check it for null before touching any view.
   */
  private FragmentShareBinding binding;
  /**
   * Kept in a field so the Target stays strongly reachable while Picasso loads it; onBitmapLoaded
   * clears it again.
   */
  private Target              target                               = null;
  private ResourceEntity       resource_from_bundle;
  private String               resource_item_title                  = "";
  private String               resource_item_description            = "";
  /**
   * Set together with takenPicture when a camera capture starts; the camera app writes the full
   * image to that FileProvider Uri.
   */
  private String               takenPicturePath                     = null;
  private Uri                  takenPicture                         = null;
  /**
   * Bitmap from the Picasso download; onFacebookClick prefers it over any URL when building the
   * shared photo.
   */
  private Bitmap               photoBitmap                          = null;
  /**
   * Path of the last PNG written by getLocalBitmapUri, set even if the write then fails.
   */
  private String               mPhotoPath;
  /**
   * Holds the entity passed to onGalleryClick while the write-storage permission is requested, so
   * the save can resume once the permission is granted.
   */
  private ShareEntity          to_save_entity;

  /**
   * Argument keys shared by the factory methods and onCreate; the image itself goes under
   * "ResourceEntity" or "uri_photo".
   */
  public static final String BUNDLE_EVENT_ID  = "EventId";
  public static final String BUNDLE_ITEM_ID   = "ItemId";
  public static final String BUNDLE_ITEM_TITLE = "ItemTitle";
  public static final String BUNDLE_ITEM_DESC = "ItemDescription";

  /**
   * Comes from the "uri_photo" argument, or is set after the remote image is saved locally; while
   * null, share intents are sent without EXTRA_STREAM.
   */
  private Uri                                               mShareUri                            = null;

  /**
   * Read with a default of 0, so the id the factory did not set stays 0.
   */
  private long                 resource_item_id = 0;
  private long                 resource_event_id = 0;
  /**
   * A single request code covers both read-storage and camera, so the result handler needs every
   * entry granted.
   */
  private static final int     PERMISSION_REQUEST_READ_EXTERNAL_STORAGE = 1233;
  private static final int     PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE = 1235;
  /**
   * Set by onEmailClick and shareOnFacebookByIntent before they call the per-app intent builders,
   * which read it rather than take it as a parameter.
   */
  private CharSequence                                      mShareText;
  private String                                            mShareTitle;

  /**
   * Flipped as soon as an animation starts, not when it ends.
   */
  private boolean shareMenuOpen = false;
  /**
   * Recomputed as 100 dp in pixels on every open and close; the per-button offsets are fractions
   * of it.
   */
  private int button_size;
  /**
   * AnimatorSet.setDuration passes this to each child animation, so every step of the sequenced
   * open or close lasts 80 ms.
   */
  public static final int ANIMATION_DURATION = 80;
  /**
   * True from the start to the end or cancel of a menu animation; onShareClick returns early while
   * it is set.
   */
  private boolean blockOnClick = false;

  /**
   * When false, the Facebook button is passed as null to the animations, so it is never shown in
   * the menu.
   */
  private boolean             can_share_on_facebook                = true;


  /**
   * Creates a ShareFragment for a museum item.
   */
  public static ShareFragment newInstanceItem(long resource_item_id, String title, String description, ResourceEntity item_image) {
    // Only the item id is stored, so onCreate reads the event id as 0.
    final Bundle args = new Bundle();
    args.putLong(BUNDLE_ITEM_ID, resource_item_id);
    args.putString(BUNDLE_ITEM_TITLE, title);
    args.putString(BUNDLE_ITEM_DESC, description);
    args.putSerializable("ResourceEntity", item_image);
    final ShareFragment fragment = new ShareFragment();
    fragment.setArguments(args);
    return fragment;
  }


  /**
   * Creates a ShareFragment for an event.
   */
  public static ShareFragment newInstanceEvent(long resource_event_id, String title, String description, ResourceEntity item_image) {
    // Only the event id is stored, so onCreate reads the item id as 0.
    final Bundle args = new Bundle();
    args.putLong(BUNDLE_EVENT_ID, resource_event_id);
    args.putString(BUNDLE_ITEM_TITLE, title);
    args.putString(BUNDLE_ITEM_DESC, description);
    args.putSerializable("ResourceEntity", item_image);
    final ShareFragment fragment = new ShareFragment();
    fragment.setArguments(args);
    return fragment;
  }


  /**
   * Creates a ShareFragment for a local photo Uri.
   */
  public static ShareFragment newInstance(Uri resource_item_image) {
    // A null description falls back to "" in onCreate, because Bundle.getString with a default
    // returns the default for a null value too.
    return newInstance(resource_item_image, null);
  }
  public static ShareFragment newInstance(Uri resource_item_image, @Nullable String description) {
    // No title is stored, so onCreate falls back to the museum_name string.
    final Bundle args = new Bundle();
    args.putParcelable("uri_photo", resource_item_image);
    args.putString(BUNDLE_ITEM_DESC, description);
    final ShareFragment fragment = new ShareFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Checked once here; the result decides whether the Facebook button takes part in the menu.
    can_share_on_facebook = ShareDialog.canShow(SharePhotoContent.class);
    if (getArguments() != null) {
      Bundle args = getArguments();
      // A "uri_photo" argument takes priority; otherwise resource_from_bundle is whatever was
      // serialized, possibly nothing.
      if (args.containsKey("uri_photo")) {
        this.mShareUri = args.getParcelable("uri_photo");
      } else {
        this.resource_from_bundle = (ResourceEntity) args.getSerializable("ResourceEntity");
      }
      resource_item_title = args.getString(BUNDLE_ITEM_TITLE, resource_item_title);
      resource_item_description = args.getString(BUNDLE_ITEM_DESC, resource_item_description);
      // An empty or missing title becomes the museum name, so later subject lines always have a
      // fallback.
      if(resource_item_title==null||resource_item_title.length()<1){
        resource_item_title = getString(R.string.museum_name);
      }
      resource_item_id = args.getLong(BUNDLE_ITEM_ID, 0);
      resource_event_id = args.getLong(BUNDLE_EVENT_ID, 0);
    }
    setTitle(R.string.share);
  }

  /**
   * Creating the view for ShareFragment
   *
   */
  @Override
  public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = FragmentShareBinding.inflate(inflater, container, false);
    // The HTML description is converted here, but only its plain text, via toString, becomes the
    // share comment.
    Spanned description = HtmlHelper.fromHtml(resource_item_description);
    binding.setPresenter(this);
    binding.takeDifferentPhoto.setOnClickListener(this);
    // A non-empty resource gets a resource-backed entity, otherwise a local Uri gets a Uri-backed
    // one; if neither is present, no share entity is bound.
    if(!ResourceEntity.isEmpty(resource_from_bundle)) {
      binding.setShare(new ShareEntity(resource_from_bundle, description
          .toString()));
    }else if(mShareUri != null){
      binding.setShare(new ShareEntity(mShareUri, description
          .toString()));}
    return binding.getRoot();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The visible description keeps the HTML formatting that the share comment drops.
    binding.descriptionContainer.setText(HtmlHelper.fromHtml(resource_item_description));
    if(!ResourceEntity.isEmpty(resource_from_bundle)) {
      // Only the resource case downloads; in the Uri case mShareUri is already set from the
      // arguments.
      target = new Target() {

        @Override
        public void onBitmapLoaded(final Bitmap bitmap, final Picasso.LoadedFrom from) {
          // Until this callback runs, every share action sees a null mShareUri and a null
          // photoBitmap.
          mShareUri = getLocalBitmapUri(bitmap);
          photoBitmap = bitmap;
          target = null;
        }

        // A failed download leaves mShareUri null, so later shares go out without an image stream.
        @Override
        public void onBitmapFailed(final Exception e, final Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(final Drawable placeHolderDrawable) {
        }
      };
      // MemoryPolicy.NO_CACHE skips the Picasso memory-cache lookup, so the image is always
      // fetched and decoded afresh.
      Picasso.get().load(resource_from_bundle.getUrl()).memoryPolicy(MemoryPolicy.NO_CACHE).into(target);
    }
  }

  @Override
  public void onClick(View v) {
    // Only the take-different-photo button is routed here.
    switch (v.getId()) {
      case R.id.take_different_photo:
        choosePhotoDialog();
    }
  }

  /**
   * Saves the bitmap as a PNG in the app's files and returns a FileProvider Uri for it,
   * so it can be shared with other apps.
   *
   * @param bitmap - Bitmap image.
   */
  private Uri getLocalBitmapUri(Bitmap bitmap) {
    Uri bmpUri = null;
    try {
      // Returns null when the fragment is detached, since the files directory and FileProvider
      // both need the activity.
      if (getActivity() == null) {
        return null;
      }
      File file =  new File(getActivity().getFilesDir(), "images");
      if(!file.exists()){
        file.mkdirs();
      }
      // Each call writes a new file named share_image_<millis>.png, so earlier shared images are
      // not overwritten.
      file = new File(file, "share_image_" + System.currentTimeMillis() + ".png");
      mPhotoPath = file.getPath();
      FileOutputStream out = new FileOutputStream(file);
      // PNG is lossless, so Android ignores the quality argument of 90.
      bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
      out.close();
      // The authority is the package name plus ".fileprovider", and it must match a FileProvider
      // registered for the app or this call throws.
      bmpUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", file);
    } catch (IOException e) {
      e.printStackTrace();
    }
    return bmpUri;
  }

  private void choosePhotoDialog() {
    // Below API 23 permissions are granted at install time, so the dialog opens straight away.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      new ChoosePhotoDialog(getActivity(), this).show();
    } else {
      // Collects only the permissions still missing; if both are granted, no request is made.
      Set permSet = new HashSet();
      if (getActivity().checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
        permSet.add(Manifest.permission.READ_EXTERNAL_STORAGE);
      }
      if (getActivity().checkCallingOrSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
        permSet.add(Manifest.permission.CAMERA);
      }
      if (permSet.size() > 0) {
        String[] perms = (String[]) permSet.toArray(new String[permSet.size()]);
        // Both permissions share one request code; onRequestPermissionsResult opens the dialog
        // only if every one was granted.
        requestPermissions(perms, PERMISSION_REQUEST_READ_EXTERNAL_STORAGE);
      } else {
        new ChoosePhotoDialog(getActivity(), this).show();
      }
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
                                         String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    switch (requestCode) {
      case PERMISSION_REQUEST_READ_EXTERNAL_STORAGE: {
        // An empty result array, as when the request is interrupted, does nothing.
        if (grantResults.length > 0) {
          boolean check = true;
          // Any denial stops the loop; for example [GRANTED, DENIED] leaves check false, so no
          // dialog appears.
          for (int res : grantResults) {
            if (!check || !(res == PackageManager.PERMISSION_GRANTED)) {
              check = false;
              break;
            }
          }
          if (check) {
            new ChoosePhotoDialog(getActivity(), this).show();
          }
        }
        break;
      }
      case PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE: {
        // Only one permission is requested with this code, so the first result is enough; the
        // saved entity is then replayed through onGalleryClick, which now passes its check.
        if (grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          onGalleryClick(to_save_entity);
        }
      }
    }
  }

  @Override
  public void onButtonClick(ChoosePhotoDialog.BUTTON clicked) {
    switch (clicked) {
      case PICK_A_PHOTO:
        if (getActivity() != null) {
          Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
          intent.setType("image/*");
          startActivityForResult(intent, 3385);
        }
        break;
      case TAKE_A_PHOTO:
        if (getActivity() != null) {
          Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
          // Ensure that there's a camera activity to handle the intent
          if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            try {
              File file = new File(getActivity().getFilesDir(), "images");
              if(!file.exists()){
                file.mkdirs();
              }
              // A fixed file name, so each capture overwrites the previous one.
              file = new File(file, "default_image.jpg");
              takenPicturePath = file.getAbsolutePath();

              takenPicture = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", file);
              // With EXTRA_OUTPUT, the camera app writes the full-size image to this Uri instead
              // of returning a thumbnail.
              takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, takenPicture);
              startActivityForResult(takePictureIntent, 3386);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        }
        break;
    }
  }


  /**
   * Builds one text intent per matched mail app; it reads mShareText, so onEmailClick must set
   * that first.
   */
  private Intent shareWithEmail(ResolveInfo resolveInfo) {
    Intent email = new Intent(android.content.Intent.ACTION_SEND);

    email.setPackage(resolveInfo.activityInfo.packageName);
    email.setType("text/plain");
    // An empty configured subject falls back to the item title.
    mShareTitle = WSApp.getParametr("share_email_subject_line_text");
    if(mShareTitle.length()<1){
      mShareTitle = resource_item_title;
    }
    email.putExtra (Intent.EXTRA_TITLE, mShareTitle);
    email.putExtra(android.content.Intent.EXTRA_SUBJECT, mShareTitle);
    email.putExtra(android.content.Intent.EXTRA_TEXT, mShareText);
    // The image is attached only once a Uri exists.
    if (mShareUri != null) {
      email.putExtra(Intent.EXTRA_STREAM, mShareUri);
    }
    return email;
  }

  @Override
  public void onEmailClick(ShareEntity to_share_entity) {
    // Every share action closes the menu first.
    hideShareMenu();
    List<Intent> targetedShareIntents = new ArrayList<Intent>();
    // Create a shareIntent
    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    // The query uses image/jpeg, so only apps that accept images are found, even though each
    // targeted intent is built as text/plain.
    shareIntent.setType("image/jpeg");
    mShareTitle = WSApp.getParametr("share_email_subject_line_text");
    mShareText = new SpannableString(to_share_entity.comment);
    String email_body_text = WSApp.getParametr("share_email_body_text");
    if(email_body_text!=null&&email_body_text.length()>0){
      // The configured body is turned from HTML and placed before the comment, with the <br />
      // giving a line break between them.
      mShareText = TextUtils.concat(HtmlHelper.fromHtml(email_body_text+"<br />"),mShareText);
    }

    List<ResolveInfo> resInfo = getActivity().getPackageManager().queryIntentActivities(shareIntent, 0);
    if(mShareTitle.length()<1){
      mShareTitle = resource_item_title;
    }
    for (ResolveInfo resolveInfo : resInfo) {
      String packageName = resolveInfo.activityInfo.packageName;
      // Keep only mail apps (package name contains "mail" or "android.gm")
      if (packageName.contains("mail") || packageName.indexOf("android.gm") > 0) {
        targetedShareIntents.add(shareWithEmail(resolveInfo));
      }
    }
    if (targetedShareIntents.size() > 0) {
      // The first targeted intent becomes the chooser's main intent and is removed from the list,
      // so EXTRA_INITIAL_INTENTS lists only the others and none appears twice.
      Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Share");
      chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
      getActivity().startActivity(chooserIntent);
    } else {
      // With no matching mail app, a generic chooser gets the subject and text but no image
      // stream.
      shareIntent.putExtra(Intent.EXTRA_SUBJECT, mShareTitle);
      shareIntent.putExtra(Intent.EXTRA_TEXT, mShareText);
      getActivity().startActivity(Intent.createChooser(shareIntent, "Share"));
    }
  }

  @Override
  public void onGalleryClick(ShareEntity to_save_entity) {
    // From API 23 the write permission is checked at run time before anything is saved.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      Set permSet = new HashSet();
      if (getActivity().checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
        permSet.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
      }
      if (permSet.size() > 0) {
        String[] perms = (String[]) permSet.toArray(new String[permSet.size()]);
        requestPermissions(perms, PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE);
        // The entity is stored and the method returns; a grant resumes here through
        // onRequestPermissionsResult, and a denial ends the flow.
        this.to_save_entity = to_save_entity;
        return;
      }
    }
    hideShareMenu();
    // A resource-backed entity is downloaded from its URL into the gallery, with mShareTitle
    // passed along.
    if (getActivity() != null && to_save_entity != null && to_save_entity.getImage() != null) {
      new WSDownloadPhotoToGallery(getActivity(), to_save_entity.getImage().getUrl(), mShareTitle, getProgress(),
          new WSDownloadPhotoToGallery.ImageDownloadedToGalleryListener() {
            @Override
            public void onImageDownloaded(File selectedFile) {
              // The confirmation dialog appears only from the download's success callback.
              new AlertDialog.Builder(getActivity())
                  .setTitle("Success")
                  .setMessage("Photo is saved in your photo library")
                  .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                      dialog.dismiss();
                    }
                  }).create().show();
            }
          }).execute();
    }else if(mShareUri != null){
      // A Uri-backed entity has no resource, so the local image is re-encoded into DCIM instead.
      shareFromUri();
    }
  }

  @Override
  public void onFacebookClick(ShareEntity to_share_entity) {
    hideShareMenu();
    // Checked again at tap time; if the dialog cannot show, nothing happens after the menu closes.
    if(ShareDialog.canShow(SharePhotoContent.class)) {
      SharePhoto.Builder photoBuilder = new SharePhoto.Builder();
      // The image source is chosen in this order: the downloaded bitmap, then the resource URL,
      // then the local Uri.
      if (photoBitmap != null) {
        photoBuilder.setBitmap(photoBitmap);
      } else if (!com.syrato.museumibeacon.entities.ResourceEntity.isEmpty(resource_from_bundle)) {
        photoBuilder.setImageUrl(Uri.parse(resource_from_bundle.getUrl()));
      } else {
        photoBuilder.setImageUrl(mShareUri);
      }
      SharePhoto photo = photoBuilder.setUserGenerated(true).build();

      SharePhotoContent content = new SharePhotoContent.Builder()
          .addPhoto(photo)
          .build();

      ShareDialog.show(this, content);
      // The event is logged once the dialog has been asked to show.
      EventLog.sendLog(getActivity(), EventLog.LogEventType.SharedOnFacebook);
    }
  }

  @Override
  public void onInstagramClick(ShareEntity to_share_entity) {
    hideShareMenu();
    // Uses the same configured-subject-or-title fallback as email and sends it as EXTRA_TEXT.
    mShareTitle = WSApp.getParametr("share_email_subject_line_text");
    if(mShareTitle.length()<1){
      mShareTitle = resource_item_title;
    }
    Intent share = new Intent(Intent.ACTION_SEND);
    share.setType("image/*");
    if (mShareUri != null) {
      share.putExtra(Intent.EXTRA_STREAM, mShareUri);
    }
    share.putExtra(Intent.EXTRA_TEXT, mShareTitle);
    Log.e("mShareUri",String.valueOf(mShareUri));
    if (mShareUri != null) {
      // Grants the target package read access to the FileProvider Uri, which it could not open
      // otherwise.
      getActivity().grantUriPermission("com.instagram.android",mShareUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
    // The first attempt targets that single package only.
    share.setPackage("com.instagram.android");
    try {
      startActivity(share);
    } catch (Exception e) {
      // If the targeted launch throws, for example because the package is not installed, the
      // package is cleared and the system resolves the intent instead; a second failure is not
      // caught.
      share.setPackage(null);
      startActivity(share);
    }
  }



  /**
   * Used to initiate Facebook sharing through a share intent.
   *
   * @param entity - Entity we wish to share on Facebook.
   */
  public void shareOnFacebookByIntent(ShareEntity entity) {
    hideShareMenu();
    List<Intent> targetedShareIntents = new ArrayList<Intent>();
    // Create a shareIntent
    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    shareIntent.setType("image/jpeg");

    // Always uses the item title, without the configured subject that the other paths read.
    mShareTitle = resource_item_title;
    mShareText = new SpannableString(entity.comment);
    // The stream is put on the query intent even when mShareUri is null.
    shareIntent.putExtra(Intent.EXTRA_STREAM, mShareUri);

    // Get all intents that support image sharing
    List<ResolveInfo> resInfo = getActivity().getPackageManager().queryIntentActivities(shareIntent, 0);
    for (ResolveInfo resolveInfo : resInfo) {
      String packageName = resolveInfo.activityInfo.packageName;
      // Check if package name contains "facebook" and add it to the intent
      if (packageName.indexOf("facebook") >= 0) {
        targetedShareIntents.add(shareWithFacebook(resolveInfo));
      }
    }
    if (targetedShareIntents.size() > 0) {
      Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Share");
      chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
      getActivity().startActivity(chooserIntent);
    } else {
      shareIntent.putExtra(Intent.EXTRA_SUBJECT, mShareTitle);
      shareIntent.putExtra(Intent.EXTRA_TEXT, mShareText);
      getActivity().startActivity(Intent.createChooser(shareIntent, "Share"));
    }
  }

  /**
   * Builds the share intent for a Facebook app found on the device.
   *
   * @param resolveInfo - resolved Facebook activity
   * @return share intent targeted at that app
   */
  private Intent shareWithFacebook(ResolveInfo resolveInfo) {
    Intent fb = new Intent(android.content.Intent.ACTION_SEND);
    fb.setPackage(resolveInfo.activityInfo.packageName);
    fb.setType("image/jpeg");
    // The event is logged for each matching app while the intents are built, so two matching apps
    // log twice, whether or not anything is shared.
    EventLog.sendLog(getActivity(), EventLog.LogEventType.SharedOnFacebook);
    fb.putExtra(Intent.EXTRA_TEXT, mShareText);
    if (mShareUri != null) {
      fb.putExtra(Intent.EXTRA_STREAM, mShareUri);
    }
    return fb;
  }

  @Override
  public void onShareClick() {
    // Taps during an animation are ignored, so the open and closed states cannot get out of step
    // with shareMenuOpen.
    if(blockOnClick) return;
    if(!shareMenuOpen) openShareMenu();
    else hideShareMenu();
  }


  private void openShareMenu(){
    if(binding!=null) {
      // Passing null for the Facebook button keeps it hidden; every animation helper accepts null.
      openAnimation(binding.alphaLayer, binding.shareEmailButton, binding.shareSaveButton, can_share_on_facebook?binding.shareFbButton:null , binding.shareInsButton);
    }
  }

  private void hideShareMenu(){
    if(binding!=null) {
      closeAnimation(binding.alphaLayer, binding.shareEmailButton, binding.shareSaveButton, can_share_on_facebook?binding.shareFbButton:null, binding.shareInsButton);
    }
  }

  private void openAnimation(View background, View shareEmailButton, View shareSaveButton, View shareFacebookButton, View shareInstagramButton){
    button_size = (int) dpToPx(100f);
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.setDuration(ANIMATION_DURATION);

    // Resets every button to its origin at 30% scale and the background to transparent, so each
    // open starts from the same pose however the last close ended.
    background.setAlpha(0);

    shareEmailButton.setTranslationX(0);
    shareEmailButton.setTranslationY(0);
    shareEmailButton.setScaleX(0.3f);
    shareEmailButton.setScaleY(0.3f);

    shareSaveButton.setTranslationX(0);
    shareSaveButton.setTranslationY(0);
    shareSaveButton.setScaleX(0.3f);
    shareSaveButton.setScaleY(0.3f);

    shareInstagramButton.setTranslationX(0);
    shareInstagramButton.setTranslationY(0);
    shareInstagramButton.setScaleX(0.3f);
    shareInstagramButton.setScaleY(0.3f);

    if(shareFacebookButton!=null) {
      shareFacebookButton.setTranslationX(0);
      shareFacebookButton.setTranslationY(0);
      shareFacebookButton.setScaleX(0.3f);
      shareFacebookButton.setScaleY(0.3f);
    }

    background.setVisibility(View.VISIBLE);

    // The steps run one after another: background fade-in, then the Facebook, third-party app,
    // save and email buttons.
    animatorSet.playSequentially(alphaAnimation(background, 0, 1),
        fbAnimation(shareFacebookButton, false),
        instAnimation(shareInstagramButton, false),
        saveAnimation(shareSaveButton, false),
        mailAnimation(shareEmailButton, false));

    animatorSet.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
        blockOnClick = true;
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        blockOnClick = false;
      }

      @Override
      public void onAnimationCancel(Animator animation) {
        blockOnClick = false;
      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    });
    animatorSet.start();
    // Set at once, before the animation has run.
    shareMenuOpen = true;
  }

  private void closeAnimation(View background, View shareEmailButton, View shareSaveButton, View shareFacebookButton, View shareInstagramButton){
    button_size = (int) dpToPx(100f);

    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.setDuration(ANIMATION_DURATION);

    // The buttons retract in the same order and the background fades last.
    animatorSet.playSequentially(
        fbAnimation(shareFacebookButton, true),
        instAnimation(shareInstagramButton, true),
        saveAnimation(shareSaveButton, true),
        mailAnimation(shareEmailButton, true),
        alphaAnimation(background, 1, 0));

    animatorSet.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
        blockOnClick = true;
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        // All buttons and the background become GONE once the close ends; cancel does the same, so
        // the menu is never left half-visible.
        if(shareFacebookButton!=null) shareFacebookButton.setVisibility(View.GONE);
        shareSaveButton.setVisibility(View.GONE);
        shareInstagramButton.setVisibility(View.GONE);
        shareEmailButton.setVisibility(View.GONE);

        background.setVisibility(View.GONE);
        blockOnClick = false;
      }

      @Override
      public void onAnimationCancel(Animator animation) {
        if(shareFacebookButton!=null) shareFacebookButton.setVisibility(View.GONE);
        shareSaveButton.setVisibility(View.GONE);
        shareInstagramButton.setVisibility(View.GONE);
        shareEmailButton.setVisibility(View.GONE);

        background.setVisibility(View.GONE);
        blockOnClick = false;
      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    });
    animatorSet.start();
    shareMenuOpen = false;
  }

  private Animator fbAnimation(View button, boolean hide_or_show){
    AnimatorSet animatorSet = new AnimatorSet();
    if(button!=null) {
      // Measures the button within a button_size square before its animation is built.
      button.measure(View.MeasureSpec.makeMeasureSpec(
          button_size,
          View.MeasureSpec.AT_MOST
      ), View.MeasureSpec.makeMeasureSpec(
          button_size,
          View.MeasureSpec.AT_MOST));
      // Opening moves the button to (size, -size/2) while it grows from 0.3 to 1; with button_size
      // 200 px that is (200, -100). Closing returns it to (0, 0) and shrinks it back to 0.3.
      animatorSet.playTogether(
          moveAnimation(button, (hide_or_show) ? 0 : button_size * 1, (hide_or_show) ? 0 : -button_size / 2),
          sizeAnimation(button, (hide_or_show) ? 1f : 0.3f, (hide_or_show) ? 0.3f : 1f)
      );
      // Made visible when the animator is built, before the sequence starts, so on open every
      // button shows at once at 30% scale and then moves in its turn.
      button.setVisibility(View.VISIBLE);
    }
    return animatorSet;
  }

  private Animator saveAnimation(View button, boolean hide_or_show){
    AnimatorSet animatorSet = new AnimatorSet();
    button.measure(View.MeasureSpec.makeMeasureSpec(
        button_size,
        View.MeasureSpec.AT_MOST
    ), View.MeasureSpec.makeMeasureSpec(
        button_size,
        View.MeasureSpec.AT_MOST));
    // Opening places the button up and to the left at (-0.45, -1.2) times size; with 200 px that
    // is (-90, -240).
    animatorSet.playTogether(
        moveAnimation(button, (hide_or_show)?0:-button_size * 0.45f, (hide_or_show)?0:-button_size*1.2f ),
        sizeAnimation(button,(hide_or_show)?1f:0.3f, (hide_or_show)?0.3f:1f)
    );
    button.setVisibility(View.VISIBLE);
    return animatorSet;
  }

  private Animator instAnimation(View button, boolean hide_or_show){
    AnimatorSet animatorSet = new AnimatorSet();
    button.measure(View.MeasureSpec.makeMeasureSpec(
        button_size,
        View.MeasureSpec.AT_MOST
    ), View.MeasureSpec.makeMeasureSpec(
        button_size,
        View.MeasureSpec.AT_MOST));
    // The mirror of the save button at (0.45, -1.2) times size; with 200 px that is (90, -240).
    animatorSet.playTogether(
        moveAnimation(button, (hide_or_show)?0:button_size * 0.45f, (hide_or_show)?0:-button_size*1.2f ),
        sizeAnimation(button,(hide_or_show)?1f:0.3f, (hide_or_show)?0.3f:1f)
    );
    button.setVisibility(View.VISIBLE);
    return animatorSet;
  }

  private Animator mailAnimation(View button, boolean hide_or_show){
    AnimatorSet animatorSet = new AnimatorSet();
    button.measure(View.MeasureSpec.makeMeasureSpec(
        button_size,
        View.MeasureSpec.AT_MOST
    ), View.MeasureSpec.makeMeasureSpec(
        button_size,
        View.MeasureSpec.AT_MOST));
    // Opening places it at (-size, -size/2), left of centre, mirroring the Facebook button; with
    // 200 px that is (-200, -100).
    animatorSet.playTogether(
        moveAnimation(button, (hide_or_show)?0:-button_size * 1, (hide_or_show)?0:-button_size/2 ),
        sizeAnimation(button, (hide_or_show)?1f:0.3f, (hide_or_show)?0.3f:1f)
    );
    button.setVisibility(View.VISIBLE);
    return animatorSet;
  }

  private Animator moveAnimation(View button, float target_x, float target_y){
    // A null view yields an empty AnimatorSet, so the sequence always gets a non-null step.
    Animator animator = new AnimatorSet();
    if(button!=null) {
      AnimatorSet animation_set = new AnimatorSet();
      // With a single value, each ObjectAnimator starts from the view's current translation.
      animation_set.playTogether(
          ObjectAnimator.ofFloat(button, View.TRANSLATION_X, target_x),
          ObjectAnimator.ofFloat(button, View.TRANSLATION_Y, target_y)
      );
      animator = animation_set;
    }
    return animator;
  }

  private Animator sizeAnimation(View button, float from_scale, float to_scale){
    Animator animator = new AnimatorSet();
    if(button!=null) {
      AnimatorSet animation_set = new AnimatorSet();
      animation_set.playTogether(
          ObjectAnimator.ofFloat(button, View.SCALE_X, from_scale, to_scale),
          ObjectAnimator.ofFloat(button, View.SCALE_Y, from_scale, to_scale)
      );
      animator = animation_set;
    }
    return animator;
  }

  private Animator alphaAnimation(View background, float from_alpha, float to_alpha){
    Animator animator = new AnimatorSet();
    if(background!=null) {
      // A null background yields an empty AnimatorSet rather than null.
      animator = ObjectAnimator.ofFloat(background, View.ALPHA, from_alpha, to_alpha);
    }
    return animator;
  }


  public String getRealPathFromURI(Context context, Uri contentUri) {
    Cursor cursor = null;
    try {
      String[] proj = {MediaStore.Images.Media.DATA};
      // Asks the content resolver only for the DATA column and returns the value from the first
      // row; the finally block closes the cursor even when a lookup throws.
      cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
      int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
      cursor.moveToFirst();
      return cursor.getString(column_index);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  private void shareFromUri() {
    try {
      // The file is named from local date and time, as FILE_yyyy-MM-dd_HH:mm:ss.jpg.
      String timestamp = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault()).format(new Date(System.currentTimeMillis()));
      // The target folder is named after the app and sits in the public DCIM directory.
      File localFile = WSDownloadPhotoToGallery.createDir(getActivity(),getString(R.string.app_name), Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));

      localFile = new File(localFile, "FILE_" + timestamp + ".jpg");

      // Decodes the full image behind mShareUri into memory before writing it out.
      Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), mShareUri);

      OutputStream outStream = new FileOutputStream(localFile);
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);

      outStream.flush();
      outStream.close();
      // Update image gallery
      MediaScannerConnection.scanFile(getActivity(), new String[]{localFile.getPath()},
          null, (path, uri) -> runOnUiThread(()->{new AlertDialog.Builder(getActivity())
              .setTitle("Success")
              .setMessage("Photo is saved in your photo library")
              .setNeutralButton("Ok", (dialog, which) -> dialog.dismiss()).create().show();}
          ));
      // Frees the decoded pixels once they have been written out.
      bitmap.recycle();
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  /**
   * Data shown and shared by ShareFragment.
   */
  public class ShareEntity {

    /**
     * resource item for sharing
     */
    private ResourceEntity image;

    /**
     * Local image uri.
     */
    private Uri imageUri;

    /**
     * Comment we will be adding to our Photo
     */
    private String      comment;

    /**
     * Creating a new share entity.
     *
     * @param image   - Image for which we are sharing
     * @param comment - Comment we will be adding
     */
    public ShareEntity(ResourceEntity image, String comment) {
      this.image = image;
      this.comment = comment;
    }

    /**
     * Leaves image null, so the gallery save takes the local-Uri path.
     */
    public ShareEntity(Uri image, String comment) {
      this.imageUri = image;
      this.comment = comment;
    }

    /**
     * Getting the resource photo for share
     */
    public ResourceEntity getImage() {
      return image;
    }

    /**
     * Setting the resource photo for share.
     */
    public void setImage(ResourceEntity image) {
      this.image = image;
    }

    /**
     * Getting the share comment
     */
    public String getComment() {
      return comment;
    }

    /**
     * Setting the share comment
     */
    public void setComment(String comment) {
      this.comment = comment;
    }

    public Uri getImageUri() {
      return imageUri;
    }

    public void setImageUri(Uri imageUri) {
      this.imageUri = imageUri;
    }
  }
}

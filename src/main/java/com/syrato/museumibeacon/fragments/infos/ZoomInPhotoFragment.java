/*
 * Shows one ZoomInEntity's picture in a ResourceZoomImageView with a pinch hint animation laid
 * over it, and adds a header button that opens the linked item's detail page. The entity travels
 * serialized in the arguments under "photo_entity" and is read back in onCreate, which also sets
 * the title. The view is built in code in createContentView, and the button is added in
 * onViewCreated.
 */
package com.syrato.museumibeacon.fragments.infos;

import android.animation.Animator;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.ZoomInEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.utils.AppLog;
import com.syrato.museumibeacon.widgets.ResourceZoomImageView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

public class ZoomInPhotoFragment extends BaseFragment {

  private ResourceZoomImageView imageContainer;
  private ZoomInEntity photoEntity;

  /**
   * putSerializable requires the entity to be Serializable; onCreate reads it back under the same
   * key.
   */
  public static ZoomInPhotoFragment newInstance (ZoomInEntity entity) {
    ZoomInPhotoFragment photos = new ZoomInPhotoFragment();
    Bundle args = new Bundle();
    args.putSerializable ("photo_entity", entity);
    photos.setArguments (args);
    return photos;
  }

  @Override
  public void onCreate (@Nullable Bundle savedInstanceState) {
    super.onCreate (savedInstanceState);
    Bundle args = getArguments();

    // Without the entity, the generic zoom-in title is used and photoEntity stays null. That
    // leaves the view with no image loaded and makes the info button do nothing.
    if (args != null && args.containsKey ("photo_entity")) {
      this.photoEntity = ((ZoomInEntity) args.getSerializable ("photo_entity"));
      setTitle (photoEntity.getName());
    }
    else {
      setTitle (R.string.zoom_in);
    }
  }

  @Override
  public View createContentView (LayoutInflater inflater, ViewGroup container, Bundle bundle) {
    AppLog.i ("MEMORY", "ZoomInPhotoFragment  onCreateView");

    FrameLayout container_root = new FrameLayout (getActivity());
    imageContainer = new ResourceZoomImageView (getActivity());

    String url = null;

    // The original image is preferred and the regular image is the fallback. With neither, no load
    // is started.
    if (photoEntity != null) {
      if (photoEntity.getOriginal() != null) url = photoEntity.getOriginal().getUrl();
      else if (photoEntity.getImage() != null) url = photoEntity.getImage().getUrl();
    }

    // NO_CACHE makes Picasso skip its memory cache both when reading and when storing, so the
    // full-size picture is not kept in that cache.
    if (url != null)
      Picasso.get()
          .load (url)
          .memoryPolicy (MemoryPolicy.NO_CACHE)
          .into (imageContainer);

    container_root.addView (imageContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    LottieAnimationView animation = new LottieAnimationView (getActivity());
    // The square's side is 98% of the screen width, multiplied before dividing so integer math
    // keeps precision. A 1080-pixel screen gives 105840 / 100 = 1058.
    int animWidth = getResources().getDisplayMetrics().widthPixels * 98  / 100;
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams (animWidth, animWidth, Gravity.CENTER);
    container_root.addView (animation, layoutParams);
    animation.setAnimation ("PinchAnimation.json");
    animation.setVisibility (View.VISIBLE);
    // Added after the image and brought to the front, so it draws over the photo.
    animation.bringToFront();
    // Plays only the first 30% of the clip at five times speed. A repeat count of 1 means two
    // passes in all.
    animation.setSpeed (5f);
    animation.setRepeatCount (1);
    animation.setMinAndMaxProgress (0f, 0.30f);
    animation.addAnimatorListener (new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart (Animator animation) {

      }

      @Override
      public void onAnimationEnd (Animator animator) {
        // Here animation is the Lottie view from the enclosing method, not the Animator, whose
        // parameter is named animator in this callback. The view is handed to hideByAlpha once
        // both passes end.
        hideByAlpha (animation);
      }

      @Override
      public void onAnimationCancel (Animator animation) {

      }

      @Override
      public void onAnimationRepeat (Animator animation) {

      }
    });
    animation.playAnimation();
    animation.requestLayout();

    return container_root;
  }

  @Override
  public void onViewCreated (View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated (view, savedInstanceState);
    addImgButton (R.drawable.item_info, 0, view1 -> {
      // Opens the detail page only when there is an entity and it has a linked item.
      if (photoEntity != null && photoEntity.getItem() != null) {
        addItemDetailPage(photoEntity.getItem());
      }
    });
  }
}

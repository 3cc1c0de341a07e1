/*
 * Button-click callbacks for the share screen; every handler except onShareClick receives the
 * ShareFragment.ShareEntity that the click should share.
 */
package com.syrato.museumibeacon.utils.binding;

import com.syrato.museumibeacon.fragments.ShareFragment;

/**
 * Receives the clicks of fragment_share's buttons.
 */
public interface SharePresenter {

    void onShareClick();

    void onEmailClick(ShareFragment.ShareEntity entity);

    void onGalleryClick(ShareFragment.ShareEntity entity);

    void onFacebookClick(ShareFragment.ShareEntity entity);

    void onInstagramClick(ShareFragment.ShareEntity entity);
}

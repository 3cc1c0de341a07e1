// Stand-in for the Facebook SDK's com.facebook.share.model.SharePhotoContent (Facebook's servers
// can't be reached here). Written from its caller, fragments.ShareFragment: the photos of one share.
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

public class SharePhotoContent {

    public static class Builder {

        private final List<SharePhoto> photos = new ArrayList<>();

        public Builder addPhoto(SharePhoto photo) {
            photos.add(photo);
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent(photos);
        }
    }

    private final List<SharePhoto> photos;

    private SharePhotoContent(List<SharePhoto> photos) {
        this.photos = new ArrayList<>(photos);
    }
}

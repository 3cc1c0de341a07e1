// Stand-in for the Facebook SDK's com.facebook.share.widget.ShareDialog (Facebook's servers can't
// be reached here, and no app is registered with Facebook). Written from its caller,
// fragments.ShareFragment. It answers as on a device without the Facebook app: photo sharing can't
// be shown, so show does nothing.
package com.facebook.share.widget;

import androidx.fragment.app.Fragment;

import com.facebook.share.model.SharePhotoContent;

public class ShareDialog {

    public static boolean canShow(Class<?> contentType) {
        return false;
    }

    public static void show(Fragment fragment, SharePhotoContent content) {
    }
}

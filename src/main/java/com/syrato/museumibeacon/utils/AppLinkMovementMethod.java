package com.syrato.museumibeacon.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Opens the links of an HTML text inside the app: phone, mail, map and SMS links go to the apps
 * that handle them, and any other link is sent as a SHOW_URL broadcast, on which the app opens it
 * as a page of its own.
 */
public class AppLinkMovementMethod extends LinkMovementMethod {

    private final Context context;

    private AppLinkMovementMethod(Context context) {
        this.context = context;
    }

    public static AppLinkMovementMethod getInstance(Context context) {
        return new AppLinkMovementMethod(context);
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
            if (links.length > 0) {
                openLink(context, links[0].getURL());
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    public static void openLink(Context context, String url) {
        Intent intent;
        if (url.startsWith("tel:")) {
            // Opens the dialer with the number; no call is placed.
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
        } else if (url.startsWith("mailto:")) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
        } else if (url.startsWith("geo:") || url.startsWith("sms:")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        } else {
            context.sendBroadcast(new Intent("com.syrato.museumibeacon.SHOW_URL").putExtra("url", url));
            return;
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app on this device handles the link; leave it unopened.
        }
    }
}

/*
 * Converts HTML strings for display, either as styled text in a TextView or as full pages in a
 * WebView. The fromHtml family picks the Html.fromHtml overload by API level and can trim
 * whitespace or collapse blank lines. The WebView methods wrap the text in a page whose CSS loads
 * the regular app font from assets. The page applies colours converted by colorToHex and a font
 * size scaled by getFontSize.
 */
package com.syrato.museumibeacon.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;
import android.webkit.WebView;
import android.widget.TextView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.TypefaceHelper;

/**
 * Класс HTMLHelper
 * <p/>
 */
public class HtmlHelper
{

    /**
     * Base font size in px, before the user's scale is applied.
     */
    private static final int kFontSize = 13;

    /**
     * Uses legacy mode on API 24 and later, which matches the older single-argument overload. The
     * movement method is set because a TextView does not pass taps to link spans without one.
     */
    public static void setLinkifyText(TextView textView, String text)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
        {
            textView.setText(Html.fromHtml(text));
        } else
        {
            textView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        }
        textView.setMovementMethod(AppLinkMovementMethod.getInstance(textView.getContext()));
    }

    /**
     * The background is transparent so that whatever lies behind the WebView shows through the
     * page.
     */
    public static void initVebView(WebView webView)
    {
        webView.setWebViewClient(new LocalWebViewClient());
        webView.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Compact mode on API 24 and later separates block elements with one newline; the older
     * overload behaves like legacy mode and uses two.
     */
    public static Spanned fromHtml(String value)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
        {
            return Html.fromHtml(value);
        } else
        {
            return Html.fromHtml(value, Html.FROM_HTML_MODE_COMPACT);
        }
    }

    /**
     * Trims leading and trailing whitespace, then removes the second newline of each pair. The
     * scan does not step back after a removal, so "a\n\n\nb" becomes "a\n\nb", while "a\n\nb"
     * becomes "a\nb". Spans are kept because the work is done in a SpannableStringBuilder.
     */
    public static CharSequence fromHtmlReduceBr(String source)
    {
        CharSequence spannedSource = fromHtml(source);
        if (spannedSource == null) return new SpannableStringBuilder("");
        int start = 0;
        int end = spannedSource.length();
        while (start < end && Character.isWhitespace(spannedSource.charAt(start)))
        {
            start++;
        }

        // end is pre-decremented and drops below start when the text is all whitespace. The call
        // then becomes subSequence(start, start), which is empty.
        while (--end >= start && Character.isWhitespace(spannedSource.charAt(end)))
        {
        }

        SpannableStringBuilder result = new SpannableStringBuilder(spannedSource.subSequence(start, end + 1));
        for (int i = 0; i < result.length() - 1; i++)
        {
            if (result.charAt(i) == '\n' && result.charAt(i + 1) == '\n')
            {
                result.replace(i + 1, i + 2, "");
            }
        }
        return result;
    }

    /**
     * Trims the same way as fromHtmlReduceBr but does not collapse newlines. The returned value is
     * a subSequence of the parsed Spanned.
     */
    public static CharSequence fromHtmlTrimed(String source)
    {
        CharSequence spannedSource = fromHtml(source);
        if (spannedSource == null) return new SpannableStringBuilder("");
        int start = 0;
        int end = spannedSource.length();
        while (start < end && Character.isWhitespace(spannedSource.charAt(start)))
        {
            start++;
        }

        while (--end >= start && Character.isWhitespace(spannedSource.charAt(end)))
        {
        }

        return spannedSource.subSequence(start, end + 1);
    }

    /**
     * Returns the plain text of the HTML parsed in legacy mode, with tags dropped and outer
     * whitespace trimmed.
     */
    public static String stripHtml(String html)
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString().trim() :
                Html.fromHtml(html).toString().trim();
    }

    public static String colorToHex(Resources res, int resId)
    {
        return (colorToHex(res.getColor(resId)));
    }

    /**
     * Yields #rrggbb from the low 24 bits, dropping alpha and left-padding with zeros. For
     * example, 0xFF3366CC gives #3366cc and 0x1F gives #00001f. Only 0 gets the eight-digit form
     * #00000000.
     */
    public static String colorToHex(int color)
    {
        if (color == 0) return "#00000000";
        String result = "000000" + Integer.toHexString(color);
        return ("#" + result.substring(result.length() - 6));
    }

    /**
     * Integer arithmetic truncates: with a 150 percent scale, 13 gives 1950 / 100 = 19, so the
     * result is "19px".
     */
    public static String getFontSize(int default_font_size)
    {
        return String.valueOf(default_font_size * SettingsManager.getFontScaleInPercent() / 100) + "px";
    }

    public static void addTeamColor(WebView webView, String text)
    {
        String linkColor = colorToHex(webView.getResources(), R.color.html_link_color);
        String textColor = colorToHex(webView.getResources(), R.color.html_def_text);
        String bgColor = colorToHex(webView.getResources(), R.color.html_def_bg);
        String html = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">" +
                "<html xmlns=\"http://www.w3.org/1999/xhtml\" xml:lang=\"en\" lang=\"en\">" +
                "<head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" />\n" +
                "<style type=\"text/css\">" +
                "@font-face {" +
                "font-family: 'feast'; " +
                "src: url('file:///android_asset/" + TypefaceHelper.getTypeFacePath(webView.getContext(), TypefaceHelper.TypefaceName.tf_regular) + "') format('otf');\n" +
                "}\n" +
                "body, p {" +
                "font-family: 'feast'; " +
                "font-size:" + HtmlHelper.getFontSize(kFontSize) + "; " +
                "color: " + textColor + " !important;  " +
                "background-color: " + bgColor + "; " +
                "text-align: left; " +
                "}\n" +
                "div {" +
                "min-height: 20px;" +
                "}\n" +
                "a{color:" + linkColor + ";}" +
                "</style></head>" +
                "<body>" +
                text +
                "</body></html>";
        // Logs the whole generated page, including the caller's text.
        Log.i("addTeamColor", html);
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
    }

    /**
     * textColorRes goes straight to colorToHex(int), so it is used as a colour value rather than
     * looked up as a resource id. The font URL is absolute, so it loads even with the null base
     * URL.
     */
    public static void addWithColor(WebView webView, String text, int fontSize, int textColorRes)
    {
        String linkColor = colorToHex(webView.getResources(), R.color.html_link_color);
        String textColor = colorToHex(textColorRes);
        webView.loadDataWithBaseURL(null, "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" />\n" +
                "<style type=\"text/css\">" +
                "@font-face {" +
                "font-family: 'feast'; " +
                "src: url('file:///android_asset/" + TypefaceHelper.getTypeFacePath(webView.getContext(), TypefaceHelper.TypefaceName.tf_regular) + "') format('otf');\n" +
                "}\n" +
                "body, p, span, dvi {" +
                "font-family: 'feast'; " +
                "font-size:" + getFontSize(fontSize) + "; " +
                "color: " + textColor + " !important;  " +
                "background-color: #00000000; " +
                "text-align: left; " +
                "}\n" +
                "div {" +
                "min-height: 20px;" +
                "}\n" +
                "a{color:" + linkColor + ";}\n" +
                "</style></head>" +
                "<body>" +
                text +
                "</body></html>", "text/html", "utf-8", null);
    }

    /**
     * Builds the same page as the four-argument overload, but at the fixed kFontSize.
     */
    public static void addWithColor(WebView webView, String text, int textColorRes)
    {
        String linkColor = colorToHex(webView.getResources(), R.color.html_link_color);
        String textColor = colorToHex(textColorRes);
        webView.loadDataWithBaseURL(null, "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" />\n" +
                "<style type=\"text/css\">" +
                "@font-face {" +
                "font-family: 'feast'; " +
                "src: url('file:///android_asset/" + TypefaceHelper.getTypeFacePath(webView.getContext(), TypefaceHelper.TypefaceName.tf_regular) + "') format('otf');\n" +
                "}\n" +
                "body, p, span, dvi {" +
                "font-family: 'feast'; " +
                "font-size:" + HtmlHelper.getFontSize(kFontSize) + "; " +
                "color: " + textColor + " !important;  " +
                "background-color: #00000000; " +
                "text-align: left; " +
                "}\n" +
                "div {" +
                "min-height: 20px;" +
                "}\n" +
                "a{" +
                "color:" + linkColor + ";" +
                "}\n" +
                "</style></head>" +
                "<body>" +
                text +
                "</body></html>", "text/html", "utf-8", null);
    }

    /**
     * Builds the link colour inline with the same last-six-digits rule as colorToHex, but without
     * its special case for 0. No text or background colour is set, so the WebView defaults apply.
     */
    public static void addRegulatFonts(WebView webView, String text)
    {
        String linkColor = "000000" + Integer.toHexString(webView.getResources().getColor(R.color.html_link_color));
        linkColor = "#" + linkColor.substring(linkColor.length() - 6);
        String html = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">\n" +
                "<style type=\"text/css\">" +
                "@font-face {" +
                "font-family: 'feast'; " +
                "src: url('file:///android_asset/" + TypefaceHelper.getTypeFacePath(webView.getContext(), TypefaceHelper.TypefaceName.tf_regular) + "') format('otf');\n" +
                "}\n" +
                "body, p {" +
                "font-family: 'feast'; " +
                "font-size:" + getFontSize(kFontSize) + "; " +
                "}\n" +
                "div {" +
                "min-height: 20px;" +
                "}\n" +
                "a{color:" + linkColor + ";}" + "</style></head><body>" + text + "</body></html>";
        Log.i("addRegulatFonts", html);
        webView.loadDataWithBaseURL(null, html, "text/html; charset=utf-8", "UTF-8", null);
    }

    /**
     * Returns the page instead of loading it. The font src is the TypefaceHelper path without the
     * asset prefix, so it resolves against whatever base URL the caller loads the page with.
     */
    public static String addRegulatFonts(Context context, String text)
    {
        String html = "<html>" +
                "\n" +
                "<head>" +
                "\n" +
                "<style type=\"text/css\">" +
                "\n" +
                "@font-face {\n" +
                "font-family: MyFont;\n" +
                "src: url(\"" + TypefaceHelper.getTypeFacePath(context, TypefaceHelper.TypefaceName.tf_regular) + "\")\n" +
                "}" +
                "\n";
        html += "body {" +
                "\n" +
                "font-family: MyFont;\n" +
                "font-size: medium;\n" +
                "text-align: justify;\n" +
                "}" +
                "\n" +
                "</style>" +
                "\n" +
                "</head>" +
                "\n" +
                "<body>" +
                "\n";
        html += text;
        html += "</body>\n</html>";
        return html;
    }
}

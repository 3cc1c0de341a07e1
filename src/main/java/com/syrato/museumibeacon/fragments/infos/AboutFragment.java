/*
 * Shows the museum's about page and sends its contact buttons and sub-pages to other screens.
 * onViewCreated builds the view from an entity that is already held, or else fetches one with
 * WSAbout, whose callback stores it and runs initView on the UI thread. Because the entity is a
 * field, it outlives the view, and a recreated view reuses it without a new request. onClick reads
 * a String tag from the link, email and call buttons and passes the entity to the getting-here and
 * overview pages. setLabelAfterEllipsis and getTextWidth shorten ellipsized text so that a
 * coloured label fits after it.
 */
package com.syrato.museumibeacon.fragments.infos;

import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.FragmentAboutBinding;
import com.syrato.museumibeacon.entities.AboutEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.utils.CustomTypeFaceSpan;
import com.syrato.museumibeacon.widgets.TypefaceHelper;
import com.syrato.museumibeacon.ws.WSAbout;

public class AboutFragment extends BaseFragment
        implements WSAbout.WSAboutResponse, View.OnClickListener {

    /**
     * Set in createContentView; initView does nothing while it is null.
     */
    private FragmentAboutBinding binding;

    /**
     * Null until aboutResponse runs; sub-pages opened before then receive null.
     */
    private AboutEntity entity;

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    public AboutFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setTitle(R.string.about);
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup containter, Bundle savedInstance) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_about,
                containter, false);
        // Registers this fragment as the layout's presenter alongside its role as click listener.
        binding.setPresenter(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        // A held entity is reused, so returning to this page does not repeat the request.
        if (entity != null && binding != null) {
            initView();
        } else {
            new WSAbout(getActivity(), this).async(getProgress());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_fb_btn:
                // instanceof is false for null, so a button without a String tag does nothing.
                if (v.getTag() != null && v.getTag() instanceof String) {
                    openIntent((String) v.getTag());
                }
                break;
            case R.id.about_email_btn:
                if (v.getTag() != null && v.getTag() instanceof String) {
                    sendEmail((String) v.getTag());
                }
                break;
            case R.id.about_inst_btn:
                if (v.getTag() != null && v.getTag() instanceof String) {
                    openIntent((String) v.getTag());
                }
                break;
            case R.id.about_tw_btn:
                if (v.getTag() != null && v.getTag() instanceof String) {
                    openIntent((String) v.getTag());
                }
                break;
            case R.id.about_call_btn:
                if (v.getTag() != null && v.getTag() instanceof String) {
                    openCall((String) v.getTag());
                }
                break;
            case R.id.get_there: {
                this.addPage(AboutGettingHereFragment.newInstance(entity));
            }
            break;
            // Three ids open the same overview page; the argument title is forwarded only when one
            // is set.
            case R.id.more:
            case R.id.overview:
            case R.id.overview_label: {
                AboutOverViewFragment fragment = AboutOverViewFragment.newInstance(entity);
                if (getArgTitle() != null)
                    fragment.setArgTitle(getArgTitle());
                addPage(fragment);
            }
            break;
        }
    }

    @Override
    public void aboutResponse(AboutEntity result) {
        // The entity is stored even when detached, so the next onViewCreated can use it without
        // fetching.
        this.entity = result;
        if (getActivity() != null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initView();
                }
            });
    }

    /**
     * Expects a non-null entity. A missing square photo falls back to header_bg cropped to fill,
     * and a missing name hides the name view.
     */
    private void initView() {
        if (binding != null) {
            binding.setAbout(entity);
            binding.notifyChange();
            if (entity.getPhoto_1() != null && entity.getPhoto_1().getSquare() != null) {
                binding.museumImage.setImageResource(entity.getPhoto_1().getSquare());
            } else {
                binding.museumImage.setImageResource(R.drawable.header_bg);
                binding.museumImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            if (entity.getMuseum_name() != null) {
                binding.museumName.setText(entity.getMuseum_name());
            } else {
                binding.museumName.setVisibility(View.GONE);
            }
        }
    }

    /**
     * lineCount is the number of visible lines, and its last line decides whether any text was
     * ellipsized. Example: if the kept text measures 300px and text plus "…" plus label measures
     * 340px, characters are dropped from the end one at a time, with trailing spaces trimmed,
     * until the width is no more than 300px.
     */
    private void setLabelAfterEllipsis(final TextView textView, final int id, int lineCount) {
        final Layout layout = textView.getLayout();
        if (layout.getEllipsisCount(lineCount - 1) == 0) {
            return;
        }
        int endLine;
        // Below Android M the end is the last line's end offset; from M onward it is the full
        // length minus that line's ellipsis count.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            endLine = textView.getLayout().getLineEnd(lineCount - 1);
        else
            endLine = textView.getText().length() - textView.getLayout().getEllipsisCount(lineCount - 1);
        String line = textView.getText().toString().substring(
                textView.getLayout().getLineStart(0),
                endLine);
        int initWidth = getTextWidth(line, textView.getTextSize());
        String label = "\u2026" + textView.getContext().getResources().getString(id);
        int width = getTextWidth(line + label, textView.getTextSize());
        while (width > initWidth) {
            line = line.substring(0, line.length() - 1).trim();
            width = getTextWidth(line + label, textView.getTextSize());
        }
        SpannableString textSpan = new SpannableString(line + label);
        // Both spans start one past the kept text, skipping the "…", so only the label gets the
        // colour and regular typeface.
        textSpan.setSpan(new ForegroundColorSpan(
                                ContextCompat.getColor(getActivity(), R.color.def_about_color)),
                line.length() + 1, textSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textSpan.setSpan(new CustomTypeFaceSpan(
                        TypefaceHelper.getTypeface(getActivity(), TypefaceHelper.TypefaceName.tf_regular)),
                line.length() + 1,
                textSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(textSpan);
    }

    private int getTextWidth(String text, float textSize) {
        Rect bounds = new Rect();
        // A new Paint carries only the text size, so widths are measured in the default typeface,
        // not the view's.
        Paint textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        return (int) Math.ceil(bounds.width());
    }
}

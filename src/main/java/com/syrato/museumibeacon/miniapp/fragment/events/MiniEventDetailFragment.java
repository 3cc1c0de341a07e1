/*
 * Shows the details of one event. When a full EventEntity is passed, the title, HTML description
 * and header image are filled in at once. Otherwise WSEvents fetches the details by the event-time
 * id, and the callback fills the same views on the UI thread. In both paths the web view is set up
 * first and the back button calls back().
 */
package com.syrato.museumibeacon.miniapp.fragment.events;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.MiniEventDetailFragmentBinding;
import com.syrato.museumibeacon.effect.PicassoCallback;
import com.syrato.museumibeacon.entities.EventEntity;
import com.syrato.museumibeacon.entities.EventTimeEntity;
import com.syrato.museumibeacon.entities.ResourceEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.utils.HtmlHelper;
import com.syrato.museumibeacon.ws.WSEvents;

/**
 * A simple {@link BaseFragment} subclass.
 * Use the {@link MiniEventDetailFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MiniEventDetailFragment extends BaseFragment implements WSEvents.WSEventDetailsResponse {

    private MiniEventDetailFragmentBinding binding;
    /**
     * Only its id is used, and only to fetch the event when none was passed.
     */
    private EventTimeEntity eventTime;
    private EventEntity event;


    public MiniEventDetailFragment() {

    }

    public static MiniEventDetailFragment newInstance(EventTimeEntity eventTimeEntity, EventEntity event) {

        Bundle args = new Bundle();
        args.putSerializable("eventTimeEntityKey", eventTimeEntity);
        // Either value can be null; createContentView decides from event whether a request is
        // needed.
        args.putSerializable("eventEntityKey", event);

        MiniEventDetailFragment fragment = new MiniEventDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle args = getArguments();
            eventTime = (EventTimeEntity) args.getSerializable("eventTimeEntityKey");
            event = (EventEntity) args.getSerializable("eventEntityKey");
        }

        showHeader = false;
        showRowTitle = false;
    }

    @Override
    public View createContentView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.mini_event_detail_fragment, container, false);
        binding.parallexContents.setImageViewToParallax(binding.headerImage);

        // The web view is configured before either branch loads a description into it.
        HtmlHelper.initVebView(binding.webView);

        if (event != null) {
            binding.title.setText(event.getName());
            HtmlHelper.addTeamColor(binding.webView, event.getDescription());
            // The header image is skipped when ResourceEntity.isEmpty reports no usable image.
            if (!ResourceEntity.isEmpty(event.getDefault_image()))
                binding.headerImage.setImageResource(event.getDefault_image(), new PicassoCallback(binding.parallexContents));

        } else {
            // Reached only when event is null, so eventTime must have been supplied in that case.
            new WSEvents(getActivity(), eventTime.getId(), this)
                    .async(getProgress());
        }
        binding.back.setOnClickListener(v -> back());
        return binding.getRoot();
    }

    @Override
    public void eventDetailsresponse(EventEntity _event) {
        // The field is set before posting, so the UI lambda and any later code see the fetched
        // event.
        this.event = _event;

        // View updates are posted to the UI thread because the response handler does not touch
        // views directly.
        runOnUiThread(() -> {
            binding.title.setText(event.getName());

            HtmlHelper.addTeamColor(binding.webView, _event.getDescription());

            if (!ResourceEntity.isEmpty(event.getDefault_image()))
                binding.headerImage.setImageResource(event.getDefault_image(), new PicassoCallback(binding.parallexContents));
        });
    }
}

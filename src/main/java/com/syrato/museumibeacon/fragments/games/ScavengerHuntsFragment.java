/*
 * Lists the scavenger hunts. createContentView attaches an empty adapter, onViewCreated starts a
 * WSScavengerHunts request, and scavengerHuntsListResponse hands the returned list to the adapter
 * on the UI thread. Each row shows the hunt's name, a date and state worked out from its current
 * date entry and the clock, and a background image. Tapping a row opens
 * ScavengerHuntIntroFragment. If the hunt has a password that differs from the one stored for it,
 * a password dialog appears first.
 */
package com.syrato.museumibeacon.fragments.games;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.FragmentScavengerHuntsListBinding;
import com.syrato.museumibeacon.databinding.ScavengerHuntRowBinding;
import com.syrato.museumibeacon.dialogs.ScavengerHuntPassword;
import com.syrato.museumibeacon.entities.ResourceEntity;
import com.syrato.museumibeacon.entities.ScavengerHuntsEntity;
import com.syrato.museumibeacon.fragments.explore.BaseExploreFrag;
import com.syrato.museumibeacon.utils.DateHelper;
import com.syrato.museumibeacon.utils.ScavengerHuntHelper;
import com.syrato.museumibeacon.ws.WSScavengerHunts;

import java.util.ArrayList;

public class ScavengerHuntsFragment extends BaseExploreFrag implements WSScavengerHunts.ScavengerHuntsListResponse {

    FragmentScavengerHuntsListBinding binding;
    /**
     * Assigned in createContentView. scavengerHuntsListResponse dereferences it, so it must exist
     * before the response arrives.
     */
    ScavengerHuntsAdapter adapter;

    public static ScavengerHuntsFragment newInstance() {
        return new ScavengerHuntsFragment();
    }

    public ScavengerHuntsFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.scavenger_hunt);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding=FragmentScavengerHuntsListBinding.inflate(inflater,container,false);

        binding.list.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.list.setAdapter(adapter=new ScavengerHuntsAdapter());

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new request starts on every onViewCreated. This fragment is the callback that receives
        // the list.
        WSScavengerHunts ws=new WSScavengerHunts(getActivity(),this);
        ws.async(getProgress());
    }

    class ScavengerHuntsAdapter extends RecyclerView.Adapter<ScavengerHuntsAdapter.ViewHolder> {

        /**
         * Null until the first refresh, and getItemCount reports 0 while it is null.
         */
        private ArrayList<ScavengerHuntsEntity> tab;

        /**
         * Keeps the passed list reference itself and redraws every row. A null list empties the
         * view.
         */
        public void refresh(ArrayList<ScavengerHuntsEntity> tab) {
            this.tab=tab;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return tab!=null?tab.size():0;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ViewHolder(ScavengerHuntRowBinding.inflate(LayoutInflater.from(viewGroup.getContext()),viewGroup,false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
            viewHolder.bind(tab.get(i));
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private ScavengerHuntRowBinding binding;


            ViewHolder(ScavengerHuntRowBinding binding) {
                super(binding.getRoot());
                this.binding=binding;

                // One listener per holder. It reads the hunt from the root view's tag, which bind
                // sets, so a recycled row always acts on the hunt it currently shows. Without a
                // tag, a tap does nothing.
                binding.getRoot().setOnClickListener(v->{
                    if ((v.getTag()!=null)&&(v.getTag() instanceof ScavengerHuntsEntity)) {
                        final ScavengerHuntsEntity to_view= (ScavengerHuntsEntity) v.getTag();

                        // A null or empty password opens the hunt directly.
                        if ((to_view.getPassword()!=null)&&(to_view.getPassword().length()>0)) {
                            // The password saved earlier for this hunt id. An exact contentEquals
                            // match skips the dialog.
                            String current_pass=ScavengerHuntHelper.getPassword(to_view.getId());

                            if ((current_pass!=null)&&(to_view.getPassword().contentEquals(current_pass))) {
                                addPage(ScavengerHuntIntroFragment.newInstance(to_view));
                                return;
                            }

                            // Only a valid entry saves the password and opens the hunt, so later
                            // taps skip the dialog. An invalid entry does nothing.
                            ScavengerHuntPassword pass=new ScavengerHuntPassword(getActivity(), to_view.getPassword(), (valid, password) -> {
                                if (valid) {
                                    ScavengerHuntHelper.setPassword(to_view.getId(),password);
                                    addPage(ScavengerHuntIntroFragment.newInstance(to_view));
                                }
                            });
                            pass.show();

                        } else {
                            addPage(ScavengerHuntIntroFragment.newInstance(to_view));
                        }

                    }
                });
            }

            void bind(ScavengerHuntsEntity hunt) {
                binding.title.setText(hunt.getName());

                // With no current date entry, the date and state texts are cleared so they do not
                // keep whatever an earlier bind wrote on this recycled row.
                final ScavengerHuntsEntity.DateEntity date=hunt.getCurrentDate();

                if (date!=null) {
                    // Compares the dates with System.currentTimeMillis, so they are epoch
                    // milliseconds. For example, with start 1000, end 5000 and now 3000, the first
                    // test fails and the second holds, which gives the active branch.
                    if (date.getStart_date()>System.currentTimeMillis()) {
                        binding.date.setText(String.format("%s %s", getString(R.string.starts_dot),DateHelper.getDateTimeFormat(date.getStart_date())));
                        binding.state.setText(R.string.upcoming);
                    } else if (date.getEnd_date()>System.currentTimeMillis()) {
                        // Milliseconds left until the end. Only the default status case uses it.
                        long diff=date.getEnd_date()-System.currentTimeMillis();
                        binding.date.setText(String.format("%s %s",getString(R.string.ends_dot),DateHelper.getDateTimeFormat(date.getEnd_date())));
                        // Under "not_started", the row still reads in progress when the local
                        // helper records the hunt as started. Any unlisted status shows the
                        // remaining time instead.
                        switch (hunt.getStatus()) {
                            case "not_started":
                                if (ScavengerHuntHelper.isHuntStarted(hunt.getId())) {
                                    binding.state.setText(R.string.active_in_progress);
                                } else {
                                    binding.state.setText(R.string.active_not_started);
                                }
                                break;
                            case "in_progress":
                                binding.state.setText(R.string.active_in_progress);
                                break;
                            case "completed":
                                binding.state.setText(R.string.active_completed);
                                break;
                            default:
                                binding.state.setText(ScavengerHuntHelper.diffMsToText(diff,getString(R.string.end)));
                                break;
                        }

                    } else {
                        // Reached once the end date is not in the future, including a row whose
                        // end date equals the current time.
                        binding.state.setText(R.string.finished);
                        binding.date.setText(String.format("%s %s",getString(R.string.finished_dot),  DateHelper.getDateTimeFormat(date.getEnd_date())));
                    }
                } else {
                    binding.date.setText("");
                    binding.state.setText("");
                }

                binding.description.setText(hunt.getImage_text());
                // Both branches set the image and the filter visibility, so a recycled row never
                // keeps the previous hunt's background.
                if (!ResourceEntity.isEmpty(hunt.getImage())) {
                    binding.bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    binding.bgImage.setImageResource(hunt.getImage());
                    binding.bgImageFilter.setVisibility(View.VISIBLE);
                } else {
                    binding.bgImage.setImageResource(R.drawable.transparent);
                    binding.bgImageFilter.setVisibility(View.GONE);
                }
                // Set last, so the click listener sees the hunt that was just bound.
                binding.getRoot().setTag(hunt);
            }
        }
    }

    @Override
    public void scavengerHuntsListResponse(ArrayList<ScavengerHuntsEntity> result) {
        // A response arriving after the fragment has detached is dropped. Otherwise the list is
        // posted to the UI thread, because adapter updates must run on the main thread.
        if (getActivity()!=null) {
            getActivity().runOnUiThread(()->{
                adapter.refresh(result);
            });
        }
    }
}

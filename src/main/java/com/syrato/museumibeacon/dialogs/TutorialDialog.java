/*
 * Shows a list of tutorial pages in a horizontally scrolling RecyclerView inside a DialogFragment.
 * The page list reaches the fragment through its arguments, wrapped in a Serializable holder by
 * the factory method, and is read back in onCreate before onCreateView builds the list and page
 * counter. A post-layout listener scales and shifts each child by its distance from the centre. A
 * scroll listener keeps the counter on the centre item and snaps that item back to the centre once
 * scrolling stops.
 */
package com.syrato.museumibeacon.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.DialogTutorialBinding;
import com.syrato.museumibeacon.databinding.DialogTutorialCellBinding;
import com.syrato.museumibeacon.entities.TutorialEntity;
import com.syrato.museumibeacon.widgets.listofbookmarks.ListOfBookmarksItemTransformation;
import com.syrato.museumibeacon.widgets.listofbookmarks.ListOfBookmarksLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;

public class TutorialDialog extends DialogFragment {

    private DialogTutorialBinding binding;
    /**
     * Filled in onCreate from the arguments; onCreateView reads its size, so the dialog has to be
     * built through create with a list.
     */
    private ArrayList<TutorialEntity> tab;

    /**
     * Wraps the list in TutorialInfo so it can be stored in the arguments Bundle, which the
     * framework keeps when it recreates the fragment.
     */
    public static TutorialDialog create(ArrayList<TutorialEntity> tutorial) {
        TutorialDialog dialogFragment = new TutorialDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("tutorial",new TutorialInfo(tutorial));
        dialogFragment.setArguments(bundle);
        return  dialogFragment;
    }

    @Nullable
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The title bar is removed and the window background is made transparent, so only the
        // themed content layout is visible.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
        }
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate so the style is in place before onCreateDialog builds the dialog.
        setStyle(STYLE_NO_TITLE, R.style.Theme_BlurredPopUp);

        if (getArguments() != null) {
            if (getArguments().containsKey("tutorial")) {
                tab = ((TutorialInfo) getArguments().getSerializable("tutorial")).tab;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogTutorialBinding.inflate(inflater);

        ListOfBookmarksLayoutManager it = new ListOfBookmarksLayoutManager(RecyclerView.HORIZONTAL, false);
        it.setPostLayoutListener(new MyPostLayoutListener());
        // At most two items are laid out as visible around the centre one.
        it.setMaxVisibleItems(2);
        binding.list.setLayoutManager(it);
        binding.list.setAdapter(new TutorialAdapter(tab));
        binding.list.setHasFixedSize(true);
        binding.list.addOnScrollListener(new CentredScrollListener());

        binding.counter.setColors(0xffa0a0a0, ContextCompat.getColor(getActivity(), R.color.main_color));
        // The counter starts at position 0 out of the number of pages; CentredScrollListener moves
        // it as the user scrolls.
        binding.counter.setPosAndCount(0,tab.size());

        binding.close.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }




    /**
     * Static because it uses only its arguments; the layout manager calls it for each child with
     * partProcessing as the child's signed offset from the centre.
     */
    public static class MyPostLayoutListener implements ListOfBookmarksLayoutManager.PostLayoutListener {
        @Override
        public ListOfBookmarksItemTransformation transformChild(View child, float partProcessing, int offsetCenter) {
            // вычисление коэффициент
            double progress = (-StrictMath.atan((double) Math.abs(partProcessing) + 1.0) * 2.0 / StrictMath.PI + 1.0) * 2.0;
            // progress is 1 at the centre and falls toward 0 as the offset grows, so scaleXY runs
            // from 1 down toward 0.5; for partProcessing 0, atan(1) is pi/4, progress is (-0.5 +
            // 1) * 2 = 1 and scaleXY is 1, while for partProcessing 1, atan(2) is about 1.107,
            // progress is about 0.59 and scaleXY about 0.795.
            float scaleXY = ((float) progress - 1.f) * 0.5f + 1.f;

            float translationY = 0f;
            float translationX = 0f;
            // offsetCenter is compared with the RecyclerView orientation constants; in a
            // horizontal list the child moves by half its width per unit of offset.
            if (RecyclerView.VERTICAL == offsetCenter) {
                translationY = partProcessing * child.getMeasuredHeight();
            } else {
                translationX = partProcessing * child.getMeasuredWidth() / 2;
            }
            // The same scaleXY is passed for both scales and again as the last argument, so side
            // items shrink evenly.
            return new ListOfBookmarksItemTransformation(scaleXY, scaleXY, translationX, translationY, 0f, scaleXY);
        }
    }

    /**
     * Inner rather than static because it updates the dialog's counter binding.
     */
    public class CentredScrollListener extends RecyclerView.OnScrollListener {
        /**
         * True after an automatic snap or before any user scroll; a drag or settle clears it so
         * that the next state change updates the counter and, on idle, snaps.
         */
        private boolean mAutoSet = true;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int nextState) {
            super.onScrollStateChanged(recyclerView, nextState);
            final RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            if (!(lm instanceof ListOfBookmarksLayoutManager)) {
                mAutoSet = true;
                return;
            }
            final ListOfBookmarksLayoutManager it = (ListOfBookmarksLayoutManager) lm;
            // The counter is updated before the flag is cleared further down, so the first
            // DRAGGING event after a snap does not move it.
            if (!mAutoSet) {
                binding.counter.setPosition(it.getCenterItemPosition());
                if (nextState == RecyclerView.SCROLL_STATE_IDLE) {
                    // On idle the list is scrolled by the offset the layout manager reports for
                    // the centre view, along its orientation, to bring that item back to the
                    // middle.
                    final int offsetDisCenterView = it.getOffsetCenterView();
                    if (it.getOrientation() == RecyclerView.HORIZONTAL) {
                        recyclerView.smoothScrollBy(offsetDisCenterView, 0);
                    } else {
                        recyclerView.smoothScrollBy(0, offsetDisCenterView);
                    }
                    // Marks the snap as done; the scroll it starts will clear the flag again when
                    // it reports SETTLING.
                    mAutoSet = true;
                }
            }

            // Any user drag or fling re-arms the counter update and snap for the next state
            // change.
            if (RecyclerView.SCROLL_STATE_DRAGGING == nextState || RecyclerView.SCROLL_STATE_SETTLING == nextState) {
                mAutoSet = false;
            }
        }
    }

    class TutorialAdapter extends RecyclerView.Adapter<TutorialAdapter.TutorialHolder> {
        /**
         * Shadows the dialog's tab field and holds the same list that is passed in.
         */
        ArrayList<TutorialEntity> tab;

        public TutorialAdapter(ArrayList<TutorialEntity> tab) {
            this.tab = tab;
        }

        @Override
        public int getItemCount() {
            // A null list gives an empty adapter instead of an exception.
            return tab != null ? tab.size() : 0;
        }

        @NonNull
        @Override
        public TutorialHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            DialogTutorialCellBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.dialog_tutorial_cell, parent, false);
            return new TutorialHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull TutorialHolder holder, int position) {
            // Each cell gets its own position and the total count for its own progress indicator.
            holder.bind(tab.get(position),position,tab.size());
        }

        class TutorialHolder extends RecyclerView.ViewHolder {
            DialogTutorialCellBinding binding;

            private TutorialHolder(DialogTutorialCellBinding itemView) {
                super(itemView.getRoot());
                this.binding = itemView;
            }


            void bind(TutorialEntity tutorialEntity, int pos, int count) {
                // getScreen_shot is passed to setImageResource, so it must be a drawable resource
                // id.
                binding.image.setImageResource(tutorialEntity.getScreen_shot());
                binding.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                binding.text.setText(tutorialEntity.getText());
                binding.progress.setPosAndCount(pos,count);

            }
        }

    }

    /**
     * Holder that lets the list be stored with putSerializable; it stores only the reference to
     * the list.
     */
    private static class TutorialInfo implements Serializable {
        ArrayList<TutorialEntity> tab;

        public TutorialInfo(ArrayList<TutorialEntity> tab) {
            this.tab = tab;
        }
    }

}

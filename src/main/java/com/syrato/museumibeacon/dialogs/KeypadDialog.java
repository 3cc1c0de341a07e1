/*
 * Shows a searchable list of items in a borderless, transparent dialog and hands the tapped item
 * to a KeypadItemListener. Typing in the search field, or pressing the keyboard's search action,
 * runs search. That queries ItemDetailEntity.readItemInfo with a substring filter on item_id and
 * swaps the rows into ItemsAdapter. Tapping a row calls show, which forwards the item and
 * dismisses. onCreateView must run before any search, because search uses the adapter it creates.
 */
package com.syrato.museumibeacon.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.DialogKeypadBinding;
import com.syrato.museumibeacon.databinding.MiniSectionOnMapRowBinding;
import com.syrato.museumibeacon.entities.ItemDetailEntity;
import com.syrato.museumibeacon.entities.ItemInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class KeypadDialog  extends DialogFragment {

    /**
     * The listener may be null; then rows still appear but taps do nothing.
     */
    public KeypadDialog(KeypadItemListener listener){
        this.listener = listener;
    }

    /**
     * The no-argument form leaves the listener null.
     */
    public KeypadDialog(){
        this(null);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Removes the title bar and makes the window background transparent, so only the layout's
        // own drawing shows; the window check covers a dialog without a window.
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
        // The blurred pop-up theme is set here because the dialog is built after onCreate, so the
        // style is already in place when onCreateDialog runs.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_BlurredPopUp);
    }

    /**
     * Receives the item the user tapped in the result list.
     */
    public interface KeypadItemListener{
        public void keypadItemListener(ItemInfoEntity item);
    }
    private KeypadItemListener listener;
    private DialogKeypadBinding binding;

    private ItemsAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogKeypadBinding.inflate(inflater);

        binding.list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is kept in mAdapter so search can refresh it; it starts with an empty list.
        binding.list.setAdapter(mAdapter = new ItemsAdapter());

        binding.close.setOnClickListener((v) -> dismiss());

        // The keyboard search key reruns the query on the current text and consumes the event; any
        // other action is left to the default handling.
        binding.search.setOnEditorActionListener((v, actionId, event) -> {

            if(actionId == EditorInfo.IME_ACTION_SEARCH){
               search(binding.search.getText().toString());
                return true;
            }
            return false;
        });

        binding.search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-queries, so the list follows the text as it is typed, and clearing
                // the field empties the list.
                search(s.toString());
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    /**
     * Empty or null text clears the list without a query. Otherwise the text becomes a substring
     * match: typing 12 gives item_id like '%12%', and the rows read back replace the adapter's
     * contents.
     */
    void search(String search){
        if(TextUtils.isEmpty(search)){
            mAdapter.refresh(null);
        }else{
            // quotes are doubled so the text stays inside the SQL literal
            String where = "item_id like '%" + search.replace("'", "''") + "%'";
            mAdapter.refresh(ItemDetailEntity.readItemInfo(where));
        }
    }

    /**
     * Only with a listener does a tap forward the item and close the dialog; without one the
     * dialog stays open.
     */
    void show(ItemInfoEntity item){
        if(listener != null){
            listener.keypadItemListener(item);
            dismiss();
        }
    }

    /**
     * Holds the current result rows. refresh replaces the whole list and redraws it, treating null
     * as an empty list.
     */
    class ItemsAdapter extends RecyclerView.Adapter<ItemsAdapter.ItemsHolder>{

        private List<ItemInfoEntity> tab = new ArrayList<>();

        public void refresh(List<ItemInfoEntity> list){
            tab = list == null ? new ArrayList<>() : list;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return tab.size();
        }

        @Override
        public ItemsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemsHolder(MiniSectionOnMapRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(ItemsHolder holder, int position) { holder.bind(tab.get(position)); }

        class ItemsHolder extends RecyclerView.ViewHolder{

            MiniSectionOnMapRowBinding binding;
            public ItemsHolder(MiniSectionOnMapRowBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

            void bind(ItemInfoEntity item){
                // The shared row layout's lp and infoLabel views are hidden, so each row shows
                // just an image and a name.
                binding.lp.setVisibility(View.GONE);
                binding.infoLabel.setVisibility(View.GONE);

                binding.image.setImageResource(item.getImage().getSquare());
                binding.titleLabel.setText(item.getName());

                // The click listener is set again on each bind, so a recycled row reports the item
                // now bound to it.
                binding.getRoot().setOnClickListener((v) -> show(item));
            }
        }
    }
}

/*
 * Shows a section's map image in a borderless, transparent dialog, optionally marked with one
 * point at the given map coordinates. The constructor stores the section and coordinates both in
 * fields and in the arguments bundle. onCreate reloads the fields from the arguments, and
 * onCreateView then sets the image and the point. The same map therefore appears whether the
 * dialog was built directly or restored.
 */
package com.syrato.museumibeacon.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.DialogMapBinding;
import com.syrato.museumibeacon.entities.SiteSectionEntity;

public class MapDialog extends DialogFragment {

    /**
     * section may be null, in which case no map image is set.
     */
    public MapDialog(SiteSectionEntity section, int map_x, int map_y){
        this.section = section;
        this.map_x = map_x;
        this.map_y = map_y;
        // Kept in the arguments too, which the framework hands back to a recreated dialog.
        Bundle args = new Bundle();
        args.putSerializable("section", section);
        args.putInt("map_x", map_x);
        args.putInt("map_y", map_y);
        setArguments(args);
    }

    /**
     * For the framework, which recreates a shown dialog after a rotation and gives it back its
     * arguments, so the restored dialog shows the same map.
     */
    public MapDialog(){
        this(null, 0, 0);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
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
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_BlurredPopUp);
        // Overwrites the constructor's fields with the arguments, so a restored dialog matches the
        // one it replaces. The arguments are present because every constructor sets them.
        section = (SiteSectionEntity) getArguments().getSerializable("section");
        map_x = getArguments().getInt("map_x");
        map_y = getArguments().getInt("map_y");
    }

    private SiteSectionEntity section;
    private int map_x, map_y;

    private DialogMapBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogMapBinding.inflate(inflater);

        binding.baseFragmentBack.setOnClickListener((v) -> dismiss());

        if (section != null)
            binding.map.setImageResource(section.getMap_image());
        // A point is drawn only when the coordinates sum above zero. The no-argument form, at 0,0,
        // shows the bare map, while a point at 0,5 is still drawn.
        if (map_x + map_y > 0) {
            binding.map.addPoint(0, map_x, map_y, "1");
        }

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}

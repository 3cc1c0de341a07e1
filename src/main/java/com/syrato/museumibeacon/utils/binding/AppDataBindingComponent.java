package com.syrato.museumibeacon.utils.binding;

import androidx.databinding.DataBindingComponent;

/**
 * The binding component MuseumApp sets as DataBindingUtil's default, so every binding inflated
 * without an explicit component reaches the app's adapters.
 */
public class AppDataBindingComponent implements DataBindingComponent {

    private final ImageAdapter imageAdapter = new ImageAdapter();

    private final TextViewAdapter textViewAdapter = new TextViewAdapter();

    @Override
    public ImageAdapter getImageAdapter() {
        return imageAdapter;
    }

    @Override
    public TextViewAdapter getTextViewAdapter() {
        return textViewAdapter;
    }
}

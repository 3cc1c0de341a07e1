/*
 * Exposes the WebView and TypefacedButton of the fragment_personality_test_intro layout as public
 * final fields. Instances are built by the inflate overloads, which create a new tree, or by bind
 * for an existing view. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated variants, which call ViewDataBinding
 * and cast the result.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;

public abstract class FragmentPersonalityTestIntroBinding extends ViewDataBinding {

    public final android.webkit.WebView description;
    public final com.syrato.museumibeacon.widgets.TypefacedButton takeATest;

    /**
     * This constructor will be used by the generated code.
     *
     * @param _bindingComponent The binding components that is passed into this binding class.
     *                          Currently, it is used to pass in DataBindingComponent to the binding
     *                          adapters.
     */
    protected FragmentPersonalityTestIntroBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.webkit.WebView description, com.syrato.museumibeacon.widgets.TypefacedButton takeATest
        ) {
        // Both views are stored after the superclass has taken the root, and they cannot be
        // reassigned later.
        super(_bindingComponent, _root, _localFieldCount);
        this.description = description;
        this.takeATest = takeATest;
    }

    public static FragmentPersonalityTestIntroBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static FragmentPersonalityTestIntroBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // When attachToRoot is true the new tree is added to root, yet the binding, not root, is
        // returned.
        return (FragmentPersonalityTestIntroBinding)ViewDataBinding.<FragmentPersonalityTestIntroBinding>inflateInternal(inflater, R.layout.fragment_personality_test_intro, root, attachToRoot, component);
    }


    public static FragmentPersonalityTestIntroBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static FragmentPersonalityTestIntroBinding inflate(LayoutInflater inflater, Object component) {
        // Passes no parent, so the caller attaches the returned root view, and its XML layout
        // attributes are not applied.
        return (FragmentPersonalityTestIntroBinding)ViewDataBinding.<FragmentPersonalityTestIntroBinding>inflateInternal(inflater, R.layout.fragment_personality_test_intro, null, false, component);
    }


    public static FragmentPersonalityTestIntroBinding bind(View view) {
        // Wraps a view already inflated from fragment_personality_test_intro, using the default
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static FragmentPersonalityTestIntroBinding bind(View view, Object component) {
        return (FragmentPersonalityTestIntroBinding)bind(component, view, R.layout.fragment_personality_test_intro);
    }
}

/*
 * Exposes the views of the fragment_personality_test_question layout as typed final fields. It
 * also offers static entry points that either inflate that layout or wrap a view already inflated
 * from it. Every inflate and bind overload ends in a ViewDataBinding helper with the same layout
 * id. The concrete subclass that receives the constructor call supplies the views it located.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.TypefacedButton;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public abstract class FragmentPersonalityTestQuestionBinding extends ViewDataBinding {
    /**
     * Set once in the constructor and final, so a rebind never swaps it for a different view
     * instance.
     */
    @NonNull
    public final TypefacedButton chooseThisAnswer;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final TypefacedTextView question;

    /**
     * _localFieldCount goes straight to ViewDataBinding, which uses it for observable-field
     * tracking; the three views arrive already located, in field order rather than layout order.
     */
    protected FragmentPersonalityTestQuestionBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TypefacedButton chooseThisAnswer, RecyclerView list,
        TypefacedTextView question) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chooseThisAnswer = chooseThisAnswer;
        this.list = list;
        this.question = question;
    }

    /**
     * With attachToRoot true the inflated view is added to root; with false, root only lends
     * layout parameters.
     */
    @NonNull
    public static FragmentPersonalityTestQuestionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component is handed to inflateInternal unchanged; the non-deprecated overloads route
     * here with the default component.
     */
    @NonNull
    @Deprecated
    public static FragmentPersonalityTestQuestionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentPersonalityTestQuestionBinding>inflateInternal(inflater, R.layout.fragment_personality_test_question, root, attachToRoot, component);
    }

    /**
     * No parent is given, so the inflated view gets no layout parameters from a container and
     * stays detached until the caller adds it.
     */
    @NonNull
    public static FragmentPersonalityTestQuestionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPersonalityTestQuestionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentPersonalityTestQuestionBinding>inflateInternal(inflater, R.layout.fragment_personality_test_question, null, false, component);
    }

    /**
     * Wraps a view already inflated from fragment_personality_test_question instead of inflating a
     * new one.
     */
    public static FragmentPersonalityTestQuestionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPersonalityTestQuestionBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The shared bind helper returns the base ViewDataBinding, hence the cast to this type.
        return (FragmentPersonalityTestQuestionBinding)bind(component, view, R.layout.fragment_personality_test_question);
    }
}

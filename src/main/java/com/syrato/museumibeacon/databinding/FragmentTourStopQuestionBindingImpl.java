/*
 * Concrete binding for the question layout. It gathers its seven views that have ids in one pass
 * over the tree and passes them to the parent fields. With no variables or observed fields, the
 * dirty flag is the only state. Construction sets it and schedules a pass, executeBindings clears
 * it, and hasPendingBindings reads it, all under the instance lock.
 */
package com.syrato.museumibeacon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrato.museumibeacon.R;

public class FragmentTourStopQuestionBindingImpl extends FragmentTourStopQuestionBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is reserved for the root, so these ids fill slots 1 to 7 of the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.question_content, 1);
        sViewsWithIds.put(R.id.item_tour_question_text, 2);
        sViewsWithIds.put(R.id.solve_problem, 3);
        sViewsWithIds.put(R.id.answers_content, 4);
        sViewsWithIds.put(R.id.see_again, 5);
        sViewsWithIds.put(R.id.answers_list, 6);
        sViewsWithIds.put(R.id.next_step, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentTourStopQuestionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the root plus the seven mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentTourStopQuestionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments come by slot, not by order; for example, solveProblem, the last argument,
        // receives bindings[3] because solve_problem was put at slot 3.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.webkit.WebView) bindings[2]
            , (com.syrato.museumibeacon.widgets.TypefacedButton) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (com.syrato.museumibeacon.widgets.TypefacedButton) bindings[5]
            , (com.syrato.museumibeacon.widgets.TypefacedButton) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared so that setRootTag can store this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit marks the one thing that can be stale, the whole layout.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flag is cleared; no view is updated.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

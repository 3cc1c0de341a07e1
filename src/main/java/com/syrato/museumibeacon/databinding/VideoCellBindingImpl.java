/*
 * Shows one AppVideoEntity in the video_cell views. sViewsWithIds is null because none of the
 * three views has an id, so mapBindings places them by tag: root layout, ResImageView and text
 * view in slots 0 to 2. setVideo sets dirty bit 0x1 and invalidateAll sets bit 0x2. Either bit
 * makes executeBindings read the video's image and name and push both to the views in one pass.
 */
package com.syrato.museumibeacon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;

/**
 * Binds the video's picture through the component's ImageAdapter and its name as text.
 */
public class VideoCellBindingImpl extends VideoCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.syrato.museumibeacon.widgets.ResImageView mboundView1;
    @NonNull
    private final com.syrato.museumibeacon.widgets.TypefacedTextView mboundView2;

    public VideoCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private VideoCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        // Throws while the binding is being built if no binding component was given, instead of
        // failing on the first pass that calls getImageAdapter.
        ensureBindingComponentIsNotNull(com.syrato.museumibeacon.utils.binding.ImageAdapter.class);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.syrato.museumibeacon.widgets.ResImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full refresh and is kept apart from setVideo's bit 0x1;
                // both fall inside the 0x3 mask that executeBindings checks.
                mDirtyFlags = 0x2L;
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
        // 20 is the variable id of video, the same id setVideo passes to notifyPropertyChanged;
        // any other id returns false.
        if (20 == variableId) {
            setVideo((com.syrato.museumibeacon.entities.AppVideoEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVideo(@Nullable com.syrato.museumibeacon.entities.AppVideoEntity Video) {
        this.mVideo = Video;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers hear of the change before the rebind is requested. Several setVideo calls made
        // before the pass runs are served by one pass reading the latest mVideo.
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Because the flags are copied and cleared under the lock, a setVideo during the pass
            // sets a fresh bit and gets its own pass instead of being lost.
            mDirtyFlags = 0;
        }
        com.syrato.museumibeacon.entities.AppVideoEntity video = mVideo;
        com.syrato.museumibeacon.entities.ResourceEntity videoImage = null;
        java.lang.String videoName = null;

        // 0x3 covers both bits: after setVideo the flags are 0x1, after invalidateAll 0x2, and
        // either passes this test.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null video leaves both values null but still runs the update below, so the
                // views are cleared rather than keeping the previous video.
                if (video != null) {
                    // read video.image
                    videoImage = video.getImage();
                    // read video.name
                    videoName = video.getName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.mBindingComponent.getImageAdapter().setUrl(this.mboundView1, videoImage, (android.graphics.drawable.Drawable) null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, videoName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): video
        flag 1 (0x2L): null
    flag mapping end*/
}

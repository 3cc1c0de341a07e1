/*
 * Renders a TourEntity and a label into the tours_item_cell views. Each setter stores its value,
 * ORs a bit into mDirtyFlags (0x1 for the tour, 0x2 for the label), notifies listeners and
 * requests a rebind. executeBindings takes a copy of the flags and clears them under the lock,
 * then reads the tour's fields once. It writes only the views whose inputs are dirty. Bit 0x4, set
 * by invalidateAll, also applies fixed settings through the binding component's text-view and
 * image adapters.
 */
package com.syrato.museumibeacon.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.utils.binding.ImageAdapter;

public class ToursItemCellBindingImpl extends ToursItemCellBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, mapBindings fills every slot from the layout tags on the views, seven in
        // all.
        sViewsWithIds = null;
    }

    public ToursItemCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots: 0 root, 1 image, 2 title, 3 guide label, 4 item panel, 5 counter, 6 item label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ToursItemCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[3]
            , (com.syrato.museumibeacon.widgets.ResImageView) bindings[1]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[5]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (com.syrato.museumibeacon.widgets.TypefacedTextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Fails at construction when no binding component was supplied, because executeBindings
        // calls mBindingComponent for ImageAdapter and the text-view adapter.
        ensureBindingComponentIsNotNull(ImageAdapter.class);
        this.guideLabel.setTag(null);
        this.image.setTag(null);
        this.itemCounter.setTag(null);
        this.itemLabel.setTag(null);
        this.itemPanel.setTag(null);
        this.titleLabel.setTag(null);
        this.tourItemCell.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x4 is set, yet it passes the 0x5, 0x4 and 0x6 tests in executeBindings
                // (0x4 & 0x5 = 0x4, 0x4 & 0x6 = 0x4). That means a full invalidate refreshes every
                // view, tour fields and label included.
                mDirtyFlags = 0x4L;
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

    // variable ids: 19 is tour, 6 is itemlabel
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than 19 or 6, so callers can tell the variable does not
        // belong to this layout.
        boolean variableSet = true;
        if (19 == variableId) {
            // The cast throws ClassCastException if an object of the wrong type arrives under id
            // 19.
            setTour((com.syrato.museumibeacon.entities.TourEntity) variable);
        }
        else if (6 == variableId) {
            setItemlabel((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTour(@Nullable com.syrato.museumibeacon.entities.TourEntity Tour) {
        this.mTour = Tour;
        synchronized(this) {
            // ORing keeps other pending bits: setting the label (0x2) and then the tour gives 0x3,
            // so one pass updates both.
            mDirtyFlags |= 0x1L;
        }
        // Uses id 19, the same id setVariable checks, so observers of this binding hear of the
        // change.
        notifyPropertyChanged(19);
        // Defers view updates to the next binding pass instead of touching the views here.
        super.requestRebind();
    }
    @Override
    public void setItemlabel(@Nullable java.lang.String Itemlabel) {
        this.mItemlabel = Itemlabel;
        synchronized(this) {
            // Only the label bit is set, so the next pass rewrites itemLabel and leaves the
            // tour-derived views alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The copy is taken and cleared in one locked step. A setter that runs during this pass
        // then sets its bit for the next pass instead of losing it.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the fields into locals so that every view in this pass sees the same tour and
        // label.
        com.syrato.museumibeacon.entities.TourEntity tour = mTour;
        java.lang.String itemlabel = mItemlabel;
        // These defaults are used when tour is null: not self-guided, count 0, no name and no
        // image.
        boolean tourSelf_guides = false;
        com.syrato.museumibeacon.entities.ResourceEntity tourImage = null;
        int tourTour_itemsCount = 0;
        java.lang.String tourGuidesAndroidStringTourOptionsSelfOrGuided = null;
        boolean integerConvertIntTourTour_items_countGt0 = false;
        java.lang.String tourName = null;
        boolean tourTour_items_countGt0AndTourSelf_guides = false;
        int itemPanelVisibility = 0;
        java.lang.String integerConvertIntTourTour_items_countItemCounterAndroidStringItemCountStringSymbolIntegertourTour_items_count = null;

        // 0x5 matches a tour change (0x1) or a full invalidate (0x4).
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null tour the defaults stay: the guide label shows the guided string, the
                // counter shows "0", the panel is GONE and the title gets null.
                if (tour != null) {
                    // read tour.self_guides
                    tourSelf_guides = tour.isSelf_guides();
                    // read tour.tour_items_count
                    tourTour_itemsCount = tour.getTour_items_count();
                    // read tour.name
                    tourName = tour.getName();
                    // read tour.image
                    tourImage = tour.getImage();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(tourSelf_guides) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(tourTour_itemsCount > 0) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

                // read tour.self_guides ? @string/self_guided : @string/guided
                tourGuidesAndroidStringTourOptionsSelfOrGuided = ((tourSelf_guides) ? (guideLabel.getResources().getString(R.string.self_guided)) : (guideLabel.getResources().getString(R.string.guided)));

                // read tour.tour_items_count > 0
                integerConvertIntTourTour_items_countGt0 = (tourTour_itemsCount) > (0);
                // read String.valueOf(tour.tour_items_count)
                integerConvertIntTourTour_items_countItemCounterAndroidStringItemCountStringSymbolIntegertourTour_items_count = java.lang.String.valueOf(tourTour_itemsCount);
                // read tour.tour_items_count > 0 && tour.self_guides
                tourTour_items_countGt0AndTourSelf_guides = integerConvertIntTourTour_items_countGt0 && tourSelf_guides;

                if ((dirtyFlags & 0x5L) != 0) {
                    if(tourTour_items_countGt0AndTourSelf_guides) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                // read tour.tour_items_count > 0 && tour.self_guides ? View.VISIBLE : View.GONE
                itemPanelVisibility = ((tourTour_items_countGt0AndTourSelf_guides) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Writes every tour-derived view together, because any of them may depend on the changed
        // tour.
        if ((dirtyFlags & 0x5L) != 0) {

                // Shows R.string.self_guided when tour.isSelf_guides() is true and R.string.guided
                // otherwise, both resolved through the label's resources.
                TextViewBindingAdapter.setText(this.guideLabel, tourGuidesAndroidStringTourOptionsSelfOrGuided);
            // Passes the tour's ResourceEntity to ImageAdapter.setUrl with no placeholder
            // drawable.
            mBindingComponent.getImageAdapter().setUrl(this.image, tourImage, (Drawable) null);
                // Shows the count as plain decimal text: 12 becomes "12".
                TextViewBindingAdapter.setText(this.itemCounter, integerConvertIntTourTour_items_countItemCounterAndroidStringItemCountStringSymbolIntegertourTour_items_count);
                // The panel is VISIBLE only when the count is above 0 and the tour is self-guided.
                // For example, count 3 with self-guided true is VISIBLE, while count 0 with
                // self-guided true, or count 3 with self-guided false, is GONE.
                this.itemPanel.setVisibility(itemPanelVisibility);
                TextViewBindingAdapter.setText(this.titleLabel, tourName);
        }
        // No setter sets 0x4, so these fixed settings run only after invalidateAll: text case 0 on
        // two labels and CENTER_CROP scaling on the image.
        if ((dirtyFlags & 0x4L) != 0) {
                mBindingComponent.getTextViewAdapter().setTextCase(this.guideLabel,0);
            mBindingComponent.getImageAdapter().setSale(this.image, ImageView.ScaleType.CENTER_CROP);
                mBindingComponent.getTextViewAdapter().setTextCase(this.itemLabel,0);
        }
        // 0x6 matches a label change (0x2) or a full invalidate (0x4), so a tour-only change (0x1)
        // leaves itemLabel untouched.
        if ((dirtyFlags & 0x6L) != 0) {
                TextViewBindingAdapter.setText(this.itemLabel, itemlabel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tour
        flag 1 (0x2L): itemlabel
        flag 2 (0x4L): null
        flag 3 (0x8L): tour.tour_items_count > 0 && tour.self_guides ? View.VISIBLE : View.GONE
        flag 4 (0x10L): tour.tour_items_count > 0 && tour.self_guides ? View.VISIBLE : View.GONE
        flag 5 (0x20L): tour.self_guides ? @string/self_guided : @string/guided
        flag 6 (0x40L): tour.self_guides ? @string/self_guided : @string/guided
        flag 7 (0x80L): tour.tour_items_count > 0
        flag 8 (0x100L): tour.tour_items_count > 0
    flag mapping end*/
}

// Stand-in for greedo-layout's com.fivehundredpx.greedolayout.GreedoLayoutSizeCalculator (not
// served by any registry here). Written from its caller, PhotosGreedoGalleryFragment, whose adapter
// implements SizeCalculatorDelegate. Splits the items into rows that fill the content width: items
// are added to a row until, scaled to that width, the row is no higher than the maximum row height;
// each item then gets the row's height and a width by its aspect ratio. A last row that never gets
// that full is laid out at the maximum height, left-aligned.
package com.fivehundredpx.greedolayout;

import java.util.ArrayList;
import java.util.List;

public class GreedoLayoutSizeCalculator {

    public interface SizeCalculatorDelegate {
        double aspectRatioForIndex(int index);
    }

    private final SizeCalculatorDelegate delegate;
    private int maxRowHeight = 600;

    // Per item: its row, its left edge in the row and its width.
    private int[] itemRow = new int[0];
    private int[] itemLeft = new int[0];
    private int[] itemWidth = new int[0];
    // Per row: its first item, its top and its height.
    private final List<Integer> rowFirstItem = new ArrayList<>();
    private final List<Integer> rowTop = new ArrayList<>();
    private final List<Integer> rowHeight = new ArrayList<>();

    public GreedoLayoutSizeCalculator(SizeCalculatorDelegate delegate) {
        this.delegate = delegate;
    }

    void setMaxRowHeight(int maxRowHeight) {
        this.maxRowHeight = maxRowHeight;
    }

    /**
     * Lays out itemCount items in rows contentWidth wide, asking the delegate for every ratio.
     */
    void calculate(int contentWidth, int itemCount) {
        itemRow = new int[itemCount];
        itemLeft = new int[itemCount];
        itemWidth = new int[itemCount];
        rowFirstItem.clear();
        rowTop.clear();
        rowHeight.clear();

        int first = 0;
        int top = 0;
        while (first < itemCount) {
            double ratioSum = 0;
            double height = maxRowHeight;
            boolean full = false;
            int end = first;
            while (end < itemCount) {
                ratioSum += delegate.aspectRatioForIndex(end);
                end++;
                if (contentWidth / ratioSum <= maxRowHeight) {
                    height = contentWidth / ratioSum;
                    full = true;
                    break;
                }
            }

            int row = rowFirstItem.size();
            int left = 0;
            for (int i = first; i < end; i++) {
                int width = (int) Math.round(delegate.aspectRatioForIndex(i) * height);
                // The last item of a full row takes what rounding left over, so the row ends
                // exactly at the content width.
                if (full && i == end - 1) {
                    width = contentWidth - left;
                }
                itemRow[i] = row;
                itemLeft[i] = left;
                itemWidth[i] = width;
                left += width;
            }
            int rowHeightPx = (int) Math.round(height);
            rowFirstItem.add(first);
            rowTop.add(top);
            rowHeight.add(rowHeightPx);
            top += rowHeightPx;
            first = end;
        }
    }

    int getRowCount() {
        return rowFirstItem.size();
    }

    int getRowForItem(int position) {
        return itemRow[position];
    }

    int getFirstItemOfRow(int row) {
        return rowFirstItem.get(row);
    }

    /** The item after the row's last one. */
    int getEndItemOfRow(int row) {
        return row + 1 < rowFirstItem.size() ? rowFirstItem.get(row + 1) : itemRow.length;
    }

    int getRowTop(int row) {
        return rowTop.get(row);
    }

    int getRowHeight(int row) {
        return rowHeight.get(row);
    }

    int getItemLeft(int position) {
        return itemLeft[position];
    }

    int getItemWidth(int position) {
        return itemWidth[position];
    }

    int getTotalHeight() {
        int rows = rowFirstItem.size();
        return rows == 0 ? 0 : rowTop.get(rows - 1) + rowHeight.get(rows - 1);
    }
}

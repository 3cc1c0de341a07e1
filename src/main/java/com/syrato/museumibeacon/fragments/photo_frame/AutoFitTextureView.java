/*
 * A TextureView that can keep a set width-to-height ratio. setAspectRatio stores the ratio and
 * asks for a new layout. onMeasure then shrinks one side so the ratio fits inside the space it is
 * offered. Until a non-zero ratio is set, it simply fills the offered size.
 */
package com.syrato.museumibeacon.fragments.photo_frame;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

/**
 * Класс задает размер блока для вывода данных с камеры
 */
public class AutoFitTextureView extends TextureView {

    // переменные соотношения сторон
    private int mRatioWidth = 0;
    private int mRatioHeight = 0;

    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Установка соотношения сторон
     * @param width int
     * @param height int
     */
    public void setAspectRatio(int width, int height) {
        // Zero is accepted and turns ratio fitting off again.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        // An unchanged ratio skips requestLayout, avoiding a needless layout pass.
        if(mRatioWidth==width&&mRatioHeight==height) return;
        mRatioWidth = width;
        mRatioHeight = height;
        requestLayout();
    }

    /**
     * Задание размера
     * @param widthMeasureSpec int
     * @param heightMeasureSpec int
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        if (0 == mRatioWidth || 0 == mRatioHeight) {
            setMeasuredDimension(width, height);
        } else {
            // Fits the view inside the offered space. For a 4:3 ratio in 1080 by 1920: 1920*4/3 =
            // 2560, which is more than 1080, so the size becomes 1080 by 810. Integer division
            // rounds the other side down.
            if (width < height * mRatioWidth / mRatioHeight) {
                setMeasuredDimension(width, width * mRatioHeight / mRatioWidth);
            } else {
                setMeasuredDimension(height * mRatioWidth / mRatioHeight, height);
            }
        }
    }
}

/*
 * Breaks a string into at most maxLine lines that each fit within textw pixels for the given
 * TextPaint, then draws them on a Canvas from an anchor point. The constructor does all the line
 * breaking once, through calcText and nextBreak, and keeps the lines in print with their number in
 * count. drawText and getBottom only read that state. The down flag chooses whether the lines
 * stack below texty or above it.
 */
package com.syrato.museumibeacon.widgets;

import android.graphics.Canvas;
import android.text.TextPaint;

public class MultilineTextDrawer {

    /**
     * Holds the wrapped lines; only the first count entries are used.
     */
    private String []print=new String [10];
    private int count=0;
    private TextPaint text_line;
    private String text;
    private int textx;
    private int texty;
    private int textw;
    private int maxLine;
    private boolean down=true;

    public MultilineTextDrawer(TextPaint text_line, String text, int textx, int texty, int textw, int maxLine,boolean down) {
        this.text_line = text_line;
        this.text = text;
        this.textx = textx;
        this.texty = texty;
        this.textw = textw;
        this.maxLine = maxLine;
        this.down=down;
        calcText(text);
    }

    public int getBottom(){
        // The offset from texty is textSize times (count - 0.8); with textSize 20 and 3 lines that
        // is 44 px below texty when down, or 44 px above it otherwise.
        return down?(int)(texty+text_line.getTextSize()*(count-0.8)):(int)(texty-text_line.getTextSize()*(count-0.8));
    }

    private void calcText(String text) {
        int start = 0;

        // Text that already fits becomes one unbroken line; empty text measures 0 and also takes
        // this path.
        if (text_line.measureText(text) > textw) {
            count = 0;
            while (start < text.length() && count < maxLine) {
                int end = nextBreak(text, start, text.length(), textw);
                String s = text.substring(start, end);
                print[count++] = s;
                start = end;
                // A single space at the break is skipped so the next line does not start with it.
                if (text.length() > start && text.charAt(start) == ' ') {
                    start++;
                }
            }

            // The lines ran out before the text did, so ".." is appended to the last kept line.
            if (start < text.length()) {
                print[count-1] = print[count-1] + "..";
            }
        }else {
            print[0]=text;
            count=1;
        }
    }

    /**
     * Returns the end index of the line that starts at start. It first grows the line word by word
     * while the measured width stays strictly below max_w. When even the first word is too wide,
     * it cuts characters one at a time but always keeps at least one.
     */
    private int nextBreak(String text, int start, int end, int max_w) {

        int nextSpace = text.indexOf(" ", start + 1);
        int lastSpace;

        if (nextSpace < 0) {
            nextSpace = end;
            lastSpace = end;
        } else {
            lastSpace = start;
        }

        float next_w = text_line.measureText(text, start, nextSpace);

        while (max_w > next_w && lastSpace < end) {

            int pos = text.indexOf(" ", nextSpace + 1);
            if (pos < 0) {
                pos = end;
            }

            next_w = text_line.measureText(text, start, pos);

            lastSpace = nextSpace;
            nextSpace = pos;
        }

        if (lastSpace == start) {
            lastSpace = nextSpace;
        }
        next_w = text_line.measureText(text, start, lastSpace);

        while (next_w > max_w && start + 1 < lastSpace) {
            lastSpace--;
            next_w = text_line.measureText(text, start, lastSpace);
        }

        return lastSpace;
    }

    public void drawText(Canvas canvas){
        if(!down) {
            for (int i = 0; i < count; i++) {
                // Going up, the last line sits on texty and each earlier line is one text size
                // higher.
                canvas.drawText(this.print[count - i - 1], textx, texty - text_line.getTextSize() * i, text_line);
            }
        }
        else {
            for (int i = 0; i < count; i++) {
                canvas.drawText(this.print[i], textx, texty + text_line.getTextSize() * i, text_line);
            }
        }
    }
}

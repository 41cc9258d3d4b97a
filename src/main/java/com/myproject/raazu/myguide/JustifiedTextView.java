package com.myproject.raazu.myguide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws its text wrapped to its width, each line but a paragraph's last stretched to both edges;
 * a paragraph's last line is placed by the alignment. Its height takes every line.
 */
public class JustifiedTextView extends View {
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final List<Line> lines = new ArrayList<>();
    private String text = "";
    private int lineSpacing;
    private Paint.Align alignment = Paint.Align.LEFT;

    public JustifiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    public void setTextSize(int unit, float size) {
        paint.setTextSize(TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    /**
     * Extra pixels between lines.
     */
    public void setLineSpacing(int extra) {
        lineSpacing = extra;
        requestLayout();
        invalidate();
    }

    /**
     * Alignment moves only a paragraph's last line and never changes the wrapping, so a redraw is
     * enough and no new layout is requested.
     */
    public void setAlignment(Paint.Align alignment) {
        this.alignment = alignment;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        wrap(width - getPaddingLeft() - getPaddingRight());
        // Every line, blank ones included, takes a full line height plus the extra spacing.
        int height = getPaddingTop() + getPaddingBottom() + lines.size() * lineHeight();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    private int lineHeight() {
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        return metrics.descent - metrics.ascent + lineSpacing;
    }

    /**
     * Breaks each paragraph (split at '\n') into lines of whole words that fit the width.
     */
    private void wrap(int width) {
        lines.clear();
        float space = paint.measureText(" ");
        // The limit -1 keeps trailing empty parts. "a\n" makes two paragraphs, so a trailing
        // newline still takes a blank line.
        for (String paragraph : text.split("\n", -1)) {
            Line line = new Line();
            float lineWidth = 0;
            // An empty paragraph splits to one empty word, which is skipped, leaving one blank
            // line.
            for (String word : paragraph.trim().split("\\s+")) {
                if (word.isEmpty()) {
                    continue;
                }
                float wordWidth = paint.measureText(word);
                // A word wider than the whole width is placed alone on its line and never broken,
                // so it runs past the edge.
                if (!line.words.isEmpty() && lineWidth + space + wordWidth > width) {
                    lines.add(line);
                    line = new Line();
                }
                lineWidth = line.words.isEmpty() ? wordWidth : lineWidth + space + wordWidth;
                line.words.add(word);
                line.width += wordWidth;
            }
            line.last = true;
            lines.add(line);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        float space = paint.measureText(" ");
        // ascent is negative, so the first baseline sits one ascent below the top padding.
        int y = getPaddingTop() - paint.getFontMetricsInt().ascent;
        for (Line line : lines) {
            int gaps = line.words.size() - 1;
            // Justified lines share the leftover width. With 300 px available and 3 words
            // totalling 240 px, the 2 gaps are 30 px each. Last lines and single words keep a
            // plain space.
            float gap = line.last || gaps == 0 ? space : (available - line.width) / gaps;
            float x = getPaddingLeft();
            if (line.last) {
                // An empty line has gaps of -1; the max keeps its used width at 0.
                float used = line.width + space * Math.max(gaps, 0);
                if (alignment == Paint.Align.CENTER) {
                    x += (available - used) / 2;
                } else if (alignment == Paint.Align.RIGHT) {
                    x += available - used;
                }
            }
            for (String word : line.words) {
                canvas.drawText(word, x, y, paint);
                x += paint.measureText(word) + gap;
            }
            y += lineHeight();
        }
    }

    private static class Line {
        final List<String> words = new ArrayList<>();
        float width;
        boolean last;
    }
}

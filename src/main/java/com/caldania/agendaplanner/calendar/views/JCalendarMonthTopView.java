/*
 * Sizes itself to the rows the month needs and paints each day centred in its cell. It reads the
 * public fields only while measuring and drawing, so a caller that changes them must trigger a new
 * layout or redraw to see the change.
 */
package com.caldania.agendaplanner.calendar.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import i3.DayModel;

/**
 * The month strip of the caller screen: the days of one month in seven columns, starting at column
 * firstDayIndex (0 is Sunday). Today is circled and days with events get a dot.
 */
public class JCalendarMonthTopView extends View {
    public ArrayList<DayModel> days = new ArrayList<>();
    public int firstDayIndex;
    public int month;
    public int year;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint todayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float rowHeight;
    private final int textColor;

    public JCalendarMonthTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        rowHeight = 40 * density;
        // Index 0 gives the theme's primary text colour and index 1 its accent, each falling back
        // to the colour given when the theme lacks it.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary, android.R.attr.colorAccent});
        textColor = a.getColor(0, Color.DKGRAY);
        todayPaint.setColor(a.getColor(1, Color.parseColor("#1A73E8")));
        dotPaint.setColor(a.getColor(1, Color.parseColor("#1A73E8")));
        a.recycle();
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private int rowCount() {
        // Ceiling division of the used cells by 7: with firstDayIndex 3 and 31 days, (3 + 31 + 6)
        // / 7 = 5 rows, covering cells 3 to 33.
        return (firstDayIndex + days.size() + 6) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // At least one row is asked for, so an empty day list still takes one row height;
        // resolveSize then applies the parent's limits.
        int height = resolveSize((int) (Math.max(rowCount(), 1) * rowHeight), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / 7f;
        float radius = Math.min(cellWidth, rowHeight) * 0.4f;
        for (int i = 0; i < days.size(); i++) {
            DayModel day = days.get(i);
            int cell = firstDayIndex + i;
            float cx = (cell % 7) * cellWidth + cellWidth / 2;
            // Day index i sits in cell firstDayIndex + i; cell 10 lands in column 3 of row 1.
            float cy = (cell / 7) * rowHeight + rowHeight / 2;
            textPaint.setColor(day.isToday ? Color.WHITE : textColor);
            if (day.isToday) {
                canvas.drawCircle(cx, cy, radius, todayPaint);
            }
            // Shifting the baseline by half of descent plus ascent centres the digits vertically
            // on cy.
            canvas.drawText(String.valueOf(day.day), cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
            // The dot has the same accent colour as the today circle and would sit on its edge, so
            // it is drawn only for other days.
            if (day.hasEvents && !day.isToday) {
                canvas.drawCircle(cx, cy + radius, radius / 6, dotPaint);
            }
        }
    }
}

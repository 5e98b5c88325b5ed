/*
 * Draws all twelve months of one year as a 4-row by 3-column grid. Each month has a name, a row of
 * weekday letters and a six-week day grid, with today marked by a filled circle and white text.
 * onMeasure builds the paints and bounds rectangles that onDraw depends on, so drawing needs a
 * measure pass first. onDraw reuses the month fields as scratch values for each month it draws.
 */
package com.caldania.agendaplanner.calendar.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.caldania.agendaplanner.R;

import org.joda.time.LocalDate;

public class YearView extends View {

    /**
     * This value is read only in onDraw, so a new year appears at the next draw.
     */
    public int year;
    public Context context;

    public YearView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
    }

    public Rect monthTextBounds;
    public Paint monthTitlePaint;
    public Rect dayLabelBounds;
    public Paint dayLabelPaint;
    public Rect dayNumberBounds;
    public Paint dayNumberPaint;
    public Paint selectedDayPaint;
    public Paint circlePaint;
    public String monthName = "Jan";
    public int daysInMonth;
    public int startOffset;
    public String[] daysOfWeek;
    public LocalDate today;

    {
        daysOfWeek = new String[]{"S", "M", "T", "W", "T", "F", "S"};
        // Today's date is taken once, when the view is created. It is not re-read on each draw, so
        // the highlight keeps that date.
        today = new LocalDate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A 30 px margin is subtracted before splitting the view. For example, a width of 930
        // gives (930 - 30) / 3 = 300 per month block, and a height of 1230 gives 300 per block
        // row.
        float width = (getWidth() - 30) / 3f;
        float height = (getHeight() - 30) / 4f;

        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 3; col++) {
                // Months are numbered 1 to 12, left to right and then down. For example, row 2,
                // column 1 gives 2*3 + 1 + 1 = 8.
                int monthIdx = row * 3 + col + 1;
                LocalDate pDate = new LocalDate(year, monthIdx, 1);
                // ISO weekdays run from Monday = 1 to Saturday = 6, which equal their columns in
                // the S M T W T F S header.
                int firstDayOfMonth = pDate.dayOfMonth().withMinimumValue().dayOfWeek().get();
                // A first day value of 7 is Sunday; this view's week starts with Sunday "S", so it maps to column zero.
                startOffset = firstDayOfMonth == 7 ? 0 : firstDayOfMonth;
                // The pattern "MMMM" gives the full month name in the default locale.
                monthName = pDate.toString("MMMM");
                daysInMonth = pDate.dayOfMonth().getMaximumValue();
                monthTitlePaint.getTextBounds(monthName, 0, monthName.length(), monthTextBounds);
                // A 300 px block leaves (300 - 30) / 7, about 38.6 px, for each weekday column.
                float cellWidth = (width - 30) / 7f;
                // The title's x position is offset by half the width of the "S" label rather than
                // half its own width. This starts the title near the centre of the first weekday
                // column.
                canvas.drawText(monthName, col * width + 30 + cellWidth / 2f - dayLabelBounds.width() / 2f, row * height + 30 + monthTextBounds.height(), monthTitlePaint);
                for (int colWeek = 0; colWeek < 7; colWeek++) {
                    canvas.drawText(daysOfWeek[colWeek], col * width + 30 + colWeek * cellWidth + cellWidth / 2f - dayLabelBounds.width() / 2f, row * height + 20 + 30 + monthTextBounds.height() + dayLabelBounds.height(), dayLabelPaint);
                }
                // The day grid begins below the title and the label row, with two 20 px gaps.
                float top = row * height + 30 + monthTextBounds.height() + dayLabelBounds.height() + 20 + 20;
                // The space down to 30 px above the next block row is split into six rows. This is
                // enough for a 31-day month starting on Saturday, which needs 6 + 31 = 37 cells.
                float gridHeight = (height * (row + 1) - top - 30) / 6f;
                int date = 1;
                for (int r = 0; r < 6; r++) {
                    for (int c = 0; c < 7; c++) {
                        // Cells before the start offset and cells after the last day stay blank.
                        // For example, with an offset of 3, day 1 lands in row 0, column 3.
                        if (r * 7 + c >= startOffset && date <= daysInMonth) {
                            LocalDate currentDate = new LocalDate(year, monthIdx, date);
                            String dayNumberString = "" + date + "";
                            dayNumberPaint.getTextBounds(dayNumberString, 0, dayNumberString.length(), dayNumberBounds);
                            if (currentDate.isEqual(today)) {
                                // The circle is centred on the cell, and its radius is half the
                                // cell width.
                                canvas.drawCircle(col * width + 30 + c * cellWidth + cellWidth / 2f, top + r * gridHeight + gridHeight / 2f, cellWidth / 2f, circlePaint);
                                // Adding half the text height to the cell centre places the
                                // baseline so the number sits vertically centred.
                                canvas.drawText(dayNumberString, col * width + 30 + c * cellWidth + cellWidth / 2f - dayNumberBounds.width() / 2f, top + r * gridHeight + gridHeight / 2f + dayNumberBounds.height() / 2f, selectedDayPaint);
                            } else {
                                canvas.drawText(dayNumberString, col * width + 30 + c * cellWidth + cellWidth / 2f - dayNumberBounds.width() / 2f, top + r * gridHeight + gridHeight / 2f + dayNumberBounds.height() / 2f, dayNumberPaint);
                            }
                            date++;
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default measurement is kept unchanged. Each measure pass then rebuilds every paint
        // and bounds object that onDraw reads.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        monthTextBounds = new Rect();
        monthTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        monthTitlePaint.setColor(Color.BLACK);
        monthTitlePaint.setTypeface(ResourcesCompat.getFont(context, R.font.source_sans_pro_semi_bold));
        monthTitlePaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.smalltextsize));

        dayLabelBounds = new Rect();
        dayLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dayLabelPaint.setColor(Color.GRAY);
        dayLabelPaint.setTypeface(ResourcesCompat.getFont(context, R.font.source_sans_pro_regular));
        dayLabelPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.daytextsize));
        // The bounds of "S" are measured once and used to offset every weekday letter and each
        // month title.
        dayLabelPaint.getTextBounds("S", 0, 1, dayLabelBounds);

        dayNumberBounds = new Rect();
        dayNumberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dayNumberPaint.setColor(Color.BLACK);
        dayNumberPaint.setTypeface(ResourcesCompat.getFont(context, R.font.source_sans_pro_regular));
        dayNumberPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.daytextsize));

        selectedDayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedDayPaint.setColor(Color.WHITE);
        selectedDayPaint.setTypeface(ResourcesCompat.getFont(context, R.font.source_sans_pro_semi_bold));
        selectedDayPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.daytextsize));

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // This fill colour is used only for today's circle.
        circlePaint.setColor(Color.parseColor("#FF5368"));
        circlePaint.setStyle(Paint.Style.FILL);

    }

}

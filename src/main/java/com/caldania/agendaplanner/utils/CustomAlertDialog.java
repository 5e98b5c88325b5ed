/*
 * Two-button alert dialog with icon, title and message on the dialog_custom layout. Callers set
 * the public fields or use the two button setters first. onCreate, which runs once when the dialog
 * is first shown, copies those values into the views, so later changes do not reach that
 * instance's views.
 */
package com.caldania.agendaplanner.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldania.agendaplanner.R;

public final class CustomAlertDialog extends Dialog {
    public int iconResId;

    public String message;
    public String title;
    public String mYesText;
    public String mNoText;

    public View.OnClickListener mYesListener;
    public View.OnClickListener mNoListener;

    public CustomAlertDialog(Context context) {
        super(context);
        iconResId = 0;
        mYesListener = null;
        mNoListener = null;
    }

    public final void setNegativeButton(String pTxtNo, View.OnClickListener pListener) {
        // Calls dismiss() first, then stores the text and listener; like setPositiveButton, they
        // reach the button only through onCreate, so both setters must be called before the first
        // show.
        dismiss();
        this.mNoText = pTxtNo;
        this.mNoListener = pListener;
    }

    public final void setPositiveButton(String pTxtYes, View.OnClickListener pListener) {
        dismiss();
        this.mYesText = pTxtYes;
        this.mYesListener = pListener;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ImageView iconView = findViewById(R.id.mImgAlert);
        iconView.setImageResource(iconResId);
        // The icon is made visible even when iconResId is still its default 0.
        iconView.setVisibility(View.VISIBLE);
        TextView titleText = findViewById(R.id.mAlertTitle);
        titleText.setText(title);
        TextView msgText = findViewById(R.id.mAlertMessage);
        msgText.setText(message);
        TextView txtNo = findViewById(R.id.mAlertNo);
        TextView txtYes = findViewById(R.id.mAlertYes);
        txtYes.setText(mYesText);
        txtNo.setText(mNoText);
        // A null listener leaves the button without a click action, and neither button dismisses
        // the dialog by itself, so a listener must call dismiss.
        txtYes.setOnClickListener(mYesListener);
        txtNo.setOnClickListener(mNoListener);
    }
}

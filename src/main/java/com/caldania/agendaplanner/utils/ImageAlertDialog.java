/*
 * Two-button alert dialog on the dialog_custom_1 layout. Its image, texts and listeners come from
 * public fields that callers set before the first show. onCreate runs once, when the dialog is
 * first shown, and copies them into the views.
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

public final class ImageAlertDialog extends Dialog {
    public int mImageResId;
    public int mImageVisibility;

    public String mMsg;
    public String mTitle;
    public String mYesText;
    public String mNoText;

    public View.OnClickListener mYesListener;
    public View.OnClickListener mNoListener;

    public ImageAlertDialog(Context context) {
        super(context);
        mImageResId = 0;
        mYesListener = null;
        mNoListener = null;
        // The image shows by default; set this to View.GONE or View.INVISIBLE before showing to
        // hide it.
        mImageVisibility = View.VISIBLE;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom_1);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ImageView iconView = findViewById(R.id.mImgAlert);
        iconView.setImageResource(mImageResId);
        iconView.setVisibility(mImageVisibility);
        TextView titleText = findViewById(R.id.mAlertTitle);
        titleText.setText(mTitle);
        TextView msgText = findViewById(R.id.mAlertMessage);
        msgText.setText(mMsg);
        TextView txtNo = findViewById(R.id.mAlertNo);
        TextView txtYes = findViewById(R.id.mAlertYes);
        txtYes.setText(mYesText);
        txtNo.setText(mNoText);
        // Null listeners leave a button inert, and nothing here dismisses the dialog, so listeners
        // must call dismiss themselves.
        txtYes.setOnClickListener(mYesListener);
        txtNo.setOnClickListener(mNoListener);
    }
}

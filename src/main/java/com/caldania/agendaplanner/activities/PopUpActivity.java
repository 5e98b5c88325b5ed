/*
 * Shows a short overlay message from the enbaleLable extra, or a default string when the extra is
 * empty or missing, over a switch animation. It closes on a tap on the animation or the top
 * layout, or by itself after four seconds.
 */
package com.caldania.agendaplanner.activities;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldania.agendaplanner.R;
import com.airbnb.lottie.LottieAnimationView;

import app.calendar.ui.BaseActivity;

public class PopUpActivity extends BaseActivity {
   LottieAnimationView switchAnimation;
    RelativeLayout topLayout;

    TextView label;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop_up);
        label = findViewById(R.id.enbaleLable);
        switchAnimation = findViewById(R.id.switchAnimation);
        topLayout = findViewById(R.id.topLayout);
        // TextUtils.isEmpty treats both null and "" as empty, so a missing extra also falls back
        // to lbl_find.
        if (getIntent() != null) {
            String getEnableFor = getIntent().getStringExtra("enbaleLable");
            if (!TextUtils.isEmpty(getEnableFor)) {
                label.setText(getEnableFor);
            } else {
                label.setText(getString(R.string.lbl_find));
            }
        }

        switchAnimation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // A tap anywhere on the top layout dismisses the popup, as does a tap on the animation.
        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The Handler is bound to the looper of the thread running onCreate, so finish runs on the
        // UI thread four seconds later whether or not the user tapped.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 4000);
    }
}

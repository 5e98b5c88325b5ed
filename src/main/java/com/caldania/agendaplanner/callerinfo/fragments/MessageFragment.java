/*
 * Lets the user reply to the caller by SMS with either a canned or a typed message. The number is
 * stored in the arguments bundle by getInstance and read back in onCreate. If the number is empty
 * or the literal text "null", a task delayed by one second loads it from SharedPreferenceUtils
 * instead. The radio group keeps message in step with the chosen canned reply, and the send button
 * opens an sms intent.
 */
package com.caldania.agendaplanner.callerinfo.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.utils.SharedPreferenceUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

@Keep
public class MessageFragment extends Fragment {
    private EditText messageText;
    public FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Set by getInstance and never left null, because a null number is replaced with an empty
     * string.
     */
    public String contactNumber = "";
    /**
     * Canned reply text. initView sets it first, and radio selections then replace it.
     */
    public String message = "";
    private LinearLayout mLlSendMessage;
    private RadioGroup mRadioGroup;
    private static final String ARG_CONTACT_NUMBER = "contact_number";


    /**
     * Factory that puts the number into the arguments bundle, so that a recreated fragment can
     * restore it in onCreate.
     */
    public static MessageFragment getInstance(String mContactNumber) {
        MessageFragment fragment = new MessageFragment();
        fragment.contactNumber = mContactNumber;
        if(mContactNumber == null)
            fragment.contactNumber = "";
        Bundle args = new Bundle();
        args.putString(ARG_CONTACT_NUMBER, fragment.contactNumber);
        fragment.setArguments(args);
        // The literal string "null" is treated the same as an empty number.
        if(fragment.contactNumber.isEmpty() || fragment.contactNumber.equals("null"))
        {
            // new Handler() binds to the calling thread's looper, so getInstance must be called on
            // a thread that has one, such as the main thread.
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Updates both the field and the bundle. If onCreate has already run, only the
                    // field change takes effect for this instance.
                    fragment.contactNumber = SharedPreferenceUtils.getNumber();
                    fragment.getArguments().putString(ARG_CONTACT_NUMBER, fragment.contactNumber);

                }
            }, 1000);
        }
        return fragment;

    }

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public MessageFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the key is missing, the current field value is kept. After recreation the field
        // starts empty, so the bundle is then the only source of the number.
        if (getArguments() != null)
            contactNumber = getArguments().getString(ARG_CONTACT_NUMBER, contactNumber);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_cdo, container, false);
        mRadioGroup = (RadioGroup) view.findViewById(R.id.mRadioGroup);
        mLlSendMessage = (LinearLayout) view.findViewById(R.id.mLlSendMessage);
        messageText = (EditText) view.findViewById(R.id.messageText);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Looked up again because a page view is logged each time the fragment resumes.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle bundle = new Bundle();
        bundle.putString("PageView", "Message");
        mFirebaseAnalytics.logEvent("Details", bundle);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();
    }

    public void initView() {
        // Default reply used before any radio change, so a send with no selection and no typed
        // text still has a body.
        message = getActivity().getResources().getString(R.string.can_not_talk_right_now);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids not listed below leave message unchanged.
                if (checkedId == R.id.mRbCantTalk) {
                    message = getActivity().getResources().getString(R.string.can_not_talk_right_now);
                } else if (checkedId == R.id.mRbCallLater) {
                    message = getActivity().getResources().getString(R.string.can_call_you_later);
                } else if (checkedId == R.id.mRbImDriving) {
                    message = getActivity().getResources().getString(R.string.i_am_driving);
                } else if (checkedId == R.id.mRbImBusy) {
                    message = getActivity().getResources().getString(R.string.i_am_busy);
                }
            }
        });
        mLlSendMessage.setOnClickListener(v -> onSendClick(v));


    }

    private void onSendClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("Button", "SendMessage");
        mFirebaseAnalytics.logEvent("Message", bundle);
        // Typed text takes priority. An empty field falls back to the selected canned reply.
        sendMessage(TextUtils.isEmpty(messageText.getText().toString()) ? message : messageText.getText().toString());
    }

    public void sendMessage(String text) {
        try {
            // The sms URI carries the caller's number as recipient, and the body is prefilled.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", contactNumber, null));
            intent.putExtra("sms_body", text);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

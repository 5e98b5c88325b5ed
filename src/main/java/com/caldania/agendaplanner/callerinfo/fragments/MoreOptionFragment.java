/*
 * Shows extra actions for the caller: add a contact, open messaging, compose an email, open the
 * app's calendar, search the web for the number, and open caller settings. onCreate reads the
 * contact ID, name and number from the required arguments. onViewCreated shows the add-contact row
 * only when the name is empty, then wires every row's click listener. Each tap first logs its
 * button name under the MoreOption analytics event.
 */
package com.caldania.agendaplanner.callerinfo.fragments;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.calendar.activity.MainActivity;
import com.caldania.agendaplanner.callerinfo.activities.CallerSettingsActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

@Keep
public class MoreOptionFragment extends Fragment {

    private String contactID = "";
    private String contactNumber = "";
    private String contactName = "";
    /**
     * Action rows. Each one gets its click listener in initView, which must run after onCreateView
     * has assigned them.
     */
    private LinearLayout mLlEditContact, mLlMessages, mLlSendMail, mLlCalendar, mLlWeb, mLlCallInfo;
    public FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Label and icon of the contact row. For an unknown caller, onViewCreated switches them to
     * add-contact wording and artwork.
     */
    private TextView editText;
    private ImageView editIcon;

    public MoreOptionFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws IllegalStateException when no arguments were set. A missing key
        // gives null, and for the name that counts as an unknown contact.
        contactID = requireArguments().getString("contactID");
        contactName = requireArguments().getString("contactName");
        contactNumber = requireArguments().getString("contactNumber");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more_option, container, false);
        editIcon = view.findViewById(R.id.editIcon);
        editText = view.findViewById(R.id.editText);
        mLlEditContact = (LinearLayout) view.findViewById(R.id.mLlEditContact);
        mLlMessages = (LinearLayout) view.findViewById(R.id.mLlMessages);
        mLlSendMail = (LinearLayout) view.findViewById(R.id.mLlSendMail);
        mLlCalendar = (LinearLayout) view.findViewById(R.id.mLlCalendar);
        mLlWeb = (LinearLayout) view.findViewById(R.id.mLlWeb);
        mLlCallInfo = (LinearLayout) view.findViewById(R.id.mLlCallInfo);
        // Set here so that click handlers can log even before onResume runs.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Looked up again so that each resume logs a MoreOption page view.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle bundle = new Bundle();
        bundle.putString("PageView", "MoreOption");
        mFirebaseAnalytics.logEvent("Details", bundle);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // TextUtils.isEmpty treats null and "" alike. A caller with no name gets the visible
        // add-contact row; a named caller has it hidden.
        if (TextUtils.isEmpty(contactName)) {
            mLlEditContact.setVisibility(View.VISIBLE);
            editIcon.setImageResource(R.drawable.ic_add_contact_light_16);
            editText.setText(requireContext().getString(R.string.add_contact));
        } else {
            mLlEditContact.setVisibility(View.GONE);
        }

        initView();
    }

    private void initView() {
        mLlEditContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("Button", "Add Contact");
                mFirebaseAnalytics.logEvent("MoreOption", bundle);
                // ACTION_INSERT on the contacts URI opens the new-contact editor, and the data
                // rows below prefill it.
                Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);

                ArrayList<ContentValues> data = new ArrayList<ContentValues>();
                ContentValues row = new ContentValues();
                // A single phone-number row. Its MIME type tells the editor which kind of contact
                // data the row holds.
                row.put(ContactsContract.CommonDataKinds.Phone.MIMETYPE,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                row.put(ContactsContract.CommonDataKinds.Phone.NUMBER, contactNumber);

                data.add(row);

                // Extra read by the contacts editor so that it closes after saving and returns
                // here.
                intent.putExtra("finishActivityOnSaveCompleted", true);
                intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, data);

                startActivity(intent);
            }
        });

        mLlMessages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("Button", "Message");
                mFirebaseAnalytics.logEvent("MoreOption", bundle);
                try {
                    // The recipient is empty, so the messaging app opens a blank compose screen
                    // rather than the caller's thread.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", "", null));
                    intent.putExtra("sms_body", "");
                    startActivity(intent);
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception in) {
                        in.printStackTrace();
                    }
                }
            }
        });

        mLlSendMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("Button", "Send Mail");
                mFirebaseAnalytics.logEvent("MoreOption", bundle);
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                // ACTION_SENDTO with a bare mailto URI limits the handlers to email apps.
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.putExtra(Intent.EXTRA_EMAIL, "");
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                try {
                    startActivity(emailIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getContext(), getActivity().getResources().getString(R.string.no_email), Toast.LENGTH_SHORT).show();
                }
            }
        });

        mLlCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("Button", "Calendar");
                mFirebaseAnalytics.logEvent("MoreOption", bundle);
                try {
                    // Opens MainActivity on its calendar tab with ads set to true, unlike the
                    // add-event path, which passes false.
                    startActivity(
                            new Intent(getActivity(), MainActivity.class)
                                    .putExtra("TAB_TYPE", "TYPE_CALENDAR")
                                    .putExtra("ads", true)
                    );
                    // Finishes the host activity, so back from the calendar does not return to
                    // this panel.
                    getActivity().finish();

                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (ActivityNotFoundException | NullPointerException in) {
                        in.printStackTrace();
                    }
                }
            }
        });

        mLlWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("Button", "Web");
                mFirebaseAnalytics.logEvent("MoreOption", bundle);
                try {
                    // Hands the caller's number as the query to the device's web-search handler.
                    Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
                    intent.putExtra(SearchManager.QUERY, contactNumber);
                    startActivity(intent);
                } catch (Exception e) {
                    // Failures, such as no search handler, are only printed.
                    e.printStackTrace();
                }
            }
        });

        mLlCallInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("Button", "Call Information Settings");
                mFirebaseAnalytics.logEvent("MoreOption", bundle);
                // The host activity is not finished here, so back returns to this panel.
                startActivity(new Intent(getActivity(), CallerSettingsActivity.class));
            }
        });
    }
}

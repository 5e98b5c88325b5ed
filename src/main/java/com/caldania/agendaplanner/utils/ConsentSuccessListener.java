package com.caldania.agendaplanner.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.applovin.impl.y8_2;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import d6.r;

import k6.s_2;

/**
 * One class serves two roles. What target and resultCallback hold depends on which interface
 * method is used, and a wrong pair fails with ClassCastException.
 */
public final class ConsentSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener, s_2.a_2 {
    public final Object target;
    public final Object resultCallback;

    public ConsentSuccessListener(Object obj, Object obj2) {
        this.target = obj;
        this.resultCallback = obj2;
    }

    @Override
    public final Object apply(Object obj) {
        s_2 helper = (s_2) this.target;
        r eventRef = (r) this.resultCallback;
        SQLiteDatabase db = (SQLiteDatabase) obj;
        Long id = s_2.j(db, eventRef);
        if (id == null) {
            return Boolean.FALSE;
        }
        // The id is passed as a bound argument, not placed in the SQL text.
        Cursor cursor = helper.i().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{id.toString()});
        y8_2 consumer = new y8_2(3);
        return (Boolean) s_2.r(cursor, consumer);
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        ConsentFormHelper helper = (ConsentFormHelper) this.target;
        ConsentFormHelper.ConsentFormCallback callback = (ConsentFormHelper.ConsentFormCallback) this.resultCallback;


        // Shows the form only when UMP says it is required. The callback receives null when no
        // error occurred.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                helper.activity,
                callback::onFormResult
        );
    }

}

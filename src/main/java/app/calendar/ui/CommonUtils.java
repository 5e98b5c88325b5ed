package app.calendar.ui;

import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.TimeZone;

import binder.IRemoteObject;
import datetime.ZoneHelper;

public final class CommonUtils {
    public static View inflateView(ViewGroup parent, int layoutRes, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, root, attachToRoot);
    }

    public static String concatStrings(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * The parcel is recycled after reading, so callers must not use it afterwards.
     */
    public static IRemoteObject readServiceInterface(Parcel parcel) {
        IRemoteObject service = IRemoteObject.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return service;
    }

    /**
     * The default zone is read on each call, so a changed default shows on the next call.
     */
    public static ZoneHelper currentTimeZone() {
        return ZoneHelper.of(TimeZone.getDefault().getID());
    }
}

/*
 * Looks up the Play Services App Set ID and saves it in DeviceData. initAppSetId runs the lookup
 * on the calling thread, and collectInBackground starts a new thread whose runnable is built from
 * the context. The lookup first refreshes SdkState from the context's device data and then
 * registers AppSetIdListener, which saves the returned ID.
 */
package com.applovin.impl;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.appset.AppSet;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnSuccessListener;

public abstract class AppSetIdHelper
{

    public static void collectInBackground(Context context)
    {
        (new Thread(new androidx.activity.k_2(4, context))).start();
    }

    private static void fetchAppSetId(Context context)
    {
        // This update runs before the availability check, so SdkState is refreshed even when the
        // App Set lookup is skipped.
        com.applovin.impl.sdk.SdkState.update(DeviceData.fromContext(context));
        // The App Set API is optional; skip the lookup when Play Services does not ship it
        if (ClassUtils.isClassAvailable("com.google.android.gms.appset.AppSet"))
        {
            // Any Throwable from getting the client or registering the listener is swallowed, so
            // the stored ID just stays as it was.
            try
            {
                // This only registers the listener. The result arrives later, so the ID may not be
                // set yet when the method returns.
                AppSet.getClient(context).getAppSetIdInfo().addOnSuccessListener(new AppSetIdListener());
                return;
            }
            catch (Throwable throwable) { }
            return;
        } else
        {
            return;
        }
    }

    public static void initAppSetId(Context context)
    {
        fetchAppSetId(context);
    }

    private static class AppSetIdListener
        implements OnSuccessListener
    {

        public void handleAppSetIdInfo(AppSetIdInfo appsetidinfo)
        {
            // Only app-scoped IDs are kept
            if (appsetidinfo != null && !TextUtils.isEmpty(appsetidinfo.getId()) && appsetidinfo.getScope() == 1)
            {
                DeviceData.setAppSetId(appsetidinfo.getId());
            }
        }

        /**
         * The result comes in untyped, and the cast assumes it is an AppSetIdInfo.
         */
        public void onSuccess(Object obj)
        {
            handleAppSetIdInfo((AppSetIdInfo)obj);
        }
    }

}

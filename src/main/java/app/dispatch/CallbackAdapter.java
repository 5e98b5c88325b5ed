package app.dispatch;

import android.os.Bundle;
import android.util.Log;

import com.caldania.agendaplanner.calendar.activity.MainActivity;
import com.caldania.agendaplanner.utils.ConsentFormHelper;
import com.applovin.impl.g4_2;
import com.applovin.impl.p0_2;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One adapter for several callback interfaces. Each method casts target to a different type, so
 * only the methods matching target's actual type may be called.
 */
public final class CallbackAdapter implements ConsentFormHelper.ConsentFormCallback, ConsentInformation.OnConsentInfoUpdateFailureListener, g4_2.b_2, p0_2.c_2, q.a_2, ea.a_2, Continuation
{
    public final Object target;

    public CallbackAdapter(Object target) { this.target = target; }

    @Override public final void d(Bundle bundle) { ((ca.a_2) target).a.d(bundle); }

    @Override public final void onConsentInfoUpdateFailure(FormError formError)
    { ((ConsentFormHelper.ConsentFormCallback) target).onFormResult(formError); }

    @Override
    public final Object then(Task task) {

        db.f_2 remoteConfig = (db.f_2) target;
        // A failed task returns false. Every successful path returns true, including a null result
        // and a failed parse.
        if (!task.isSuccessful()) {
            return false;
        } else {
            eb.e_2 abtConfig2 = remoteConfig.d;
            // The cached task is reset to a completed null result before the file is deleted, each
            // step under its own object's lock.
            synchronized (abtConfig2) {
                abtConfig2.c = Tasks.forResult(null);
            }

            eb.m_2 abtConfig = remoteConfig.d.b;
            synchronized (abtConfig) {
                abtConfig.a.deleteFile(abtConfig.b);
            }

            if (task.getResult() != null) {
                JSONArray experimentsMap = ((eb.f_2) task.getResult()).d;
                // Without b nothing receives the experiments, but activation still counts as
                // success.
                if (remoteConfig.b == null) {
                    return true;
                } else {
                    // Parse and update failures are logged and swallowed; they never change the
                    // return value.
                    try {
                        ArrayList experiments = db.f_2.h(experimentsMap);
                        remoteConfig.b.c(experiments);
                    } catch (JSONException e) {
                        Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e);
                    } catch (u9.a_2 e) {
                        Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e);
                    }

                    return true;
                }
            } else {
                Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.");
                return true;
            }
        }
    }

    @Override public final void a(p0_2.b_2 adFormat) { p0_2.e((p0_2) this.target, adFormat); }
    @Override public final void onFormResult(FormError formError) { MainActivity.q((MainActivity) this.target, formError); }
    @Override public final void a(boolean ready, Object placeholder, Object data)
    { g4_2.d((g4_2.a_2) this.target, ready, placeholder, data); }

    @Override public final Object apply(Object arg) { return AppLovinNativeAdImpl.a((AppLovinNativeAdImpl) this.target, (JSONArray) arg); }
}

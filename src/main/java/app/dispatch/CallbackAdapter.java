/*
 * Bridges consent-form callbacks into the activity: a consent-info update failure is passed to
 * target as a form result, and each form result goes to MainActivity.q with target cast to
 * MainActivity.
 */
package app.dispatch;

import com.caldania.agendaplanner.calendar.activity.MainActivity;
import com.caldania.agendaplanner.utils.ConsentFormHelper;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

public final class CallbackAdapter implements ConsentFormHelper.ConsentFormCallback, ConsentInformation.OnConsentInfoUpdateFailureListener
{
    /**
     * Must be a MainActivity that also implements ConsentFormCallback, or one of the casts throws
     * ClassCastException.
     */
    public final Object target;

    public CallbackAdapter(Object target) { this.target = target; }

    @Override public final void onConsentInfoUpdateFailure(FormError formError)
    { ((ConsentFormHelper.ConsentFormCallback) target).onFormResult(formError); }

    @Override public final void onFormResult(FormError formError) { MainActivity.q((MainActivity) this.target, formError); }
}

/*
 * Implements ConsentFormHelper.ConsentFormCallback for one LanguageActivity, which the constructor
 * stores once in a final public field.
 */
package consent;

import android.util.Log;

import com.caldania.agendaplanner.activities.LanguageActivity;
import com.caldania.agendaplanner.utils.ConsentFormHelper;
import com.google.android.ump.FormError;

/**
 * Result of the language screen's consent request. A null error means consent is settled (given,
 * or no form was required); an error is only logged.
 */
public final class ConsentCallback implements ConsentFormHelper.ConsentFormCallback {
    public final LanguageActivity activity;

    public ConsentCallback(LanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFormResult(FormError formError) {
        if (formError != null) {
            // The warning joins the error code and message with a colon. A null error produces
            // neither a log line nor any other action.
            Log.w("ASD", formError.getErrorCode() + ": " + formError.getMessage());
        }
    }
}

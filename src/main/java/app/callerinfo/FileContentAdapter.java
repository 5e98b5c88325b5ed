/*
 * One object fills several callback roles: an apply method whose behavior is chosen by kind, a
 * JSON parser that builds a ReportFile from a filename and base64 contents, and a native ad
 * listener that forwards each loaded ad to PhoneStateReceiver. Only apply reads kind; parse and
 * onNativeAdLoaded behave the same for every kind.
 */
package app.callerinfo;

import android.util.Base64;
import android.util.JsonReader;

import com.caldania.agendaplanner.callerinfo.receivers.PhoneStateReceiver;
import com.applovin.impl.v4_2;
import com.google.android.gms.ads.nativead.NativeAd;

import model.ReportFile;

import java.io.IOException;

import persistence.EventStore;

import functions.Mapper;

import serialization.ReportJsonTransform;

import synchronization.SyncException;

import ads.runtime.InternalNativeAd;

import app.calendar.ui.StringUtils;

public final class FileContentAdapter implements
        NativeAd.OnNativeAdLoadedListener,
        Mapper,
        EventStore.Function,
        ReportJsonTransform.ObjectParser {
    public FileContentAdapter(int kind){
        this.kind = kind;
    }
    public final int kind;

    @Override
    public Object apply(Object o) {
        // For any kind other than 1, apply never returns: it expects a Throwable and rethrows it
        // as the cause of a SyncException.
        switch (kind) {
            case 1:
                return com.applovin.impl.sdk.ad.b_2.z((v4_2)o);
            default:
                Throwable cause = (Throwable)o;
                throw new SyncException("Timed out while trying to open db.", cause);
        }
    }

    @Override
    public Object parse(JsonReader reader) throws IOException {
        String filename = null;
        byte[] contents = null;
        reader.beginObject();
        // Keys may come in any order; unknown keys are skipped, and a repeated key overwrites the
        // earlier value.
        while (reader.hasNext()) {
            String nextName = reader.nextName();

            switch (nextName) {
               case "filename":
                    filename = reader.nextString();
                    if (filename == null) {
                        throw new NullPointerException("Null filename");
                    }
                    break;
                case "contents":
                    // Flag 2 is Base64.NO_WRAP; malformed base64 makes decode throw
                    // IllegalArgumentException.
                    contents = Base64.decode(reader.nextString(), 2);

                    if (contents == null) {
                        throw new NullPointerException("Null contents");
                    }
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        String missingProperties;

          // Example: an object with only contents yields "Missing required properties: filename";
          // with neither key the message ends " filename contents".
          if (filename == null) {
            missingProperties = " filename";
        } else {
            missingProperties = "";
        }
          if (contents == null) {
            missingProperties = StringUtils.concatTwo(missingProperties, " contents");
        }

              if (!missingProperties.isEmpty()) {
            throw new IllegalStateException(StringUtils.concatTwo("Missing required properties:", missingProperties));
        }
        return new ReportFile(filename, contents);
    }

    @Override
    public final void onNativeAdLoaded(NativeAd ad) {
        // The cast requires each loaded ad to be an InternalNativeAd; any other implementation
        // throws ClassCastException.
        PhoneStateReceiver.handleNativeAdLoaded((InternalNativeAd)ad);
    }
}

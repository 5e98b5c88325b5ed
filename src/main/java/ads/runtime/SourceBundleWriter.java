/*
 * Writes a source string into a Bundle under KEY_SRC, and adds a fixed debug marker under
 * KEY_DEBUG only when the writer was made for a debug build.
 */
package ads.runtime;

import android.os.Bundle;

public final class SourceBundleWriter
    implements BundleWriter
{
    public static final String KEY_SRC = "gct";
    public static final String DEBUG_SRC = "1";
    public static final String KEY_DEBUG = "de";
    
    
    private final String src;
    private final boolean debug;
    public SourceBundleWriter(String src, boolean debugBuild)
    {
        super();
        this.src = src;
        this.debug = debugBuild;
    }

    @Override
    public void write(Object data) {
        // Throws ClassCastException if data is not a Bundle.
        Bundle b = (Bundle)data;
        b.putString(KEY_SRC, src);
        if (debug) {
            b.putString(KEY_DEBUG, DEBUG_SRC);
        }
    }
    
}

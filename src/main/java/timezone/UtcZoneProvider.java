/*
 * A zone provider that knows only UTC: it matches "UTC" in any letter case and returns Joda's UTC
 * zone, and returns null for anything else.
 */
package timezone;

import java.util.Collections;
import java.util.Set;

import org.joda.time.DateTimeZone;

public final class UtcZoneProvider implements ZoneProvider {
    /**
     * An immutable one-element set, returned directly by getAvailableIds.
     */
    public static final Set<String> utcIds = Collections.singleton("UTC");

    @Override
    public final DateTimeZone findZone(String id) {
        if ("UTC".equalsIgnoreCase(id)) {
            return DateTimeZone.UTC;
        }
        return null;
    }

    @Override
    public final Set<String> getAvailableIds() {
        return utcIds;
    }
}

/*
 * A contract for finding a Joda zone by id and listing the ids it knows.
 */
package timezone;

import java.util.Set;

public interface ZoneProvider {
    org.joda.time.DateTimeZone findZone(String id);

    Set<String> getAvailableIds();
}

package timezone;

import java.util.Set;

/**
 * Source of zones by id, as UtcZoneProvider implements it.
 */
public interface ZoneProvider {
    datetime.ZoneHelper findZone(String id);

    Set<String> getAvailableIds();
}

/*
 * Supplies localized time zone names to Joda-Time and caches them per locale and per zone id. On
 * the first request for a pair, it scans the English and the requested locale's DateFormatSymbols
 * zone tables for a row whose first entry is the id and which has at least five entries. Each row
 * holds the id, then long and short standard names, then long and short daylight names. The
 * English short names become lookup keys, and the values are {short, long} pairs taken from the
 * requested locale. Both lookup methods are synchronized because they lazily fill shared maps.
 */
package timezone;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class ZoneNameCache implements org.joda.time.tz.NameProvider {

    /**
     * Maps locale to zone id to a map from English short name to a {short, long} pair; used by
     * getZoneNames.
     */
    public HashMap<Locale, Map<String, Map<String, Object>>> displayNames = newMap();


    /**
     * Maps locale to zone id to a map from Boolean (true for standard, false for daylight) to a
     * {short, long} pair; used by getGenericName.
     */
    public HashMap<Locale, Map<String, Map<Boolean, Object>>> genericNames = newMap();


    /**
     * Returns a raw HashMap with initial capacity 7, so the same helper can fill either generic
     * field and its inner maps.
     */
    public static HashMap newMap() {
        return new HashMap(7);
    }

    @Override
    public final String getName(Locale locale, String timeZoneId, String daylightTime) {
        String[] names = getZoneNames(locale, timeZoneId, daylightTime);
        if (names == null) {
            return null;
        }
        return names[1];
    }

    @Override
    public final String getShortName(Locale locale, String timeZoneId, String daylightTime) {
        String[] names = getZoneNames(locale, timeZoneId, daylightTime);
        if (names == null) {
            return null;
        }
        return names[0];
    }

    /**
     * Returns null when the locale or id is null, when either zone table lacks the id, or when the
     * key matches neither English short name.
     */
    public final synchronized String[] getZoneNames(Locale locale, String timeZoneId, String daylightTime) {
        String[] result;
        Map timeZoneNames;
        String[] localeData = null;
        if (locale != null) {
            if (timeZoneId != null) {
                Map<String, Map<String, Object>> timeZoneData = this.displayNames.get(locale);
                if (timeZoneData == null) {
                    timeZoneData = newMap();
                    this.displayNames.put(locale, timeZoneData);
                }
                timeZoneNames = timeZoneData.get(timeZoneId);
                if (timeZoneNames == null) {
                    timeZoneNames = newMap();
                    // The empty map is stored before scanning, so a zone with no table entry stays
                    // cached as empty and later calls return null without rescanning.
                    timeZoneData.put(timeZoneId, timeZoneNames);
                    String[] enNames;
                    String[][] zoneStrings = org.joda.time.DateTimeUtils.getDateFormatSymbols(Locale.ENGLISH).getZoneStrings();
                    int length = zoneStrings.length;
                    int i = 0;
                    while (true) {
                        if (i >= length) {
                            enNames = null;
                            break;
                        }
                        enNames = zoneStrings[i];
                        // Rows that are null or shorter than five entries are skipped, so the
                        // indexes 1 to 4 used below always exist.
                        if (enNames != null && enNames.length >= 5 && timeZoneId.equals(enNames[0])) {
                            break;
                        }
                        i++;
                    }
                    String[][] zoneStrings2 = org.joda.time.DateTimeUtils.getDateFormatSymbols(locale).getZoneStrings();
                    int length2 = zoneStrings2.length;
                    int i2 = 0;
                    while (true) {
                        if (i2 >= length2) {
                            break;
                        }
                        String[] names = zoneStrings2[i2];
                        if (names == null || names.length < 5 || !timeZoneId.equals(names[0])) {
                            i2++;
                        } else {
                            localeData = names;
                            break;
                        }
                    }
                    if (!(enNames == null || localeData == null)) {
                        timeZoneNames.put(enNames[2], new String[]{localeData[2], localeData[1]});
                        // When the English standard and daylight short names are equal, for
                        // example both "ABC", the daylight pair is stored under "ABC-Summer" so it
                        // does not overwrite the standard pair under "ABC".
                        if (enNames[2].equals(enNames[4])) {
                            timeZoneNames.put(enNames[4] + "-Summer", new String[]{localeData[4], localeData[3]});
                        } else {
                            timeZoneNames.put(enNames[4], new String[]{localeData[4], localeData[3]});
                        }
                    }
                }
                result = (String[]) timeZoneNames.get(daylightTime);
            } else {
                result = null;
            }
            return result;
        }
        result = null;
        return result;
    }

    /**
     * Works like getZoneNames, but the caller picks standard (true) or daylight (false) directly
     * instead of passing a name key.
     */
    public final synchronized String[] getGenericName(Locale locale, String timeZoneId, String daylightTime, boolean generic) {
        String[] result;
        Map genericInfo;
        String[] localeData = null;
        if (locale != null) {
            if (timeZoneId != null) {
                // An "Etc/" prefix is dropped before the lookup, so "Etc/GMT+3" is searched and
                // cached as "GMT+3".
                if (timeZoneId.startsWith("Etc/")) {
                    timeZoneId = timeZoneId.substring(4);
                }
                Map<String, Map<Boolean, Object>> timeZoneData = this.genericNames.get(locale);
                if (timeZoneData == null) {
                    timeZoneData = newMap();
                    this.genericNames.put(locale, timeZoneData);
                }
                genericInfo = timeZoneData.get(timeZoneId);
                if (genericInfo == null) {
                    genericInfo = newMap();
                    timeZoneData.put(timeZoneId, genericInfo);
                    String[] enNames;
                    String[][] zoneStrings = org.joda.time.DateTimeUtils.getDateFormatSymbols(Locale.ENGLISH).getZoneStrings();
                    int length = zoneStrings.length;
                    int i = 0;
                    while (true) {
                        if (i >= length) {
                            enNames = null;
                            break;
                        }
                        enNames = zoneStrings[i];
                        if (enNames != null && enNames.length >= 5 && timeZoneId.equals(enNames[0])) {
                            break;
                        }
                        i++;
                    }
                    String[][] zoneStrings2 = org.joda.time.DateTimeUtils.getDateFormatSymbols(locale).getZoneStrings();
                    int length2 = zoneStrings2.length;
                    int i2 = 0;
                    while (true) {
                        if (i2 >= length2) {
                            break;
                        }
                        String[] names = zoneStrings2[i2];
                        if (names == null || names.length < 5 || !timeZoneId.equals(names[0])) {
                            i2++;
                        } else {
                            localeData = names;
                            break;
                        }
                    }
                    if (!(enNames == null || localeData == null)) {
                        // The true entry holds the locale's standard pair and the false entry its
                        // daylight pair, each in {short, long} order.
                        genericInfo.put(Boolean.TRUE, new String[]{localeData[2], localeData[1]});
                        genericInfo.put(Boolean.FALSE, new String[]{localeData[4], localeData[3]});
                    }
                }
                result = (String[]) genericInfo.get(Boolean.valueOf(generic));
            } else {
                result = null;
            }
            return result;
        }
        result = null;
        return result;
    }
}

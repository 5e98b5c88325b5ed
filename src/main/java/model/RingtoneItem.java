/*
 * Plain pair of public fields, which Gson writes to JSON field by field, as AlarmsTest's setUp
 * does.
 */
package model;

/**
 * One alarm or ringtone sound: its title and its ringtone Uri as text. Saved as JSON under the
 * "alarm_tone" preference.
 */
public class RingtoneItem {
    public String title;
    public String uri;

    public RingtoneItem(String title, String uri) {
        this.title = title;
        this.uri = uri;
    }
}

/*
 * Plain holder for one caller reminder row; its fields are public and are set either one by one
 * after the empty constructor or all at once.
 */
package model;

/**
 * A caller reminder: a row of table Reminder with the columns _title, _time, _color and _mobileNumber.
 */
public class Reminder {

    public int id;
    public String title;
    public long time;
    public int color;
    public String mobileNumber;

    public Reminder() {
    }

    public Reminder(int id, String title, long time, int color, String mobileNumber) {
        this.id = id;
        this.title = title;
        this.time = time;
        this.color = color;
        this.mobileNumber = mobileNumber;
    }
}

/*
 * Plain record with public fields and only the default constructor, so every field is null or 0
 * until set. Here id is a long, unlike the int id of model.Reminder.
 */
package models;

/**
 * A to-do reminder: a row of table Reminder with the columns ID, Title, Description, Time, Date,
 * ColReminderCategory and ColReminderCategoryColor. Time and Date hold the texts shown on the create
 * screen ("hh:mmAM", "d-M-yyyy"). categoryColour is the list row's colour; savedCategoryColour is the
 * stored one, which an edit writes back.
 */
public class Reminder {

    public long id;
    public String title;
    public String description;
    public String time;
    public String date;
    public String categoryName;
    public String categoryColour;
    public String savedCategoryColour;
}

/*
 * Plain data holder for one note. The constructor copies its six arguments into public fields, and
 * the getters expose only id, title and desc.
 */
package com.caldania.agendaplanner.notes.models;

import java.util.Calendar;

/**
 * One note, kept by NotesRepository (Gson in the shared preferences). BackgroundColor is an index
 * into NotesRepository.colors.
 */
public class Notes {

    public long id;
    public String title;
    public String desc;
    /**
     * The constructor keeps the caller's Calendar instance itself, not a copy.
     */
    public Calendar date;
    public boolean EngagedAlarm;
    /**
     * Declared as Integer rather than int, so it can hold null.
     */
    public Integer BackgroundColor;

    public Notes(long id, String title, String desc, Calendar date, boolean engagedAlarm, Integer backgroundColor) {
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.date = date;
        this.EngagedAlarm = engagedAlarm;
        this.BackgroundColor = backgroundColor;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}

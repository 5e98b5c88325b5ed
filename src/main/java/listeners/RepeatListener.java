package listeners;

/* Results of RepeatDialog and RepeatOptionDialog. */
public interface RepeatListener {
    /* A preset label ("Does not repeat", "Every day", ...). */
    void onSimpleRepeat(String label);

    /* A custom daily/monthly/yearly repeat: interval, unit label, end value and end kind. */
    void onRepeatWithEnd(int interval, String unit, String endValue, String endKind);

    /* A custom weekly repeat: interval, unit label, day names, BYDAY codes, end value and end kind. */
    void onCustomRepeat(int interval, String unit, String dayNames, String dayCodes, String endValue, String endKind);
}

/*
 * Single callback receiving the chosen number together with its display text.
 */
package callbacks;

/* A value picked in one of the small event dialogs: an amount (or 0) and its text. */
public interface DatePickListener {
    void onValueSelected(int value, String text);
}

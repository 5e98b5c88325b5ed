/*
 * Turns a recurrence rule such as RRULE:FREQ=WEEKLY;INTERVAL=2;BYDAY=MO,WE;COUNT=3 into one line
 * of text, here Every 2 weeks on Mon, Wed; for 3 times in an English locale. describeRule splits
 * the rule into key/value pairs and turns FREQ, INTERVAL, BYDAY, UNTIL and COUNT into phrases. It
 * joins those phrases in that fixed order. Words come from the shared static RuleStrings fields,
 * and weekday names come from the default locale through fullDayName and shortDayName. Any failure
 * is reported as RuleParseException.
 */
package app.recur;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility class for getting the text for a rule.
 */
public final class RecurrenceRuleText {
  /**
   * Translation strings. These are just the default english translations.
   * Override them to get localized/translated text.
   */
  public final static class RuleStrings {
    public static String dailyLabel = "daily";
    public static String weeklyLabel = "weekly";
    public static String monthlyLabel = "monthly";
    public static String yearlyLabel = "yearly";
    public static String daysLabel = "days";
    public static String weeksLabel = "weeks";
    public static String monthsLabel = "months";
    public static String yearsLabel = "years";
    public static String everyLabel = "every";
    public static String onLabel = "on";
    public static String untilLabel = "until";
    public static String forLabel = "for";
    public static String timesLabel = "times";
    public static String timeLabel = "time";
    public static String oneLabel = "one";
    public static String firstLabel = "first";
    public static String secondLabel = "second";
    public static String thirdLabel = "third";
    public static String fourthLabel = "fourth";
    public static String lastLabel = "last";

  }

  /**
   * Upper-cases the first character in the default locale; an empty string throws
   * StringIndexOutOfBoundsException.
   */
  public static String capitalize(String str) {
    return str.substring(0, 1).toUpperCase() + str.substring(1);
  }

  /**
   * Returns the full weekday name, in the default locale, of a fixed base day moved forward by
   * offset; callers pass 0 for MO up to 6 for SU.
   */
  public static String fullDayName(int offset) {
    Calendar cal = Calendar.getInstance();
    cal.set(2011, 7, 1, 0, 0, 0);
    cal.add(Calendar.DAY_OF_MONTH, offset);
    return String.format("%tA", cal);
  }

  /**
   * Returns the text for a rule.
   */
  public static String describeRule(String rrule) throws RuleParseException {
    String output = "";
    // These writes change the shared statics and are never undone, so the Spanish words stay in
    // effect for every later call and for any other code reading RuleStrings.
    if (Locale.getDefault().getLanguage().equals("es")) {
      RuleStrings.dailyLabel = "diariamente";
      RuleStrings.weeklyLabel = "semanal";
      RuleStrings.monthlyLabel = "mensual";
      RuleStrings.yearlyLabel = "anual";
      RuleStrings.daysLabel = "días";
      RuleStrings.weeksLabel = "semanas";
      RuleStrings.monthsLabel = "meses";
      RuleStrings.yearsLabel = "años";
      RuleStrings.everyLabel = "cada";
      RuleStrings.onLabel = "en";
      RuleStrings.untilLabel = "hasta";
      RuleStrings.forLabel = "para";
      RuleStrings.timesLabel = "veces";
      RuleStrings.timeLabel = "vez";
      RuleStrings.oneLabel = "una";
      RuleStrings.firstLabel = "primero";
      RuleStrings.secondLabel = "segundo";
      RuleStrings.thirdLabel = "tercero";
      RuleStrings.fourthLabel = "cuarto";
      RuleStrings.lastLabel = "último";
    }

    HashMap<String, String> map = new HashMap<String, String>();

    try {
      // Splitting on both = and ; yields alternating keys and values: FREQ=DAILY;COUNT=5 gives
      // FREQ, DAILY, COUNT, 5. Every RRULE: is removed first, so it never becomes a key.
      String[] parts = rrule.replace("RRULE:", "").split("[=;]");
      String key = "";
      String value = "";
      for (String part : parts) {
        // The first token of each pair is held as the key and the next one completes the pair; a
        // trailing key without a value is dropped, and a repeated key keeps its later value.
        if(key.isEmpty()) 
          key = part;
        else {
          if(value.isEmpty())
            value = part;
          
          map.put(key, value);
          key = "";
          value = "";
        }
      }

      String freq = "";
      String interval = "";
      String until = "";
      String count = "";
      String byday = "";

      // HashMap order is arbitrary, but each key fills only its own variable, so the result does
      // not depend on that order.
      for (Map.Entry<String, String> entry : map.entrySet()) {
        if (entry.getKey().equals("FREQ"))
          freq = entry.getValue();
        else if (entry.getKey().equals("UNTIL")) {
          // The short date style formatter, slot 19 of the style cache.
          DateTimeFormatter formatter = DateTimeFormat.shortDate();
          // UNTIL is yyyyMMdd, as the app writes it, or yyyyMMdd'T'HHmmss'Z'; its date part is shown.
          // A value the parser rejects throws and surfaces as RuleParseException.
          until = formatter.print(ISODateTimeFormat.basicDate().parseLocalDate(entry.getValue().substring(0, 8)));
        }
        else if (entry.getKey().equals("INTERVAL"))
          interval = entry.getValue();
        else if (entry.getKey().equals("COUNT"))
          count = entry.getValue();
        else if (entry.getKey().equals("BYDAY")) {
          String bydayValue = entry.getValue();
          int nth = 0;
          // An optional single character followed by digits finds a position prefix: -1FR gives
          // nth -1 and leaves FR, and 2MO gives 2 and leaves MO. Only the first match is parsed,
          // but replace strips every copy of that text.
          Pattern p = Pattern.compile(".?\\d+");
          Matcher m = p.matcher(bydayValue);
          if (m.find()) {
            String found = m.group();
            nth = Integer.parseInt(found);
            bydayValue = bydayValue.replace(found, "");
          }
          // Any comma means several days, which are shown with short names; a single day gets its
          // full name.
          boolean plural = bydayValue.length() != bydayValue.replace(",", "").length();

          bydayValue = bydayValue.replace(",", ", ");
          bydayValue = bydayValue.replace("MO", plural ? shortDayName(0) : fullDayName(0));
          bydayValue = bydayValue.replace("TU", plural ? shortDayName(1) : fullDayName(1));
          bydayValue = bydayValue.replace("WE", plural ? shortDayName(2) : fullDayName(2));
          bydayValue = bydayValue.replace("TH", plural ? shortDayName(3) : fullDayName(3));
          bydayValue = bydayValue.replace("FR", plural ? shortDayName(4) : fullDayName(4));
          bydayValue = bydayValue.replace("SA", plural ? shortDayName(5) : fullDayName(5));
          bydayValue = bydayValue.replace("SU", plural ? shortDayName(6) : fullDayName(6));

          if (nth != 0) {
            String position = "";
            // Positions other than -1 and 1 to 4 leave position empty, so the phrase ends up with
            // two spaces in a row.
            switch (nth) {
              case -1:
                position = RuleStrings.lastLabel;
                break;
              case 1:
                position = RuleStrings.firstLabel;
                break;
              case 2:
                position = RuleStrings.secondLabel;
                break;
              case 3:
                position = RuleStrings.thirdLabel;
                break;
              case 4:
                position = RuleStrings.fourthLabel;
                break;
            }
            // Example: -1FR in English gives (on every last Friday).
            byday = "(" + RuleStrings.onLabel + " " + RuleStrings.everyLabel + " " + position + " " + bydayValue + ")";
          } else {
            byday = RuleStrings.onLabel + " " + bydayValue;
          }

        }
      }

      // Six commas mean seven listed days, so the rule is shown as daily whatever its frequency or
      // position. For example, FREQ=WEEKLY;BYDAY=MO,TU,WE,TH,FR,SA,SU gives Daily. This applies
      // only when the interval is missing or 1.
      if ((interval.isEmpty() || interval.equals("1"))
        && (byday.length() - byday.replace(",", "").length()) == 6) {
        byday = "";
        freq = "DAILY";
      }

      // A missing or unknown FREQ adds no phrase, so the output may start with the space added
      // before byday.
      switch (freq) {
        case "DAILY":
          if (interval.isEmpty() || interval.equals("1"))
            output += capitalize(RuleStrings.dailyLabel);
          else
            output += capitalize(RuleStrings.everyLabel) + " " + interval + " " + RuleStrings.daysLabel;
          break;
        case "WEEKLY":
          if (interval.isEmpty() || interval.equals("1"))
            output += capitalize(RuleStrings.weeklyLabel);
          else
            output += capitalize(RuleStrings.everyLabel) + " " + interval + " " + RuleStrings.weeksLabel;
          break;
        case "MONTHLY":
          if (interval.isEmpty() || interval.equals("1"))
            output += capitalize(RuleStrings.monthlyLabel);
          else
            output += capitalize(RuleStrings.everyLabel) + " " + interval + " " + RuleStrings.monthsLabel;
          break;
        case "YEARLY":
          if (interval.isEmpty() || interval.equals("1"))
            output += capitalize(RuleStrings.yearlyLabel);
          else
            output += capitalize(RuleStrings.everyLabel) + " " + interval + " " + RuleStrings.yearsLabel;
          break;
      }

      if (!byday.isEmpty())
        output += " " + byday;

      if (!until.isEmpty())
        output += "; " + RuleStrings.untilLabel + " " + until;

      // COUNT=1 uses the singular wording, for one time; any other value is printed as given.
      if (!count.isEmpty()) {
        if (count.equals("1"))
          output += "; " + RuleStrings.forLabel + " " + RuleStrings.oneLabel + " " + RuleStrings.timeLabel;
        else
          output += "; " + RuleStrings.forLabel + " " + count + " " + RuleStrings.timesLabel;
      }

    } catch (Exception e) {
      // Runtime errors, such as a malformed UNTIL or number, also land here. The stack trace goes
      // to standard error, and the new exception carries neither a message nor a cause.
      e.printStackTrace();
      throw new RuleParseException();
    }
    // An input with no recognised keys returns an empty string.
    return output;
  }

  /**
   * Uses the same base day as fullDayName, but formats it as the abbreviated weekday name.
   */
  public static String shortDayName(int offset) {
    Calendar cal = Calendar.getInstance();
    cal.set(2011, 7, 1, 0, 0, 0);
    cal.add(Calendar.DAY_OF_MONTH, offset);
    return String.format("%ta", cal);
  }


  public static final class RuleParseException extends Exception {
  }
}

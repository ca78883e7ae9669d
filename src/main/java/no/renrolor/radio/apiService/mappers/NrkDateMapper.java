/*
 * Turns date, time and duration strings from the API into Joda-Time values and formats dates back
 * into display text. Fixed day/month/year patterns are parsed directly. The "/Date(millis±hhmm)/"
 * form goes through mapMicrosoftDate, and mapNrkDate wraps that result with an epoch fallback.
 * Durations arrive as "#t=" fragments or "PT" strings; each is tried against a chain of layouts
 * and falls back to a zero Period. The three display formatters take StringHelper's locale once,
 * when the class loads, and their output is capitalized through StringHelper.
 */
package no.renrolor.radio.apiService.mappers;

import java.text.DateFormatSymbols;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import no.renrolor.radio.apiService.helpers.StringHelper;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeFormatterBuilder;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class NrkDateMapper {

    /**
     * Numeric day.month.year with no weekday, used for episode details.
     */
    private static final DateTimeFormatter TRANSMIT_DATE_FORMATTER_EPISODE_DETAILS =
            new DateTimeFormatterBuilder()
                    .appendDayOfMonth(2)
                    .appendLiteral(".")
                    .appendMonthOfYear(2)
                    .appendLiteral(".")
                    .appendYear(1,5)
                    .toFormatter().withLocale(StringHelper.getLocale());

    /**
     * Weekday name, then day.month with no year; it is chosen for current-year dates and always
     * used for episode transmit times.
     */
    private static final DateTimeFormatter TRANSMIT_DATE_FORMATTER_SAME_YEAR =
            new DateTimeFormatterBuilder()
                    .appendDayOfWeekText()
                    .appendLiteral(" ")
                    .appendDayOfMonth(2)
                    .appendLiteral(".")
                    .appendMonthOfYear(2)
                    .toFormatter().withLocale(StringHelper.getLocale());

    /**
     * The current-year layout with the year appended, used when the date falls in another year.
     */
    private static final DateTimeFormatter TRANSMIT_DATE_FORMATTER_DIFFERENT_YEAR =
            new DateTimeFormatterBuilder()
                    .appendDayOfWeekText()
                    .appendLiteral(" ")
                    .appendDayOfMonth(2)
                    .appendLiteral(".")
                    .appendMonthOfYear(2)
                    .appendLiteral(".")
                    .appendYear(1,5)
                    .toFormatter().withLocale(StringHelper.getLocale());


    /**
     * monthNr is 1-based (1 = January) while the symbols array is 0-based, hence the minus one;
     * the name is capitalized because the locale may give it in lower case.
     */
    public static String getNameOfMonth(int monthNr){
        String[] months = new DateFormatSymbols(StringHelper.getLocale()).getMonths();
        return StringHelper.capitalizeFirstLetter(months[monthNr-1]);
    }

    /**
     * Each of these three parsers uses one fixed pattern in the default time zone and throws
     * IllegalArgumentException when the text does not match.
     */
    public static DateTime mapEpisodeDate(String date) {
       return  DateTimeFormat.forPattern("dd.MM.yyyy").parseDateTime(date);
    }

    /**
     * Only year and month are given, so the result is the first day of that month at midnight.
     */
    public static DateTime mapSeasonMonthFormat(String date) {
        return DateTimeFormat.forPattern("yyyyMM").parseDateTime(date);
    }

    public static DateTime mapRecommendedItemDateFormat(String date) {
        return DateTimeFormat.forPattern("dd-MM-yyyy").parseDateTime(date);
    }

    /**
     * mapMicrosoftDate returns null for null input or for numbers too large to parse, and both
     * cases become the epoch here; text without the pattern already comes back as the epoch.
     */
    public static DateTime mapNrkDate(String value) {
        Date mappedTime = mapMicrosoftDate(value);
        if ( mappedTime != null ) {
            return new DateTime(mappedTime);
        } else {
            return new DateTime(0);
        }
    }

    /**
     * Reads the first "/Date(millis[±hhmm])/" in the text. The millis have the JVM default zone's
     * offset removed and the target offset added, which is CET when no offset is given. The
     * resulting Date therefore shows the target zone's wall-clock time when viewed in the default
     * zone.
     */
    public static Date mapMicrosoftDate(String dateValue) {
        Date date = null;
        Long milliseconds;
        int offsetHours;
        TimeZone timeZoneFromMilliseconds;

        try {
            if (dateValue != null) {
                Pattern pattern = Pattern.compile("\\/Date\\((\\d+)([+-]\\d+)?\\)\\/", Pattern.CASE_INSENSITIVE);
                Matcher matcher = pattern.matcher(dateValue);

                if (matcher.find()) {
                    String value = matcher.group(1);
                    String timezone = matcher.group(2);
                    milliseconds = Long.parseLong(value);
                    TimeZone timeZoneDefault = TimeZone.getDefault();
                    // This is the offset at that instant, so daylight saving is included.
                    int offsetTimeZoneDefault = timeZoneDefault.getOffset(milliseconds);

                    long milliseconds2 = milliseconds - offsetTimeZoneDefault;

                    if (timezone == null) {
                        timeZoneFromMilliseconds = TimeZone.getTimeZone("CET");
                        int offsetTimeZoneFromMilliseconds = timeZoneFromMilliseconds.getOffset(milliseconds);
                        date = new Date(milliseconds2 + offsetTimeZoneFromMilliseconds);
                    } else {
                        // "+0200" parses to 200, and dividing by 100 gives 2 hours, or 7,200,000
                        // ms; "-0130" gives -1, so any minutes in the offset are dropped.
                        offsetHours = Integer.parseInt(timezone);
                        offsetHours = offsetHours / 100;
                        date = new Date(milliseconds2 + (offsetHours * 3600000));
                    }
                } else {
                    // Text that lacks the pattern yields the epoch rather than null.
                    date = new Date(0);
                }
            }
        } catch (NumberFormatException | IndexOutOfBoundsException ex) {
            // Values too large for long or int end here as null instead of an exception.
            date = null;
        }
        return date;
    }

    /**
     * Null input gives null, not a zero Period. Values starting with "#" use the "#t=…h…m…s" form.
     * For all other values, every dot and the digits after it are removed first, so "PT1M30.5S"
     * becomes "PT1M30S" and fractional seconds are lost.
     */
    public static Period mapNrkDuration(String value) {
        Period period=null;
        if (value != null) {
            if (value.startsWith("#")) {
                period = getPeriodFromHashFormat(value);
            } else {
                period = getPeriodFromPTFormat(value.replaceAll("\\.\\d*",""));
            }
        }
        return  period;
    }


    /**
     * The year is printed only when the transmit year differs from the current year; otherwise the
     * weekday plus day.month form is used.
     */
    public  static String formatTransmitTime(DateTime transmitTime){
        String stringDate;
        if (transmitTime.year().get() != DateTime.now().year().get()) {
            stringDate = TRANSMIT_DATE_FORMATTER_DIFFERENT_YEAR.print(transmitTime);
        } else {
            stringDate = TRANSMIT_DATE_FORMATTER_SAME_YEAR.print(transmitTime);
        }
        return StringHelper.capitalizeFirstLetter(stringDate);
    }

    /**
     * Always omits the year, however far back the date is.
     */
    public static String formatEpisodeTransmitTime(DateTime transmitTime) {
        return StringHelper.capitalizeFirstLetter(TRANSMIT_DATE_FORMATTER_SAME_YEAR.print(transmitTime));
    }

    public static String formatEpisodeDetailsTime(DateTime transmitTime) {
        return StringHelper.capitalizeFirstLetter(TRANSMIT_DATE_FORMATTER_EPISODE_DETAILS.print(transmitTime));
    }
    /**
     * Tries three "#t=" layouts from widest to narrowest, moving on only when parsing throws
     * IllegalArgumentException; if all three fail, the result is a zero Period rather than an
     * exception.
     */
    private static Period getPeriodFromHashFormat(String durationText) {
        Period period;
        // 1. try with hours, minutes and seconds
        PeriodFormatter periodFormatter = new PeriodFormatterBuilder()
                .appendPrefix("#t=").appendHours().appendSuffix("h")
                .appendMinutes().appendSuffix("m")
                .appendSeconds().appendSuffix("s").toFormatter();

        try {
            period = periodFormatter.parsePeriod(durationText);

        } catch (IllegalArgumentException ex) {
            // 2. try with minutes and seconds
            periodFormatter = new PeriodFormatterBuilder()
                    .appendPrefix("#t=")
                    .appendMinutes().appendSuffix("m")
                    .appendSeconds().appendSuffix("s").toFormatter();

            try {
                period = periodFormatter.parsePeriod(durationText);
            } catch (IllegalArgumentException ex2) {
                // 3. try with seconds
                periodFormatter = new PeriodFormatterBuilder()
                        .appendPrefix("#t=")
                        .appendSeconds().appendSuffix("s").toFormatter();

                try {
                    period = periodFormatter.parsePeriod(durationText);
                } catch (IllegalArgumentException ex3) {
                    // 4. default - set to period zero
                    period = new Period();
                }
            }
        }

        return period;
    }

    /**
     * Same fallback chain as the hash form, with the "PT" prefix and upper-case suffixes, plus a
     * final minutes-only layout. Any other exception from the first attempt also yields a zero
     * Period.
     */
    private static Period getPeriodFromPTFormat(String durationText) {
        Period period;
        // 1. try with hours, minutes and seconds
        PeriodFormatter periodFormatter = new PeriodFormatterBuilder()
                .appendPrefix("PT").appendHours().appendSuffix("H")
                .appendMinutes().appendSuffix("M")
                .appendSeconds().appendSuffix("S").toFormatter();

        try {
            period = periodFormatter.parsePeriod(durationText);
        } catch (IllegalArgumentException ex) {
            // 2. try with minutes and seconds
            periodFormatter = new PeriodFormatterBuilder()
                    .appendPrefix("PT")
                    .appendMinutes().appendSuffix("M")
                    .appendSeconds().appendSuffix("S").toFormatter();

            try {
                period = periodFormatter.parsePeriod(durationText);
            } catch (IllegalArgumentException ex2) {
                // 3. try with seconds
                periodFormatter = new PeriodFormatterBuilder()
                        .appendPrefix("PT")
                        .appendSeconds().appendSuffix("S").toFormatter();
                try {
                    period = periodFormatter.parsePeriod(durationText);
                } catch (IllegalArgumentException ex3) {
                    // 4. try with minutes
                    periodFormatter = new PeriodFormatterBuilder()
                            .appendPrefix("PT")
                            .appendMinutes().appendSuffix("M").toFormatter();
                    try {
                        period = periodFormatter.parsePeriod(durationText);
                    } catch (IllegalArgumentException ex4) {
                        // 5. default - set to period zero
                        period = new Period();
                    }
                }
            }
        } catch (Exception e) {
            period = new Period();
        }

        return period;
    }
}

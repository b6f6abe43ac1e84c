/*
 * Formats numbers and durations for display. parseDuration turns "PT…" duration strings into
 * minutes and seconds by trying a fixed series of regex patterns. formatCount shortens large
 * counts by looking up the largest metric threshold in the sorted suffixes map.
 */
package app.ui.helpers;

import androidx.core.util.Pair;

import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextFormatter {

    /**
     * A TreeMap keeps keys sorted, so floorEntry finds the largest threshold not above a value.
     */
    public static final NavigableMap<Long, String> suffixes = new TreeMap<>();

    static {
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    // Parses a duration such as "PT4M13S", "PT13S" or "PT4M" into (minutes, seconds). An hour
    // part is counted into the minutes: "PT1H2M3S" gives (62, 3).
    public static Pair<Integer, Integer> parseDuration(String duration) {
        // Any failure, including a NumberFormatException from digits too long for an int, is
        // printed and then rethrown unchanged.
        try {
            int hours = 0;
            Matcher hourMatcher = Pattern.compile("^PT(\\d+)H(.*)$").matcher(duration);
            if (hourMatcher.matches()) {
                hours = Integer.parseInt(hourMatcher.group(1));
                // A bare hour such as "PT1H" leaves nothing after H, so "0S" is put in its place,
                // giving (60, 0).
                duration = "PT" + (hourMatcher.group(2).isEmpty() ? "0S" : hourMatcher.group(2));
            }
            Pattern pattern = Pattern.compile("^PT(\\d+)M(\\d+)S$");
            Matcher matcher = pattern.matcher(duration);
            if (matcher.matches()) {
                int minutes = Integer.parseInt(matcher.group(1));
                int seconds = Integer.parseInt(matcher.group(2));
                return new Pair<>(hours * 60 + minutes, seconds);
            }
            pattern = Pattern.compile("^PT(\\d+)S$");
            matcher = pattern.matcher(duration);
            if (matcher.matches()) {
                int minutes = 0;
                int seconds = Integer.parseInt(matcher.group(1));
                return new Pair<>(hours * 60 + minutes, seconds);
            }
            pattern = Pattern.compile("^PT(\\d+)M$");
            matcher = pattern.matcher(duration);
            if (matcher.matches()) {
                int minutes = Integer.parseInt(matcher.group(1));
                int seconds = 0;
                return new Pair<>(hours * 60 + minutes, seconds);
            }
            // Forms that match no pattern end here, for example a day part such as "P1DT2S".
            throw new UnsupportedOperationException("Duration: " + duration);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    // Formats a count with a metric suffix, e.g. 1500 -> "1.5k".
    public static String formatCount(long input) {
        // Negating Long.MIN_VALUE would overflow, so the value is moved up by one first.
        if (input == Long.MIN_VALUE) return formatCount(Long.MIN_VALUE + 1);
        if (input < 0) return "-" + formatCount(-input);
        if (input < 1000) return Long.toString(input);
        Map.Entry<Long, String> e = suffixes.floorEntry(input);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Dividing by a tenth of the threshold keeps one extra digit, cutting off rather than
        // rounding. For example, 1999 gives 19, shown as "1.9k".
        long truncated = input / (divideBy / 10);
        // A decimal is shown only below 100 and when it is non-zero. For example, 2000 gives 20,
        // shown as "2k", and 12345 gives 123, shown as "12k".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }
}

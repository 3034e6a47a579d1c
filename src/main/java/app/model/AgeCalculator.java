/*
 * Holds an age as days, months and years, but only the year count can be read back.
 */
package app.model;

/**
 * An age in whole years, months and days, as worked out by the profile screens from a "yyyy-MM-dd" birth date.
 */
public class AgeCalculator {
    private final int days;
    private final int months;
    private final int years;

    public AgeCalculator(int days, int months, int years) {
        this.days = days;
        this.months = months;
        this.years = years;
    }

    public int getYears() {
        return years;
    }
}

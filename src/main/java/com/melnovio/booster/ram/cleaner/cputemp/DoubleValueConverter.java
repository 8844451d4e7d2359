/*
 * Splits a double, rounded to one decimal place, into an integer mantissa and a power-of-ten
 * exponent, so the value is about mantissa × 10^exponent.
 */
package com.melnovio.booster.ram.cleaner.cputemp;

import java.util.Locale;

public class DoubleValueConverter {

    private int mantissa, exponent;

    public DoubleValueConverter() { }

    public DoubleValueConverter(double value) {
        setValue(value);
    }

    public void setValue(double value) {
        // Fixed locale so the decimal separator is always '.'
        String a = String.format(Locale.US, "%.1f", value);
        String[] set = a.split("\\.");
        // For 36.57 the text is "36.6", which gives mantissa 366 and exponent -1. For finite
        // values, %.1f always yields one fractional digit, so the exponent is -1.
        mantissa = Integer.valueOf(set[0] + set[1]);
        exponent = -1 * set[1].length();
    }

    public int getMantissa() { return mantissa; }
    public int getExponent() { return exponent; }

}

package com.meldelio;

import java.util.Iterator;
import java.util.LinkedList;

/************************************************************
 * This class will calculate an average from the last 10
 * values returned by sample().
 *
 * addSample() records a new value from sample() and
 * getAverage() returns the current average.
 *
 * where `sample()` is implemented to measure whatever value we're averaging.
 * Note: if `sample()` returns null or NAN, this value will not be processed.
 ************************************************************/
public abstract class SampleAverager {
    public LinkedList<Double> samples;

    public static final SampleTimer timer = new SampleTimer();
    public static final SampleFormatter formatter = new SampleFormatter();

    public SampleAverager() {
        this.samples = new LinkedList<Double>();
    }

    /**
     * Arithmetic mean of the kept samples, or NaN when none are kept; e.g. 2, 4 and 6 give 4.0.
     */
    public Double getAverage() {
        Double total = 0.0;
        Double average = Double.NaN;
        Integer n = this.samples.size();

        if (this.samples.size() > 0) {
            for (Double value : this.samples) {
                total += value;
            }

            average = total / n;
        }

        return average;
    }

    public abstract Double sample();

    public void addSample() {
        Double value = sample();

        // Null and NaN are dropped so they never reach the mean; infinities are kept.
        if (null != value && (!value.isNaN())) {
            this.samples.add(value);
            // Keeps a sliding window of 10: the 11th accepted sample evicts the oldest.
            if (this.samples.size() > 10) {
                this.samples.removeFirst();
            }
        }
    }
}

package com.lanremex.mtwear.event;

/**
 * The user changed the units: metric or imperial, Celsius or Fahrenheit.
 */
public class UnitChangeEvent {

    private boolean metric;
    private boolean celsius;

    public UnitChangeEvent(boolean metric, boolean celsius) {
        this.metric = metric;
        this.celsius = celsius;
    }

    public boolean isMetric() {
        return metric;
    }
}

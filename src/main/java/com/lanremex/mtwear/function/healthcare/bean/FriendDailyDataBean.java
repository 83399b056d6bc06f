package com.lanremex.mtwear.function.healthcare.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One day of a user's health summary (guard_general/daily). A section is null when the user has
 * no data of that kind for the day, or does not share it; a field inside is null when unknown.
 */
public class FriendDailyDataBean {
    @SerializedName("health_step")
    private HealthStep healthStep;
    @SerializedName("health_heartrate")
    private HealthHeartrate healthHeartrate;
    @SerializedName("health_somnus")
    private HealthSomnus healthSomnus;
    @SerializedName("health_pressure")
    private HealthPressure healthPressure;
    @SerializedName("health_oxigraph")
    private HealthOxigraph healthOxigraph;
    @SerializedName("guard_locus")
    private FriendLocationBean guardLocus;

    public HealthStep getHealthStep() {
        return healthStep;
    }

    public HealthHeartrate getHealthHeartrate() {
        return healthHeartrate;
    }

    public HealthSomnus getHealthSomnus() {
        return healthSomnus;
    }

    public HealthPressure getHealthPressure() {
        return healthPressure;
    }

    public HealthOxigraph getHealthOxigraph() {
        return healthOxigraph;
    }

    public FriendLocationBean getGuardLocus() {
        return guardLocus;
    }

    /**
     * Distance in metres and calories in small calories, as the watch counts them.
     */
    public static class HealthStep {
        @SerializedName("step_total")
        private Integer stepTotal;
        @SerializedName("calorie_total")
        private Integer calorieTotal;
        @SerializedName("distance_total")
        private Integer distanceTotal;

        public Integer getStepTotal() {
            return stepTotal;
        }

        public Integer getCalorieTotal() {
            return calorieTotal;
        }

        public Integer getDistanceTotal() {
            return distanceTotal;
        }
    }

    public static class HealthHeartrate {
        @SerializedName("bpm")
        private Integer bpm;

        public Integer getBpm() {
            return bpm;
        }
    }

    /**
     * Sleep total of the day in seconds.
     */
    public static class HealthSomnus {
        @SerializedName("subtotal")
        private Integer subtotal;

        public Integer getSubtotal() {
            return subtotal;
        }
    }

    public static class HealthPressure {
        @SerializedName("systolic")
        private Integer systolic;
        @SerializedName("diastolic")
        private Integer diastolic;

        public Integer getSystolic() {
            return systolic;
        }

        public Integer getDiastolic() {
            return diastolic;
        }
    }

    public static class HealthOxigraph {
        @SerializedName("spo")
        private Integer spo;

        public Integer getSpo() {
            return spo;
        }
    }
}

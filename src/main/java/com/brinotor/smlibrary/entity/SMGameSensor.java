/*
 * Holds one sensor sample. The constructor sets only the three gravity values, so x, y and speed
 * start at 0. The class offers no setters for those three, and only the gravity values can be
 * changed afterwards.
 */
package com.brinotor.smlibrary.entity;

/**
 * One g-sensor sample of the watch: gravity on three axes, plus x, y and speed of a motion.
 */
public class SMGameSensor {
    private float x_Gravity;
    private float y_Gravity;
    private float z_Gravity;
    private float x;
    private float y;
    private float speed;

    /**
     * Leaves x, y and speed at their default of 0.
     */
    public SMGameSensor(float xGravity, float yGravity, float zGravity) {
        this.x_Gravity = xGravity;
        this.y_Gravity = yGravity;
        this.z_Gravity = zGravity;
    }

    public float getX_Gravity() {
        return x_Gravity;
    }

    public void setX_Gravity(float x_Gravity) {
        this.x_Gravity = x_Gravity;
    }

    public float getY_Gravity() {
        return y_Gravity;
    }

    public void setY_Gravity(float y_Gravity) {
        this.y_Gravity = y_Gravity;
    }

    public float getZ_Gravity() {
        return z_Gravity;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getSpeed() {
        return speed;
    }

    @Override
    public String toString() {
        // Prints all six values, including the three the constructor never sets.
        return "SMGameSensor{x_Gravity=" + x_Gravity + ", y_Gravity=" + y_Gravity + ", z_Gravity=" + z_Gravity
                + ", x=" + x + ", y=" + y + ", speed=" + speed + '}';
    }
}

/*
 * Holds one shared instance, created on the first getInstance call, with six named speed values
 * and a current speed that callers read or replace; getAllSpeeds lists the six.
 */
package com.prinonex.util;

import java.util.logging.Logger;

public class VideoControls {

    private int verySlowSpeed = 350;
    private int slowSpeed = 250;
    private int normalSpeed = 150;
    private int fastSpeed = 75;
    private int veryFastSpeed = 40;
    private int ultraFastSpeed = 5;
    private static VideoControls singleton = null;
    /**
     * Copies normalSpeed's value (150) when the instance is built, so a later setNormalSpeed does
     * not change it.
     */
    private int currentSpeed = normalSpeed;

    private VideoControls() {
    }

    public static VideoControls getInstance() {
        if (singleton == null) {
            singleton = new VideoControls();
        }
        return singleton;
    }

    /**
     * Builds a fresh array on each call, ordered from verySlowSpeed to ultraFastSpeed, so with the
     * defaults it holds 350, 250, 150, 75, 40, 5; writing into it leaves the fields unchanged.
     */
    public int[] getAllSpeeds() {
        int speeds[] = new int[6];
        speeds[0] = verySlowSpeed;
        speeds[1] = slowSpeed;
        speeds[2] = normalSpeed;
        speeds[3] = fastSpeed;
        speeds[4] = veryFastSpeed;
        speeds[5] = ultraFastSpeed;
        return speeds;
    }

    public int getFastSpeed() {
        return fastSpeed;
    }

    public void setFastSpeed(int fastSpeed) {
        this.fastSpeed = fastSpeed;
    }

    public int getNormalSpeed() {
        return normalSpeed;
    }

    public void setNormalSpeed(int normalSpeed) {
        this.normalSpeed = normalSpeed;
    }

    public int getSlowSpeed() {
        return slowSpeed;
    }

    public void setSlowSpeed(int slowSpeed) {
        this.slowSpeed = slowSpeed;
    }

    public int getUltraFastSpeed() {
        return ultraFastSpeed;
    }

    public void setUltraFastSpeed(int ultraFastSpeed) {
        this.ultraFastSpeed = ultraFastSpeed;
    }

    public int getVeryFastSpeed() {
        return veryFastSpeed;
    }

    public void setVeryFastSpeed(int veryFastSpeed) {
        this.veryFastSpeed = veryFastSpeed;
    }

    public int getVerySlowSpeed() {
        return verySlowSpeed;
    }

    public void setVerySlowSpeed(int verySlowSpeed) {
        this.verySlowSpeed = verySlowSpeed;
    }

    /**
     * Any int is kept as given, with no check that it matches one of the six named values.
     */
    public void setCurrentSpeed(int speed) {
        this.currentSpeed = speed;
    }

    public int getCurrentSpeed() {
        return currentSpeed;
    }
    private static final Logger LOG = Logger.getLogger(
            VideoControls.class.getName());
}

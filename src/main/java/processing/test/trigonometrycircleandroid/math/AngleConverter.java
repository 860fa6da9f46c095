/*
 * Holds the angle only as double degrees: each setter converts into that value, each getter
 * converts out of it, and the last setter called wins. The whole degrees, minutes and seconds are
 * all split from one rounded count of seconds of the absolute angle.
 */
package processing.test.trigonometrycircleandroid.math;

/**
 * One angle, read and written as radians, decimal degrees, or whole degrees with minutes and
 * seconds. Minutes and seconds are rounded to the nearest second: 30.5° gives 30°30'0''.
 */
public class AngleConverter {
    private double degrees;

    public void setRadians(float radians) {
        degrees = Math.toDegrees(radians);
    }

    public void setDegrees(float degrees) {
        this.degrees = degrees;
    }

    public void setDegreesMinutesSeconds(int degrees, int minutes, int seconds) {
        // 60.0 and 3600.0 keep the division in floating point: (12, 30, 36) gives 12 + 0.5 + 0.01
        // = 12.51, and 90 minutes simply adds 1.5°.
        this.degrees = degrees + minutes / 60.0 + seconds / 3600.0;
    }

    public float getRadians() {
        return (float) Math.toRadians(degrees);
    }

    public float getDegrees() {
        return (float) degrees;
    }

    /**
     * Carries the sign of the angle; minutes and seconds are counted from it away from zero.
     */
    public int getWholeDegrees() {
        int whole = (int) (totalSeconds() / 3600);
        return degrees < 0 ? -whole : whole;
    }

    public int getMinutes() {
        return (int) (totalSeconds() % 3600 / 60);
    }

    public int getSeconds() {
        return (int) (totalSeconds() % 60);
    }

    private long totalSeconds() {
        // Rounding before the split keeps the parts consistent: 29.99999° is about 107999.97 s,
        // which rounds to 108000 and reads 30°0'0'' rather than 29°59'60''.
        return Math.round(Math.abs(degrees) * 3600);
    }
}

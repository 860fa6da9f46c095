/*
 * Checks AngleConverter in all three forms and its rounding to the second; assertDms compares
 * whole degrees, minutes and seconds together.
 */
package processing.test.trigonometrycircleandroid.math;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AngleConverterTest {
    private static void assertDms(AngleConverter c, int degrees, int minutes, int seconds) {
        assertEquals(degrees, c.getWholeDegrees());
        assertEquals(minutes, c.getMinutes());
        assertEquals(seconds, c.getSeconds());
    }

    @Test
    public void radiansToDegrees() {
        AngleConverter c = new AngleConverter();
        // π/6 passes through float, so the degrees are compared within 1e-5, yet the parts still
        // round to exactly 30°0'0''.
        c.setRadians((float) (Math.PI / 6));
        assertEquals(30f, c.getDegrees(), 1e-5);
        assertDms(c, 30, 0, 0);
    }

    @Test
    public void degreesToRadiansAndMinutesAndSeconds() {
        AngleConverter c = new AngleConverter();
        c.setDegrees(45.2575f);
        assertEquals(0.789892f, c.getRadians(), 1e-6);
        // 45.2575° is 162927 s: 45 whole degrees, with 927 s left over, which is 15' and 27''.
        assertDms(c, 45, 15, 27);
    }

    @Test
    public void minutesAndSecondsToDegrees() {
        AngleConverter c = new AngleConverter();
        c.setDegreesMinutesSeconds(12, 30, 36);
        assertEquals(12.51f, c.getDegrees(), 1e-5);
        assertEquals(0.218341f, c.getRadians(), 1e-6);
        // Minutes past 59 are accepted and carried into degrees: 90' reads back as 1°30'.
        c.setDegreesMinutesSeconds(0, 90, 0);
        assertDms(c, 1, 30, 0);
    }

    @Test
    public void partsRoundToTheNearestSecond() {
        AngleConverter c = new AngleConverter();
        c.setDegrees(29.99999f);
        assertDms(c, 30, 0, 0);
        c.setDegrees(-30.5f);
        // Only the whole degrees carry the minus sign; the minutes and seconds stay positive.
        assertDms(c, -30, 30, 0);
    }
}

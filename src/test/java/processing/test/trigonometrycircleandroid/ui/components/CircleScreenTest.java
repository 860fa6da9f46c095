/*
 * Tests the circle screen from end to end: frames drawn by hand, the values block, drags and
 * pinches on the CircleView, the angle dialog opened by tapping the centre, and the toolbar's
 * animate and settings items. A frame calls updateState and drawFrame directly and then drains the
 * main looper, so every check follows a known number of frames. Touches are built as raw
 * MotionEvents and sent to the view, and dialogs are found among the activity's fragments by
 * class. Each test starts a new activity, which opens on the circle at 30° with radius 1.
 */
package processing.test.trigonometrycircleandroid.ui.components;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static processing.test.trigonometrycircleandroid.TestApp.choose;
import static processing.test.trigonometrycircleandroid.TestApp.page;
import static processing.test.trigonometrycircleandroid.TestApp.start;
import static processing.test.trigonometrycircleandroid.TestApp.subtitle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import processing.test.trigonometrycircleandroid.R;
import processing.test.trigonometrycircleandroid.fragments.AngleInputDialog;
import processing.test.trigonometrycircleandroid.fragments.SettingsDialog;
import processing.test.trigonometrycircleandroid.ui.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class CircleScreenTest {
    /**
     * Converts degrees to radians in float, to match the float that getAngleRadian returns.
     */
    private static final float DEG = (float) (Math.PI / 180);
    private MainActivity activity;
    private CircleView circle;

    @Before
    public void startOnTheCircle() {
        activity = start();
        circle = activity.findViewById(R.id.circle);
    }

    /** One frame, as the draw thread runs it on a device. */
    private void frame() {
        circle.updateState();
        // Draws into an offscreen bitmap the size of the view, so a frame can run without a
        // surface.
        circle.drawFrame(new Canvas(Bitmap.createBitmap(circle.getWidth(), circle.getHeight(), Bitmap.Config.ARGB_8888)));
        // Draining the looper runs anything the frame posted to the UI thread, so the value texts
        // are set before lines reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String[] lines(int textViewId) {
        // Each row of a values column is one line of its text; index 0 is the first row.
        return ((TextView) activity.findViewById(textViewId)).getText().toString().split("\n");
    }

    private float centerX() {
        // This is integer division, so the centre x is half the width rounded down.
        return circle.getWidth() / 2;
    }

    private float centerY() {
        int top = activity.findViewById(R.id.valuesBlocks).getHeight();
        // The circle is centred in the part of the view below the values block: a height of 800
        // with a 200-pixel block gives (800 − 200) / 2 + 200 = 500.
        return (circle.getHeight() - top) / 2 + top;
    }

    /** A touch with one pointer a coordinate pair. */
    private void touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids 0, 1, … match the array indices, which are what the pointer-index bits
            // of an action refer to.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down time and event time are both 0; there is no meta or button state, the x and y
        // precision are 1, and the device, edge flags, source and flags are all 0.
        circle.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** Drags one finger from the right of the centre to the given angle. */
    private void dragTo(float degrees) {
        // The target point is 60 pixels from the centre at the given angle; y is subtracted
        // because screen y grows downward, so 90° lands 60 pixels straight above the centre.
        float x = centerX() + 60 * (float) Math.cos(degrees * DEG);
        float y = centerY() - 60 * (float) Math.sin(degrees * DEG);
        frame();
        // The drag starts on the 0° line, 60 pixels to the right of the centre.
        touch(MotionEvent.ACTION_DOWN, centerX() + 60, centerY());
        touch(MotionEvent.ACTION_MOVE, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        frame();
    }

    private MenuItem actionItem(int id) {
        return ((Toolbar) activity.findViewById(R.id.toolbar_common)).getMenu().findItem(id);
    }

    private void tapAction(int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar_common)).getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int iconOf(MenuItem item) {
        // Returns the resource id that the icon drawable was made from, so a test can tell which
        // icon the item shows.
        return shadowOf(item.getIcon()).getCreatedFromResId();
    }

    private DialogFragment dialog(Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(f))
                return (DialogFragment) f;
        // Null means no dialog of that type is attached, which is how the tests check that a
        // dialog was dismissed.
        return null;
    }

    private DialogFragment openAngleDialog() {
        frame();
        // A down and an up at the centre with no move between them count as a tap.
        touch(MotionEvent.ACTION_DOWN, centerX(), centerY());
        touch(MotionEvent.ACTION_UP, centerX(), centerY());
        shadowOf(Looper.getMainLooper()).idle();
        return dialog(AngleInputDialog.class);
    }

    private static String text(DialogFragment d, int id) {
        return ((TextView) d.getView().findViewById(id)).getText().toString();
    }

    private static void type(DialogFragment d, int id, String text) {
        ((EditText) d.getView().findViewById(id)).setText(text);
    }

    private void click(DialogFragment d, int id) {
        d.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theThreeViewsShareOneFragment() {
        Fragment fragment = page(activity);
        // Mode 1 is Projections, 2 is Tangents and 3 is Cartesian; switching views keeps the same
        // fragment and changes only the mode.
        assertEquals(1, circle.getMode());
        choose(activity, R.id.polar_tangents);
        assertSame(fragment, page(activity));
        assertEquals(2, circle.getMode());
        assertEquals("Tangents", subtitle(activity));
        choose(activity, R.id.cartesian);
        assertEquals(3, circle.getMode());
        assertEquals("Cartesian graphs", subtitle(activity));
        frame();
        // sin 30° = 0.5 is shown in the Cartesian view as well.
        assertEquals("0.5", lines(R.id.values1)[0]);
    }

    @Test
    public void eachFrameFillsTheValuesBlock() {
        frame();
        // values3 starts with the radius; as the undefined cases below show, values1 holds sin,
        // cos, tg and ctg, values2 starts with sec and cosec, and row 3 of values2 holds the angle
        // in degrees.
        assertEquals("1.0", lines(R.id.values3)[0]);
        assertEquals("SIN", lines(R.id.functionNames1)[0]);
        assertEquals("0.5", lines(R.id.values1)[0]);
        // precValues gives the exact form of the same value.
        assertEquals("1/2", lines(R.id.precValues1)[0]);
        assertEquals("30.0\u00b0", lines(R.id.values2)[3]);

        circle.setAngleRadian(90 * DEG);
        frame();
        // At 90°, tg and sec are undefined and show "ind", while ctg is 0.
        assertEquals("ind", lines(R.id.values1)[2]);
        assertEquals("0.0", lines(R.id.values1)[3]);
        assertEquals("ind", lines(R.id.values2)[0]);

        circle.setAngleRadian(180 * DEG);
        frame();
        // At 180°, sin is 0, and ctg and cosec are undefined.
        assertEquals("0.0", lines(R.id.values1)[0]);
        assertEquals("ind", lines(R.id.values1)[3]);
        assertEquals("ind", lines(R.id.values2)[1]);

        circle.setAngleRadian(120 * DEG);
        frame();
        // cos 120° is −0.5: the value column shows 0.5 and the sign column holds the minus.
        assertEquals("-", lines(R.id.signs1)[1]);
        assertEquals("0.5", lines(R.id.values1)[1]);
    }

    @Test
    public void settingsChangeTheValueTexts() {
        // Snapping is turned off so that 30.4° is not pulled to 30°.
        circle.setSnapToBasicAngles(false);
        circle.setIntegerDegrees(true);
        circle.setAngleRadian(30.4f * DEG);
        frame();
        assertEquals("30\u00b0", lines(R.id.values2)[3]);
        // The angle is shown as the whole number 30°, and the exact column still reads 1/2.
        assertEquals("1/2", lines(R.id.precValues1)[0]);

        circle.setIntegerDegrees(false);
        circle.setShowMinSec(true);
        circle.setAngleRadian(12.34f * DEG);
        frame();
        // 12.34° is 12°20.4', and the text shows only the degrees and the whole minutes.
        assertEquals("12\u00b020'", lines(R.id.values2)[3]);

        circle.setShowMinSec(false);
        circle.setAngleRadian(20 * DEG);
        frame();
        // the angle stays still while the option is switched on
        circle.setShowMoreDigits(true);
        frame();
        // sin 20° = 0.342020…, checked to 1e-5 and not cut to two places.
        assertEquals(0.34202, Double.parseDouble(lines(R.id.values1)[0]), 1e-5);
        assertNotEquals("0.34", lines(R.id.values1)[0]);

        circle.setShowMoreDigits(false);
        circle.setRadius(2);
        circle.setAngleRadian(30 * DEG);
        frame();
        // With radius 2 the names gain "R·" and the values scale with it: 2 · sin 30° = 1.0.
        assertEquals("2.0", lines(R.id.values3)[0]);
        assertEquals("R\u00b7SIN", lines(R.id.functionNames1)[0]);
        assertEquals("1.0", lines(R.id.values1)[0]);
    }

    @Test
    public void aDragSetsTheAngleSnappedToTheBasicAngles() {
        dragTo(29.5f);
        // A drag to 29.5° snaps to the basic angle 30°.
        assertEquals(30 * DEG, circle.getAngleRadian(), 1e-6);
        dragTo(-90);
        // A drag to −90° reads back as 270°, not −90°.
        assertEquals(270 * DEG, circle.getAngleRadian(), 1e-6);

        circle.setSnapToBasicAngles(false);
        dragTo(29.5f);
        // Without snapping, the dragged angle stays at 29.5°.
        assertEquals(29.5f * DEG, circle.getAngleRadian(), 1e-3);
    }

    @Test
    public void aPinchFineTunesTheAngleAndStopsTheTurn() {
        frame();
        tapAction(R.id.animate);
        assertTrue(circle.isAnimate());
        circle.setSnapToBasicAngles(false);
        float x = centerX(), y = centerY();
        touch(MotionEvent.ACTION_DOWN, x - 50, y);
        // ACTION_POINTER_DOWN with 1 in the pointer-index bits means the second finger lands at x
        // + 50.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 50, y, x + 50, y);
        shadowOf(Looper.getMainLooper()).idle();
        // The pinch stops the turn and switches the icon back to play.
        assertFalse(circle.isAnimate());
        assertEquals(R.drawable.ic_play, iconOf(actionItem(R.id.animate)));

        // The fingers spread from 100 to 600 pixels apart; the expected change is 500 / 50000 =
        // 0.01 rad, so each pixel of spread adds 1/50000 rad.
        touch(MotionEvent.ACTION_MOVE, x - 300, y, x + 300, y);
        frame();
        // The turn stopped before any frame ran, so the pinch starts from 30°.
        assertEquals(30 * DEG + 500 / 50000f, circle.getAngleRadian(), 1e-5);
        // the first one-finger up after a pinch is no tap
        touch(MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idle();
        // If this up counted as a tap at the centre, it would have opened the angle dialog.
        assertNull(dialog(AngleInputDialog.class));
    }

    @Test
    public void tappingTheCentreOpensTheAngleDialogWithTheCurrentValues() {
        DialogFragment d = openAngleDialog();
        // 0.5235988 is 30° in radians as a float prints it; the degree fields show 30 with no
        // fraction.
        assertEquals("0.5235988", text(d, R.id.tvAngleRadian));
        assertEquals("30", text(d, R.id.tvAngleDegree));
        assertEquals("30", text(d, R.id.tvDegrees));
        assertEquals("0", text(d, R.id.tvMinutes));
        assertEquals("1.0", text(d, R.id.tvRadius));
        TextView yes = d.getView().findViewById(R.id.yes_button);
        // The Yes button is at least as wide as its label, so the label is not cut off.
        assertTrue(yes.getWidth() >= yes.getPaint().measureText(yes.getText().toString()));
    }

    @Test
    public void theAngleFieldsKeepInStep() {
        DialogFragment d = openAngleDialog();
        type(d, R.id.tvAngleDegree, "45");
        // Typing decimal degrees rewrites the radian and whole-degree fields; 45° is π/4 =
        // 0.7853982.
        assertEquals("0.7853982", text(d, R.id.tvAngleRadian));
        assertEquals("45", text(d, R.id.tvDegrees));
        type(d, R.id.tvMinutes, "30");
        // Adding 30 minutes gives 45 + 30/60 = 45.5 and fills the empty seconds field with 0.
        assertEquals("45.5", text(d, R.id.tvAngleDegree));
        assertEquals("0", text(d, R.id.tvSeconds));

        click(d, R.id.clear_angles_button);
        for (int id : new int[] {R.id.tvAngleRadian, R.id.tvAngleDegree, R.id.tvDegrees, R.id.tvMinutes, R.id.tvSeconds})
            assertEquals("", text(d, id));
        // Clearing the angles leaves the radius alone.
        assertEquals("1.0", text(d, R.id.tvRadius));
        // a part left blank stays blank
        type(d, R.id.tvMinutes, "30");
        assertEquals("", text(d, R.id.tvDegrees));
        assertEquals("", text(d, R.id.tvSeconds));
        // 30' on its own is 0.5°.
        assertEquals("0.5", text(d, R.id.tvAngleDegree));
    }

    @Test
    public void yesAppliesTheAngleAndTheRadius() {
        DialogFragment d = openAngleDialog();
        type(d, R.id.tvAngleDegree, "60");
        type(d, R.id.tvRadius, "2");
        // Yes applies both fields and dismisses the dialog.
        click(d, R.id.yes_button);
        frame();
        assertNull(dialog(AngleInputDialog.class));
        assertEquals(60 * DEG, circle.getAngleRadian(), 1e-6);
        assertEquals(2f, circle.getRadius(), 0);
    }

    @Test
    public void anEmptyFieldKeepsTheCurrentValue() {
        DialogFragment d = openAngleDialog();
        type(d, R.id.tvAngleDegree, "60");
        click(d, R.id.clear_radius_button);
        assertEquals("", text(d, R.id.tvRadius));
        click(d, R.id.yes_button);
        frame();
        // A cleared radius keeps radius 1, while the typed angle is applied.
        assertEquals(60 * DEG, circle.getAngleRadian(), 1e-6);
        assertEquals(1f, circle.getRadius(), 0);

        d = openAngleDialog();
        click(d, R.id.clear_angles_button);
        type(d, R.id.tvRadius, "3");
        click(d, R.id.yes_button);
        frame();
        // Cleared angles keep 60°, while the new radius is applied; each field is judged on its
        // own.
        assertEquals(60 * DEG, circle.getAngleRadian(), 1e-6);
        assertEquals(3f, circle.getRadius(), 0);

        // a lone sign or point is no value yet
        d = openAngleDialog();
        type(d, R.id.tvAngleRadian, "-");
        type(d, R.id.tvAngleDegree, ".");
        type(d, R.id.tvRadius, ".");
        click(d, R.id.yes_button);
        frame();
        // None of the three entries parses, so both the angle and the radius stay as they were.
        assertEquals(60 * DEG, circle.getAngleRadian(), 1e-6);
        assertEquals(3f, circle.getRadius(), 0);
    }

    @Test
    public void noLeavesTheCircleAsItWas() {
        DialogFragment d = openAngleDialog();
        type(d, R.id.tvAngleDegree, "60");
        click(d, R.id.no_button);
        frame();
        assertNull(dialog(AngleInputDialog.class));
        // No discards the typed 60°, so the angle stays at the starting 30°.
        assertEquals(30 * DEG, circle.getAngleRadian(), 1e-6);
    }

    @Test
    public void theAnimateItemStartsAndStopsTheTurn() {
        assertEquals(R.drawable.ic_play, iconOf(actionItem(R.id.animate)));
        tapAction(R.id.animate);
        assertTrue(circle.isAnimate());
        assertEquals(R.drawable.ic_pause, iconOf(actionItem(R.id.animate)));
        for (int i = 0; i < 20; i++)
            frame();
        // Twenty frames add about 0.04 rad, 0.002 per frame, checked within 0.003.
        assertEquals(30 * DEG + 0.04f, circle.getAngleRadian(), 0.003);

        tapAction(R.id.animate);
        assertFalse(circle.isAnimate());
        assertEquals(R.drawable.ic_play, iconOf(actionItem(R.id.animate)));
    }

    /**
     * Same order as viewSettings, index by index, so the two lists must always change together.
     */
    private static final int[] SETTINGS = {R.id.checkbox_sin, R.id.checkbox_cos, R.id.checkbox_tg, R.id.checkbox_ctg,
            R.id.checkbox_sec, R.id.checkbox_cosec, R.id.checkbox_arc_length, R.id.checkbox_labels,
            R.id.checkbox_more_digits, R.id.checkbox_values_block, R.id.checkbox_snap_to_base_angles,
            R.id.checkbox_integer_degrees, R.id.switch_min_sec};

    /**
     * The values-block setting is read from the block's visibility, not from the circle.
     */
    private boolean[] viewSettings() {
        return new boolean[] {circle.isShowSin(), circle.isShowCos(), circle.isShowTg(), circle.isShowCtg(),
                circle.isShowSec(), circle.isShowCosec(), circle.isShowArcLength(), circle.isShowLabels(),
                circle.isShowMoreDigits(), activity.findViewById(R.id.valuesBlocks).getVisibility() == View.VISIBLE,
                circle.isSnapToBasicAngles(), circle.isIntegerDegrees(), circle.isShowMinSec()};
    }

    private DialogFragment openSettings() {
        tapAction(R.id.preferences);
        DialogFragment d = dialog(SettingsDialog.class);
        boolean[] seeds = viewSettings();
        // Each box must start from the view's current setting.
        for (int i = 0; i < SETTINGS.length; i++)
            assertEquals(seeds[i], ((CompoundButton) d.getView().findViewById(SETTINGS[i])).isChecked());
        // every other one, so that two settings handed on in each other's place show
        for (int i = 0; i < SETTINGS.length; i += 2)
            ((CompoundButton) d.getView().findViewById(SETTINGS[i])).toggle();
        return d;
    }

    @Test
    public void okAppliesEverySettingAndCancelNone() {
        boolean[] before = viewSettings();
        // Cancel dismisses the dialog and leaves every setting as it was, even though boxes were
        // toggled.
        click(openSettings(), R.id.cancel_button);
        assertNull(dialog(SettingsDialog.class));
        assertArrayEquals(before, viewSettings());

        click(openSettings(), R.id.ok_button);
        boolean[] after = viewSettings();
        // == binds tighter than ^, so this is before[i] XOR (i is even): even-indexed settings
        // flip and odd ones stay.
        for (int i = 0; i < before.length; i++)
            assertEquals("setting " + i, before[i] ^ i % 2 == 0, after[i]);
    }

    @Test
    public void theStateIsKeptAcrossPagesAndRestarts() {
        circle.setAngleRadian(60 * DEG);
        circle.setRadius(2);
        circle.setShowSin(false);
        frame();
        choose(activity, R.id.sin);
        choose(activity, R.id.polar_tangents);
        CircleView shownAgain = activity.findViewById(R.id.circle);
        // Leaving for the sine page and coming back builds a new CircleView, yet the angle, the
        // mode and the sin setting carry over.
        assertNotEquals(circle, shownAgain);
        // Later frames must act on the view that is now shown.
        circle = shownAgain;
        frame();
        assertEquals(60 * DEG, circle.getAngleRadian(), 1e-6);
        assertEquals(2, circle.getMode());
        assertFalse(circle.isShowSin());

        // A fresh start reopens Tangents with the angle and the radius restored.
        activity = start();
        circle = activity.findViewById(R.id.circle);
        frame();
        assertEquals("Tangents", subtitle(activity));
        assertEquals(60 * DEG, circle.getAngleRadian(), 1e-6);
        assertEquals(2f, circle.getRadius(), 0);
    }
}

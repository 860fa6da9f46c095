/*
 * Brings up the activity and steps the circle through one frame. It then drains the main looper so
 * queued work lands first. The decor view is drawn into a window-sized bitmap, and the circle and
 * values block are painted again on top at their window positions before the bitmap is saved.
 */
package processing.test.trigonometrycircleandroid.ui.components;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import processing.test.trigonometrycircleandroid.R;
import processing.test.trigonometrycircleandroid.ui.activities.MainActivity;

/**
 * The start command (see README): launches MainActivity under Robolectric as a device does, prints
 * the action bar's title and subtitle, and writes a PNG of the window to -Dscreenshot=PATH. With no
 * display surface here, the circle's frame is drawn into its area by its own updateState and
 * drawFrame, as its draw thread does on a device. Not part of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h720dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws IOException {
        // setup() takes the activity through create, start, resume and visible, so its views are
        // attached and laid out before they are read below.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActionBar actionBar = activity.getSupportActionBar();
        System.out.println("title: " + actionBar.getTitle());
        System.out.println("subtitle: " + actionBar.getSubtitle());

        CircleView circle = activity.findViewById(R.id.circle);
        View values = activity.findViewById(R.id.valuesBlocks);
        // a first frame hands the values block its texts
        circle.updateState();
        // This bitmap is only a target sized to the circle; whatever it receives is thrown away.
        circle.drawFrame(new Canvas(Bitmap.createBitmap(circle.getWidth(), circle.getHeight(), Bitmap.Config.ARGB_8888)));
        // Runs tasks queued on the main looper, so anything posted during that frame is applied
        // before the window is drawn.
        shadowOf(Looper.getMainLooper()).idle();

        View decor = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        decor.draw(canvas);
        drawAt(canvas, circle, () -> circle.drawFrame(canvas));
        drawAt(canvas, values, () -> values.draw(canvas));
        // Without the property, the file goes to screenshot.png in the working directory.
        try (OutputStream out = new FileOutputStream(System.getProperty("screenshot", "screenshot.png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Saves the canvas, moves its origin to the view's window offset and clips to the view's size,
     * so a view at (0, 112) paints its top-left at row 112; restore undoes both before the next
     * call.
     */
    private static void drawAt(Canvas canvas, View view, Runnable draw) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        canvas.save();
        canvas.translate(location[0], location[1]);
        canvas.clipRect(0, 0, view.getWidth(), view.getHeight());
        draw.run();
        canvas.restore();
    }
}

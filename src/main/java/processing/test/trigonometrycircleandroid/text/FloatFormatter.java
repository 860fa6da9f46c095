package processing.test.trigonometrycircleandroid.text;

public class FloatFormatter {
    public static String formatFloat(float value) {
        // Strips a trailing ".0": 2.0f gives "2", 100.0f gives "100", and 1.5f and 1.0E10f stay
        // as they are.
        return Float.toString(value).replaceAll("\\.0$", "");
    }
}

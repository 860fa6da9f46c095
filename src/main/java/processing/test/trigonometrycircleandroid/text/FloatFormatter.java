package processing.test.trigonometrycircleandroid.text;

public class FloatFormatter {
    public static String formatFloat(float value) {
        // Strips a trailing dot and zeros: 2.0f gives "2", 100.0f gives "100", and 1.5f stays
        // "1.5".
        return ((Float) value).toString().replaceAll("\\.?0*$", "");
    }
}

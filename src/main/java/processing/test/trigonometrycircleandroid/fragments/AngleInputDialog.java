/*
 * Lets the user enter an angle in three linked forms (radians, decimal degrees, and whole degrees
 * with minutes and seconds) plus a radius, then hands the radian and radius values back to a
 * listener. newInstance packs optional starting values into the arguments. onCreate unpacks them
 * and takes the target fragment as listener. onCreateView wires the fields: each angle field has a
 * text watcher that rebuilds the other angle fields through an AngleConverter. The shared updating
 * flag lets only the field the user typed in drive an update.
 */
package processing.test.trigonometrycircleandroid.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import processing.test.trigonometrycircleandroid.R;
import processing.test.trigonometrycircleandroid.math.AngleConverter;
import processing.test.trigonometrycircleandroid.text.FloatFormatter;
import processing.test.trigonometrycircleandroid.text.SimpleTextWatcher;

public class AngleInputDialog extends DialogFragment {
    private static final String EXTRA_ANGLE_RADIAN = "EXTRA_ANGLE_RADIAN";
    private static final String EXTRA_RADIUS = "EXTRA_RADIUS";
    /**
     * Set in onCreate only when the target fragment implements AngleListener; otherwise it stays
     * null.
     */
    private AngleInputDialog.AngleListener mListener;
    /**
     * Starting values from the arguments. They are null when the caller passed none, and then the
     * matching field starts empty.
     */
    private Float angleRadian;
    private Float radius;
    EditText radianEditText;
    EditText degreeEditText;
    EditText degreesEditText;
    EditText minutesEditText;
    EditText secondsEditText;
    /**
     * Guard shared by all five angle watchers. Calling setText on a watched field runs that
     * field's watcher at once, so without this flag one edit would bounce between the fields.
     * While the flag is true, every watcher returns without doing anything.
     */
    private boolean updating = false;

    /**
     * Empties all five angle fields but not the radius. It runs with updating already set, so the
     * emptied fields do not re-enter their watchers.
     */
    private void clearFields(){
        radianEditText.setText("");
        degreeEditText.setText("");
        degreesEditText.setText("");
        minutesEditText.setText("");
        secondsEditText.setText("");
    }

    /**
     * A null value is simply not put in the bundle, and onCreate reads a missing key as no
     * starting value. For example, newInstance(null, 5f) gives a dialog with an empty angle and a
     * radius of 5.0.
     */
    public static DialogFragment newInstance(Float angleRadian, Float radius) {
        AngleInputDialog frag = new AngleInputDialog();
        Bundle args = new Bundle();
        if (angleRadian != null) {
            args.putFloat(EXTRA_ANGLE_RADIAN, angleRadian);
        }
        if (radius != null) {
            args.putFloat(EXTRA_RADIUS, radius);
        }
        frag.setArguments(args);
        return frag;
    }

    /**
     * Clearing only the radian field is enough, because its watcher sees empty text and calls
     * clearFields for the rest.
     */
    private void onClearAnglesClicked(View v){
        radianEditText.setText("");
    }

    /**
     * Reads only the radian and radius text. The other angle fields reach the result through the
     * radian field the watchers keep in step. Empty text, or a lone sign or point, becomes null, so
     * the listener can tell "not entered" from 0.
     */
    private void onYesClicked(EditText radiusEditText, View v){
        String radianText = radianEditText.getText().toString();
        String radiusText = radiusEditText.getText().toString();
        Float radianFloat = parseFloatOrNull(radianText);
        Float radiusFloat = parseFloatOrNull(radiusText);
        mListener.onAngleEntered(radianFloat, radiusFloat);
        dismiss();
    }

    /**
     * Null for text that holds no number yet, such as "", "-" or ".".
     */
    private static Float parseFloatOrNull(String text){
        try {
            return Float.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Closes without calling the listener, so nothing is reported on cancel.
     */
    private void onNoClicked(View v){
        dismiss();
    }

    /**
     * Rewrites the whole-degree field from the converter, but leaves it blank when the value is 0
     * and the field was blank. Example: with degrees empty and the user typing 15 minutes, the
     * degrees field stays empty instead of showing 0. If the field held text, it is rewritten,
     * even to 0.
     */
    private void updateDegreesField(AngleConverter converter){
        degreesEditText.setText(converter.getWholeDegrees() == 0 && degreesEditText.getText().length() == 0 ? "" : "" + converter.getWholeDegrees());
    }

    /**
     * Same blank-on-zero rule as updateDegreesField, applied to the minutes field.
     */
    private void updateMinutesField(AngleConverter converter){
        minutesEditText.setText(converter.getMinutes() == 0 && minutesEditText.getText().length() == 0 ? "" : "" + converter.getMinutes());
    }

    /**
     * Same rule again, applied to the seconds field.
     */
    private void updateSecondsField(AngleConverter converter){
        secondsEditText.setText(converter.getSeconds() == 0 && secondsEditText.getText().length() == 0 ? "" : "" + converter.getSeconds());
    }

    /**
     * Style resource used for the dialog window.
     */
    @Override
    public int getTheme() {
        return R.style.DialogAnimCenter;
    }

    /**
     * Receives the parsed radian angle and radius; either may be null when its field held no
     * number.
     */
    public interface AngleListener {
        void onAngleEntered(Float angleRadianEntered, Float radiusEntered);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getArguments();

        if (extras != null) {
            // containsKey is checked because getFloat returns 0 for a missing key, which would
            // turn "not given" into a zero angle or radius.
            if(extras.containsKey(EXTRA_ANGLE_RADIAN))
                angleRadian = extras.getFloat(EXTRA_ANGLE_RADIAN);
            if(extras.containsKey(EXTRA_RADIUS))
                 radius = extras.getFloat(EXTRA_RADIUS);
        }

        // The listener must be the target fragment set by the caller; an activity implementing
        // AngleListener is not looked up.
        if (getTargetFragment() != null && getTargetFragment() instanceof AngleInputDialog.AngleListener) {
            this.mListener = (AngleInputDialog.AngleListener) getTargetFragment();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.enterangle, container, false);

        ((TextView) v.findViewById(R.id.textView3)).setText(getResources().getString(R.string.enterRadiusInvite) + " (0-10000)");
        radianEditText = v.findViewById(R.id.tvAngleRadian);
        degreeEditText = v.findViewById(R.id.tvAngleDegree);
        degreesEditText = v.findViewById(R.id.tvDegrees);
        minutesEditText = v.findViewById(R.id.tvMinutes);
        secondsEditText = v.findViewById(R.id.tvSeconds);
        EditText radiusEditText = v.findViewById(R.id.tvRadius);

        // The radian field drives the decimal-degree field and the three degrees/minutes/seconds
        // fields. Those three are written unconditionally here, so a 0 shows as "0"; the
        // blank-on-zero rule applies only when one of them is the field being edited.
        radianEditText.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!updating){
                    updating = true;
                    // Empty text empties every angle field rather than being treated as 0.
                    if(s.length() == 0){
                        clearFields();
                    }
                    else if (parseFloatOrNull(s.toString()) != null){ // in radians; a lone sign or point waits for a digit
                        AngleConverter angleConverter = new AngleConverter();
                        angleConverter.setRadians(Float.valueOf(s.toString()));
                        degreeEditText.setText(FloatFormatter.formatFloat(angleConverter.getDegrees()));
                        degreesEditText.setText("" + angleConverter.getWholeDegrees());
                        minutesEditText.setText("" + angleConverter.getMinutes());
                        secondsEditText.setText("" + angleConverter.getSeconds());
                    }
                    updating = false;
                }
            }
        });

        // Same flow as the radian watcher, starting from decimal degrees and writing the radian
        // field and the degrees/minutes/seconds fields.
        degreeEditText.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!updating) {
                    updating = true;
                    if (s.length() == 0){
                        clearFields();
                    }
                    else if (parseFloatOrNull(s.toString()) != null){ // in degrees; a lone sign or point waits for a digit
                        AngleConverter angleConverter = new AngleConverter();
                        angleConverter.setDegrees(Float.valueOf(s.toString()));
                        radianEditText.setText(FloatFormatter.formatFloat(angleConverter.getRadians()));
                        degreesEditText.setText("" + angleConverter.getWholeDegrees());
                        minutesEditText.setText("" + angleConverter.getMinutes());
                        secondsEditText.setText("" + angleConverter.getSeconds());
                    }
                    updating = false;
                }
            }
        });

        // Combines its own text with the minutes and seconds fields, reading each empty one as 0,
        // and rebuilds the radian and decimal-degree fields. It clears everything only when all
        // three of these fields are empty. Example: degrees "30" with minutes and seconds empty
        // gives setDegreesMinutesSeconds(30, 0, 0).
        degreesEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!updating) {
                    updating = true;
                    if (s.length() == 0 && minutesEditText.getText().length() == 0 && secondsEditText.getText().length() == 0){
                        clearFields();
                    }
                    else{
                        // Each part is parsed as an int, so these three fields take whole numbers.
                        int intDegrees = s.length() == 0 ? 0 : Integer.parseInt(s.toString());
                        int intMinutes = minutesEditText.getText().length() == 0 ? 0 : Integer.parseInt(minutesEditText.getText().toString());
                        int intSeconds = secondsEditText.getText().length() == 0 ? 0 : Integer.parseInt(secondsEditText.getText().toString());
                        AngleConverter angleConverter = new AngleConverter();
                        angleConverter.setDegreesMinutesSeconds(intDegrees, intMinutes, intSeconds);
                        radianEditText.setText(FloatFormatter.formatFloat(angleConverter.getRadians()));
                        degreeEditText.setText(FloatFormatter.formatFloat(angleConverter.getDegrees()));
                        updateMinutesField(angleConverter); // to hide 0 if it was just inserted
                        updateSecondsField(angleConverter); // to hide 0 if it was just inserted
                    }
                    updating = false;
                }
            }
        }); //degreesEditText.addTextChangedListener

        // Minutes watcher: the same combination with minutes as the edited field. It refreshes the
        // degrees and seconds fields under the blank-on-zero rule.
        minutesEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!updating) {
                    updating = true;
                    if (s.length() == 0 && degreesEditText.getText().length() == 0 && secondsEditText.getText().length() == 0){
                        clearFields();
                    }
                    else{
                        int intDegrees = degreesEditText.getText().length() == 0 ? 0 : Integer.parseInt(degreesEditText.getText().toString());
                        int intMinutes = s.length() == 0 ? 0 : Integer.parseInt(s.toString());
                        int intSeconds = secondsEditText.getText().length() == 0 ? 0 : Integer.parseInt(secondsEditText.getText().toString());
                        AngleConverter angleConverter = new AngleConverter();
                        angleConverter.setDegreesMinutesSeconds(intDegrees, intMinutes, intSeconds);
                        radianEditText.setText(FloatFormatter.formatFloat(angleConverter.getRadians()));
                        degreeEditText.setText(FloatFormatter.formatFloat(angleConverter.getDegrees()));
                        updateDegreesField(angleConverter);
                        updateSecondsField(angleConverter);
                    }
                    updating = false;
                }
            }
        }); //minutesEditText.addTextChangedListener

        // Seconds watcher, mirroring the minutes watcher with seconds as the edited field.
        secondsEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!updating) {
                    updating = true;
                    if (s.length() == 0 && degreesEditText.getText().length() == 0 && minutesEditText.getText().length() == 0){
                        clearFields();
                    }
                    else{
                        int intDegrees = degreesEditText.getText().length() == 0 ? 0 : Integer.parseInt(degreesEditText.getText().toString());
                        int intMinutes = minutesEditText.getText().length() == 0 ? 0 : Integer.parseInt(minutesEditText.getText().toString());
                        int intSeconds = s.length() == 0 ? 0 : Integer.parseInt(s.toString());
                        AngleConverter angleConverter = new AngleConverter();
                        angleConverter.setDegreesMinutesSeconds(intDegrees, intMinutes, intSeconds);
                        radianEditText.setText(FloatFormatter.formatFloat(angleConverter.getRadians()));
                        degreeEditText.setText(FloatFormatter.formatFloat(angleConverter.getDegrees()));
                        updateDegreesField(angleConverter);
                        updateMinutesField(angleConverter);
                    }
                    updating = false;
                }
            }
        }); //secondsEditText.addTextChangedListener

        // Clearing the radius only empties its field; that field has no watcher, so the angle
        // fields are untouched.
        v.findViewById(R.id.clear_angles_button).setOnClickListener(e -> onClearAnglesClicked(e));
        v.findViewById(R.id.clear_radius_button).setOnClickListener(e -> radiusEditText.setText(""));
        v.findViewById(R.id.yes_button).setOnClickListener(e -> onYesClicked(radiusEditText, e));
        v.findViewById(R.id.no_button).setOnClickListener(e -> onNoClicked(e));

        // Prefilling happens after the watchers are attached, so setting the radian text runs the
        // radian watcher and fills the degree fields too. The value appears as Float.toString
        // writes it.
        if(angleRadian != null)
            radianEditText.setText(angleRadian.toString());
        if(radius != null)
            radiusEditText.setText(radius.toString());

        return v;
    }
}

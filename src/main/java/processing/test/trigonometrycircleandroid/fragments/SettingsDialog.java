/*
 * Edits the display settings: which trigonometric charts to show and several on/off view options.
 * newInstance stores the thirteen current values under fixed argument keys, and onCreateView
 * copies them into twelve check boxes and one switch. OK passes the checked states to the target
 * fragment, acting as SettingsListener, before closing. Cancel closes without reporting, so
 * nothing changes unless OK is pressed.
 */
package processing.test.trigonometrycircleandroid.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import processing.test.trigonometrycircleandroid.R;

public class SettingsDialog extends DialogFragment {
    /**
     * Bundle keys. newInstance and onCreateView must use the same key for a setting, since the
     * value travels only through the arguments.
     */
    private static final String EXTRA_SHOW_SIN = "EXTRA_SHOW_SIN";
    private static final String EXTRA_SHOW_COS = "EXTRA_SHOW_COS";
    private static final String EXTRA_SHOW_TG = "EXTRA_SHOW_TG";
    private static final String EXTRA_SHOW_CTG = "EXTRA_SHOW_CTG";
    private static final String EXTRA_SHOW_SEC = "EXTRA_SHOW_SEC";
    private static final String EXTRA_SHOW_COSEC = "EXTRA_SHOW_COSEC";
    private static final String EXTRA_SHOW_ARC_LENGTH = "EXTRA_SHOW_ARC_LENGTH";
    private static final String EXTRA_SHOW_LABELS = "EXTRA_SHOW_LABELS";
    private static final String EXTRA_SHOW_MORE_DIGITS = "EXTRA_SHOW_MORE_DIGITS";
    private static final String EXTRA_SHOW_VALUES_BLOCK = "EXTRA_SHOW_VALUES_BLOCK";
    private static final String EXTRA_SNAP_TO_BASE_ANGLES= "EXTRA_SNAP_TO_BASE_ANGLES";
    private static final String EXTRA_SHOW_MIN_SEC = "EXTRA_SHOW_MIN_SEC";
    private static final String EXTRA_INTEGER_DEGREES = "EXTRA_INTEGER_DEGREES";
    /**
     * Taken from the target fragment in onCreate. It is null when that fragment does not implement
     * SettingsListener, and then OK only closes the dialog.
     */
    private SettingsDialog.SettingsListener mListener;
    private CheckBox sinCheckBox;
    private CheckBox cosCheckBox;
    private CheckBox tgCheckBox;
    private CheckBox ctgCheckBox;
    private CheckBox secCheckBox;
    private CheckBox cosecCheckBox;
    private CheckBox arcLengthCheckBox;
    private CheckBox labelsCheckBox;
    private CheckBox moreDigitsCheckBox;
    private CheckBox valuesBlockCheckBox;
    private CheckBox snapToBaseAnglesCheckBox;
    private CheckBox integerDegreesCheckBox;
    /**
     * Shows the min/sec option, the one setting given as a switch instead of a check box.
     */
    private SwitchCompat minSecSwitch;

    /**
     * Receives all thirteen settings at once; the last two parameters are integer degrees, then
     * min/sec.
     */
    public interface SettingsListener {
        void onSettingsChanged(boolean showSinChartLocal,
                               boolean showCosChartLocal,
                               boolean showTgChartLocal,
                               boolean showCtgChartLocal,
                               boolean showSecChartLocal,
                               boolean showCosecChartLocal,
                               boolean showArcLengthLocal,
                               boolean showLabelsLocal,
                               boolean showMoreDigitsLocal,
                               boolean showValuesBlockLocal,
                               boolean snapToBaseAnglesLocal,
                               boolean isIntegerDegrees,
                               boolean isShowMinSec);
    }

    /**
     * The last two parameters come as isShowMinSec and then isIntegerDegrees, the reverse of the
     * listener's order. Each is stored under its own key, so only callers passing arguments by
     * position need to mind this.
     */
    public static DialogFragment newInstance(
            boolean showSinChartLocal,
            boolean showCosChartLocal,
            boolean showTgChartLocal,
            boolean showCtgChartLocal,
            boolean showSecChartLocal,
            boolean showCosecChartLocal,
            boolean showArcLengthLocal,
            boolean showLabelsLocal,
            boolean showMoreDigitsLocal,
            boolean showValuesBlockLocal,
            boolean snapToBaseAnglesLocal,
            boolean isShowMinSec,
            boolean isIntegerDegrees) {

        SettingsDialog frag = new SettingsDialog();
        Bundle args = new Bundle();

        args.putBoolean(EXTRA_SHOW_SIN, showSinChartLocal);
        args.putBoolean(EXTRA_SHOW_COS, showCosChartLocal);
        args.putBoolean(EXTRA_SHOW_TG, showTgChartLocal);
        args.putBoolean(EXTRA_SHOW_CTG, showCtgChartLocal);
        args.putBoolean(EXTRA_SHOW_SEC, showSecChartLocal);
        args.putBoolean(EXTRA_SHOW_COSEC, showCosecChartLocal);
        args.putBoolean(EXTRA_SHOW_ARC_LENGTH, showArcLengthLocal);
        args.putBoolean(EXTRA_SHOW_LABELS, showLabelsLocal);
        args.putBoolean(EXTRA_SHOW_MORE_DIGITS, showMoreDigitsLocal);
        args.putBoolean(EXTRA_SHOW_VALUES_BLOCK, showValuesBlockLocal);
        args.putBoolean(EXTRA_SNAP_TO_BASE_ANGLES, snapToBaseAnglesLocal);
        args.putBoolean(EXTRA_SHOW_MIN_SEC, isShowMinSec);
        args.putBoolean(EXTRA_INTEGER_DEGREES, isIntegerDegrees);

        frag.setArguments(args);
        return frag;
    }



    /**
     * Reads the controls at click time and passes them in the listener's parameter order, integer
     * degrees before min/sec. The null check lets the dialog still close when no listener was
     * found.
     */
    private void onOkClicked(View v) {
        if(mListener!= null){
            mListener.onSettingsChanged(sinCheckBox.isChecked(),
                    cosCheckBox.isChecked(),
                    tgCheckBox.isChecked(),
                    ctgCheckBox.isChecked(),
                    secCheckBox.isChecked(),
                    cosecCheckBox.isChecked(),
                    arcLengthCheckBox.isChecked(),
                    labelsCheckBox.isChecked(),
                    moreDigitsCheckBox.isChecked(),
                    valuesBlockCheckBox.isChecked(),
                    snapToBaseAnglesCheckBox.isChecked(),
                    integerDegreesCheckBox.isChecked(),
                    minSecSwitch.isChecked());

        }
        dismiss();
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    @Override
    public int getTheme() {
        // Style resource used for the dialog window.
        return R.style.DialogAnimTopRight;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener must be the target fragment set by the caller; nothing else is searched.
        if (getTargetFragment() != null && getTargetFragment() instanceof SettingsDialog.SettingsListener) {
            this.mListener = (SettingsDialog.SettingsListener) getTargetFragment();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The controls are looked up first, since the argument values are copied into them right
        // after.
        View v = inflater.inflate(R.layout.dialog_preference, container, false);
        sinCheckBox = v.findViewById(R.id.checkbox_sin);
        cosCheckBox = v.findViewById(R.id.checkbox_cos);
        tgCheckBox = v.findViewById(R.id.checkbox_tg);
        ctgCheckBox = v.findViewById(R.id.checkbox_ctg);
        secCheckBox = v.findViewById(R.id.checkbox_sec);
        cosecCheckBox = v.findViewById(R.id.checkbox_cosec);
        arcLengthCheckBox = v.findViewById(R.id.checkbox_arc_length);
        labelsCheckBox = v.findViewById(R.id.checkbox_labels);
        moreDigitsCheckBox = v.findViewById(R.id.checkbox_more_digits);
        valuesBlockCheckBox = v.findViewById(R.id.checkbox_values_block);
        snapToBaseAnglesCheckBox = v.findViewById(R.id.checkbox_snap_to_base_angles);
        integerDegreesCheckBox = v.findViewById(R.id.checkbox_integer_degrees);
        minSecSwitch = v.findViewById(R.id.switch_min_sec);

        // Without arguments, each control keeps its checked state from the layout. A key missing
        // from the bundle reads as false.
        if (getArguments() != null) {
            sinCheckBox.setChecked(getArguments().getBoolean(EXTRA_SHOW_SIN));
            cosCheckBox.setChecked(getArguments().getBoolean(EXTRA_SHOW_COS));
            tgCheckBox.setChecked(getArguments().getBoolean(EXTRA_SHOW_TG));
            ctgCheckBox.setChecked(getArguments().getBoolean(EXTRA_SHOW_CTG));
            secCheckBox.setChecked(getArguments().getBoolean(EXTRA_SHOW_SEC));
            cosecCheckBox.setChecked(getArguments().getBoolean(EXTRA_SHOW_COSEC));
            arcLengthCheckBox.setChecked(getArguments().getBoolean(EXTRA_SHOW_ARC_LENGTH));
            labelsCheckBox.setChecked(getArguments().getBoolean(EXTRA_SHOW_LABELS));
            moreDigitsCheckBox.setChecked(getArguments().getBoolean(EXTRA_SHOW_MORE_DIGITS));
            valuesBlockCheckBox.setChecked(getArguments().getBoolean(EXTRA_SHOW_VALUES_BLOCK));
            snapToBaseAnglesCheckBox.setChecked(getArguments().getBoolean(EXTRA_SNAP_TO_BASE_ANGLES));
            integerDegreesCheckBox.setChecked(getArguments().getBoolean(EXTRA_INTEGER_DEGREES));
            minSecSwitch.setChecked(getArguments().getBoolean(EXTRA_SHOW_MIN_SEC));
        }

        // OK reports the settings and closes; Cancel only closes.
        v.findViewById(R.id.ok_button).setOnClickListener(v1 -> onOkClicked(v1));
        v.findViewById(R.id.cancel_button).setOnClickListener(v1 -> onCancelClicked(v1));
        return v;
    }


}

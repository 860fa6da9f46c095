/*
 * Drives the trigonometry circle screen by wiring a CircleView to a block of value texts, an
 * options menu and two dialogs. CircleView reports taps, animation state and new label text
 * through listener callbacks; each is posted to the UI thread and becomes the angle dialog, the
 * animate icon or the value texts. The settings and angle dialogs get this fragment as target and
 * send results back through onSettingsChanged, onAngleEntered or onActivityResult, which write
 * straight into CircleView. State round-trips through the activity's private preferences:
 * onCreateView may seed MODE, a one-shot layout listener loads every key, and onPause writes them
 * back.
 */
package processing.test.trigonometrycircleandroid.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import processing.test.trigonometrycircleandroid.R;
import processing.test.trigonometrycircleandroid.ui.components.CircleView;

/**
 * The circle screen. It restores CircleView state from activity preferences after the first layout
 * and saves it again in onPause.
 */
public class CircleFragment extends TrigFragment implements CircleView.CircleListener, AngleInputDialog.AngleListener, SettingsDialog.SettingsListener {

    /**
     * Null until onCreateView; setMode and onCreateOptionsMenu check for that before touching it.
     */
    private CircleView circleView;
    /**
     * Its visibility is the stored SHOW_VALUES setting, and its measured width or height becomes
     * the CircleView content padding.
     */
    private View valuesBlock;
    /**
     * These text views are found in onCreateView and written only through setValueTexts on the UI
     * thread.
     */
    private TextView values3View;
    private TextView functionNames1View;
    private TextView functionNames2View;
    private TextView signs1View;
    private TextView signs2View;
    private TextView values1View;
    private TextView values2View;
    private TextView precValues1View;
    private TextView precValues2View;
    /**
     * Kept from onCreateOptionsMenu so animation changes reported later by CircleView can swap the
     * animate icon.
     */
    private Menu menu;
    /**
     * Stays -1 until setMode is called. Any value outside 1..3 gives an empty title.
     */
    private int mode = -1;

    /**
     * Each key has a first-run default: mode 1, angle PI/6 (30 degrees), radius 1, the function
     * and label flags true, and more digits, minutes-seconds and integer degrees false. It runs
     * from the layout listener, so circleView and valuesBlock already exist and have a size.
     */
    private void loadPreferences() {
        Log.i("FRAGMENT_CIRCLE", "getPreferences " + this.toString() + "activity = " + getActivity());
        SharedPreferences preferences = getActivity().getPreferences(Context.MODE_PRIVATE);
        circleView.setMode(preferences.getInt("MODE", 1));
        circleView.setAngleRadian(preferences.getFloat("ANGLE_RADIAN", (float) (Math.PI / 6.0f)));
        circleView.setRadius(preferences.getFloat("RADIUS", 1));
        circleView.setSnapToBasicAngles(preferences.getBoolean("SNAP_TO_BASIC_ANGLES", true));
        circleView.setIntegerDegrees(preferences.getBoolean("INTEGER_DEGREES", false));
        circleView.setShowSin(preferences.getBoolean("SHOW_SIN", true));
        circleView.setShowCos(preferences.getBoolean("SHOW_COS", true));
        circleView.setShowTg(preferences.getBoolean("SHOW_TG", true));
        circleView.setShowCtg(preferences.getBoolean("SHOW_CTG", true));
        circleView.setShowSec(preferences.getBoolean("SHOW_SEC", true));
        circleView.setShowCosec(preferences.getBoolean("SHOW_COSEC", true));
        circleView.setShowArcLength(preferences.getBoolean("SHOW_ARC_LENGTH", true));
        circleView.setShowLabels(preferences.getBoolean("SHOW_LABELS", true));
        // setValuesVisible reads the block's measured size, which is 0 before layout and would
        // give zero padding.
        setValuesVisible(preferences.getBoolean("SHOW_VALUES", true));
        circleView.setShowMoreDigits(preferences.getBoolean("SHOW_MORE_DIGITS", false));
        circleView.setShowMinSec(preferences.getBoolean("SHOW_MIN_SEC", false));
    }

    /**
     * Needs menu to be set by onCreateOptionsMenu first.
     */
    private void updateAnimateIcon(boolean animate) {
        // The icon shows what a tap will do: pause while animating, play while stopped.
        int iconId = animate ? R.drawable.ic_pause : R.drawable.ic_play;
        menu.findItem(R.id.animate).setIcon(iconId);
    }

    /**
     * No dialog is shown when getFragmentManager() gives null. This fragment is set as the target
     * so the dialog can pass results back.
     */
    private void showAngleDialog() {
        if (getFragmentManager() != null) {
            // The dialog starts from the current angle in radians and the current radius.
            DialogFragment af = AngleInputDialog.newInstance(circleView.getAngleRadian(), circleView.getRadius());
            af.setTargetFragment(this, 0);
            af.show(getFragmentManager(), "");
        }
    }

    /**
     * The arguments come in a different order from onLabelsChanged, which passes each Spanned by
     * name, so every text still reaches its own view.
     */
    private void setValueTexts(Spanned values3, Spanned functionNames1, Spanned functionNames2, Spanned signs1, Spanned values1, Spanned signs2, Spanned values2, Spanned precValues1, Spanned precValues2) {
        values3View.setText(values3);
        functionNames1View.setText(functionNames1);
        functionNames2View.setText(functionNames2);
        signs1View.setText(signs1);
        values1View.setText(values1);
        signs2View.setText(signs2);
        values2View.setText(values2);
        precValues1View.setText(precValues1);
        precValues2View.setText(precValues2);
    }

    /**
     * Tap callbacks are posted to the UI thread. They are dropped when getActivity() gives null.
     */
    @Override
    public void onTap() {
        Activity activity = getActivity();
        if (activity != null)
            activity.runOnUiThread(() -> showAngleDialog());
    }

    /**
     * It writes the same keys loadPreferences reads, so a new setting must be added to both to
     * survive a pause. SHOW_VALUES comes from valuesBlock visibility, not from CircleView.
     */
    private void savePreferences() {
        SharedPreferences.Editor editor = getActivity().getPreferences(Context.MODE_PRIVATE).edit();
        editor.putInt("MODE", circleView.getMode());
        editor.putFloat("ANGLE_RADIAN", circleView.getAngleRadian());
        editor.putFloat("RADIUS", circleView.getRadius());
        editor.putBoolean("SNAP_TO_BASIC_ANGLES", circleView.isSnapToBasicAngles());
        editor.putBoolean("SHOW_SIN", circleView.isShowSin());
        editor.putBoolean("SHOW_COS", circleView.isShowCos());
        editor.putBoolean("SHOW_TG", circleView.isShowTg());
        editor.putBoolean("SHOW_CTG", circleView.isShowCtg());
        editor.putBoolean("SHOW_SEC", circleView.isShowSec());
        editor.putBoolean("SHOW_COSEC", circleView.isShowCosec());
        editor.putBoolean("SHOW_ARC_LENGTH", circleView.isShowArcLength());
        editor.putBoolean("SHOW_LABELS", circleView.isShowLabels());
        editor.putBoolean("SHOW_VALUES", valuesBlock.getVisibility() == View.VISIBLE);
        editor.putBoolean("SHOW_MORE_DIGITS", circleView.isShowMoreDigits());
        editor.putBoolean("INTEGER_DEGREES", circleView.isIntegerDegrees());
        editor.putBoolean("SHOW_MIN_SEC", circleView.isShowMinSec());
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // onPause does not wait on storage.
        editor.apply();
    }

    private void showPreferencesDialog() {
        // Thirteen flags are passed by position, so the order must match newInstance. Values
        // visibility is again read from valuesBlock, so the dialog opens with what is on screen.
        DialogFragment sf = SettingsDialog.newInstance(circleView.isShowSin(), circleView.isShowCos(), circleView.isShowTg(), circleView.isShowCtg(), circleView.isShowSec(), circleView.isShowCosec(), circleView.isShowArcLength(), circleView.isShowLabels(), circleView.isShowMoreDigits(), valuesBlock.getVisibility() == View.VISIBLE, circleView.isSnapToBasicAngles(), circleView.isShowMinSec(), circleView.isIntegerDegrees());
        sf.setTargetFragment(this, 0);
        sf.show(getFragmentManager(), "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is applied, and an empty string for either extra leaves that value
        // unchanged. Text that is not a number makes Float.valueOf throw.
        if (resultCode == Activity.RESULT_OK) {
            if (!data.getStringExtra("angleRadian").equals(""))
                circleView.setAngleRadian(Float.valueOf(data.getStringExtra("angleRadian")));

            if (!data.getStringExtra("radius").equals("")) {
                // The radius is capped above. For example, "25000" sets 10000, while "3.5" sets
                // 3.5.
                float radius = Float.valueOf(data.getStringExtra("radius"));
                circleView.setRadius(radius > 10000.0f ? 10000.0f : radius);
            }
        }
    }

    /**
     * Visibility and padding change together, so the drawing area leaves room for the shown block.
     */
    private void setValuesVisible(boolean valuesVisible) {
        if (valuesVisible) {
            valuesBlock.setVisibility(View.VISIBLE);

            // In landscape, a block 300 px wide gives setContentPadding(0, 300, 0, 0). In
            // portrait, a block 200 px high gives setContentPadding(200, 0, 0, 0).
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                circleView.setContentPadding(0, valuesBlock.getWidth(), 0, 0);
            else
                circleView.setContentPadding(valuesBlock.getHeight(), 0, 0, 0);
        } else {
            valuesBlock.setVisibility(View.GONE);
            circleView.setContentPadding(0, 0, 0, 0);
        }
    }

    /**
     * Can be called before onAttach or onCreateView. The title is updated only once resources
     * exists, and CircleView only once the view exists. Otherwise onCreateView saves the stored
     * mode to preferences.
     */
    public void setMode(int mode) {
        this.mode = mode;

        if (resources != null)
            updateSubtitle();

        if (circleView != null) {
            circleView.setMode(mode);
        }
    }

    /**
     * Changes reach CircleView at once but are stored only at the next onPause.
     */
    @Override
    public void onSettingsChanged(boolean showSin, boolean showCos, boolean showTg, boolean showCtg, boolean showSec, boolean showCosec, boolean showArcLength, boolean showLabels, boolean showMoreDigits, boolean showValues, boolean snapToBasicAngles, boolean integerDegrees, boolean showMinSec) {
        circleView.setShowSin(showSin);
        circleView.setShowCos(showCos);
        circleView.setShowTg(showTg);
        circleView.setShowCtg(showCtg);
        circleView.setShowSec(showSec);
        circleView.setShowCosec(showCosec);
        circleView.setShowArcLength(showArcLength);
        circleView.setShowLabels(showLabels);
        circleView.setShowMoreDigits(showMoreDigits);
        setValuesVisible(showValues);
        circleView.setSnapToBasicAngles(snapToBasicAngles);
        circleView.setIntegerDegrees(integerDegrees);
        circleView.setShowMinSec(showMinSec);
    }

    @Override
    public void onDragStateChanged(boolean animate) {
        Activity activity = getActivity();
        if (activity != null)
            activity.runOnUiThread(() -> updateAnimateIcon(animate));
    }

    @Override
    public void onAngleEntered(Float angle, Float radius) {
        if (angle != null)
            circleView.setAngleRadian(angle);

        if (radius != null)
            circleView.setRadius(radius);
    }

    @Override
    public void onLabelsChanged(Spanned values3, Spanned functionNames1, Spanned functionNames2, Spanned signs1, Spanned values1, Spanned precValues1, Spanned signs2, Spanned values2, Spanned precValues2) {
        Activity activity = getActivity();
        if (activity != null)
            activity.runOnUiThread(() -> setValueTexts(values3, functionNames1, functionNames2, signs1, values1, signs2, values2, precValues1, precValues2));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        this.menu = menu;
        inflater.inflate(R.menu.menu_fragment_circle, menu);

        MenuItem mi = menu.findItem(R.id.animate);
        // If the view does not exist yet, the item is unchecked and keeps the icon from the menu
        // resource.
        mi.setChecked(circleView != null && circleView.isAnimate());
        if (circleView != null && circleView.isAnimate())
            menu.findItem(R.id.animate).setIcon(R.drawable.ic_pause);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // A mode set by setMode before the view existed is written under MODE. The
        // loadPreferences call after layout then applies it instead of the older saved mode.
        if (mode > -1) {
            if (getActivity() != null) {
                SharedPreferences.Editor editor = getActivity().getPreferences(Activity.MODE_PRIVATE).edit();
                editor.putInt("MODE", mode);
                editor.apply();
            }
        }

        // Not attached here; the container adds the returned view.
        View view = inflater.inflate(R.layout.circle, container, false);
        valuesBlock = view.findViewById(R.id.valuesBlocks);

        // wait for layout because we don't know width and height of valuesBlocks before it
        valuesBlock.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // layout has happened here
                        valuesBlock.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // The listener removes itself first, so preferences are loaded once per
                        // created view, after sizes are known.
                        loadPreferences();
                    }
                });

        values3View = view.findViewById(R.id.values3);
        functionNames1View = view.findViewById(R.id.functionNames1);
        functionNames2View = view.findViewById(R.id.functionNames2);
        signs1View = view.findViewById(R.id.signs1);
        signs2View = view.findViewById(R.id.signs2);
        values1View = view.findViewById(R.id.values1);
        values2View = view.findViewById(R.id.values2);
        precValues1View = view.findViewById(R.id.precValues1);
        precValues2View = view.findViewById(R.id.precValues2);

        // empty main textViews
        values3View.setText("");
        signs1View.setText("");
        signs2View.setText("");
        values1View.setText("");
        values2View.setText("");
        precValues1View.setText("");
        precValues2View.setText("");

        circleView = view.findViewById(R.id.circle);

        // Paired with clearListener in onDestroy.
        circleView.setListener(this);

        return view;
    }

    @Override
    public void onDestroy() {
        // Cleared before super.onDestroy runs.
        circleView.clearListener();

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem mi) {
        // Both handled items fall through to the shared checked toggle and return true. Other ids
        // go to the superclass.
        switch (mi.getItemId()) {
            case R.id.animate: {
                circleView.setAnimate(!circleView.isAnimate()); // reversed logic
                // The icon is read after the toggle, so it reflects the new state.
                mi.setIcon(circleView.isAnimate() ? R.drawable.ic_pause : R.drawable.ic_play);

                break;
            }
            case R.id.preferences: {
                showPreferencesDialog();
                break;
            }
            default:
                return super.onOptionsItemSelected(mi);
        }

        // The toggle also runs for the preferences item.
        mi.setChecked(!mi.isChecked());

        return true;
    }

    @Override
    public void onPause() {
        // State is saved before super.onPause runs.
        savePreferences();

        super.onPause();
    }

    @Override
    public String getTitleHtml() {
        String title = "";
        int titleId;
        // The mode picks the title string; for example, mode 2 gives circleTangents. A titleId of
        // 0 marks "no title", which still returns the bold colour wrapper around an empty string.
        switch (mode) {
            case 1:
                titleId = R.string.circleProjections;
                break;
            case 2:
                titleId = R.string.circleTangents;
                break;
            case 3:
                titleId = R.string.cartesian;
                break;
            default:
                titleId = 0;
                break;
        }
        if (titleId != 0)
            title = resources.getString(titleId);

        return "<strong><font color='" + normalTextColor + "' >" + title + "</font></strong>";
    }
}

/*
 * Shows a fixed page of double-angle formulas: onCreateView only inflates a static layout, and
 * getTitleHtml returns the page title as bold HTML colored with the inherited formulaColor.
 */
package processing.test.trigonometrycircleandroid.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import processing.test.trigonometrycircleandroid.R;

public class FormulasDoubleAngleFragment extends TrigFragment {

    public FormulasDoubleAngleFragment () {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.formulas_double_angle, container, false);
        // The view was inflated with attachToRoot false because the fragment manager adds the
        // returned view to the container itself.
        return rootView;
    }

    @Override
    String getTitleHtml() {
        return "<strong><font color='" + formulaColor + "' >" + resources.getString(R.string.formulasDoubleAngle)
                + "</font></strong>";
    }
}

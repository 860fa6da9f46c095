/*
 * Shows the static angle transformation formulas layout, with no text set from code. The subtitle
 * is its title string in bold, in the formula colour.
 */
package processing.test.trigonometrycircleandroid.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import processing.test.trigonometrycircleandroid.R;

public class FormulasAnglesTransformationsFragment extends TrigFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.formulas_angles_transformations, container, false);
    }

    @Override
    String getTitleHtml() {
        String title = resources.getString(R.string.formulasAnglesTransformations);
        // No big tags here, so this longer title stays at normal size.
        return "<strong><font color='" + formulaColor + "' >" + title + "</font></strong>";
    }
}

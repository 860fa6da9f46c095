/*
 * Shows the static differentials formulas layout, inflating it without changes. The subtitle is
 * the formulasDifferentials string in bold, in the formula colour.
 */
package processing.test.trigonometrycircleandroid.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import processing.test.trigonometrycircleandroid.R;

public class FormulasDifferentialsFragment extends TrigFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.formulas_differencials, container, false);
    }

    @Override
    String getTitleHtml() {
        String title = resources.getString(R.string.formulasDifferentials);
        // The title is bold only, with no big tags, in the shared formula colour.
        return "<strong><font color='" + formulaColor + "' >" + title + "</font></strong>";
    }
}

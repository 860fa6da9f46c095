/*
 * Shows the static basic formulas layout as it is inflated. The subtitle is the formulasBasic
 * string in bold, in the formula colour.
 */
package processing.test.trigonometrycircleandroid.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import processing.test.trigonometrycircleandroid.R;

public class FormulasBasicFragment extends TrigFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.formulas_basic, container, false);
    }

    @Override
    String getTitleHtml() {
        String title = resources.getString(R.string.formulasBasic);
        // Unlike the single-function screens, this title is not enlarged.
        return "<strong><font color='" + formulaColor + "' >" + title + "</font></strong>";
    }
}

/*
 * Shows a static page of integral formulas; onCreateView returns the inflated layout as is, and
 * getTitleHtml gives the title as bold HTML in the inherited formula color.
 */
package processing.test.trigonometrycircleandroid.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import processing.test.trigonometrycircleandroid.R;

public class FormulasIntegralsFragment extends TrigFragment {

    public FormulasIntegralsFragment () {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.formulas_integrals, container, false);
        return rootView;
    }

    @Override
    String getTitleHtml() {
        // The color value goes verbatim into the font tag's color attribute, so it must already be
        // a color string that the HTML parser accepts.
        return "<strong><font color='" + formulaColor + "' >" + resources.getString(R.string.formulasIntegrals)
                + "</font></strong>";
    }
}

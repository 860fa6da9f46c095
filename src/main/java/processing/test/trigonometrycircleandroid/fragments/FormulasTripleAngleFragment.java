/*
 * Inflates the formulas_triple_angle layout with no changes and builds the page title as bold HTML
 * in formulaColor, taking the text from the formulasTripleAngle string.
 */
package processing.test.trigonometrycircleandroid.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import processing.test.trigonometrycircleandroid.R;

/**
 * Static formula page; everything it shows comes from the formulas_triple_angle layout.
 */
public class FormulasTripleAngleFragment extends TrigFragment {

    public FormulasTripleAngleFragment () {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.formulas_triple_angle, container, false);
        return rootView;
    }

    @Override
    String getTitleHtml() {
        // The font tag is what colours the subtitle; the drawer test reads that colour back as the
        // subtitle's first colour span.
        return "<strong><font color='" + formulaColor + "' >" + resources.getString(R.string.formulasTripleAngle)
                + "</font></strong>";
    }
}

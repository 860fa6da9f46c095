/*
 * Shows a fixed page of half-angle formulas: the view is a static layout inflated with no further
 * setup, and getTitleHtml wraps the localized title in bold HTML tinted with formulaColor.
 */
package processing.test.trigonometrycircleandroid.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import processing.test.trigonometrycircleandroid.R;

public class FormulasHalfAngleFragment extends TrigFragment {

    public FormulasHalfAngleFragment () {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.formulas_half_angle, container, false);
        return rootView;
    }

    @Override
    String getTitleHtml() {
        // formulaColor and resources are inherited from TrigFragment, and resources must be
        // non-null whenever this is called.
        return "<strong><font color='" + formulaColor + "' >" + resources.getString(R.string.formulasHalfAngle)
                + "</font></strong>";
    }
}

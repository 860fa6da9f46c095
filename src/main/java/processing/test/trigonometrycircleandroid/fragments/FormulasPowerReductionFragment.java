/*
 * Shows the power-reduction formulas page: after inflating its layout, onCreateView fills four
 * labels with the left-hand sides for the fourth and fifth powers of sine and cosine, built as
 * colored HTML and parsed with Html.fromHtml, and getTitleHtml supplies the bold colored title.
 */
package processing.test.trigonometrycircleandroid.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import processing.test.trigonometrycircleandroid.R;

public class FormulasPowerReductionFragment extends TrigFragment {

    public FormulasPowerReductionFragment () {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.formulas_power_reduction, container, false);

        ((TextView) rootView.findViewById(R.id.sin_pow_4))
                .setText(Html.fromHtml(html = "<font color='" + formulaColor + "' >"
                        + "sin" + "<sup><small><small>" + 4 +"</small></small></sup>"
                        + "\u0251" + " = " + "</font>"));
        ((TextView) rootView.findViewById(R.id.cos_pow_4))
                .setText(Html.fromHtml(html = "<font color='" + formulaColor + "' >"
                        + "cos" + "<sup><small><small>" + 4 +"</small></small></sup>"
                        + "\u0251" + " = " + "</font>"));
        ((TextView) rootView.findViewById(R.id.sin_pow_5))
                .setText(Html.fromHtml(html = "<font color='" + formulaColor + "' >"
                        + "sin" + "<sup><small><small>" + 5 +"</small></small></sup>"
                        + "\u0251" + " = " + "</font>"));
        ((TextView) rootView.findViewById(R.id.cos_pow_5))
                .setText(Html.fromHtml(html = "<font color='" + formulaColor + "' >"
                        + "cos" + "<sup><small><small>" + 5 +"</small></small></sup>"
                        + "\u0251" + " = " + "</font>"));

        return rootView;
    }

    @Override
    String getTitleHtml() {
        return "<strong><font color='" + formulaColor + "' >"
                + resources.getString(R.string.formulasPowerReduction)
                + "</font></strong>";
    }
}

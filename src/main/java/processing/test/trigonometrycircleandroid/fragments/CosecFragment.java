/*
 * Shows the cosecant definition screen by filling two text views in function_cosec with coloured
 * HTML. The colours and strings come from TrigFragment.onAttach, and the subtitle is the cosec
 * string, enlarged and in the cosecant colour.
 */
package processing.test.trigonometrycircleandroid.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import processing.test.trigonometrycircleandroid.R;

public class CosecFragment extends TrigFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.function_cosec, container, false);

        TextView tV2 = view.findViewById(R.id.tV2);
        // y_B uses the sine colour, and its subscript is shrunk twice with nested small tags.
        html = "<font color='" + sinColor + "' >y<sub><small><small>" + "B" + "</small></small></sub></font>";
        tV2.setText(Html.fromHtml(html));

        TextView textView1 = view.findViewById(R.id.textView1);
        // The first line states the hypotenuse OB equals R equals 1. After the br, cosec of the
        // angle equals the segment OB'' in the cosecant colour.
        html = "<font color='" + normalTextColor + "' >" + resources.getString(R.string.iff) + " </font>";
        html += "<font color='" + hypotenuseColor + "' >" + resources.getString(R.string.hypotenuse) + " </font>";
        html += "<font color='" + normalTextColor + "' > (</font>";
        html += "<font color='" + hypotenuseColor + "' >OB</font>";
        html += "<font color='" + normalTextColor + "' >, </font>";
        html += "<font color='" + hypotenuseColor + "' >R</font>";
        html += "<font color='" + normalTextColor + "' >" + ") = </font>";
        html += "<font color='" + hypotenuseColor + "' >1</font>";
        html += "<font color='" + normalTextColor + "' >" + ",</font><br>";
        html += "<font color='" + cosecColor + "' >cosec \u0251</font>";
        html += "<font color='" + normalTextColor + "' > = </font>";
        // The doubled quote is two literal apostrophes that mark the point B''.
        html += "<font color='" + cosecColor + "' >OB''</font>";
        textView1.setText(Html.fromHtml(html));

        return view;
    }

    @Override
    String getTitleHtml() {
        // The subtitle is read from resources, so it cannot be built before onAttach.
        String title = resources.getString(R.string.cosec);

        return "<strong><big><big><font color='" + cosecColor + "' >" + title + "</font></big></big></strong>";
    }
}

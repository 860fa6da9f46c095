/*
 * Shows the secant page: a title with the secant name in the secant color, plus colored labels and
 * a short HTML formula. The colors, resources and html buffer it uses are inherited from
 * TrigFragment.
 */
package processing.test.trigonometrycircleandroid.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import processing.test.trigonometrycircleandroid.R;

public class SecFragment extends TrigFragment {
    /**
     * Title markup: the sec string made bold and two sizes larger, in secColor.
     */
    @Override
    String getTitleHtml() {
        return "<strong><big><big><font color='" + secColor + "' >" +
                resources.getString(R.string.sec) +
                "</font></big></big></strong>";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.function_sec, container, false);
        TextView tv;

        tv = v.findViewById(R.id.tV2);
        // x with subscript B, in the cosine color; the two small tags shrink the subscript twice.
        html = "<font color='" + cosColor + "' >x<sub><small><small>B</small></small></sub></font>";
        tv.setText(Html.fromHtml(html));

        tv = v.findViewById(R.id.textView1);
        html = "<font color='" + normalTextColor + "' >" + resources.getString(R.string.iff) + " </font>";
        html += "<font color='" + hypotenuseColor + "' >" + resources.getString(R.string.hypotenuse) + " </font>";
        html += "<font color='" + normalTextColor + "' > (</font>";
        html += "<font color='" + hypotenuseColor + "' >OB</font>";
        html += "<font color='" + normalTextColor + "' >, </font>";
        html += "<font color='" + hypotenuseColor + "' >R</font>";
        html += "<font color='" + normalTextColor + "' >, </font>";
        html += "<font color='" + hypotenuseColor + "' >OA'</font>";
        html += "<font color='" + normalTextColor + "' >) = </font>";
        html += "<font color='" + hypotenuseColor + "' >1</font>";
        html += "<font color='" + normalTextColor + "' >,</font>" + "<br>";
        html += "<font color='" + secColor + "' >sec \u0251</font>";
        html += "<font color='" + normalTextColor + "' > = </font>";
        html += "<font color='" + secColor + "' >OB'</font>";
        tv.setText(Html.fromHtml(html));

        return v;
    }
}

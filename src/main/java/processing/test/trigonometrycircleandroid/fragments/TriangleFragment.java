/*
 * Builds the triangle-area page: an enlarged bold title in triangleSquareColor, and two formulas
 * made of HTML font runs that Html.fromHtml turns into coloured text in the function_s_triangle
 * layout.
 */
package processing.test.trigonometrycircleandroid.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import processing.test.trigonometrycircleandroid.R;

/**
 * The area S of the right triangle under the radius, which the circle shades and the values block
 * labels S▲. Its parts are coloured as the circle draws them.
 */
public class TriangleFragment extends TrigFragment {
    @Override
    String getTitleHtml() {
        return "<strong><big><big><font color='" + triangleSquareColor + "' >" +
                resources.getString(R.string.s_triangle) +
                "</font></big></big></strong>";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.function_s_triangle, container, false);
        TextView tv;

        tv = v.findViewById(R.id.tV);
        html = "<font color='" + triangleSquareColor + "' >S\u25b2 = OA \u00b7 AB / 2</font>";
        tv.setText(Html.fromHtml(html));

        // The legs are R·cos α and R·sin α, so on the unit circle S is at most 1/4, at 45°.
        tv = v.findViewById(R.id.textView1);
        // Each symbol sits in its own font tag, so R², sin and cos can each take their own colour
        // while the operators stay in normalTextColor.
        html = "<font color='" + triangleSquareColor + "' >S\u25b2</font>";
        html += "<font color='" + normalTextColor + "' > = </font>";
        html += "<font color='" + hypotenuseColor + "' >R<sup><small>2</small></sup></font>";
        // The bars take the absolute value because sin·cos is negative in the second and fourth
        // quarters: at 120° with R = 1, 0.866 · −0.5 = −0.433, so S▲ = 0.433 / 2 ≈ 0.217.
        html += "<font color='" + normalTextColor + "' > \u00b7 |</font>";
        html += "<font color='" + sinColor + "' >sin \u0251</font>";
        html += "<font color='" + normalTextColor + "' > \u00b7 </font>";
        html += "<font color='" + cosColor + "' >cos \u0251</font>";
        html += "<font color='" + normalTextColor + "' >| / 2</font>";
        tv.setText(Html.fromHtml(html));

        return v;
    }
}

/*
 * Inflates the function_values table and, in onCreate, registers a Back callback that is always
 * enabled and hands the key to onBackCallback. Because the callback stays enabled, the dispatcher
 * stops at it, so while this page is shown Back never reaches the activity's default finish.
 */
package processing.test.trigonometrycircleandroid.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;

import processing.test.trigonometrycircleandroid.R;

/**
 * The table of the functions' values at the basic angles, from the function_values layout. While
 * it is shown, the Back key runs onBackCallback instead of leaving the app.
 */
public class FunctionValuesFragment extends TrigFragment {
    /**
     * Read at each Back press, so it may be set at any time after onCreate; while it is null, Back
     * is swallowed and nothing happens.
     */
    public Runnable onBackCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tied to this fragment's lifecycle, so it is dropped with the page.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (onBackCallback != null)
                    onBackCallback.run();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.function_values, container, false);
    }

    @Override
    String getTitleHtml() {
        return "<strong><font color='" + normalTextColor + "' >" + resources.getString(R.string.function_values)
                + "</font></strong>";
    }
}

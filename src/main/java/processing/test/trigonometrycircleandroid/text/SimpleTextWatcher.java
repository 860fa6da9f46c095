package processing.test.trigonometrycircleandroid.text;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Just a helper class to provide abstract class with only one unimplemented function onTextChanged
 */
public abstract class SimpleTextWatcher implements TextWatcher {
    /**
     * Both bodies are empty, so subclasses only have to implement onTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable s) {}
}

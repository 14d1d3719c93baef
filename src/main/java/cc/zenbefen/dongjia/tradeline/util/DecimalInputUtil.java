/*
 * Attaches a TextWatcher that keeps an EditText in amount form: at most two digits after the
 * point, a lone "." becomes "0.", and a leading 0 may only be followed by a point. Each rule
 * rewrites the text with setText, which fires the watcher again on the corrected text.
 */
package cc.zenbefen.dongjia.tradeline.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class DecimalInputUtil {

    public static void addDecimalLimitWatcher(EditText v) {
        v.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the digits after the first point and cuts the text to two of them, e.g.
                // "12.345" becomes "12.34" with the cursor at the end.
                if (s.toString().contains(".") && (s.length() - 1 - s.toString().indexOf(".")) > 2) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    v.setText(s);
                    v.setSelection(s.length());
                }
                if (s.toString().trim().equals(".")) {
                    s = "0" + s;
                    v.setText(s);
                    v.setSelection(2);
                }
                // A leading zero followed by a digit is cut back to "0", e.g. "05" becomes "0",
                // while "0.5" is kept.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        v.setText(s.subSequence(0, 1));
                        v.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}

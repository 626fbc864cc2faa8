// Stand-in for the Google Places SDK (com.google.android.libraries.places): a small screen with a
// text box and a button, built in code. The typed address goes back to the caller (read it with
// Autocomplete.getPlaceFromIntent); an empty text gives RESULT_ERROR with a Status message.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class AutocompleteActivity extends Activity {
    public static final int RESULT_ERROR = RESULT_FIRST_USER + 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText txtAddress = new EditText(this);
        txtAddress.setHint("Search address");
        txtAddress.setSingleLine(true);
        Button btnDone = new Button(this);
        btnDone.setText("Done");
        layout.addView(txtAddress);
        layout.addView(btnDone);
        setContentView(layout);

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = txtAddress.getText().toString().trim();
                Intent result = new Intent();
                if (text.isEmpty()) {
                    result.putExtra(Autocomplete.EXTRA_STATUS_MESSAGE, "No address entered.");
                    setResult(RESULT_ERROR, result);
                } else {
                    result.putStringArrayListExtra(Autocomplete.EXTRA_FIELDS,
                            getIntent().getStringArrayListExtra(Autocomplete.EXTRA_FIELDS));
                    result.putExtra(Autocomplete.EXTRA_TEXT, text);
                    setResult(RESULT_OK, result);
                }
                finish();
            }
        });
    }
}

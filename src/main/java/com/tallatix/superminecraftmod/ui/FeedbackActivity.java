/*
 * Takes a comment and opens a mail app with it through a mailto: SENDTO intent, then closes the
 * form.
 */
package com.tallatix.superminecraftmod.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fx.minecraftmods.minecraftaddons.minecraftpe.mcpe.R;

/**
 * Feedback form for ratings below 4: Send hands the comment to a mail app. An empty comment is
 * refused with a toast.
 */
public class FeedbackActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        EditText edtFeedback = findViewById(R.id.edt_feedback);
        findViewById(R.id.btn_send).setOnClickListener(view -> {
            // Trimming first means a comment of only spaces counts as empty and gets the toast.
            String comment = edtFeedback.getText().toString().trim();
            if (comment.isEmpty()) {
                Toast.makeText(this, R.string.empty_review, Toast.LENGTH_SHORT).show();
                return;
            }
            // ACTION_SENDTO with a bare mailto: offers only mail apps and leaves the recipient to
            // the user.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_TEXT, comment);
            startActivity(intent);
            // Closing after the hand-off means going back skips the form.
            finish();
        });
    }
}

package com.beltatix.myapplication;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class InfoActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);


        String versionCode = String.valueOf(BuildConfig.VERSION_CODE);
        String versionName = BuildConfig.VERSION_NAME;
        // The SDK numbers 21 and 29 are literals, not read from the build, so they stay unchanged
        // if the build settings change.
        String str = "Version:" + "\n"
                + "- Code: " + versionCode + "\n"
                + "- Name: " + versionName + "\n"
                + "- Min. SDK-Version: " + 21 + "\n" + "- Target SDK-Version: " + 29;
        TextView textView = findViewById(R.id.tvVersion);
        textView.setText(str);

        textView = findViewById(R.id.tvCopyright);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}

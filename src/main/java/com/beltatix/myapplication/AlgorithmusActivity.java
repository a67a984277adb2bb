/*
 * Shows the bundled asset algorithmus.pdf in the PDFView of layout activity_algorithmus when the
 * screen is created.
 */
package com.beltatix.myapplication;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;

public class AlgorithmusActivity extends AppCompatActivity {
    PDFView mpdfView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_algorithmus);

        mpdfView = findViewById(R.id.pdfView);
        // fromAsset reads the file from the app's assets, and load() starts rendering it.
        mpdfView.fromAsset("algorithmus.pdf")
                .load();

    }
}

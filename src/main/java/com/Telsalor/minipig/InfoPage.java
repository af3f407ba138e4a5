package com.Telsalor.minipig;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Info screen with the app's privacy note, opened from the grid's PrivacyClick.
 */
public class InfoPage extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_page);
    }
}

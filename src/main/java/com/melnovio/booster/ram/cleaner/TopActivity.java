package com.melnovio.booster.ram.cleaner;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The activity that MainActivity.createView brings to the top.
 */
public class TopActivity extends AppCompatActivity {
}

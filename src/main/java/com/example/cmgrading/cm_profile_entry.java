/*
 * Activity that only inflates the cm_profile_entry layout and adds no behaviour of its own.
 */
package com.example.cmgrading;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class cm_profile_entry extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_profile_entry);
    }
}

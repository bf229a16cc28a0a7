/*
 * Shows the activity_shops_list layout; nothing is set up beyond BaseActivity's own onCreate.
 */
package com.alralix.allknow.activity;

import android.os.Bundle;

import com.alralix.allknow.R;

public class ShopsListActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shops_list);

    }
}

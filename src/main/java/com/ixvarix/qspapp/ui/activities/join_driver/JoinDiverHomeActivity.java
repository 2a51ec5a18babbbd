/*
 * Reads identity_type from the launching intent, titles the screen as the rider or driver centre,
 * and places the user-centre fragment, given that same type, into the container. The back image
 * finishes the activity.
 */
package com.ixvarix.qspapp.ui.activities.join_driver;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.ixvarix.qspapp.R;

/**
 * Home of a driver ("identity_type" car_tag) or rider (qishou): hosts their user centre.
 */
public class JoinDiverHomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_diver_home);
        // Only "qishou" gives the rider title. Any other value, including a missing extra, gives
        // the driver title.
        String identity_type = getIntent().getStringExtra("identity_type");
        ((TextView) findViewById(R.id.tvTitle)).setText("qishou".equals(identity_type) ? "骑手中心" : "司机中心");
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Adding the fragment only on first creation avoids a second copy after recreation, when
        // the fragment manager restores the existing fragment by itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.join_diver_container, new JoinDiverTabUserCenterFragMent(identity_type))
                    .commit();
        }
    }
}

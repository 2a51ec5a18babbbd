/*
 * Screen with a back image and a certification button: onCreate inflates the layout and points
 * both views' clicks at onClick, which closes the screen when the back image is tapped.
 */
package com.ixvarix.qspapp.ui.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ixvarix.qspapp.R;

/*
     认证赚
 */
public class Certification extends AppCompatActivity implements View.OnClickListener{

    private ImageView imgBack;
    private Button certification_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);

        // Views are looked up only after setContentView, because findViewById searches the layout
        // inflated there.
        imgBack = (ImageView) findViewById(R.id.imgBack);
        imgBack.setOnClickListener(this);

        certification_btn = (Button)findViewById(R.id.certification_btn);
        certification_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's ID; the back image calls finish(), while the
        // certification button's case returns without an action.
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.certification_btn:
                break;
        }
    }
}

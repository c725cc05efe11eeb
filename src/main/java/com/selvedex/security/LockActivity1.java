/*
 * Activity whose onCreate only runs the base implementation, so it sets no layout; its fields
 * share LockActivity's names, but none is assigned here except pin, which starts empty.
 */
package com.selvedex.security;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LockActivity1 extends Activity{

    TextView tvOne,tvSecond,tvThird,tvFour;
    LinearLayout layOne,layTwo,layThree,layFour,layFifth,laySix,laySeven,layEight,layNine,layZero,layBack,layClear;

    ImageView  ivAppIcon;
    String packagename,pin="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

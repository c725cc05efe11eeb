package com.selvedex.security;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cytenia.utils.AlertMessages;
import com.cytenia.utils.RatingDialogue;
import com.cytenia.utils.Utils;

/**
 * Replaces the saved "valid_email" value, which the icon-hide request sends to the server.
 */
public class ChangeEmailActivity extends AppCompatActivity {
    ImageView  imgBack,ivDone;
    AlertMessages      message;
    EditText newemail;
    TextView tvcurrentemail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_changeemail);
        init();
    }

    public void init(){
        message=new AlertMessages(this);
        newemail=(EditText)findViewById(R.id.newemail);
        tvcurrentemail=(TextView)findViewById(R.id.tvcurrentemail);
        ivDone=(ImageView)findViewById(R.id.ivDone);
        imgBack = (ImageView)findViewById(R.id.imgBack);
        tvcurrentemail.setText(Utils.getFromUserDefaults(getApplicationContext(),"valid_email"));
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChangeEmailActivity.this.finish();
            }
        });
        ivDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The rating dialog opens on every tap, before validation and whatever its
                // outcome.
                RatingDialogue ratingdialogue = new RatingDialogue(ChangeEmailActivity.this);
                ratingdialogue.getDialogue();
                // Only a valid address overwrites the saved one. Otherwise the old value stays and
                // an error message is shown.
                if (Utils.isValidEmailAddress(newemail.getText().toString())) {
                    Utils.saveToUserDefaults(getApplicationContext(), "valid_email",
                            newemail.getText().toString());
                    newemail.setText("");
                    Toast.makeText(ChangeEmailActivity.this, "Sucessfully Changed Email Address", Toast.LENGTH_LONG).show();
                    // Hides the keyboard using the label's window token, which belongs to the same
                    // window as the input field.
                    InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(tvcurrentemail.getWindowToken(), 0);
                } else {
                    message.showCutomMessage("Please Enter Valid Email Address");
                }
            }
        });
    }
}

/*
 * Shows a four-digit PIN pad over another app, whose package name arrives in the launching intent
 * and whose icon appears above the pad. Each digit listener appends to the shared pin field, while
 * back and clear shorten or empty it. Every change goes through SetPin, which redraws the four
 * masked slots and, once four digits are in, checks them against the stored PIN. A match writes a
 * flag to the "pref" preferences and closes the screen, opening MainActivity first if asked to.
 * Any key press instead sends the user to the home screen.
 */
package com.selvedex.security;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytenia.utils.Utils;
import com.google.android.gms.ads.InterstitialAd;

public class LockActivity extends AppCompatActivity{

	/**
	 * The four masked slots; SetPin puts a star in the first N of them for an N-digit entry.
	 */
	TextView tvOne,tvSecond,tvThird,tvFour;
	/**
	 * Tappable keys: ten digits, plus back (drops the last digit) and clear (empties the entry).
	 */
	LinearLayout layOne,layTwo,layThree,layFour,layFifth,laySix,laySeven,layEight,layNine,layZero,layBack,layClear;

	ImageView  ivAppIcon;

	/**
	 * packagename comes from the "Packagename" extra; pin holds the digits typed so far, from
	 * empty up to four characters.
	 */
	String packagename,pin="";

	private InterstitialAd interstitialAds;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lockactivity);
		// The extras must hold "Packagename", since initView needs it to load the icon.
		Bundle data = getIntent().getExtras();
		packagename= data.getString("Packagename");

		// initView must run after packagename is set because it looks up that package's icon;
		// SetPin("") then blanks all four slots.
		initView();
		SetPin(pin);
	}

	public void initView(){

		tvOne=(TextView)findViewById(R.id.tvOne);
		tvSecond=(TextView)findViewById(R.id.tvSecond);
		tvThird=(TextView)findViewById(R.id.tvThird);
		tvFour=(TextView)findViewById(R.id.tvFourth);

		layOne=(LinearLayout) findViewById(R.id.layOne);
		layTwo=(LinearLayout) findViewById(R.id.laySecond);
		layThree=(LinearLayout) findViewById(R.id.layThird);
		layFour=(LinearLayout) findViewById(R.id.layFourth);
		layFifth=(LinearLayout) findViewById(R.id.layFifth);
		laySix=(LinearLayout) findViewById(R.id.laySisxth);
		laySeven=(LinearLayout) findViewById(R.id.laySeven);
		layEight=(LinearLayout) findViewById(R.id.layEighth);
		layNine=(LinearLayout) findViewById(R.id.layNingth);
		layZero=(LinearLayout) findViewById(R.id.layZero);
		layBack=(LinearLayout) findViewById(R.id.layBack);
		layClear=(LinearLayout) findViewById(R.id.layClear);

		layOne.setOnClickListener(onclickListenerOne);
		layTwo.setOnClickListener(onclickListenerSecond);
		layThree.setOnClickListener(onclickListenerThird);
		layFour.setOnClickListener(onclickListenerFourth);
		layFifth.setOnClickListener(onclickListenerFifth);
		laySix.setOnClickListener(onclickListenerSixth);
		laySeven.setOnClickListener(onclickListenerSeventh);
		layEight.setOnClickListener(onclickListenerEight);
		layNine.setOnClickListener(onclickListenerNine);
		layZero.setOnClickListener(onclickListenerZero);
		layBack.setOnClickListener(onclickListenerBack);
		layClear.setOnClickListener(onclickListenerClear);

		ivAppIcon=(ImageView)findViewById(R.id.ivAppIcon);
		// If the package is not installed, the icon keeps its layout default and only a stack
		// trace is printed.
		try {
			Drawable dr=getPackageManager().getApplicationIcon(packagename);
			ivAppIcon.setImageDrawable(dr);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Every digit listener follows this pattern, differing only in the digit it appends.
	 */
	View.OnClickListener onclickListenerOne =new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
				// The length check caps the entry at four digits; e.g. "12" becomes "121" and
				// SetPin shows three stars, while a fifth press is ignored.
				if(pin.length()!=4){
					pin=pin+"1";

					SetPin(pin);
				} 
				
		}
	};
	
	View.OnClickListener onclickListenerSecond =new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
				if(pin.length()!=4){
					pin=pin+"2";
					
					SetPin(pin);
				}
			
		}
	};
	
	View.OnClickListener onclickListenerThird =new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
				if(pin.length()!=4){
					pin=pin+"3";
					
					SetPin(pin);
				}
			
		}
	};
	
	View.OnClickListener onclickListenerFourth =new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
				if(pin.length()!=4){
					pin=pin+"4";
					
					SetPin(pin);
				}
			
		}
	};
	
	View.OnClickListener onclickListenerFifth =new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
		
				if(pin.length()!=4){
					pin=pin+"5";
					
					SetPin(pin);
				}
			
		}
	};
	
	View.OnClickListener onclickListenerSixth =new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
				if(pin.length()!=4){
					pin=pin+"6";
					
					SetPin(pin);
				}
			
		}
	};
	
	View.OnClickListener onclickListenerSeventh =new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
				if(pin.length()!=4){
					pin=pin+"7";
					
					SetPin(pin);
				}
			
		}
	};
	
	View.OnClickListener onclickListenerEight =new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(pin.length()!=4){
				pin=pin+"8";
				
				SetPin(pin);
			}
			
		}
	};
	
	View.OnClickListener onclickListenerNine =new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
					if(pin.length()!=4){
					pin=pin+"9";
					
					SetPin(pin);
				}
		}
	};
	
	View.OnClickListener onclickListenerZero =new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(pin.length()!=4){
				pin=pin+"0";
				
				SetPin(pin);
			}
			
		}
	};
	
	View.OnClickListener onclickListenerBack =new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Passes the current entry; backButtonClick writes the shortened value back to the
			// field.
			backButtonClick(pin);
			
		}
	};
	
	View.OnClickListener onclickListenerClear =new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			clearButtonClick();
			
		}
	};
	
	
	/**
	 * The parameter shadows the field; every caller passes the field's current value.
	 */
	private void SetPin(String pin){
		if(pin.length()==0){
			tvOne.setText("");
			tvSecond.setText("");
			tvThird.setText("");
			tvFour.setText("");
		}else if(pin.length()==1){
			tvOne.setText("*");
			tvSecond.setText("");
			tvThird.setText("");
			tvFour.setText("");
		}else if(pin.length()==2){
			tvOne.setText("*");
			tvSecond.setText("*");
			tvThird.setText("");
			tvFour.setText("");
		}else if(pin.length()==3){
			tvOne.setText("*");
			tvSecond.setText("*");
			tvThird.setText("*");
			tvFour.setText("");
		}else if(pin.length()==4){
			tvOne.setText("*");
			tvSecond.setText("*");
			tvThird.setText("*");
			tvFour.setText("*");
			// Only a complete four-digit entry is compared, ignoring case, with the "pin" value
			// from Utils. A mismatch resets nothing, so the digit keys do nothing until back or
			// clear shortens the entry.
			if(pin.equalsIgnoreCase(Utils.getFromUserDefaults(LockActivity.this, "pin"))){
				// Marks the lock as passed in the "pref" file under the key "Lock".
				SavePreferences("Lock", "True");
				// Opened by the dial code (SecretCodeReceiver): the app itself follows the right PIN.
				if (getIntent().getBooleanExtra("OpenApp", false)) {
					startActivity(new Intent(this, MainActivity.class));
				}
				// Finishing returns the user to whatever lay beneath this screen, or to
				// MainActivity when it was just started.
				finish();
			}

		}
	}
	
	private void backButtonClick(String pin){
		// Logs the entry's length under the tag "clear" before editing.
		Log.e("clear", ""+pin.length());
		// An empty entry is left as is; every length from 1 to 4 drops its last digit, e.g. "1234"
		// becomes "123" and the fourth star clears.
		if(pin.length()==0){
			
		}else if(pin.length()==1){
			this.pin=pin.substring(0, pin.length()-1);
			 SetPin(this.pin); 
		}else if(pin.length()==2){
			this.pin=pin.substring(0, pin.length()-1);
			SetPin(this.pin);
		}else if(pin.length()==3){
			this.pin=pin.substring(0, pin.length()-1);
			SetPin(this.pin);
		}else if(pin.length()==4){
			this.pin=pin.substring(0, pin.length()-1);
			SetPin(this.pin);
		}
	}
	/**
	 * Empties the entry in one step and blanks all four slots.
	 */
	private void clearButtonClick(){
		pin="";
		SetPin(pin);
	}
	/**
	 * Every key that reaches here, back included, first launches the home screen in a new task, so
	 * the user leaves instead of getting past the lock. Default key handling still runs
	 * afterwards.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		Intent startMain = new Intent(Intent.ACTION_MAIN);
		startMain.addCategory(Intent.CATEGORY_HOME);
		startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(startMain);

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * commit writes synchronously, so the flag is stored before SetPin calls finish().
	 */
	private void SavePreferences(String key, String value){
		SharedPreferences sharedPreferences = getSharedPreferences("pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * Shows the menu_lock popup anchored to the given view; choosing an item only toasts its title
	 * and returns true to mark the click handled.
	 */
	public void onPopupButtonClick(View button) {

		PopupMenu popup = new PopupMenu(this, button);
		popup.getMenuInflater().inflate(R.menu.menu_lock, popup.getMenu());

		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

			@Override

			public boolean onMenuItemClick(MenuItem item) {
				Toast.makeText(LockActivity.this,
						"Clicked popup menu item " + item.getTitle(),
						Toast.LENGTH_SHORT).show();
				return true;
			}
		});

		popup.show();

	}

}

/*
 * Sign-in screen with username and password fields. The submit button checks both fields and
 * passes them to TwitterSignIn.signIn. The screen name that call returns is shown in a toast. The
 * back button finishes the activity without signing in.
 */
package com.galroza.twitter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.galroza.foi.app.R;
import com.twitter.TwitterSignIn;

/**
 * Twitter screen: signs in with the username and password typed into layout twitter.
 */
public class MainActivity extends Activity {

	/**
	 * Kept as fields so signIn reads the text as it stands when submit is clicked, not when the
	 * screen was created.
	 */
	private EditText username;
	private EditText password;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.twitter);

		username = (EditText) findViewById(R.id.username);
		password = (EditText) findViewById(R.id.password);
		Button submit = (Button) findViewById(R.id.submit);
		Button back = (Button) findViewById(R.id.back);

		submit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				signIn();
			}
		});

		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	// Both fields must be filled before anything is sent
	private void signIn() {
		String user = username.getText().toString();
		String pass = password.getText().toString();
		// Only empty text is refused; a value of spaces has non-zero length and is sent as typed.
		if (user.length() == 0 || pass.length() == 0) {
			Toast.makeText(this, "Enter your username and password", Toast.LENGTH_SHORT).show();
			return;
		}
		// Runs directly in the click handler, so the toast appears only after this call returns.
		String screenName = TwitterSignIn.signIn(user, pass);
		// For a returned name "cook" the toast reads "Signed in as @cook".
		Toast.makeText(this, "Signed in as @" + screenName, Toast.LENGTH_SHORT).show();
	}

}

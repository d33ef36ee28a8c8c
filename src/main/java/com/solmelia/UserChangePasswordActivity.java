/*
 * Lets a signed-in user change their password: the change button checks connectivity, then
 * validates the three fields and compares the entered old password with the value kept in shared
 * preferences before starting a background PUT. The nested task sends the user id, old and new
 * passwords as JSON, reads the reply's nModified count into its success flag, and on the main
 * thread either stores the hashed new password and clears the fields or shows a failure alert. The
 * activity's oldPass and newPass fields are shared state: the click handler and the confirmation
 * watcher refresh them, and the task reads them on its background thread.
 */
package com.solmelia;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmelia.model.SchoolUser;
import com.solmelia.util.Constant;
import com.solmelia.util.util;

import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class UserChangePasswordActivity extends TitleBarActivity
{
	//UI
	LinearLayout layHeading;
	TextView txtHeading;
	ImageView btnBack;
	TextView txtOldPassTlt,txtNewPassTlt,txtConformPassTlt;
	EditText edtOldPass,edtNewPass,edtConformPass;
	Button btnChangPassword;
	
	//UserModel
	SchoolUser objUser=new SchoolUser();
	
	//Server Params
	String oldPass="",newPass="",confPass="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_change_password);
		
		initView();
		onButtonClickListeners();
	}
	
	private void initView()
	{
		layHeading=(LinearLayout)findViewById(R.id.layHeading_TitleBarActivity);
		txtHeading=(TextView)findViewById(R.id.txtTitle_TitleBarActivity);
		btnBack=(ImageView)findViewById(R.id.btnBack_TitleBarActivity);
		
		txtHeading.setText(Constant.tlt_ChangePassword);
		layHeading.setBackgroundColor(getResources().getColor(R.color.std_studentProfile_blue_color));
		
		txtOldPassTlt=(TextView)findViewById(R.id.txtOldPassTitle_ChangePasswordActivity);
		txtNewPassTlt=(TextView)findViewById(R.id.txtNewPassTitle_ChangePasswordActivity);
		txtConformPassTlt=(TextView)findViewById(R.id.txtConformPassTitle_ChangePasswordActivity);
		
		edtOldPass=(EditText)findViewById(R.id.edtOldPassTitle_ChangePasswordActivity);
		edtNewPass=(EditText)findViewById(R.id.edtNewPassTitle_ChangePasswordActivity);
		edtConformPass=(EditText)findViewById(R.id.edtConformPassTitle_ChangePasswordActivity);
		
		btnChangPassword=(Button)findViewById(R.id.btnChangePass_ChangePasswordActivity);
	}
	
	private void onButtonClickListeners()
	{
		btnBack.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				UserChangePasswordActivity.this.finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		});
		
		btnChangPassword.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(util.getInternetStaus(UserChangePasswordActivity.this))
				{
					ChangePasswordButtonClickAction();
				}
				else
				{
					util.mkAlertDialog(UserChangePasswordActivity.this, Constant.msg_InternetConnect, "SchoolApp");
				}
			}
		});
		
		// Runs only when the confirmation field changes, so an edit to the new-password field
		// alone does not repeat this check.
		edtConformPass.addTextChangedListener(new TextWatcher() 
		{	
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) 
			{
				
			}
			
			@Override
			public void afterTextChanged(Editable s)
			{
				oldPass=edtOldPass.getText().toString();
				newPass=edtNewPass.getText().toString();
				confPass=edtConformPass.getText().toString();
				
				// Example: new password "abc" with confirmation "ab" puts the mismatch error on
				// the confirmation field while the user is still typing.
				if(!newPass.equals(confPass))
				{
					edtConformPass.setError("These passwords don't match.");
				}
			}
		});
	}

	public void ChangePasswordButtonClickAction()
	{
		oldPass=edtOldPass.getText().toString();
		newPass=edtNewPass.getText().toString();
		confPass=edtConformPass.getText().toString();
		
		// All three fields must be non-empty before any comparison; otherwise only the first empty
		// one, in the order old, new, confirmation, gets an error.
		if(!oldPass.equals("") && !newPass.equals("") && !confPass.equals(""))
		{
			// The stored value is compared with the hash of the entered old password, built from
			// the stored user id, which is the same pair onPostExecute uses when it saves a new
			// value.
			String storedPassword=util.getDataFromSharedPref(UserChangePasswordActivity.this,Constant.ShPUserTitle,Constant.ShPUserPassword);
			String userId=util.getDataFromSharedPref(UserChangePasswordActivity.this,Constant.ShPUserTitle,Constant.ShPUserId);
			// A password kept in the clear by an earlier version still counts
			if(util.hashPassword(userId, oldPass).equals(storedPassword) || oldPass.equals(storedPassword))
			{
				// When new and confirmation differ, nothing is sent and no error is set here; the
				// confirmation watcher is what flags the mismatch.
				if(newPass.equals(confPass))
				{
					AsyncPutChangePassword task=new AsyncPutChangePassword();
					task.execute("http://api.school.example:8000/changePassword/");
				}
			}
			else
			{
				edtOldPass.setError("Please enter correct old password.");
			}
		}
		else
		{
			// Example: old "a", new "" and confirmation "" put an error only on the new-password
			// field.
			if(oldPass.equals(""))
			{
				edtOldPass.setError("Please enter old password.");
			} 
			else if(newPass.equals(""))
			{
				edtNewPass.setError("Please enter new password.");
			} 
			else if(confPass.equals(""))
			{
				edtConformPass.setError("Please enter new conform password.");
			}
		}
	}
	
	@Override
	public void onBackPressed() 
	{
		// Closes with the same slide-out animation as the title-bar back icon.
		super.onBackPressed();
		UserChangePasswordActivity.this.finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	/**
	 * success stays 0 unless a parsed reply carries nModified, and onPostExecute treats only the
	 * value 1 as a completed change.
	 */
	public class AsyncPutChangePassword extends AsyncTask<String,Void,String>
	{
		Dialog mDialog;
		
		String result="no result";
		int success = 0;
		
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			
			mDialog=new Dialog(UserChangePasswordActivity.this);
			LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.progress_bar, null); 
			mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			mDialog.setContentView(view);
			// The spinner is not cancelable, so it blocks input until onPostExecute dismisses it.
			mDialog.setCancelable(false);
			mDialog.show();
		}

		@Override
		protected String doInBackground(String... urls) 
		{
			try
			{
				HttpClient httpclient = new DefaultHttpClient();
				HttpPut httpPut=new HttpPut(urls[0]);
				
				JSONObject holder = new JSONObject();
				// loginId is read again from shared preferences rather than passed in, and it uses
				// the same key as the hash check.
				holder.accumulate("loginId", util.getDataFromSharedPref(UserChangePasswordActivity.this,Constant.ShPUserTitle,Constant.ShPUserId));
				holder.accumulate("password", oldPass);
				holder.accumulate("newPassword", newPass);
				String json = holder.toString();
				StringEntity se = new StringEntity(json, "UTF-8");
				httpPut.setEntity(se);
				httpPut.setHeader("Accept", "application/json");
				httpPut.setHeader("Content-type", "application/json");
				
				HttpResponse httpResponse = httpclient.execute(httpPut);
				
				InputStream inputStream = httpResponse.getEntity().getContent();
				if(inputStream != null)
				{
					result = util.convertInputStreamToString(inputStream);
					CheckSuccess(result);
				}
				else
				{
					result = "Did not work!";
				}

			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(String r)
		{
			// Skips dismissing the dialog and touching views when the activity was destroyed while
			// the request ran.
			if(isDestroyed())
			{
				return;
			}
			mDialog.dismiss();
			
			// Example: the reply {"nModified":1} shows the success alert, while {"nModified":0}, a
			// reply without the key, or text that is not JSON all lead to the failure alert.
			if(success==1)
			{
				// Saves the hash of the new password, so the next old-password check in
				// ChangePasswordButtonClickAction matches it.
				util.SaveToSharedPref(UserChangePasswordActivity.this, Constant.ShPUserTitle, Constant.ShPUserPassword,
						util.hashPassword(util.getDataFromSharedPref(UserChangePasswordActivity.this, Constant.ShPUserTitle, Constant.ShPUserId), newPass));
				edtOldPass.setText("");
				edtNewPass.setText("");
				edtConformPass.setText("");
				util.mkAlertDialog(UserChangePasswordActivity.this, Constant.msg_PasswordChangeSuccess, "SchoolApp");
			}
			else
			{
				util.mkAlertDialog(UserChangePasswordActivity.this, Constant.msg_PasswordNotChangeSuccess, "SchoolApp");
			}
		}
		
		private void CheckSuccess(String r)
		{
			try
			{
				JSONObject jResult = new JSONObject(r);
				// A missing key leaves success unchanged; a malformed reply is caught and printed,
				// which also leaves it unchanged.
				if(jResult.has("nModified"))
				{
					success=jResult.getInt("nModified");
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
	}
}

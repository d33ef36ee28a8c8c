/*
 * Builds and shows an alert Dialog from the dialog_alert_view layout, filling its title and
 * message and wiring OK to dismiss it. The two-argument form supplies Constant.msg_title as the
 * title.
 */
package com.solmelia.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.solmelia.R;

public class DialogViews {

	public static void mkAlartDialog(Context ctx,String msg) {
		mkAlartDialog(ctx, msg, Constant.msg_title);
	}

	public static void mkAlartDialog(Context ctx,String msg,String title) {
		final Dialog dia=new Dialog(ctx);
		// Window features must be requested before setContentView, or Android throws.
		dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dia.setContentView(R.layout.dialog_alert_view);
		TextView txttitle=(TextView) dia.findViewById(R.id.txtTitle_AlertDialog);
		TextView txtMsg=(TextView) dia.findViewById(R.id.txtMessage_AlertDialog);
		Button btnOk=(Button) dia.findViewById(R.id.btnOk_AlertDialog);
		
		txttitle.setText(title);
		txtMsg.setText(msg);
		
		btnOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dia.dismiss();
			}
		});
		dia.show();
	}
	
}

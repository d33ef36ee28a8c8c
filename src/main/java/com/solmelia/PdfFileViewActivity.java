/*
 * Shows a remote PDF in a WebView by wrapping the "url" extra of the launching intent in an
 * embedded viewer address. onCreate runs initView, which builds the progress dialog, and then
 * setData, which shows that dialog, hides the WebView and starts the load. myWebViewClient
 * dismisses the dialog and reveals the WebView once a page finishes. The "fileName" extra replaces
 * the default heading text.
 */
package com.solmelia;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PdfFileViewActivity extends TitleBarActivity {

	ImageView			btnBack, imgBg;
	LinearLayout	layHeading;
	TextView			txtHeading;

	WebView				pdfWebView;
	ProgressDialog progressDialog;

	/**
	 * fileUrl holds the raw extra first and the viewer address once setData has run.
	 */
	String			fileUrl	= "", fileTitle = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pdf_file_view);

		initView();
		setData();
		onClickListeners();
	}

	private void initView() {
		layHeading = (LinearLayout) findViewById(R.id.layHeading_TitleBarActivity);
		txtHeading = (TextView) findViewById(R.id.txtTitle_TitleBarActivity);
		btnBack = (ImageView) findViewById(R.id.btnBack_TitleBarActivity);

		txtHeading.setText("PDF File");
		layHeading.setBackgroundColor(getResources().getColor(R.color.std_voilate_color));

		pdfWebView = (WebView) findViewById(R.id.webView_PdfViewActivity);
		imgBg = (ImageView) findViewById(R.id.imgBk_PdfViewActivity);

		progressDialog = new ProgressDialog(PdfFileViewActivity.this);
		progressDialog.setCancelable(true);
		progressDialog.setMessage("Loading...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	}

	private void setData() {
		Intent intent = getIntent();
		fileUrl = intent.getStringExtra("url");
		fileTitle = intent.getStringExtra("fileName");
		txtHeading.setText(fileTitle);

		progressDialog.show();
		pdfWebView.setVisibility(View.GONE);

		WebSettings settings = pdfWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setBuiltInZoomControls(true);

		// The PDF is shown through the Google Docs viewer
		fileUrl = "http://docs.google.com/gview?embedded=true&url=" + Uri.encode(fileUrl);

		// Uri.encode escapes the whole source URL, for example ":" to "%3A" and "/" to "%2F", so
		// the query string of that URL stays inside the single url parameter.
		System.out.println("PDF : " + fileUrl);
		pdfWebView.loadUrl(fileUrl);
		pdfWebView.setWebViewClient(new myWebViewClient());
		pdfWebView.setWebChromeClient(new WebChromeClient());
	}

	class myWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading each link in this same WebView and returning true keeps navigation inside
			// the activity instead of passing it to another app.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// onPageFinished can run more than once, for example after link navigation, and the
			// cancelable dialog may already have been closed by the user.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			pdfWebView.setVisibility(View.VISIBLE);
		}
	}

	private void onClickListeners() {
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}

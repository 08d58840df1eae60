/*
 * Shows one article in an embedded web view. The article arrives as a JSON extra, and its link
 * goes through UrlResolver, which loads the resolved address or falls back to the original link.
 * The toolbar's open, share and translate actions use pageUrl(): the page shown, or the article
 * link before one loads. On start it records a view with ArticleViewTask and sends an analytics
 * screen hit when a tracker exists. It offers translation when the article's language differs from
 * the device's. It opens its own Database and closes it in onDestroy.
 */
package info.quavono.crypto;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;

import data.Database;
import data.DatabaseHelper;

import info.quavono.objet.Article;
import info.quavono.utils.ApiClient;
import info.quavono.utils.DMWebVideoView;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.Locale;

import tasks.ArticleViewTask;
import tasks.RemoveSavedTask;
import tasks.SaveArticleTask;
import tasks.UrlResolver;

import helpers.AppTheme;
import helpers.Statistics;

public class ViewActivity extends AppCompatActivity  {

	ImageView openExternalButton, refreshButton, backButton, shareButton,translateButton, rateButton, saveButton;
	private DMWebVideoView  webView;
	String language = "";
	String currentUrl = "";
	boolean translated = false;
	Database database;
	AppTheme theme;
	UrlResolver loader;
	ArticleViewTask viewRecorder;
	Article article;
	ProgressBar progressBar ;
	ApiClient helper;
	private Tracker tracker;
	/**
	 * Creates the tracker lazily on the first call, and only when the analytics string resource is
	 * non-empty; otherwise it returns null, and callers check for that. Being synchronized keeps
	 * concurrent first calls on the same tracker.
	 */
	public synchronized Tracker getTracker() {
		String url = getString(R.string.analytics);
		if (tracker == null && !url.equals("")) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			tracker =analytics.newTracker(url);
		}
		return tracker;
	}
	void updateBookmarkIcon()
	{
		// Called once at creation and again after each save toggle, so the icon follows
		// article.SAVED.
		saveButton.setImageResource( article.SAVED ? R.mipmap.bookmark_on : R.mipmap.bookmark_off);
	}
	/** The page shown, or the article link before one loads. */
	String pageUrl() {
		return webView.getUrl() == null ? article.LIEN : webView.getUrl();
	}
	@Override
	protected void onDestroy() {
		// Closes the database opened in onCreate before the activity is torn down.
		database.close();
		super.onDestroy();
	}
	@Override
	public void onBackPressed() {
		// Back walks the web history first; only when there is none does it load an empty page and
		// leave.
		if (webView.canGoBack()) {
			webView.goBack();  
		} else {
			webView.loadData("", "text/html", "UTF-8");
			super.onBackPressed();
		}
	}
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.activity_view);
		GestionActivity.styleWindow(this, this.getWindow(), getResources().getBoolean(R.bool.light_bar));
		// Keeps a two-letter lowercase code, e.g. "fr_FR" becomes "fr_fr" and then "fr"; this is
		// compared with the article's language and passed as the translation target.
		language = Locale.getDefault().toString().toLowerCase();
		if (language.length() > 2) language = language.substring(0, 2);
		theme = new AppTheme(getAssets()); 
		database =  new Database(new DatabaseHelper(this).open());
		helper = new ApiClient(this, getString(R.string.code_app),database.getUserId(this));
		viewRecorder = new ArticleViewTask(helper);
		Bundle extras = getIntent().getExtras();
		// getExtras() is null when the intent carries no extras, so this screen needs the OBJ_ART
		// extra to start.
		article= new Gson().fromJson(extras.getString("OBJ_ART"), Article.class);
		openExternalButton = findViewById(R.id.iv_open_ext);
		refreshButton = findViewById(R.id.iv_refresh);
		backButton = findViewById(R.id.iv_retour);
		shareButton  = findViewById(R.id.iv_share);
		rateButton  = findViewById(R.id.iv_rate);
		saveButton  = findViewById(R.id.iv_save); 
		translateButton = findViewById(R.id.iv_translate);
		progressBar = findViewById(R.id.progressBar_wv);
		webView = findViewById(R.id.webView);

		WebSettings settings = webView.getSettings();
		settings.setBuiltInZoomControls(true);
		settings.setDisplayZoomControls(false); 
		settings.setJavaScriptEnabled(true);
		settings.setLoadsImagesAutomatically(true);
		settings.setDomStorageEnabled(true);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		settings.setSaveFormData(true);
		webView.setAllowAutomaticNativeFullscreen(true); 
		webView.getSettings().setSupportZoom(true);
		webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		CookieManager.getInstance().setAcceptCookie(true);
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient());
		// Stores the web view's current text zoom in the database.
		database.setTextZoom(settings.getTextZoom());
		webView.setWebViewClient(new WebViewClient() {  
			@Override  
			public boolean shouldOverrideUrlLoading(WebView wv, String url) {
				return super.shouldOverrideUrlLoading(wv, url);   
			}   
		}); 
		webView.setWebChromeClient(new WebChromeClient(){ 
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// Shows the bar while a page loads and hides it at 100 percent.
				if (progress == 100) 
					progressBar.setVisibility(View.INVISIBLE);
				else 
					progressBar.setVisibility(View.VISIBLE);

				progressBar.setProgress(progress);
			}            
		});  
		settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		
		webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

		
		loader = new UrlResolver(this);
		loader.setListener(new UrlResolver.Listener(){

			@Override
			public void onFailure(String url) {
				// If resolution fails, the original article link is loaded instead.
				webView.loadUrl(article.LIEN);
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onResolved(String url) {
				// currentUrl keeps the resolved address that was loaded.
				currentUrl = url; 
				webView.loadUrl(currentUrl); 
				progressBar.setVisibility(View.GONE);
			}

		});


		refreshButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				webView.reload();
			}
		});  
		openExternalButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(pageUrl()));
				startActivity(browse);

			}
		});
		backButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				finish(); 
			}
		});

		Statistics.init(this, getString(R.string.flurry));
		shareButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, pageUrl());
				startActivity(sendIntent);
			}
		});
		rateButton.setOnClickListener(new OnClickListener() { 
			@Override
			public void onClick(View v) {
				GestionActivity.rateApp(ViewActivity.this,  theme , database);

			}
		});

		saveButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Runs the remove or save task for the article ID based on the current flag, then
				// flips the local flag and updates the icon to match.
				if (article.SAVED == true)
				{
					new RemoveSavedTask(database,helper).run(article.ID);  
					Toast.makeText(ViewActivity.this, R.string.removed, Toast.LENGTH_SHORT).show();
				}
				else
				{
					new SaveArticleTask(database,helper).run(article.ID);
					Toast.makeText(ViewActivity.this, R.string.saved, Toast.LENGTH_SHORT).show();
				}
				article.SAVED = !article.SAVED;
				updateBookmarkIcon();

			}
		});
		tracker = getTracker();
		if (tracker != null) {
			tracker.setScreenName("Ecran view");
			tracker.send(new HitBuilders.ScreenViewBuilder().build());
		}
		viewRecorder.run(article.ID);
		// Translation is offered only when the article has a language and it differs from the
		// device's, e.g. an "en" article on an "fr" device.
		if (!(article.LANGUE_BASE.equals("")) && !(article.LANGUE_BASE.equals(language)))
		{
			translateButton.setVisibility(View.VISIBLE);
			translateButton.setOnClickListener(new OnClickListener(){ 
				@Override
				public void onClick(View v) {
					try{
						// On, loads Google Translate for the URL-encoded pageUrl(); off, reloads
						// the original article link. The catch also covers URLEncoder's checked
						// encoding exception.
						translated = !translated;
						if (translated) webView.loadUrl("https://translate.google.com/translate?js=n&sl=auto&tl="+language+"&u="+URLEncoder.encode (pageUrl(), "UTF-8"));
						else webView.loadUrl(article.LIEN);
						translateButton.setImageResource( translated ? R.mipmap.translation_on : R.mipmap.translation_off);
					}
					catch (Exception e) {e.printStackTrace();}
				}
			});
		}

		updateBookmarkIcon();
		// Resolution starts last, after every listener it may trigger is in place.
		loader.resolve(article.LIEN); 
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) { 
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {  
		item.getItemId();
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onPause()
	{
		super.onPause();
		// Pause the web view through reflection
		try {
			// If the lookup or the call fails, the error is only printed, so onPause still
			// completes.
			Class<?> webViewClass = Class.forName("android.webkit.WebView");
			Method pause = webViewClass.getMethod("onPause");
			pause.invoke(webView); 
		}
		catch(Exception e) {e.printStackTrace();}
	}
	@Override
	public void onResume()
	{
		super.onResume();
		// Resume the web view through reflection
		try {
			// If the lookup or the call fails, the error is only printed, so onResume still
			// completes.
			Class<?> webViewClass = Class.forName("android.webkit.WebView");
			Method resume = webViewClass.getMethod("onResume");
			resume.invoke(webView); 
		}
		catch(Exception e) {e.printStackTrace();}
	}
}

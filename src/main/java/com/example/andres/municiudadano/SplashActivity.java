/*
 * Shows the splash layout, sets the current user's id on Crashlytics, and then waits for whichever
 * comes first: a Firebase dynamic link or a delayed jump to the main menu. A dynamic link opens
 * the notification detail when it carries an id query parameter. The delay, posted in onResume, is
 * 2500 ms on first launch and 1500 ms afterwards; onPause cancels it, so returning to the screen
 * restarts the full wait. On first launch the runnable stores the first-launch flag as false and
 * sets the migration flag.
 */
package com.example.andres.municiudadano;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.example.andres.municiudadano.persistence.DBGreenDao;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import timber.log.Timber;

/**
 * Pantalla de Presentación.
 * Espera un breve tiempo y luego abre el menú principal.
 * Cuando se ingresa por primera vez al sistema, se usa un tiempo de espera más prolongado.
 */
public class SplashActivity extends Activity {
	/**
	 * Read with a default of true, so a missing key counts as a first launch.
	 */
	public static final String pref_first_launch = "PRIMER_INGRESO";
	public static final String pref_oldDBMigrationDone = "Nunffffffcfa_Migrado";
	/**
	 * Request code that onActivityResult treats as a signal to go to the main menu.
	 */
	private static final int AYUDA = 1234;
	private SharedPreferences pref;// Preferences
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		pref = App.getSharedPreferences();
		if (DBGreenDao.getCurrentUser() != null) {
			FirebaseCrashlytics.getInstance().setUserId(String.valueOf(DBGreenDao.getCurrentUser().getId()));
		}
		handler = new Handler();
		((TextView) findViewById(R.id.tv_version)).setText("3.11.0");
		// The link lookup is asynchronous and runs alongside the delayed navigation that onResume
		// posts.
		tryNavigateToNotify();
	}

	private void showDebugDialog(View view) {
		// Cancels the pending navigation so the app waits for the dialog's button instead.
		handler.removeCallbacksAndMessages(null);
		new MaterialAlertDialogBuilder(this)
				.setTitle("DEBUG ONLY DIALOG")
				.setMessage("Flavor:gomez\npackagename:com.example.ciudadano\n\nCORE_URL:https://core.example/Core/\n")
				.setPositiveButton("Continuar", (dialogInterface, i) -> navigateToMenu())
				.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// getSplashScreenDuration is evaluated when the runnable is posted, before the runnable
		// clears the flag, so the first launch gets the longer delay.
		handler.postDelayed(() -> {
			if (!pref.getBoolean(pref_first_launch, true)) {
				navigateToMenu();
			} else {
				pref.edit().putBoolean(pref_first_launch, false).apply();
				SharedPreferences.Editor editor = pref.edit();
				editor.putBoolean(pref_oldDBMigrationDone, true);
				editor.putBoolean(SplashActivity.pref_first_launch, false);
				editor.apply();
				navigateToMenu();
			}
		}, getSplashScreenDuration());
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Dropping the pending runnable keeps a backgrounded splash from opening the menu;
		// onResume posts it again.
		handler.removeCallbacksAndMessages(null);
	}

	private void navigateToMenu() {
		startActivity(new Intent(this, MenuPrincipalActivity.class));
		// Finishing removes the splash from the back stack, so Back does not return to it.
		finish();
	}

	public int getSplashScreenDuration() {
		return pref.getBoolean(pref_first_launch, true) ? 2500 : 1500;
	}

	public void tryNavigateToNotify() {
		FirebaseDynamicLinks.getInstance()
				.getDynamicLink(getIntent())
				.addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
					@Override
					public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
						// Get deep link from result (may be null if no link is found)
						if (pendingDynamicLinkData != null) {
							if (isTaskRoot()) { //Si no hay otra actividad debajo, abre el menú principal
								startActivity(new Intent(SplashActivity.this, MenuPrincipalActivity.class));
							}
							Uri deepLink = pendingDynamicLinkData.getLink();
							// Without an id parameter the link only leads to the menu (when the
							// task root) and closes the splash.
							if (deepLink.getQueryParameter("id") != null) {
								Intent intent = new Intent(SplashActivity.this, DetalleNotificationActivity.class);
								intent.putExtra("EXTRA_NOTIF_ID", deepLink.getQueryParameter("id"));
								startActivity(intent);
							}
							// finish() leads to onPause, which removes the delayed menu navigation
							// so it cannot fire a second time.
							finish();
						}
					}
				})
				.addOnFailureListener(this, new OnFailureListener() {
					@Override
					public void onFailure(Exception e) {
						Timber.w(e, "getDynamicLink:onFailure");
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result for this request code, whatever its resultCode, continues to the main menu.
		if (requestCode == AYUDA) {
			startActivity(new Intent(SplashActivity.this, MenuPrincipalActivity.class));
			finish();
		}
	}
}

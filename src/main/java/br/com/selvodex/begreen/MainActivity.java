/*
 * Launcher activity that swaps in the app theme when it is created.
 */
package br.com.selvodex.begreen;

import android.app.Activity;
import android.os.Bundle;

/** The launcher activity: the window starts in the splash theme, and the app runs in AppTheme. */
public class MainActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // This must run before super.onCreate, which builds the window.
    setTheme(R.style.AppTheme);
    super.onCreate(savedInstanceState);
  }
}

/*
 * Checks, under Robolectric, that the package's launch intent resolves to MainActivity and that
 * its declared theme supplies the splash background color and animated icon. It then creates the
 * activity and checks that it runs in AppTheme, with that theme's primary color and the app name
 * as its title.
 */
package br.com.selvodex.begreen;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.TypedValue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
  @Test
  public void launcherActivityStartsInTheSplashThemeAndRunsInAppTheme() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    PackageManager packageManager = context.getPackageManager();
    // A package with no launcher entry gets a null intent, so this fails with NullPointerException
    // rather than an assertion message.
    assertEquals(MainActivity.class.getName(),
        packageManager.getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName());

    ActivityInfo declared = packageManager.getActivityInfo(
        new ComponentName(context, MainActivity.class), 0);
    assertEquals(R.style.Theme_App_SplashScreen, declared.theme);
    // A fresh theme with only the declared style applied, so the attributes resolve from the
    // splash style alone and not from the application theme.
    Resources.Theme splash = context.getResources().newTheme();
    splash.applyStyle(declared.theme, true);
    // Indices 0 and 1 in the TypedArray follow the order of this attribute array.
    TypedArray window = splash.obtainStyledAttributes(new int[] {
        android.R.attr.windowSplashScreenBackground, android.R.attr.windowSplashScreenAnimatedIcon});
    assertEquals(context.getColor(R.color.splashscreen_background), window.getColor(0, 0));
    assertEquals(R.drawable.splashscreen_logo, window.getResourceId(1, 0));
    window.recycle();

    // setup drives create, start and resume, so onCreate has swapped the theme before the checks
    // below.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertEquals(R.style.AppTheme, activity.getThemeResId());
    TypedValue primary = new TypedValue();
    // Passing true follows references, so data holds the final color int.
    activity.getTheme().resolveAttribute(android.R.attr.colorPrimary, primary, true);
    assertEquals(context.getColor(R.color.colorPrimary), primary.data);
    assertEquals(context.getString(R.string.app_name), activity.getTitle().toString());
  }
}

/*
 * Checks the generated resource table under Robolectric. Every R id must round-trip through its
 * name, and every drawable and mipmap must load. Both launcher icons must be adaptive. Bundled
 * fonts must parse as TrueType, and the keep list must keep exactly the bundled asset resources.
 * Configuration strings, integers and colors must read as the app expects.
 */
package br.com.selvodex.begreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final Resources resources = context.getResources();

  @Test
  public void everyIdOfRNamesItsResource() throws Exception {
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getFields()) {
        // Style names use dots but R fields use underscores, so the field name is mapped back; for
        // example Theme_App_SplashScreen becomes Theme.App.SplashScreen.
        String name = type.getSimpleName().equals("style") ? field.getName().replace('_', '.') : field.getName();
        int id = field.getInt(null);
        assertEquals("br.com.selvodex.begreen:" + type.getSimpleName() + "/" + name, resources.getResourceName(id));
        // This checks the reverse lookup too, so a name that resolves to a different id fails with
        // that name as the message.
        assertEquals(name, id, resources.getIdentifier(name, type.getSimpleName(), context.getPackageName()));
      }
    }
  }

  @Test
  public void everyImageLoadsAndTheLauncherIconIsAdaptive() throws Exception {
    for (Class<?> type : new Class<?>[] {R.drawable.class, R.mipmap.class}) {
      for (Field field : type.getFields()) {
        // Loads with the context's theme so that drawables referring to theme attributes can
        // resolve.
        assertNotNull(field.getName(), resources.getDrawable(field.getInt(null), context.getTheme()));
      }
    }
    for (int icon : new int[] {R.mipmap.ic_launcher, R.mipmap.ic_launcher_round}) {
      // The cast throws ClassCastException if either icon is not adaptive, and the background cast
      // requires a plain color layer.
      AdaptiveIconDrawable adaptive = (AdaptiveIconDrawable) resources.getDrawable(icon, context.getTheme());
      assertEquals(context.getColor(R.color.iconBackground), ((ColorDrawable) adaptive.getBackground()).getColor());
    }
  }

  @Test
  public void everyFontOpensAsTrueTypeAndTheKeepListKeepsTheBundledAssets() throws Exception {
    for (Field field : R.raw.class.getFields()) {
      if (!field.getName().startsWith("assets_fonts_")) continue;
      try (InputStream font = resources.openRawResource(field.getInt(null))) {
        // This throws FontFormatException if the stream is not a valid TrueType font.
        assertNotNull(field.getName(), java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, font));
      }
    }
    String keepList;
    try (InputStream keep = resources.openRawResource(R.raw.keep)) {
      keepList = new String(keep.readAllBytes(), StandardCharsets.UTF_8);
    }
    Matcher keep = Pattern.compile("tools:keep=\"([^\"]*)\"").matcher(keepList);
    assertTrue(keep.find());
    // Turns the comma-separated globs into a regex alternation; for example, a value such as
    // @drawable/assets_*,@raw/x becomes (@drawable/assets_\w*|@raw/x).
    String kept = "(" + keep.group(1).replace("*", "\\w*").replace(',', '|') + ")";
    for (Class<?> type : new Class<?>[] {R.drawable.class, R.raw.class}) {
      for (Field field : type.getFields()) {
        String name = "@" + type.getSimpleName() + "/" + field.getName();
        boolean bundled = field.getName().startsWith("assets_") || field.getName().startsWith("node_modules_");
        // A name must match the kept pattern exactly when it starts with assets_ or node_modules_,
        // and must not match otherwise.
        assertEquals(name, bundled, name.matches(kept));
      }
    }
  }

  @Test
  public void configurationValuesReadAsTheAppReadsThem() throws Exception {
    assertEquals(8081, resources.getInteger(R.integer.react_native_dev_server_port));
    assertEquals("1.0.0", context.getString(R.string.expo_runtime_version));
    assertEquals("contain", context.getString(R.string.expo_splash_screen_resize_mode));
    assertFalse(Boolean.parseBoolean(context.getString(R.string.expo_splash_screen_status_bar_translucent)));
    // Backend hosts must end in .invalid, a reserved top-level domain that never resolves.
    assertTrue(Uri.parse(context.getString(R.string.firebase_database_url)).getHost().endsWith(".invalid"));
    assertTrue(context.getString(R.string.google_storage_bucket).endsWith(".invalid"));
    for (Field color : R.color.class.getFields()) {
      // An unsigned shift by 24 leaves the alpha byte of the ARGB int, so every declared color
      // must be fully opaque.
      assertEquals(color.getName(), 0xff, context.getColor(color.getInt(null)) >>> 24);
    }
  }
}

/*
 * Robolectric tests that load the app's Resources and check that they resolve: the generated R
 * ids, the label, icon and theme the manifest gives the application, theme attributes, integer and
 * string settings, and file-backed drawables, fonts and raw files. Every test reads through the
 * same Context and Resources fields, and no test depends on another running first.
 */
package br.com.galvilix.superapp.dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  /**
   * JUnit builds a new instance for each test, so these fields are fetched again after Robolectric
   * has set up the application.
   */
  private final Context context = RuntimeEnvironment.getApplication();
  private final Resources resources = context.getResources();

  @Test
  public void everyIdInRNamesItsResource() throws Exception {
    int checked = 0;
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getFields()) {
        String name = field.getName();
        // Dots in style names become underscores in R field names, so Theme_App_SplashScreen is
        // compared as Theme.App.SplashScreen.
        if (type == R.style.class) {
          name = name.replace('_', '.');
        }
        // The simple name of a nested class such as R.string is "string", which gives an expected
        // value like "br.com.galvilix.superapp.dev:string/app_name".
        assertEquals(
            "br.com.galvilix.superapp.dev:" + type.getSimpleName() + "/" + name,
            resources.getResourceName(field.getInt(null)));
        checked++;
      }
    }
    // This counts fields across every nested R class, so adding or removing any resource changes
    // the total.
    assertEquals(62, checked);
  }

  @Test
  public void applicationTakesItsIdentityFromTheManifest() {
    ApplicationInfo info = context.getApplicationInfo();
    assertEquals("SuperApp Dev", info.loadLabel(context.getPackageManager()).toString());
    assertEquals(R.string.app_name, info.labelRes);
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void themesResolveTheirColoursAndIcon() {
    Resources.Theme appTheme = resources.newTheme();
    appTheme.applyStyle(R.style.AppTheme, true);
    TypedArray app = appTheme.obtainStyledAttributes(new int[] {android.R.attr.colorPrimary});
    assertEquals(resources.getColor(R.color.colorPrimary, null), app.getColor(0, 0));

    Resources.Theme splashTheme = resources.newTheme();
    splashTheme.applyStyle(R.style.Theme_App_SplashScreen, true);
    // The TypedArray keeps the order of this array, so indices 0, 1 and 2 below read colorPrimary,
    // the splash background and the splash icon.
    TypedArray splash =
        splashTheme.obtainStyledAttributes(
            new int[] {
              android.R.attr.colorPrimary,
              android.R.attr.windowSplashScreenBackground,
              android.R.attr.windowSplashScreenAnimatedIcon
            });
    assertEquals(resources.getColor(R.color.colorPrimary, null), splash.getColor(0, 0));
    assertEquals(resources.getColor(R.color.splashscreen_background, null), splash.getColor(1, 0));
    assertEquals(R.drawable.splashscreen_logo, splash.getResourceId(2, 0));
  }

  @Test
  public void devServerAndExpoSettingsReadById() {
    assertEquals(8081, resources.getInteger(R.integer.react_native_dev_server_port));
    assertEquals("localhost", resources.getString(R.string.react_native_dev_server_ip));
    assertEquals("1.0.0", resources.getString(R.string.expo_runtime_version));
    assertEquals("contain", resources.getString(R.string.expo_splash_screen_resize_mode));
    assertEquals("light", resources.getString(R.string.expo_system_ui_user_interface_style));
  }

  @Test
  public void fileResourcesLoadById() throws Exception {
    assertTrue(resources.getDrawable(R.drawable.splashscreen_logo, null) instanceof BitmapDrawable);
    assertTrue(resources.getDrawable(R.mipmap.ic_launcher, null) instanceof BitmapDrawable);
    assertNotNull(resources.getFont(R.font.xml_sora));
    assertNotNull(resources.getFont(R.font.nunito_sans_bold));
    try (InputStream font =
            resources.openRawResource(
                R.raw.app_assets_node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_ionicons);
        InputStream keep = resources.openRawResource(R.raw.keep)) {
      assertNotNull(font);
      // read returns -1 at end of stream, so a non-negative value shows the file has at least one
      // byte.
      assertTrue(keep.read() >= 0);
    }
  }
}

// The start: plays the host (storage, media library, launcher, a user who allows) for the app under Robolectric and shows each screen.
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import host.MediaLibrary;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives up to five screens of the app: each started activity of the app's own package becomes the
 * next screen, whose texts are printed and whose picture is saved.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test public void start() throws Exception {
        String storage = prop("storage"), open = prop("open");
        if (storage == null) throw new IllegalArgumentException("give -Dstorage=DIR");
        Application app = RuntimeEnvironment.getApplication();
        // Made absolute, so a relative -Dstorage is resolved against the working directory.
        ShadowEnvironment.setExternalStorageDirectory(new File(storage).getAbsoluteFile().toPath());
        Robolectric.setupContentProvider(MediaLibrary.class, "media");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        if (open != null) {
            // Opening an address replaces the launcher intent; title and subs are sent only with
            // it.
            intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(open), "video/*");
            if (prop("title") != null) intent.putExtra("title", prop("title"));
            if (prop("subs") != null) intent.putExtra("subs", prop("subs"));
        }
        intent.setClassName(app, "seven.zero.nvp.main");
        ActivityController<? extends Activity> previous = null;
        for (int n = 1; intent != null && n <= 5; n++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // The old screen is paused before the new one is created and stopped after it, in the
            // order the system uses when one activity starts another.
            if (previous != null) previous.pause();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            if (previous != null) previous.stop();
            idle(3000);
            show(n, controller.get());
            previous = controller;
            intent = next(app);
        }
    }

    static String prop(String name) {
        String v = System.getProperty(name);
        // An empty value, or one still starting with "${" as an unfilled placeholder, counts as
        // unset.
        return v == null || v.isEmpty() || v.startsWith("${") ? null : v;
    }

    static void idle(int ms) {
        // Steps 100 ms at a time so that timers posted during the wait also run. 3000 gives 30
        // steps, and 250 rounds up to 300.
        for (int t = 0; t < ms; t += 100) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static Intent next(Application app) {
        // Drains every started intent and logs it. Intents for other packages, such as choosers,
        // are consumed and skipped; the first one for the app's package is returned.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            System.out.println("started: " + i);
            if (i.getComponent() != null && i.getComponent().getPackageName().equals(app.getPackageName())) return i;
        }
        return null;
    }

    static void show(int n, Activity a) throws Exception {
        System.out.println("== screen " + n + ": " + a.getClass().getSimpleName() + ", title \"" + a.getTitle() + "\"" + (a.isFinishing() ? " (finishing)" : ""));
        RoboMenu menu = new RoboMenu(a);
        a.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) System.out.println("menu: " + menu.getItem(i).getTitle());
        View root = a.getWindow().getDecorView();
        texts(root, "text: ");
        View top = null;
        // Every showing dialog is printed, but only the last one becomes top and is drawn.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) texts(top = d.getWindow().getDecorView(), "dialog: ");
        if (ShadowToast.shownToastCount() > 0) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        // A screen that is not laid out yet has no size, and a zero-sized bitmap cannot be
        // created, so no picture is taken.
        if (root.getWidth() == 0 || root.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (top != null && top.getWidth() > 0) {
            // Centres the dialog over the screen: a 900 px wide dialog on a 1080 px screen is
            // shifted 90 px right.
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        // Gives names like target/screens/2-player.png, and a rerun overwrites the same files.
        File file = new File("target/screens/" + n + "-" + a.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); }
        System.out.println("picture: " + file);
    }

    static void texts(View v, String prefix) {
        // Skips the whole subtree of an invisible or gone view.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println(prefix + ((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), prefix);
    }
}

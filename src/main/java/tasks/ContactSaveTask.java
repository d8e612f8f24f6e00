package tasks;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.velnevio.mydefaultpname.EventScribeApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import contacts.ContactSaver;

/**
 * Saves a contact to the address book off the main thread, first downloading its photo when a
 * photo URL is given; a photo that cannot be downloaded is left out. The outcome is shown on the
 * main thread: "Contact Added" and then onSaved, or "Contact could not be added.".
 */
public final class ContactSaveTask implements Runnable {

    public ContactSaver saver;
    public String photoUrl;
    public Runnable onSaved;

    public void execute() {
        new Thread(this, "ContactSaveTask").start();
    }

    @Override
    public void run() {
        byte[] photo = null;
        if (photoUrl != null && !photoUrl.isEmpty()) {
            try (InputStream in = new URL(photoUrl).openStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                }
                photo = out.toByteArray();
            } catch (Exception e) {
                Log.w("ContactSaveTask", "Contact photo not downloaded: " + photoUrl, e);
            }
        }
        Handler main = new Handler(Looper.getMainLooper());
        try {
            saver.save(EventScribeApplication.instance.getContentResolver(), photo);
        } catch (Exception e) {
            Log.e("ContactSaveTask", "Contact not saved", e);
            main.post(() -> Toast.makeText(EventScribeApplication.instance, "Contact could not be added.", Toast.LENGTH_LONG).show());
            return;
        }
        main.post(() -> {
            Toast.makeText(EventScribeApplication.instance, "Contact Added", Toast.LENGTH_SHORT).show();
            onSaved.run();
        });
    }
}

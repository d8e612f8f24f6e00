/*
 * Turns an LmsLoginActivity into a new injector with index 5; the activity is only checked, never
 * stored.
 */
package app.di;

import dagger.android.AndroidInjector;
import app.injectors.IndexedInjector;
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.login.LmsLoginActivity;

public final class LmsLoginInjectorFactory implements AndroidInjector.Factory {
    @Override
    public final AndroidInjector create(Object obj) {
        ((LmsLoginActivity) obj).getClass();
        return new IndexedInjector(5);
    }
}

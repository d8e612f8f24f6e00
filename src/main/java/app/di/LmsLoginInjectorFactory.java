package app.di;

import app.inject.Factory;
import app.inject.MembersInjector;
import app.injectors.IndexedInjector;
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.login.LmsLoginActivity;

public final class LmsLoginInjectorFactory implements Factory {
    @Override
    public final MembersInjector create(Object obj) {
        ((LmsLoginActivity) obj).getClass();
        return new IndexedInjector(5);
    }
}

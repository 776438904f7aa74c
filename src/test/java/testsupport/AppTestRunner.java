package testsupport;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric, doing one more part of the host: like Android, it creates the content providers the
 * manifest declares (FirebaseInitProvider among them) before the application's onCreate; and, as
 * a new process would, starts FileProvider's cache of folders empty (else it keeps the folders of
 * the first test that asked, each test having its own).
 */
public class AppTestRunner extends RobolectricTestRunner {
    static {
        StandIn.reserve(); // the app's backend settings point at 127.0.0.1 before any Application starts
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
        java.lang.reflect.Field folders = sandbox.bootstrappedClass(androidx.core.content.FileProvider.class).getDeclaredField("sCache");
        folders.setAccessible(true);
        ((java.util.Map<?, ?>) folders.get(null)).clear();
    }
}

/*
 * Contract for listeners told about stop, start and destroy by a lifecycle registry.
 */
package lifecycle;

public interface LifecycleListener {
  void onStop();

  void onStart();

  void onDestroy();
}

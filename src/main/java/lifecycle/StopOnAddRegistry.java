/*
 * Registry that keeps no listeners and tells each added one only that it is stopped.
 */
package lifecycle;

import androidx.annotation.NonNull;

 class StopOnAddRegistry implements LifecycleRegistry {
  @Override
  public void addListener(@NonNull LifecycleListener listener) {
    listener.onStop();
  }

  @Override
  public void removeListener(@NonNull LifecycleListener listener) {
    // Intentionally empty.
  }
}

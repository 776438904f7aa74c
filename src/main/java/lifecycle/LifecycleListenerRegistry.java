/*
 * Holds weakly referenced lifecycle listeners and broadcasts start, stop and destroy to them,
 * remembering the last state so a newly added listener is told it at once. Broadcasts loop over a
 * snapshot, so listeners may add or remove themselves during a callback.
 */
package lifecycle;

import androidx.annotation.NonNull;

import app.io.CollectionUtils;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

class LifecycleListenerRegistry implements LifecycleRegistry {
  /**
   * The weak-keyed set lets a listener be garbage collected without removeListener being called.
   */
  private final Set<LifecycleListener> listeners =
      Collections.newSetFromMap(new WeakHashMap<LifecycleListener, Boolean>());
  private boolean isStopped;
  private boolean isDestroyed;

  @Override
  public void addListener(@NonNull LifecycleListener listener) {
    listeners.add(listener);

    // Destroyed takes priority over stopped; startAll never clears isDestroyed.
    if (isDestroyed) {
      listener.onDestroy();
    } else if (isStopped) {
      listener.onStop();
    } else {
      listener.onStart();
    }
  }

  @Override
  public void removeListener(@NonNull LifecycleListener listener) {
    listeners.remove(listener);
  }

  void destroyAll() {
    isDestroyed = true;
    for (LifecycleListener lifecycleListener : CollectionUtils.getSnapshot(listeners)) {
      lifecycleListener.onDestroy();
    }
  }

  void stopAll() {
    isStopped = true;
    for (LifecycleListener lifecycleListener : CollectionUtils.getSnapshot(listeners)) {
      lifecycleListener.onStop();
    }
  }

  void startAll() {
    isStopped = false;
    for (LifecycleListener lifecycleListener : CollectionUtils.getSnapshot(listeners)) {
      lifecycleListener.onStart();
    }
  }
}

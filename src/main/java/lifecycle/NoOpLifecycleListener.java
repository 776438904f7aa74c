package lifecycle;

/**
 * Listener that ignores every event, for callers that need some listener.
 */
class NoOpLifecycleListener implements FullLifecycleListener {
  @Override
  public void onStop() {
    // Intentionally empty
  }

  @Override
  public void onStart() {
    // Intentionally empty
  }

  @Override
  public void onDestroy() {
    // Intentionally empty
  }
}

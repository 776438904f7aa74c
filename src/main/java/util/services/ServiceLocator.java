/*
 * Returns the default preference store from ApiCallback.create on every call.
 */
package util.services;

public class ServiceLocator {

  public static ApiCallback.PreferenceStore getDefault() {
    return ApiCallback.create();
  }
}

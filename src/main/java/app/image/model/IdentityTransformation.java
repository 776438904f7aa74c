/*
 * A stateless generic singleton: a returns the given resource unchanged, ignoring context and
 * target size, and b writes nothing to the digest, so it adds nothing to a key.
 */
package app.image.model;

import android.content.Context;

import java.security.MessageDigest;

import r6.l_2;

import u6.v_2;

public final class IdentityTransformation<T> implements l_2<T> {
  private static final l_2<?> INSTANCE = new IdentityTransformation<>();

  public static <T> IdentityTransformation<T> getInstance() {
    return (IdentityTransformation<T>) INSTANCE;
  }

  private IdentityTransformation() {
  }

  @Override
  public v_2<T> a(
      final Context context,
      final v_2<T> resource,
      final int outWidth,
      final int outHeight) {
    return resource;
  }

  @Override
  public void b(MessageDigest messageDigest) {}
}

/*
 * A manager tree node that always reports no descendants, returning the shared immutable empty
 * set.
 */
package lifecycle;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Set;

final class EmptyManagerTreeNode implements ManagerTreeNode {
  @NonNull
  @Override
  public Set<com.bumptech.glide.k_2> getDescendants() {
    return Collections.emptySet();
  }
}

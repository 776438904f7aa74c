/*
 * Offers a static helper that finds the NavController for a fragment by delegating to
 * NavHostFragment, which throws IllegalStateException when no controller is found.
 */
package app.resources2;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.reflect.ParameterChecks;

public final class FragmentNavControllerKt {
        public static final NavController findNavController(Fragment fragment) {
                ParameterChecks.checkNotNullParameter(fragment, "<this>");
                return NavHostFragment.Companion.findNavController(fragment);
        }
}

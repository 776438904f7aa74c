/*
 * Shows one onboarding page by inflating a fixed layout and, once the view exists, filling its
 * image, title and subtitle from the model given to the constructor. With the empty constructor,
 * which the system also uses when it re-creates a fragment, model stays null and the layout keeps
 * its own content.
 */
package app.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.drareren.crickslab.Models.OnBoardingDataModel;
import com.drareren.crickslab.R;

public class OnboardingPageFragment extends Fragment {
OnBoardingDataModel model;

    public OnboardingPageFragment() {
    }

    /**
     * The model is held only in this field and is not put into the arguments bundle, so it does
     * not survive a re-creation by the system.
     */
    public OnboardingPageFragment(OnBoardingDataModel model) {
        this.model = model;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.onboardingpage_one, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Checked because the empty constructor leaves the model null; the three views are then
        // left as the layout defines them.
        if (model!=null) {
            ((ImageView) view.findViewById(R.id.imageView2)).setImageResource(model.getResourceId());
            ((TextView) view.findViewById(R.id.tvTitle)).setText(model.getTitle());
            ((TextView) view.findViewById(R.id.tvSubTitle)).setText(model.getSubTitle());
        }


    }
}

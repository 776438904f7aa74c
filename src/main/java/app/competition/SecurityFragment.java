/*
 * Shows the stored user's email and phone number, both read from AppPrefs, and opens
 * ChangePasswordActivity with isAdmin set to true when the change-password row is tapped. Each
 * time the page becomes visible, setUserVisibleHint rebuilds the view, which runs onCreateView
 * again.
 */
package app.competition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.ChangePasswordActivity;

import app.constants.AppPrefs;
import app.utils.AppUtils;

public class SecurityFragment extends Fragment {

    private Context context;
    TextView mobileText, emailText;
    RelativeLayout changePasswordRow;
    User user;

    private void bindViews(View v) {
        mobileText = v.findViewById(R.id.tv_mobile_desc);
        emailText = v.findViewById(R.id.tv_email_desc);
        changePasswordRow = v.findViewById(R.id.changePassword);
    }

    private void openChangePassword(View view) {
        AppUtils.hideKeyboard(getActivity());
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        intent.putExtra("isAdmin", true);
        startActivity(intent);
    }

    private void populateDetails() {
        // A null email or phone leaves that text view with its layout content.
        if (user.getEmail() != null) {
            emailText.setText(user.getEmail());
        }
        if (user.getPhone_number() != null) {
            mobileText.setText(user.getPhone_number());
        }

        changePasswordRow.setOnClickListener(this::openChangePassword);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_security, container, false);
        context = getContext();
        // The user is loaded before populateDetails runs, since that method reads it directly.
        user = AppPrefs.loadUser(context);
        bindViews(view);
        populateDetails();

        return view;
    }

    @Override
    public void setUserVisibleHint(final boolean visible) {
        super.setUserVisibleHint(visible);
        if (visible) {
            // The detach and attach recreate the view, so the details are read again from AppPrefs
            // whenever the page becomes visible.
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }

}

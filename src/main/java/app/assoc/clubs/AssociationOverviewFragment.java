/*
 * Shows an association overview area. Once the view exists, it builds a non-cancelable progress
 * dialog, binds the main container, empty message and scroll view, and shows the empty message. It
 * also resets the item list to two "0" entries and removes every child from the main container.
 * onResume sets the empty-message text, the context is kept only between onAttach and onDetach,
 * and isActive is cleared in onPause.
 */
package app.assoc.clubs;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.drareren.crickslab.R;

import java.util.ArrayList;

public class AssociationOverviewFragment extends Fragment {

    private TextView emptyView;
    /**
     * Created with the fragment, so the null check in initViews always passes and the list is
     * refilled with two "0" strings.
     */
    private ArrayList<String> items=new ArrayList<>();
    private Context context;
    private boolean isActive;
    private ProgressDialog progressDialog;
    private LinearLayout mainLayout;
    private NestedScrollView scrollView;

    public AssociationOverviewFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_overview_assoc, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        // The dialog is themed by wrapping the attached context; setCancelable(false) keeps back
        // presses from dismissing it.
        progressDialog=new ProgressDialog(new ContextThemeWrapper(context,R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        mainLayout = view.findViewById(R.id.ll_main);
        emptyView = view.findViewById(R.id.tv_empty);
        scrollView = view.findViewById(R.id.scrollView);
        emptyView.setVisibility(View.VISIBLE);
        // reset the list to two placeholder entries
        if(items!=null) {
            items.clear();
            items.add("0");
            items.add("0");
        }
        // Every view creation starts with an empty main container.
        mainLayout.removeAllViews();
    }

    public void showEmpty(){
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context=context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach the context is null, so later uses of it receive null.
        context=null;
    }

    @Override
    public void onPause() {
        isActive=false;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume; onResume follows onViewCreated, so emptyView is already bound.
        emptyView.setText(R.string.club_has_no_overview_yet);
    }
}

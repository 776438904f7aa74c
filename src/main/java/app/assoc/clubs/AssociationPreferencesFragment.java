/*
 * Shows an association's preference groups in a list and lets the user edit one group's on/off
 * preferences in a popup dialog. The fragment is the adapters' DialogConfirmListener: a proceed
 * action opens the popup for a group, and each edit action updates the popup's rows and records
 * each changed row's first new value in changedValues. The update button stamps the group id on
 * every row and sends the list through AssociationRepository, while the close button reverts the
 * recorded rows instead. Loading and saving each set a repository listener before sending the
 * request, and progress is shown through the host AssociationDetailsActivity.
 */
package app.assoc.clubs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Associations.AssociationDetailsActivity;
import com.drareren.crickslab.Models.AssociationEntityRes;
import com.drareren.crickslab.Models.AssociationsListParentResponse;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.PreferencesResponse;
import com.drareren.crickslab.Models.PreferencesResponseParentRes;
import com.drareren.crickslab.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.adapters2.EntityListAdapter;
import app.callbacks.AssociationCallback;
import app.callbacks.BooleanCallback;
import app.callbacks.DialogConfirmListener;
import app.constants.AppConstants;
import app.network.AssociationRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

public class AssociationPreferencesFragment extends Fragment implements BooleanCallback, DialogConfirmListener {

    private RecyclerView recyclerView;
    TabLayout tabLayout;
    private TextView emptyView, yesButton;
    private ProgressDialog progressDialog;
    private boolean isLoading;
    LinearLayoutManager layoutManager;
    EntityListAdapter adapter;
    private NestedScrollView nestedScrollView;
    private BooleanCallback progressListener;
    private Context context;
    private AssociationEntityRes association;
    /**
     * Groups shown in the main list; each getAssocPrefs response replaces this reference with the
     * response's own list.
     */
    ArrayList<PreferencesResponseParentRes> parentPreferences = new ArrayList<>();
    private int requestCode = 196;
    private final int maxItems = 39;
    private String prefix = "";
    private boolean isAdmin = false;
    private Dialog dialog;
    /**
     * Rows of the group open in the popup; the edit and close handlers index this list by the
     * adapter position passed as confirmKey.
     */
    private ArrayList<PreferencesResponse> preferences = new ArrayList<>();
    private boolean hasChanges = false;
    /**
     * Maps a row position string to the first value that row was toggled to since the popup opened
     * or since the last save; closing inverts each value to restore its row.
     */
    HashMap<String, Integer> changedValues = new HashMap<>();
    DialogConfirmListener callback;

    public AssociationPreferencesFragment() {
    }

    /**
     * Builds a new dialog on each call and keeps it in the dialog field so the button handlers can
     * dismiss it; the preferences field is pointed at this group's rows so later edits land on
     * them.
     */
    private void showPreferencesPopup(int position, PreferencesResponseParentRes field) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        window.setBackgroundDrawable(colorDrawable);
        // The dialog can't be closed by the back key or an outside touch, so the user leaves
        // through the close button, whose handler reverts unsaved toggles.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.listing_popup);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(window.getAttributes());

        RecyclerView list = dialog.findViewById(R.id.list);
        LinearLayout linearLayout = dialog.findViewById(R.id.bottomLayout);
        TextView emptyView = dialog.findViewById(R.id.tv_empty);
        String title = getString(R.string.settings);
        if (field != null)
            title = field.getTitle();

        LinearLayout addLayout = dialog.findViewById(R.id.ll_add_player);
        addLayout.setVisibility(View.GONE);


        TextView heading = dialog.findViewById(R.id.heading_two);
        yesButton = dialog.findViewById(R.id.btnYes);
        TextView btnNo = dialog.findViewById(R.id.btnNo);
        ImageView cancelButton = dialog.findViewById(R.id.btnClose);

        btnNo.setVisibility(View.GONE);
        cancelButton.setVisibility(View.VISIBLE);
        // Stays hidden until onDialogConfirmed receives the first edit in this popup.
        yesButton.setVisibility(View.INVISIBLE);
        yesButton.setText(getResources().getString(R.string.update_preferences));
        heading.setText(title);

        list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // The group id rides on the button's tag and is read back in onProceedClick.
        yesButton.setTag(field.getId());

        preferences = field.getPreferences();
        if (preferences != null && preferences.size() > 0) {
            // prefOnOff rows report each toggle to this fragment as an edit action through
            // callback.
            EntityListAdapter adapter = new EntityListAdapter(context, preferences, "prefOnOff", isAdmin, callback, "white");
            list.setAdapter(adapter);

        } else {
            list.setVisibility(View.INVISIBLE);
            emptyView.setText(getString(R.string.nothing_to_display));
            emptyView.setVisibility(View.VISIBLE);
        }


        yesButton.setOnClickListener(view -> onProceedClick(view));
        btnNo.setOnClickListener(view -> onCancelClick(view));
        cancelButton.setOnClickListener(view -> onCloseClick(view));
        addLayout.setOnClickListener(view -> onAddPlayerClick(view));

        ColorDrawable colorDrawable2 = new ColorDrawable(Color.TRANSPARENT);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // The transparent background is inset by 60 pixels on every side, leaving a margin around
        // the full-width dialog.
        window.setBackgroundDrawable(new InsetDrawable(colorDrawable2, 60));


        dialog.show();
    }

    private void onProceedClick(View view) {

        // Unboxes the group id stored on the tag by showPreferencesPopup.
        int id = (int) yesButton.getTag();
        // Every row is tagged with the group id as its category before the list is sent.
        for (int i = 0; i < preferences.size(); i++) {
            preferences.get(i).setCategoryId(id);
        }

        savePreferences(dialog, preferences);
    }

    private void onCancelClick(View view) {
        dialog.dismiss();
    }

    // Reverts the unsaved toggles before closing the popup.
    private void onCloseClick(View view) {

        // Example: row 2 toggled from 0 to 1 stores {"2": 1}; closing sets row 2 to
        // invertValue(1), which is 0, its value before the toggle.
        if (changedValues != null && changedValues.size() > 0) {
            for (Map.Entry<String, Integer> entry : changedValues.entrySet()) {
                System.out.print(entry.getKey() + " : " + entry.getValue());
                preferences.get(Integer.parseInt(String.valueOf(entry.getKey()))).setValue(invertValue(Integer.valueOf(entry.getValue().toString())));
            }
        }

        dialog.dismiss();
    }

    /**
     * Returns 1 for 0 and returns 0 for anything else, null included; for 0/1 values this gives
     * back the state before a toggle.
     */
    private int invertValue(Integer value) {

        if (value != null && value == 0)
            return 1;

        return 0;
    }

    private void onAddPlayerClick(View view) {
        dialog.dismiss();
    }

    private void initViews(View view) {
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        // Both point at this fragment, so progress changes go to onToggled and adapter actions go
        // to onDialogConfirmed.
        progressListener = this;
        callback = this;

        recyclerView = view.findViewById(R.id.rv_listing);
        emptyView = view.findViewById(R.id.tv_empty);

        tabLayout = view.findViewById(R.id.tabs);
        tabLayout.setVisibility(View.GONE);

        // The adapter starts from the empty list; loaded groups are pushed in later through
        // appendItems.
        adapter = new EntityListAdapter(context, parentPreferences, "prefWhite", isAdmin, callback, "white");
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);

        nestedScrollView = view.findViewById(R.id.nested_scroll_view);

    }

    /**
     * Sets the dismiss-loader flag on the last group and redraws that row; does nothing when there
     * are no groups or no adapter.
     */
    private void setLastItemDismissLoader(boolean dismiss) {
        if (parentPreferences != null && parentPreferences.size() > 0 && adapter != null) {
            PreferencesResponseParentRes post = parentPreferences.get(parentPreferences.size() - 1);
            post.setDismissLoader(dismiss);
            adapter.updateItem(parentPreferences.size() - 1, post);
        }
    }


    /**
     * Requires the host to be AssociationDetailsActivity; under any other host the cast throws
     * ClassCastException.
     */
    @Override
    public void onToggled(boolean isVisible) {
        if (isVisible) {
            ((AssociationDetailsActivity) context).showProgress();

        } else {
            ((AssociationDetailsActivity) context).hideProgress();

        }
    }

    /**
     * Both actions parse confirmKey with Integer.parseInt, so a non-numeric key throws
     * NumberFormatException.
     */
    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object object, Dialog dialog, String confirmKey) {
        if (action != null) {
            if (action.equals(AppConstants.MenuAction.proceed)) {
                // Clearing first limits reverts to the popup about to open.
                changedValues.clear();
                PreferencesResponseParentRes field = (PreferencesResponseParentRes) object;
                showPreferencesPopup(Integer.parseInt(confirmKey), field);

            } else if (action.equals(AppConstants.MenuAction.edit)) {
                // With edit, confirmKey is a position in the open group's list. A later toggle of
                // the same row keeps its first map entry.
                PreferencesResponse res = (PreferencesResponse) object;

                int key = Integer.parseInt(confirmKey);
                preferences.get(key).setValue(res.getValue());
                // Example: a row toggled 0 to 1 to 0 keeps the entry 1, and closing writes
                // invertValue(1), which is 0, matching its value before the popup.
                if (!changedValues.containsKey(confirmKey)) {
                    changedValues.put(confirmKey, res.getValue());
                }
                hasChanges = true;

                if (yesButton != null) {
                    yesButton.setVisibility(View.VISIBLE);
                }

            }

        }
    }

    /**
     * Does nothing until initViews has bound recyclerView.
     */
    public void setupRecyclerView() {
        if (recyclerView != null) {
            layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(true);
        }
    }

    /**
     * Needs association set from the arguments, since the request reads its id; iteration 0 shows
     * the progress indicator, while later iterations load without it.
     */
    public void loadPreferences(int iteration, boolean convertImage) {
        if (NetworkUtils.isConnected(context)) {
            // The listener is set before the request is sent, so the getAssocPrefs result arrives
            // in this callback.
            AssociationRepository.getInstance().setListener(new AssociationCallback() {

                @Override
                public void onResult(String tag, Object saved) {
                    isLoading = true;
                    // Only getAssocPrefs results are handled; other tags are ignored.
                    if (tag.equalsIgnoreCase("getAssocPrefs")) {

                        // Old items are cleared from both the adapter and the list before the new
                        // list is taken, so groups are not appended twice.
                        if (parentPreferences != null && parentPreferences.size() > 0) {
                            if (adapter != null && adapter.getItemCount() > 0) {
                                adapter.clearItems();
                            }
                            parentPreferences.clear();
                        }

                        parentPreferences = (ArrayList<PreferencesResponseParentRes>) saved;
                        setLastItemDismissLoader(false);
                        if (parentPreferences != null && parentPreferences.size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                            adapter.appendItems(parentPreferences);

                        } else if (parentPreferences.size() < 1) {
                            recyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }

                        progressListener.onToggled(false);
                    }
                }

                @Override
                public void onError(String error) {
                    isLoading = true;
                    AppUtils.logMessage(context, error);
                    progressListener.onToggled(false);
                    setLastItemDismissLoader(false);

                    // A list loaded earlier stays on screen; the empty view appears only when
                    // nothing has been loaded.
                    if (parentPreferences.size() < 1) {
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onLogout(String tag, Logout logout) {

                }

                @Override
                public void onAssociationsLoaded(String tag, AssociationsListParentResponse response) {

                }

                @Override
                public void onAssociationLoaded(String tag, AssociationEntityRes response) {

                }


            });

            if (iteration == 0) {
                progressListener.onToggled(true);
            }
            AssociationRepository.getInstance().getAssociationPreferences(association.getId());

        } else {
            // Offline, no request is sent and no progress indicator is shown.
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            setLastItemDismissLoader(false);
            if (parentPreferences.size() < 1) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sends the rows as they stand after onProceedClick has stamped the group id; progress is
     * hidden in this listener only on error or logout, and the dialog is dismissed only on logout.
     */
    public void savePreferences(Dialog dialog, ArrayList<PreferencesResponse> preferences) {
        if (NetworkUtils.isConnected(context)) {
            AssociationRepository.getInstance().setListener(new AssociationCallback() {
                @Override
                public void onResult(String tag, Object saved) {

                }

                @Override
                public void onError(String error) {
                    AppUtils.showShortToast(context, error);
                    progressListener.onToggled(false);
                }

                @Override
                public void onLogout(String tag, Logout logout) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    progressListener.onToggled(false);
                    if (logout != null) {
                        AppUtils.showShortToast(context, logout.getMessage());
                    }
                }

                @Override
                public void onAssociationsLoaded(String tag, AssociationsListParentResponse response) {

                }

                @Override
                public void onAssociationLoaded(String tag, AssociationEntityRes response) {

                }

            });

            progressListener.onToggled(true);
            AssociationRepository.getInstance().updateAssociationPreferences(association.getId(), preferences);
            // Clearing right after the request means a later close no longer reverts the toggles
            // just sent.
            changedValues.clear();
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for building dialogs and adapters and for the activity cast in onToggled.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The arguments must carry mAssoc under that key for loadPreferences and savePreferences,
        // which read association.getId().
        if (getArguments() != null) {
            association = (AssociationEntityRes) getArguments().getSerializable("mAssoc");
            isAdmin = getArguments().getBoolean("isAdmin");
        }

        // The inflated layout supplies rv_listing, tv_empty, tabs and nested_scroll_view, which
        // initViews looks up.
        return inflater.inflate(R.layout.fragment_awards, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

}

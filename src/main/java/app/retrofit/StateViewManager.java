/*
 * Switches a screen between its content view and a shared status view that shows either a
 * network-unavailable or a service-unavailable message, each with a retry button. The error
 * methods come in pairs: the plain ones hide content with GONE, the Invisible ones with INVISIBLE.
 * Each error call rebinds the button to a handler that forwards to the single registered
 * RetryListener.
 */
package app.retrofit;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drareren.crickslab.R;

public class StateViewManager {


    private RetryListener retryListener;
    private View statusView;
    private View contentView;

    /**
     * Both views are stored only if both are non-null; otherwise both fields stay null.
     */
    public StateViewManager(View contentView, View statusView) {

        if (contentView != null && statusView != null) {
            //Set content view
            this.contentView = contentView;
            //Set status view
            this.statusView = statusView;
        }
    }

    /**
     * Can be set before or after an error is shown, because the handlers read the field at click
     * time; null makes clicks do nothing.
     */
    public void setRetryListener(final RetryListener retryListener) {
        this.retryListener = retryListener;
    }

    /**
     * Show content view
     */
    public void showContent() {
        contentView.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);
    }

    /**
     * Show network error state and hide the content view
     */
    public void showNetworkError() {

        contentView.setVisibility(View.GONE);
        statusView.setVisibility(View.VISIBLE);

        // The status view must contain btnRetry, ivNoService, ivNoNet, tvDesc and tvTitle; the
        // lookups run again on every call.
        Button retry = statusView.findViewById(R.id.btnRetry);
        final ImageView ivNoService = statusView.findViewById(R.id.ivNoService);

        final ImageView ivNoNet = statusView.findViewById(R.id.ivNoNet);

        final TextView tvDesc = statusView.findViewById(R.id.tvDesc);
        final TextView tvTitle = statusView.findViewById(R.id.tvTitle);

        // Both icons are set each time because the same status view alternates between the two
        // error kinds.
        ivNoService.setVisibility(View.GONE);
        ivNoNet.setVisibility(View.VISIBLE);
        tvTitle.setText("Network Unavailable");
        tvDesc.setText("Please make sure that you are connected to your network.");


        // setOnClickListener replaces any earlier handler, so repeated calls never stack
        // listeners.
        retry.setOnClickListener(this::onNetworkRetryShown);
    }

    /**
     * The message becomes the description text as given, while the title stays fixed.
     */
    public void showServiceError(String message, int statusCode) {

        contentView.setVisibility(View.GONE);
        statusView.setVisibility(View.VISIBLE);

        Button retry = statusView.findViewById(R.id.btnRetry);
        final ImageView ivNoService = statusView.findViewById(R.id.ivNoService);
        final ImageView ivNoNet = statusView.findViewById(R.id.ivNoNet);


        final TextView tvDesc = statusView.findViewById(R.id.tvDesc);
        final TextView tvTitle = statusView.findViewById(R.id.tvTitle);

        ivNoNet.setVisibility(View.GONE);
        ivNoService.setVisibility(View.VISIBLE);
        tvTitle.setText("Service Unavailable");
        tvDesc.setText(message);


        retry.setOnClickListener(this::onServiceRetryShown);
    }

    /**
     * Same as showNetworkError except the content is INVISIBLE rather than GONE, so it still takes
     * up layout space.
     */
    public void showNetworkErrorInvisible() {

        contentView.setVisibility(View.INVISIBLE);
        statusView.setVisibility(View.VISIBLE);

        Button retry = statusView.findViewById(R.id.btnRetry);
        final ImageView ivNoService = statusView.findViewById(R.id.ivNoService);
        final ImageView ivNoNet = statusView.findViewById(R.id.ivNoNet);
        final TextView tvDesc = statusView.findViewById(R.id.tvDesc);
        final TextView tvTitle = statusView.findViewById(R.id.tvTitle);

        ivNoService.setVisibility(View.GONE);
        ivNoNet.setVisibility(View.VISIBLE);
        tvTitle.setText("Network Unavailable");
        tvDesc.setText("Please make sure that you are connected to your network.");


        retry.setOnClickListener(this::onNetworkRetryHidden);
    }

    /**
     * Service error counterpart of showNetworkErrorInvisible.
     */
    public void showServiceErrorInvisible(String message, int statusCode) {

        contentView.setVisibility(View.INVISIBLE);
        statusView.setVisibility(View.VISIBLE);

        Button retry = statusView.findViewById(R.id.btnRetry);
        final ImageView ivNoService = statusView.findViewById(R.id.ivNoService);

        final ImageView ivNoNet = statusView.findViewById(R.id.ivNoNet);


        final TextView tvDesc = statusView.findViewById(R.id.tvDesc);
        final TextView tvTitle = statusView.findViewById(R.id.tvTitle);

        ivNoNet.setVisibility(View.GONE);
        ivNoService.setVisibility(View.VISIBLE);
        tvTitle.setText("Service Unavailable");
        tvDesc.setText(message);

        retry.setOnClickListener(this::onServiceRetryHidden);
    }

    private void onNetworkRetryShown(View view) {
        notifyRetry();
    }

    private void onServiceRetryShown(View view) {
        notifyRetry();
    }

    private void onNetworkRetryHidden(View view) {
        notifyRetry();
    }

    private void onServiceRetryHidden(View view) {
        notifyRetry();
    }

    /**
     * All four click handlers end here; they differ only by name.
     */
    private void notifyRetry() {

        if (retryListener != null) {
            retryListener.onRetry();
        }
    }

    public interface RetryListener {
        void onRetry();
    }

}

/* Stand-in for amrdeveloper ReactButton (not served here): a button that shows the current reaction and, on long press, lets one be picked. */
package com.amrdeveloper.reactbutton;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class ReactButton extends AppCompatButton {
    public interface OnReactionChangeListener {
        void onReactionChange(Reaction reaction);
    }

    public interface OnReactionDialogStateListener {
        void onDialogOpened();

        void onDialogDismiss();
    }

    private Reaction[] reactions = new Reaction[0];
    private Reaction defaultReaction;
    private Reaction currentReaction;
    private OnReactionChangeListener changeListener;
    private OnReactionDialogStateListener dialogListener;

    public ReactButton(Context context) {
        super(context);
        init();
    }

    public ReactButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // A click toggles between the default reaction and the first one; a long click offers all.
        setOnClickListener(v -> setCurrentReactionAndNotify(
                currentReaction != null && currentReaction != defaultReaction || reactions.length == 0 ? defaultReaction : reactions[0]));
        setOnLongClickListener(v -> {
            showDialog();
            return true;
        });
    }

    public void setReactions(Reaction... values) {
        reactions = values;
    }

    public void setDefaultReaction(Reaction reaction) {
        defaultReaction = reaction;
        if (currentReaction == null) show(reaction);
    }

    public void setCurrentReaction(Reaction reaction) {
        show(reaction);
    }

    /**
     * The flag is ignored here, so this stub never shows a tooltip. In the library, it turns on a
     * tooltip with each reaction's name in the reactions dialog.
     */
    public void setEnableReactionTooltip(boolean enable) {
    }

    public void setOnReactionChangeListener(OnReactionChangeListener listener) {
        changeListener = listener;
    }

    public void setOnReactionDialogStateListener(OnReactionDialogStateListener listener) {
        dialogListener = listener;
    }

    private void show(Reaction reaction) {
        currentReaction = reaction;
        if (reaction == null) return;
        setText(reaction.getReactText());
        setCompoundDrawablesWithIntrinsicBounds(reaction.getReactIconId(), 0, 0, 0);
        try {
            setTextColor(Color.parseColor(reaction.getReactTextColor()));
        } catch (IllegalArgumentException ignored) {
            // a colour the parser doesn't know keeps the current text colour
        }
    }

    private void setCurrentReactionAndNotify(Reaction reaction) {
        show(reaction);
        if (changeListener != null) changeListener.onReactionChange(reaction);
    }

    private void showDialog() {
        if (reactions.length == 0) return;
        String[] names = new String[reactions.length];
        for (int i = 0; i < reactions.length; i++) names[i] = reactions[i].getReactText();
        if (dialogListener != null) dialogListener.onDialogOpened();
        new AlertDialog.Builder(getContext())
                .setItems(names, (d, which) -> setCurrentReactionAndNotify(reactions[which]))
                .setOnDismissListener(d -> {
                    if (dialogListener != null) dialogListener.onDialogDismiss();
                })
                .show();
    }
}

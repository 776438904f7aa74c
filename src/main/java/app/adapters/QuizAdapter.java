/*
 * Shows one quiz question per row with its answers as chips, records the chosen answer for each
 * question and reports navigation to a DialogConfirmListener. bindQuiz rebuilds the chips on every
 * bind and wires the chip, group, next and previous handlers. onChipChecked marks the group's tag
 * and stores the answer in selectedOptions keyed by question id. Next reports proceed with the
 * current quiz, or upload with the whole answer map on the last row, and previous reports undo.
 * The user is loaded from AppPrefs and reloaded on each selection; without one, a chip tap clears
 * the selection and reports a details action instead.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Models.QuizObj;
import com.drareren.crickslab.Admin.Models.QuizOptPOJO;
import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.R;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.callbacks.DialogConfirmListener;
import app.constants.AppConstants;
import app.constants.AppPrefs;
import app.utils.AppUtils;

public class QuizAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Object> quizList; // Generic list for quizzes
    private Context context;
    private User user;
    private DialogConfirmListener actionListener;
    /**
     * Keyed by question id, so choosing again on the same question replaces the earlier answer;
     * entries are kept across rebinds and setQuizList.
     */
    private HashMap<Integer, QuizOptPOJO> selectedOptions = new HashMap<>();
    protected class QuizViewHolder extends RecyclerView.ViewHolder {

        public final ChipGroup chipOptions;
        public final TextView questionTitle;
        public final TextView nextButton;
        public final TextView prevButton;


        public QuizViewHolder(View view) {
            super(view);
            chipOptions = view.findViewById(R.id.chipOptions);
            questionTitle = view.findViewById(R.id.tvQuestionTitle);
            nextButton = view.findViewById(R.id.tvNextProg);
            prevButton = view.findViewById(R.id.tvPrevProg);
        }
    }
    public QuizAdapter(Context context, Object list, DialogConfirmListener actionListener) {
        // A list that is not an ArrayList throws ClassCastException here; null is allowed, because
        // getItemCount and setQuizList handle a null list.
        this.quizList = (ArrayList<Object>) list;
        this.context = context;
        this.actionListener=actionListener;
        this.user = AppPrefs.loadUser(context);

    }

    @Override
    public int getItemViewType(int position) {
        return 1; // Default view type
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quiz, parent, false);
        return new QuizViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates QuizViewHolder.
        bindQuiz((QuizViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return quizList == null ? 0 : quizList.size();
    }

    private void bindQuiz(QuizViewHolder holder, int position) {
        QuizObj quiz = (QuizObj) quizList.get(position);
        // onChipChecked reads the quiz back from the row's tag, and the button tags become the
        // payload that onProceedClick and onUndoClick pass to the listener.
        holder.itemView.setTag(quiz);
        holder.nextButton.setTag(quiz);
        holder.prevButton.setTag(quiz);
        updateButtons(holder);

        if(quiz.getTitle()!=null)
            holder.questionTitle.setText(quiz.getTitle()); // Set the question text

        // Holders are recycled, so chips from a previously bound question are removed, and the
        // group's tag is reset so that Next stays blocked until an answer is chosen for this
        // question.
        if(holder.chipOptions.getChildCount()>0){
            holder.chipOptions.removeAllViews();
        }
        holder.chipOptions.setTag(null);
        for (int i = 0; i < quiz.getQuizOptions().size(); i++) { // Loop through options
            Chip chip = (Chip) LayoutInflater.from(context).inflate(R.layout.layout_chip_options, holder.chipOptions, false);
            chip.setText(quiz.getQuizOptions().get(i)); // Set text from the options array
            // Chip ids are one-based so that none equals View.NO_ID; storeOption subtracts 1 to
            // index the options, so the third chip (id 3) maps to options.get(2).
            chip.setId(i + 1); // Assign a unique ID to each chip
            chip.setLayoutParams(new ChipGroup.LayoutParams(ChipGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(R.dimen.size_65, context)));
            holder.chipOptions.addView(chip); // Add the chip to the ChipGroup
            // The click only checks for a missing user; recording the answer happens in the
            // group's checked-change listener.
            chip.setOnClickListener((v) -> handleDetailsClick(holder, v));
        }

        // Handle chip selection
        holder.chipOptions.setOnCheckedChangeListener((chipGroup, checkedId) -> onChipChecked(holder, chipGroup, checkedId));
        holder.nextButton.setOnClickListener((v) -> onProceedClick(holder,v));
        holder.prevButton.setOnClickListener((v) -> onUndoClick(holder, v));
    }
    /**
     * Acts only when no user is cached and none is stored: the selection is cleared and a details
     * action with a null payload is reported.
     */
    private void handleDetailsClick(QuizViewHolder holder, View view) {
        if (user == null) {
            user = AppPrefs.loadUser(context);
            if (user == null) {
                holder.chipOptions.clearCheck();
                if (actionListener != null) {
                    actionListener.onDialogConfirmed(AppConstants.MenuAction.details, null, null, String.valueOf(holder.getBindingAdapterPosition()));
                }
            }
        }
    }
    /**
     * View.NO_ID means the chip was unchecked, so the tag is cleared, which makes onProceedClick
     * ignore Next.
     */
    private void onChipChecked(QuizViewHolder holder, ChipGroup chipGroup, int checkedId) {
        user = AppPrefs.loadUser(context);
        if(user==null)return;
        if(checkedId==View.NO_ID){
            holder.chipOptions.setTag(null);
            return;
        }
        holder.chipOptions.setTag(String.valueOf(checkedId));
        holder.nextButton.setBackground(context.getResources().getDrawable(R.drawable.layout_gradient_background_button_new));

        storeOption(checkedId, ((QuizObj) holder.itemView.getTag()).getId(), ((QuizObj) holder.itemView.getTag()).getQuizOptions());
    }
    /**
     * With 5 questions, rows 0 to 3 report proceed with the quiz from the button's tag, while row
     * 4 reports upload with the whole answer map.
     */
    private void onProceedClick(QuizViewHolder holder, View view) {
        int position = holder.getBindingAdapterPosition();
        if (actionListener != null) {
            if (holder.chipOptions.getTag() == null) {
                return; // Prevent action if no option is selected
            }

            if (position < getItemCount() - 1) {
                actionListener.onDialogConfirmed(AppConstants.MenuAction.proceed, view.getTag(), null, String.valueOf(position));
            } else if (position == getItemCount() - 1) {
                actionListener.onDialogConfirmed(AppConstants.MenuAction.upload, selectedOptions, null, String.valueOf(position));
            }
        }
    }


    private void onUndoClick(QuizViewHolder holder, View view) {
        if (actionListener != null) {
            actionListener.onDialogConfirmed(AppConstants.MenuAction.undo, view.getTag(), null, String.valueOf(holder.getBindingAdapterPosition()));
        }
    }

    /**
     * selectedId must be between 1 and options.size(), which holds for the ids set in bindQuiz.
     */
    private void storeOption(int selectedId, int questionId, ArrayList<String> options) {
        selectedOptions.put(questionId,new QuizOptPOJO(questionId, (options.get(selectedId - 1))));
    }
    /**
     * The last row labels the button as submit, and the first row hides the previous button.
     */
    void updateButtons(QuizViewHolder holder) {
        int position = holder.getBindingAdapterPosition();
        if (position == getItemCount() - 1) {
            holder.nextButton.setText(context.getString(R.string.tv_submit)); // Last item
        } else {
            holder.nextButton.setText(context.getString(R.string.tv_next)); // Default
        }

        holder.prevButton.setVisibility(position > 0 ? View.VISIBLE : View.GONE); // No previous for first item
    }
    // Update the list of quizzes
    public void setQuizList(List<?> quizzes) {
        // When the list came from the constructor it is the caller's own object, so clearing it
        // here empties the caller's list too.
        if (quizList == null) {
            quizList = new ArrayList<>();
        } else {
            quizList.clear();
        }
        if (quizzes != null) {
            quizList.addAll(quizzes);
        }
        notifyDataSetChanged();
    }
}

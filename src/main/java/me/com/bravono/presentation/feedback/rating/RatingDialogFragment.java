package me.com.bravono.presentation.feedback.rating;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import me.com.bravono.R;
import me.com.bravono.presentation.history.view.HistoryView;

/**
 * A past ride's star rating, shown inside its screen: a star row, a comment box that the screen
 * shows on demand, and ok / dismiss buttons. The hosting activity is its listener.
 */
public class RatingDialogFragment extends DialogFragment {

    private static final String ARG_RATING = "rating";

    private View.OnClickListener dismissListener;
    private RatingBar ratingBar;
    private EditText commentView;
    private Button okButton;
    private int rating;
    private int commentVisibility = View.GONE;
    private boolean submitted;

    public static RatingDialogFragment newInstance(int rating, View.OnClickListener dismissListener) {
        RatingDialogFragment fragment = new RatingDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_RATING, rating);
        fragment.setArguments(args);
        fragment.dismissListener = dismissListener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (getArguments() != null && rating == 0) {
            rating = getArguments().getInt(ARG_RATING);
        }
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ratingBar = new RatingBar(requireContext());
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        ratingBar.setRating(rating);
        ratingBar.setOnRatingBarChangeListener((bar, value, fromUser) -> {
            if (fromUser && getListener() != null) {
                getListener().onRatingResult(value);
            }
        });
        root.addView(ratingBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        commentView = new EditText(requireContext());
        commentView.setHint(R.string.revamp_hint_rating_comment);
        commentView.setVisibility(commentVisibility);
        root.addView(commentView);
        okButton = new Button(requireContext());
        okButton.setText(android.R.string.ok);
        okButton.setOnClickListener(v -> submit());
        root.addView(okButton);
        Button dismissButton = new Button(requireContext());
        dismissButton.setText(android.R.string.cancel);
        dismissButton.setOnClickListener(v -> {
            if (dismissListener != null) {
                dismissListener.onClick(v);
            }
        });
        root.addView(dismissButton);
        setSubmitted(submitted);
        return root;
    }

    /** Hands the comment to the screen, then sends the stars and marks them chosen. */
    private void submit() {
        RatingFragmentListener listener = getListener();
        float value = ratingBar.getRating();
        if (listener == null || value <= 0) {
            return;
        }
        if (getActivity() instanceof HistoryView) {
            ((HistoryView) getActivity()).setRatingComment(commentView.getText().toString());
        }
        listener.submitRating(value, null);
        listener.onRatingSelected(value);
    }

    private RatingFragmentListener getListener() {
        return getActivity() instanceof RatingFragmentListener
                ? (RatingFragmentListener) getActivity() : null;
    }

    public boolean hasRating() {
        return ratingBar != null ? ratingBar.getRating() > 0 && !submitted : false;
    }

    public void setRating(int rating) {
        this.rating = rating;
        if (ratingBar != null) {
            ratingBar.setRating(rating);
        }
    }

    /** A submitted rating can no longer be changed. */
    public void setSubmitted(boolean submitted) {
        this.submitted = submitted;
        if (ratingBar != null) {
            ratingBar.setIsIndicator(submitted);
            okButton.setEnabled(!submitted);
        }
    }

    public void setCommentVisibility(int visibility) {
        commentVisibility = visibility;
        if (commentView != null) {
            commentView.setVisibility(visibility);
        }
    }

    public interface RatingFragmentListener {

        void onRatingResult(float rating);

        void onRatingSelected(float rating);

        void submitRating(float rating, String tag);
    }
}

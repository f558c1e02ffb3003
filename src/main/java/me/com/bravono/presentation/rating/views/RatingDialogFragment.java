package me.com.bravono.presentation.rating.views;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import me.com.bravono.R;

/**
 * The finished ride's rating: stars, then a reason and a comment in the details, sent by submit.
 * The activity it is shown in implements RatingFragmentListener.
 */
public class RatingDialogFragment extends Fragment {

    public interface RatingFragmentListener {
        void onRatingSubmitted(float rating, String comment);

        void onReasonSelected(String reason);

        void onRatingChanged(float rating);

        void onRatingSkipped();

        void onRatingInteraction();
    }

    private RatingFragmentListener listener;
    private View details;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        listener = (RatingFragmentListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ride_rating, container, false);
        details = view.findViewById(R.id.rating_details);
        RatingBar stars = view.findViewById(R.id.rating_stars);
        EditText comment = view.findViewById(R.id.rating_comment);
        stars.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            listener.onRatingInteraction();
            listener.onRatingChanged(rating);
        });
        ((RadioGroup) view.findViewById(R.id.rating_reasons)).setOnCheckedChangeListener((group, id) ->
                listener.onReasonSelected(id == R.id.rating_reason_other ? "other" : "price"));
        view.findViewById(R.id.rating_submit).setOnClickListener(v ->
                listener.onRatingSubmitted(stars.getRating(), comment.getText().toString().trim()));
        return view;
    }

    public void setDetailsVisibility(int visibility) {
        details.setVisibility(visibility);
    }
}

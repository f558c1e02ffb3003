package me.com.bravono.presentation.account.wallet.topup.topupConformation;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import me.com.bravono.R;

/**
 * Tells that the wallet lacks the given amount for the top-up and offers to add money; the host
 * activity must implement TopupConformationListener.
 */
public class TopupConformationFragment extends DialogFragment {

    private static final String ARG_MESSAGE = "message";

    public interface TopupConformationListener {
        void onChooseAmountRequested();
    }

    private TopupConformationListener listener;

    public static TopupConformationFragment newInstance(String message) {
        TopupConformationFragment fragment = new TopupConformationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        listener = (TopupConformationListener) context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(getString(R.string.wallet_insufficient_balance_message, requireArguments().getString(ARG_MESSAGE)))
                .setPositiveButton(R.string.add_money, (dialog, which) -> listener.onChooseAmountRequested())
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}

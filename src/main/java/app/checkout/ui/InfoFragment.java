/*
 * Shows a fixed informational message in an InfoBinding layout with both content buttons hidden,
 * and takes status events without reacting to them.
 */
package app.checkout.ui;

import checkout.dialog.binding.InfoBinding;

import status.StatusEvent;
import status.StatusListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import res.Strings;

public class InfoFragment extends BindingFragment<InfoBinding> implements StatusListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle savedInstanceState) {
        InfoBinding infoBinding = InfoBinding.inflate(inflater, vg, false);
        binding = infoBinding;
        return infoBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has stored the binding, so requireBinding does not throw here.
        requireBinding().content.messageText.setText(Strings.INFO_MESSAGE);
        requireBinding().content.actionButton.setVisibility(View.GONE);
        requireBinding().content.secondaryButton.setVisibility(View.GONE);
    }

    /**
     * Status updates are accepted but change nothing on this screen.
     */
    @Override
    public void onStatusUpdate(StatusEvent statusEvent) {

    }
}

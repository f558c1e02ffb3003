/*
 * Sends the signed-in customer's session token to the peer app named by PEER_PACKAGE_NAME on a
 * watch, through the HiWear wear engine, as a chain of asynchronous callbacks started by
 * startLogin(). Each step either moves on or ends the chain with a dialog. The steps are: device
 * availability, the DEVICE_MANAGER permission check (with a request if it is missing), a
 * bonded-device query that picks a connected watch, repeated pings, and a JSON message holding the
 * token. The chosen device and the P2P client are fields shared between steps, and every outcome,
 * success included, is shown through showErrorDialog().
 */
package me.com.bravono.presentation.menu.drawer;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.wearengine.HiWear;
import com.huawei.wearengine.auth.AuthCallback;
import com.huawei.wearengine.auth.Permission;
import com.huawei.wearengine.device.Device;
import com.huawei.wearengine.device.DeviceClient;
import com.huawei.wearengine.p2p.Message;
import com.huawei.wearengine.p2p.P2pClient;
import com.huawei.wearengine.p2p.SendCallback;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import me.com.bravono.R;
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl;
import me.com.bravono.v2.common.dialogs.GenericDialogFragment;

public class WatchLoginManager {

    private static final String LOG_TAG = "WATCH_LOGIN";
    /**
     * Both are set on the P2P client in pingWatch() to address the peer app before each ping.
     */
    private static final String PEER_PACKAGE_NAME = "me.com.bravono.wearable";
    private static final String PEER_FINGERPRINT =
            "me.com.bravono.wearable_BGQ9vYNSGZey4qV5O5rX2yTo1s7gpMZUexi2ZnWioJCTrB1AWKcKn5Tt+H/LBkE7S4N9VlrYgGCtdPYgXe/TgnY=";

    private static final String SIGNATURE_KEY_1 = "BHXWLv5yO5E2tqDRK/gn5Zxx2kUDr3pLMn7b9XMojaacVEQdjmjZTQSFo15xnD0QLJiTDHJc75rgXJU4EpPRjgw=";
    private static final String SIGNATURE_KEY_2 = "BGQ9vYNSGZey4qV5O5rX2yTo1s7gpMZUexi2ZnWioJCTrB1AWKcKn5Tt+H/LBkE7S4N9VlrYgGCtdPYgXe/TgnY=";
    private static final String SIGNATURE_KEY_3 = SIGNATURE_KEY_2;

    /**
     * Must be an AppCompatActivity, because showErrorDialog() casts it to reach the support
     * fragment manager; it also serves every string lookup.
     */
    private final Context context;
    private DeviceClient deviceClient;
    private P2pClient p2pClient;
    /**
     * Refilled on each bonded-device query and read only inside onBondedDevicesFound().
     */
    private final List<Device> devices = new ArrayList<>();
    /**
     * Chosen in onBondedDevicesFound() and read by pingWatch() and sendSessionToken(); it is reset
     * to null when permission is cancelled or denied.
     */
    private Device connectedDevice;
    /**
     * Bound to the Looper of the thread that builds this manager, so posted steps run on that
     * thread; a thread without a Looper cannot construct it.
     */
    private final Handler handler = new Handler();

    /**
     * Counts pings answered with 201 for the chosen device; it is reset to 0 whenever a connected
     * device is picked.
     */
    int retryCount = 0;

    public WatchLoginManager(Context context) {
        this.context = context;
    }

    /**
     * Each call reruns the whole chain and overwrites the shared client and device fields.
     */
    public void startLogin() {
        checkAvailability();
    }

    private void checkAvailability() {
        // Kept in a field, but queryBondedDevices() replaces it with a freshly fetched client.
        deviceClient = HiWear.getDeviceClient(context);
        deviceClient.hasAvailableDevices()
                .addOnSuccessListener(this::onAvailabilityChecked)
                .addOnFailureListener(this::onAvailabilityFailed);
    }

    private void onAvailabilityChecked(Boolean available) {
        if(available){
            checkDeviceManagerPermission();
        }else{
            showErrorDialog(context.getString(R.string.wearable_watch_login_no_bonded_error));
        }
    }

    private void onAvailabilityFailed(Exception e) {
        showErrorDialog("" + e.getMessage());
    }

    private void checkDeviceManagerPermission() {
        HiWear.getAuthClient(context).checkPermission(Permission.DEVICE_MANAGER)
                .addOnSuccessListener(this::onPermissionChecked)
                .addOnFailureListener(this::onPermissionCheckFailed);
    }

    /**
     * The next step is posted rather than run inline, so it executes on the handler's thread after
     * this listener returns.
     */
    private void onPermissionChecked(Boolean granted) {
        if (granted) {
            handler.post(this::queryBondedDevices);
        } else {
            handler.post(this::requestDeviceManagerPermission);
        }
    }

    private void onPermissionCheckFailed(Exception e) {
        showErrorDialog("Authentication Error: " + e.getMessage());
    }

    private void requestDeviceManagerPermission() {
        HiWear.getAuthClient(context).requestPermission(new AuthCallback() {
                    @Override
                    public void onOk(Permission[] permissions) {
                        // Any grant counts: only the array length is checked, and permissions[0]
                        // is just logged.
                        if (permissions.length > 0) {
                            Log.e(LOG_TAG, "permission :" + permissions[0]);
                            handler.post(this::onAuthSuccess);
                        } else {
                            handler.post(this::onAuthFailed);
                        }
                    }

                    @Override
                    public void onCancel() {
                        // Cancel and denial both end the chain with a dialog and drop any chosen
                        // device.
                        showErrorDialog(context.getString(R.string.wearable_watch_login_already_cancelled));
                        connectedDevice = null;
                    }

                    private void onAuthSuccess() {
                        Log.e(LOG_TAG, "Auth successfully");
                        queryBondedDevices();
                    }

                    private void onAuthFailed() {
                        showErrorDialog(context.getString(R.string.wearable_watch_login_already_denied));
                        connectedDevice = null;
                    }
                }, Permission.DEVICE_MANAGER)
                .addOnSuccessListener(WatchLoginManager::onPermissionRequested)
                .addOnFailureListener(this::onPermissionRequestFailed);
    }

    /**
     * The request call's own success needs no action, because the grant result arrives through the
     * AuthCallback.
     */
    private static void onPermissionRequested(Void unused) {
    }

    private void onPermissionRequestFailed(Exception e) {
        showErrorDialog(context.getString(R.string.wearable_watch_login_already_exception));
    }

    private void queryBondedDevices() {
        deviceClient = HiWear.getDeviceClient(context);
        deviceClient.getBondedDevices()
                .addOnSuccessListener(this::onBondedDevicesFound)
                .addOnFailureListener(this::onBondedDevicesFailed);
    }

    private void onBondedDevicesFound(List<Device> bondedDevices) {
        // devices is refilled on each run, and the first connected one in list order wins. With no
        // connected device, an error dialog appears and the chain stops.
        devices.clear();
        devices.addAll(bondedDevices);
        connectedDevice = null;
        if (!devices.isEmpty()) {
            for (Device device : devices) {
                if (device.isConnected()) {
                    connectedDevice = device;
                    // The retry counter restarts for the newly chosen device before its first
                    // ping.
                    retryCount = 0;
                    pingWatch();
                    break;
                }
            }
        }
        if (connectedDevice == null) {
            showErrorDialog(context.getString(R.string.wearable_watch_login_already));
        }
    }

    private void onBondedDevicesFailed(Exception e) {
        showErrorDialog(context.getString(R.string.wearable_watch_login_already_no));
    }

    private void pingWatch() {
        // Every ping, retries included, fetches a new P2P client and sets the peer again;
        // sendSessionToken() uses whichever client the last ping stored.
        p2pClient = HiWear.getP2pClient(context);
        p2pClient.setPeerPkgName(PEER_PACKAGE_NAME).setPeerFingerPrint(PEER_FINGERPRINT);
        if(connectedDevice != null) {
            p2pClient.ping(connectedDevice, this::onPingResult)
                    .addOnFailureListener(e -> showErrorDialog(context.getString(R.string.wearable_watch_login_already_trywatch)));
        }else{
            showErrorDialog(context.getString(R.string.wearable_watch_login_already));
        }
    }

    private void onPingResult(int resultCode) {
        // Only 200, 201 and 202 are handled; any other code ends the chain silently. For 201,
        // retryCount runs from 1 to 30 with a new ping each time, and the 31st consecutive 201
        // shows the try-watch dialog, so a device gets at most 31 pings.
        if (resultCode == 200) {
            showErrorDialog(context.getString(R.string.wearable_watch_login_already_unavailable));
        } else if (resultCode == 201) {
            retryCount++;
            if(retryCount <= 30 ){
                pingWatch();
            }else{
                showErrorDialog(context.getString(R.string.wearable_watch_login_already_trywatch));
            }
        } else if (resultCode == 202){
            // Sleeps 500 ms on the thread running this callback before sending. An exception from
            // the sleep or from building the message is printed, with no dialog.
            try {
                Thread.sleep(500);
                sendSessionToken();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void sendSessionToken() throws Exception {
        // JSONObject.quote escapes the token into a JSON string literal; for a token abc, the
        // payload is {"session_token": "abc" }.
        String payload = "{\"session_token\": " + JSONObject.quote(CustomerRepositoryImpl.getInstance().getCustomer().token) + " }";
        Message.Builder builder = new Message.Builder();
        // getBytes with a charset name declares UnsupportedEncodingException, which is one reason
        // the method throws Exception.
        builder.setPayload(payload.getBytes("UTF-8"));
        Message message = builder.build();
        SendCallback sendCallback = new SendCallback() {
            @Override
            public void onSendProgress(long progress) {
                System.out.println(progress);
            }

            @Override
            public void onSendResult(int resultCode) {
                System.out.println(resultCode);
                // A send result of 207 shows the logged-in message; every other code shows the
                // try-watch message.
                if(resultCode == 207){
                    showErrorDialog(context.getString(R.string.wearable_watch_login_already_loggedin));
                }else{
                    showErrorDialog(context.getString(R.string.wearable_watch_login_already_trywatch));
                }
            }
        };
        // Without a connected device, nothing is sent and no dialog appears.
        if (connectedDevice != null && message != null) {
            p2pClient.send(connectedDevice, message, sendCallback)
                    .addOnSuccessListener(WatchLoginManager::onMessageSent)
                    .addOnFailureListener(e -> showErrorDialog(context.getString(R.string.wearable_watch_login_already_trywatch)));
        }
    }

    private static void onMessageSent(Void unused) {
        // Message delivery confirmed.
    }

    /**
     * Displays a dialog with the given message.
     *
     * @param message The message to show to the user.
     */
    private void showErrorDialog(String message) {
        // Every message uses the same generic title and an OK button label, whether the step
        // succeeded or failed.
        GenericDialogFragment dialog =
                GenericDialogFragment.createWithText(
                        context.getString(R.string.wearable_watch_login_generic),
                        message,
                        R.string.generic_ok_button_label,
                        0,
                        true,
                        null);
        dialog.setTag("TAG_WATCH_DIALOG");
        dialog.show(((AppCompatActivity)context).getSupportFragmentManager(), "TAG_DIALOG_FRAGMENT");
    }
}

/*
 * Runs a background Android service that carries ride chat and driver location over PubNub for one
 * ride request at a time. Each start intent picks an action by its exact flags value: subscribe to
 * the ride's channels, send a chat, unsubscribe everything and stop, or load predefined messages.
 * Incoming chats are reduced to the newest server-numbered one, which is given its text, saved to
 * the stored history, posted on EventBus and, if still PENDING, published back as READ. Publishes
 * that fail are queued in a map that a timer retries every 30 seconds while connected. The client,
 * the channel names and the predefined list are static, so they are shared across service
 * instances and with resolveChatText.
 */
package me.com.bravono.presentation.ride.chat;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.pubnub.api.PubNubException;
import com.pubnub.api.UserId;
import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.pubnub.api.models.consumer.PNPublishResult;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.objects_api.channel.PNChannelMetadataResult;
import com.pubnub.api.models.consumer.objects_api.membership.PNMembershipResult;
import com.pubnub.api.models.consumer.objects_api.uuid.PNUUIDMetadataResult;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;
import com.pubnub.api.models.consumer.pubsub.PNSignalResult;
import com.pubnub.api.models.consumer.pubsub.files.PNFileEventResult;
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.com.bravono.infrastructure.preferences.AppPreferences;
import me.com.bravono.infrastructure.preferences.PreferenceStore;
import me.com.bravono.infrastructure.repository.CustomerRepository;
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker;
import me.com.bravono.infrastructure.service.utils.core.DebugLog;
import me.com.bravono.infrastructure.service.utils.core.ErrorLogger;
import me.com.bravono.infrastructure.service.utils.core.GsonUtils;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.models.Chat;
import me.com.bravono.models.ChatHistory;
import me.com.bravono.models.Message;
import me.com.bravono.v2.ui.ride.utils.RidePrefs;

import events.ChatEvent;
import com.github.davidmoten.geo.GeoHash;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

public class HandleMessagesService extends Service {

    /**
     * Period of the resend timer; the first pass runs 1 ms after scheduling.
     */
    private static final int TIMER_PERIOD_MS = 30_000;
    /**
     * Wait before reconnecting after an error status; a newer error restarts this wait.
     */
    public static final int RECONNECT_DELAY_MS = 5000;

    public static final String EXTRA_PREDEFINED_MESSAGES = "extra_predefined_messages";
    /**
     * Flag values are compared with intent.getFlags() for equality, not as bits, so an intent
     * carrying any extra flag matches no branch and does nothing.
     */
    public static final int FLAG_SUBSCRIBE = 0;
    public static final int FLAG_UNSUBSCRIBE_ALL = 2;
    public static final int FLAG_PREDEFINED_MESSAGES = 101;
    public static final int FLAG_SEND = 1;

    /**
     * Set true by connect or reconnect statuses and by location messages with a non-blank geohash;
     * set false by disconnect and error statuses. While it is false, resendUnsentChats returns at
     * once.
     */
    public static boolean connected = false;
    private static PubNub pubNub;
    /**
     * Keyed by chat id, so a second failure for the same id replaces the queued chat. Filled from
     * publish callbacks and drained by the timer thread, both synchronizing on this map.
     */
    private HashMap<String, Chat> unsentChats = new HashMap<>();
    private static ArrayList<Message> predefinedMessages;
    /**
     * Both are set on every subscribe intent. currentRideId is the bare ride request id, which is
     * also a channel name: it carries location messages and receives READ receipts. rideChannel is
     * "ride." followed by that id.
     */
    private static String currentRideId, rideChannel;

    /**
     * Bound to the looper of the thread that creates the service, and used only to schedule
     * delayed reconnects.
     */
    private final Handler handler = new Handler();

    private String rideRequestId;

    /**
     * "message_" followed by the ride request id. Incoming chats are read from it, and every chat
     * whose status is not READ is published to it.
     */
    private static String messageChannel;

    private String geohash;

    /**
     * Keeps repeated subscribe intents from registering a second callback, which would handle
     * every event twice.
     */
    private boolean listenerAdded = false;

    /**
     * Local outgoing ids are "P" plus a stored counter. Incoming handling keeps only "D" ids and
     * parses the digits after the first character as an int.
     */
    public static final String PENDING_ID_PREFIX = "P";
    public static final String SENT_ID_PREFIX = "D";

    private Timer timerPoll;

    private TimerTask timerPollTask;

    public static final String CHAT_TYPE = "chat";
    public static final String CARPOOLERS_DETAILS_TYPE = "CARPOOLERS_DETAILS";

    public HandleMessagesService() {
    }

    private void addPubNubListener() {
        pubNub.addListener(new SubscribeCallback() {

            @Override
            public void status(@NotNull PubNub pubnub, @NotNull PNStatus status) {
                // The bracketed list of all subscribed channels, for example "[message_42,
                // ride.42, 42]", so the check below is a substring test on the joined list.
                String channel = Arrays.toString(pubnub.getSubscribedChannels().toArray());
                switch (status.getCategory()) {
                    case PNConnectedCategory:
                        DebugLog.log("[PubNub] Connected to channel %s", channel);
                        // Polling starts only when a connect status arrives while the message
                        // channel is subscribed; reconnects do not restart it.
                        if (channel.contains(messageChannel))
                            startPolling();
                        connected = true;
                        break;
                    case PNReconnectedCategory:
                        DebugLog.log("[PubNub] Reconnected to channel %s", channel);
                        connected = true;
                        break;
                    case PNDisconnectedCategory:
                        DebugLog.log("[PubNub] Disconnected from channel %s", channel);
                        connected = false;
                        break;
                    case PNTimeoutCategory:
                    case PNTLSConnectionFailedCategory:
                    case PNUnexpectedDisconnectCategory:
                    case PNNetworkIssuesCategory:
                        DebugLog.log("[PubNub] Error on channel %s: %s", channel, status.getErrorData().getInformation());
                        connected = false;
                        // Clearing all pending callbacks first means a burst of errors leaves a
                        // single reconnect, run 5 s after the latest error.
                        handler.removeCallbacksAndMessages(null);
                        handler.postDelayed(() -> {
                            pubNub.reconnect();
                        }, RECONNECT_DELAY_MS);
                        break;
                }
            }

            @Override
            public void message(@NotNull PubNub pubnub, @NotNull PNMessageResult message) {
                DebugLog.log("[PubNub] Received message on channel %s: %s", message.getChannel(), message.getMessage().toString());

                try {
                    // The ride id channel carries location updates; any message typed
                    // CARPOOLERS_DETAILS there is skipped. The two channel checks are independent.
                    if(message.getChannel().equals(currentRideId)) {
                        JSONObject json = new JSONObject(message.getMessage().toString());
                        if (!json.optString("type").equals(CARPOOLERS_DETAILS_TYPE))
                            updateLocation(json);
                    }
                    if(message.getChannel().equals(messageChannel)) {
                        ChatPayload payload = GsonUtils.fromJsonClass(message.getMessage().toString(), ChatPayload.class);
                        onChatsReceived(payload.chats);
                    }
                } catch (Exception e) {
                    // A message that fails to parse or handle is reported and dropped; it is not
                    // retried.
                    ErrorLogger.fromException(e).send();
                }
            }

            @Override
            public void presence(@NotNull PubNub pubnub, @NotNull PNPresenceEventResult presence) {
            }

            @Override
            public void signal(@NotNull PubNub pubnub, @NotNull PNSignalResult signal) {
            }

            @Override
            public void uuid(@NotNull PubNub pubnub, @NotNull PNUUIDMetadataResult uuid) {
            }

            @Override
            public void channel(@NotNull PubNub pubnub, @NotNull PNChannelMetadataResult channelMetadata) {
            }

            @Override
            public void membership(@NotNull PubNub pubnub, @NotNull PNMembershipResult membership) {
            }

            @Override
            public void messageAction(@NotNull PubNub pubnub, @NotNull PNMessageActionResult messageAction) {
            }

            @Override
            public void file(@NotNull PubNub pubnub, @NotNull PNFileEventResult presence) {
            }
        });
    }

    /**
     * Cancels only the task; the timer's thread keeps running until timerPoll itself is cancelled.
     */
    private void cancelPollTask() {
        if(timerPollTask != null) {
            timerPollTask.cancel();
            timerPollTask = null;
        }
    }

    // Free-text chats are kept as they are; otherwise the text is taken from the predefined message with the same id
    public static boolean resolveChatText(Chat chat) {
        // A chat of type "chat" with empty text is also looked up. The first predefined message
        // with a matching id wins. When the list is not loaded or no id matches, this returns
        // false and leaves the text unchanged.
        if(TextUtils.isEmpty(chat.getText()) || chat.getType() == null || !chat.getType().equals(CHAT_TYPE)) {
            if(predefinedMessages == null)
                return false;
            for (Message message : predefinedMessages) {
                if(message != null && message.getId() != null && message.getId().equals(chat.getIdMessage())) {
                    chat.setText(message.getText());
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * One calendar day after now, in device time; used as the expiry of a new chat history.
     */
    private long getExpiryMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        return calendar.getTimeInMillis();
    }

    private ChatHistory loadChatHistory() {
        return AppPreferences.getMessageHistory();
    }

    /**
     * Falls back to a fresh id from RidePrefs when no subscribe intent has set one, so history
     * saved before subscribing is filed under that id.
     */
    private String getRideRequestId() {
        if(rideRequestId == null)
            rideRequestId = RidePrefs.newRideId();
        return rideRequestId;
    }

    /**
     * The geohash is first taken from the "geohash" field, which is an empty string when that
     * field is absent. When both lat and lng are present and nonzero, a geohash computed from them
     * replaces it.
     */
    private void updateLocation(JSONObject content) {
        this.geohash = content.optString("geohash");
        Location loc = new Location("drive");
        if (content.has("lat") && content.has("lng")) {
            double lat = content.optDouble("lat", 0);
            double lng = content.optDouble("lng", 0);
            float rotation = (float) content.optDouble("bearing", 0);

            // A zero in either coordinate counts as missing, so points on the equator or the prime
            // meridian keep the geohash that was sent.
            if (lat != 0 && lng != 0) {
                this.geohash = GeoHash.encodeHash(lat, lng);
                loc.setLatitude(lat);
                loc.setLongitude(lng);
                loc.setBearing(rotation);
            }
        }
        // A usable geohash marks the connection as up; a missing one leaves the flag as it is.
        if (StringUtils.isNotBlank(geohash)) {
            connected = true;
        }
    }

    /**
     * Runs on the timer thread every 30 s.
     */
    private void resendUnsentChats() {
        if(!connected || unsentChats.size() < 1)
            return;
        List<String> toRemove = new ArrayList<>();
        HashMap<String, Chat> pending;
        // The loop walks a copy taken under the map's lock, so entries put back by a failed
        // publish callback do not change the map while it is iterated.
        synchronized (unsentChats) {
            pending = new HashMap<>(unsentChats);
            // Every key tried on this pass is removed before sending; a failed publish queues it again.
            unsentChats.keySet().removeAll(pending.keySet());
        }
        for (Map.Entry<String, Chat> entry : pending.entrySet()) {
            if (!toRemove.contains(entry.getKey())) {
                toRemove.add(entry.getKey());
                try {
                    // Resent with log false, so a retried chat that succeeds is not saved to
                    // history or counted again. A new failure queues it back through the publish
                    // callback.
                    sendChat(entry.getValue(), false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void saveAndPost(Chat chat) {
        saveChat(chat);
        EventBus.getDefault().post(new ChatEvent(chat));
    }

    /**
     * Wire shape is a JSON object whose "chat" key holds an array; outgoing payloads always hold
     * exactly one chat.
     */
    static class ChatPayload {

        @SerializedName("chat") public List<Chat> chats;

        public ChatPayload(Chat chat) {
            this.chats = Collections.singletonList(chat);
        }
    }

    /**
     * Only "D" ids count, and the one with the highest number is handled while the rest are
     * ignored. For example, P3, D7 and D12 yield D12. A suffix that is not a number throws, and
     * the listener reports the exception.
     */
    public void onChatsReceived(List<Chat> chats) throws Exception {
        if(chats == null || chats.isEmpty())
            return;

        Chat lastChat = null;
        for(Chat chat : chats) {
            if(chat.getIdChat().startsWith(SENT_ID_PREFIX)) {
                if(lastChat == null || Integer.parseInt(lastChat.getIdChat().substring(1)) < Integer.parseInt(chat.getIdChat().substring(1)))
                    lastChat = chat;
            }
        }

        if(lastChat == null)
            return;

        // When no text can be resolved, a non-chat chat's text is passed to updateEta as an
        // integer value.
        if(resolveChatText(lastChat))
            saveAndPost(lastChat);
        else if(lastChat.getType() != null && !lastChat.getType().equals(CHAT_TYPE))
            updateEta(lastChat.getText());

        AnalyticsTracker.getInstance().trackChatReceived();

        // Stores the number of the last handled chat, 12 for "D12"; the store is cleared again on
        // subscribe and on unsubscribe.
        PreferenceStore.saveValue("idChatReceived", Integer.parseInt(lastChat.getIdChat().substring(1)));

        // Sending with status READ routes the receipt to the bare ride id channel rather than the
        // message channel.
        if(lastChat.getStatus().equals("PENDING")) {
            lastChat.setStatus("READ");
            sendChat(lastChat, false);
        }
    }

    /**
     * A cancelled Timer cannot be reused, so both the old task and the old timer are discarded and
     * new ones created.
     */
    public void startPolling() {
        cancelPollTask();
        if(timerPoll != null) {
            timerPoll.cancel();
            timerPoll.purge();
            timerPoll = null;
        }

        timerPollTask = new TimerTask() {
            @Override
            public void run() {
                resendUnsentChats();
            }
        };
        timerPoll = new Timer();
        try {
            // Schedule throws IllegalStateException when the task or timer has already been
            // cancelled; the exception is reported and no polling happens.
            timerPoll.schedule(timerPollTask, 1, TIMER_PERIOD_MS);
        } catch(IllegalStateException e) {
            ErrorLogger.fromException(e).send();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            // The client is built only for a customer with a non-empty id. Otherwise the static
            // pubNub keeps its previous value, which is null on first creation.
            String userId = CustomerRepository.getInstance().getCustomer().id;
            if (userId != null && !userId.isEmpty()){
                PNConfiguration pnConfiguration = new PNConfiguration(new UserId(userId));
                pnConfiguration.setSubscribeKey("YOUR_PUBNUB_SUBSCRIBE_KEY");
                pnConfiguration.setPublishKey("YOUR_PUBNUB_PUBLISH_KEY");
                // A stored origin (host:port, plain HTTP) points PubNub at another server, such
                // as the backend stand-in on this machine.
                String origin = PreferenceStore.INSTANCE.getValueOrDefault("pubnub_origin", null);
                if (origin != null && !origin.isEmpty()) {
                    pnConfiguration.setOrigin(origin);
                    pnConfiguration.setSecure(false);
                }
                pubNub = new PubNub(pnConfiguration);
                // The UUID is stored once under "uuid_pub"; once stored, that value is kept and is
                // not compared with later configurations.
                String uuid = PreferenceStore.INSTANCE.getValueOrDefault("uuid_pub", null);
                if (uuid ==null || uuid.isEmpty()) {
                    uuid = pubNub.getConfiguration().getUuid();
                    PreferenceStore.saveValue("uuid_pub", uuid);
                }
            }
        } catch (PubNubException e) {
            ErrorLogger.withMessage(e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        // Stops both the client and the resend timer, so queued unsent chats are not retried after
        // this.
        if (pubNub != null)
            pubNub.disconnect();
        cancelPollTask();
        if (timerPoll != null)
            timerPoll.cancel();
        super.onDestroy();
    }

    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId){
        try {
            if (intent.getFlags() == FLAG_SUBSCRIBE) {
                rideRequestId = intent.getStringExtra("rideRequestId");
                if(rideRequestId == null)
                    rideRequestId = RidePrefs.newRideId();

                // For request id "42", the channels are "message_42", "ride.42" and "42".
                messageChannel = "message_" + rideRequestId;
                currentRideId = rideRequestId;
                rideChannel = "ride." + rideRequestId;
                if (!listenerAdded) {
                    addPubNubListener();
                    listenerAdded = true;
                }
                subscribeChannels();
            } else if (intent.getFlags() == FLAG_UNSUBSCRIBE_ALL){
                DebugLog.log("wwwwwww: unsubscribeall: " + intent.getComponent());
                // Clears the send and receive counters before stopping, so the next ride's ids
                // start again from P1.
                pubNub.unsubscribeAll();
                if(timerPoll != null)
                    timerPoll.cancel();
                PreferenceStore.INSTANCE.removeKey("idChatSend");
                PreferenceStore.INSTANCE.removeKey("idChatReceived");
                stopSelf();
            } else if (intent.getFlags() == FLAG_SEND){
                Chat chat = intent.getParcelableExtra("chat");
                // Reads the counter with a default of 1, sets the id to "P" plus that value, then
                // stores the value plus one. The first send gets "P1" and leaves 2 stored.
                chat.setIdChat(PENDING_ID_PREFIX + PreferenceStore.INSTANCE.getValueOrDefault("idChatSend", 1));
                PreferenceStore.saveValue("idChatSend", PreferenceStore.INSTANCE.getValueOrDefault("idChatSend", 1) + 1);
                sendChat(chat, true);
            } else if(intent.getFlags() == FLAG_PREDEFINED_MESSAGES) {
                predefinedMessages = intent.getParcelableArrayListExtra(EXTRA_PREDEFINED_MESSAGES);
            }
        } catch (Exception e) {
            ErrorLogger.fromException(e).send();
        }

        // If the process is killed, the system restarts the service and redelivers the last
        // intent.
        return Service.START_REDELIVER_INTENT;
    }

    /**
     * Text that is not an integer is reported along with its value, and the stored ETA stays
     * unchanged.
     */
    public void updateEta(String valor) {
        try {
            AppPreferences.setDriverPickupEta(Integer.parseInt(valor));
        } catch (NumberFormatException e) {
            ErrorLogger.withMessage("Failed to parse ETA as intger")
                    .setKey("ETA", valor)
                    .send();
        }
    }

    /**
     * History holds one ride only. A chat for a different ride id, or when no history is stored,
     * starts a new history that expires one day ahead and replaces the old one.
     */
    public void saveChat(Chat chat) {
        if(chat != null) {
            ChatHistory chatHistory = loadChatHistory();
            if(chatHistory == null) {
                chatHistory = new ChatHistory(getRideRequestId(), getExpiryMillis(), Collections.singletonList(chat));
            } else if(chatHistory.chatId == null || !chatHistory.chatId.equals(getRideRequestId())) {
                chatHistory = new ChatHistory(getRideRequestId(), getExpiryMillis(), Collections.singletonList(chat));
                Log.d("SAVE_CHAT", new Gson().toJson(chat));
            } else {
                chatHistory.messages.add(chat);
                Log.d("SAVE_CHAT", "LIST: " + " " + new Gson().toJson(chat));
            }

            AppPreferences.setMessageHistory(chatHistory);
        }
    }

    /**
     * A missing message id becomes "", so the payload always carries one. A failed publish queues
     * the chat by id for the timer. A successful PENDING send with log true is counted in
     * analytics and saved to history.
     */
    public void sendChat(final Chat chat, final boolean log) throws Exception{
        if(chat.getIdMessage() == null)
            chat.setIdMessage("");
        final ChatPayload payload = new ChatPayload(chat);

        if (chat.getStatus().equals("PENDING"))
            AnalyticsTracker.getInstance().trackChatSendStart();

        String channel = messageChannel;
        if(chat.getStatus().equals("READ"))
            channel = currentRideId;
        pubNub.publish().channel(channel)
                .usePOST(true)
                .shouldStore(true)
                .message(payload).async(new PNCallback<PNPublishResult>() {
            @Override
            public void onResponse(PNPublishResult result, PNStatus status) {
                if (status.isError()) {
                    synchronized (unsentChats) {
                        unsentChats.put(chat.getIdChat(), chat);
                    }
                    DebugLog.log("[PubNub] Error on send message " + chat);
                    DebugLog.log("[PubNub] publish with error: " + status.getErrorData().getInformation());
                } else if (log && chat.getStatus().equals("PENDING")){
                    AnalyticsTracker.getInstance().trackChatSent();
                    saveChat(chat);
                }
            }
        });
    }

    /**
     * Returns early, keeping the counters, when the message channel is already subscribed
     * (ignoring case). Otherwise it clears both counters and subscribes to all three ride channels
     * in one call.
     */
    public void subscribeChannels() {
        try {
            for (String channel : pubNub.getSubscribedChannels())
                if (channel != null && channel.equalsIgnoreCase(messageChannel))
                    return;

            PreferenceStore.INSTANCE.removeKey("idChatSend");
            PreferenceStore.INSTANCE.removeKey("idChatReceived");

            pubNub.subscribe()
                    .channels(Arrays.asList(messageChannel, rideChannel, currentRideId))
                    .execute();
        } catch (Exception e) {
            ErrorLogger.fromException(e).send();
        }
    }

    /**
     * Returns null, so clients can only start the service with intents, not bind to it.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

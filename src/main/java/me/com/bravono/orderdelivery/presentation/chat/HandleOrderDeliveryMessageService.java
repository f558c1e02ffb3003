package me.com.bravono.orderdelivery.presentation.chat;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.google.gson.annotations.SerializedName;
import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.pubnub.api.PubNubException;
import com.pubnub.api.UserId;
import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.pubnub.api.enums.PNPushType;
import com.pubnub.api.models.consumer.PNPublishResult;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.history.PNHistoryItemResult;
import com.pubnub.api.models.consumer.history.PNHistoryResult;
import com.pubnub.api.models.consumer.objects_api.channel.PNChannelMetadataResult;
import com.pubnub.api.models.consumer.objects_api.membership.PNMembershipResult;
import com.pubnub.api.models.consumer.objects_api.uuid.PNUUIDMetadataResult;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;
import com.pubnub.api.models.consumer.pubsub.PNSignalResult;
import com.pubnub.api.models.consumer.pubsub.files.PNFileEventResult;
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult;
import com.pubnub.api.models.consumer.push.PNPushAddChannelResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import me.com.bravono.R;
import me.com.bravono.application.EasyApp;
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker;
import me.com.bravono.infrastructure.preferences.PreferenceStore;
import me.com.bravono.infrastructure.repository.CustomerRepository;
import app.startup.AppState;
import me.com.bravono.infrastructure.service.utils.core.GsonUtils;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.infrastructure.service.utils.core.ErrorLogger;
import me.com.bravono.infrastructure.service.utils.core.DebugLog;
import me.com.bravono.orderdelivery.model.ApnsPayload;
import me.com.bravono.orderdelivery.model.GcmPayload;
import me.com.bravono.orderdelivery.model.OrderChat;

/**
 * Keeps the PubNub subscriptions for order chat channels, polls their history, and publishes chats
 * and READ receipts. Channel names are "chat_" plus the order number. The channel list, the client
 * and the connected flag are static; the list and the flag are reset when an instance is destroyed.
 */
public class HandleOrderDeliveryMessageService extends Service {

    public static final String ACTION_RECEIVED_MESSAGE = "FILTER_RECEIVED_MESSAGE";
    public static final String CHAT_EXTRA = "chat";
    public static final String ORDER_NO_EXTRA = "order_no";
    public static final String ALL_ORDER_NOS_EXTRA = "all_order_nos";
    public static final String PN_CHAT_TYPE = "PN_CHAT";
    /**
     * How often the service polls the messages, in milliseconds.
     */
    private static final int POLL_INTERVAL_MS = 30000;
    /**
     * The amount of messages in history.
     */
    private static final int HISTORY_COUNT = 10;
    /**
     * Delay before reconnecting after an error status from PubNub.
     */
    public static final int RECONNECT_DELAY_MS = 5000;

    /**
     * Subscribed channels of PubNub
     */
    private static ArrayList<String> subscribedChannels;
    /**
     * The action is matched against the intent's whole flags value. A sender must set exactly one
     * of these values as the flags; any extra flag bit matches no case.
     */
    public static final byte ACTION_SUBSCRIBE = 0;
    public static final byte ACTION_UNSUBSCRIBE = 1;
    public static final byte ACTION_SUBSCRIBE_ALL = 2;
    public static final byte ACTION_UNSUBSCRIBE_ALL = 3;
    public static final byte ACTION_SEND = 4;
    /**
     * Whether PubNub is connected.
     */
    public static boolean connected;

    /**
     * PubNub client.
     */
    private static  PubNub pubnub;

    /**
     * Sent chat ids are "P" plus a number and received ones are "D" plus a number. Everything
     * after the first character must parse as an int, e.g. "D12" gives 12.
     */
    public static final String SENT_ID_PREFIX = "P";
    public static final String RECEIVED_ID_PREFIX = "D";

    public static final String CHANNEL_PREFIX = "chat_";
    /**
     * The Poll timer. Used to read the messages from the server.
     */
    private Timer pollTimer;
    /**
     * The Poll task.
     */
    private TimerTask pollTask;
    /**
     * The notification player.
     */
    private MediaPlayer notificationPlayer;
    /**
     * Failed chats. Used to resend them through {@code retryFailedChats()} method
     */
    private HashMap<String, OrderChat> failedChats = new HashMap<>();
    /**
     * Pending chats. Used to send them as read, and notify the visible chat screen
     */
    private HashMap<String, OrderChat> pendingChats = new HashMap<>();
    /**
     * Received chats that are already READ.
     */
    private HashMap<String, OrderChat> readChats = new HashMap<>();

    /**
     * This Handler is bound to the looper of the thread that creates the service. Reconnect
     * callbacks run on that thread.
     */
    private final Handler handler = new Handler();

    /**
     * Whether the subscribe listener was added to the client of this instance.
     */
    private boolean listenerAdded;

    /**
     * @param channelName
     *         the channel name, the order number prefixed with "chat_" like "chat_ifh454"
     */
    private void subscribeToOrder(String channelName) {
        // An already registered name adds no listener and no subscription.
        if (registerChannel(channelName)) {
            addSubscribeListener();
            subscribeToChannel(channelName);
        }
    }

    /**
     * Add subscribe listener, this method will handle publications from the merchants and anothers.
     */
    private void addSubscribeListener() {
        // A listener is added only once to the client of this instance.
        if (listenerAdded) {
            return;
        }
        listenerAdded = true;
        pubnub.addListener(new SubscribeCallback() {

            @Override
            public void channel(PubNub pubnub, PNChannelMetadataResult pnChannelMetadataResult) {

            }

            /**
             * {@inheritDoc}
             * <p>
             * Triggered for each message received from the server.
             * The messages are received using the {@code ChatPayload} structure.
             *
             * @param pubnub PubNub instance.
             * @param message contains the {@code ChatPayload} in {@code message.getMessage()}.
             */
            @Override
            public void message(PubNub pubnub, PNMessageResult message) {
                DebugLog.log("[PubNub] Received message on channel %s: %s", message.getChannel(), message.getMessage().toString());
                try {
                    // If parsing or handling throws, the error is reported and no sound plays. A
                    // payload with no chats still plays the sound.
                    ChatPayload data = GsonUtils.fromJsonClass(message.getMessage().toString(), ChatPayload.class);
                    // Handle chats received, in case they are coming from the server
                    handleIncomingMessages(data.chats, message.getChannel());
                    // Play a notification.
                    playNotificationSound();
                } catch (Exception e) {
                    ErrorLogger.fromException(e).report();
                }
            }

            @Override
            public void presence(PubNub pubnub, PNPresenceEventResult result) {
            }

            @Override
            public void status(PubNub pubnub, PNStatus pnStatus) {
                // Logs every subscribed channel, e.g. "[chat_A, chat_B]", not only the one the
                // status belongs to.
                String channelName = Arrays.toString(pubnub.getSubscribedChannels().toArray());
                switch (pnStatus.getCategory()) {
                    case PNConnectedCategory:
                        DebugLog.log("[PubNub] Connected to channel %s", channelName);
                        // Start (or restart) polling the history.
                        startPolling();
                        connected = true;
                        break;
                    case PNReconnectedCategory:
                        DebugLog.log("[PubNub] Reconnected to channel %s", channelName);
                        break;
                    case PNDisconnectedCategory:
                        DebugLog.log("[PubNub] Disconnected from channel %s", channelName);
                        connected = false;
                        break;
                    case PNUnexpectedDisconnectCategory:
                    case PNNetworkIssuesCategory:
                    case PNTimeoutCategory:
                    case PNTLSConnectionFailedCategory:
                        DebugLog.log("[PubNub] Error on channel %s: %s", channelName, pnStatus.getErrorData().getInformation());
                        // Set as disconnected, so that the retry can be made.
                        connected = false;
                        // Clearing pending callbacks keeps only one reconnect scheduled when
                        // several error statuses arrive in a row.
                        handler.removeCallbacksAndMessages(null);
                        // Reconnect after a delay
                        handler.postDelayed(() -> {
                            HandleOrderDeliveryMessageService.pubnub.reconnect();
                            // connected is set without waiting for a status confirming the
                            // reconnect.
                            connected = true;
                        }, RECONNECT_DELAY_MS);
                        break;
                }
            }

            @Override
            public void uuid(PubNub pubnub, PNUUIDMetadataResult pnUUIDMetadataResult) {

            }

            @Override
            public void file(PubNub pubnub, PNFileEventResult pnFileEventResult) {

            }

            @Override
            public void signal(PubNub pubnub, PNSignalResult pnSignalResult) {

            }

            @Override
            public void membership(PubNub pubnub, PNMembershipResult pnMembershipResult) {

            }

            @Override
            public void messageAction(PubNub pubnub, PNMessageActionResult pnMessageActionResult) {

            }
        });
    }

    /**
     * Register a channel name to register or save to use after
     * and check if has this channel already exist avoiding create duplicated
     *
     * @param channelName
     *         the channel name, the order number prefixed with "chat_" like "chat_ifh454"
     * @return true if the channel was added, false if it was already registered
     */
    private boolean registerChannel(String channelName) {
        synchronized (subscribedChannels) {
            // Exact, case-sensitive match, which keeps the list free of duplicates.
            for (String s : subscribedChannels) {
                if (s.equals(channelName)) {
                    return false;
                }
            }
            subscribedChannels.add(channelName);
            return true;
        }
    }

    /**
     * Cancels the polling task, and stops polling
     * messages from the server.
     */
    private void cancelPollTask() {
        if (pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }
    }

    /**
     * Converts an order number to a pubnub channel name like "chat_AY0TA7"
     *
     * @param messageID
     *         the order number
     * @return pubnub channel name
     */
    public static String toChannelName(String messageID) {
        // For example, "AY0TA7" becomes "chat_AY0TA7".
        return CHANNEL_PREFIX + messageID;
    }

    /**
     * Read the latest history of chats from the server, and
     * check if there are new messages to read.
     *
     * @param channel
     *         The channel to read history from.
     */
    private void fetchChatHistory(final String channel) {
        DebugLog.log("[PubNub] Reading chat history for channel %s", channel);
        pubnub.history().channel(channel).count(HISTORY_COUNT).async(new PNCallback<PNHistoryResult>() {
            @Override
            public void onResponse(PNHistoryResult result, PNStatus status) {
                // A failed history read is dropped. The next poll, 30 seconds later, reads it
                // again.
                if (status.isError()) {
                    // Fail silently.
                } else {
                    try {
                        List<PNHistoryItemResult> messages = result.getMessages();
                        processHistory(messages, channel);
                    } catch (Exception e) {
                        ErrorLogger.fromException(e).report();
                    }
                }
            }
        });
    }

    /**
     * @param channel
     *         is the pubnub channel name with format "chat_AY0TA7"
     * @return the order number
     */
    public static String toOrderNo(String channel) {
        // replace removes every "chat_" in the string, not just the leading one.
        return channel.replace(CHANNEL_PREFIX, "");
    }

    /**
     * Play sound to notify the user of a received message.
     */
    private void playNotificationSound() {
        // A sound already playing is not restarted, so messages arriving close together give one
        // sound.
        if (!notificationPlayer.isPlaying()) {
            notificationPlayer.start();
        }
    }

    /**
     * Unsubscribe from an order channel and clean its stored chat ids.
     */
    private void unsubscribeFromOrder(String channelName) {
        // The stored chat ids are cleared even when the channel was not registered.
        if (removeChannel(channelName)) {
            pubnub.unsubscribe().channels(Collections.singletonList(channelName)).execute();
        }
        // Clean the preferences.
        PreferenceStore.INSTANCE.removeKey(channelName + "idChatSend");
        PreferenceStore.INSTANCE.removeKey(channelName + "idChatReceived");
        // Once the last channel is gone, polling stops and the service stops itself.
        if (subscribedChannels.size() == 0) {
            // Stop polling and the service
            if (pollTimer != null) {
                pollTimer.cancel();
            }
            stopSelf();
        }
    }

    /**
     * Removing a channel
     *
     * @param channelName
     *         the channel name to remove
     * @return If removed or not.
     */
    private boolean removeChannel(String channelName) {
        // Only the first match is removed. registerChannel keeps names unique, so that is the only
        // one.
        synchronized (subscribedChannels) {
            for (int i = 0; i < subscribedChannels.size(); i++) {
                if (subscribedChannels.get(i).equals(channelName)) {
                    subscribedChannels.remove(i);
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Broadcast a chat to the application. It the chat screen is currently
     * being shown, it will be able to receive this message and update the layout.
     *
     * @param chat
     *         The chat to broadcast to the chat view.
     */
    private void broadcastChat(OrderChat chat) {
        // An implicit broadcast by action. Receivers must filter on ACTION_RECEIVED_MESSAGE.
        final Intent intent = new Intent(HandleOrderDeliveryMessageService.ACTION_RECEIVED_MESSAGE);
        final Bundle bundle = new Bundle();
        bundle.putSerializable(CHAT_EXTRA, chat);
        intent.putExtras(bundle);
        sendBroadcast(intent);
    }

    /**
     * Retry the failed chats. Check if there are pending messages that were not received well.
     * Chats are re-sent according to their current behavior.
     */
    private void retryFailedChats() {
        // Stop here if there are no chats to send again.
        if (!connected || failedChats.size() < 1) {
            return;
        }

        // Keep track of the chats that were re-sent
        List<String> sentChats = new ArrayList<>();
        // Iterates over a copy, so publish callbacks can change failedChats during the loop
        // without a ConcurrentModificationException. The copied chats are taken out before they
        // are re-sent, so a chat that fails again stays for the next pass.
        Set<Map.Entry<String, OrderChat>> failedChatsSet;
        synchronized (failedChats) {
            failedChatsSet = new HashMap<>(failedChats).entrySet();
            failedChats.clear();
        }
        for (Map.Entry<String, OrderChat> entry : failedChatsSet) {
            if (!sentChats.contains(entry.getKey())) {
                sentChats.add(entry.getKey());
                try {
                    publishChat(entry.getValue(), false);
                } catch (Exception ignore) {
                    // Each chat's exception is swallowed, so one bad chat does not stop the others
                    // from being re-sent.
                    ignore.printStackTrace();
                }
            }
        }
    }

    /**
     * Verify if the chat is visible in the {@code MessageOrderDeliveryActivity} class.
     * If the activity is visible, the chat is sent to it. Otherwise, it is ignored here.
     *
     * @param chat
     *         the chat.
     */
    private void notifyChatScreen(OrderChat chat) {
        // When the chat screen is not visible, nothing is delivered here.
        if (MessageOrderDeliveryActivity.isVisible) {
            // If the app is running, broadcast the message to pass to the UI.
            broadcastChat(chat);
        }
    }

    /**
     * Opens the given activity class with the chat as an extra.
     */
    private void openChatActivity(OrderChat chat, Class activityClass) {
        final Intent intent = new Intent(getApplicationContext(), activityClass);
        // NEW_TASK is required to start an activity from a service context. CLEAR_TOP reuses an
        // existing instance by clearing the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        final Bundle bundle = new Bundle();
        bundle.putSerializable(CHAT_EXTRA, chat);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void handleIncomingMessages(List<OrderChat> chats, String channelName) throws Exception {
        // Null or empty lists are ignored.
        if (chats == null || chats.isEmpty()) return;
        // Pick the most recent received message, and show it.
        OrderChat mostRecentChat = null;
        for (OrderChat chat : chats) {
            // A chat without an order number takes it from the channel, e.g. "chat_AY0TA7" gives
            // "AY0TA7".
            if(StringUtils.isEmpty(chat.orderNo)){
                chat.orderNo = HandleOrderDeliveryMessageService.toOrderNo(channelName);
            }

            // If the chat is received, check if it is more recent than the current chat.
            if (chat.idChat.startsWith(RECEIVED_ID_PREFIX)) {
                if (mostRecentChat == null) {
                    mostRecentChat = chat;
                } else if (Integer.parseInt(mostRecentChat.idChat.substring(1)) < Integer.parseInt(chat.idChat.substring(1))) {
                    mostRecentChat = chat;
                }
            }
        }
        if (mostRecentChat != null) {
            int chatId = Integer.parseInt(mostRecentChat.idChat.substring(1));
            // The last handled received id is stored per channel. It is -1 when absent, so even D0
            // counts as new.
            int lastRead = PreferenceStore.INSTANCE.getValueOrDefault(toChannelName(mostRecentChat.orderNo) + "idChatReceived", -1);
            // An id equal to or below the stored one is ignored.
            if (chatId > lastRead) {
                // It's a new message, and it should be sent to the UI if visible.
                notifyChatScreen(mostRecentChat);
                // Track the received message.
                AnalyticsTracker.getInstance().trackChatMessageReceived(mostRecentChat.idMessage);
                // Set the last read chat.
                PreferenceStore.INSTANCE.saveValue(toChannelName(mostRecentChat.orderNo) + "idChatReceived", Integer.parseInt(mostRecentChat.idChat.substring(1)));
                // Now, send the chat as read back to the server!
                mostRecentChat.status = "READ";
                // The id is stored before publishing. A READ copy coming back on the channel
                // therefore has no greater id and is ignored.
                publishChat(mostRecentChat, false);
            }
        }
    }

    /**
     * Starts polling the chat messages from the server
     * using a scheduled job.
     */
    public void startPolling() {
        // The old task and timer are both dropped, so only one timer ever polls.
        cancelPollTask();
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer.purge();
            pollTimer = null;
        }
        pollTask = new TimerTask() {
            @Override
            public void run() {
                // Reads a copy of the shared static list on the timer thread.
                List<String> channels;
                synchronized (subscribedChannels) {
                    channels = new ArrayList<>(subscribedChannels);
                }
                for (int i = 0; i < channels.size(); i++) {
                    String channel = channels.get(i);
                    fetchChatHistory(channel);
                }
                // Re-send the chats that failed to publish
                retryFailedChats();
            }
        };

        // Schedule polling for listening to pending messages.
        pollTimer = new Timer();
        try {
            // First run after 1 ms, then every 30 s with a fixed delay, on the Timer's own
            // background thread. Scheduling on a cancelled timer or task throws
            // IllegalStateException, which is reported.
            pollTimer.schedule(pollTask, 1L, POLL_INTERVAL_MS);
        } catch (IllegalStateException ise) {
            ErrorLogger.fromException(ise).report();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported. The service is driven only through start intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Configure PubNub
        PNConfiguration pnConfiguration;
        try {
            pnConfiguration = new PNConfiguration(new UserId(CustomerRepository.getInstance().getCustomer().id));
        } catch (PubNubException e) {
            ErrorLogger.fromException(e).report();
            return;
        }
        pnConfiguration.setSubscribeKey("YOUR_PUBNUB_SUBSCRIBE_KEY");
        pnConfiguration.setPublishKey("YOUR_PUBNUB_PUBLISH_KEY");
        // A stored origin (host:port, plain HTTP) points PubNub at another server, such as the
        // backend stand-in on this machine.
        String origin = PreferenceStore.INSTANCE.getValueOrDefault("pubnub_origin", null);
        if (origin != null && origin.length() > 0) {
            pnConfiguration.setOrigin(origin);
            pnConfiguration.setSecure(false);
        }
        // The static client is replaced each time a service instance is created.
        pubnub = new PubNub(pnConfiguration);

        notificationPlayer = MediaPlayer.create(this, R.raw.new_notification);
        // Store the PubNub UUID if none is saved yet
        String uuid = PreferenceStore.INSTANCE.getValueOrDefault("uuid_pub", null);
        if (uuid == null || uuid.length() == 0) {
            PreferenceStore.INSTANCE.saveValue("uuid_pub", pubnub.getConfiguration().getUuid());
        }
    }

    @Override
    public void onDestroy() {
        // We don't want to receive anymore updates
        pubnub.disconnect();
        cancelPollTask();
        if (pollTimer != null) {
            pollTimer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        if (notificationPlayer != null) {
            notificationPlayer.release();
        }
        // The client of a later instance starts disconnected and with no channels.
        connected = false;
        if (subscribedChannels != null) {
            synchronized (subscribedChannels) {
                subscribedChannels.clear();
            }
        }
        super.onDestroy();
    }

    /**
     * On start command.
     *
     * @param intent
     *         the intent
     * @param flags
     *         the flags
     * @param startId
     *         the start id
     *
     * @return the start mode
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Created lazily on the first command. The static list is emptied when the service is
        // destroyed.
        if (subscribedChannels == null) {
            subscribedChannels = new ArrayList<>();
        }
        try {
            // get push message
            switch (intent.getFlags()) {
                case ACTION_SUBSCRIBE:
                    String orderNo = intent.getStringExtra(ORDER_NO_EXTRA);
                    // A null or empty order number is ignored.
                    if (null != orderNo && !StringUtils.isEmpty(orderNo)) {
                        subscribeToOrder(toChannelName(orderNo));
                    }
                    break;
                case ACTION_UNSUBSCRIBE:
                    DebugLog.log("wwwwwww: unsubscribe: " + intent.getComponent());
                    String unsubscribeFromOrderNo = intent.getStringExtra(ORDER_NO_EXTRA);
                    if (null != unsubscribeFromOrderNo && !StringUtils.isEmpty(unsubscribeFromOrderNo)) {
                        unsubscribeFromOrder(toChannelName(unsubscribeFromOrderNo));
                    }
                    break;
                case ACTION_SUBSCRIBE_ALL:
                    String[] allSubscribeOrderNos = intent.getStringArrayExtra(ALL_ORDER_NOS_EXTRA);
                    // A missing array throws here, and the catch below reports it.
                    for (int i = 0; i < allSubscribeOrderNos.length; i++) {
                        subscribeToOrder(toChannelName(allSubscribeOrderNos[i]));
                    }
                    break;
                case ACTION_UNSUBSCRIBE_ALL:
                    String[] allUnsubscribedOrderNos = intent.getStringArrayExtra(ALL_ORDER_NOS_EXTRA);
                    for (int i = 0; i < allUnsubscribedOrderNos.length; i++) {
                        unsubscribeFromOrder(toChannelName(allUnsubscribedOrderNos[i]));
                    }
                    break;
                case ACTION_SEND:
                    OrderChat chat = (OrderChat) intent.getSerializableExtra(CHAT_EXTRA);
                    String fullKey = toChannelName(chat.orderNo) + "idChatSend";

                    // Per-channel counter that defaults to 1. The first send gets "P1" and leaves
                    // the counter at 2.
                    chat.idChat = SENT_ID_PREFIX + PreferenceStore.INSTANCE.getValueOrDefault(fullKey, 1);
                    PreferenceStore.INSTANCE.saveValue(fullKey, PreferenceStore.INSTANCE.getValueOrDefault(fullKey, 1) + 1);
                    // Publish the new chat.
                    publishChat(chat, true);
                    break;
            }
        } catch (Exception e) {
            ErrorLogger.fromException(e).report();
        }
        // START_REDELIVER_INTENT: if the system kills the service, it is restarted with the last intent
        return Service.START_REDELIVER_INTENT;
    }

    /**
     * Process chat history.
     *
     * @param messages
     *         the history on a list of PNHistoryItemResult
     * @param channel
     *         the pubnub channel name like "chat_AY0TA7"
     */
    public void processHistory(List<PNHistoryItemResult> messages, String channel) throws Exception {
        // Stop here if there are no messages to process.
        if (messages.size() == 0) {
            return;
        }
        // Only this channel's history counts, as chat ids repeat across orders.
        readChats.clear();
        OrderChat mostRecentChat = null;
        for (PNHistoryItemResult messageObj : messages) {
            final ChatPayload chatPayload = GsonUtils.fromJsonClass(
                    messageObj.getEntry().toString(),
                    ChatPayload.class);
            // Obtain the message itself.
            final OrderChat chat = chatPayload.chats.get(0);
            // If the chat is received, check if it is more recent than the current chat.
            if (chat.idChat.startsWith(RECEIVED_ID_PREFIX)) {
                // Received chats are tracked by id in the pending and read maps. Only the first
                // copy of each id is kept.
                if (chat.status.equals("PENDING")) {
                    boolean has = pendingChats.containsKey(chat.idChat);
                    if (!has) {
                        pendingChats.put(chat.idChat, chat);
                    }
                } else if (chat.status.equals("READ")) {
                    boolean has = readChats.containsKey(chat.idChat);
                    if (!has) {
                        readChats.put(chat.idChat, chat);
                    }
                }

                if (mostRecentChat == null) {
                    mostRecentChat = chat;
                } else if (Integer.parseInt(mostRecentChat.idChat.substring(1)) < Integer.parseInt(chat.idChat.substring(1))) {
                    mostRecentChat = chat;
                }
            } else {
                // Keep the next sent id above the sent ids already in the history
                String chatSendKey = channel + "idChatSend";
                int maxIdChatId = PreferenceStore.INSTANCE.getValueOrDefault(chatSendKey, -1);
                int messageId = Integer.parseInt(chat.idChat.substring(1));
                if (maxIdChatId <= messageId) {
                    PreferenceStore.INSTANCE.saveValue(chatSendKey, Integer.parseInt(chat.idChat.substring(1)) + 1);
                }
            }
        }

        boolean mostRecentPending = mostRecentChat != null && pendingChats.containsKey(mostRecentChat.idChat);
        // Set the pending chats, except the most recent one, as READ.
        Iterator<Map.Entry<String, OrderChat>> pendingIterator = pendingChats.entrySet().iterator();
        // Every pending entry is removed. Before removal, those that are not the most recent and
        // are not already READ get published as READ.
        while (pendingIterator.hasNext()) {
            Map.Entry<String, OrderChat> entry = pendingIterator.next();
            if (!entry.getKey().equals(mostRecentChat.idChat)
                    && !readChats.containsKey(entry.getKey())) {
                OrderChat chat = entry.getValue();
                chat.status = "READ";
                publishChat(chat, false);
            }
            // Remove the entry so that it is not handled twice
            pendingIterator.remove();
        }
        if (mostRecentChat == null) {
            return;
        }
        int chatId = Integer.parseInt(mostRecentChat.idChat.substring(1));
        int lastRead = PreferenceStore.INSTANCE.getValueOrDefault(channel + "idChatReceived", -1);
        if (chatId > lastRead && mostRecentPending && !readChats.containsKey(mostRecentChat.idChat)) {
            // It's a new message, and it should be sent to the UI if visible.
            notifyChatScreen(mostRecentChat);
            // Set the last read chat.
            PreferenceStore.INSTANCE.saveValue(channel + "idChatReceived", Integer.parseInt(mostRecentChat.idChat.substring(1)));
            // Now, send the chat as read back to the server!
            mostRecentChat.status = "READ";
            publishChat(mostRecentChat, false);
        } else {
            // The most recent received chat is published as READ unless history already shows it
            // as READ.
            if (!readChats.containsKey(mostRecentChat.idChat)) {
                // Seems like the message was shown, but is still not set as READ.
                mostRecentChat.status = "READ";
                publishChat(mostRecentChat, false);
            }
        }
    }

    /**
     * Send the {@code OrderChat} object to pubnub.
     * If there is an error, the chat is stored and re-sent by the polling task.
     *
     * @param chat
     *         The chat to send to the server.
     * @param incrementSent
     *         If the delivery should be tracked.
     *
     * @throws Exception
     *         General error, if the message cannot be converted.
     */
    public void publishChat(final OrderChat chat, final boolean incrementSent) throws Exception {
        // Generate the payload, a JSON with extras.
        ChatPayload payload = new ChatPayload(chat);
        // Analytics actions.
        if (chat.status.equals("PENDING")) {
            AnalyticsTracker.getInstance().trackChatMessageSent(chat.idMessage);
        }
        String channel = CHANNEL_PREFIX + chat.orderNo;
        // Published asynchronously with POST. On error the chat is kept in failedChats by idChat,
        // replacing any earlier entry, and the poll re-sends it once connected.
        pubnub.publish().channel(channel).usePOST(Boolean.TRUE).message(payload).async(new PNCallback<PNPublishResult>() {
            @Override
            public void onResponse(PNPublishResult result, PNStatus status) {
                // Handle new publish result, status always present, result if successful
                // Status.isError to see if error happened
                if (status.isError()) {
                    synchronized (failedChats) {
                        failedChats.put(chat.idChat, chat);
                    }
                    DebugLog.log("[PubNub] Error on send message " + chat.toString());
                    DebugLog.log("[PubNub] publish with error: " + status.getErrorData().getInformation());
                } else{
                    // Delivery is tracked only for first sends of PENDING chats, not for retries
                    // or READ receipts.
                    if (incrementSent && chat.status.equals("PENDING")) {
                        // The message was delivered to the server.
                        AnalyticsTracker.getInstance().trackChatMessageDelivered(chat.idMessage);
                    }
                }
            }
        });
    }

    /**
     * Subscribes to the channel and registers it for push notifications,
     * unless it is already subscribed.
     *
     * @param channelName
     *         the channel name, like "chat_AY0TA7"
     */
    public void subscribeToChannel(String channelName) {
        try {
            // Verify if the channel already exists, if so, then there is no need to resubscribe.
            List<String> channels = pubnub.getSubscribedChannels();
            boolean subscribed = false;
            for (String channel : channels) {
                if (channel == null) {
                    continue;
                }
                if (channel.equalsIgnoreCase(channelName)) {
                    // If the channel is already subscribed to PubNub, stop here.
                    subscribed = true;
                    break;
                }
            }
            if (subscribed) {
                return;
            }
            // Reset the chat ids stored locally.
            PreferenceStore.INSTANCE.removeKey(channelName + "idChatSend");
            PreferenceStore.INSTANCE.removeKey(channelName + "idChatReceived");

            // withPresence also subscribes to the channel's presence events.
            pubnub.subscribe().channels(Collections.singletonList(channelName)).withPresence().execute();
            // Registers the stored push token for GCM pushes on this channel. A failure is only
            // reported.
            pubnub.addPushNotificationsOnChannels().channels(Collections.singletonList(channelName)).pushType(PNPushType.GCM).deviceId(AppState.INSTANCE.getPushToken()).async(new PNCallback<PNPushAddChannelResult>() {
                @Override
                public void onResponse(PNPushAddChannelResult result, PNStatus status) {
                    if (null != status && status.isError()) {
                        ErrorLogger.fromMessage(status.toString()).report();
                    }
                }
            });
        } catch (Exception e) {
            ErrorLogger.fromException(e).report();
        }
    }

    /**
     * Used to parse the chats sent from the "chat" channel.
     */
    public static class ChatPayload {
        /**
         * Maps the JSON "chat" array. A published payload always holds exactly one chat.
         */
        @SerializedName("chat")
        public List<OrderChat> chats;
        @SerializedName("pn_apns")
        public ApnsPayload apnsPayload;

        @SerializedName("pn_gcm")
        public GcmPayload gcmPayload;

        public ChatPayload(OrderChat chat) {
            this.chats = Collections.singletonList(chat);
            // Only PENDING chats carry push payloads, so READ receipts trigger no push.
            if (chat.status.equals("PENDING")) {
                this.apnsPayload = new ApnsPayload();
                this.gcmPayload = new GcmPayload();

                this.gcmPayload.data.type = PN_CHAT_TYPE;
                // The sender is "P" for sent ids and "D" for anything else.
                this.gcmPayload.data.sender = chat.idChat.startsWith(SENT_ID_PREFIX) ? SENT_ID_PREFIX : RECEIVED_ID_PREFIX;
                this.gcmPayload.data.orderNo = chat.orderNo;

                this.gcmPayload.data.message = chat.text;
                this.gcmPayload.data.orderStatus = chat.orderStatus;


                this.apnsPayload.aps.alert.type = PN_CHAT_TYPE;
                this.apnsPayload.aps.alert.sender = !chat.idChat.startsWith(SENT_ID_PREFIX) ? RECEIVED_ID_PREFIX : SENT_ID_PREFIX;
                this.apnsPayload.aps.alert.orderNo = chat.orderNo;

                this.apnsPayload.aps.alert.body = chat.text;
                this.apnsPayload.aps.alert.orderStatus = chat.orderStatus;
                this.apnsPayload.aps.alert.title = EasyApp.getInstance().getString(R.string.ios_push_payload_title);
                this.apnsPayload.aps.alert.message = chat.text;

                // For image chats, a fixed string replaces the text in both pushes.
                if (chat.chatType.equalsIgnoreCase("image")) {
                    this.gcmPayload.data.message = EasyApp.getInstance().getString(R.string.chat_push_message);
                    this.apnsPayload.aps.alert.body = EasyApp.getInstance().getString(R.string.chat_push_message);
                    this.apnsPayload.aps.alert.message = EasyApp.getInstance().getString(R.string.chat_push_message);
                }
            }
        }
    }
}

package me.com.bravono.orderdelivery.presentation.chat;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import app.startup.AppState;
import me.com.bravono.application.EasyApp;
import me.com.bravono.infrastructure.service.utils.core.SessionUtils;
import me.com.bravono.orderdelivery.model.OrderChat;
import me.com.bravono.orderdelivery.model.OrderDelivery;
import me.com.bravono.orderdelivery.model.OrderDriver;

/**
 * The order chat's work: its chats travel through HandleOrderDeliveryMessageService (PubNub), which
 * reads the order channel's history on subscribing and hands every chat to the screen as a
 * broadcast; the quick replies are the chat messages the app keeps (AppState.messages).
 */
public class MessageOrderDeliveryInteractorImpl implements MessageOrderDeliveryContract.MessageOrderDeliveryInteractor {

    private final OrderDelivery delivery;
    private final SessionUtils session;

    public MessageOrderDeliveryInteractorImpl(OrderDelivery delivery, SessionUtils session) {
        this.delivery = delivery;
        this.session = session;
    }

    @Override
    public void fetchChats(String parentOrderNo, ChatsCallback callback) {
        startService(HandleOrderDeliveryMessageService.ACTION_SUBSCRIBE,
                new Intent().putExtra(HandleOrderDeliveryMessageService.ORDER_NO_EXTRA, parentOrderNo));
        callback.onChatsLoaded(new ArrayList<>());
    }

    @Override
    public void fetchDriver(MessagesCallback callback) {
        callback.onMessagesLoaded(AppState.INSTANCE.getMessages());
    }

    @Override
    public void cancelRequests() {
        // Nothing is requested from the server here: the service keeps the channel.
    }

    @Override
    public void saveChat(OrderChat chat) {
        startService(HandleOrderDeliveryMessageService.ACTION_SEND,
                new Intent().putExtra(HandleOrderDeliveryMessageService.CHAT_EXTRA, (java.io.Serializable) chat));
    }

    /** The code holds no endpoint that takes a chat's picture, so the upload is reported failed. */
    @Override
    public void uploadImage(OrderChat chat, boolean retry, UploadCallback callback) {
        callback.onUploadFailed(chat);
    }

    @Override
    public OrderDelivery getDelivery() {
        return delivery;
    }

    @Override
    public OrderDriver getDriver() {
        return delivery.getDriver();
    }

    private static void startService(byte action, Intent extras) {
        Context context = EasyApp.getInstance();
        Intent intent = new Intent(context, HandleOrderDeliveryMessageService.class).putExtras(extras);
        intent.setFlags(action);
        context.startService(intent);
    }
}

package me.com.bravono.presentation.ride.chat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import me.com.bravono.application.EasyApp;
import me.com.bravono.infrastructure.preferences.AppPreferences;
import me.com.bravono.infrastructure.service.utils.AppUtils;
import me.com.bravono.models.Chat;
import me.com.bravono.models.ChatHistory;
import me.com.bravono.models.Driver;
import me.com.bravono.models.RideRequest;

/**
 * The chat screen's data: the stored chat history, the suggestions the app holds, the driver of
 * the stored ride request, and HandleMessagesService for sending.
 */
public class MessageInteractorImpl implements MessageContract.MessageInteractor {

    private Context context() {
        return EasyApp.getAppContext();
    }

    @Override
    public void loadChats(ChatsListener listener) {
        ChatHistory history = AppPreferences.getMessageHistory();
        List<Chat> chats = history != null && history.messages != null ? history.messages : new ArrayList<>();
        listener.onChats(chats);
    }

    @Override
    public boolean isOnline() {
        return AppUtils.isNetworkConnected(context());
    }

    @Override
    public void loadSuggestions(MessagesListener listener) {
        listener.onMessages(new ArrayList<>(EasyApp.getMessages()));
    }

    /** Opens the dialler with the driver's number; does nothing when the ride has no driver phone. */
    @Override
    public void callDriver() {
        String phone = getDriver().phone;
        if (phone == null || phone.isEmpty()) return;
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        dial.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context().startActivity(dial);
    }

    @Override
    public void sendChat(Chat chat) {
        Intent send = new Intent(context(), HandleMessagesService.class);
        send.setFlags(HandleMessagesService.FLAG_SEND);
        send.putExtra("chat", chat);
        context().startService(send);
    }

    /** The driver of the stored ride request; an empty driver when there is none. */
    @Override
    public Driver getDriver() {
        RideRequest request = AppPreferences.getRideRequest();
        return request != null && request.driver != null ? request.driver : new Driver();
    }
}

/*
 * Sits between the chat view and the interactor. It reads the driver once at construction and
 * passes its photo along with every chat or chat list it sends to the view. Typed text and chosen
 * suggestions both become a new Chat that is marked PENDING, handed to the interactor and shown in
 * the view at once, without waiting for a reply. Online checks gate start and onResume; if the
 * interactor reports offline at start, it calls the driver and closes the screen.
 */
package me.com.bravono.presentation.ride.chat;

import java.util.List;

import me.com.bravono.models.Chat;
import me.com.bravono.models.Driver;
import me.com.bravono.models.Message;

public class MessagePresenter implements MessageContract.Presenter, MessageContract.MessageInteractor.ChatsListener, MessageContract.MessageInteractor.MessagesListener  {

    private MessageContract.MessageInteractor mInteractor;
    private MessageContract.MessageView mView;
    private Driver mDriver;

    public MessagePresenter(MessageContract.MessageView view, MessageContract.MessageInteractor interactor) {
        mInteractor = interactor;
        mView = view;
        // The driver is read once here and reused by every later call.
        mDriver = mInteractor.getDriver();
    }

    @Override
    public void start(Chat chat) {
        if (mInteractor.isOnline()) {
            mView.showDriver(mDriver);
            mInteractor.loadSuggestions(this);
        } else {
            mInteractor.callDriver();
            mView.close();
        }
    }

    @Override
    public void onResume() {
        if (mInteractor.isOnline()) {
            // The history is reloaded on every resume, but only when online; otherwise the view
            // keeps what it last showed.
            mInteractor.loadChats(this);
        }
    }

    @Override
    public void onMessages(List<Message> messageList) {
        mView.showSuggestions(messageList);
    }

    @Override
    public void onChats(List<Chat> chatList) {
        mView.showChats(chatList, mDriver.photo);
    }

    @Override
    public void callDriver() {
        mInteractor.callDriver();
    }

    @Override
    public void sendMessageText(String text) {
        Chat chat = new Chat();
        chat.setText(text);

        sendChat(chat);
    }

    @Override
    public void sendSuggestion(Message message) {
        Chat chat = new Chat();
        chat.setText(message.getText());
        // Keeps the suggestion's id along with its text; typed messages never set an id.
        chat.setIdMessage(message.getId());

        sendChat(chat);
    }

    private void sendChat(Chat chat) {
        // The status is set before the hand-off, so the interactor and the view both see PENDING.
        chat.setStatus("PENDING");
        mInteractor.sendChat(chat);
        // Added to the view right after the hand-off, so a send that is still under way already
        // appears in the list.
        mView.addChat(chat, mDriver.photo);
    }

    @Override
    public void onChatReceived(Chat chat) {
        mView.addChat(chat, mDriver.photo);
    }
}

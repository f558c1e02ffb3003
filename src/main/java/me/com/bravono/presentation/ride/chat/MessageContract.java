/*
 * Declares the three roles of the chat screen: a view that displays things, a presenter that
 * reacts to user and lifecycle events, and an interactor that fetches and sends data. Loading
 * works through callbacks: the interactor reports results through ChatsListener and
 * MessagesListener, which the presenter implements.
 */
package me.com.bravono.presentation.ride.chat;

import java.io.Serializable;
import java.util.List;

import me.com.bravono.models.Chat;
import me.com.bravono.models.Driver;
import me.com.bravono.models.Message;

public interface MessageContract {

    interface MessageInteractor {
        /**
         * Results come back through the listener instead of a return value.
         */
        void loadChats(ChatsListener listener);
        boolean isOnline();
        void loadSuggestions(MessagesListener listener);
        void callDriver();
        void sendChat(Chat chat);
        Driver getDriver();

        interface ChatsListener {
            void onChats(List<Chat> chatList);
        }

        interface MessagesListener {
            void onMessages(List<Message> messageList);
        }
    }

    interface MessageView {
        void showSuggestions(List<Message> messageList);
        void showChats(List<Chat> chatList, String driverPhoto);
        void close();
        void showDriver(Driver driver);
        void addChat(Chat chat, String driverPhoto);
    }

    /**
     * Presenters are Serializable; serializing one also serializes the objects it holds.
     */
    interface Presenter extends Serializable {
        void sendSuggestion(Message message);
        void sendMessageText(String text);
        void start(Chat chat);
        void onResume();
        void callDriver();
        void onChatReceived(Chat chat);
    }
}

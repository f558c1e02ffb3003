/*
 * Defines the three roles of the order chat screen: the view that the activity implements, the
 * interactor that fetches and stores data and reports back through callbacks, and the presenter
 * that sits between them. The nested interfaces carry no access modifier, so they are visible only
 * inside this package.
 */
package me.com.bravono.orderdelivery.presentation.chat;

import java.io.Serializable;
import java.util.List;

import me.com.bravono.models.Message;
import me.com.bravono.orderdelivery.model.OrderChat;
import me.com.bravono.orderdelivery.model.OrderDelivery;
import me.com.bravono.orderdelivery.model.OrderDriver;

public class MessageOrderDeliveryContract {
    interface MessageOrderDeliveryView {
        void close();

        void showDriver(OrderDriver driver);

        void showMessages(List<OrderChat> chats, String displayPicture);

        void showNewMessage(OrderChat chat, String displayPicture);

        void showLoading();

        void hideLoading();

        void showSuggestions(List<Message> suggestions);
    }

    interface MessageOrderDeliveryInteractor {
        /**
         * Loads the chats for a parent order number and reports them through ChatsCallback.
         */
        void fetchChats(
                String parentOrderNo,
                ChatsCallback callback
        );

        /**
         * Reports a Message list through MessagesCallback; the presenter shows these as reply
         * suggestions.
         */
        void fetchDriver(MessagesCallback callback);

        void cancelRequests();

        void saveChat(OrderChat chat);

        /**
         * Uploads the chat's image; retry marks a second attempt, and the outcome arrives through
         * UploadCallback.
         */
        void uploadImage(OrderChat chat, boolean retry, UploadCallback callback);

        OrderDelivery getDelivery();

        OrderDriver getDriver();

        interface MessagesCallback {
            void onMessagesLoaded(List<Message> messages);
        }

        interface ChatsCallback {
            void onChatsLoaded(List<OrderChat> chats);
        }

        interface UploadCallback {
            void onUploadSucceeded(OrderChat chat);

            void onUploadFailed(OrderChat chat);
        }
    }

    /**
     * Extends Serializable, so implementations must hold only serializable state to be serialized.
     */
    interface Presenter extends Serializable{
        void loadMessages(String parentOrderNo);

        void loadDriverInfo(OrderChat chat);

        void cancelRequests();

        void sendMessageSuggestion(Message messageSuggestion);

        void sendChat(String type, OrderChat chat, String content);

        void refreshChat(OrderChat chat);
    }
}

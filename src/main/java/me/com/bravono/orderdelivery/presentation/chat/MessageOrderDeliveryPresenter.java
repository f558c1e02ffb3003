/*
 * Connects the view and the interactor for the order chat screen. Loading shows progress, fetches
 * chats and fills the list in onChatsLoaded, while the driver read once at construction is shown
 * immediately and the driver fetch supplies reply suggestions. Text and suggestion chats are
 * marked PENDING, saved and shown; image chats are shown first and then uploaded, and a failed
 * upload is shown again with a retry flag. Every view update reads mDriver, so the interactor must
 * return a driver.
 */
package me.com.bravono.orderdelivery.presentation.chat;

import java.util.List;
import java.util.Random;

import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.models.Message;
import me.com.bravono.orderdelivery.model.OrderChat;
import me.com.bravono.orderdelivery.model.OrderDriver;

public class MessageOrderDeliveryPresenter
		implements MessageOrderDeliveryContract.Presenter,
		MessageOrderDeliveryContract.MessageOrderDeliveryInteractor.ChatsCallback,
		MessageOrderDeliveryContract.MessageOrderDeliveryInteractor.MessagesCallback {

	private MessageOrderDeliveryContract.MessageOrderDeliveryView mView;
	private MessageOrderDeliveryContract.MessageOrderDeliveryInteractor mInteractor;
	/**
	 * Read once in the constructor; a driver change in the interactor afterwards is not seen here.
	 */
	private OrderDriver mDriver;

	public MessageOrderDeliveryPresenter(
			MessageOrderDeliveryContract.MessageOrderDeliveryView v,
			MessageOrderDeliveryContract.MessageOrderDeliveryInteractor i) {
		this.mInteractor = i;
		this.mView = v;
		this.mDriver = i.getDriver();
	}

	/**
	 * A chat with an empty imageUrl is neither shown nor uploaded. Success only updates the flags
	 * on the chat object without refreshing the view, while failure sets showRetry and passes the
	 * chat to the view again.
	 */
	private void uploadImageChat(OrderChat chat, boolean isRetry) {
		if (StringUtils.isNotEmpty(chat.imageUrl)) {
			mView.showNewMessage(chat, mDriver.displayPicture);
			mInteractor.uploadImage(chat,
					isRetry,
					new MessageOrderDeliveryContract.MessageOrderDeliveryInteractor.UploadCallback() {
						@Override public void onUploadFailed(OrderChat chat) {
							chat.isUploaded = false;
							chat.showRetry = true;
							mView.showNewMessage(chat, mDriver.displayPicture);
						}

						@Override public void onUploadSucceeded(OrderChat chat) {
							chat.showRetry = false;
							chat.isUploaded = true;
						}
					});
		}
	}

	/**
	 * Marks the chat PENDING, saves it through the interactor, and shows it right away.
	 */
	private void queueChat(OrderChat chat) {
		chat.status = "PENDING";
		mInteractor.saveChat(chat);
		mView.showNewMessage(chat, mDriver.displayPicture);
	}

	@Override public void refreshChat(OrderChat chat) {
		mView.showNewMessage(chat, mDriver.displayPicture);
	}

	@Override
	public void onChatsLoaded(List<OrderChat> chats) {
		mView.hideLoading();
		mView.showMessages(chats, mDriver.displayPicture);
	}

	@Override
	public void onMessagesLoaded(List<Message> messages) {
		mView.showSuggestions(messages);
	}

	@Override public void cancelRequests() {
		mInteractor.cancelRequests();
	}

	/**
	 * Addressed to the delivery's own order number, with idMessage linking the chat to the chosen
	 * suggestion.
	 */
	@Override public void sendMessageSuggestion(Message messageSuggestion) {
		OrderChat orderChat = new OrderChat();
		orderChat.orderNo = mInteractor.getDelivery().getOrderNo();
		orderChat.orderStatus = mInteractor.getDelivery().getStatus();
		orderChat.text = messageSuggestion.getText();
		orderChat.idMessage = messageSuggestion.getId();
		queueChat(orderChat);
	}

	/**
	 * A non-null chat is a retry: its retry flag is cleared and its existing imageUrl is uploaded
	 * again, ignoring type and content. Otherwise a new chat is addressed to the parent order
	 * number with id "P_" plus a random int times 10000 (7 gives "P_70000"); "text" is queued, and
	 * any other type treats content as an image path to upload.
	 */
	@Override public void sendChat(String type, OrderChat chat, String content) {
		if (chat != null) {
			chat.showRetry = false;
			uploadImageChat(chat, true);
		}
		else {
			chat = new OrderChat();
			chat.orderNo = mInteractor.getDelivery().getParentOrderNo();
			chat.orderStatus = mInteractor.getDelivery().getStatus();
			chat.idChat = "P_" + (new Random().nextInt()) * 10000;
			chat.chatType = type;

			if ("text".equals(type)) {
				chat.text = content;
				queueChat(chat);
			}
			else {
				chat.imageUrl = content;
				uploadImageChat(chat, false);
			}
		}
	}

	@Override
	public void loadMessages(String parentOrderNo) {
		mView.showLoading();
		mInteractor.fetchChats(parentOrderNo, this);
	}

	@Override
	public void loadDriverInfo(OrderChat chat) {
		mView.showDriver(mDriver);
		mInteractor.fetchDriver(this);
	}
}

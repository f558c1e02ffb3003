/*
 * Runs the chat screen between the user and the driver of one delivery order. onCreate builds an
 * interactor from the tracked or passed-in delivery and a presenter, which calls back into the
 * view methods here; onCreate must run first because onResume uses the presenter and the
 * currentOrderNo taken from the "chat" extra. Between onResume and onPause the static isVisible
 * flag is true, and a receiver for "FILTER_RECEIVED_MESSAGE" broadcasts either adds the incoming
 * chat or reopens the screen for another order. Image attachments pass a storage permission check,
 * the image picker and a bounds-only decode before the presenter sends them.
 */
package me.com.bravono.orderdelivery.presentation.chat;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.ReturnMode;
import com.esafirm.imagepicker.model.Image;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import androidx.core.content.ContextCompat;

import java.util.List;

import me.com.bravono.R;
import me.com.bravono.data.delivery.OrderTracker;
import me.com.bravono.infrastructure.service.utils.core.KeyboardUtils;
import me.com.bravono.infrastructure.service.utils.core.KeyboardVisibilityHelper;
import me.com.bravono.infrastructure.service.utils.core.SessionUtils;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.infrastructure.service.utils.RecyclerItemTouchListener;
import me.com.bravono.models.Message;
import me.com.bravono.orderdelivery.model.OrderChat;
import me.com.bravono.orderdelivery.model.OrderDelivery;
import me.com.bravono.orderdelivery.model.OrderDriver;
import me.com.bravono.v2.ui.chat.SuggestionAdapter;
import me.com.bravono.presentation.shared.activity.BaseActivity;
import me.com.bravono.presentation.shared.widgets.CircleTransform;

public class MessageOrderDeliveryActivity extends BaseActivity
		implements MessageOrderDeliveryContract.MessageOrderDeliveryView,
		MessageAdapter.Listener {
	/**
	 * True only between onResume and onPause; public and static so code outside this activity can
	 * read it.
	 */
	public static boolean isVisible;
	/**
	 * Set in onCreate from the "chat" extra and used by onResume to load the message list.
	 */
	public static String currentOrderNo;
	/**
	 * Request code that onRequestPermissionsResult matches to continue into the image picker.
	 */
	private final static int REQUEST_STORAGE_PERMISSIONS = 500;
	private final static String[] storagePermissions = new String[] {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE };

	@BindView(R.id.rv_messages) RecyclerView mMessageList;
	@BindView(R.id.rv_suggestions) RecyclerView mSuggestionList;
	@BindView(R.id.ib_send_message_button) ImageButton mSendMessageButton;
	@BindView(R.id.et_message) EditText mMessage;
	@BindView(R.id.ll_message_placeholder) LinearLayout mMessagePlaceholder;
	@BindView(R.id.iv_driver_photo) ImageView mDriverPhoto;
	@BindView(R.id.tv_driver_name) TextView mDriverName;
	@BindView(R.id.rl_root_view) RelativeLayout mRootView;
	@BindView(R.id.iv_attach_image) ImageView ivAttachImage;

	private SuggestionAdapter suggestionAdapter;
	private MessageAdapter messageAdapter;
	/**
	 * Last list given to showSuggestions; a tapped suggestion's adapter position indexes into it,
	 * so it must be set before any tap.
	 */
	private List<Message> messages;
	private MessageOrderDeliveryContract.Presenter presenter;
	private KeyboardVisibilityHelper keyboardListener;
	private MessageOrderDeliveryContract.MessageOrderDeliveryInteractor interactor;
	/**
	 * Placeholder visibility last chosen from the chat content; starts GONE and is restored when
	 * the keyboard hides.
	 */
	private int placeholderVisibility = View.GONE;
	/**
	 * Created with no looper argument, so it posts to the thread that built the activity.
	 */
	private Handler handler = new Handler();
	/**
	 * Set when the picker launches so the next onResume keeps the current list instead of
	 * reloading it.
	 */
	private boolean imagePickerOpened;
	private ChatReceiver chatReceiver = new ChatReceiver();

	/**
	 * The position is valid here because the same list was handed to suggestionAdapter in
	 * showSuggestions.
	 */
	private void sendSuggestion(View view, int position) {
		presenter.sendMessageSuggestion(messages.get(position));
	}

	/**
	 * Opens a single-image picker with camera, no video and folder browsing; the result arrives in
	 * onActivityResult. The flag is set before launching because returning from the picker
	 * triggers onResume.
	 */
	private void openImagePicker() {
		imagePickerOpened = true;

		ImagePicker imagePicker = ImagePicker.create(this);
		imagePicker.returnMode(ReturnMode.ALL);
		imagePicker.title("Camera");
		imagePicker.single();

		imagePicker.showCamera(true);

		imagePicker.theme(R.style.ImagePickerTheme);

		imagePicker.toolbarArrowColor(Color.WHITE);
		imagePicker.includeVideo(false);

		imagePicker.folderMode(true);

		imagePicker.start();
	}

	/**
	 * Scrolls only when the last index is above 0, i.e. with at least two items; with 5 items it
	 * targets position 4.
	 */
	private void scrollToLastMessage(boolean smoothScroll) {
		int messagePosition = messageAdapter.getItemCount() - 1;
		if (messagePosition > 0) {
			if (smoothScroll) {
				mMessageList.smoothScrollToPosition(messagePosition);
			}
			else {
				mMessageList.scrollToPosition(messagePosition);
			}
		}
	}

	/**
	 * Must run before the presenter can call back, since showMessages, showNewMessage and
	 * showSuggestions all use these adapters. Suggestions scroll horizontally and a tap on one
	 * sends it straight away.
	 */
	private void setupRecyclerViews() {
		suggestionAdapter = new SuggestionAdapter();
		messageAdapter = new MessageAdapter();
		messageAdapter.setListener(this);

		RecyclerView.LayoutManager horizontal_layout_manager
				= new LinearLayoutManager(this,
				LinearLayoutManager.HORIZONTAL, false);
		mSuggestionList.setLayoutManager(horizontal_layout_manager);

		RecyclerView.LayoutManager verticalLayoutManager
				= new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
				false);
		mMessageList.setLayoutManager(verticalLayoutManager);

		mMessageList.setAdapter(messageAdapter);
		mSuggestionList.setAdapter(suggestionAdapter);
		mSuggestionList.addOnItemTouchListener(new RecyclerItemTouchListener(this,
				(v, position) -> sendSuggestion(v, position)));
	}

	/**
	 * A new helper is built on each onResume and stopped in onPause. Hiding the keyboard restores
	 * placeholderVisibility rather than forcing VISIBLE, so the placeholder returns only for an
	 * empty chat; both changes are posted through the handler.
	 */
	private void setupKeyboardListener() {
		keyboardListener = new KeyboardVisibilityHelper(mRootView);
		KeyboardVisibilityHelper.KeyboardVisibilityListener
				notifyKeyboardListener
				= new KeyboardVisibilityHelper.KeyboardVisibilityListener() {
			private void showPlaceholder() {
				mMessagePlaceholder.setVisibility(placeholderVisibility);
			}

			private void hidePlaceholder() {
				mMessagePlaceholder.setVisibility(View.GONE);
			}

			@Override
			public void onKeyboardShown() {
				handler.post(() -> hidePlaceholder());
			}

			@Override
			public void onKeyboardHidden() {
				handler.post(() -> showPlaceholder());
			}
		};
		keyboardListener.setKeyboardVisibilityListener(notifyKeyboardListener);
	}

	/**
	 * Uses the Material alert theme from Lollipop on; the single positive button only dismisses
	 * the dialog.
	 */
	private void showErrorDialog(String titleMsg, String bodyMsg) {
		// Prepare the alert builder
		AlertDialog.Builder builder = (Build.VERSION.SDK_INT
				>= Build.VERSION_CODES.LOLLIPOP) ?
				new AlertDialog.Builder(this,
						android.R.style.Theme_Material_Dialog_Alert) :
				new AlertDialog.Builder(this);
		builder.setTitle(titleMsg).setMessage(bodyMsg)
				.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
							                    int which) {
								dialog.dismiss();
							}
						}).setIcon(android.R.drawable.ic_dialog_alert).show();
	}

	/**
	 * Starts this activity again with the given chat as the "chat" extra, so onCreate rebuilds the
	 * interactor and order number for that chat's order.
	 */
	private void restartWithChat(OrderChat chat) {
		Intent newIntent = new Intent(getApplicationContext(),
				MessageOrderDeliveryActivity.class);
		newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		Bundle bundle = new Bundle();
		bundle.putSerializable("chat", chat);

		newIntent.putExtras(bundle);
		startActivity(newIntent);
	}

	/**
	 * Passing the existing chat, not null, makes the presenter take its retry path and upload
	 * chat.imageUrl again.
	 */
	@Override
	public void onRetryImage(OrderChat chat) {
		presenter.sendChat("image", chat, chat.imageUrl);
	}

	/**
	 * Returns false at the first denied permission; both must be granted for true.
	 */
	public boolean hasStoragePermissions() {
		for (String permission : storagePermissions) {
			if (ContextCompat.checkSelfPermission(this,
					permission) == PackageManager.PERMISSION_DENIED) {
				return false;
			}
		}
		return true;
	}

	public void requestStoragePermissions() {
		ActivityCompat.requestPermissions(this,
				storagePermissions,
				REQUEST_STORAGE_PERMISSIONS);
	}

	@Override
	public void showLoading() {
		super.showProgress();
	}

	@Override
	public void showDriver(OrderDriver driver) {
		mDriverName.setText(driver.driverName);

		if (StringUtils.isNotEmpty(driver.displayPicture)) {
			if (StringUtils.isNotEmpty(driver.displayPicture)) {
				RequestCreator requestCreator = Picasso.get().load(driver.displayPicture);
				requestCreator.transform(new CircleTransform());
				requestCreator.fit();
				requestCreator.error(R.drawable.driver_photo);
				requestCreator.into(mDriverPhoto);
			}
			else {
				mDriverPhoto.setImageDrawable(
						getResources().getDrawable(R.drawable.driver_photo));
			}
		}
	}

	@Override
	public void showMessages(List<OrderChat> chats, String driverImage) {
		placeholderVisibility = (chats != null && !chats.isEmpty()) ?
				View.GONE : View.VISIBLE;
		mMessagePlaceholder.setVisibility(placeholderVisibility);
		messageAdapter.setMessages(chats, driverImage);
		scrollToLastMessage(false);
	}

	@OnClick(R.id.iv_phone_button)
	public void callDriver() {
		presenter.cancelRequests();
		close();
	}

	@Override
	@OnClick(R.id.iv_close_button)
	public void close() {
		finish();
	}

	@Override
	public void onImageClick(OrderChat chat) {
		Intent chatImageIntent = new Intent(this, FullScreenImageActivity.class);
		chatImageIntent.putExtra("chat_image", chat.imageUrl);
		startActivity(chatImageIntent);
	}

	@Override
	public void hideLoading() {
		super.dismissProgress();
	}

	/**
	 * Moving focus to the root first takes it off the message field before the keyboard is hidden.
	 */
	@OnClick(R.id.rl_root_view)
	void hideKeyboard() {
		mRootView.requestFocus();
		KeyboardUtils.hideKeyboard(mRootView);
	}

	/**
	 * inJustDecodeBounds reads only the size, so no bitmap is allocated. With no image the options
	 * keep width and height 0, and a failed decode leaves them non-positive, so both reach the
	 * invalid-image dialog. Otherwise the path must contain ".jpg" or ".png" anywhere: "/x/a.jpg"
	 * is sent, "/x/a.jpeg" gets the unsupported-type dialog.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (ImagePicker.shouldHandle(requestCode,
				resultCode,
				data)) {
			Image image = ImagePicker.getFirstImageOrNull(data);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			if (image != null) {
				BitmapFactory.decodeFile(image.getPath(),
						options);
			}
			int imageWidth = options.outWidth;
			int imageHeight = options.outHeight;
			if (imageWidth <= 0 || imageHeight <= 0) {
				showErrorDialog(
						getResources().getString(R.string.invalid_image_title),
						getResources().getString(
								R.string.invalid_image_message));
			}
			else if (image != null && (image.getPath().contains(".jpg")
					|| image.getPath().contains(".png"))) {
				presenter.sendChat("image", null, image.getPath());
			}
			else {
				showErrorDialog(getResources().getString(
						R.string.this_file_type_is_not_supported),
						getResources().getString(
								R.string.file_type_not_supported));
			}
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	@OnClick(R.id.iv_attach_image)
	public void onAttachImageClicked(View view) {
		if (hasStoragePermissions()) {
			openImagePicker();
		}
		else {
			requestStoragePermissions();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_message_order_delivery);
		ButterKnife.bind(this);

		setupRecyclerViews();
		OrderChat chat = (OrderChat) getIntent().getSerializableExtra("chat");
		currentOrderNo = chat.orderNo;

		OrderDelivery delivery = getIntent().getParcelableExtra(
				"com.bravono.OrderDelivery");
		OrderDelivery orderDelivery = OrderTracker.getInstance()
				.getDelivery(chat.orderNo);
		interactor = new MessageOrderDeliveryInteractorImpl(
				(orderDelivery != null) && (orderDelivery.getDriver() != null) ?
						orderDelivery :
						delivery,
				SessionUtils.getInstance(this));
		presenter = new MessageOrderDeliveryPresenter(
				this,
				interactor);
		presenter.loadDriverInfo(chat);
	}

	@OnTextChanged(value = R.id.et_message,
			callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
	void onMessageTextChange(Editable s) {
		boolean isSendButtonEnabled = s.length() > 0;
		mSendMessageButton.setEnabled(isSendButtonEnabled);
		mSendMessageButton.setImageResource(R.drawable.ic_send_new);
	}

	@Override
	protected void onPause() {
		super.onPause();
		isVisible = false;
		unregisterReceiver(chatReceiver);
		keyboardListener.stop();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions,
			@NonNull int[] grantResults) {

		switch (requestCode) {
			case REQUEST_STORAGE_PERMISSIONS:
				boolean denied = false;
				for (int result : grantResults) {
					if (result == PackageManager.PERMISSION_DENIED) {
						denied = true;
						break;
					}
				}

				if (denied) {
					Toast.makeText(this,
							R.string.permissions_error,
							Toast.LENGTH_LONG).show();
				}
				else {
					openImagePicker();
				}
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The first resume after the picker has been opened keeps the current list instead of
		// fetching it again.
		if (!imagePickerOpened) {
			presenter.loadMessages(currentOrderNo);
		}
		imagePickerOpened = false;

		setupKeyboardListener();
		isVisible = true;
		IntentFilter filter = new IntentFilter("FILTER_RECEIVED_MESSAGE");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(chatReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		}
		else {
			registerReceiver(chatReceiver, filter);
		}
	}

	@Override
	public void showNewMessage(OrderChat chat, String driverPicture) {
		placeholderVisibility = chat == null ? View.VISIBLE : View.GONE;
		mMessagePlaceholder.setVisibility(placeholderVisibility);
		messageAdapter.addMessage(chat, driverPicture);
		scrollToLastMessage(true);
	}

	@OnClick(R.id.ib_send_message_button)
	public void sendMessage() {
		presenter.sendChat("text",
				null,
				mMessage.getText().toString());
		mMessage.setText(null);
		mRootView.requestFocus();
		KeyboardUtils.hideKeyboard(mRootView);
	}

	@Override
	public void showSuggestions(List<Message> suggestions) {
		messages = suggestions;
		suggestionAdapter.setSuggestions(suggestions);
	}

	@Override
	public String getScreenName() {
		return "message";
	}

	/**
	 * Reads the serializable "chat" extra; a chat whose orderNo matches the interactor's delivery
	 * is appended through the presenter, any other chat restarts the screen for that order. Null
	 * chats are ignored.
	 */
	private class ChatReceiver extends BroadcastReceiver {
		@Override public void onReceive(Context context, Intent intent) {
			OrderChat chat = (OrderChat) intent.getExtras()
					.getSerializable("chat");
			if (chat != null) {
				if (chat.orderNo.equals(interactor.getDelivery().getOrderNo())) {
					presenter.refreshChat(chat);
				}
				else {
					// A chat for another order reopens this screen with that chat
					restartWithChat(chat);
				}
			}
		}
	}

}

/*
 * Shows a chat with the ride's driver. The activity binds its views, builds a presenter over a
 * MessageInteractorImpl and passes it the chat from the launching intent. The presenter calls back
 * through the MessageView methods to show the driver, the suggestion chips and the chat history,
 * and it echoes each chat the user sends back here. A broadcast receiver, registered only while
 * the activity is resumed, forwards incoming chats to the presenter. The placeholder state is kept
 * in placeholderVisibility so that the keyboard listener can hide the placeholder while typing and
 * then restore it.
 */
package me.com.bravono.presentation.ride.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

import me.com.bravono.R;
import me.com.bravono.infrastructure.service.utils.core.KeyboardUtils;
import me.com.bravono.infrastructure.service.utils.core.KeyboardVisibilityHelper;
import me.com.bravono.infrastructure.service.utils.RecyclerItemTouchListener;
import me.com.bravono.v2.ui.chat.ChatAdapter;
import me.com.bravono.v2.ui.chat.SuggestionAdapter;
import me.com.bravono.models.Chat;
import me.com.bravono.models.Driver;
import me.com.bravono.models.Message;
import me.com.bravono.presentation.shared.activity.BaseActivity;
import me.com.bravono.presentation.shared.widgets.CircleTransform;

/*
 * Chat screen with the driver of the current ride
 */
public class MessageActivity extends BaseActivity implements MessageContract.MessageView {

    /**
     * Static, so it is shared by every instance and can be read without one; it is true only
     * between onResume and onPause.
     */
    public static boolean isResumed;

    @BindView(R.id.rv_suggestions)
    RecyclerView mSuggestionList;
    @BindView(R.id.rv_messages)
    RecyclerView mMessageList;

    @BindView(R.id.et_message)
    EditText mMessage;

    @BindView(R.id.ib_send_message_button)
    ImageButton mSendMessageButton;

    @BindView(R.id.ll_message_placeholder)
    LinearLayout mMessagePlaceholder;
    @BindView(R.id.tv_driver_name)
    TextView mDriverName;
    @BindView(R.id.iv_driver_photo)
    ImageView mDriverPhoto;

    @BindView(R.id.rl_root_view)
    RelativeLayout mRootView;

    private SuggestionAdapter suggestionsAdapter;
    private ChatAdapter messagesAdapter;

    private MessageContract.Presenter presenter;
    private MessageContract.MessageInteractor interactor;

    private List<Message> messages;
    /**
     * Last placeholder state chosen by showChats or addChat; when the keyboard closes, the
     * placeholder goes back to this value rather than always to VISIBLE.
     */
    private int placeholderVisibility = View.GONE;
    /**
     * Created while the activity is constructed, so it posts to that thread's looper.
     */
    private Handler handler = new Handler();
    private KeyboardVisibilityHelper keyboardHelper;
    /**
     * One receiver instance, registered in onResume and unregistered in onPause; the pairing
     * matters because unregistering a receiver that is not registered throws.
     */
    private ChatReceiver chatReceiver = new ChatReceiver();

    @Override
    @OnClick(R.id.iv_close_button)
    public void close() {
        finish();
    }

    @OnClick(R.id.iv_phone_button)
    public void callDriver() {
        presenter.callDriver();
        // Leaves the chat screen once the call has been handed to the presenter.
        close();
    }

    @OnClick(R.id.ib_send_message_button)
    public void sendMessage() {
        presenter.sendMessageText(mMessage.getText().toString());
        // Clearing the field fires onMessageTextChange with empty text, which disables the send
        // button again.
        mMessage.setText(null);
        mRootView.requestFocus();
        KeyboardUtils.hideKeyboard(mRootView);
    }

    @OnTextChanged(value = R.id.et_message, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onMessageTextChange(Editable editable) {
        // Any non-empty text enables sending, so whitespace alone counts as text.
        boolean enabled = editable.length() > 0;
        mSendMessageButton.setEnabled(enabled);
        int drawable = R.drawable.ic_send_new;
        mSendMessageButton.setImageResource(drawable);
    }

    private void onSuggestionClick(View view, int position) {
        // The touch position indexes the same list that showSuggestions passed to the suggestion
        // adapter.
        presenter.sendSuggestion(messages.get(position));
    }

    @OnClick(R.id.rl_root_view)
    void hideKeyboard() {
        mRootView.requestFocus();
        KeyboardUtils.hideKeyboard(mRootView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);

        setupRecyclerViews();

        interactor = new MessageInteractorImpl();
        presenter = new MessagePresenter(this, interactor);

        Chat chat = getIntent().getParcelableExtra("chat");
        // Removed after reading so that later reads of this intent no longer return it.
        getIntent().removeExtra("chat");

        // The presenter either shows the driver and loads suggestions, or, when offline, calls the
        // driver and closes this screen.
        presenter.start(chat);
    }

    @Override
    protected void onPause() {
        super.onPause();

        isResumed = false;

        // Undoes the registration made in onResume; the keyboard helper made there is detached as
        // well.
        unregisterReceiver(chatReceiver);
        keyboardHelper.detach();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new helper is made on each resume because onPause detached the previous one.
        setupKeyboardListener();
        presenter.onResume();

        isResumed = true;

        IntentFilter filter = new IntentFilter("FILTER_RECEIVED_MESSAGE");
        // Not exported, so broadcasts from other apps cannot reach ChatReceiver.
        ContextCompat.registerReceiver(this, chatReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void setupRecyclerViews() {
        suggestionsAdapter = new SuggestionAdapter();
        messagesAdapter = new ChatAdapter();

        // Each list needs its own layout manager: suggestions scroll sideways and messages scroll
        // top to bottom.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mSuggestionList.setLayoutManager(layoutManager);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mMessageList.setLayoutManager(layoutManager);
        mMessageList.setAdapter(messagesAdapter);

        mSuggestionList.setAdapter(suggestionsAdapter);
        // Suggestion taps come through this touch listener, which reports the adapter position to
        // onSuggestionClick.
        mSuggestionList.addOnItemTouchListener(new RecyclerItemTouchListener(this, this::onSuggestionClick));
    }

    private void scrollToLast(boolean smooth) {
        // With 5 messages this scrolls to index 4; with 0 or 1 message the index is -1 or 0 and no
        // scroll happens.
        int item = messagesAdapter.getItemCount() - 1;
        if (item > 0) {
            if (smooth) {
                mMessageList.smoothScrollToPosition(item);
            } else {
                mMessageList.scrollToPosition(item);
            }
        }
    }

    private void setupKeyboardListener() {
        keyboardHelper = new KeyboardVisibilityHelper(mRootView);
        keyboardHelper.setListener(new KeyboardVisibilityHelper.KeyboardVisibilityListener() {
            private void restorePlaceholder() {
                // Restores the state last chosen by showChats or addChat, not a fixed value.
                mMessagePlaceholder.setVisibility(placeholderVisibility);
            }

            private void hidePlaceholder() {
                mMessagePlaceholder.setVisibility(View.GONE);
            }

            @Override
            public void onKeyboardOpened() {
                // Posted rather than run inline, so the visibility change happens on a later pass
                // of the handler's looper.
                handler.post(() -> hidePlaceholder());
            }

            @Override
            public void onKeyboardClosed() {
                handler.post(() -> restorePlaceholder());
            }
        });
    }

    @Override
    public void showDriver(Driver driver) {
        mDriverName.setText(driver.name);

        // Picasso crops the image to a circle and fits it to the view's bounds, and it shows the
        // bundled driver_photo drawable if the load fails.
        RequestCreator creator = Picasso.get().load(driver.photo);
        creator.transform(new CircleTransform());
        creator.fit();
        creator.error(R.drawable.driver_photo);
        creator.into(mDriverPhoto);
    }

    @Override
    public void showSuggestions(List<Message> messageList) {
        messages = messageList;
        suggestionsAdapter.setSuggestions(messageList);
    }

    @Override
    public void addChat(Chat chat, String driverPhoto) {
        // A null chat shows the placeholder; any non-null chat hides it.
        placeholderVisibility = chat == null ? View.VISIBLE : View.GONE;
        mMessagePlaceholder.setVisibility(placeholderVisibility);

        messagesAdapter.addMessage(chat);
        scrollToLast(true);
    }

    @Override
    public void showChats(List<Chat> chatList, String driverPhoto) {
        // A null or empty history shows the placeholder.
        placeholderVisibility = chatList == null || chatList.isEmpty() ? View.VISIBLE : View.GONE;
        mMessagePlaceholder.setVisibility(placeholderVisibility);

        // The adapter receives its own copy, so later changes to the caller's list do not touch
        // it.
        messagesAdapter.setMessages(chatList == null ? new ArrayList<>() : new ArrayList<>(chatList));
        scrollToLast(false);
    }

    @Override
    public String getScreenName() {
        return "message";
    }

    private class ChatReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Takes the "chat" parcelable from the broadcast's extras and lets the presenter push
            // it to the view.
            Chat received = intent.getExtras().getParcelable("chat");
            presenter.onChatReceived(received);
        }
    }
}

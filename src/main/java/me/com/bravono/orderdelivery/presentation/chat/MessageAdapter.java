package me.com.bravono.orderdelivery.presentation.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.com.bravono.R;
import me.com.bravono.orderdelivery.model.OrderChat;

/**
 * The chats of one order, the customer's ("P" ids) and the courier's. An image chat opens its
 * picture when tapped, or is sent again when its upload failed.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ChatHolder> {

    private static final int TYPE_SENT = 0;
    private static final int TYPE_RECEIVED = 1;

    private final List<OrderChat> chats = new ArrayList<>();
    private String driverPicture;
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setMessages(List<OrderChat> messages, String driverPicture) {
        this.driverPicture = driverPicture;
        chats.clear();
        if (messages != null) {
            chats.addAll(messages);
        }
        notifyDataSetChanged();
    }

    /** A chat already shown (same id) is replaced in place, e.g. when it was read or its upload failed. */
    public void addMessage(OrderChat chat, String driverPicture) {
        this.driverPicture = driverPicture;
        if (chat == null) {
            return;
        }
        int index = chats.indexOf(chat);
        if (index >= 0) {
            chats.set(index, chat);
            notifyItemChanged(index);
        } else {
            chats.add(chat);
            notifyItemInserted(chats.size() - 1);
        }
    }

    @Override
    public int getItemViewType(int position) {
        String id = chats.get(position).idChat;
        return id != null && id.startsWith(HandleOrderDeliveryMessageService.SENT_ID_PREFIX) ? TYPE_SENT : TYPE_RECEIVED;
    }

    @NonNull
    @Override
    public ChatHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_SENT ? R.layout.item_chat_passenger : R.layout.item_chat_driver;
        return new ChatHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChatHolder holder, int position) {
        holder.bind(chats.get(position));
    }

    @Override
    public int getItemCount() {
        return chats.size();
    }

    class ChatHolder extends RecyclerView.ViewHolder {
        private final TextView text;

        ChatHolder(View view) {
            super(view);
            text = view.findViewById(R.id.chat_text);
        }

        void bind(OrderChat chat) {
            boolean image = "image".equalsIgnoreCase(chat.chatType);
            text.setText(image ? text.getContext().getString(R.string.chat_push_message) : chat.text);
            if (!image || listener == null) {
                itemView.setOnClickListener(null);
            } else if (chat.showRetry) {
                itemView.setOnClickListener(v -> listener.onRetryImage(chat));
            } else {
                itemView.setOnClickListener(v -> listener.onImageClick(chat));
            }
        }
    }

    public interface Listener {
        void onRetryImage(OrderChat chat);

        void onImageClick(OrderChat chat);
    }
}

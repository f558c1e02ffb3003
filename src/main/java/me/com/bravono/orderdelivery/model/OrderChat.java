/*
 * Holds one chat message tied to an order, mapped from JSON by Gson through its serialized names
 * and passed between Android components as a Parcelable. Two messages are equal when their idChat
 * values match, including when both are null. hashCode follows the same field, so sets and maps
 * treat equal messages alike. The parcel layout is written and read in one fixed field order.
 */
package me.com.bravono.orderdelivery.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Order聊天消息
 */

public class OrderChat implements Serializable, Parcelable {

    /**
     * Message聊天的类型.
     */
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_IMAGE = "image";

    /*
    @Retention注解
    ，RetentionPolicy.CLASS：编译器将把注解记录在class文件中。当运行Java程序时，JVM不保留注解。这是默认值
    RetentionPolicy.RUNTIME：编译器将把注解记录在class文件中。当运行Java程序时，JVM也会保留注解。程序可以通过反射获取该注解。
     RetentionPolicy.SOURCE：编译器直接丢弃这种策略的注解
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MessageStatus {
        String PENDING = "PENDING";
        String READ = "READ";
    }

    public static final String TYPE_CHAT_IMAGE = "chat_image";

    @SerializedName("id_chat")
    public String idChat;

    @SerializedName("id_message")
    public String idMessage;

    /**
     * 内容由type类型决定
     */
    @SerializedName("text")
    public String text;

    @SerializedName("malicious")
    public String isMalicious;

    @SerializedName("status")
    public String status;

    //message 所属的订单号
    @SerializedName("order_no")
    public String orderNo;

    //message 所属的订单状态
    @SerializedName("order_status")
    public String orderStatus;

    @SerializedName("type")
    public String chatType;

    @SerializedName("image_url")
    public String imageUrl;

    //用来保存图片message上传是否成功的状态
    public boolean isUploaded = true;

    //重新上传图片功能的标志
    public boolean showRetry = false;

    public OrderChat() {
    }

    /**
     * Compares only idChat, so text, status and every other field are ignored; a null idChat
     * equals only another null idChat.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof  OrderChat))  {
            return false;
        }
        OrderChat chat = (OrderChat) obj;
        return this.idChat == null ? chat.idChat == null
                : this.idChat.equals(chat.idChat);
    }

    @Override
    public int hashCode() {
        // A null idChat hashes to 0, otherwise to 527 plus the string hash, so equal messages
        // always share a hash.
        return idChat == null ? 0 : 527 + this.idChat.hashCode();
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in this exact order and read back in the same order by the Parcel
        // constructor, with each boolean stored as one byte.
        dest.writeString(this.idChat);
        dest.writeString(this.idMessage);
        dest.writeString(this.text);
        dest.writeString(this.isMalicious);
        dest.writeString(this.status);
        dest.writeString(this.orderNo);
        dest.writeString(this.orderStatus);
        dest.writeString(this.chatType);
        dest.writeString(this.imageUrl);
        dest.writeByte(this.isUploaded ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showRetry ? (byte) 1 : (byte) 0);
        // orderNo and orderStatus are written a second time after the flags, and the constructor
        // reads them again at the same spot. Dropping one side of this pair without the other
        // would shift every later read.
        dest.writeString(this.orderNo);
        dest.writeString(this.orderStatus);
    }

    protected OrderChat(Parcel in) {
        this.idChat = in.readString();
        this.idMessage = in.readString();
        this.text = in.readString();
        this.isMalicious = in.readString();
        this.status = in.readString();
        this.orderNo = in.readString();
        this.orderStatus = in.readString();
        this.chatType = in.readString();
        this.imageUrl = in.readString();
        this.isUploaded = in.readByte() != 0;
        this.showRetry = in.readByte() != 0;
        // These second reads overwrite the values read earlier with the same data.
        this.orderNo = in.readString();
        this.orderStatus = in.readString();
    }

    public static final Creator<OrderChat> CREATOR = new Creator<OrderChat>() {
        @Override
        public OrderChat createFromParcel(Parcel source) {
            return new OrderChat(source);
        }

        @Override
        public OrderChat[] newArray(int size) {
            return new OrderChat[size];
        }
    };
}

/*
 * Wraps the values that a chat screen's translate-click handler needs into a no-argument function
 * object. Nothing runs at construction; the handler in MessageItemKt runs only when invoke is
 * called, and it receives the stored values unchanged.
 */
package me.com.bravono.v2.ui.chat.components;

import chatmessage.LazyItemContent;
import chatmessage.LazyItemsContent;

import app.source.SourceInfo;

import kotlin.jvm.functions.Function0;

public final class ChatScreenLambda implements Function0 {
    public final SourceInfo context;
    public final LazyItemsContent config;
    public final int flags;
    public final String label;
    public final LazyItemContent options;

    public ChatScreenLambda(SourceInfo context, LazyItemsContent config, int flags, String label, LazyItemContent options) {
        this.context = context;
        this.config = config;
        this.flags = flags;
        this.label = label;
        this.options = options;
    }

    @Override
    public final Object invoke() {
        // Arguments are passed in the same order the constructor stores them, which must match the
        // target helper's parameter order.
        return MessageItemKt.ChatScreen$lambda$41$lambda$40$onTranslateClick(this.context, this.config, this.flags, this.label, this.options);
    }
}

/*
 * Keeps a package-level view model reference and that view model's class name.
 */
package me.com.bravono.v2.ui.chat;

public final class ChatViewModelRegistry {

    static ChatViewModelV2 viewModel;
    public static String className="me.com.bravono.v2.ui.chat.ChatViewModelV2";
}

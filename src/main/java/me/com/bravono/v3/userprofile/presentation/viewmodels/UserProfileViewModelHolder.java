/*
 * Holds a package-private static view model slot and a mutable class-name string.
 */
package me.com.bravono.v3.userprofile.presentation.viewmodels;

public final class UserProfileViewModelHolder {
    static UserProfileViewModel instance;
    public static String className = "me.com.bravono.v3.userprofile.presentation.viewmodels.UserProfileViewModel";
}

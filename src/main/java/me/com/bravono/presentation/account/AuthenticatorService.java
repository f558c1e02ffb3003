/*
 * Hosts an AccountAuthenticator and hands its binder to clients; onCreate runs before any onBind,
 * so the field is set by then.
 */
package me.com.bravono.presentation.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AuthenticatorService extends Service {
    private AccountAuthenticator authenticator;

    @Override
    public IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }

    @Override
    public void onCreate() {
        authenticator = new AccountAuthenticator(this);
    }

}

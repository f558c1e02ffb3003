/*
 * Holds the client id, secret and current access token used to authenticate requests, persisted as
 * JSON under the keys given in the field annotations. setAppIdAndSecret stores new credentials and
 * empties the token; Communication checks the token for emptiness before sending and authenticates
 * first. update then fills the token and its lifetime from the server's JSON answer. update and
 * the plain setters change only memory and do not call save.
 */
package com.nornera.android.core.communication;

import android.content.Context;
import android.util.Log;

import com.nornera.android.core.Environment;
import com.nornera.android.core.log.Logger;
import com.nornera.android.core.serialization.json.JsonableModel;
import com.nornera.android.core.serialization.json.PersistentJsonableModel;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AuthenticationToken extends PersistentJsonableModel
{
  private static final String logTag = Logger.makeTag(AuthenticationToken.class);

  private static final long DEFAULT_EXPIRATION_TIME = 7000000L;

  @JsonableModel.JsonField(key = "app_id")
  private String clientId;

  @JsonableModel.JsonField(key = "app_secret")
  private String secret;

  @JsonableModel.JsonField(key = "access_token")
  private String token = "";

  @JsonableModel.JsonField(key = "expires_in")
  private long tokenExpirationTime = DEFAULT_EXPIRATION_TIME;

  /**
   * Unlike the fields above, this has no JsonField annotation; update sets it to the current time
   * in milliseconds.
   */
  private long tokenTimestamp = 0;

  public AuthenticationToken(Context context, int version, String clientId, String secret)
  {
    super(version);
    setAppIdAndSecret(context, clientId, secret);
  }

  public AuthenticationToken(int version)
  {
    super(version);
  }

  private void resetExpirationTime()
  {
    tokenExpirationTime = DEFAULT_EXPIRATION_TIME;
  }

  public abstract String getAuthenticationUrl();

  @Override
  public boolean clear(Context context)
  {
    return super.clear(context);
  }

  public String getClientId()
  {
    return clientId;
  }

  public String getSecret()
  {
    return secret;
  }

  public String getToken()
  {
    return token;
  }

  public long getTokenExpirationTime()
  {
    return tokenExpirationTime;
  }

  public String getTokenKey()
  {
    return "access_token";
  }

  public long getTokenT1()
  {
    return tokenTimestamp;
  }

  public boolean isTokenValueValid()
  {
    return token != null && !token.isEmpty();
  }

  public boolean isValid()
  {
    return clientId != null && secret != null;
  }

  @Override
  public synchronized boolean restore(Context context)
  {
    return super.restore(context);
  }

  public void setAppIdAndSecret(Context context, String session, String secret)
  {
    if (session != null && secret != null)
    {
      this.clientId = session;
      this.secret = secret;
      this.token = "";
      this.tokenExpirationTime = DEFAULT_EXPIRATION_TIME;
      // Emptying the token and setting the timestamp to 1 marks the credentials as not yet
      // authenticated. All of this, including save, runs only when both values are non-null;
      // otherwise nothing changes.
      this.tokenTimestamp = 1;
      save(context);
    }
  }

  public void setToken(String token)
  {
    this.token = token;
  }

  public void setTokenExpirationTime(long tokenExpirationTime)
  {
    this.tokenExpirationTime = tokenExpirationTime;
  }

  public void setTokenT1(long tokenTimestamp)
  {
    this.tokenTimestamp = tokenTimestamp;
  }

  public void update(JSONObject token)
  {
    try
    {
      if (token.has("access_token"))
      {
        this.token = token.getString("access_token");
      }
      if (token.has("expires_in"))
      {
        // expires_in is read as seconds and stored in milliseconds, so 3600 becomes 3,600,000.
        // Without the key, the default is restored.
        tokenExpirationTime = token.getLong("expires_in") * 1000;
      }
      else
      {
        resetExpirationTime();
      }
      tokenTimestamp = System.currentTimeMillis();
    }
    catch (JSONException e)
    {
      // A JSON error stops the update midway, so a token already read stays set while the
      // timestamp keeps its old value. The error is logged only in communication debug mode.
      if (Environment.isCommunicationDebug())
      {
        Log.w(logTag, "Authentication Error", e);
      }
    }
  }
}

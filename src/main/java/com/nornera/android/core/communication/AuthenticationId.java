/*
 * Keeps a client id that survives restarts through the base model's save and restore, using
 * version 0. One constructor reloads the stored id for the given context. The other sets a new id
 * and saves it at once.
 */
package com.nornera.android.core.communication;

import android.content.Context;

import com.nornera.android.core.serialization.json.JsonableModel;
import com.nornera.android.core.serialization.json.PersistentJsonableModel;

public abstract class AuthenticationId extends PersistentJsonableModel
{
  @JsonableModel.JsonField(key = "app_id")
  private String clientId;

  public AuthenticationId(Context context)
  {
    super(0);
    restore(context);
  }

  public AuthenticationId(Context context, String clientId)
  {
    super(0);
    this.clientId = clientId;
    save(context);
  }

  @Override
  public boolean clear(Context context)
  {
    return super.clear(context);
  }

  public String getClientId()
  {
    return clientId;
  }

  @Override
  protected void onDowngrade(int oldVersion, String data)
  {

  }

  @Override
  protected void onUpgrade(int oldVersion, String data)
  {

  }

  @Override
  public synchronized boolean restore(Context context)
  {
    return super.restore(context);
  }

  /**
   * A null id is ignored and the saved value stays as it is; any other id replaces it and is saved
   * right away.
   */
  public void setClientId(Context context, String clientId)
  {
    if (clientId != null)
    {
      this.clientId = clientId;
      save(context);
    }
  }
}

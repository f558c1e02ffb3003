package com.nornera.android.core.communication;

import com.nornera.android.core.communication.requests.params.HttpRequestParams;
import com.nornera.android.core.communication.responses.UrlResponse;

/**
 * Snapshot of one finished request. Getters return boxed types so that a missing request or
 * response yields null.
 */
public class RequestOverview
{
  private HttpRequestParams request;
  private UrlResponse response;
  private Long duration;
  /**
   * Set when the overview is created, after the response has arrived.
   */
  private long timestamp = System.currentTimeMillis();

  public RequestOverview(HttpRequestParams request, UrlResponse response, long duration)
  {
    this.request = request;
    this.response = response;
    this.duration = duration;
  }

  /**
   * Returns the request duration.
   */
  public Long getDuration()
  {
    return this.duration;
  }

  /**
   * Returns the request body (POST Request/PUT) size in bytes.
   */
  public Integer getRequestBodySize()
  {
    return (this.request == null || this.request.getBody() == null) ? null : this.request.getBody().length;
  }

  /**
   * Returns the request url.
   */
  public String getRequestUrl()
  {
    return (this.request == null) ? null : this.request.getUrl();
  }

  /**
   * Returns the response body size in bytes.
   */
  public Integer getResponseBodySize()
  {
    return (this.response == null || this.response.getData() == null) ? null : this.response.getData().length;
  }

  public long getTimestamp()
  {
    return this.timestamp;
  }

  /**
   * Returns true if there was an error when performing the request.
   */
  public Boolean hasRequestError()
  {
    return (this.response == null) ? null : this.response.getErrorReceived() != null;
  }

  /**
   * Returns the formatted error message of the request, if any.
   */
  public String requestErrorMessage()
  {
    //if there is no response -> return null
    //if there is a response but no error -> return null
    //if there is a response and an error -> return error.getFormattedMessage()
    return (this.response == null || this.response.getErrorReceived() == null) ? null : this.response.getErrorReceived().getFormattedMessage();
  }

  public void setDuration(long duration)
  {
    this.duration = duration;
  }
}

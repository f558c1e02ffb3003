package me.com.bravono.data.api.requests.callbacks;

/** Told once when a load ends, successful or not. */
public interface LoadCallback<T> {
    void onLoaded(T result);
}

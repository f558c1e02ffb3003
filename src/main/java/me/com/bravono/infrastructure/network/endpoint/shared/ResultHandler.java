/*
 * Callback that receives a result typed as a specific ApiResult subclass.
 */
package me.com.bravono.infrastructure.network.endpoint.shared;

import me.com.bravono.infrastructure.network.result.shared.ApiResult;

public interface ResultHandler<R extends ApiResult> {
    void onResult(R result);
}

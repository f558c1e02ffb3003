/*
 * Result that keeps the raw response text as is, without parsing it.
 */
package me.com.bravono.infrastructure.network.result.shared;

public class StringResult extends ApiResult {

    public String body;

    @Override
    public void setBody(String body) throws Exception {
        this.body = body;
    }
}

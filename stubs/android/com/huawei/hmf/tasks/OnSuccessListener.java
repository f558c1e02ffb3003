package com.huawei.hmf.tasks;

/* Stand-in for HMS (not served): see Task. */
public interface OnSuccessListener<T> {
    void onSuccess(T result);
}

package com.huawei.hmf.tasks;

/* Stand-in for HMS (not served): see Task. */
public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}

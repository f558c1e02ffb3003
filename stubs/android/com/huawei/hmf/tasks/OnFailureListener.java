package com.huawei.hmf.tasks;

/* Stand-in for HMS (not served): see Task. */
public interface OnFailureListener {
    void onFailure(Exception e);
}

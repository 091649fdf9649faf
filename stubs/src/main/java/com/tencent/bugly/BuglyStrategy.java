// Plain stand-in for Tencent Bugly's com.tencent.bugly.BuglyStrategy: the reporting settings given to
// Bugly.init.
package com.tencent.bugly;

public class BuglyStrategy {

    private boolean uploadProcess = true;

    public BuglyStrategy setUploadProcess(boolean uploadProcess) {
        this.uploadProcess = uploadProcess;
        return this;
    }
}

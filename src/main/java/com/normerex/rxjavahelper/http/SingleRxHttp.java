/*
 * A lazily created singleton with no members besides getInstance, which builds it once under a
 * lock on the class.
 */
package com.normerex.rxjavahelper.http;

public class SingleRxHttp {

    private static SingleRxHttp instance;

    public static SingleRxHttp getInstance() {
        if (instance == null) {
            synchronized (SingleRxHttp.class) {
                if (instance == null) {
                    instance = new SingleRxHttp();
                }
            }
        }
        return instance;
    }
}

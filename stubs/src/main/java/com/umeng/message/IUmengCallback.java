// Stand-in for the Umeng push SDK: only the members this app calls; not the vendor's code.
package com.umeng.message;

/**
 * Result of {@link PushAgent#disable(IUmengCallback)}, delivered on the main thread.
 */
public interface IUmengCallback {

    void onSuccess();

    void onFailure(String code, String message);
}

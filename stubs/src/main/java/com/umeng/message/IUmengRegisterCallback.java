// Stand-in for the Umeng push SDK: only the members this app calls; not the vendor's code.
package com.umeng.message;

/**
 * Result of {@link PushAgent#register(IUmengRegisterCallback)}, delivered on the main thread.
 */
public interface IUmengRegisterCallback {

    void onSuccess(String registrationId);

    void onFailure(String code, String message);
}

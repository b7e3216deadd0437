/*
 * Callbacks the keyboard uses to report text changes, submitted text and error messages.
 */
package com.telnotix.kevin.keyboardview.interfaces;

/**
 * 键盘点击监听事件
 */
public interface KeyboardActionListener {


    /**
     * 输入内容变化时回调
     */
    public void onTextChanged(String input);

    /**
     * 关闭键盘
     */
    public void onClose();


    /**
     * 确定点，返回用户输入的文本
     */
    public void onSubmit(String text);


    /**
     * Receives a readable message when a digit or an empty submit is rejected.
     */
    public void onError(String errorTip);
}

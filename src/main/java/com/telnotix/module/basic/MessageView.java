package com.telnotix.module.basic;

/**
 * The screen side of a presenter: a BasePresenter is built with one and narrows it in bindView to
 * the view type it drives.
 */
public interface MessageView {
}

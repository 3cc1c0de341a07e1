package com.syrato.museumibeacon.utils;

/**
 * Presenter for the feedback screen
 */
public interface FeedbackPresenter {
    /**
     * Click on Smile button
     */
    void onSmileButtonClick();

    /**
     * Click on Sad button
     */
    void onSadButtonClick();

    /**
     * Click on ADD IMAGES button
     */
    void onAddImagesClick();

    /**
     * Click on SEND button
     */
    void onSendButtonClick( String subject, String from, String comment, boolean logs );

    /**
     * Click on cancel feedback
     */
    void onCancelButtonClick();

}

package com.elmeza.camera.model;

/**
 * The segmentation service's answer to the token request.
 */
public class TokenData {
    /**
     * Named as the key in the answer, so it keeps the underscore.
     */
    public String access_token;
}

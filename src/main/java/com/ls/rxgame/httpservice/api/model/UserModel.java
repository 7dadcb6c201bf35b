/*
 * Lazily creates one process-wide holder for the logged-in User; getInstance builds it on first
 * call without locking.
 */
package com.ls.rxgame.httpservice.api.model;

import lombok.Data;

/** The login answer: the player. */
@Data
public class UserModel {
    private static UserModel instance;

    private User user;

    public static UserModel getInstance() {
        if (instance == null) {
            instance = new UserModel();
        }
        return instance;
    }
}

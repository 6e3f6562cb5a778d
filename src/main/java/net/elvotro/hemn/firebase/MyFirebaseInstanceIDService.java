/*
 * Receives each new messaging registration token and only writes it to the log through Logger.
 */
package net.elvotro.hemn.firebase;

import com.google.firebase.messaging.FirebaseMessagingService;

import app.sher.Logger;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Logger.log("token is: " + token);
    }}

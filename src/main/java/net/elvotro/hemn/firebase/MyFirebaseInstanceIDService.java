package net.elvotro.hemn.firebase;

import com.google.firebase.messaging.FirebaseMessagingService;

import app.sher.b_2;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

    @Override
    public void b(String token) {
        super.b(token);
        b_2.a("token is: " + token);
    }}

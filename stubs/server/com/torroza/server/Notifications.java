package com.torroza.server;

/** Backend replacement (stubs/): notifications and unread counts. */
public class Notifications {

    static void register() {
    }
}

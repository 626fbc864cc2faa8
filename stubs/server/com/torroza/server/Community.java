package com.torroza.server;

/** Backend replacement (stubs/): community posts, feeds, images, tags, follows and event reminders. */
public class Community {

    static void register() {
    }
}

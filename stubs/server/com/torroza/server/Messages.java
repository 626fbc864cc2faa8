package com.torroza.server;

/** Backend replacement (stubs/): one-to-one chat, blocks and reports. */
public class Messages {

    static void register() {
    }
}

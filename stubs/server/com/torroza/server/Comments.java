package com.torroza.server;

/** Backend replacement (stubs/): likes, comments and replies. */
public class Comments {

    static void register() {
    }
}

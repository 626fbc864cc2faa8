package com.torroza.server;

/** Backend replacement (stubs/): live sessions and their tokens. */
public class Live {

    static void register() {
    }
}
